/*
 * Describes one payment event for reporting. It holds the platform with its order id and token,
 * the user, game user and server ids, amounts in micros, currency, order id, timing, status,
 * virtual coins, product name, free-form extras, and a flag that stops the payment event from
 * being sent. It converts to and from JSON through BeanRefUtil's field-value map: toJSON copies
 * that map into a JSONObject, and fromJSON fills the map from a JSONObject and writes it back into
 * a fresh bean. Extras live in a separate map reached through putExtra and getExtra.
 */
package com.wa.sdk.pay.model;

import com.wa.sdk.common.utils.BeanRefUtil;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * String ids start as "", and the user, game user and server ids start as "-1", so a bean built
 * empty never holds null for those fields. purchaseTime is read from the clock when the object is
 * created, unless it is set later.
 */
public final class WAPayReportBean {
    /**
     * 支付平台
     */
    private String platform = "";
    /**
     * 支付平台的交易号
     */
    private String platformOrderId = "";
    /**
     * 支付平台的令牌
     */
    private String platformPayToken = "";

    /**
     * 产品ID
     */
    private String channelProductId;

    /**
     * 用户ID
     */
    private String userId = "-1";

    /**
     * 正在充值的角色ID
     */
    private String gameUserId = "-1";

    /**
     * 服务器ID
     */
    private String serverId = "-1";

    /**
     * 默认币种金额
     */
    private long defaultAmountMicros;
    /**
     * 默认货币类型，比如 USD
     */
    private String defaultCurrency;
    /**
     * 实际付款金额
     */
    private long priceAmountMicros;
    /**
     * 订单号（WA payment order Id）
     */
    private String orderId = "";
    /**
     * 支付发生的时间
     */
    private long purchaseTime = System.currentTimeMillis();
    /**
     * 持续时长
     */
    private long duration = 0;
    /**
     * 订单的状态
     */
    private int orderStatus;
    /**
     * 虚拟币的数量
     */
    private long virtualCoinAmount;
    /**
     * 虚拟币的字符串代码
     */
    private String virtualCurrency;
    /**
     * 产品名称
     */
    private String productName;
    /**
     * 额外信息
     */
    private Map<String, Object> mExtras = new HashMap<>();
    /**
     * 制止发送支付事件
     */
    private int noPostEvent = 0;

    public WAPayReportBean() {
    }

    /**
     * Sets nine fields and leaves the rest at their defaults: gameUserId stays "-1",
     * platformOrderId and platformPayToken stay "", and channelProductId, defaultCurrency and
     * productName stay null.
     */
    public WAPayReportBean(String platform, String userId, String serverId, String orderId,
                           long defaultAmountMicros, long priceAmountMicros, long virtualCoinAmount,
                           String virtualCurrency, int orderStatus) {
        this.platform = platform;
        this.userId = userId;
        this.serverId = serverId;
        this.orderId = orderId;
        this.defaultAmountMicros = defaultAmountMicros;
        this.priceAmountMicros = priceAmountMicros;
        this.orderStatus = orderStatus;
        this.virtualCoinAmount = virtualCoinAmount;
        this.virtualCurrency = virtualCurrency;
    }

