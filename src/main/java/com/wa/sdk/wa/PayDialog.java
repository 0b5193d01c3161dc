/*
 * Shows a single payment-channel picker for an order and starts payment through the channel the
 * user taps. open builds the dialog only when none is showing, storing the order id and extra info
 * in static fields that the click handler later reads, while the constructor fills the grid from
 * the product cached in PayManager, keeping channels whose PAY component is configured. A tap is
 * dispatched on the channel's pay method, and results return through payCallback, which forwards
 * to the caller's callback and then runs finishPayment to clear the busy flag and the shared
 * loading dialog.
 */
package com.wa.sdk.wa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.pay.WAIPay;
import com.wa.sdk.pay.model.WAPurchaseResult;
import com.wa.sdk.pay.model.WASdkPayChannel;
import com.wa.sdk.wa.common.utils.ImageUtils;
import com.wa.sdk.wa.pay.PayManager;
import com.wa.sdk.wa.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayDialog extends Dialog {
    /**
     * The caller's callback; set by displayWith after construction, so it is still null while the
     * constructor runs.
     */
    private WACallback callback;
    /**
     * Set on each accepted tap and cleared by finishPayment or by the delayed message 0 one second
     * later, so repeated taps in between are ignored.
     */
    private boolean busy = false;
    private final DelayHandler delayHandler = new DelayHandler();
    private PayChannelAdapter channelAdapter;
    /**
     * Static and overwritten by each successful open call; the click handler reads these rather
     * than the constructor argument.
     */
    private static String orderId;
    private static String extInfo;
    /**
     * The one dialog open allows at a time; cleared by dismissCurrent and by the cancel listener.
     */
    private static PayDialog currentDialog;
    private String channelName = null;
    private boolean finished = false;
    /**
     * Static, so one loading indicator is shared by all PayDialog instances.
     */
    private static LoadingDialog loadingDialog;
    /**
     * Each outcome is forwarded to callback first and then finishPayment runs; onSuccess and
     * onError cast the result to WAPurchaseResult, so a non-null result of another type throws
     * ClassCastException.
     */
    private WACallback payCallback = new WACallback() {
        public void notifySuccess(int code, String message, WAPurchaseResult result) {
            if (callback != null) {
                callback.onSuccess(code, message, result);
            }
            finishPayment();
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onCancel();
            }
            finishPayment();
        }

        @Override
        public void onError(int code, String message, Object result, Throwable error) {
            notifyError(code, message, (WAPurchaseResult) result, error);
        }

        @Override
        public void onSuccess(int code, String message, Object result) {
            notifySuccess(code, message, (WAPurchaseResult) result);
        }

        public void notifyError(int code, String message, WAPurchaseResult result, Throwable error) {
            if (callback != null) {
                callback.onError(code, message, result, error);
            }
            finishPayment();
        }
    };

    private class DelayHandler extends Handler {
        public DelayHandler() {
            // Bound to the main looper, so clearBusy changes busy on the UI thread, the same
            // thread the click handler runs on.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                clearBusy();
            }
            super.handleMessage(msg);
        }
    }

    public PayDialog(Context context, String orderId) {
        // The theme is looked up by name at runtime; getIdentifier returns 0 when no such style
        // exists.
        super(context, getResourceId(context, "WASdkPayDialogTheme", "style"));
        initView(context, orderId);
    }

    private void markBusy() {
        busy = true;
        // A pending message is not rescheduled. Example: a tap at 0 ms fails at once and
        // finishPayment clears busy; a new tap at 600 ms sets busy again, but the first tap's
        // message clears it at 1000 ms.
        if (delayHandler.hasMessages(0)) {
            return;
        }

        delayHandler.sendEmptyMessageDelayed(0, 1000);
    }

    private void clearBusy() {
        busy = false;
    }

    private void dismissCurrent() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }

        // The static reference is cleared even when the dialog was not showing, so the next open
        // builds a new dialog.
        currentDialog = null;
    }

    /**
     * Resets the payment state before dismissing; dismiss does not fire the cancel listener, so
     * the caller's callback hears nothing from this path.
     */
    public static void dismissAll() {
        if (currentDialog != null) {
            currentDialog.finishPayment();
            currentDialog.dismissCurrent();
        }
    }

    /**
     * Unwraps at most one ContextWrapper layer; any other context throws RuntimeException out of
     * the click handler.
     */
    private Activity getActivity() {
        Context context = getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                return (Activity) baseContext;
            }
        }
        throw new RuntimeException("Unable to get Activity.");
    }

    public static void open(Activity activity, String orderId, String extInfo, WACallback callback) {
        // While a dialog is showing, the call is ignored along with its callback, which then never
        // hears about this request.
        if (currentDialog == null || !currentDialog.isShowing()) {
            PayDialog.orderId = orderId;
            PayDialog.extInfo = extInfo;
            currentDialog = new PayDialog(activity, orderId);
            currentDialog.displayWith(callback);
        }
    }

    public void displayWith(WACallback callback) {
        this.callback = callback;
        // Outside touches are ignored; the back control and system back still cancel through the
        // listener set in initView.
        setCanceledOnTouchOutside(false);
        show();
    }

    private static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private void initView(Context context, String orderId) {
        setContentView(R.layout.wa_sdk_layout_pay_form);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }

        // bindButtons has to run first, because loadChannels skips everything while channelAdapter
        // is still null.
        bindButtons(context);
        loadChannels(orderId);
        // Cancelling clears the static reference and reports onCancel to the caller.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                currentDialog = null;
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    private void bindButtons(final Context context) {
        findViewById(R.id.wa_sdk_ghgp_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        TextView tvHelp = findViewById(R.id.wa_sdk_recharge);
        GridView gridView = findViewById(R.id.wa_sdk_gv_pay_form);
        channelAdapter = new PayChannelAdapter(getContext());
        gridView.setAdapter(channelAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (busy) {
                    return;
                }

                // The guard, loading indicator and finished flag are set before the channel is
                // read; each branch below releases them through finishPayment, either directly or
                // once payCallback receives a result.
                markBusy();
                showLoading();
                finished = false;

                WASdkPayChannel channel = channelAdapter.getItem(position);
                if (channel != null) {
                    // Method 1 uses a component named by the channel, 2 the GHGP component's own
                    // UI, 3 a payment center dialog, and 99 ChannelPayLauncher; any other value
                    // reports error 400.
                    switch (channel.getPayMethod()) {
                        case 1:
                            String channelName = channel.getChannelName();
                            PayDialog.this.channelName = channelName;
                            if (WASdkProperties.getInstance().isComponentSupported(channelName, "PAY")) {
                                WAIPay payApi = (WAIPay) WAComponentFactory.createComponent(channelName, "PAY");
                                if (payApi == null) {
                                    if (payCallback != null) {
                                        payCallback.onError(-102, "Pay api not supported for " + channelName + " platform", null, null);
                                    }

                                    finishPayment();
                                    return;
                                }

                                // For method 1 only the WECHAT channel schedules the delayed
                                // report.
                                if ("WECHAT".equals(channelName)) {
                                    NonNativePayReporter.getInstance().scheduleDelayedReport();
                                }

                                payApi.pay(getActivity(), PayDialog.orderId, PayDialog.extInfo, payCallback);
                                return;
                            }

                            if (payCallback != null) {
                                payCallback.onError(-102, "Pay api not supported for " + channelName + " platform", null, null);
                            }

                            finishPayment();
                            return;
                        case 2:
                            if (WASdkProperties.getInstance().isComponentSupported("GHGP", "PAY")) {
                                WAIPay payer = (WAIPay) WAComponentFactory.createComponent("GHGP", "PAY");
                                if (payer == null) {
                                    if (payCallback != null) {
                                        payCallback.onError(-102, "GHGP is not supported", null, null);
                                    }

                                    finishPayment();
                                    return;
                                }

                                // The GHGP UI receives the extra info on the channel object itself
                                // rather than as an argument.
                                channel.setExtInfo(PayDialog.extInfo);
                                payer.payUI(PayDialog.this.getActivity(), channel, PayDialog.this.payCallback);

                                NonNativePayReporter.getInstance().scheduleDelayedReport();
                            } else {
                                if (payCallback != null) {
                                    payCallback.onError(-102, "GHGP is not supported", null, null);
                                }

                                finishPayment();
                            }
                            return;
                        case 3:
                            // This branch finishes right after showing the payment center, so no
                            // result reaches payCallback or the caller; the context is the one
                            // given to the constructor, cast to Activity directly.
                            new PaymentCenterHelper().showPaymentCenterDialog((Activity) context, channel);

                            NonNativePayReporter.getInstance().scheduleDelayedReport();

                            finishPayment();
                            return;
                        case 99:
                            // Cleanup of the loading dialog for this branch happens when
                            // ChannelPayLauncher calls payCallback.
                            ChannelPayLauncher.pay(context, channel, PayDialog.extInfo, PayDialog.this.payCallback);
                            return;
                    }

                    if (payCallback != null) {
                        payCallback.onError(400, "Unknown pay method", null, null);
                    }

                    finishPayment();
                }
            }
        });
    }


    private void loadChannels(String orderId) {
        // An empty order id or an empty product cache loads nothing, leaving the grid empty.
        if (channelAdapter != null && !StringUtil.isEmpty(orderId) && !PayManager.getInstance().isProductCacheEmpty()) {
            Product product = PayManager.getInstance().getProduct(orderId);
            // Existing channels are cleared only when the product has at least one channel.
            if (product != null && !product.getWaSdkPayChannelList().isEmpty()) {
                channelAdapter.clearChannels(true);

                List<WASdkPayChannel> channels = product.getWaSdkPayChannelList();
                Map payComponents = WASdkProperties.getInstance().getComponentsByModule("PAY");
                for (WASdkPayChannel channel : channels) {
                    // Method 1 is kept when the PAY components contain its channel name, 2 when a
                    // GHGP PAY component exists, and 3 and 99 always; other methods are left out
                    // of the grid.
                    switch (channel.getPayMethod()) {
                        case 1:
                            if (payComponents.containsKey(channel.getChannelName())) {
                                channelAdapter.addChannel(channel, true);
                                continue;
                            }

                            break;
                        case 2:
                            if (payComponents.containsKey("GHGP")) {
                                channelAdapter.addChannel(channel, true);
                                break;
                            }

                            break;
                        case 3:
                        case 99:
                            channelAdapter.addChannel(channel, true);
                            break;
                    }
                }
            }
        }
    }

    private void finishPayment() {
        // May run more than once per tap; later calls find no showing loading dialog and only
        // reset the flags.
        clearBusy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        finished = true;
    }

    private void showLoading() {
        // A new indicator is never stacked over one already showing; cancelling the indicator
        // dismisses the whole pay dialog without a callback.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = LoadingDialog.showLoadingDialog(this.getContext(), null, true, false, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dismissCurrent();
                }
            });
        }
    }

    private class PayChannelAdapter extends BaseAdapter {
        private Context context;
        private List<WASdkPayChannel> channels = new ArrayList<>();

        public PayChannelAdapter(Context context) {
            this.context = context;
        }

        public void addChannel(WASdkPayChannel channel, boolean notify) {
            if (channel != null) {
                this.channels.add(channel);
                if (notify) {
                    notifyDataSetChanged();
                }
            }
        }

        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public boolean isEmpty() {
            return channels.isEmpty();
        }

        @Override
        public WASdkPayChannel getItem(int position) {
            return channels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ChannelViewHolder holder;
            // Child views are found once per inflated row and kept in the tag for reuse.
            if (convertView == null) {
                holder = new ChannelViewHolder();

                view = View.inflate(context, R.layout.wa_sdk_item_pay_form, null);

                holder.logoView = view.findViewById(R.id.wa_ghgp_logo);
                holder.progressBar = view.findViewById(R.id.wa_ghgp_progress_bar);
                holder.nameView = view.findViewById(R.id.wa_sdk_tv_item_pay_form_name);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ChannelViewHolder) view.getTag();
            }

            final WASdkPayChannel channel = this.getItem(position);
            String logoUrl = channel.getLogoUrl();
            // Without a logo URL the row shows a default background and the channel name; a failed
            // load falls back to the same look.
            if (StringUtil.isEmpty(logoUrl)) {
                holder.logoView.setImageResource(R.drawable.wa_sdk_shape_default_pay_bg);
                holder.nameView.setVisibility(View.VISIBLE);
                holder.nameView.setText(channel.getChannelName());
                holder.progressBar.setVisibility(View.GONE);
            } else {
                final ChannelViewHolder viewHolder = holder;
                ImageUtils.loadImage(context, logoUrl, holder.logoView, new ImageUtils.ImageLoadCallback() {
                    @Override
                    public void fail(Exception e) {
                        viewHolder.logoView.setImageResource(R.drawable.wa_sdk_shape_default_pay_bg);
                        viewHolder.nameView.setVisibility(View.VISIBLE);
                        viewHolder.nameView.setText(channel.getChannelName());
                        viewHolder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void success() {
                        viewHolder.progressBar.setVisibility(View.GONE);
                        // INVISIBLE rather than GONE keeps the name's space in the row, so the
                        // layout does not shift once the logo appears.
                        viewHolder.nameView.setVisibility(View.INVISIBLE);
                    }
                });
            }

            return view;
        }

        /**
         * notify decides whether observers are told; loadChannels passes true.
         */
        public void clearChannels(boolean notify) {
            this.channels.clear();
            if (notify) {
                notifyDataSetChanged();
            }
        }
    }

    private class ChannelViewHolder {
        public ImageView logoView;
        public ProgressBar progressBar;
        public TextView nameView;

        private ChannelViewHolder() {
        }
    }
}
