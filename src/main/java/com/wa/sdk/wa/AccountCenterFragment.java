/*
 * Builds the account center screen, where the user sees their bound accounts, binds a new one,
 * switches account or starts real-name auth. initViews finds the views, sets each button's enabled
 * state from the client parameters and the session's real-name status, then queries the bound
 * accounts. The query result goes to updateAccountList, which shows the labels and stores the list
 * in accounts. openAccountSwitch later reads that list. Real-name auth registers a result callback
 * under a request code, starts CNUserDialogActivity for a result and reports each outcome to
 * CNAccountLoginManager.
 */
package com.wa.sdk.wa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WACallbackManager;
import com.wa.sdk.common.model.WACallbackManagerImpl;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.common.utils.WAUtil;
import com.wa.sdk.user.model.WAAccount;
import com.wa.sdk.user.model.WAAccountResult;
import com.wa.sdk.wa.common.utils.CNProtectChecker;
import com.wa.sdk.wa.core.WASdkOnlineParameter;
import com.wa.sdk.wa.core.model.WAParameterResult;
import com.wa.sdk.wa.user.UserLoginDispatcher;
import com.wa.sdk.wa.user.WALoginSession;
import com.wa.sdk.wa.user.cn.CNUserDialogActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AccountCenterFragment extends BaseFragment {

    /**
     * All five view fields are assigned in initViews, which must run before refreshButtonStates or
     * updateAccountList touch them.
     */
    private Button bindButton, changeButton, realNameButton;
    private TextView boundListHint;
    private LinearLayout boundListLayout;
    /**
     * Replaced only when a query returns a non-empty list, so it stays empty on errors, on an
     * empty result and before the first result arrives.
     */
    private List<WAAccount> accounts = new ArrayList<>();

    /**
     * Shows a loading indicator and then queries the bound accounts. The generic onError and
     * onSuccess cast the result and hand it to the typed onLoadError and onLoadSuccess. Every
     * path, cancel included, dismisses the loading indicator.
     */
    private void loadAccounts() {
        showLoading(null, false, false, null);
        UserLoginDispatcher.getInstance().queryBoundAccounts(true, new WACallback() {
            public void onLoadError(int code, String message, WAAccountResult result, Throwable throwable) {
                // Codes -202 and 4014 show the need-login message, and every other error code
                // shows the read-error message. For example, code 500 shows the read-error
                // message.
                if (!(-202 == code || 4014 == code)) {
                    showShortToast(R.string.wa_sdk_read_account_error);
                } else {
                    showShortToast(R.string.wa_sdk_need_login);
                }
                dismissLoading();
            }

            public void onLoadSuccess(int code, String message, WAAccountResult result) {
                dismissLoading();
                // The same list, possibly null or empty, is shown first and then given to
                // AccountSyncer. updateAccountList handles null itself.
                List<WAAccount> accounts = result.getAccounts();
                updateAccountList(accounts);
                new AccountSyncer().sync(accounts);
            }

            @Override
            public void onCancel() {
                dismissLoading();
            }

            @Override
            public void onError(int code, String message, Object result, Throwable throwable) {
                onLoadError(code, message, (WAAccountResult) result, throwable);
            }

            @Override
            public void onSuccess(int code, String message, Object result) {
                onLoadSuccess(code, message, (WAAccountResult) result);
            }
        });
    }

    /**
     * Only ever disables buttons or changes their text, and never re-enables them. A parameter
     * value of 0 disables its button, and any other value leaves it unchanged. It runs once from
     * initViews and again after a successful real-name auth.
     */
    private void refreshButtonStates() {
        WAParameterResult clientParameter = WASdkOnlineParameter.getInstance().getClientParameter();
        if (clientParameter.getEnableBindAccount() == 0) {
            bindButton.setEnabled(false);
            bindButton.setBackgroundColor(getColorValue(R.color.wa_sdk_user_manager_btn_disable_color));
        }
        if (clientParameter.getEnableChangeAccount() == 0) {
            changeButton.setEnabled(false);
            changeButton.setBackgroundColor(getColorValue(R.color.wa_sdk_user_manager_btn_disable_color));
        }
        // A new WALoginSession is read on each call, so the call after auth sees the updated
        // status. An unknown status disables the button. A completed one shows the finished text
        // and disables it. Any other status leaves it clickable.
        int realNameStatus = new WALoginSession(getActivity()).getUserRealNameStatus();
        if (CNProtectChecker.isUnknownRealName(realNameStatus)) {
            realNameButton.setEnabled(false);
            realNameButton.setBackgroundColor(getColorValue(R.color.wa_sdk_user_manager_btn_disable_color));
        } else if (CNProtectChecker.isRealName(realNameStatus)) {
            realNameButton.setText(R.string.wa_sdk_real_name_auth_finish);
            realNameButton.setEnabled(false);
            realNameButton.setBackgroundColor(getColorValue(R.color.wa_sdk_user_manager_btn_disable_color));
        }
    }

    private void openBindAccount() {
        Bundle bundle = new Bundle();
        // The bind page receives from-mark 1 under this key. openAccountSwitch passes the same
        // value to the switch page under its own key.
        bundle.putInt("account_bind_page_from_mark", 1);
        addFragment(AccountBindFragment.newInstance(bundle));
    }

    /**
     * The callback is registered under the CNRealName request code before the activity starts, so
     * the result for that code has a handler. Extras carry dialog type 2, real-name types 3 and 0,
     * and the session's login data.
     */
    private void startRealNameAuth() {
        WALoginSession session = new WALoginSession(getActivity());
        Intent intent = new Intent(getActivity(), CNUserDialogActivity.class);
        intent.putExtra("extra_dialog_type", 2);
        intent.putExtra("extra_real_name_type_1", 3);
        intent.putExtra("extra_real_name_type_2", 0);
        intent.putExtra("extra_login_result_data", session.getLoginData());
        int requestCode = WACallbackManagerImpl.RequestCodeOffset.CNRealName.toRequestCode();
        WACallbackManager.getInstance().registerCallbackImpl(requestCode, new WACallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent intent) {
                WAResult result = new WAResult();
                // Activity.RESULT_OK notifies 200 with fresh account data. RESULT_CANCELED
                // notifies -100. Any other code shows a toast and notifies 400 with the
                // message.
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Buttons are refreshed before the listeners are notified, so the
                        // real-name button already shows the finished state. The result data is
                        // rebuilt from the current activity.
                        refreshButtonStates();
                        result.setData(AccountDataBuilder.build(getActivity()));
                        result.setCode(200);
                        CNAccountLoginManager.getInstance().notifyRealNameAuthChanged(result);
                        return false;
                    case Activity.RESULT_CANCELED:
                        result.setCode(-100);
                        CNAccountLoginManager.getInstance().notifyRealNameAuthChanged(result);
                        return false;
                    default:
                        showShortToast(R.string.wa_sdk_real_name_auth_error);
                        result.setCode(400);
                        result.setMessage(getString(R.string.wa_sdk_real_name_auth_error));
                        CNAccountLoginManager.getInstance().notifyRealNameAuthChanged(result);
                        return false;
                }
            }
        });
        getActivity().startActivityForResult(intent, requestCode);
    }

    private void openAccountSwitch() {
        // A guest without any bound account is shown a warning page instead of the switch page
        if (!("GUEST".equals(new WALoginSession(getActivity()).getLoginPlatform()) && accounts.isEmpty())) {
            // Reached by any non-guest, or by a guest whose stored list has at least one account.
            // A GUEST login tapping before the query finishes still has an empty list and gets the
            // warning page.
            Bundle bundle = new Bundle();
            bundle.putInt("account_switch_page_from_mark", 1);
            addFragment(AccountSwitchFragment.newInstance(bundle));
            return;
        }
        addFragment(AccountChangeWarningFragment.newInstance(null));
    }

    /**
     * The back button calls this, so leaving the page runs the base preparation and then goBack.
     */
    @Override
    public void onPrepare() {
        super.onPrepare();
        goBack();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id to the four handlers. A click on any other view does nothing.
        int id = view.getId();
        if (R.id.ibtn_cn_user_titlebar_back == id) {
            onPrepare();
        } else if (R.id.btn_account_center_account_bind == id) {
            openBindAccount();
        } else if (R.id.btn_account_center_account_change == id) {
            openAccountSwitch();
        } else if (R.id.btn_account_center_real_name_auth == id) {
            startRealNameAuth();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container. initViews runs before the view is returned,
        // so the account query starts during view creation.
        View view = inflater.inflate(R.layout.wa_sdk_fragment_cn_account_center, container, false);
        initViews(view);
        return view;
    }

    /**
     * Null and empty both show the not-bound hint at 12sp, centred. A non-empty list switches to
     * 16sp, replaces accounts and appends one label per displayable account.
     */
    private void updateAccountList(List<WAAccount> list) {
        // initViews hid the hint, and any result, even an empty one, makes it visible here.
        boundListHint.setVisibility(View.VISIBLE);
        if (list == null || list.isEmpty()) {
            boundListHint.setText(getString(R.string.wa_sdk_not_bind_any_account));
            boundListHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            boundListLayout.setGravity(Gravity.CENTER);
            return;
        }
        // A non-empty list gets the larger text and vertical centring, while the empty case above
        // is centred both ways.
        boundListHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        boundListLayout.setGravity(Gravity.CENTER_VERTICAL);
        accounts.clear();
        accounts.addAll(list);
        addAccountLabels(list);
    }

    /**
     * The bundle, null included, becomes the fragment arguments unchanged.
     */
    public static AccountCenterFragment newInstance(Bundle bundle) {
        AccountCenterFragment fragment = new AccountCenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The order matters. The buttons must be found before refreshButtonStates uses them, and
     * loadAccounts runs last so its callback finds the hint and layout already set.
     */
    private void initViews(View view) {
        ImageButton backButton = view.findViewById(R.id.ibtn_cn_user_titlebar_back);
        backButton.setImageResource(R.drawable.wa_sdk_back);
        backButton.setOnClickListener(this);
        TextView titleText = view.findViewById(R.id.tv_cn_user_titlebar_title);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.wa_sdk_account_center_title);
        view.findViewById(R.id.iv_cn_user_titlebar_logo).setVisibility(View.GONE);
        bindButton = view.findViewById(R.id.btn_account_center_account_bind);
        bindButton.setOnClickListener(this);
        changeButton = view.findViewById(R.id.btn_account_center_account_change);
        changeButton.setOnClickListener(this);
        realNameButton = view.findViewById(R.id.btn_account_center_real_name_auth);
        realNameButton.setOnClickListener(this);
        boundListHint = view.findViewById(R.id.tv_account_center_binded_list);
        // Stays hidden until the first successful query.
        boundListHint.setVisibility(View.GONE);
        boundListLayout = view.findViewById(R.id.ll_account_center_binded_list);
        refreshButtonStates();
        loadAccounts();
    }

    /**
     * WINGA shows the WAUtil.encryptMobile value only when a mobile is set. QQ and WECHAT get
     * fixed labels. Everything else is skipped, including WINGA without a mobile.
     */
    private void addAccountLabels(List<WAAccount> list) {
        // A null or empty list adds nothing.
        if (list != null && !list.isEmpty()) {
            Iterator<WAAccount> it = list.iterator();
            while (it.hasNext()) {
                WAAccount account = it.next();
                TextView textView = new TextView(getActivity());
                // A WINGA account with an empty mobile fails this test and also the QQ and WECHAT
                // tests, so it reaches continue and gets no label.
                if ("WINGA".equals(account.getPlatform()) && !StringUtil.isEmpty(account.getMobile())) {
                    textView.setText(WAUtil.encryptMobile(account.getMobile()));
                } else if ("QQ".equals(account.getPlatform())) {
                    textView.setText("QQ");
                } else if ("WECHAT".equals(account.getPlatform())) {
                    textView.setText("微信");
                } else {
                    // Other platforms get no label
                    continue;
                }
                textView.setTextColor(getColorValue(R.color.wa_sdk_color_white_alpha_cc));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each label gets a 12dp right margin, so labels sit apart in the row.
                layoutParams.rightMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.wa_sdk_dimen_size_12dp);
                textView.setLayoutParams(layoutParams);
                boundListLayout.addView(textView);
            }
        }
    }
}
