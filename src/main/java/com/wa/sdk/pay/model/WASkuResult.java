/*
 * Gathers products through add, in the order added, and can carry the exception that stopped
 * loading.
 */
package com.wa.sdk.pay.model;

import com.wa.sdk.common.model.WAResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The product catalogue, or the exception that stopped it from loading.
 */
public class WASkuResult extends WAResult {
    private final List<WASkuDetails> skuList = new ArrayList<>();
    private Exception exception;

    public void add(WASkuDetails skuDetails) {
        skuList.add(skuDetails);
    }

    /**
     * Returns the list itself, not a copy, so changes made through it show in this result.
     */
    public List<WASkuDetails> getSkuList() {
        return skuList;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
