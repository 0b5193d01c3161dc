/*
 * Builds a customer center dialog with up to six item slots. They cover account manager, AiHelp
 * customer service, user center, account deletion and data consent. show constructs the dialog,
 * which sizes the window and fills the slots, then stores the callbacks and shows it. Slots are
 * filled in a fixed order, and each enabled feature takes the next free index. The AiHelp unread
 * count and the consent check answer asynchronously and change their slots later. Each item opens
 * its feature and dismisses the dialog, and dismiss only logs when the activity is no longer
 * alive.
 */
package com.wa.sdk.wa;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.wa.sdk.cmp.WACmpProxy;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WACommCallback;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.ToastUtils;
import com.wa.sdk.common.utils.WAUiUtils;
import com.wa.sdk.csc.WACscProxy;
import com.wa.sdk.user.WAUserProxy;
import com.wa.sdk.user.model.WAAccountCallbackV2;
import com.wa.sdk.wa.core.WASdkOnlineParameter;
import com.wa.sdk.wa.core.model.WAParameterResult;

import java.util.ArrayList;

public class CustomerCenterDialog extends Dialog {

    /**
     * These stay null until setCallbacks runs. They are read only when an item is clicked, so
     * setting them after construction is enough.
     */
    private WAAccountCallbackV2 accountCallback = null;
    private WACallback noticeCallback = null;
    private WACallback deleteAccountCallback = null;

