/*
 * Sends form-encoded POST requests over HttpURLConnection and blocks until the whole response body
 * has been read. httpPostRequest builds the body, writes it, picks the normal or the error stream
 * by status and hands that stream to read for the text. The connection is disconnected in every
 * case, also when an IOException leaves early.
 */
package com.wa.sdk.common.http;

import com.wa.sdk.common.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Synchronous HTTP calls; run them off the main thread.
 */
public final class HttpRequest {
    /**
     * Used for both the connect and the read timeout, so one request may wait up to 15 s for each.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    private HttpRequest() {
    }

    /**
     * POSTs the parameters form-encoded, each value as String.valueOf gives it (so as the callers
     * sign it), and returns the status and the body, also when the status is not 2xx.
     *
     * @throws IOException when the server can't be reached or the connection breaks
     */
    public static HttpResult<String> httpPostRequest(String tag, String url, Map<String, ?> params) throws IOException {
        StringBuilder form = new StringBuilder();
        // A null map sends an empty body.
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // The separator goes before every pair but the first, in the map's iteration
                // order; for example {a=1, b="x y"} gives a=1&b=x+y.
                if (form.length() > 0) {
                    form.append('&');
                }
                // A null value is sent as the text "null", because String.valueOf turns it into
                // that.
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        // The form is left out: it carries tokens, passwords and ID numbers.
        LogUtil.d(tag, "POST " + url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            // Output has to be enabled before getOutputStream, or the body can't be sent.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Closing the stream flushes the body before the status is asked for.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // From 400 up, getInputStream throws, so the error stream is read instead; it can be
            // null when the server sent no body, and then the body becomes an empty string.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : read(in);
            LogUtil.d(tag, "Response " + code + " " + url + " " + body);
            return new HttpResult<>(code, connection.getResponseMessage(), body);
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
