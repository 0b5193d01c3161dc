/*
 * Collects orders one by one through addOrder; getOrders hands out the live list, so changes to it
 * change this result.
 */
package com.wa.sdk.wa;

import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.pay.model.WAPayReportBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the order list query: the orders paid outside the native channels.
 */
public class OrderListResult extends WAResult {
    private final List<WAPayReportBean> orders = new ArrayList<>();

    public void addOrder(WAPayReportBean order) {
        orders.add(order);
    }

    public List<WAPayReportBean> getOrders() {
        return orders;
    }
}
