/*
 * Mutable result holder: code and message come from the constructor or the setters, and data only
 * from setData or a subclass. The no-argument constructor leaves code at 0 and message and data
 * null. toString prints all three for logs.
 */
package com.wa.sdk.common.model;

/**
 * A result code, its message and the data that came with it. Subclasses set the fields directly.
 */
public class WAResult<T> {
    protected int code;
    protected String message;
    protected T data;

    public WAResult() {
    }

    public WAResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The message is printed in quotes, for example WAResult{code=200, message='ok',
        // data=null}.
        return "WAResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
