/*
 * Gathers the SDK's shared constant values, such as SDK type flags, channel and publisher strings,
 * gender codes, request types, currency codes, permission names, status codes for real-name checks
 * and payment, and module and channel codes. The module and channel strings act as lookup keys:
 * WAApplication passes MODULE_CORE to getComponentsByModule, and WAAdMobPublicProxy passes
 * CHANNEL_ADMOB with MODULE_AD to the component factory. All fields are compile-time constants, so
 * callers inline their values, and changing one means recompiling the classes that use it.
 */
package com.wa.sdk;

public class WAConstants {

    // SDK constants
    public static final String TAG = "WA_INTERFACE_" + WASdkInterfaceVersion.BUILD;
    /**
     * Key string for the SDK type value, which takes WA_SDK_TYPE_FR (0) or WA_SDK_TYPE_CN (1).
     */
    public static final String SP_KEY_WA_SDK_TYPE = "wa_sdk_type";
    public static final int WA_SDK_TYPE_FR = 0;
    public static final int WA_SDK_TYPE_CN = 1;
    public static final String OFFICIAL_CHANNEL_R2 = "Rtwogames";
    public static final String CHANNEL_CONFIG_MARK = "com.wa.sdk.CHANNEL_CONFIG_MARK";
    public static final String CHANNEL_R2 = "R2_INTEGRATION";
    public static final String CHANNEL_GHG = "GHG_INTEGRATION";
    public static final String OFFICIAL_CHANNEL_GHG = "Site";
    public static final String PUBLISHER_GHW = "GHW";
    public static final String PUBLISHER_F5 = "F5";
    public static final String PUBLISHER_NTPG = "NTPG";
    /**
     * Android matches intent actions by exact string, so sender and receiver must both use this
     * constant unchanged.
     */
    public static final String ACTION_NOTIFICATION_OPENED = "com.wa.sdk.push.intent.NOTIFICATION_OPENED";

    // gender constants
    public static final int GENDER_FEMALE = 0;
    /**
     * Codes 0, 1 and 2 are distinct, and UNKNOWN (2) serves as the value when neither of the
     * others applies.
     */
    public static final int GENDER_MALE = 1;
    public static final int GENDER_UNKNOWN = 2;

    // PAGE request constants
    public static final String REQUEST_INVITE = "INVITE";
    public static final String REQUEST_REQUEST = "REQUEST";
    public static final String REQUEST_GIFT_ASK = "GIFT_ASK";
    public static final String REQUEST_GIFT_SEND = "GIFT_SEND";

    // currency
    public static final String CURRENCY_USD = "USD";
    public static final String CURRENCY_CNY = "CNY";
    public static final String CURRENCY_JPY = "JPY";
    public static final String CURRENCY_HKD = "HKD";
    public static final String CURRENCY_EUR = "EUR";
    public static final String CURRENCY_KRW = "KRW";
    public static final String CURRENCY_VND = "VND";
    public static final String CURRENCY_KPW = "KPW";
    public static final String CURRENCY_BRL = "BRL";
    public static final String CURRENCY_CAD = "CAD";
    public static final String CURRENCY_GBP = "GBP";
    /**
     * Holds the same kind of three-letter code as the CURRENCY_ constants above, though its name
     * has no CURRENCY_ prefix.
     */
    public static final String TWD = "TWD";

    // event action names
    public static final String COM_WA_SDK_INTERFACE_ENABLE_AND = "com.wa.sdk.interface.ENABLE_AND";
    public static final String COM_WA_SDK_INTERFACE_ENABLE_IM = "com.wa.sdk.interface.ENABLE_IM";

    // facebook permissions
    @Deprecated
    public static final String FB_PERMISSION_PUBLISH_ACTIONS = "publish_actions";
    /**
     * Standard login permission names, passed as plain strings.
     */
    public static final String FB_PERMISSION_USER_FRIENDS = "user_friends";
    public static final String FB_PERMISSION_PUBLIC_PROFILE = "public_profile";
    // game addiction
    public static final int GAME_ADDICTION_UNKNOWN = -1;
    /**
     * Only UNKNOWN (-1) and OPEN (1) are defined, so a stored 0 matches neither.
     */
    public static final int GAME_ADDICTION_OPEN = 1;
    // payment real name auth settings
    public static final int PAYMENT_REAL_NAME_AUTH_ON = 1;
    /**
     * Uses 1 for on and 0 for off, the reverse sign convention of the pay channel status below.
     */
    public static final int PAYMENT_REAL_NAME_AUTH_OFF = 0;
    // advertisment
    public static final int CLOSE_AD_BEFORE_PLAY_VIDEO = 0;
    /**
     * Codes 0, 1 and 2 order the close moment before, during and after video playback.
     */
    public static final int CLOSE_AD_IN_PLAYING_VIDEO = 1;
    public static final int CLOSE_AD_AFTER_PLAY_VIDEO = 2;
    // login flow
    public static final int LOGIN_FLOW_TYPE_DEFAULT = 1;
    public static final int LOGIN_FLOW_TYPE_REBIND = 2;
    // real name auth
    public static final int REAL_NAME_TYPE_NONE = 0;
    public static final int REAL_NAME_STATUS_UNKNOWN = -1;
    /**
     * Status codes run from -1 (unknown) to 3. YES is 0, so an int field left at Java's default
     * reads as YES.
     */
    public static final int REAL_NAME_STATUS_YES = 0;
    public static final int REAL_NAME_STATUS_NO = 1;
    /**
     * Code 2 stays defined for existing callers, and its use raises compiler deprecation warnings.
     */
    @Deprecated
    public static final int REAL_NAME_STATUS_YES_MINOR = 2;
    public static final int REAL_NAME_STATUS_YES_IDENTIFYING = 3;
    public static final int REAL_NAME_AGE_UNKNOWN = -1;
    /**
     * UNKNOWN (-1) lies outside any real age value, so it cannot be confused with ADULT (18).
     */
    public static final int REAL_NAME_AGE_ADULT = 18;
    /**
     * Three login modes: 0 off, 1 forced, 2 tip.
     */
    public static final int LOGIN_REAL_NAME_AUTH_OFF = 0;
    public static final int LOGIN_REAL_NAME_AUTH_ON_FORCE = 1;
    public static final int LOGIN_REAL_NAME_AUTH_ON_TIP = 2;
    // pay
    public static final int PAY_CHANNEL_STATUS_OPEN = 1;
    /**
     * Open is 1 and closed is -1, so 0 matches neither state.
     */
    public static final int PAY_CHANNEL_STATUS_CLOSED = -1;

