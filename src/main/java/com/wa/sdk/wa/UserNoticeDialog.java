/*
 * Shows a notice dialog with optional text plus a character ID and a UID, each with a copy button
 * that puts the shown value on the clipboard. The constructor inflates the layout, sizes the
 * window and binds the close and copy buttons, so every view field is set before any public method
 * runs. showLoading and showContent swap between a loading panel and the content panel. setTexts
 * fills the fields, and dismiss also reports through an optional DismissCallback.
 */
package com.wa.sdk.wa;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class UserNoticeDialog extends Dialog implements View.OnClickListener {

    private View rootView = null;
    private ImageButton closeButton = null;
    private TextView contentText = null;
    private TextView characterIdText = null;
    private Button copyCharacterIdButton = null;
    private TextView uidText = null;
    private Button copyUidButton = null;
    private View loadingView = null;
    private DismissCallback dismissCallback = null;

    public UserNoticeDialog(Context context) {
        super(context, R.style.WASdkWaUiDialogTheme);
        // initWindow runs inside the constructor; setContentView stays at its top because
        // findViews needs the layout in place to find anything.
        initWindow();
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(this);
        copyCharacterIdButton.setOnClickListener(this);
        copyUidButton.setOnClickListener(this);
    }

    private void findViews() {
        rootView = findViewById(R.id.ll_content);
        closeButton = findViewById(R.id.ibtn_close);
        contentText = findViewById(R.id.tv_content);
        characterIdText = findViewById(R.id.tv_character_id);
        copyCharacterIdButton = findViewById(R.id.btn_copy_character_id);
        uidText = findViewById(R.id.tv_uid);
        copyUidButton = findViewById(R.id.btn_copy_uid);
        loadingView = findViewById(R.id.ll_loading);
    }

    private void initWindow() {
        setContentView(R.layout.wa_sdk_layout_user_notice_dialog);
        Resources resources = getContext().getResources();
        float screenW = resources.getDisplayMetrics().widthPixels;
        float screenH = resources.getDisplayMetrics().heightPixels;
        boolean isPortrait = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is a share of the screen width, 90 percent in portrait and 60 percent otherwise. A
        // 1080-pixel-wide portrait screen gives 972; a 2400-pixel-wide landscape screen gives
        // 1440. Height follows the content.
        if (isPortrait) {
            lp.width = (int) (screenW * 0.9f);
        } else {
            lp.width = (int) (screenW * 0.6f);
        }
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        findViews();
        // Listeners are bound after findViews, which is what sets the buttons.
        bindClickListeners();
    }

    public void showContent() {
        rootView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        // The callback fires after the base dismiss, on every dismiss call, including the one from
        // the close button.
        super.dismiss();
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }

    public void showLoading() {
        rootView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Routes by view id; each copy button copies whatever text its field shows at that moment.
        if (v.getId() == R.id.ibtn_close) {
            dismiss();
        } else if (v.getId() == R.id.btn_copy_character_id) {
            copyToClipboard(characterIdText.getText().toString());
        } else if (v.getId() == R.id.btn_copy_uid) {
            copyToClipboard(uidText.getText().toString());
        }
    }

    public void setTexts(String content, String characterId, String uid) {
        // Empty or null content hides the text view; the two IDs are set as given even when empty.
        if (TextUtils.isEmpty(content)) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(content);
        }
        characterIdText.setText(characterId);
        uidText.setText(uid);
    }

    public void setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    private void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clip);
        // The confirmation text is looked up by resource name at run time rather than through a
        // generated R id.
        Toast.makeText(getContext(), getResourceId("wa_sdk_copied", "string"), Toast.LENGTH_SHORT)
                .show();
    }

    private int getResourceId(String name, String type) {
        // getIdentifier returns 0 when the app package has no resource with that name and type.
        return getContext().getResources().getIdentifier(name, type, getContext()
                .getPackageName());
    }

    public interface DismissCallback {
        void onDismiss();
    }
}
