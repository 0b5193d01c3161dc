/*
 * Mutable record of one catalogue product: its sku, title, description and virtual-coin amount,
 * set and read through plain accessors. The strings start null and the amount, a long, starts at 0
 * until set.
 */
package com.wa.sdk.pay.model;

/**
 * One product of the catalogue.
 */
public class WASkuDetails {
    private String sku;
    private String title;
    private String description;
    private long virtualCoinAmount;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getVirtualCoinAmount() {
        return virtualCoinAmount;
    }

    public void setVirtualCoinAmount(long virtualCoinAmount) {
        this.virtualCoinAmount = virtualCoinAmount;
    }
}
