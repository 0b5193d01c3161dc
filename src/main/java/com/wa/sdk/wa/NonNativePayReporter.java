/*
 * Fetches the current user's payment orders from the server and caches each one in
 * SharedPreferences under its order id. It then tells the server the orders are done and tracks a
 * "ghw_payment" event per order before dropping it from memory and the cache. init must run first:
 * it creates the preference helpers and reloads cached orders, and scheduleDelayedReport does
 * nothing until it has. reportPayments starts a chain of QueryOrderListTask then
 * UpdateOrderStatusTask. reportSuspended is set for the whole chain and cleared at its end or on
 * failure. A call made during a chain instead queues a delayed rerun through a main-looper handler
 * message.
 */
package com.wa.sdk.wa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.wa.sdk.common.WASharedPrefHelper;
import com.wa.sdk.common.http.HttpRequest;
import com.wa.sdk.common.http.HttpResult;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.common.utils.WAUtil;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.pay.model.WAPayReportBean;
import com.wa.sdk.track.model.WAEvent;
import com.wa.sdk.wa.core.WASdkOnlineParameter;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Non-Native 支付订单推送.
 */
public class NonNativePayReporter {
    /**
     * SharePreference中配置文件标识.
     */
    private static final String PREF_CONF_FLAG = "wa_sdk_payment_report_flag";
    /**
     * SharePreference中配置文件标识.
     */
    private static final String PREF_CONF_TIME = "wa_sdk_payment_report_time";
    /**
     * SharpPreference中缓存订单文件名.
     */
    private static final String PREF_CACHE_NAME = "wa_ghgp_report_cache";

    /**
     * Created lazily under the class lock in getInstance and kept for the life of the process.
     */
    private static NonNativePayReporter instance;
    /**
     * 当前待推送订单列表.
     * 使用HashMap缓存订单,key为transactionId,保证每个transactionId都是唯一的.
     */
    private final Map<String, WAPayReportBean> pendingOrders = new HashMap<>();
    /**
     * Delivers message 0x100 on the main looper to rerun reportPayments; scheduleDelayedReport
     * checks it so at most one rerun is queued.
     */
    private final ReportHandler reportHandler = new ReportHandler();

    /**
     * Stores each pending order as JSON keyed by its order id, so unsent orders survive a restart
     * and are reloaded by loadPendingOrders.
     */
    private WASharedPrefHelper cacheHelper;
    /**
     * Holds the report-enabled flag and the delay in minutes used by scheduleDelayedReport.
     */
    private WASharedPrefHelper configHelper;
    /**
     * Weak reference to the application context, used only to track events; a later init replaces
     * it if it has been cleared.
     */
    private WeakReference<Context> contextRef = null;
    private boolean initialized = false;
    /**
     * 推送状态标记.
     */
    private boolean reportSuspended = false;

    private NonNativePayReporter() {
    }

    /**
     * 初始化缓存中的订单数据.
     * <p/>
     * 支付订单都是以JSON格式进行存储.
     */
    private void loadPendingOrders() {
        // Cleared first so a reload reflects only what is cached; blank or unparsable entries are
        // skipped rather than failing the load.
        this.pendingOrders.clear();
        Map all = this.cacheHelper.getAll();
        Set keySet = all.keySet();
        for (Iterator i = keySet.iterator(); i.hasNext(); ) {
            Object key = i.next();
            String str = (String) all.get(key);
            if (StringUtil.isEmpty(str)) {
                continue;
            }
            WAPayReportBean order = WAPayReportBean.fromJSON(str);
            if (order == null) {
                continue;
            }
            addPendingOrder(order);
        }
    }

    private void suspendReporting() {
        this.reportSuspended = true;
    }

    private void resumeReporting() {
        this.reportSuspended = false;
    }

    public static NonNativePayReporter getInstance() {
        synchronized (NonNativePayReporter.class) {
            if (instance == null) {
                instance = new NonNativePayReporter();
            }
        }
        return instance;
    }

