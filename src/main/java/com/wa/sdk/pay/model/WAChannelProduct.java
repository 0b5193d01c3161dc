/*
 * Holds one channel's product listing: channel, SKU, currency code, display price and numeric
 * price amount. It passes between components as a Parcelable whose read and write orders mirror
 * each other.
 */
package com.wa.sdk.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 渠道支付商品信息
 */
public class WAChannelProduct implements Parcelable {

    private String channel;
    private String sku;
    private String priceCurrencyCode;
    private String price;
    /**
     * Boxed so it can be null, unlike a primitive double, which would read as 0 when unset.
     */
    private Double priceAmount;

    /**
     * Every field starts null.
     */
    public WAChannelProduct() {
    }

    /**
     * Must read in the order writeToParcel writes: four strings, then the price amount, which may
     * be null.
     */
    protected WAChannelProduct(Parcel in) {
        channel = in.readString();
        sku = in.readString();
        priceCurrencyCode = in.readString();
        price = in.readString();
        // readValue returns what writeValue wrote, so a null amount comes back null and a Double
        // comes back with the same value; the cast relies on the writer having stored a Double.
        priceAmount = (Double) in.readValue(Double.class.getClassLoader());
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Double getPriceAmount() {
        return priceAmount;
    }

    public void setPriceAmount(Double priceAmount) {
        this.priceAmount = priceAmount;
    }

    @Override
    public String toString() {
        // Prints priceAmount as null when unset, and prints the string fields in quotes even when
        // they are null.
        return "WAChannelProduct{" +
                "channel='" + channel + '\'' +
                ", sku='" + sku + '\'' +
                ", priceCurrencyCode='" + priceCurrencyCode + '\'' +
                ", price='" + price + '\'' +
                ", priceAmount=" + priceAmount +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channel);
        dest.writeString(sku);
        dest.writeString(priceCurrencyCode);
        dest.writeString(price);
        // writeValue keeps a price amount that was never set as null.
        dest.writeValue(priceAmount);
    }

    /**
     * Android's entry point for recreating instances; it delegates to the protected constructor.
     */
    public static final Creator<WAChannelProduct> CREATOR = new Creator<WAChannelProduct>() {
        @Override
        public WAChannelProduct createFromParcel(Parcel in) {
            return new WAChannelProduct(in);
        }

        @Override
        public WAChannelProduct[] newArray(int size) {
            return new WAChannelProduct[size];
        }
    };
}
