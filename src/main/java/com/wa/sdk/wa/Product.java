package com.wa.sdk.wa;

import com.wa.sdk.pay.model.WASdkPayChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * A game virtual goods product.
 */
public class Product {
    /**
     * Product id.
     */
    private String productId;
    /**
     * Product name.
     */
    private String productName;
    /**
     * Product description.
     */
    private String productDesc;
    /**
     * Game currency amount.
     */
    private long gameCurrencyAmount;
    /**
     * All payment channels that support this product.
     */
    private List<WASdkPayChannel> waSdkPayChannelList = new ArrayList<>();

    /**
     * Ids, name and description start null. The amount starts at 0 and the channel list starts
     * empty.
     */
    public Product() {
    }


    /**
     * Set the product description.
     * @param productDesc The description.
     */
    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }
    /**
     * Set the product id.
     * @param productId Product id.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }
    /**
     * Get product id.
     * @return the product id.
     */
    public String getProductId() {
        return productId;
    }
    /**
     * Get the product name.
     * @return the product name.
     */
    public String getProductName() {
        return productName;
    }
    /**
     * Get pay channel list which can support current product.
     * @return The pay channel list.
     */
    public List<WASdkPayChannel> getWaSdkPayChannelList() {
        // Returns the backing list itself. Changes made by the caller show up in this product and
        // in toString.
        return waSdkPayChannelList;
    }

    /**
     * String representation of {@code WASdkProduct}.
     * @return the string representation of {@code WASdkProduct}.
     */
    public String toString() {
        // The label reads WASdkProduct. Channels are printed through each element's own toString.
        return "WASdkProduct{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", gameCurrencyAmount=" + gameCurrencyAmount +
                ", waSdkPayChannelList=" + waSdkPayChannelList +
                '}';
    }

    /**
     * Get game currency amount.
     * @return the game currency amount.
     */
    public long getGameCurrencyAmount() {
        return gameCurrencyAmount;
    }

    /**
     * Get the product description.
     * @return the product description.
     */
    public String getProductDesc() {
        return productDesc;
    }

    /**
     * Set the product name.
     * @param productName product name.
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Set the game currency amount.
     * @param gameCurrencyAmount The game currency amount.
     */
    public void setGameCurrencyAmount(long gameCurrencyAmount) {
        this.gameCurrencyAmount = gameCurrencyAmount;
    }

    /**
     * Add a pay channel into pay channel list.
     * @param payChannel the pay channel.
     */
    public void addPayChannel(WASdkPayChannel payChannel) {
        // No null or duplicate check is made. Adding the same channel twice lists it twice.
        this.waSdkPayChannelList.add(payChannel);
    }
}
