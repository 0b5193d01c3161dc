/*
 * Extends the common result with the details of a created payment order: product, order id,
 * default currency and amount in micros, and virtual currency and coin amount. It also keeps an
 * extInfo string alongside them. The fields can be filled from a JSON response in one step or set
 * one by one.
 */
package com.wa.sdk.pay.model;

import com.wa.sdk.common.model.WAResult;

import org.json.JSONObject;

/**
 * 支付下单的回调结果
 */
public class WAPayOrderResult extends WAResult {
    // 接口返回数据的内容
    private String productId = null;    // 产品ID（渠道ProductId）
    private String productName = null;  // 产品名称
    private String productDesc;         // 产品描述
    private String orderId = null;      // 订单号
    private String defaultCurrency = null; // 默认货币类型，比如 USD
    /**
     * Stored as a long and starts at 0, as does virtualCoinAmount below.
     */
    private long defaultAmountMicro = 0;         // 默认价格数值
    private String virtualCurrency = null;       // 虚拟币种简称
    private long virtualCoinAmount = 0;

    // 自行封装的额外数据
    private String extInfo;

    public WAPayOrderResult() {
        super();
    }

    /**
     * Passes code and message to WAResult and leaves every order field at its default.
     */
    public WAPayOrderResult(int code, String message) {
        super(code, message);
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDefaultCurrency() {
        return defaultCurrency;
    }

    public void setDefaultCurrency(String defaultCurrency) {
        this.defaultCurrency = defaultCurrency;
    }

    public long getDefaultAmountMicro() {
        return defaultAmountMicro;
    }

    public void setDefaultAmountMicro(long defaultAmountMicro) {
        this.defaultAmountMicro = defaultAmountMicro;
    }

    public String getVirtualCurrency() {
        return virtualCurrency;
    }

    public void setVirtualCurrency(String virtualCurrency) {
        this.virtualCurrency = virtualCurrency;
    }

    public long getVirtualCoinAmount() {
        return virtualCoinAmount;
    }

    public void setVirtualCoinAmount(long virtualCoinAmount) {
        this.virtualCoinAmount = virtualCoinAmount;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    /**
     * Uses the opt getters, so a missing key never throws: absent strings become "" and absent
     * numbers 0, replacing the earlier null defaults. For example, {"orderId":"A1"} leaves
     * productName "" and defaultAmountMicro 0. productId, productDesc and extInfo are not read
     * from the JSON and keep their current values.
     */
    public void setDataFromJSONObject(JSONObject jObj) {
        setProductName(jObj.optString("productName"));
        setOrderId(jObj.optString("orderId"));
        setDefaultCurrency(jObj.optString("defaultCurrency"));
        setDefaultAmountMicro(jObj.optLong("defaultAmountMicro"));
        setVirtualCurrency(jObj.optString("virtualCurrency"));
        setVirtualCoinAmount(jObj.optLong("virtualCoinAmount"));
    }

    @Override
    public String toString() {
        // Prints the code and message, most of the order fields, then the parent's own text;
        // productId, productDesc and extInfo do not appear.
        return "WAUCOrderResult{" +
                "code=" + getCode() +
                ", message='" + getMessage() + '\'' +
                ", productName='" + productName + '\'' +
                ", orderId='" + orderId + '\'' +
                ", defaultCurrency=" + defaultCurrency +
                ", defaultAmountMicro='" + defaultAmountMicro + '\'' +
                ", virtualCoinAmount='" + virtualCoinAmount + '\'' +
                ", virtualCurrency='" + virtualCurrency + '\'' +
                "} " + super.toString();
    }
}
