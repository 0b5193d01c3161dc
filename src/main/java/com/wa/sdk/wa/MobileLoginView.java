/*
 * Drives the mobile-number login section of a dialog: a country dialing code, a number and an SMS
 * code, plus a graph code when that field is shown. The constructor loads the dialing codes before
 * initViews runs. initViews stores the chosen IntlDialingCodeBean as the flag image's tag, where
 * both sendCode and login read it. sendCode starts the button countdown and requests a code for
 * the dialing code joined to the number. login checks its inputs, shows a loading dialog and calls
 * mobileLogin; success saves the number and flag for prefilling and hands off to
 * handleLoginResult. release stops the timer and loading and cancels both tasks.
 */
package com.wa.sdk.wa;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.track.LoginTrack;
import com.wa.sdk.wa.common.utils.IntlDialingCodeUtils;
import com.wa.sdk.wa.user.WALoginSession;

import java.util.ArrayList;
import java.util.List;

public class MobileLoginView extends BaseDialogHelper {

    /**
     * The first entry is the fallback when no flag was saved.
     */
    private final List<IntlDialingCodeBean> dialingCodes = new ArrayList<>();

    private EditText mobileInput;
    private EditText codeInput;

    /**
     * Bound to the send-code button in initViews and started on each send. It is cancelled on send
     * failure, cancel and release.
     */
    private CountDownTimer countDownTimer;
    /**
     * Both tasks are kept so release can cancel them. The login task is also cancelled when the
     * loading dialog is dismissed.
     */
    private AsyncTask sendCodeTask;
    private AsyncTask loginTask;

    private View layout;

    /**
     * Its tag holds the selected IntlDialingCodeBean, which supplies the dialing code for
     * requests.
     */
    private ImageView countryFlag;
    /**
     * Its visibility decides whether login demands a graph code. It is passed, with the graph-code
     * input and image, to handleGraphCode after a failed login.
     */
    private View graphCodeLayout;
    private EditText graphCodeInput;
    private ImageView graphCodeImage;
    private MobileLoginCallback callback;

    public interface MobileLoginCallback extends BaseDialogHelper.BaseEmailListener {
    }

    public MobileLoginView(Dialog dialog, LoginFlags loginFlags) {
        super(dialog, loginFlags);

        // Loaded before initViews, because the fallback flag and the popup both read this list.
        dialingCodes.addAll(IntlDialingCodeUtils.initDialingCodeData(getContext()));
        initViews();
    }

