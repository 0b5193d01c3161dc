/*
 * Mutable record of one way to pay for a product, filled through setters and printed whole by
 * toString. Only the channel name, pay method, logo link and catalogue product id have getters;
 * the other fields are written here and read back in this class only by toString.
 */
package com.wa.sdk.pay.model;

/**
 * A channel that can pay for a product, as the product catalogue lists it.
 * Pay methods: 1 native channel, 2 GHGP, 3 payment centre link, 99 sandbox.
 */
public class WASdkPayChannel {
    private int channelId;
    private String channelName;
    /**
     * Holds one of the pay-method codes listed above; a fresh object holds 0, which is none of
     * them.
     */
    private int payMethod;
    private int channelStatus;
    private String logoUrl;
    private String channelProductId;
    private String waProductId;
    /**
     * A long, so amounts above 2147483647 fit; it reads 0 until set.
     */
    private long gameCurrencyAmount;
    private String extInfo;

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public void setChannelStatus(int channelStatus) {
        this.channelStatus = channelStatus;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setChannelProductId(String channelProductId) {
        this.channelProductId = channelProductId;
    }

    public String getWaProductId() {
        return waProductId;
    }

    public void setWaProductId(String waProductId) {
        this.waProductId = waProductId;
    }

    public void setGameCurrencyAmount(long gameCurrencyAmount) {
        this.gameCurrencyAmount = gameCurrencyAmount;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    /**
     * Lists all nine fields in declaration order; string fields are wrapped in quotes, so a null
     * one prints as 'null'.
     */
    @Override
    public String toString() {
        return "WASdkPayChannel{" +
                "channelId=" + channelId +
                ", channelName='" + channelName + '\'' +
                ", payMethod=" + payMethod +
                ", channelStatus=" + channelStatus +
                ", logoUrl='" + logoUrl + '\'' +
                ", channelProductId='" + channelProductId + '\'' +
                ", waProductId='" + waProductId + '\'' +
                ", gameCurrencyAmount=" + gameCurrencyAmount +
                ", extInfo='" + extInfo + '\'' +
                '}';
    }
}
