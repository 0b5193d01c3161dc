/*
 * Abstract unchecked exception whose only constructor passes on a message.
 */
package com.wa.sdk.wa;

public abstract class SdkException extends RuntimeException{
    public SdkException(String message){
        super(message);
    }
}