    /**
     * Starts from a fresh bean, so JSON keys that are not in the bean's field map are ignored. If
     * the string is not valid JSON, the error is logged and the bean is returned with all its
     * defaults.
     */
    public static WAPayReportBean fromJSON(String json) {
        WAPayReportBean bean = new WAPayReportBean();
        // The keys of this map decide which JSON keys are read, and the same map then carries the
        // parsed values back into the bean.
        Map<String, Object> map = BeanRefUtil.getFieldValueMap(bean);
        Set<String> set = map.keySet();
        try {
            JSONObject jObj = new JSONObject(json);
            for (String key : set) {
                // opt returns null for an absent key, so absent keys put null into the map before
                // setFieldValues runs.
                Object value = jObj.opt(key);
                map.put(key, value);
            }
            BeanRefUtil.setFieldValues(bean, map);
        } catch (JSONException e) {
            LogUtil.e("WA_INTERFACE_4.10.0", "Parse from json error,JSON string: " + json + "\n" + LogUtil.getStackTrace(e));
        }
        return bean;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatformOrderId() {
        return platformOrderId;
    }

    public void setPlatformOrderId(String platformOrderId) {
        this.platformOrderId = platformOrderId;
    }

    public String getPlatformPayToken() {
        return platformPayToken;
    }

    public void setPlatformPayToken(String platformPayToken) {
        this.platformPayToken = platformPayToken;
    }

    public String getChannelProductId() {
        // A null product id is returned as "", so this getter never returns null.
        if (channelProductId != null) {
            return channelProductId;
        }
        return "";
    }

    public void setChannelProductId(String channelProductId) {
        this.channelProductId = channelProductId;
    }

    public long getDefaultAmountMicros() {
        return defaultAmountMicros;
    }

    public void setDefaultAmountMicros(long defaultAmountMicros) {
        this.defaultAmountMicros = defaultAmountMicros;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public void setGameUserId(String gameUserId) {
        this.gameUserId = gameUserId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getDefaultCurrency() {
        return defaultCurrency;
    }

    public void setDefaultCurrency(String defaultCurrency) {
        this.defaultCurrency = defaultCurrency;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getVirtualCoinAmount() {
        return virtualCoinAmount;
    }

    public void setVirtualCoinAmount(long virtualCoinAmount) {
        this.virtualCoinAmount = virtualCoinAmount;
    }

    public String getVirtualCurrency() {
        return virtualCurrency;
    }

    public void setVirtualCurrency(String virtualCurrency) {
        this.virtualCurrency = virtualCurrency;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * 添加扩展值
     *
     * @param key Key
     * @param obj Value
     */
    public void putExtra(String key, Object obj) {
        // Empty keys and null values are dropped silently, so a stored extra is never null.
        if (StringUtil.isEmpty(key) || obj == null || mExtras == null) {
            return;
        }
        mExtras.put(key, obj);
    }

    /**
     * 获取扩展值
     *
     * @param key Key
     * @return Value
     */
    public Object getExtra(String key) {
        // Returns null for an empty key or a key that was never stored.
        if (!StringUtil.isEmpty(key) && mExtras != null && mExtras.containsKey(key)) {
            return mExtras.get(key);
        }
        return null;
    }

    public int getNoPostEvent() {
        return noPostEvent;
    }

    public void setNoPostEvent(int noPostEvent) {
        this.noPostEvent = noPostEvent;
    }

    /**
     * Copies every entry of the field-value map into a JSONObject. Map values are skipped, so the
     * extras map, if it is listed, never reaches the JSON and fromJSON cannot restore it.
     * JSONObject.put with a null value removes the key, so null fields such as an unset
     * productName are left out. A failure on one key is logged, and the other keys are still
     * written.
     */
    public String toJSON() {
        Map<String, Object> map = BeanRefUtil.getFieldValueMap(this);
        Set<String> set = map.keySet();
        JSONObject jObj = new JSONObject();
        for (String key : set) {
            try {
                Object value = map.get(key);
                // 跳过 Map 类型的值
                if (value instanceof Map) {
                    continue;
                }
                jObj.put(key, value);
            } catch (JSONException e) {
                LogUtil.e("WA_INTERFACE_4.10.0", "Error to add field " + key + " to JSON string: " + LogUtil.getStackTrace(e));
            }
        }
        return jObj.toString();
    }

    @Override
    public String toString() {
        // Prints mExtras, which toJSON leaves out, but omits channelProductId and noPostEvent.
        return "WAPayReportBean{" +
                "platform='" + platform + '\'' +
                ", platformOrderId='" + platformOrderId + '\'' +
                ", platformPayToken='" + platformPayToken + '\'' +
                ", userId='" + userId + '\'' +
                ", gameUserId='" + gameUserId + '\'' +
                ", serverId='" + serverId + '\'' +
                ", defaultAmountMicros=" + defaultAmountMicros +
                ", defaultCurrency='" + defaultCurrency + '\'' +
                ", priceAmountMicros=" + priceAmountMicros +
                ", orderId='" + orderId + '\'' +
                ", purchaseTime=" + purchaseTime +
                ", duration=" + duration +
                ", orderStatus=" + orderStatus +
                ", virtualCoinAmount=" + virtualCoinAmount +
                ", virtualCurrency='" + virtualCurrency + '\'' +
                ", productName='" + productName + '\'' +
                ", mExtras=" + mExtras +
                '}';
    }
}