    /**
     * 延迟启动推送.
     */
    public void scheduleDelayedReport() {
        // Does nothing before init, since configHelper does not exist yet.
        if (!this.initialized) {
            return;
        }
        // If a rerun is already queued, nothing is added, so repeated calls do not stack delays or
        // reset the timer.
        if (reportHandler.hasMessages(0x100)) {
            return;
        }
        // Setting this flag lets later reportPayments calls proceed even when the recharge-center
        // type is not 1 or 2.
        this.configHelper.saveBoolean(PREF_CONF_FLAG, true);
        int delayTime = this.configHelper.getInt(PREF_CONF_TIME, 15);
        LogUtil.d(SdkConstants.logTag, "non-native pay: start delay report , delay time:" + delayTime + " min & enable report flag");
        // With the default of 15 minutes the delay is 15 * 60 * 1000 = 900000 ms.
        reportHandler.sendEmptyMessageDelayed(0x100, delayTime * 60 * 1000);
    }

    public void init(Context context) {
        // A repeat init only refreshes a cleared context reference; helpers and cached orders are
        // not reloaded.
        if (this.initialized) {
            if (this.contextRef != null && this.contextRef.get() != null) {
                return;
            }

            this.contextRef = new WeakReference<>(context.getApplicationContext());
            return;
        }
        Context applicationContext = context.getApplicationContext();
        this.contextRef = new WeakReference<>(context.getApplicationContext());
        this.cacheHelper = WASharedPrefHelper.newInstance(applicationContext, PREF_CACHE_NAME);
        this.configHelper = WASharedPrefHelper.newInstance(applicationContext, "wa_sdk_config");
        loadPendingOrders();
        this.initialized = true;
    }

    /**
     * Guarded by the map's own lock. An order with an id already present replaces the older entry,
     * so a cached copy and a freshly fetched copy of the same order collapse into one.
     */
    private void addPendingOrder(WAPayReportBean order) {
        synchronized (this.pendingOrders) {
            this.pendingOrders.put(order.getOrderId(), order);
        }
    }

    private void removePendingOrder(String transactionId) {
        synchronized (this.pendingOrders) {
            this.pendingOrders.remove(transactionId);
        }
    }

    /**
     * 推送Non-Native的支付订单数据.
     * <p/>
     * 如果当前正在推送,将会启动一个延迟推送.
     */
    public void reportPayments() {
        // While a chain is running, the call becomes a delayed rerun instead of a second
        // overlapping chain.
        if (this.reportSuspended) {
            scheduleDelayedReport();
            return;
        }
        int typeId = WASdkOnlineParameter.getInstance().getClientParameter().getIsRechargeCenterPay();
        // Reporting goes ahead when the type is 1 or 2 or the flag is set. For example, type 0
        // with the flag unset returns without any request.
        boolean enableRechargeCenterNonNativePay = (typeId == 1 || typeId == 2);
        boolean enablePaymentReportFlag = this.configHelper.getBoolean(PREF_CONF_FLAG, false);
        LogUtil.d(SdkConstants.logTag, "non-native pay: do report action , isEnableRechargeCenterPay->" + enableRechargeCenterNonNativePay + ",isEnablePaymentReportFlag->" + enablePaymentReportFlag);
        if (!enableRechargeCenterNonNativePay && !enablePaymentReportFlag) {
            return;
        }
        // Set before the task starts so any call arriving mid-chain takes the delayed path above.
        suspendReporting();
        LogUtil.d(SdkConstants.logTag, "non-native pay: query order list.");
        queryOrderList(1);
    }

    private void queryOrderList(int queryType) {
        // reportPayments always passes query type 1.
        new QueryOrderListTask().execute(new Integer[]{Integer.valueOf(queryType)});
    }

