/*
 * Mobile-number binding page drawn inside a bind dialog: the user picks a dialing code, requests
 * an SMS code, then binds the number through AccountManager. The country flag view's tag holds the
 * chosen dialing code. The popup writes it, and both sendSmsCode and bindMobile read it and put it
 * in front of the typed number with no separator. Sending starts a countdown on the send button
 * that is reset if the request fails or is cancelled, and a successful bind is passed to the
 * MobileBindCallback. cleanup must run when the owning dialog closes, to stop the timer and both
 * tasks.
 */
package com.wa.sdk.wa;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.user.model.WABindResult;
import com.wa.sdk.wa.common.utils.IntlDialingCodeUtils;

import java.util.ArrayList;
import java.util.List;

class MobileBindPage extends BaseDialogHelper {
    /**
     * Filled once in the constructor; its first entry is the default dialing code.
     */
    private final List<IntlDialingCodeBean> countryCodes = new ArrayList<>();
    private View mobileLayout;
    private EditText mobileInput;
    private ImageView countryFlag;
    private EditText smsCodeInput;
    private CountDownTimer countDownTimer;
    /**
     * Both request handles are kept so that cleanup and the loading dialog's cancel can stop them.
     */
    private AsyncTask sendSmsTask;
    private AsyncTask bindTask;
    private MobileBindCallback callback;

    public MobileBindPage(Dialog dialog) {
        super(dialog, null);
        // Must run before initViews, which reads the first entry of this list to preset the flag
        // and the dialing code.
        countryCodes.addAll(IntlDialingCodeUtils.initDialingCodeData(getContext()));
        this.initViews();
    }

    public void setCallback(MobileBindCallback callback) {
        this.callback = callback;
    }

    public void setVisible(boolean visible) {
        this.mobileLayout.setVisibility(visible? View.VISIBLE : View.GONE);
    }

    /**
     * Relies on initViews having created the timer; also clears the inherited dialog reference.
     */
    public void cleanup() {
        this.countDownTimer.cancel();
        this.hideLoading();
        super.cancelTask(this.sendSmsTask);
        super.cancelTask(this.bindTask);
        this.dialog = null;
    }