    /**
     * Private, so instances come from show. The dialog theme is applied and init fills every slot
     * during construction.
     */
    private CustomerCenterDialog(Activity activity) {
        super(activity, R.style.WASdkWaUiDialogTheme);
        this.init(activity);
    }
    /**
     * When the activity is gone, the error is logged and the dismiss is skipped.
     */
    @Override
    public void dismiss() {
        if (!WAUiUtils.isActivityAlive(this.getContext())) {
            LogUtil.e(SdkConstants.logTag, "WACustomerCenterDialog dismiss error: activity is not alive. ");
        } else {
            super.dismiss();
        }
    }
    /**
     * All slots start disabled and INVISIBLE, so hidden slots keep their space. setupItem then
     * reveals only the slots that are filled.
     */
    private void setupViews(final Activity currentActivity) {
        ((TextView) this.findViewById(R.id.wa_sdk_tv_title)).setText(R.string.wa_sdk_settings_customer_center);
        this.findViewById(R.id.wa_sdk_iv_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onCloseClicked(view);
            }
        });
        // The slots are listed in layout order, and an item's index in this list decides where it
        // appears.
        final ArrayList<RelativeLayout> buttons = new ArrayList<>();
        buttons.add(this.findViewById(R.id.wa_sdk_btn_1));
        buttons.add(this.findViewById(R.id.wa_sdk_btn_2));
        buttons.add(this.findViewById(R.id.wa_sdk_btn_3));
        buttons.add(this.findViewById(R.id.wa_sdk_btn_4));
        buttons.add(this.findViewById(R.id.wa_sdk_btn_5));
        buttons.add(this.findViewById(R.id.wa_sdk_btn_6));
        // Index of the next free item slot
        int buttonsIndex = 0;
        for (int i = 0, length = buttons.size(); i < length; ++i) {
            final RelativeLayout button = buttons.get(i);
            button.setEnabled(false);
            button.setVisibility(View.INVISIBLE);
        }
        final WAParameterResult sdkOnlineParameter = WASdkOnlineParameter.getInstance().getClientParameter();
        // The account manager item is shown when any one of the four account flags equals 1. For
        // example, only unbind set to 1 still shows it, at index 0.
        if (sdkOnlineParameter.getEnableBindAccount() == 1 || sdkOnlineParameter.getEnableUnbindAccount() == 1 || sdkOnlineParameter.getEnableNewAccount() == 1 || sdkOnlineParameter.getEnableChangeAccount() == 1) {
            this.setupItem(buttons, buttonsIndex, R.drawable.wa_sdk_settings_manage_account, R.string.wa_sdk_settings_account_manager, new View.OnClickListener() {
                public void onClick(final View view) {
                    onAccountManagerClicked(currentActivity, view);
                }
            });
            ++buttonsIndex;
        }
        if (WACscProxy.isOpenAiHelp()) {
            // A final copy is taken because buttonsIndex keeps changing, while the click listener
            // and unread callback need this slot's index.
            final int aiHelpIndex = buttonsIndex;
            this.setupItem(buttons, buttonsIndex, R.drawable.wa_sdk_settings_aihelp, R.string.wa_sdk_settings_customer_services, new View.OnClickListener() {
                public void onClick(final View view) {
                    onAiHelpClicked(buttons, aiHelpIndex, view);
                }
            });
            // The count arrives asynchronously and may land after the dialog is gone, so the
            // context is checked before a dot is added.
            WACscProxy.getUnreadMessageCount(new WACommCallback() {
                @Override
                public void onSuccess(final int code, final String message, final Object result) {
                    // Bridges the generic callback to the typed overload by casting the result to
                    // Integer.
                    onSuccess(code, message, (Integer) result);
                }

                public void onSuccess(final int code, final String message, final Integer unreadCount) {
                    if (!WAUiUtils.isActivityAlive(getContext())) {
                        LogUtil.w(SdkConstants.logTag, "aihelp unread message not show, because context is not alive.");
                        return;
                    }
                    // Only a count above zero adds a dot. Zero leaves the slot plain.
                    if (unreadCount > 0) {
                        addRedDot(buttons, aiHelpIndex);
                    }
                }
            });
            ++buttonsIndex;
        }
        if (WAUserProxy.isOpenUserCenter()) {
            this.setupItem(buttons, buttonsIndex, R.drawable.wa_sdk_settings_user_center, R.string.wa_sdk_settings_user_center, new View.OnClickListener() {
                public void onClick(final View view) {
                    onUserCenterClicked(currentActivity, view);
                }
            });
            ++buttonsIndex;
        }
        if (WAUserProxy.isOpenDeleteAccount()) {
            this.setupItem(buttons, buttonsIndex, R.drawable.wa_sdk_settings_account_delete, R.string.wa_sdk_settings_account_delete, new View.OnClickListener() {
                public void onClick(final View view) {
                    onDeleteAccountClicked(currentActivity, view);
                }
            });
            ++buttonsIndex;
        }
        // The consent item takes the next free index once the check answers. For example, with
        // only account manager and AiHelp enabled, it goes to index 2, and with all four earlier
        // items it goes to index 4.
        final int consentIndex = buttonsIndex;
        WACmpProxy.checkConsentPreferences(new WACallback() {
            @Override
            public void onCancel() {
            }

            public void onCheckSuccess(int code, String message, Boolean required) {
                // Only a successful check reporting true fills the slot. Cancel and error leave it
                // hidden.
                if (required) {
                    setupItem(buttons, consentIndex, R.drawable.wa_sdk_settings_data_consent, R.string.wa_sdk_settings_data_consent, new View.OnClickListener() {
                        public void onClick(final View view) {
                            // Consent preferences need a FragmentActivity, so any other activity
                            // gets a toast instead. The dialog is dismissed either way.
                            if (currentActivity instanceof FragmentActivity) {
                                WACmpProxy.showConsentPreferences((FragmentActivity) currentActivity);
                            }
                            else {
                                ToastUtils.showShortToast("Data Consent error: activity is not FragmentActivity.");
                            }
                            dismiss();
                        }
                    });
                }
            }

            public void onCheckError(int code, String message, Boolean required, Throwable throwable) {
            }

            @Override
            public void onError(int code, String message, Object result, Throwable throwable) {
                this.onCheckError(code, message, (Boolean)result, throwable);
            }

            @Override
            public void onSuccess(int code, String message, Object result) {
                this.onCheckSuccess(code, message, (Boolean)result);
            }
        });
    }

    /**
     * Starts the delete-account UI with the stored callback, then closes the dialog.
     */
    private void onDeleteAccountClicked(final Activity activity, final View view) {
        WAUserProxy.requestDeleteAccountUI(activity, this.deleteAccountCallback);
        this.dismiss();
    }
    /**
     * The constructor fills the slots first, then the callbacks are stored, and only then is the
     * dialog shown.
     */
    public static void show(final Activity activity, final WAAccountCallbackV2 accountCallback, final WACallback deleteAccountCallback, final WACallback noticeCallback) {
        final CustomerCenterDialog dialog = new CustomerCenterDialog(activity);
        dialog.setCallbacks(accountCallback, deleteAccountCallback, noticeCallback);
        dialog.show();
    }

    private void init(final Activity activity) {
        this.setContentView(R.layout.wa_sdk_dialog_customer_center);
        // Width is 90% of the width in portrait and 90% of the height in landscape. For example,
        // 1080x1920 portrait gives 972, and 1920x1080 landscape also gives 972.
        int screenWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = this.getContext().getResources().getDisplayMetrics().heightPixels;
        boolean isPortrait = this.getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
        // Dialog width is 90% of the screen's short side
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        if (isPortrait) {
            layoutParams.width = (int)(screenWidth * 0.9f);
        }
        else {
            layoutParams.width = (int)(screenHeight * 0.9f);
        }
        // The height wraps the content, so hidden INVISIBLE slots still count toward it.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(layoutParams);
        this.setupViews(activity);
    }
    private void onCloseClicked(final View view) {
        this.dismiss();
    }

    private void onAccountManagerClicked(final Activity activity, final View view) {
        WAUserProxy.openAccountManagerV2(activity, this.accountCallback);
        this.dismiss();
    }

    /**
     * The dot is removed before the dialog closes, matching the one added when unread messages
     * existed.
     */
    private void onAiHelpClicked(final ArrayList<RelativeLayout> buttons, final int index, final View view) {
        WACscProxy.openAiHelpV2();
        this.removeRedDot(buttons, index);
        this.dismiss();
    }

    public void setCallbacks(final WAAccountCallbackV2 accountCallback, final WACallback deleteAccountCallback, final WACallback noticeCallback) {
        this.accountCallback = accountCallback;
        this.deleteAccountCallback = deleteAccountCallback;
        this.noticeCallback = noticeCallback;
    }

    /**
     * Every ImageView child gets the icon and every TextView child gets the text. The slot is then
     * enabled, made VISIBLE and given the listener. index must be below 6, and at most 4 is
     * used here.
     */
    private void setupItem(final ArrayList<RelativeLayout> buttons, final int index, final int iconRes, final int textRes, final View.OnClickListener onClickListener) {
        RelativeLayout relativeLayout = buttons.get(index);
        int i = 0;
        int count = relativeLayout.getChildCount();
        // Every child is scanned, so a slot with several image or text children sets the same icon
        // or text on each.
        while (i < count) {
            View child = relativeLayout.getChildAt(i);
            if (child instanceof ImageView) {
                ((ImageView)child).setImageResource(iconRes);
            } else if (child instanceof TextView) {
                ((TextView)child).setText(textRes);
            }
            i = i + 1;
        }
        relativeLayout.setEnabled(true);
        relativeLayout.setVisibility(View.VISIBLE);
        relativeLayout.setOnClickListener(onClickListener);
    }

    private void onUserCenterClicked(final Activity activity, final View view) {
        WAUserProxy.showUserCenterNoticeUI(activity, this.noticeCallback);
        this.dismiss();
    }

    /**
     * Adds a 12dp square tagged "RedDot". It is aligned to the top and end of the slot's first
     * child, whose id it uses as the anchor.
     */
    private void addRedDot(final ArrayList<RelativeLayout> buttons, final int index) {
        final RelativeLayout relativeLayout = buttons.get(index);
        // The dot needs the slot's first child as its anchor, so the slot must have at least one
        // child.
        final int id = relativeLayout.getChildAt(0).getId();
        final int size = WAUiUtils.dp2px(12.0f);
        final View view = new View(this.getContext());
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, id);
        layoutParams.addRule(RelativeLayout.ALIGN_END, id);
        view.setLayoutParams(layoutParams);
        view.setBackgroundResource(R.drawable.wa_sdk_red_dot);
        view.setTag("RedDot");
        // addView appends the dot as the last child, so it is drawn above the existing children.
        relativeLayout.addView(view);
    }

    private void removeRedDot(final ArrayList<RelativeLayout> buttons, final int index) {
        final RelativeLayout relativeLayout = buttons.get(index);
        final int childCount = relativeLayout.getChildCount();
        // Slots with fewer than three children are skipped without a search.
        if (childCount >= 3) {
            for (int i = 0; i < childCount; ++i) {
                // The first child tagged RedDot is removed and the loop stops, so one dot goes per
                // call and the removal cannot shift the indices still being read.
                if ("RedDot".equals(relativeLayout.getChildAt(i).getTag())) {
                    relativeLayout.removeViewAt(i);
                    break;
                }
            }
        }
    }
}
