/*
 * Runs in-app purchases for the SDK as a single shared instance. A pay call is checked for a login
 * and a one-second throttle. If the product cache is empty, the server catalog is loaded into it
 * first. The purchase then goes either to one channel's PAY component or to the PayDialog chooser.
 * Loading the catalog fills two caches: products by product id, and channel entries by channel
 * name. A successful load also queues price lookups per channel. Orders are created on the server
 * in a separate step, startCreateOrder, which only works for products already in the cache.
 * Callbacks from the background tasks arrive in onPostExecute.
 */
package com.wa.sdk.wa.pay;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.wa.sdk.common.WAExecutor;
import com.wa.sdk.common.http.HttpRequest;
import com.wa.sdk.common.http.HttpResult;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.common.utils.WAUtil;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.pay.WAIPay;
import com.wa.sdk.pay.model.WAPayOrderResult;
import com.wa.sdk.pay.model.WAPurchaseResult;
import com.wa.sdk.pay.model.WASdkPayChannel;
import com.wa.sdk.pay.model.WASkuDetails;
import com.wa.sdk.pay.model.WASkuResult;
import com.wa.sdk.wa.PayDialog;
import com.wa.sdk.wa.Product;
import com.wa.sdk.wa.SdkConstants;
import com.wa.sdk.wa.WASdkVersion;
import com.wa.sdk.wa.core.WASdkOnlineParameter;
import com.wa.sdk.wa.core.model.WAParameterResult;
import com.wa.sdk.wa.widget.LoadingDialog;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {

    /**
     * Created lazily inside getInstance under the class lock; the constructor is private, so every
     * caller shares this one instance and its caches.
     */
    private static PayManager instance;

    /**
     * 支付管理中要完整Product信息，通过productId为key来保存
     */
    private final Map<String, Product> productCache = new ConcurrentHashMap<>(); //key: productId  value: Product

    /**
     * 需要进行注册的支付渠道列表，保存channel名称与支付渠道列表的对应关系
     */
    private final ConcurrentHashMap<String, List<WASdkPayChannel>> channelCache = new ConcurrentHashMap<>();  //可被多线程安全访问的HashTable
    /**
     * Set by startPayThrottle on every accepted pay call. While it is true, pay rejects with -509.
     * The delayed message 0 clears it, and so does the empty-product-id path.
     */
    private boolean payInProgress = false;
    /**
     * Bound to the main looper, so the throttle is always cleared on the main thread, whichever
     * thread called pay.
     */
    private final ThrottleHandler throttleHandler = new ThrottleHandler();
    /**
     * Only payByChannel shows this dialog. It is dismissed and set back to null when the channel
     * callback reports success, error or cancel.
     */
    private LoadingDialog loadingDialog = null;
    /**
     * Only message 0 is acted on; any other what value is handed to the base Handler unchanged.
     */
    private class ThrottleHandler extends Handler {
        public ThrottleHandler() {
            super(Looper.getMainLooper());
        }
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0)
                PayManager.this.clearPayThrottle();
            super.handleMessage(msg);
        }
    }

    /**
     * A pending message is never rescheduled, so the window runs from the first call that queued
     * it. Example: pay at 0 ms queues the clear for 1000 ms. An empty id clears the flag at 200
     * ms. Another pay at 300 ms sets it again, but the old message still fires at 1000 ms, so this
     * lock lasts only 700 ms.
     */
    private void startPayThrottle() {
        payInProgress = true;
        if (throttleHandler.hasMessages(0)) {
            return;
        }
        throttleHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Only resets the flag and leaves any queued message 0 in place; that message will clear the
     * flag again when it fires.
     */
    private void clearPayThrottle() {
        payInProgress = false;
    }

    /**
     * Closes every open PayDialog window; it touches neither the caches nor the throttle.
     */
    protected void resetChannelState(){
        PayDialog.dismissAll();
    }

    /**
     * pay uses this to choose between loading the catalog from the server and answering straight
     * from the cache.
     */
    public boolean isProductCacheEmpty() {
        return productCache.isEmpty();
    }

    private PayManager() {
    }

    /**
     * The lock is taken on every call, not only the first, so concurrent first calls cannot build
     * two instances.
     */
    public static PayManager getInstance() {
        synchronized (PayManager.class) {
            if (null == instance) {
                instance = new PayManager();
            }
            return instance;
        }
    }

    /**
     * 支付
     * @param activity
     * @param productId
     * @param callback
     * @param extInfo
     */
    public void pay(final Activity activity,final String productId,final String extInfo, final WACallback callback) {
        // A user id of "-1" counts as not logged in. This check comes before the throttle, so a
        // rejected call does not start the one-second lock.
        if ("-1".equals(WASdkProperties.getInstance().getUserId())) {
            if (callback != null) {
                callback.onError(-202, "Not loginAccount!", null, null);
            }
            return;
        }
        // A second pay inside the throttle window fails at once with -509, without touching the
        // caches or the server.
        if (payInProgress) {
            if (callback != null) {
                callback.onError(-509, "Pay too frequency, please try again later", null, null);
            }
            return;
        }
        // The throttle starts before the product id is checked. The empty-id branch below
        // therefore has to clear it, or the next valid call would be rejected for up to a second.
        startPayThrottle();

        if (StringUtil.isEmpty(productId)) {
            if (callback != null) {
                callback.onError(400, "Pay error: Product id is null!", null, null);
            }
            clearPayThrottle();
            return;
        }

        // Wraps the caller's callback so the purchase starts only after the catalog is known. Its
        // error and cancel paths do not clear the throttle; it lifts when the timer fires.
        WACallback wACallback = new WACallback() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                // A catalog query can succeed with code 200 and still cache nothing, for example
                // when every channel was unsupported. This second check turns that case into a 400
                // error.
                if (isProductCacheEmpty()) {
                    if (callback != null) {
                        callback.onError(400, "Pay error: sdk product list is empty!", null, null);
                    }
                    return;
                }
                dispatchPay(activity, productId, extInfo, callback);
            }

            @Override
            public void onError(int code, String message, Object data, Throwable e) {
                if (callback != null) {
                    // Any data object from the catalog query is replaced by null; only the code,
                    // message and throwable reach the caller.
                    callback.onError(code, message, null, e);
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        };

        // On an empty cache the catalog is loaded in the background and dispatchPay runs later
        // from the task's onPostExecute. getInstance() here is this same object.
        if (isProductCacheEmpty()) {
            getInstance().queryInventory(wACallback);
        } else {
            wACallback.onSuccess(200,"success",null);//缓存有直接回调成功
        }
    }

    /**
     * The route depends only on the cached channel list. Two or more channels go to PayDialog. One
     * channel with method 1 and a name from the five listed goes to that channel's component; any
     * other method-1 name falls back to PayDialog. Methods 2, 3 and 99 go to PayDialog, and any
     * other method is an error. Example: one channel GOOGLE with method 1 leads to
     * payByChannel("GOOGLE"); GOOGLE plus WA_PAYMENT_CENTER leads to the dialog.
     */
    private void dispatchPay(Activity activity, String productId, String extInfo, WACallback callback) {
        final Product product = getProduct(productId);
        // The list cannot be empty for a cached product, since the parser caches only products
        // with at least one channel. The check still covers a null result from getProduct.
        if (product == null || product.getWaSdkPayChannelList().isEmpty()) {
            if (callback != null) {
                callback.onError(400, "sdk product not found", null, null);
            }
            return;
        }
        // Records the product being bought on the singleton before either pay route runs.
        PayManager.getInstance().setPendingProduct(product);
        int payChannelListSize = product.getWaSdkPayChannelList().size();
        if (payChannelListSize>1) {
            payByDefaultChannel(activity, productId, extInfo, callback);
        }else {
            WASdkPayChannel payChannel = product.getWaSdkPayChannelList().get(0);
            int payMethod = payChannel.getPayMethod();
            if (payMethod == 1) {
                String channelName = payChannel.getChannelName();
                // Each branch passes the same literal it matched, so payByChannel looks up the
                // component under the server's channel name.
                if ("GOOGLE".equals(channelName)) {
                    payByChannel("GOOGLE", activity, productId, extInfo, callback);
                } else if ("HUAWEI_HMS".equals(channelName)) {
                    payByChannel("HUAWEI_HMS", activity, productId, extInfo, callback);
                } else if ("NOWGG".equals(channelName)) {
                    payByChannel("NOWGG", activity, productId, extInfo, callback);
                }else if ("LEIDIAN".equals(channelName)) {
                    payByChannel("LEIDIAN", activity, productId, extInfo, callback);
                } else if ("APTOIDE".equals(channelName)) {
                    payByChannel("APTOIDE", activity, productId, extInfo, callback);
                } else {
                    payByDefaultChannel(activity, productId, extInfo, callback);
                }

            } else if (payMethod == 2 || payMethod == 3 || payMethod == 99) {
                payByDefaultChannel(activity, productId, extInfo, callback);
            } else {
                if (callback != null) {
                    callback.onError(400, "Unknown pay method", null, null);
                }
            }
        }
    }

    /**
     * 查询商品列表
     * @param callback 查询结果的回调
     */
    public void queryInventory(WACallback callback) {
        // A non-empty cache is reused without asking the server. Only clearCaches empties it,
        // which happens on a fresh 200 response or a JSON failure. A cache hit does not rerun
        // fetchProductInformation.
        if(!productCache.isEmpty()){
            LogUtil.d(SdkConstants.logTag, "queryInventory already has product cache, just return back. size:"+ productCache.size());
            if (callback != null){
                WASkuResult skuResult = new WASkuResult();
                skuResult.setCode(200);
                // A cache hit is answered synchronously on the caller's thread. Map order means
                // the list need not follow the server's order.
                Iterator<Product> iterator = productCache.values().iterator();
                while (iterator.hasNext()) {
                    Product p = iterator.next();
                    WASkuDetails skuDetails = new WASkuDetails();
                    skuDetails.setSku(p.getProductId());
                    skuDetails.setTitle(p.getProductName());
                    skuDetails.setDescription(p.getProductDesc());
                    skuDetails.setVirtualCoinAmount(p.getGameCurrencyAmount());
                    skuResult.add(skuDetails);
                }
                callback.onSuccess(200,"in cache success",skuResult);
            }
            return;
        }
        // On a miss the callback runs later on the main thread from onPostExecute; a null callback
        // is accepted and the caches are still filled.
        new QueryInventoryTask(callback).execute();
    }

    /**
     * doInBackground fetches the catalog, fills productCache and channelCache, and builds the
     * WASkuResult. onPostExecute then reports it and starts the price lookups.
     */
    private class QueryInventoryTask extends AsyncTask<Void, Void, WASkuResult> {
        private WACallback callback;

        public QueryInventoryTask(WACallback callback) {
            this.callback = callback;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // A cancelled task reports onCancel instead of a result.
            if (callback != null) {
                callback.onCancel();
            }
        }

        @Override
        protected WASkuResult doInBackground(Void... params) {
            WASkuResult skuResult = new WASkuResult();
            LogUtil.d(SdkConstants.logTag, "WASdkIab--Query sku from wa server");
            // The sign seed holds the request values in a fixed order, ending with the app key.
            // The literals 1 and 999 are page and pageSize, so the concatenation reads
            // "...android1999..."; a parameter changed below must be changed here too.
            String sign = WASdkVersion.SDK_VER + "android" + WASdkProperties.getInstance().getClientId() + WASdkProperties.getInstance().getSdkAppId() + WASdkProperties.getInstance().getOS() + "android" + "android" + 1 + 999 + WASdkProperties.getInstance().getSdkAppKey();
            try {
                // The MD5 hex of the seed is sent as osign. If MD5 is unavailable, the task ends
                // with code 400 and sends no request.
                sign = WAUtil.getMD5Hex(sign);
            } catch (NoSuchAlgorithmException e) {
                skuResult.setCode(400);
                skuResult.setMessage("Loading inventory failed" + LogUtil.getStackTrace(e));
                LogUtil.e(SdkConstants.logTag, "WASdkIab--Query products request sign error:" + LogUtil.getStackTrace(e));
                return skuResult;
            }

            // A TreeMap keeps the parameters ordered by key. It is a raw type because it mixes
            // String and int values.
            Map requestParams = new TreeMap();
            requestParams.put("sdkVer", WASdkVersion.SDK_VER);
            requestParams.put("sdkType", "android");
            requestParams.put("clientId", WASdkProperties.getInstance().getClientId());
            requestParams.put("appId", WASdkProperties.getInstance().getSdkAppId());
            requestParams.put("os", WASdkProperties.getInstance().getOS());
            requestParams.put("runPlatform", "android");
            requestParams.put("gamePlatform", "android");
            requestParams.put("page", 1);
            requestParams.put("pageSize", 999);
            requestParams.put("osign", sign);
            try {
                String url=WASdkProperties.getInstance().getSdkRequestBaseUrl() + "/v9/pay/products.do";
                HttpResult<String> result = HttpRequest.httpPostRequest(SdkConstants.logTag, url, requestParams);
                String rtnContent = result.getResponseData();
                // Only HTTP 200 gets parsed. If the body's code is not 200, that code is passed on
                // with no products and the caches are left as they were.
                if (200 == result.getResponseCode()) {
                    JSONObject rtnJson = new JSONObject(rtnContent);
                    int code = rtnJson.optInt("code");
                    skuResult.setCode(code);
                    // 获取商品成功
                    if (200 == code) {
                        skuResult.setMessage("Get sku success:" + rtnJson.optString("msg"));
                        // The caches are cleared only after the server answers 200 and before the
                        // list is read, so afterwards they hold products from this response alone.
                        PayManager.this.clearCaches();
                        JSONArray jrr = rtnJson.optJSONArray("productList");
                        if (null != jrr) {
                            int productsCount = jrr.length();
                            JSONObject innerJson;
                            JSONArray channelJsonArray;
                            for (int i = 0; i < productsCount; i++) {
                                innerJson = jrr.optJSONObject(i);
                                if (null != innerJson) {
                                    String productId = innerJson.optString("productId");
                                    // Entries without a productId or without any payChannel are
                                    // skipped entirely and do not appear in the returned list.
                                    if (StringUtil.isEmpty(productId)) {
                                        continue;
                                    }
                                    channelJsonArray = innerJson.optJSONArray("payChannel");
                                    if (channelJsonArray == null || channelJsonArray.length() == 0) {
                                        continue;
                                    }
                                    // optInt gives 0 when the key is missing, so such a product is
                                    // cached with an amount of 0.
                                    int gameCurrencyAmount = innerJson.optInt("gameCurrencyAmount");
                                    String productName = innerJson.optString("productName", "");
                                    String productDesc = innerJson.optString("productDesc", "");
                                    Product product = new Product();
                                    product.setProductId(productId);
                                    product.setProductName(productName);
                                    product.setProductDesc(productDesc);
                                    product.setGameCurrencyAmount((long) gameCurrencyAmount);

                                    // Built for every product, but added to the result only when
                                    // at least one channel survives the support filter below.
                                    WASkuDetails skuDetails = new WASkuDetails();
                                    skuDetails.setSku(productId);
                                    skuDetails.setTitle(productName);
                                    skuDetails.setDescription(productDesc);
                                    skuDetails.setVirtualCoinAmount((long) gameCurrencyAmount);

                                    for (int j = 0; j < channelJsonArray.length(); j++) {
                                        JSONObject channelJson = channelJsonArray.getJSONObject(j);

                                        // Only status 1 channels are read. getInt and getString
                                        // throw on a missing key, which ends the whole parse with
                                        // -205 and clears the caches again, so the next query asks
                                        // the server.
                                        if (1 == channelJson.getInt("status")) {
                                            final WASdkPayChannel sdkPayChannel = new WASdkPayChannel();
                                            sdkPayChannel.setChannelId(channelJson.getInt("id"));
                                            String channelName = channelJson.getString("name");
                                            sdkPayChannel.setChannelName(channelName);
                                            sdkPayChannel.setPayMethod(channelJson.getInt("method"));
                                            sdkPayChannel.setChannelStatus(channelJson.getInt("status"));
                                            sdkPayChannel.setLogoUrl(channelJson.getString("logoUrl"));
                                            sdkPayChannel.setChannelProductId(channelJson.getString("channelProductId"));
                                            sdkPayChannel.setWaProductId(productId);
                                            sdkPayChannel.setGameCurrencyAmount(gameCurrencyAmount);

                                            // When the online parameter isRechargeCenterPay is 1
                                            // or 2, an H5_PLATFORM entry becomes WA_PAYMENT_CENTER
                                            // with method 3 and the parameter's icon. The local
                                            // channelName keeps "H5_PLATFORM", but cacheChannel
                                            // files the entry under the new name.
                                            if ("H5_PLATFORM".equals(channelName)) {
                                                WAParameterResult wAParameterResult = WASdkOnlineParameter.getInstance().getClientParameter();
                                                int isRechargeCenterPay = wAParameterResult.getIsRechargeCenterPay();
                                                if (isRechargeCenterPay == 1 || isRechargeCenterPay == 2) {
                                                    sdkPayChannel.setChannelName("WA_PAYMENT_CENTER");
                                                    sdkPayChannel.setPayMethod(3);
                                                    sdkPayChannel.setLogoUrl(wAParameterResult.getRechargeCenterIcon());
                                                }
                                            }

                                            // WA_SANDBOX is always forced to method 99, whatever
                                            // method the server sent.
                                            if ("WA_SANDBOX".equals(channelName)) {
                                                sdkPayChannel.setPayMethod(99);
                                            }

                                            //判断渠道是否支持
                                            boolean method1Supported = (sdkPayChannel.getPayMethod() == 1) && WASdkProperties.getInstance().isComponentSupported(channelName, "PAY");
                                            boolean method2Supported = (sdkPayChannel.getPayMethod() == 2) && WASdkProperties.getInstance().isComponentSupported("GHGP", "PAY");
                                            boolean method99 = (sdkPayChannel.getPayMethod() == 99);
                                            if (method1Supported || method2Supported || sdkPayChannel.getPayMethod() == 3 || method99) {
                                                // The same channel object is stored on the product
                                                // and in channelCache, under its current channel
                                                // name.
                                                product.addPayChannel(sdkPayChannel);
                                                cacheChannel(sdkPayChannel);
                                            }
                                        }
                                    }

                                    // Products left with no channels are neither returned nor
                                    // cached, which keeps dispatchPay's non-empty list rule true.
                                    if (product.getWaSdkPayChannelList().size() != 0) {
                                        skuResult.add(skuDetails);
                                        cacheProduct(product);
                                    }

                                }
                            }
                        }
                    }
                } else {
                    skuResult.setCode(400);
                    skuResult.setMessage("Query inventory failed: http request error");
                    LogUtil.e(SdkConstants.logTag, "WASdkIab--Query inventory failed: http request error");
                }
            } catch (IOException exception) {
                skuResult.setCode(-205);
                skuResult.setMessage("Query inventory failed: Exception--" + exception.getMessage());
                skuResult.setException(exception);
                LogUtil.e(SdkConstants.logTag, "WASdkIab--Query product list, Exception:" + LogUtil.getStackTrace(exception));
            } catch (JSONException exception) {
                // Some products may already be cached from the half-read list; emptying both maps
                // keeps a partial catalog from being served.
                PayManager.this.clearCaches();
                skuResult.setCode(-205);
                skuResult.setMessage("Query inventory failed: Exception--" + exception.getMessage());
                skuResult.setException(exception);
                LogUtil.e(SdkConstants.logTag, "WASdkIab--Query product list, Exception:" + LogUtil.getStackTrace(exception));
            }

            return skuResult;
        }

        @Override
        protected void onPostExecute(WASkuResult skuResult) {
            super.onPostExecute(skuResult);
            if (isCancelled()){
                if (callback != null){
                    callback.onCancel();
                }
                return;
            }
            // The error path passes the stored exception on. Success starts the price lookups
            // before the callback, even when the list is empty.
            if (skuResult.getCode() != 200) {
                if (callback != null) {
                    callback.onError(skuResult.getCode(), skuResult.getMessage(), null, skuResult.getException());
                }
            } else {
                //获取商品价格信息
                PayManager.this.fetchProductInformation();
                if (callback != null) {
                    callback.onSuccess(skuResult.getCode(), skuResult.getMessage(), skuResult);
                }
            }
        }
    }

    public void setPendingProduct(Product pendingProduct) {
        this.pendingProduct = pendingProduct;
    }

    private Product pendingProduct;


    /**
     * Setting the field back to null lets showLoadingDialog create a fresh dialog on the next
     * channel purchase.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Returns null for ids that were never cached or that were removed when the cache was cleared.
     */
    public Product getProduct(String productId) {
        return productCache.get(productId);
    }

    /**
     * Needs the product in the cache and channelName equal to one of its stored channel names.
     * After the H5 rename that name is WA_PAYMENT_CENTER, not H5_PLATFORM. orderAmount is sent as
     * orderAmountMicros.
     */
    public void startCreateOrder(String channelName, String productId, long orderAmount,String currencyCode,String extInfo,String sdkExtInfo, WACallback callback) {
        Product product = getProduct(productId);
        if (product == null) {
            if (callback != null) {
                callback.onError(400, "Pay failed: product not found", null, null);
            }
            return;
        }

        boolean channelSupported = false;
        List<WASdkPayChannel> sdkPayChannelList = product.getWaSdkPayChannelList();
        for (WASdkPayChannel payChannel : sdkPayChannelList) {
            if (channelName.equals(payChannel.getChannelName())) {
                channelSupported = true;
                break;
            }
        }
        if (channelSupported) {
            // The order is created on a background task; the callback gets the WAPayOrderResult
            // from onPostExecute.
            new CreateOrderTask(channelName, productId, product.getProductName(), product.getProductDesc(),orderAmount,currencyCode, extInfo, sdkExtInfo,callback).execute();
        } else {
            if (callback != null)
                callback.onError(400, String.format("Product \"%1$s\" is not supported by pay channel %2$s", productId, channelName), null, null);
        }
    }


    /**
     * A static nested class, so it holds no reference to PayManager. It takes its inputs from the
     * constructor, and user and session values from WASdkProperties when it runs.
     */
    private static class CreateOrderTask extends AsyncTask<String, Void, WAPayOrderResult> {
        private String channelName;
        private String productId;
        private String productName;
        private String productDesc;
        private long orderAmountMicros;
        private String currencyCode;
        private String extInfo = null;
        private String sdkExtInfo;
        private WACallback callback = null;

        CreateOrderTask(String channelName, String productId, String productName, String productDesc,long orderAmountMicros,String currencyCode, String extInfo,String sdkExtInfo, WACallback callback) {
            this.channelName = channelName;
            this.productId = productId;
            this.productName = productName;
            this.productDesc = productDesc;
            this.orderAmountMicros = orderAmountMicros;
            this.currencyCode = currencyCode;
            // A null extInfo or sdkExtInfo becomes "". StringBuilder would otherwise append "null"
            // to the sign seed, while the request would carry a different value.
            this.extInfo = extInfo == null ? "" : extInfo;
            this.sdkExtInfo = sdkExtInfo == null ? "" : sdkExtInfo;
            this.callback = callback;
        }

        /**
         * Only the six listed server codes show a toast. It uses the application context, so no
         * Activity is needed, and onPostExecute calls it on the main thread.
         */
        private void showErrorToast(int errorCode, String tips) {
            switch (errorCode) {
                case 4065:
                case 4066:
                case 4067:
                case 4070:
                case 4071:
                case 4081:
                    Toast.makeText(WASdkProperties.getInstance().getApplicationContext(),
                            tips, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (callback != null) {
                callback.onCancel();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected WAPayOrderResult doInBackground(String... params) {
            // Product fields are set first, so even a failed result carries the product id, name,
            // description and extInfo back to the caller.
            WAPayOrderResult result = new WAPayOrderResult();
            result.setProductId(productId);
            result.setProductName(productName);
            result.setProductDesc(productDesc);
            result.setExtInfo(extInfo);

            String gameUserId = WASdkProperties.getInstance().getGameUserId();
            String serverId = WASdkProperties.getInstance().getServerId();
            String channel = WASdkProperties.getInstance().getChannel();
            String collectionInfo = WASdkProperties.getInstance().getCollectionInfo();
            String gameUserNickname = WASdkProperties.getInstance().getGameUserNickname();
            String puserName = WASdkProperties.getInstance().getPlatformUserName();
            String userId = WASdkProperties.getInstance().getUserId();

            // The seed order, starting with app id and app key, is part of the signature the
            // server checks, so no value can be moved or dropped without changing osign.
            StringBuilder signSeed = new StringBuilder();
            signSeed.append(WASdkProperties.getInstance().getSdkAppId())
                    .append(WASdkProperties.getInstance().getSdkAppKey())
                    .append(channelName)
                    .append(WASdkProperties.getInstance().getClientId())
                    .append(currencyCode)
                    .append(extInfo)
                    .append(orderAmountMicros)
                    .append(productId)
                    .append(WASdkVersion.SDK_VER)
                    .append("android")
                    .append(WASdkProperties.getInstance().getOS())
                    .append("android")
                    .append("android")
                    .append(serverId)
                    .append(gameUserId)
                    .append(gameUserNickname)
                    .append(puserName)
                    .append(userId);
            // The optional CPS channel is in the seed only when non-empty, which matches
            // cpsChannel being sent only then; the two checks must stay paired.
            if (!StringUtil.isEmpty(channel)) {
                signSeed.append(channel);
            }
            signSeed.append(collectionInfo);
            signSeed.append(sdkExtInfo);
            String sign;
            try {
                sign = WAUtil.getMD5Hex(signSeed.toString());
            } catch (NoSuchAlgorithmException e) {
                LogUtil.e(SdkConstants.logTag, "WASdkIab--Create order request sign error:" + LogUtil.getStackTrace(e));
                result.setCode(400);
                result.setMessage("Get md5 sign error");
                return result;
            }

            try {
                // Sorted by key like the catalog request. The pay channel goes out as "channel"
                // and the properties' channel as "cpsChannel".
                Map urlParams = new TreeMap();

                urlParams.put("sdkVer", WASdkVersion.SDK_VER);
                urlParams.put("sdkType", "android");
                urlParams.put("os", WASdkProperties.getInstance().getOS());
                urlParams.put("runPlatform", "android");
                urlParams.put("gamePlatform", "android");
                urlParams.put("clientId", WASdkProperties.getInstance().getClientId());
                urlParams.put("appId", WASdkProperties.getInstance().getSdkAppId());
                urlParams.put("userId", userId);
                urlParams.put("gameUserId", gameUserId);
                urlParams.put("nickName", gameUserNickname);
                urlParams.put("puserName", puserName);
                urlParams.put("serverId", serverId);
                urlParams.put("channel", channelName);
                urlParams.put("productId", productId);
                urlParams.put("productName", productName);
                urlParams.put("orderAmountMicros", orderAmountMicros);
                urlParams.put("currencyCode", currencyCode);
                urlParams.put("extInfo", extInfo);
                if (!StringUtil.isEmpty(channel)) {
                    urlParams.put("cpsChannel", channel);
                }
                urlParams.put("collectionInfo", collectionInfo);
                urlParams.put("sdkExtInfo", sdkExtInfo);
                urlParams.put("osign", sign);

                HttpResult httpResult = HttpRequest.httpPostRequest(SdkConstants.logTag,
                        WASdkProperties.getInstance().getSdkRequestBaseUrl() + "/v10/pay/create_order.do", urlParams);
                // 请求成功
                if (200 == httpResult.getResponseCode()) {
                    String rtnContent = (String) httpResult.getResponseData();
                    JSONObject rtnJson = new JSONObject(rtnContent);
                    int code = rtnJson.optInt("code");
                    result.setCode(code);
                    result.setMessage(rtnJson.optString("msg"));
                    // Code 4046 also has its order data parsed from the JSON, but onPostExecute
                    // treats it as an error and returns the filled result as the error data.
                    if (200 == code || 4046 == code) {
                        result.setDataFromJSONObject(rtnJson);
                    }
                } else {
                    // Non-200 HTTP responses become code 400, with the status code and message in
                    // the text.
                    result.setCode(400);
                    result.setMessage("Http request error: " + httpResult.getResponseCode() + "--" + httpResult.getResponseMessage());
                }
            } catch (IOException exception) {
                result.setCode(400);
                result.setMessage(exception.toString());
                LogUtil.e(SdkConstants.logTag, "WASdkIab--" + LogUtil.getStackTrace(exception));
            } catch (JSONException exception) {
                result.setCode(400);
                result.setMessage(exception.toString());
                LogUtil.e(SdkConstants.logTag, "WASdkIab--" + LogUtil.getStackTrace(exception));
            }
            return result;
        }

        @Override
        protected void onPostExecute(WAPayOrderResult result) {
            // Only code 200 counts as success. Example: 4046 reaches onError with the order data
            // and shows no toast, while 4065 reaches onError and also shows a toast.
            if (result.getCode() == 200) {
                if (callback != null)
                    callback.onSuccess(result.getCode(), result.getMessage(), result);
                return;
            }
            if (callback != null)
                callback.onError(result.getCode(), result.getMessage(), result, null);
            showErrorToast(result.getCode(), result.getMessage());
        }
    }

    /**
     * Copies channelCache so that later clears or puts do not disturb the loop. The copy is
     * shallow, so each task gets the same list objects the cache holds. One task per non-empty
     * channel name runs on WAExecutor.
     */
    private void fetchProductInformation() {
        if(!channelCache.isEmpty()) {
            Map<String, List<WASdkPayChannel>> temp = new HashMap<>(channelCache);
            Iterator<String> iterator = temp.keySet().iterator();
            while (iterator.hasNext()) {
                final String channelName = iterator.next();
                final List<WASdkPayChannel> channels = temp.get(channelName);
                if (channels.isEmpty()) {
                    continue;
                }

                WAExecutor.getInstance().addExecTask(new Runnable() {
                    @Override
                    public void run() {
                        // Names without a PAY component, such as server-only channels, are logged
                        // at verbose level and skipped; the caller is never told.
                        WAIPay wais = (WAIPay) WAComponentFactory.createComponent(channelName, "PAY");
                        if (wais == null) {
                            LogUtil.v(SdkConstants.logTag, "WASdkIab--Pay api not supported for " + channelName + " platform : load api failed");
                            return;
                        }
                        wais.fetchProductInformationForIds(channels);
                    }
                });
            }
        }
    }

    /**
     * Both the support check and the component lookup must pass, or the caller gets -102. If they
     * pass, the loading dialog stays up until the component calls back.
     */
    private void payByChannel(String channelName,Activity activity, String productId, String extInfo,final WACallback callback) {
        if (WASdkProperties.getInstance().isComponentSupported(channelName, "PAY")) {
            WAIPay wais = (WAIPay) WAComponentFactory.createComponent(channelName, "PAY");
            if (wais != null) {
                // Shown on the purchasing activity; an already visible dialog is reused rather
                // than stacked.
                showLoadingDialog(activity);
                wais.pay(activity, productId, extInfo, new WACallback() {
                    @Override
                    public void onSuccess(int code, String message, Object data) {
                        // The component must pass a WAPurchaseResult or null as data; any other
                        // type fails the cast here.
                        handlePurchaseSuccess(code, message, (WAPurchaseResult) data);
                    }

                    @Override
                    public void onError(int code, String message, Object data, Throwable e) {
                        handlePurchaseError(code, message, (WAPurchaseResult) data, e);
                    }

                    @Override
                    public void onCancel() {
                        // Every outcome dismisses the dialog before the caller is told, so the
                        // caller's callback can show its own UI.
                        dismissLoadingDialog();
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }

                    private void handlePurchaseSuccess(int code, String message, WAPurchaseResult purchaseResult) {
                        dismissLoadingDialog();
                        if (callback != null) {
                            callback.onSuccess(code, message, purchaseResult);
                        }
                    }

                    private void handlePurchaseError(int code, String message, WAPurchaseResult purchaseResult, Throwable e) {
                        dismissLoadingDialog();
                        if (callback != null) {
                            callback.onError(code, message, purchaseResult, e);
                        }
                    }
                });
            } else {
                if (callback != null) {
                    callback.onError(-102, "Pay api not supported for " + channelName + " platform", null, null);
                }
            }
        }else {
            if (callback != null) {
                callback.onError(-102, "Pay api not supported for " + channelName + " platform", null, null);
            }
        }
    }

    /**
     * A null context shows nothing. A new dialog is created only when none exists or the stored
     * one is no longer showing.
     */
    private void showLoadingDialog(Context context) {
        if (context != null && (loadingDialog == null || !loadingDialog.isShowing())) {
            loadingDialog = LoadingDialog.showLoadingDialog(context, null, true, false, null);
        }
    }

    /**
     * Hands the product id, extInfo and callback to PayDialog; the dialog reports the outcome to
     * that callback itself.
     */
    private void payByDefaultChannel(Activity activity, String productId, String extInfo, WACallback callback) {
        PayDialog.open(activity, productId, extInfo, callback);
    }

    /**
     * Empties both maps together so no channel entry is left for a product that is gone;
     * pendingProduct and the dialogs are left alone.
     */
    private void clearCaches() {
        productCache.clear();
        channelCache.clear();
    }

    /**
     * Keyed by product id, so a product listed twice by the server keeps only the last version
     * that had channels.
     */
    private void cacheProduct(Product product) {
        // Writes lock on the map itself. The map is concurrent, so reads in getProduct and
        // isProductCacheEmpty are safe while the inventory task fills it.
        synchronized (productCache) {
            this.productCache.put(product.getProductId(), product);
        }
    }

    /**
     * Each channel name maps to a list with at most one entry per waProductId. A new entry
     * replaces the old one and moves to the end. Example: GOOGLE holds [p1, p2]; adding p1 again
     * gives [p2, p1]. Null input is ignored.
     */
    private void cacheChannel(WASdkPayChannel payChannel) {
        if(payChannel == null){
            return;
        }
        // The lock makes the get, modify and put one step against other cacheChannel calls.
        synchronized (channelCache) {
            List<WASdkPayChannel> channels = this.channelCache.get(payChannel.getChannelName());
            if (channels == null) {
                channels = new ArrayList<>();
            }
            boolean remove= channels.removeIf(channel -> isSameWaProduct(payChannel, channel));
            if (remove) {
                LogUtil.w("WA_INTERFACE_4.10.0", "addPayChannelToCache: remove result:" + remove);
            }
            channels.add(payChannel);
            // The put is needed for a newly created list; for an existing list it stores the same
            // object again.
            this.channelCache.put(payChannel.getChannelName(), channels);
        }
    }

    /**
     * Matches on waProductId alone with equals, so entries for the same product under one channel
     * name count as duplicates.
     */
    private static boolean isSameWaProduct(WASdkPayChannel payChannel, WASdkPayChannel channel) {
        // 把相同waProductId的删除，保留最后的一个
        boolean r = channel.getWaProductId().equals(payChannel.getWaProductId());
        if (r) {
            LogUtil.w("WA_INTERFACE_4.10.0", "addPayChannelToCache: remove:" + channel.getChannelName() + " , " + channel.getWaProductId());
        }
        return r;
    }
}
