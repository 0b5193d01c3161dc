package com.wa.sdk.pay.model;

import com.wa.sdk.common.model.WAResult;

public final class WAPayReportResult extends WAResult {

    /**
     * Order status codes. fromPayStatus only produces 1 to 3; it never gives
     * ORDER_STATUS_PLATFORM_CHECKING_FAILED.
     */
    public static final int ORDER_STATUS_SUCCESS = 1;
    public static final int ORDER_STATUS_FAILED = 2;
    public static final int ORDER_STATUS_CANCELED = 3;
    public static final int ORDER_STATUS_PLATFORM_CHECKING_FAILED = 4;

    private int orderStatus;

    /**
     * Defaults to 0, the same default as noPostEvent in WAPayReportBean.
     */
    private int noPostEvent = 0;

    public WAPayReportResult() {
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getNoPostEvent() {
        return noPostEvent;
    }

    public void setNoPostEvent(int noPostEvent) {
        this.noPostEvent = noPostEvent;
    }

    /**
     * Transform {@link WAResult WAResult} status to {@link #orderStatus payment order status}.
     * If {@code payStatus} equals 200, return {@link #ORDER_STATUS_SUCCESS}.
     * If {@code payStatus} equals -100, return {@link #ORDER_STATUS_CANCELED}.
     * Otherwise return {@link #ORDER_STATUS_FAILED}.
     *
     * @param payStatus {@link WAResult#getCode() WAResult status}
     * @return Payment order status
     */
    public static int fromPayStatus(int payStatus) {
        // For example, 200 gives 1 and -100 gives 3. Any other code, such as -102 or 400, gives 2.
        int orderStatus;
        switch (payStatus) {
            case 200: {
                orderStatus = WAPayReportResult.ORDER_STATUS_SUCCESS;
                break;
            }
            case -100: {
                orderStatus = WAPayReportResult.ORDER_STATUS_CANCELED;
                break;
            }
            default: {
                orderStatus = WAPayReportResult.ORDER_STATUS_FAILED;
                break;
            }
        }
        return orderStatus;
    }

    @Override
    public String toString() {
        return "WAPayReportResult{" +
                "orderStatus=" + orderStatus +
                "} " + super.toString();
    }
}
