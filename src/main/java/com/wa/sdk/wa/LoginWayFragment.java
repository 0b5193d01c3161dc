/*
 * Shows the list of available login methods and runs the chosen one, returning its outcome through
 * the activity result. onCreate fills the list adapter either from cached login types or from a
 * server query, filtered by the login components registered for the "USR" module. initViews,
 * called from onCreateView, attaches the adapter and routes taps to the WINGA login page or to the
 * QQ, WeChat or guest login methods, but only once the agreement checkbox is ticked. Successful
 * logins store the result under "extra_login_result_data" and either open a real-name page or call
 * exitApp; failures and cancels set a non-OK result code.
 */
package com.wa.sdk.wa;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wa.sdk.common.WASharedPrefHelper;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.core.WAComponent;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.csc.WACscProxy;
import com.wa.sdk.user.WAUserProxy;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.wa.common.utils.CNProtectChecker;
import com.wa.sdk.wa.common.utils.SpanUtils;
import com.wa.sdk.wa.core.WASdkOnlineParameter;
import com.wa.sdk.wa.core.model.WAParameterResult;
import com.wa.sdk.wa.user.WALoginSession;
import com.wa.sdk.wa.user.WASdkLogin;
import com.wa.sdk.wa.user.model.WASdkLoginType;
import com.wa.sdk.wa.user.model.WASdkLoginTypeResult;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LoginWayFragment extends BaseFragment {

    /**
     * Created in onCreate, before any view exists, so login types can be added before initViews
     * attaches it to the list.
     */
    private LoginWayAdapter loginWayAdapter;
    /**
     * Login components keyed by platform name; refreshLoginTypes lists only platforms present
     * here, apart from guest.
     */
    private final Map<String, WAComponent> loginComponents = new HashMap<>();

    /**
     * Null until initViews runs; onCreate can start the type query before the view exists, hence
     * the null checks around it.
     */
    private ProgressBar progressBar;
    /**
     * True while the login type query is pending, so a view created during the query shows the
     * progress bar.
     */
    private boolean loading = false;

    /**
     * Mirrors the agreement checkbox and is restored into it when the view is recreated; list taps
     * are refused while it is false.
     */
    private boolean agreementChecked = false;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back behaves like onPrepare: the result becomes RESULT_CANCELED and the fragment goes
        // back.
        if (R.id.ibtn_cn_user_titlebar_back == id) {
            onPrepare();
        } else if (R.id.ibtn_cn_user_customer_service == id) {
            openCustomerService();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The components are copied once, before any login types are filtered against them.
        loginComponents.putAll(WASdkProperties.getInstance().getComponentsByModule("USR"));
        loginWayAdapter = new LoginWayAdapter(getActivity());
        Collection<WASdkLoginType> loginTypes = WASdkLogin.getInstance().getLoginTypeData();
        // With no cached types the list starts empty and is filled when the query succeeds. In the
        // normal lifecycle onCreate runs before onCreateView, so progressBar is usually still null
        // here and initViews shows the bar from the loading flag.
        if (loginTypes.isEmpty()) {
            loading = true;
            if (null != progressBar) {
                progressBar.setVisibility(View.VISIBLE);
            }
            WASdkLogin.getInstance().queryLoginType(new WACallback() {
                @Override
                public void onSuccess(int code, String message, Object data) {
                    handleSuccess(code, message, (WASdkLoginTypeResult) data);
                }

                @Override
                public void onError(int code, String message, Object data, Throwable e) {
                    handleFailure(code, message, (WASdkLoginTypeResult) data, e);
                }

                public void handleSuccess(int code, String message, WASdkLoginTypeResult data) {
                    loading = false;
                    if (null != progressBar) {
                        progressBar.setVisibility(View.GONE);
                    }
                    // handleSuccess expects a non-null result because getData is called on it
                    // directly; the returned types pass through the same filter as cached ones.
                    refreshLoginTypes(data.getData());
                }

                public void handleFailure(int code, String message, WASdkLoginTypeResult data, Throwable e) {
                    loading = false;
                    if (null != progressBar) {
                        progressBar.setVisibility(View.GONE);
                    }
                    // A failed query leaves the list empty and shows a toast; unlike onCancel,
                    // there is no exitApp call here.
                    cancelLoading();
                    showShortToast(R.string.wa_sdk_load_login_method_error);
                }

                @Override
                public void onCancel() {
                    loading = false;
                    if (null != progressBar) {
                        progressBar.setVisibility(View.GONE);
                    }
                    cancelLoading();
                    // A cancelled query ends the whole flow with RESULT_CANCELED.
                    setResultCode(Activity.RESULT_CANCELED);
                    exitApp();
                }
            });
        } else {
            refreshLoginTypes(loginTypes);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews needs loginWayAdapter, which onCreate has already built because the lifecycle
        // runs it first.
        View root = inflater.inflate(R.layout.wa_sdk_fragment_cn_login_way, container, false);
        initViews(root);
        return root;
    }

    private void openCustomerService() {
        WACscProxy.openAiHelpV2();
    }

    private void refreshLoginTypes(Collection<WASdkLoginType> loginTypes) {
        if (loginTypes == null) return;

        // Example: types ACCOUNT, QQ and GUEST with components WINGA and WECHAT give two rows, a
        // WINGA row built from the ACCOUNT entry and a GUEST row; QQ is dropped because no QQ
        // component is present.
        Iterator<WASdkLoginType> iterator = loginTypes.iterator();
        while (iterator.hasNext()) {
            WASdkLoginType loginType = iterator.next();
            String loginPlatform = loginType.getPlatform();
            // Account logins are served by the WINGA component, and are listed and tapped as WINGA
            if ("ACCOUNT".equals(loginPlatform)) {
                loginPlatform = "WINGA";
                loginType = new WASdkLoginType(loginPlatform, loginType.getLogoUrl(), loginType.isOfficial());
            }
            // The guest test uses the raw platform, so guest is listed even with no component.
            if ("GUEST".equals(loginType.getPlatform()) || loginComponents.containsKey(loginPlatform)) {
                loginWayAdapter.addLoginType(loginType, false);
            }
        }
        // Notified once after the loop, including when nothing was added.
        loginWayAdapter.notifyDataSetChanged();
    }

    private void loginWithQq() {
        // Cancelling the loading dialog only sets RESULT_CANCELED; the fragment stays open.
        showLoadingDefault(getString(R.string.wa_sdk_logining), new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                setResultCode(Activity.RESULT_CANCELED);
            }
        });
        Bundle args = getArguments();
        // Extra info for the login call comes from the "extra_ext_info" argument and is an empty
        // string when the arguments or the key are missing.
        String extInfo = args != null ? args.getString("extra_ext_info", "") : "";
        WAUserProxy.login(getActivity(), "QQ", new WACallback() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                handleSuccess(code, message, (WALoginResult) data);
            }

            @Override
            public void onError(int code, String message, Object data, Throwable e) {
                handleFailure(code, message, (WALoginResult) data, e);
            }

            public void handleSuccess(int code, String message, WALoginResult data) {
                dismissLoading();
                // The result bundle reuses the fragment's arguments when present, so the returned
                // intent also carries the incoming extras alongside the login result.
                Bundle bundle = getArguments();
                if (null == bundle) {
                    bundle = new Bundle();
                }
                new WALoginSession(getActivity()).resetWAUserName();
                bundle.putParcelable("extra_login_result_data", data);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // The OK result is set before choosing the next screen, so it stands whether the
                // real-name page follows or the flow exits.
                setActivityResult(Activity.RESULT_OK, intent);
                //判断实名控制
                int loginRna = WASdkOnlineParameter.getInstance().getClientParameter().getLoginRna();
                // When CNProtectChecker requires real-name input for the online loginRna setting
                // and the user's status, the bundle gains both real-name type keys and the
                // real-name page is pushed instead of exiting.
                if (CNProtectChecker.isShowRealNameLogin(loginRna, data.getUserRealNameStatus())) {
                    bundle.putInt("extra_real_name_type_2", loginRna);
                    bundle.putInt("extra_real_name_type_1", 1);
                    addFragment(RealNameFragmentFactory.newInstance(bundle));
                } else {
                    exitApp();
                }
            }

            public void handleFailure(int code, String message, WALoginResult data, Throwable e) {
                dismissLoading();
                // A missing result is replaced by an empty one, then stamped with the callback's
                // code and message, so the caller always receives a result object with
                // RESULT_FIRST_USER.
                if (data == null) {
                    data = new WALoginResult();
                }
                data.setCode(code);
                data.setMessage(message);
                Bundle bundle = getArguments();
                if (null == bundle) {
                    bundle = new Bundle();
                }
                bundle.putParcelable("extra_login_result_data", data);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setActivityResult(Activity.RESULT_FIRST_USER, intent);
                // Codes 4068 and 4069 display the server message, -402 shows the network error
                // toast and any other code shows the generic failure toast; every failure then
                // exits.
                switch (code) {
                    case 4068:
                    case 4069:
                        showErrorMessage(message);
                        break;
                    case -402:
                        showShortToast(R.string.wa_sdk_network_error);
                        break;
                    default:
                        showShortToast(R.string.wa_sdk_login_faild);
                        break;
                }
                exitApp();
            }

            @Override
            public void onCancel() {
                // Cancelling the platform login sets RESULT_CANCELED but, unlike a failure, does
                // not exit, so the user can pick another method.
                dismissLoading();
                setResultCode(Activity.RESULT_CANCELED);
            }
        }, extInfo);
    }

    private void loginWithWechat() {
        showLoadingDefault(getString(R.string.wa_sdk_logining), new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                setResultCode(Activity.RESULT_CANCELED);
            }
        });
        Bundle args = getArguments();
        String extInfo = args != null ? args.getString("extra_ext_info", "") : "";
        // The callback below matches loginWithQq step for step; only the platform name passed to
        // WAUserProxy.login differs.
        WAUserProxy.login(getActivity(), "WECHAT", new WACallback() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                handleSuccess(code, message, (WALoginResult) data);
            }

            @Override
            public void onError(int code, String message, Object data, Throwable e) {
                handleFailure(code, message, (WALoginResult) data, e);
            }

            public void handleSuccess(int code, String message, WALoginResult data) {
                dismissLoading();
                Bundle bundle = getArguments();
                if (null == bundle) {
                    bundle = new Bundle();
                }
                new WALoginSession(getActivity()).resetWAUserName();
                bundle.putParcelable("extra_login_result_data", data);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setActivityResult(Activity.RESULT_OK, intent);
                //判断实名控制
                int loginRna = WASdkOnlineParameter.getInstance().getClientParameter().getLoginRna();
                if (CNProtectChecker.isShowRealNameLogin(loginRna, data.getUserRealNameStatus())) {
                    bundle.putInt("extra_real_name_type_2", loginRna);
                    bundle.putInt("extra_real_name_type_1", 1);
                    addFragment(RealNameFragmentFactory.newInstance(bundle));
                } else {
                    exitApp();
                }
            }

            public void handleFailure(int code, String message, WALoginResult data, Throwable e) {
                dismissLoading();
                if (data == null) {
                    data = new WALoginResult();
                }
                data.setCode(code);
                data.setMessage(message);
                Bundle bundle = getArguments();
                if (null == bundle) {
                    bundle = new Bundle();
                }
                bundle.putParcelable("extra_login_result_data", data);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setActivityResult(Activity.RESULT_FIRST_USER, intent);
                switch (code) {
                    case 4068:
                    case 4069:
                        showErrorMessage(message);
                        break;
                    case -402:
                        showShortToast(R.string.wa_sdk_network_error);
                        break;
                    default:
                        showShortToast(R.string.wa_sdk_login_faild);
                        break;
                }
                exitApp();
            }

            @Override
            public void onCancel() {
                dismissLoading();
                setResultCode(Activity.RESULT_CANCELED);
            }
        }, extInfo);
    }

    private void loginAsGuest() {
        // Unlike the QQ and WeChat paths, no cancel listener is passed to the loading dialog.
        showLoading(getString(R.string.wa_sdk_logining), false, false, null);
        Bundle args = getArguments();
        String extInfo = args != null ? args.getString("extra_ext_info", "") : "";
        AccountManager.getInstance().loginWA("GUEST", "", "", new WACallback() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                handleSuccess(code, message, (WALoginResult) data);
            }

            @Override
            public void onError(int code, String message, Object data, Throwable e) {
                handleFailure(code, message, (WALoginResult) data, e);
            }

            public void handleSuccess(int code, String message, WALoginResult data) {
                dismissLoading();
                // The session is reset through AccountManager here, rather than through a new
                // WALoginSession as in the platform logins.
                AccountManager.getInstance().getLoginSession().resetWAUserName();
                Intent intent = new Intent();
                Bundle bundle = getArguments();
                if (null == bundle) {
                    bundle = new Bundle();
                }
                bundle.putParcelable("extra_login_result_data", data);
                intent.putExtras(bundle);
                setActivityResult(Activity.RESULT_OK, intent);
                // AccountSyncer starts after the OK result is set and before any next page is
                // chosen.
                new AccountSyncer().start();
                WAParameterResult parameterResult = WASdkOnlineParameter.getInstance().getClientParameter();
                // A zero guestLoginBindAlert goes straight to the real-name check; any other value
                // first requires a bound mobile. Example: alert 1 with no bound mobile opens
                // TipsFragment with the result bundle and skips the real-name check at this point.
                int alertType = parameterResult.getGuestLoginBindAlert();
                if (alertType == 0) {
                    //判断实名控制
                    int loginRna = parameterResult.getLoginRna();
                    if (CNProtectChecker.isShowRealNameLogin(loginRna, data.getUserRealNameStatus())) {
                        bundle.putInt("extra_real_name_type_2", loginRna);
                        bundle.putInt("extra_real_name_type_1", 1);
                        addFragment(RealNameFragmentFactory.newInstance(bundle));
                    } else {
                        exitApp();
                    }
                } else {
                    if (data.isBindMobile()) {
                        //判断实名控制
                        int loginRna = parameterResult.getLoginRna();
                        if (CNProtectChecker.isShowRealNameLogin(loginRna, data.getUserRealNameStatus())) {
                            bundle.putInt("extra_real_name_type_2", loginRna);
                            bundle.putInt("extra_real_name_type_1", 1);
                            addFragment(RealNameFragmentFactory.newInstance(bundle));
                        } else {
                            exitApp();
                        }
                    } else {
                        addFragment(TipsFragment.newInstance(bundle));
                    }
                }
            }

            public void handleFailure(int code, String message, WALoginResult data, Throwable e) {
                dismissLoading();
                // Besides the platform-login cases, 4057 and 4058 go to showServerError and 4036
                // shows the username or password error toast; the message is shown before the
                // result is set.
                switch (code) {
                    case 4068:
                    case 4069:
                        showErrorMessage(message);
                        break;
                    case 4057:
                    case 4058:
                        showServerError(message);
                        break;
                    case -402:
                        showShortToast(R.string.wa_sdk_network_error);
                        break;
                    case 4036:
                        showShortToast(R.string.wa_sdk_login_username_password_error);
                        break;
                    default:
                        showShortToast(R.string.wa_sdk_login_faild);
                        break;
                }
                Intent intent = new Intent();
                if (data == null) {
                    data = new WALoginResult();
                }
                data.setCode(code);
                data.setMessage(message);
                // Unlike the QQ and WeChat failures, the intent holds only the login result, not
                // the fragment arguments.
                intent.putExtra("extra_login_result_data", data);
                setActivityResult(Activity.RESULT_FIRST_USER, intent);
                exitApp();
            }

            @Override
            public void onCancel() {
                dismissLoading();
                // A cancelled guest login shows a toast and exits with RESULT_CANCELED, whereas QQ
                // and WeChat cancels keep the fragment open.
                showShortToast(R.string.wa_sdk_login_cancel);
                setResultCode(Activity.RESULT_CANCELED);
                exitApp();
            }
        }, extInfo);
    }

    @Override
    public void onPrepare() {
        // Shared with the title-bar back button; the cancelled result is set before goBack so it
        // is in place when the page leaves.
        super.onPrepare();
        setResultCode(Activity.RESULT_CANCELED);
        goBack();
    }

    public static LoginWayFragment newInstance(Bundle args) {
        LoginWayFragment fragment = new LoginWayFragment();
        // With null args no arguments are set, and the login handlers then build a fresh Bundle
        // for the result.
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    private void initViews(View root) {
        ImageButton backButton = root.findViewById(R.id.ibtn_cn_user_titlebar_back);
        backButton.setImageResource(R.drawable.wa_sdk_back);
        backButton.setOnClickListener(this);
        ImageButton custServiceIb = root.findViewById(R.id.ibtn_cn_user_customer_service);
        custServiceIb.setImageResource(R.drawable.wa_sdk_customer_service);
        custServiceIb.setOnClickListener(this);
        TextView titleTv = root.findViewById(R.id.tv_cn_user_titlebar_title);
        titleTv.setVisibility(View.GONE);
        ImageView logoIv = root.findViewById(R.id.iv_cn_user_titlebar_logo);
        logoIv.setVisibility(View.VISIBLE);
        logoIv.setImageResource(R.drawable.wa_sdk_ic_cn_logo);

        ListView loginWayLv = root.findViewById(R.id.lv_login_way);
        // The adapter already exists from onCreate, so rows added before the view was created
        // appear now.
        loginWayLv.setAdapter(loginWayAdapter);
        loginWayLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                WASdkLoginType loginType = loginWayAdapter.getItem(position);
                // Taps on a missing item or one with an empty platform are ignored; only after
                // those checks is the agreement gate applied, with a toast while it is unticked.
                if (null == loginType) {
                    return;
                }
                String loginPlatform = loginType.getPlatform();
                if (StringUtil.isEmpty(loginPlatform)) {
                    return;
                }
                if (!agreementChecked) {
                    showShortToast(R.string.wa_sdk_cn_please_agree_agreements_first);
                    return;
                }
                // Only the four platform names listed here act, and any other platform row does
                // nothing when tapped. WINGA rows, including those converted from ACCOUNT, open
                // the account login page with the same arguments.
                switch (loginPlatform) {
                    case "WINGA":
                        addFragment(WingaLoginFragment.newInstance(getArguments()));
                        break;
                    case "QQ":
                        loginWithQq();
                        break;
                    case "WECHAT":
                        loginWithWechat();
                        break;
                    case "GUEST":
                        loginAsGuest();
                        break;
                }
            }
        });

        progressBar = root.findViewById(R.id.pb_login_loading);
        // Restores the bar from the loading flag, covering a query started in onCreate before this
        // view existed.
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);

        TextView tvAgreement = root.findViewById(R.id.tv_agreement);
        final CheckBox cbAgreement = root.findViewById(R.id.cb_agreement);
        // Restored from the field so a recreated view keeps the earlier choice; the listener then
        // keeps the field in step.
        cbAgreement.setChecked(agreementChecked);
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreementChecked = isChecked;
            }
        });
        // LinkMovementMethod is what lets the click spans built below receive taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tvAgreement.getText();
        // The built text is the original label, clickable to toggle the checkbox through
        // performClick so the change listener runs, followed by three blue links for the user
        // agreement, privacy policy and child privacy policy.
        SpanUtils.with(tvAgreement).append(text)
                .setClickSpan(tvAgreement.getCurrentTextColor(), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cbAgreement.performClick();
                    }
                })
                .append("《" + getString(R.string.wa_sdk_cn_user_agreements) + "》")
                .setClickSpan(Color.BLUE, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each link prefers the online URL cached in the "wa_sdk_config"
                        // preferences and falls back to the local SDK property when that value is
                        // empty.
                        WASharedPrefHelper sharedPrefHelper = WASharedPrefHelper.newInstance(getContext(), "wa_sdk_config");
                        String url = sharedPrefHelper.getString("online_user_policy_url", "");
                        if (TextUtils.isEmpty(url)) {
                            url = WASdkProperties.getInstance().getProperty("cn_user_policy_url");
                        }
                        openPolicyWebDialog(R.string.wa_sdk_cn_user_agreements, url);
                    }
                })
                .append("、").append("《" + getString(R.string.wa_sdk_cn_privacy_agreements) + "》")
                .setClickSpan(Color.BLUE, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WASharedPrefHelper sharedPrefHelper = WASharedPrefHelper.newInstance(getContext(), "wa_sdk_config");
                        String url = sharedPrefHelper.getString("online_privacy_and_cookie_policy", "");

                        if (TextUtils.isEmpty(url)) {
                            url = WASdkProperties.getInstance().getProperty("cn_privacy_url");
                        }
                        openPolicyWebDialog(R.string.wa_sdk_cn_privacy_agreements, url);
                    }
                })
                .append("和").append("《" + getString(R.string.wa_sdk_cn_child_privacy_agreements) + "》")
                .setClickSpan(Color.BLUE, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WASharedPrefHelper sharedPrefHelper = WASharedPrefHelper.newInstance(getContext(), "wa_sdk_config");
                        String url = sharedPrefHelper.getString("online_child_policy_url", "");
                        if (TextUtils.isEmpty(url)) {
                            url = WASdkProperties.getInstance().getProperty("cn_child_privacy_url");
                        }
                        openPolicyWebDialog(R.string.wa_sdk_cn_child_privacy_agreements, url);
                    }
                }).create();
        updateCustomerServiceButton(custServiceIb);
    }

    private void updateCustomerServiceButton(ImageButton custServiceIb) {
        // The button shows only when a CSC component can be created and the online isOpenKefuV2
        // value is non-zero; otherwise it is disabled and made INVISIBLE, which keeps its space in
        // the title bar.
        boolean isCs = WAComponentFactory.createComponent("CSC", "CSC") != null;
        int isOpenKefu = WASdkOnlineParameter.getInstance().getClientParameter().getIsOpenKefuV2();
        boolean open = isCs && (isOpenKefu != 0);
        if (!open) {
            custServiceIb.setEnabled(false);
            custServiceIb.setVisibility(View.INVISIBLE);
        } else {
            custServiceIb.setVisibility(View.VISIBLE);
            custServiceIb.setEnabled(true);
        }
    }

    private void openPolicyWebDialog(int titleRes, String url) {
        LogUtil.d(SdkConstants.logTag, "openPolicyWebDialog:" + url);
        Context context = getContext();
        // A detached fragment has a null context; in that case, or with an empty URL, the call is
        // logged and no dialog opens.
        if (context == null || TextUtils.isEmpty(url)) {
            LogUtil.e(SdkConstants.logTag, "Context:" + context + " url:" + url);
            return;
        }
        PolicyWebDialog popDialog = new PolicyWebDialog(context);
        popDialog.setCallback(null);
        popDialog.show(getString(titleRes), url);
    }
}
