/*
 * Shows a warning page whose change-account button stays disabled during a five-second countdown,
 * while the bind button works at once. Building the view sets up the title bar and both buttons,
 * then starts a Timer that ticks every second on its own thread and posts each label update to the
 * UI thread. Choosing either action first calls goBack, then opens the switch page or the bind
 * page with a from-mark of 1. The back button also just goes back, and the timer is cancelled when
 * the view is destroyed.
 */
package com.wa.sdk.wa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class AccountChangeWarningFragment extends BaseFragment {
    private Button changeButton;
    private Button bindButton;
    private Timer countdownTimer;
    /**
     * Countdown budget in milliseconds. Each tick subtracts 1000, so 5000 gives the labels (5)
     * down to (1) before the button unlocks on the sixth tick.
     */
    private int remainingMillis = 5000;

    public static AccountChangeWarningFragment newInstance(Bundle bundle) {
        AccountChangeWarningFragment fragment = new AccountChangeWarningFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // Going back is the whole behaviour here, and the title-bar back button reaches it through
        // onClick.
        goBack();
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wa_sdk_fragment_cn_account_change_warning, container, false);
        initViews(view);
        return view;
    }


    private void initViews(View view) {
        // 初始化标题栏控件
        ImageButton backButton = view.findViewById(R.id.ibtn_cn_user_titlebar_back);
        backButton.setImageResource(R.drawable.wa_sdk_back);
        backButton.setOnClickListener(this);

        TextView titleText = view.findViewById(R.id.tv_cn_user_titlebar_title);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.wa_sdk_warning);

        view.findViewById(R.id.iv_cn_user_titlebar_logo).setVisibility(View.GONE);

        // 初始化按钮
        changeButton = view.findViewById(R.id.btn_account_change_go_change);
        changeButton.setOnClickListener(this);

        bindButton = view.findViewById(R.id.btn_account_change_go_bind);
        bindButton.setOnClickListener(this);
        
        // 启动倒计时
        startCountdown();
    }

    
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        
        if (R.id.ibtn_cn_user_titlebar_back == viewId) {
            onPrepare();
        } else if (R.id.btn_account_change_go_change == viewId) {
            goToChangeAccount();
        } else if (R.id.btn_account_change_go_bind == viewId) {
            goToBindAccount();
        }
    }

    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was never built, because the timer is only created in
        // startCountdown.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    private void goToChangeAccount() {
        // goBack runs before addFragment, so the switch page is added after this page has been
        // asked to leave; goToBindAccount keeps the same order.
        goBack();
        Bundle bundle = new Bundle();
        bundle.putInt("account_switch_page_from_mark", 1);
        addFragment(AccountSwitchFragment.newInstance(bundle));
    }

    private void goToBindAccount() {
        goBack();
        Bundle bundle = new Bundle();
        bundle.putInt("account_bind_page_from_mark", 1);
        addFragment(AccountBindFragment.newInstance(bundle));
    }

    private void startCountdown() {
        // The button starts disabled and greyed out, so changing account is only possible once the
        // countdown reaches zero.
        changeButton.setEnabled(false);
        changeButton.setBackgroundColor(getColorValue(R.color.wa_sdk_user_manager_btn_disable_color));
        
        // The label is captured once before the timer starts, so each tick appends the seconds to
        // the original text instead of stacking suffixes like (5)(4).
        final String buttonText = changeButton.getText().toString();
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's thread, but views may only be changed on the UI
                // thread, so each update is handed over here.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Trace: the ticks at 0s through 4s show (5) through (1); the tick at 5s
                        // sees 0, restores the label and the selector background, enables the
                        // button and stops the timer.
                        if (remainingMillis == 0) {
                            changeButton.setText(buttonText);
                            changeButton.setEnabled(true);
                            changeButton.setBackgroundResource(R.drawable.wa_sdk_selector_btn_cn_user);
                            countdownTimer.cancel();
                        } else {
                            String countdownText = buttonText + "(" + (remainingMillis / 1000) + ")";
                            changeButton.setText(countdownText);
                        }
                        // The decrement comes after the check, so the last value written is -1000,
                        // after the timer has already been cancelled.
                        remainingMillis -= 1000;
                    }
                });
            }
        }, 0, 1000);
    }

}
