/*
 * Dialog with a mobile tab and an email tab, each backed by a page helper built in bindListeners.
 * A successful bind on either page sets resultSent, reports 200 and "success" to the BindCallback,
 * and dismisses the dialog. dismiss reports onCancel only when no result was sent, and cleans up
 * both pages every time. setCallback must be called before the dialog can be dismissed or a bind
 * can finish, since callback is used without a null check.
 */
package com.wa.sdk.wa;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import com.wa.sdk.user.model.WABindResult;

/**
 * 账号绑定UI
 */
public class WaBindDialog extends Dialog {

    private Button mobileTab;
    private Button emailTab;
    private MobileBindPage mobilePage;
    private EmailBindPage emailPage;
    private BindCallback callback;
    private boolean resultSent;

    public WaBindDialog(Context context) {
        super(context, R.style.WASdkWaUiDialogTheme);
        initView();
    }

    /**
     * super.dismiss runs first, then the callback, then the cleanup of both pages, which stops
     * their timers and pending tasks.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (!resultSent) {
            callback.onCancel();
        }
        mobilePage.cleanup();
        emailPage.cleanup();
    }

    private void initView() {
        setContentView(R.layout.wa_sdk_dialog_bind_wa);
        setCanceledOnTouchOutside(false);
        // 设置窗口大小
        Resources resources = getContext().getResources();
        // For example, a portrait screen 1080 px wide gives a width of (int)(1080 × 0.95) = 1026
        // px; in landscape the height is used the same way.
        float screenWidth = resources.getDisplayMetrics().widthPixels;
        float screenHeight = resources.getDisplayMetrics().heightPixels;
        boolean isPortrait = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (isPortrait) {
            params.width = (int) (screenWidth * 0.95f);
        } else {
            params.width = (int) (screenHeight * 0.95f);
        }
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // AccountManager is set up before bindListeners creates the pages that use it.
        AccountManager.getInstance().initialize(getContext());
        bindListeners();
        switchTab(0);
    }

    private void bindListeners() {
        mobileTab = findViewById(R.id.wa_sdk_tab_bind_mobile);
        emailTab = findViewById(R.id.wa_sdk_tab_bind_email);
        mobileTab.setOnClickListener(this::onMobileTabClicked);
        emailTab.setOnClickListener(this::onEmailTabClicked);
        ImageButton closeIcon = findViewById(R.id.wa_sdk_ibtn_close);
        closeIcon.setOnClickListener(this::onCloseClicked);
        // The pages are created only after setContentView has set the layout.
        mobilePage = new MobileBindPage(this);
        mobilePage.setCallback(this::onMobileBound);
        emailPage = new EmailBindPage(this);
        emailPage.setCallback(this::onEmailBound);
        // Must come after both pages exist, since switchTab calls setVisible on them.
        switchTab(0);
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    private void onEmailTabClicked(View v) {
        switchTab(1);
    }

    private void onEmailBound(WABindResult result) {
        resultSent = true;
        callback.onResult(200, "success", result);
        dismiss();
    }

    private void onMobileTabClicked(View v) {
        switchTab(0);
    }

    private void onMobileBound(WABindResult result) {
        resultSent = true;
        callback.onResult(200, "success", result);
        dismiss();
    }

    public void setCallback(BindCallback listener) {
        this.callback = listener;
    }

    /**
     * Index 0 shows the mobile page and 1 the email page; any other value deselects both tabs and
     * hides both pages.
     */
    private void switchTab(int tabIndex) {
        mobileTab.setSelected(tabIndex == 0);
        emailTab.setSelected(tabIndex == 1);
        mobilePage.setVisible(tabIndex == 0);
        emailPage.setVisible(tabIndex == 1);
    }

    public interface BindCallback {
        void onResult(int code, String message, WABindResult data);
        void onCancel();
    }
}