    private void initViews() {
        layout = findView(R.id.wa_layout_mobile_login);

        WALoginSession session = AccountManager.getInstance().getLoginSession();
        String lastMobile = session.getLastMobile();
        IntlDialingCodeBean flagBean = session.getLastFlagBean();
        // The saved flag wins over the first list entry. With neither, the tag stays unset and
        // sendCode returns early.
        if (flagBean == null && dialingCodes.size() > 0) {
            flagBean = dialingCodes.get(0);
        }
        countryFlag = (ImageView) findView(R.id.wa_iv_country_flag);
        final View arrowView = findView(R.id.iv_arrow);

        if (flagBean != null) {
            countryFlag.setImageResource(IntlDialingCodeUtils.getFlagResId(getContext(),
                    flagBean.getIso2()));
            countryFlag.setTag(flagBean);
        }

        final View dialingCodeButton = findView(R.id.wa_btn_dialing_code);
        dialingCodeButton.setOnClickListener(new BaseViewHelper.ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // The popup is as wide as the button's parent, which is also passed as the anchor
                // container.
                ViewGroup parent = (ViewGroup) dialingCodeButton.getParent();

                CountryCodePopup codePopup = new CountryCodePopup(
                        getContext(), dialingCodes, parent.getWidth()
                );
                // Picking a code swaps the flag image and tag and clears the arrow. Dismissing
                // also clears it, and the arrow is marked selected only after the popup is shown.
                codePopup.setListener((bean, flagResId) ->
                        selectDialingCode(arrowView, bean, flagResId));
                codePopup.setOnDismissListener(() ->
                        resetSelected(arrowView));
                codePopup.setOutsideTouchable(true);
                codePopup.showAnchored(dialingCodeButton, parent);

                arrowView.setSelected(true);
            }

            private static void resetSelected(View arrowView) { // 恢复箭头的未选中状态
                arrowView.setSelected(false);
            }

            private void selectDialingCode(View arrowView, IntlDialingCodeBean bean, int imageResId) {
                countryFlag.setImageResource(imageResId);
                countryFlag.setTag(bean);

                arrowView.setSelected(false);
            }
        });

        mobileInput = (EditText) findView(R.id.wa_edt_login_mobile);
        // Prefilled with the number saved by the last successful login.
        mobileInput.setText(lastMobile);

        codeInput = (EditText) findView(R.id.wa_edt_code_mobile_login);
        Button sendCodeButton = (Button) findView(R.id.wa_btn_send_code_mobile_login);
        sendCodeButton.setOnClickListener(new BaseViewHelper.ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                sendCode();
            }
        });

        graphCodeLayout = findView(R.id.wa_item_graph_code_mobile_login);
        graphCodeImage = (ImageView) findView(R.id.wa_iv_graph_code_mobile_login);
        graphCodeInput = (EditText) findView(R.id.wa_edt_graph_code_mobile_login);

        Button loginButton = (Button) findView(R.id.wa_btn_login_mobile);
        loginButton.setOnClickListener(new BaseViewHelper.ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                login();
            }
        });

        // The keyboard action on the number field fires the send-code button, and on the code
        // field it fires login.
        mobileInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mobileInput.setOnEditorActionListener(new BaseViewHelper.SubmitOnEnterListener(sendCodeButton));

        codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        codeInput.setOnEditorActionListener(new BaseViewHelper.SubmitOnEnterListener(loginButton));

        countDownTimer = new BaseViewHelper.CodeCountDownTimer(sendCodeButton);
    }

    private void login() {
        // Checks run in order: policy, number, code, then graph code. Each failure toasts and
        // stops before any request.
        if (!getFlags().policyAgreed) {
            showToast(R.string.please_agree_to_the_policy_first);
            return;
        }

        String mobile = mobileInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        IntlDialingCodeBean bean = (IntlDialingCodeBean) countryFlag.getTag();
        // The dialing code is joined directly to the number, so "44" and "7000" are sent as
        // "447000".
        String dialingCode = bean.getDialCode();
        LogUtil.d(SdkConstants.logTag, "区号：" + dialingCode + "，手机号：" + mobile);

        if (!isMobileValid(mobile)) {
            showToast(R.string.wa_sdk_please_input_correct_mobile);
            return;
        }

        if (!isCodeValid(code)) {
            showToast(R.string.wa_sdk_Please_input_correct_verification_code);
            return;
        }

        // A graph code is required only while its layout is visible; otherwise an empty string is
        // sent.
        String graphCode = "";
        if (graphCodeLayout.getVisibility() == View.VISIBLE) {
            graphCode = graphCodeInput.getText().toString().trim();
            if (TextUtils.isEmpty(graphCode)) {
                showToast(R.string.wa_sdk_please_input_correct_graph_code);
                return;
            }
        }
        // Dismissing the loading dialog cancels loginTask through cancelLoginOnDismiss.
        showLoading(this::cancelLoginOnDismiss);
        boolean loginRequired = getFlags().loginRequired;
        LoginTrack.getInstance().ghwInitiatedPlatformLogin(getContext(), "WINGA");
        loginTask = AccountManager.getInstance().mobileLogin(dialingCode + mobile, null, code,
                graphCode, loginType, loginRequired, new WACallback() {
                    public void onLoginSuccess(int errCode, String errMsg, WAResult result) {
                        dismissLoading();
                        // The number and flag are saved only after a successful login; they are
                        // what initViews prefills next time.
                        WALoginSession session = AccountManager.getInstance().getLoginSession();
                        session.saveLastMobile(mobile);
                        session.saveLastFlag(bean);

                        handleLoginResult(errCode, errMsg, result, callback);
                    }

                    public void onLoginFailure(int errCode, String errMsg, WAResult result,
                                               Throwable throwable) {
                        // The failure is tracked with status "400" and a detail string such as
                        // "code:500, message:x".
                        String code = "code:" + errCode + ", message:" + errMsg;
                        LoginTrack.getInstance().ghwPostThirdPartyLogin(getContext(), "WINGA", "400", code);
                        dismissLoading();
                        handleLoginError(errCode, errMsg, result, throwable);

                        // Runs after the generic error handling, with the failure code, result and
                        // the three graph-code views.
                        handleGraphCode(errCode, result, graphCodeLayout, graphCodeInput, graphCodeImage);
                    }

                    @Override
                    public void onSuccess(int errCode, String errMsg, Object result) {
                        onLoginSuccess(errCode, errMsg, (WAResult) result);
                    }

                    @Override
                    public void onError(int errCode, String errMsg, Object result, Throwable throwable) {
                        onLoginFailure(errCode, errMsg, (WAResult) result, throwable);
                    }

                    @Override
                    public void onCancel() {
                        // A cancel is tracked with status "-100" and no error detail.
                        LoginTrack.getInstance().ghwPostThirdPartyLogin(getContext(), "WINGA", "-100");
                        dismissLoading();
                    }
                });
    }

    public void release() {
        // Stops the countdown, loading and both requests. The flags are cleared last.
        countDownTimer.cancel();
        dismissLoading();
        cancelTask(sendCodeTask);
        cancelTask(loginTask);
        flags = null;
    }

    private void sendCode() {
        IntlDialingCodeBean bean = (IntlDialingCodeBean) countryFlag.getTag();
        // With no selected dialing code, nothing is sent and no toast is shown.
        if (bean == null) {
            return;
        }
        String dialingCode = bean.getDialCode();
        String mobile = mobileInput.getText().toString().trim();

        if (!isMobileValid(mobile)) {
            showToast(R.string.wa_sdk_please_input_correct_mobile);
            return;
        }

        // The countdown starts before the request, so the button stays locked while the request is
        // in flight.
        countDownTimer.start();
        sendCodeTask = AccountManager.getInstance().requestValidateCode(dialingCode + mobile, 8,
                new WACallback() {
                    public void onSendSuccess(int errCode, String errMsg, WAResult result) {
                        showToast(R.string.wa_sdk_verification_code_has_sent_to_phone);

                        codeInput.setFocusable(true);
                        codeInput.requestFocus();
                    }

                    public void onSendFailure(int errCode, String errMsg, WAResult result, Throwable throwable) {
                        // Android's CountDownTimer.cancel does not call onFinish, so it is called
                        // directly to run the finish handling at once.
                        countDownTimer.cancel();
                        countDownTimer.onFinish();

                        handleSendCodeError(errCode, errMsg, result, throwable);
                    }

                    @Override
                    public void onSuccess(int errCode, String errMsg, Object result) {
                        onSendSuccess(errCode, errMsg, (WAResult) result);
                    }

                    @Override
                    public void onError(int errCode, String errMsg, Object result, Throwable throwable) {
                        onSendFailure(errCode, errMsg, (WAResult) result, throwable);
                    }

                    @Override
                    public void onCancel() {
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                    }
                });
    }

    /**
     * Set as the loading dialog's dismiss listener in login.
     */
    private void cancelLoginOnDismiss(DialogInterface dialog) {
        cancelTask(loginTask);
    }

    public void setCallback(MobileLoginCallback callback) {
        this.callback = callback;
    }

    /**
     * GONE removes the section from layout instead of only hiding it.
     */
    public void setLayoutVisible(boolean visible) {
        layout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
