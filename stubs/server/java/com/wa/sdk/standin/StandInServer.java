package com.wa.sdk.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * STAND-IN for the SDK's back end, which can't be had here. A small HTTP server on the loopback
 * port that the manifest's com.wa.sdk.HTTP_BASE_URL names. It answers the endpoints the SDK calls
 * (stubs/README.md lists them), checks the app id and the osign of every request with the app key
 * it was started with, keeps what it receives so a test can read it back, and computes every
 * answer from the request and that state. The online parameters come from
 * standin/online_parameters.json; a test may change them.
 */
public class StandInServer {
    public static final int PORT = 18080;
    public static final String APP_ID = "wa_demo_app";
    public static final String APP_KEY = "wa_demo_app_key";
    private static final String BASE_PATH = "/sdkapi";

    /**
     * Makes the answer of an endpoint from the request fields.
     */
    public interface Handler {
        JSONObject handle(Map<String, String> params) throws JSONException;
    }

    private static class Endpoint {
        final Function<Map<String, String>, String> signSource;
        final Handler handler;

        Endpoint(Function<Map<String, String>, String> signSource, Handler handler) {
            this.signSource = signSource;
            this.handler = handler;
        }
    }

    private final HttpServer server;
    final String appKey;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private final Map<String, Integer> attempts = new HashMap<>();
    private final JSONObject parameters;
    public final AccountEndpoints accounts = new AccountEndpoints();
    public final PayEndpoints payments = new PayEndpoints();
    public final SocialEndpoints social = new SocialEndpoints();

    private StandInServer(String appKey) throws IOException, JSONException {
        this.appKey = appKey;
        this.parameters = new JSONObject(resource("standin/online_parameters.json"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", this::serve);
        registerCoreEndpoints();
        accounts.register(this);
        payments.register(this);
        social.register(this, accounts);
    }

    /**
     * Starts the server with the demo app's key.
     */
    public static StandInServer start() {
        return start(APP_KEY);
    }

    /**
     * Starts the server with another key: it then refuses the demo app's signs.
     */
    public static StandInServer start(String appKey) {
        try {
            StandInServer standIn = new StandInServer(appKey);
            standIn.server.start();
            return standIn;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Stand-in server can't start: " + e, e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * @return the accepted requests to the path (such as "/v1/crash_report.do"), oldest first
     */
    public synchronized List<Map<String, String>> requests(String path) {
        List<Map<String, String>> list = received.get(path);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    /**
     * @return how many requests reached the path, refused ones included
     */
    public synchronized int attempts(String path) {
        return attempts.getOrDefault(path, 0);
    }

    /**
     * Changes one online parameter for the loads that follow.
     */
    public synchronized void setParameter(String key, Object value) throws JSONException {
        parameters.put(key, value);
    }

    // ---------------------------------------------------------------- endpoints

    private void registerCoreEndpoints() {
        signedLikeHttpTask("/v1/client_parameter.do", new String[0], params -> {
            synchronized (this) {
                return ok(new JSONObject(parameters.toString()));
            }
        });
        signedLikeHttpTask("/v1/install_campaign.do", new String[]{"channel"}, params -> ok(new JSONObject()));
        signedLikeHttpTask("/v1/install_referrer.do", new String[]{"referrer"}, params -> ok(new JSONObject()));
        signedLikeHttpTask("/v1/track_event.do", new String[]{"event", "eventId", "value", "platform", "fingerId",
                "publishChannel", "deviceId", "sessionId", "appSessionId", "userId", "gameUserId", "serverId", "level",
                "sdkTime", "collectionInfo", "context"}, params -> ok(new JSONObject().put("eventId", params.get("eventId"))));
        endpoint("/v1/crash_report.do", p -> p.get("sdkId") + p.get("sdkVer") + p.get("patchId") + p.get("patchVer")
                + p.get("os") + p.get("osVersion") + p.get("mobileModel") + p.get("packageId") + p.get("packageVerName")
                + p.get("packageVerCode") + p.get("clientId") + p.get("appId") + appKey + p.get("userId")
                + p.get("crashTimestamp"), params -> new JSONObject().put("code", 200).put("message", "Report received"));
    }

    /**
     * An endpoint the SDK calls through HttpTask (sign type 0): the sign covers the common fields,
     * then the custom ones in the order the SDK puts them; a field the SDK leaves out is skipped.
     */
    public void signedLikeHttpTask(String path, String[] customOrder, Handler handler) {
        endpoint(path, p -> {
            StringBuilder source = new StringBuilder(p.get("appId") + appKey + p.get("sdkVer") + "android" + p.get("os")
                    + "android" + "android" + p.get("clientId"));
            for (String key : customOrder) {
                if (p.containsKey(key)) {
                    source.append(p.get(key));
                }
            }
            return source.toString();
        }, handler);
    }

    public synchronized void endpoint(String path, Function<Map<String, String>, String> signSource, Handler handler) {
        endpoints.put(path, new Endpoint(signSource, handler));
    }

    public static JSONObject ok(JSONObject body) throws JSONException {
        return body.put("code", 200).put("msg", "success");
    }

    public static JSONObject fail(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    // ---------------------------------------------------------------- transport

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String body;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/pages/")) {
                body = resource("standin" + path);
                type = "text/html; charset=utf-8";
            } else {
                body = answer(path.startsWith(BASE_PATH) ? path.substring(BASE_PATH.length()) : path,
                        parseForm(read(exchange.getRequestBody()))).toString();
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"code\":500,\"msg\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String path, Map<String, String> params) throws JSONException {
        Endpoint endpoint;
        synchronized (this) {
            attempts.merge(path, 1, Integer::sum);
            endpoint = endpoints.get(path);
        }
        if (endpoint == null) {
            return fail(404, "No such endpoint: " + path);
        }
        if (!APP_ID.equals(params.get("appId"))) {
            return fail(4001, "Unknown app");
        }
        if (!md5(endpoint.signSource.apply(params)).equals(params.get("osign"))) {
            return fail(4002, "Bad sign");
        }
        synchronized (this) {
            received.computeIfAbsent(path, k -> new ArrayList<>()).add(params);
        }
        return endpoint.handler.handle(params);
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    static String resource(String name) throws IOException {
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("Missing " + name);
            }
            return read(in);
        }
    }
}