    private void updateOrderStatus(Set set) {
        // The task copies the key set in its constructor, so the ids it sends are fixed at this
        // moment.
        new UpdateOrderStatusTask(set).execute(new String[]{});
    }

    private void saveOrder(WAPayReportBean order) {
        // saveOrder and deleteOrder keep the cache in step with pendingOrders, keyed by the same
        // order id.
        this.cacheHelper.saveString(order.getOrderId(), order.toJSON());
    }

    private void deleteOrder(String transactionId) {
        this.cacheHelper.remove(transactionId);
    }

    /**
     * 查询订单列表异步任务
     */
    private class QueryOrderListTask extends AsyncTask<Integer, Void, OrderListResult> {
        @Override
        protected OrderListResult doInBackground(Integer[] args) {
            OrderListResult result = new OrderListResult();
            if (args == null || args.length < 1) {
                result.setCode(400);
                result.setMessage("Parameter error.");
                return result;
            }
            int queryType = args[0].intValue();

            String requestSign;
            StringBuilder signStr = new StringBuilder();
            signStr.append(WASdkProperties.getInstance().getSdkAppId());
            signStr.append(WASdkProperties.getInstance().getSdkAppKey());
            signStr.append(WASdkProperties.getInstance().getClientId());
            signStr.append(WASdkVersion.SDK_VER);
            signStr.append(queryType);
            signStr.append(WASdkProperties.getInstance().getUserId());
            try {
                requestSign = WAUtil.getMD5Hex(signStr.toString());
            } catch (NoSuchAlgorithmException e) {
                LogUtil.e(SdkConstants.logTag, "non-native pay: order list request sign error:" + LogUtil.getStackTrace(e));
                // On a hash failure the result is returned without a code being set here;
                // onPostExecute proceeds only on code 200.
                return result;
            }

            // 组装请求参数
            Map params = new HashMap();
            params.put("appId", WASdkProperties.getInstance().getSdkAppId());
            params.put("clientId", WASdkProperties.getInstance().getClientId());
            params.put("sdkVer", WASdkVersion.SDK_VER);
            params.put("userId", WASdkProperties.getInstance().getUserId());
            params.put("queryType", Integer.valueOf(queryType));
            params.put("osign", requestSign);
            HttpResult httpResult;
            try {
                httpResult = HttpRequest.httpPostRequest(SdkConstants.logTag, WASdkProperties.getInstance().getSdkRequestBaseUrl() + "/v2/pay/order_list.do", params);

                String response = (String) httpResult.getResponseData();
                LogUtil.d(SdkConstants.logTag, "non-native pay: order list ，response data：" + response);

                // Only an HTTP 200 reads the body; any other status falls through to code 400.
                if (HttpURLConnection.HTTP_OK == httpResult.getResponseCode()) {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("msg");

                    result.setCode(code);
                    result.setMessage(message);

                    // Orders are read only when the body code is 200. A missing orderIdList still
                    // returns code 200 with no orders, so the update step runs on whatever is
                    // already pending.
                    if (200 == code) {
                        JSONArray jsonArray = jsonObject.optJSONArray("orderIdList");
                        if (jsonArray == null) {
                            return result;
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject order = jsonArray.optJSONObject(i);
                            if (order == null) {
                                continue;
                            }
                            // Maps server fields onto the bean: channel becomes platform, and
                            // gameAmount and gameCurrency become the virtual coin amount and
                            // currency.
                            WAPayReportBean orderData = new WAPayReportBean();
                            orderData.setOrderId(order.optString("orderId"));
                            orderData.setProductName(order.optString("productName"));
                            orderData.setDefaultAmountMicros(order.optLong("defaultAmountMicros"));
                            orderData.setDefaultCurrency(order.optString("defaultCurrency"));
                            orderData.setPlatform(order.optString("channel"));
                            orderData.setVirtualCoinAmount(order.optLong("gameAmount"));
                            orderData.setVirtualCurrency(order.optString("gameCurrency"));
                            result.addOrder(orderData);
                        }
                    }
                    return result;
                }

                result.setCode(400);
                result.setMessage("Http request error.");
            } catch (IOException e) {
                LogUtil.e(SdkConstants.logTag, "non-native pay: order list ，IOException：" + LogUtil.getStackTrace(e));
                result.setCode(400);
                result.setMessage("Http request error.");
            } catch (JSONException e) {
                LogUtil.e(SdkConstants.logTag, "non-native pay: order list ，IOException：" + LogUtil.getStackTrace(e));
                result.setCode(400);
                result.setMessage("Http request error.");
            }
            return result;
        }