    private void bindMobile() {
        final String mobile = this.mobileInput.getText().toString().trim();
        final String smsCode = this.smsCodeInput.getText().toString().trim();
        // The tag is set by initViews or by a popup selection; it stays null if the code list was
        // empty.
        final String dialingCode = (String)this.countryFlag.getTag();
        LogUtil.d(SdkConstants.logTag, "区号：" + dialingCode + "，手机号：" + mobile);
        if (!this.isValidMobile(mobile)) {
            this.showShortToast(R.string.wa_sdk_please_input_correct_mobile);
        } else if (!this.isValidSmsCode(smsCode)) {
            this.showShortToast(R.string.wa_sdk_Please_input_correct_verification_code);
        } else {
            // Cancelling the loading dialog cancels the bind task through cancelBindTask.
            this.showCancelableLoading(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    MobileBindPage.this.cancelBindTask(dialog);
                }
            });
            final String fullMobile = dialingCode + mobile;
            // Passes the same 7 as sendVerificationCode, with the number sent as dialing code plus
            // mobile; the returned task is kept so it can be cancelled.
            this.bindTask = AccountManager.getInstance().bindAccount(null, fullMobile, null, null, smsCode, 7, false, new WACallback() {
                public void onFailure(int code, String message, WAResult data, Throwable throwable) {
                    MobileBindPage.this.hideLoading();
                    MobileBindPage.this.handleError(code, message, data, throwable);
                }

                public void onCancel() {
                    MobileBindPage.this.hideLoading();
                }

                // Errors get the same handling as failures: the loading dialog is hidden, then
                // handleError runs.
                @Override
                public void onError(int code, String message, Object data, Throwable throwable) {
                    onFailure(code, message, (WAResult) data, throwable);
                }

                // The result sent to the callback is built here with code 200, message "success"
                // and platform "WINGA", whatever the server returned; without a callback, success
                // only hides the loading dialog.
                public void handleResult(int code, String message, WAResult data) {
                    MobileBindPage.this.hideLoading();
                    if (MobileBindPage.this.callback != null) {
                        WABindResult result = new WABindResult();
                        result.setCode(200);
                        result.setMessage("success");
                        result.setPlatform("WINGA");
                        result.setMobile(fullMobile);
                        MobileBindPage.this.callback.onBound(result);
                    }

                }

                @Override
                public void onSuccess(int code, String message, Object data) {
                    handleResult(code, message, (WAResult) data);
                }
            });
        }
    }

    private void initViews() {
        this.mobileLayout = this.findViewById(R.id.wa_layout_page_mobile);
        this.countryFlag = (ImageView)this.findViewById(R.id.wa_iv_country_flag);
        final View arrowView = this.findViewById(R.id.iv_arrow);
        // With an empty code list the flag keeps its layout image and gets no tag.
        if (this.countryCodes.size() > 0) {
            IntlDialingCodeBean intlCode = this.countryCodes.get(0);
            this.countryFlag.setImageResource(IntlDialingCodeUtils.getFlagResId(this.getContext(), intlCode.getIso2()));
            this.countryFlag.setTag(intlCode.getDialCode());
        }

        final View dialingCodeButton = this.findViewById(R.id.wa_btn_dialing_code);
        // Each click builds a fresh popup as wide as the parent and anchored to it; the arrow
        // stays selected until the popup is dismissed.
        dialingCodeButton.setOnClickListener(new BaseViewHelper.ThrottledClickListener() {
            public void onThrottledClick(View v) {
                ViewGroup parent = (ViewGroup)dialingCodeButton.getParent();
                CountryCodePopup popup = new CountryCodePopup(MobileBindPage.this.getContext(), MobileBindPage.this.countryCodes, parent.getWidth());
                // A pick replaces both the flag image and the tag, which the next send or bind
                // reads.
                popup.setListener((code, flagResId) -> {
                    this.updateCountryFlag(code, flagResId);
                });
                popup.setOnDismissListener(() -> {
                    resetArrow(arrowView);
                });
                popup.setOutsideTouchable(true);
                popup.showAnchored(dialingCodeButton, parent);
                arrowView.setSelected(true);
            }

            private void updateCountryFlag(IntlDialingCodeBean code, int flagResId) {
                MobileBindPage.this.countryFlag.setImageResource(flagResId);
                MobileBindPage.this.countryFlag.setTag(code.getDialCode());
            }

            private static void resetArrow(View arrow) {
                arrow.setSelected(false);
            }
        });
        this.mobileInput = (EditText)this.findViewById(R.id.wa_edt_mobile);
        this.smsCodeInput = (EditText)this.findViewById(R.id.wa_edt_sms_code);
        Button sendSmsButton = (Button)this.findViewById(R.id.wa_btn_send_sms_code);
        sendSmsButton.setOnClickListener(new BaseViewHelper.ThrottledClickListener() {
            public void onThrottledClick(View v) {
                MobileBindPage.this.sendSmsCode();
            }
        });
        Button bindButton = (Button)this.findViewById(R.id.wa_btn_bind_mobile);
        bindButton.setOnClickListener(new BaseViewHelper.ThrottledClickListener() {
            public void onThrottledClick(View v) {
                MobileBindPage.this.bindMobile();
            }
        });
        // The keyboard action on each field presses the send or bind button.
        this.mobileInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        this.mobileInput.setOnEditorActionListener(new BaseViewHelper.SubmitOnEnterListener(sendSmsButton));
        this.smsCodeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.smsCodeInput.setOnEditorActionListener(new BaseViewHelper.SubmitOnEnterListener(bindButton));
        // Created here with the send button; cleanup and sendSmsCode use this timer, so initViews
        // must run first.
        this.countDownTimer = new BaseViewHelper.CodeCountDownTimer(sendSmsButton);
    }

    private void sendSmsCode() {
        String dialingCode = (String)this.countryFlag.getTag();
        String mobile = this.mobileInput.getText().toString().trim();
        if (!this.isValidMobile(mobile)) {
            this.showShortToast(R.string.wa_sdk_please_input_correct_mobile);
        } else {
            // The countdown starts as the request goes out, not when it succeeds.
            this.countDownTimer.start();
            this.sendSmsTask = AccountManager.getInstance().sendVerificationCode(dialingCode + mobile, 7, new WACallback() {
                public void onFailure(int code, String message, WAResult data, Throwable throwable) {
                    // CountDownTimer.cancel does not call onFinish, so onFinish is called by hand
                    // to end the countdown state at once; onCancel below does the same.
                    MobileBindPage.this.countDownTimer.cancel();
                    MobileBindPage.this.countDownTimer.onFinish();
                    MobileBindPage.this.handleSendCodeError(code, message, data, throwable);
                }

                public void onCancel() {
                    MobileBindPage.this.countDownTimer.cancel();
                    MobileBindPage.this.countDownTimer.onFinish();
                }

                @Override
                public void onError(int code, String message, Object data, Throwable throwable) {
                    onFailure(code, message, (WAResult) data, throwable);
                }

                public void handleResult(int code, String message, WAResult data) {
                    MobileBindPage.this.showShortToast(R.string.wa_sdk_verification_code_has_sent_to_phone);
                    // On success the SMS field is made focusable and focused, so the user can type
                    // the code next.
                    MobileBindPage.this.smsCodeInput.setFocusable(true);
                    MobileBindPage.this.smsCodeInput.requestFocus();
                }

                @Override
                public void onSuccess(int code, String message, Object data) {
                    handleResult(code, message, (WAResult) data);
                }
            });
        }
    }

    private void cancelBindTask(DialogInterface dialog) {
        super.cancelTask(this.bindTask);
    }

    /**
     * Called only after a successful bind, and only if it was set through setCallback.
     */
    public interface MobileBindCallback {
        void onBound(WABindResult result);
    }
}
