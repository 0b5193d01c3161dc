/*
 * Requests the online parameters through WASdkOnlineParameter and passes the caller only the CPS
 * download URL from the result. Cancel and error are forwarded with no parameter data.
 */
package com.wa.sdk.wa;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.wa.core.WASdkOnlineParameter;
import com.wa.sdk.wa.core.model.WAParameterResult;

public class ParameterLoader {

    private ParameterLoader() {
    }

    public static ParameterLoader newInstance() {
        return new ParameterLoader();
    }

    /**
     * The caller's callback may be null; every branch checks it before use. On success its data
     * argument is the download URL rather than the full parameter result.
     */
    public void load(WACallback callback) {
        WASdkOnlineParameter.getInstance().requestParameters(new WACallback<WAParameterResult>() {

            @Override
            public void onSuccess(int code, String msg, WAParameterResult result) {
                handleSuccess(code, msg, result);
            }

            @Override
            public void onError(int code, String msg, WAParameterResult result, Throwable t) {
                handleError(code, msg, result, t);
            }

            @Override
            public void onCancel() {
                if (null != callback) {
                    callback.onCancel();
                }
            }

            private void handleSuccess(int code, String msg, WAParameterResult result) {
                if (null != callback) {
                    callback.onSuccess(code, msg, result.getCpsDownloadUrl());
                }
            }

            private void handleError(int code, String msg, WAParameterResult result, Throwable t) {
                if (null != callback) {
                    // The parameter result is dropped, and only the code, message and throwable
                    // reach the caller.
                    callback.onError(code, msg, null, t);
                }
            }
        });
    }

}
