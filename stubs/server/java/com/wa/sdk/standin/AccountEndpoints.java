package com.wa.sdk.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * STAND-IN part of {@link StandInServer}: the players' accounts, their logins and the codes sent to
 * them. Each account is kept in memory; a verification code is made per request, and a test reads
 * it with {@link #codeSentTo(String)}. It never asks for a picture (graph) code.
 */
public class AccountEndpoints {
    /**
     * One player's account.
     */
    static class Account {
        final String userId;
        String userName;
        String email = "";
        String mobile = "";
        String password = "";
        String platform;
        boolean guest;
        String deleteApplied = "";
        String roleData = "";
        String realName = "";
        String idNumber = "";
        int realNameStatus = 1;
        int age = -1;

        Account(String userId, String platform) {
            this.userId = userId;
            this.platform = platform;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    /** Key: "platform:platform user id", "guest:key", "mobile:number" or "email:address". */
    private final Map<String, Account> byKey = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, Boolean> expiredTokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    private final Random random = new Random();
    private int nextUserId = 10001;

    void register(StandInServer server) {
        server.signedLikeHttpTask("/v1/login/login_types.do", new String[0], p -> StandInServer.ok(loginTypes()));
        server.signedLikeHttpTask("/v1/login/login.do", new String[]{"platform", "platformUserId", "platformToken", "extInfo"},
                this::platformLogin);
        server.signedLikeHttpTask("/v1/login/token_login.do", new String[]{"ghwToken"}, p -> {
            synchronized (this) {
                JSONObject refused = checkToken(p.get("ghwToken"));
                return refused != null ? refused : login(tokens.get(p.get("ghwToken")), p.get("ghwToken"), false);
            }
        });
        server.signedLikeHttpTask("/v1/login/refresh_token.do", new String[]{"ghwToken"}, this::refreshToken);
        server.signedLikeHttpTask("/v1/login/send_mobile_code.do", new String[]{"mobile", "type"},
                p -> sendCode(p.get("mobile")));
        server.signedLikeHttpTask("/v1/login/send_email_code.do", new String[]{"email", "type"},
                p -> sendCode(p.get("email")));
        server.signedLikeHttpTask("/v1/login/mobile_login.do", new String[]{"mobile", "password", "code", "graphCode",
                "extInfo", "enableCache"}, this::mobileLogin);
        server.signedLikeHttpTask("/v1/login/email_login.do", new String[]{"email", "password", "graphCode", "extInfo",
                "enableCache"}, this::emailLogin);
        server.signedLikeHttpTask("/v1/login/register.do", new String[]{"email", "password", "code", "graphCode",
                "extInfo", "enableCache"}, this::registerEmail);
        server.signedLikeHttpTask("/v1/login/reset_password.do", new String[]{"mobile", "email", "code", "graphCode",
                "type"}, this::checkResetCode);
        server.signedLikeHttpTask("/v1/login/update_password.do", new String[]{"account", "mobile", "email", "password",
                "code", "type", "enableCache"}, this::updatePassword);
        server.signedLikeHttpTask("/v4/binding.do", new String[]{"ghwToken", "account", "mobile", "email", "password",
                "code", "type", "autoRegister"}, this::bind);
        server.signedLikeHttpTask("/v1/account/unbind.do", new String[]{"ghwToken", "platform", "platformUserId"},
                this::unbind);
        server.signedLikeHttpTask("/v1/account/bound_accounts.do", new String[]{"ghwToken"}, this::boundAccounts);
        server.signedLikeHttpTask("/v1/account/delete_request.do", new String[]{"ghwToken"}, this::requestDelete);
        server.signedLikeHttpTask("/v1/account/delete_cancel.do", new String[]{"ghwToken", "userId"}, this::cancelDelete);
        server.signedLikeHttpTask("/v1/account/role_data.do", new String[]{"ghwToken", "userId", "roleData"}, p ->
                withAccount(p, account -> {
                    account.roleData = p.get("roleData");
                    return StandInServer.ok(new JSONObject());
                }));
        server.signedLikeHttpTask("/v2/link/recharge_center.do", new String[]{"ghwToken", "userId", "type", "productId",
                "serverId", "gameUserId", "nickName"}, this::rechargeCenter);
        server.signedLikeHttpTask("/v1/account/real_name.do", new String[]{"ghwToken", "realName", "idNumber"},
                this::realName);
    }

    /**
     * Work on the account whose token the request carries.
     */
    interface AccountWork {
        JSONObject on(Account account) throws JSONException;
    }

    synchronized JSONObject withAccount(Map<String, String> p, AccountWork work) throws JSONException {
        JSONObject refused = checkToken(p.get("ghwToken"));
        return refused != null ? refused : work.on(tokens.get(p.get("ghwToken")));
    }

    /**
     * @return the account's data that the game role was last given
     */
    public synchronized String roleDataOf(String userId) {
        return accounts.get(userId).roleData;
    }

    /**
     * @return the last verification code sent to the mobile number or email address
     */
    public synchronized String codeSentTo(String account) {
        return codes.get(account);
    }

    /**
     * Opens an account whose mobile number and password log in, as a player who registered before.
     *
     * @return its user id
     */
    public synchronized String addMobileAccount(String mobile, String password) {
        Account account = create("mobile:" + mobile, "WINGA");
        account.mobile = mobile;
        account.password = password;
        return account.userId;
    }

    /**
     * Makes the token expired: the SDK must renew it before it works again.
     */
    public synchronized void expireToken(String token) {
        if (tokens.containsKey(token)) {
            expiredTokens.put(token, true);
        }
    }

    /**
     * Ends every login of the account: its tokens can't be used or renewed; an expired one is still
     * answered as expired.
     */
    public synchronized void revokeTokens(String userId) {
        tokens.values().removeIf(account -> account.userId.equals(userId));
    }

    /**
     * @return the refusal of a token that is unknown (4014) or expired (4013), or null
     */
    synchronized JSONObject checkToken(String token) throws JSONException {
        if (expiredTokens.containsKey(token)) {
            return StandInServer.fail(4013, "Login token has expired");
        }
        if (!tokens.containsKey(token)) {
            return StandInServer.fail(4014, "Login token is not valid");
        }
        return null;
    }

    private static JSONObject loginTypes() throws JSONException {
        JSONArray types = new JSONArray();
        for (String platform : new String[]{"WINGA", "GUEST", "FACEBOOK", "GOOGLE", "QQ", "WECHAT"}) {
            types.put(new JSONObject().put("platform", platform)
                    .put("logoUrl", "http://127.0.0.1:" + StandInServer.PORT + "/pages/logo_" + platform.toLowerCase() + ".png")
                    .put("official", false));
        }
        return new JSONObject().put("loginTypes", types).put("enableLoginBack", true);
    }

    private Account create(String key, String platform) {
        Account account = new Account(String.valueOf(nextUserId++), platform);
        account.userName = "player" + account.userId;
        accounts.put(account.userId, account);
        byKey.put(key, account);
        return account;
    }

    /**
     * A login answer with a new token.
     */
    private JSONObject login(Account account, boolean created) throws JSONException {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return login(account, token, created);
    }

    private JSONObject login(Account account, String token, boolean created) throws JSONException {
        return StandInServer.ok(new JSONObject().put("userId", account.userId).put("token", token)
                .put("platform", account.platform).put("userName", account.userName).put("email", account.email)
                .put("isBindMobile", !account.mobile.isEmpty()).put("isBindAccount", boundKeys(account).isEmpty() ? 0 : 1).put("isGuestAccount", account.guest ? 1 : 0)
                .put("isFirstLogin", created).put("userRealNameStatus", account.realNameStatus).put("age", account.age));
    }

    private synchronized JSONObject platformLogin(Map<String, String> p) throws JSONException {
        String platform = p.get("platform");
        if ("GUEST".equals(platform)) {
            String key = "guest:" + (p.get("platformUserId").isEmpty() ? p.get("clientId") : p.get("platformUserId"));
            Account account = byKey.get(key);
            boolean created = account == null;
            if (created) {
                account = create(key, "GUEST");
                account.guest = true;
            }
            return login(account, created);
        }
        if (p.get("platformUserId").isEmpty() || p.get("platformToken").isEmpty()) {
            return StandInServer.fail(4036, "Platform account is missing");
        }
        String key = platform + ":" + p.get("platformUserId");
        Account account = byKey.get(key);
        boolean created = account == null;
        if (created) {
            account = create(key, platform);
        }
        return login(account, created);
    }

    private synchronized JSONObject refreshToken(Map<String, String> p) throws JSONException {
        Account account = tokens.remove(p.get("ghwToken"));
        expiredTokens.remove(p.get("ghwToken"));
        if (account == null) {
            return StandInServer.fail(4014, "Login token is not valid");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return StandInServer.ok(new JSONObject().put("token", token));
    }

    private synchronized JSONObject sendCode(String account) throws JSONException {
        if (account == null || account.isEmpty()) {
            return StandInServer.fail(400, "Nowhere to send the code");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(account, code);
        return StandInServer.ok(new JSONObject());
    }

    /**
     * @return the refusal of a code that is not the one last sent, or null
     */
    synchronized JSONObject checkCode(String account, String code) throws JSONException {
        if (code == null || !code.equals(codes.get(account))) {
            return StandInServer.fail(4033, "Incorrect verification code");
        }
        codes.remove(account);
        return null;
    }

    /**
     * With a password and no code, the login of the account the number is bound to; else the code
     * sent to the number logs in, and a new number gets a new account.
     */
    private synchronized JSONObject mobileLogin(Map<String, String> p) throws JSONException {
        if (p.get("code").isEmpty() && !p.get("password").isEmpty()) {
            Account account = byKey.get("mobile:" + p.get("mobile"));
            if (account == null || !account.password.equals(p.get("password"))) {
                return StandInServer.fail(4036, "Incorrect account or password");
            }
            return login(account, false);
        }
        JSONObject refused = checkCode(p.get("mobile"), p.get("code"));
        if (refused != null) {
            return refused;
        }
        String key = "mobile:" + p.get("mobile");
        Account account = byKey.get(key);
        boolean created = account == null;
        if (created) {
            account = create(key, "WINGA");
            account.mobile = p.get("mobile");
        }
        return login(account, created);
    }

    private synchronized JSONObject emailLogin(Map<String, String> p) throws JSONException {
        Account account = byKey.get("email:" + p.get("email"));
        if (account == null || !account.password.equals(p.get("password"))) {
            return StandInServer.fail(4036, "Incorrect account or password");
        }
        return login(account, false);
    }

    private synchronized JSONObject registerEmail(Map<String, String> p) throws JSONException {
        String key = "email:" + p.get("email");
        if (byKey.containsKey(key)) {
            return StandInServer.fail(4054, "Email already registered");
        }
        JSONObject refused = checkCode(p.get("email"), p.get("code"));
        if (refused != null) {
            return refused;
        }
        Account account = create(key, "WINGA");
        account.email = p.get("email");
        account.password = p.get("password");
        return login(account, true);
    }

    private static String accountName(Map<String, String> p) {
        return p.get("email").isEmpty() ? p.get("mobile") : p.get("email");
    }

    private synchronized JSONObject checkResetCode(Map<String, String> p) throws JSONException {
        String name = accountName(p);
        if (!byKey.containsKey("email:" + name) && !byKey.containsKey("mobile:" + name)) {
            return StandInServer.fail(4036, "No such account");
        }
        JSONObject refused = checkCode(name, p.get("code"));
        if (refused != null) {
            return refused;
        }
        resetCodes.put(name, p.get("code"));
        return StandInServer.ok(new JSONObject());
    }

    private synchronized JSONObject updatePassword(Map<String, String> p) throws JSONException {
        String name = accountName(p);
        if (!p.get("code").equals(resetCodes.get(name))) {
            return StandInServer.fail(4033, "Incorrect verification code");
        }
        resetCodes.remove(name);
        Account account = byKey.containsKey("email:" + name) ? byKey.get("email:" + name) : byKey.get("mobile:" + name);
        account.password = p.get("password");
        return login(account, false);
    }

    /**
     * The keys that bind a mobile number, an email or another platform's account to the account.
     */
    private List<String> boundKeys(Account account) {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, Account> entry : byKey.entrySet()) {
            if (entry.getValue() == account && !entry.getKey().startsWith("guest:")) {
                keys.add(entry.getKey());
            }
        }
        Collections.sort(keys);
        return keys;
    }

    private synchronized JSONObject bind(Map<String, String> p) throws JSONException {
        return withAccount(p, account -> {
            String mobile = p.get("mobile");
            String email = p.get("email");
            String name = mobile.isEmpty() ? email : mobile;
            String key = (mobile.isEmpty() ? "email:" : "mobile:") + name;
            if (name.isEmpty()) {
                return StandInServer.fail(400, "Nothing to bind");
            }
            if (byKey.containsKey(key)) {
                return StandInServer.fail(mobile.isEmpty() ? 4054 : 4031, "Already bound to an account");
            }
            JSONObject refused = checkCode(name, p.get("code"));
            if (refused != null) {
                return refused;
            }
            byKey.put(key, account);
            if (mobile.isEmpty()) {
                account.email = email;
            } else {
                account.mobile = mobile;
            }
            if (!p.get("password").isEmpty()) {
                account.password = p.get("password");
            }
            return StandInServer.ok(new JSONObject().put("platform", "WINGA").put("platformUserId", name));
        });
    }

    /**
     * Unbinds the mobile number or email (platform WINGA) or the other platform's account.
     */
    private synchronized JSONObject unbind(Map<String, String> p) throws JSONException {
        return withAccount(p, account -> {
            String platform = p.get("platform");
            String id = p.get("platformUserId");
            String key = !"WINGA".equals(platform) ? platform + ":" + id : (id.contains("@") ? "email:" : "mobile:") + id;
            if (byKey.get(key) != account) {
                return StandInServer.fail(4041, "Account is not bound");
            }
            byKey.remove(key);
            if (key.startsWith("email:")) {
                account.email = "";
            } else if (key.startsWith("mobile:")) {
                account.mobile = "";
            }
            return StandInServer.ok(new JSONObject());
        });
    }

    private synchronized JSONObject boundAccounts(Map<String, String> p) throws JSONException {
        return withAccount(p, account -> {
            JSONArray list = new JSONArray();
            for (String key : boundKeys(account)) {
                String kind = key.substring(0, key.indexOf(':'));
                String id = key.substring(key.indexOf(':') + 1);
                JSONObject item = new JSONObject().put("platformUserId", id);
                if ("mobile".equals(kind) || "email".equals(kind)) {
                    item.put("platform", "WINGA").put(kind, id);
                } else {
                    item.put("platform", kind);
                }
                list.put(item);
            }
            return StandInServer.ok(new JSONObject().put("accounts", list));
        });
    }

    /**
     * The account is deleted 15 days after the request, unless the player cancels it before.
     */
    private synchronized JSONObject requestDelete(Map<String, String> p) throws JSONException {
        return withAccount(p, account -> {
            if (account.deleteApplied.isEmpty()) {
                account.deleteApplied = LocalDate.now().toString();
            }
            return StandInServer.ok(new JSONObject().put("applyDate", account.deleteApplied)
                    .put("deleteDate", LocalDate.parse(account.deleteApplied).plusDays(15).toString()));
        });
    }

    private synchronized JSONObject cancelDelete(Map<String, String> p) throws JSONException {
        return withAccount(p, account -> {
            if (!account.userId.equals(p.get("userId")) || account.deleteApplied.isEmpty()) {
                return StandInServer.fail(4061, "No deletion to cancel");
            }
            account.deleteApplied = "";
            return StandInServer.ok(new JSONObject());
        });
    }

    /**
     * The user-center link (type 1) or one product's pay link (type 2) of the player, the
     * character id that names the player's role to customer service, and the notice for it.
     */
    private synchronized JSONObject rechargeCenter(Map<String, String> p) throws JSONException {
        return withAccount(p, account -> {
            String link = "http://127.0.0.1:" + StandInServer.PORT + "/pages/center.html?user=" + account.userId
                    + "&type=" + p.get("type") + ("2".equals(p.get("type")) ? "&product=" + p.get("productId") : "");
            String characterId = StandInServer.md5(account.userId + ":" + p.get("serverId") + ":" + p.get("gameUserId"))
                    .substring(0, 8).toUpperCase(Locale.ROOT);
            return StandInServer.ok(new JSONObject().put("shortUrl", link).put("randomCode", characterId)
                    .put("userCenterInfo", "Hello " + p.get("nickName") + ", give customer service your character ID "
                            + characterId + " and UID " + account.userId + "."));
        });
    }

    /**
     * The first check verifies the account with the name and ID card number (status 3 adult, 2
     * under age, from the birth date in the number); later checks must match them.
     */
    private synchronized JSONObject realName(Map<String, String> p) throws JSONException {
        return withAccount(p, account -> {
            if (account.realName.isEmpty()) {
                LocalDate born = LocalDate.parse(p.get("idNumber").substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
                account.realName = p.get("realName");
                account.idNumber = p.get("idNumber").toUpperCase(Locale.ROOT);
                account.age = Period.between(born, LocalDate.now()).getYears();
                account.realNameStatus = account.age >= 18 ? 3 : 2;
            } else if (!account.realName.equals(p.get("realName"))
                    || !account.idNumber.equalsIgnoreCase(p.get("idNumber"))) {
                return StandInServer.fail(4090, "The name and ID number are not the account's");
            }
            return StandInServer.ok(new JSONObject().put("userRealNameStatus", account.realNameStatus)
                    .put("age", account.age));
        });
    }
}
