/*
 * Immutable result: all three values are fixed in the constructor and only read afterwards. For
 * httpPostRequest, T is String, and the body is an empty string when the server sent none.
 */
package com.wa.sdk.common.http;

/**
 * What an HTTP request got back: status code and message, and the body.
 */
public class HttpResult<T> {
    private final int responseCode;
    private final String responseMessage;
    private final T responseData;

    public HttpResult(int responseCode, String responseMessage, T responseData) {
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.responseData = responseData;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public T getResponseData() {
        return responseData;
    }
}