        @Override
        protected void onPostExecute(OrderListResult queryOrderListResult) {
            super.onPostExecute(queryOrderListResult);
            // Any code other than 200 ends the chain and leaves cached orders for the next run.
            if (queryOrderListResult.getCode() != 200) {
                resumeReporting();
                return;
            }
            List<WAPayReportBean> orders = queryOrderListResult.getOrders();
            // Each fetched order is held in memory and persisted before the update request, so it
            // is kept if the update fails.
            for (WAPayReportBean order : orders) {
                addPendingOrder(order);
                saveOrder(order);
            }
            LogUtil.d(SdkConstants.logTag, "non-native pay: request report order list. size-> " + NonNativePayReporter.this.pendingOrders.keySet().size());
            // Sends every pending id, including orders reloaded from the cache in earlier runs,
            // not just those fetched now.
            updateOrderStatus(NonNativePayReporter.this.pendingOrders.keySet());
        }
    }

    /**
     * 更新订单状态
     * 将队列中所有订单号通过WA的接口通知服务器使其认为当前订单已经处理完毕
     */
    private class UpdateOrderStatusTask extends AsyncTask<String, Void, WAResult<String>> {
        /**
         * A private copy, so later changes to pendingOrders do not alter which ids this task sends
         * or removes.
         */
        private final Set<String> pendingOrderIds = new HashSet<String>();

        public UpdateOrderStatusTask(Set keySet) {
            this.pendingOrderIds.addAll(keySet);
        }

        @Override
        protected WAResult<String> doInBackground(String[] args) {
            WAResult result = new WAResult();
            // An empty set skips the request and returns 400; onPostExecute then only resumes
            // reporting.
            if (pendingOrderIds.isEmpty()) {
                result.setCode(400);
                result.setMessage("No order to update");
                return result;
            }

            // Joins the ids with commas and drops the trailing one. For example, ids a and b give
            // "a,b," and then "a,b"; HashSet order decides the sequence.
            StringBuilder transactionIds = new StringBuilder();
            for (String id : pendingOrderIds) {
                transactionIds.append(id);
                transactionIds.append(",");
            }
            transactionIds.deleteCharAt(transactionIds.lastIndexOf(","));

            String orderId = transactionIds.toString();
            String requestSign;
            // Same sign pattern as the order-list query, with the joined order ids in place of the
            // query type.
            StringBuilder sbSign = new StringBuilder();
            sbSign.append(WASdkProperties.getInstance().getSdkAppId());
            sbSign.append(WASdkProperties.getInstance().getSdkAppKey());
            sbSign.append(WASdkProperties.getInstance().getClientId());
            sbSign.append(WASdkVersion.SDK_VER);
            sbSign.append(orderId);
            sbSign.append(WASdkProperties.getInstance().getUserId());
            try {
                requestSign = WAUtil.getMD5Hex(sbSign.toString());
            } catch (NoSuchAlgorithmException e) {
                LogUtil.e(SdkConstants.logTag, "non-native pay: update order request sign error:" + LogUtil.getStackTrace(e));
                return result;
            }
            Map params = new HashMap();
            params.put("appId", WASdkProperties.getInstance().getSdkAppId());
            params.put("clientId", WASdkProperties.getInstance().getClientId());
            params.put("sdkVer", WASdkVersion.SDK_VER);
            params.put("userId", WASdkProperties.getInstance().getUserId());
            params.put("orderIds", orderId);
            params.put("osign", requestSign);
            HttpResult httpResult;
            try {
                httpResult = HttpRequest.httpPostRequest(SdkConstants.logTag, WASdkProperties.getInstance().getSdkRequestBaseUrl() + "/v2/pay/clt_status_done.do", params);
                String response = (String) httpResult.getResponseData();
                LogUtil.d(SdkConstants.logTag, "non-native pay: update order ，response data：" + response);

                // The body's code and msg become the result; only code 200 leads to removal.
                if (HttpURLConnection.HTTP_OK == httpResult.getResponseCode()) {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("msg");
                    result.setCode(code);
                    result.setMessage(message);
                    return result;
                }
                result.setCode(400);
                result.setMessage("Http request error.");
            } catch (IOException e) {
                LogUtil.e(SdkConstants.logTag, "non-native pay:update order list ，IOException：" + LogUtil.getStackTrace(e));
                result.setCode(400);
                result.setMessage("Http request error.");
                return result;
            } catch (JSONException e) {
                LogUtil.e(SdkConstants.logTag, "non-native pay:update order list ，IOException：" + LogUtil.getStackTrace(e));
                result.setCode(400);
                result.setMessage("Http request error.");
                return result;
            }
            return result;
        }

