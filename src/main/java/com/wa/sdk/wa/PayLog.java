/*
 * Holds one payment log entry: a file name and a message readable through getters, and a pay
 * channel shown only by toString.
 */
package com.wa.sdk.wa;

import com.wa.sdk.common.utils.StringUtil;

/**
 * 支付相关日志
 */
public class PayLog {

    /**
     * 日志文件名称
     */
    private String filename;

    /**
     * 支付渠道
     */
    private String payChannel = "";

    /**
     * 日志内容
     */
    private String message;

    public String getFilename() {
        return filename;
    }

    public String getMessage() {
        return message;
    }

    public PayLog(String payChannel, String filename, String message) {
        // A channel that StringUtil.isEmpty judges empty is stored as "".
        this.payChannel = StringUtil.isEmpty(payChannel) ? "" : payChannel;
        this.filename = filename;
        this.message = message;
    }

    @Override
    public String toString() {
        return "WAPayLog{" +
                "filename='" + filename + '\'' +
                ", payChannel='" + payChannel + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
