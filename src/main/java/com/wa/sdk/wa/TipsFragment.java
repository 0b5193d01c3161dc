/*
 * Shows a prompt to bind a phone number, with a countdown before entering the game. A Handler
 * re-posts message 1 each second with the remaining count. When the count runs out, the fragment
 * opens the real-name screen if the login result and the online setting call for it, and otherwise
 * exits. Tapping the bind link stops the countdown and opens BindMobileFragment with verification
 * type 3.
 */
package com.wa.sdk.wa;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.wa.common.utils.CNProtectChecker;
import com.wa.sdk.wa.core.WASdkOnlineParameter;

import java.util.Locale;

public class TipsFragment extends BaseFragment implements Handler.Callback {

    private TextView countText;
    private String countdownFormat;

    private Handler handler = new Handler(this);

    public static TipsFragment newInstance(Bundle arguments) {
        TipsFragment fragment = new TipsFragment();
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Any message other than the countdown tick navigates back and is reported as not handled.
        if (msg.what != 1) {
            goBack();
            return false;
        }
        // initViews shows 3 and posts arg1 = 3, so the ticks show 2, 1 and 0. The tick with arg1 0
        // gives -1 and ends the countdown about four seconds after the view is created.
        int count = msg.arg1 - 1;
        if (count < 0) {
            Bundle args = getArguments();
            // Without a login result in the arguments the screen exits with no real-name check.
            if(args == null||!args.containsKey("extra_login_result_data")){
                exitApp();
                return true;
            }
            WALoginResult loginResult = args.getParcelable("extra_login_result_data");
            if(loginResult == null){
                exitApp();
                return true;
            }
            int realNameType = WASdkOnlineParameter.getInstance().getClientParameter().getLoginRna();
            if(CNProtectChecker.isShowRealNameLogin(realNameType,loginResult.getUserRealNameStatus())){
                args.putInt("extra_real_name_type_2",realNameType);
                args.putInt("extra_real_name_type_1",1);
                addFragment(RealNameFragmentFactory.create(args));
                return true;
            }
            exitApp();
        } else {
            countText.setText( String.format(Locale.getDefault(), countdownFormat, String.valueOf(count)));
            handler.sendMessageDelayed(handler.obtainMessage(1, count, 0), 1000);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_bind_mobile_do_bind == id) {
            // Pending ticks are removed first so the countdown cannot exit while the bind screen
            // is open.
            handler.removeMessages(1);
            Bundle args = getArguments();
            if(args == null){
                args = new Bundle();
            }
            //绑定手机
           args.putInt( "extra_verification_type", 3);
            BindMobileFragment bindMobileFragment = BindMobileFragment.newInstance(args);
            addFragment(bindMobileFragment);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countdownFormat = getString(R.string.wa_sdk_enter_game_need_time);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wa_sdk_fragment_cn_bind_mobile_tips, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed when the fragment is destroyed.
        handler.removeMessages(1);
    }

    private void initViews(View view) {
        countText = view.findViewById(R.id.tv_bind_mobile_time_count);

        view.findViewById(R.id.tv_bind_mobile_do_bind).setOnClickListener(this);
        int count = 3;
        countText.setText( String.format(Locale.getDefault(), countdownFormat, String.valueOf(count)));
        handler.sendMessageDelayed(handler.obtainMessage(1, count, 0), 1000);
    }
}