        @Override
        protected void onPostExecute(WAResult<String> waResult) {
            super.onPostExecute(waResult);
            // Orders are tracked and removed only on code 200 and while the context is still
            // alive; otherwise they stay pending and cached for the next run.
            if (waResult.getCode() == 200) {
                Context context = contextRef.get();
                if (context != null) {
                    for (String transactionId : pendingOrderIds) {
                        WAPayReportBean order = pendingOrders.get(transactionId);
                        // Tracks one "ghw_payment" event per order, using the amount converted
                        // from micros as both the event value and currencyAmount. iapAmount is
                        // fixed at 1.
                        new WAEvent.Builder().setDefaultEventName("ghw_payment")
                                .setDefaultValue(WAUtil.microsToDollar(order.getDefaultAmountMicros()))
                                .addDefaultEventValue("transactionId", transactionId)
                                .addDefaultEventValue("paymentType", order.getPlatform())
                                .addDefaultEventValue("currencyType", order.getDefaultCurrency())
                                .addDefaultEventValue("currencyAmount", WAUtil.microsToDollar(order.getDefaultAmountMicros()))
                                .addDefaultEventValue("virtualCoinAmount", order.getVirtualCoinAmount())
                                .addDefaultEventValue("virtualCurrency", order.getVirtualCurrency())
                                .addDefaultEventValue("iapName", order.getProductName())
                                .addDefaultEventValue("iapAmount", 1)
                                .addDefaultEventValue("level", WASdkProperties.getInstance().getLevel())
                                .disableChannel("WINGA").build().track(context);
                        // Removal from memory and cache comes only after the event is tracked.
                        removePendingOrder(transactionId);
                        deleteOrder(transactionId);
                        LogUtil.d(SdkConstants.logTag, "non-native pay: push event order->" + transactionId);
                    }
                }
            }
            // Runs whatever the outcome, so a failed update does not block future reports.
            resumeReporting();
        }
    }

    /**
     * 上传订单延迟处理器.
     */
    @SuppressLint("HandlerLeak")
    private class ReportHandler extends Handler {
        public ReportHandler() {
            // Bound to the main looper so reportPayments, and the AsyncTask launches it makes, run
            // on the main thread even if scheduled from elsewhere.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            // Only message 0x100 triggers a report; other messages fall through to the default
            // handling.
            if (message.what == 0x100) {
                reportPayments();
            }
            super.handleMessage(message);
        }
    }

}