    public static final int PAY_METHOD_NATIVE = 1;
    public static final int PAY_METHOD_GHGP = 2;
    public static final int PAY_METHOD_WS_PAYMENT_CENTER = 3;
    /**
     * SANDBOX (99) sits apart from the consecutive codes 1 to 3.
     */
    public static final int PAY_METHOD_SANDBOX = 99;


    // SDK modules
    public static final String MODULE_USER = "USR";
    public static final String MODULE_SOCIAL = "SOC";
    public static final String MODULE_PAY = "PAY";
    public static final String MODULE_TRACK = "TRA";
    public static final String MODULE_LOGIN_TRACK = "LOGINCSC";
    /**
     * MODULE_CSC and CHANNEL_CSC share the value "CSC", and MODULE_AD and CHANNEL_AD share "AD",
     * so a raw string alone cannot tell which constant produced it.
     */
    public static final String MODULE_CSC = "CSC";
    public static final String MODULE_COMMON = "CMN";
    public static final String MODULE_CORE = "CORE";
    public static final String MODULE_AD = "AD";
    public static final String MODULE_CMP = "CMP";
    public static final String MODULE_CMP_VENDOR = "CMP_VENDOR";
    // SDK modules end

    // SDK channels
    public static final String CHANNEL_GHGL = "GHGL";
    public static final String CHANNEL_GHGP = "GHGP";
    public static final String CHANNEL_WA = "WINGA";
    public static final String CHANNEL_APW = "WAAPW";
    public static final String CHANNEL_HUP = "WAHUP";
    /**
     * A module code placed among the channel codes, like MODULE_APP_WALL and MODULE_HUP.
     * MODULE_APP_WALL ("APW") and CHANNEL_APW ("WAAPW") hold different strings.
     */
    public static final String MODULE_PUSH = "PUSH";
    public static final String CHANNEL_GOOGLE = "GOOGLE";
    public static final String CHANNEL_FACEBOOK = "FACEBOOK";
    public static final String CHANNEL_APPLE = "APPLE";
    public static final String CHANNEL_TWITTER = "TWITTER";
    public static final String MODULE_APP_WALL = "APW";
    public static final String MODULE_HUP = "HUP";
    public static final String CHANNEL_WECHAT = "WECHAT";
    public static final String CHANNEL_QQ = "QQ";
    public static final String CHANNEL_VK = "VK";
    public static final String CHANNEL_INSTAGRAM = "INSTAGRAM";
    public static final String CHANNEL_VIVO = "VIVO";
    public static final String CHANNEL_XIAOMI = "XIAOMI";
    public static final String CHANNEL_OPPO = "OPPO";
    public static final String CHANNEL_MEIZU = "MEIZU";
    public static final String CHANNEL_APPSFLYER = "APPSFLYER";
    public static final String CHANNEL_CSC = "CSC";
    public static final String CHANNEL_FIREBASE = "FIREBASE";
    public static final String CHANNEL_GUEST = "GUEST";
    public static final String CHANNEL_AD = "AD";
    /**
     * WAAdMobPublicProxy passes this component name together with MODULE_AD.
     */
    public static final String CHANNEL_ADMOB = "ADMOB";
    public static final String CHANNEL_CHARTBOOST = "CHARTBOOST";
    public static final String CHANNEL_UC = "UC";
    public static final String CHANNEL_QIHU360 = "QIHU360";
    public static final String CHANNEL_YSDK = "YSDK";
    public static final String CHANNEL_YSDK_WX = "YSDK_WX";
    public static final String CHANNEL_YSDK_QQ = "YSDK_QQ";
    public static final String CHANNEL_H5_PLATFORM = "H5_PLATFORM";

    public static final String CHANNEL_APTOIDE = "APTOIDE";
    public static final String CHANNEL_APPSELF = "APPSELF";
    public static final String CHANNEL_BAIDU = "BAIDU";
    public static final String CHANNEL_NOWGG = "NOWGG";
    public static final String CHANNEL_LEIDIAN = "LEIDIAN";
    public static final String CHANNEL_HUAWEI = "HUAWEI";
    public static final String CHANNEL_HUAWEI_HMS = "HUAWEI_HMS";
    // SDK channels end

    private WAConstants() {

    }
}
