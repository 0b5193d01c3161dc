/*
 * Builds the bind page and sends both the code request and the bind request through
 * MobileCodeManager. Clicks are told apart by view id: back, request a code, or confirm. The code
 * request is given this fragment's handler and the clicked button, and handleMessage keeps the
 * button's countdown going by reposting messages with what 1 once a second. The running requests
 * are kept in fields so that onDestroyView can stop them and drop any pending countdown message
 * when the view goes.
 */
package com.wa.sdk.wa;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Locale;

/**
 * The account center's bind page: a mobile number and the SMS code sent to it bind the number to
 * the logged-in account; the page closes once it is bound.
 */
public class AccountBindFragment extends BaseFragment implements Handler.Callback {
    /**
     * The handler has this fragment as its Callback, so every message it delivers goes to
     * handleMessage.
     */
    private final Handler handler = new Handler(this);
    private EditText mobileInput;
    private EditText codeInput;
    /**
     * These tasks are kept only so that onDestroyView can hand them to cancelTask.
     */
    private AsyncTask codeTask;
    private AsyncTask bindTask;

    /**
     * Hears how the bind ended: 200 bound, -100 cancelled, else the server's code.
     */
    public interface ResultCallback {
        void onResult(int code);
    }

    public static AccountBindFragment newInstance(Bundle args) {
        AccountBindFragment fragment = new AccountBindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // MobileCodeManager reads where the page was opened from in the activity's extras.
        if (getArguments() != null) {
            // When the bundle lacks the key, 2 is written; with no arguments at all, the extra is
            // left as the activity already has it.
            getActivity().getIntent().putExtra("account_bind_page_from_mark",
                    getArguments().getInt("account_bind_page_from_mark", 2));
        }
        View view = inflater.inflate(R.layout.wa_sdk_fragment_cn_account_bind, container, false);
        ImageButton backButton = view.findViewById(R.id.ibtn_cn_user_titlebar_back);
        backButton.setImageResource(R.drawable.wa_sdk_back);
        // Back, get-code and confirm all use this fragment as their click listener.
        backButton.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_cn_user_titlebar_title)).setText(R.string.wa_sdk_mobile_bind);
        view.findViewById(R.id.iv_cn_user_titlebar_logo).setVisibility(View.GONE);
        mobileInput = view.findViewById(R.id.et_account_bind_mobile);
        codeInput = view.findViewById(R.id.et_account_bind_code);
        view.findViewById(R.id.btn_account_bind_get_code).setOnClickListener(this);
        view.findViewById(R.id.btn_account_bind_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pending countdown messages so that no tick reaches handleMessage and its
        // button after the view is destroyed.
        handler.removeMessages(1);
        cancelTask(codeTask);
        cancelTask(bindTask);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The mobile number is read and trimmed on every click, back included, before it is used.
        String mobile = mobileInput.getText().toString().trim();
        if (R.id.ibtn_cn_user_titlebar_back == id) {
            onPrepare();
        } else if (R.id.btn_account_bind_get_code == id) {
            // The handler and the clicked button are handed over so the countdown can run on that
            // button; the numeric arguments are passed as they stand.
            codeTask = MobileCodeManager.getInstance().sendValidateCode(getActivity(), handler, (Button) v, 3, mobile, 1, 60);
        } else if (R.id.btn_account_bind_confirm == id) {
            bindTask = MobileCodeManager.getInstance().bindMobile(getActivity(), mobile,
                    codeInput.getText().toString().trim(), 3, code -> {
                        // Only a result of 200 closes the page; any other code leaves it open.
                        if (code == 200) {
                            goBack();
                        }
                    });
        }
    }

    @Override
    public void onPrepare() {
        goBack();
    }

    /**
     * One second of the code button's countdown: arg1 seconds are left, obj is the button.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Button button = (Button) msg.obj;
        // Counts down by one. A message with arg1 = 60 shows 59 and posts the next tick, with arg1
        // = 59, one second later; arg1 = 0 gives -1, which ends the countdown.
        int left = msg.arg1 - 1;
        if (left < 0) {
            // When the countdown is over, the button is enabled again, shows its request label,
            // and MobileCodeManager's sending flag is cleared.
            button.setEnabled(true);
            button.setText(R.string.wa_sdk_request_vaild_code);
            MobileCodeManager.getInstance().setSending(false);
        } else {
            button.setText(String.format(Locale.getDefault(), getString(R.string.wa_sdk_request_validate_code_need_time), left));
            // Each tick posts the next one with the new count in arg1 and the same button in obj;
            // removeMessages(1) in onDestroyView is what breaks this chain.
            Message next = handler.obtainMessage(1, left, 0);
            next.obj = button;
            handler.sendMessageDelayed(next, 1000);
        }
        // Returning true marks the message as handled.
        return true;
    }
}
