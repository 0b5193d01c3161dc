/*
 * Holds the SDK's shared constants: two relative request paths, a few numeric settings, login
 * extra keys, flags and a long list of string keys grouped by feature. Every field is a public
 * static final String or int, so the compiler copies each value into the classes that read it, and
 * a changed value only takes effect in code recompiled against this class. For the string keys,
 * the value is what is used at runtime, so two constants should share a value only when they are
 * meant to address the same entry.
 */
package com.wa.sdk.common;

/**
 * 配置参数，所有{@code flag}和{@code EXTRA_KEY}有关的
 */
public final class WAConfig {

    /**
     * Private and empty, so the class cannot be instantiated and serves only as a holder for its
     * constants.
     */
    private WAConfig() {
        // do nothing
    }
    /**
     * The value 3 carries no unit here; its meaning is set by the code that reads it.
     */
    public static final int PAY_REORDER_DELAY_DEFAULT = 3;
    /**
     * A constant expression that the compiler folds to 15, so only 15 exists at runtime. Changing
     * either factor changes the result; for example, 3*10 would give 30.
     */
    public static final int PAYMENT_REPORT_TIME = 3*5;
    /**
     * Both request paths begin with a slash and contain no scheme or host, so they are relative
     * paths. The create-order path sits under /v3 and the query path under /v1.
     */
    public static final String URL_CREATE_ORDER = "/v3/pay/create_order.do";
    public static final String URL_YSDK_QUERY_PAY = "/v1/pay/ysdk_query_pay.do";

    /**
     * 登陆相关Extra Key
     */
    public static final String LOGIN_EXTRA_KEY_SWITCH_LOGIN = "switchLogin";
    /**
     * The login extra keys are short camelCase words, unlike the snake_case keys further down.
     * They must match exactly, including case, wherever they are read.
     */
    public static final String LOGIN_EXTRA_KEY_REAL_EXTRA_INFO = "realExtInfo";
    public static final String LOGIN_EXTRA_KEY_PLATFORM = "platform";




    /* Flag */
    public static final String FB_OPEN_GRAPH_CREATE_OBJECT_KEY = "fbsdk:create_object";
    public static final String DEEP_LINK_TARGET_INVITE = "user_invite";

    public static final String SP_KEY_CLIENT_ID = "wa_sdk_client_id";

    // Patch
    public static final String SP_KEY_ENABLE_EXTEND = "wa_sdk_enable_extend";
    // 绑定账号
    public static final String SP_KEY_ENABLE_BIND_ACCOUNT = "wa_sdk_enable_bind_account";
    /**
     * Bind and unbind switches are separate keys, so each can be set independently of the other.
     */
    public static final String SP_KEY_ENABLE_UNBIND_ACCOUNT = "wa_sdk_enable_unbind_account";
    // 客户端WEB登录之类的 patch包的安装标识
    public static final String SP_KEY_ENABLE_PATCH = "wa_sdk_enable_patch";
    // 用户中心的一个开关
    public static final String SP_KEY_USER_CENTER_STATUS = "wa_sdk_user_center_status";
    /**
     * 注销账号相关
     */
    public static final String SP_KEY_DELETING_ACCOUNT_REMIND = "sp_key_deleting_account_remind";
    /**
     * The account-deletion keys all begin with sp_key_, unlike the wa_sdk_ keys above, and each
     * value repeats its constant name in lower case.
     */
    public static final String SP_KEY_ACCOUNT_DELETE_BUFFER_DAYS = "sp_key_account_delete_buffer_days";
    public static final String SP_KEY_DELETE_ACCOUNT_PROTOCOL_URL = "sp_key_delete_account_protocol_url";
    public static final String SP_KEY_IS_OPEN_ACCOUNT_DELETE = "sp_key_is_open_account_delete";

    public static final String SP_KEY_IS_RECHARGE_CENTER_PAY = "sp_key_is_recharge_center_pay";
    public static final String SP_KEY_IS_OPEN_EVENT_SEND = "sp_key_is_open_event_send";

    public static final String SP_KEY_RECHARGE_CENTER_ICON = "sp_key_recharge_center_icon";
    /**
     * Keep these login keys spelled exactly as they are: the user id and user name values contain
     * wa_sdk twice while the token value contains it once, and any change would address a
     * different entry.
     */
    public static final String SP_KEY_LOGIN_WA_USER_ID = "wa_sdk_login_wa_sdk_user_id";
    public static final String SP_KEY_LOGIN_WA_TOKEN = "wa_sdk_login_wa_token";
    public static final String SP_KEY_LOGIN_WA_USER_NAME = "wa_sdk_login_wa_sdk_user_name";

    /**
     * 用户中心的 flow 标识
     */
    public static final String SP_KEY_LOGIN_FLOW = "wa_sdk_login_flow";

    // RSA Key
    public static final String PROPERTY_HW_GAME_PUBLIC_KEY = "hwGamePublicKey";
    public static final String PROPERTY_HW_PAY_PUBLIC_KEY = "hwPayRsaPublic";

    // Local Config
    public static final String SP_KEY_FB_SECRET_KEY = "wa_sdk_fb_secret_key";
    /**
     * The name wa_sdk_config also appears in the WACommonProxy documentation of
     * getInviteRewardStatusSPKey. It differs from SHARE_PRE_LOGIN_CONFIG and
     * SHARE_PRE_UMP_TEST_CONFIG, which name separate groups.
     */
    public static final String SHARE_PRE_CONFIG = "wa_sdk_config";


    /**
     * Property keys for three URLs, without the sp_key_ or wa_sdk_ prefixes that the stored keys
     * use.
     */
    public static final String PROPERTY_CN_CHILD_PRIVACY_URL = "cn_child_privacy_url";
    public static final String PROPERTY_CN_USER_POLICY_URL = "cn_user_policy_url";
    public static final String PROPERTY_CN_PRIVACY_URL = "cn_privacy_url";


    public static final String SP_KEY_AD_VIDEO_CACHE_EXPIRED_TIME = "wa_sdk_ad_video_cache_expired_time";
    public static final String SP_KEY_AD_VIDEO_CACHE_COUNT = "wa_sdk_ad_video_cache_count";

    public static final String SP_KEY_LOGIN_PLATFORM_USER_ID = "wa_sdk_login_platform_user_id";
    public static final String SP_KEY_LOGIN_PLATFORM_EMAIL = "wa_sdk_login_platform_email";
    public static final String SP_KEY_LOGIN_PLATFORM_TOKEN = "wa_sdk_login_platform_token";
    public static final String SP_KEY_LOGIN_PLATFORM_REFRESH_TOKEN = "wa_sdk_login_platform_refresh_token";
    public static final String SP_KEY_LOGIN_PLATFORM_NICKNAME = "wa_sdk_login_platform_nickname";
    public static final String SP_KEY_LOGIN_PLATFORM_PICTURE = "wa_sdk_login_platform_picture";
    /**
     * This value, wa_sdk_login_platform, is also the start of the six values above it, so a search
     * of keys by that prefix would match all seven.
     */
    public static final String SP_KEY_LOGIN_PLATFORM = "wa_sdk_login_platform";

    /**
     * AppsFlyer
     */
    public static final String SP_KEY_USER_EVENTS_PREFIX = "sp_key_user_events_";
    public static final String SP_KEY_AF_TEMPLATE_ID = "sp_key_af_template_id";
    /**
     * These two prefix values end in an underscore, as does SP_KEY_USER_EVENTS_PREFIX above, so
     * any text appended to them stays separated from the fixed part.
     */
    public static final String SP_KEY_AF_DEEP_LINK_DATA_PREFIX = "sp_key_af_deep_link_data_";
    public static final String SP_KEY_DEEP_LINK_UPLOAD_FLAG_PREFIX = "sp_key_deep_link_upload_flag_";

    public static final String SP_KEY_REAL_NAME_FAILURE_CONTROL = "sp_key_real_name_failure_control";
    public static final String SP_KEY_LOGIN_REAL_NAME_AUTH_SWITCH = "sp_key_login_real_name_auth_switch";
    public static final String SP_KEY_PAYMENT_REAL_NAME_AUTH_SWITCH = "sp_key_payment_real_name_auth_switch";

    public static final String SP_KEY_MOBILE_COUNTRY = "wa_sdk_mobile_country";

    public static final String SP_KEY_KEY_LEVELS = "sp_key_key_levels";

    public static final String SP_KEY_CONSENT_NOTICE_ID = "sp_key_consent_notice_id";


    public static final String SP_KEY_LOGIN_EMAIL_FAILURE_TIMES = "sp_key_login_email_failure_times";
    public static final String SP_KEY_LOGIN_EMAIL_FROZEN_TIME = "sp_key_login_email_frozen_time";

    public static final String SP_KEY_ANONYMOUS_AUTO_LOGIN_SWITCH = "sp_key_anonymous_auto_login_switch";
    public static final String SP_KEY_ANONYMOUS_LOGIN_BIND_ALERT_SWITCH = "sp_key_anonymous_login_bind_alert_switch";

    public static final String SP_KEY_GHW_EVENT_FIRST_ENTER = "sp_key_ghw_event_first_enter";

    public static final String SP_KEY_OPEN_URL = "sp_key_open_url";


    public static final String SP_KEY_PLATFORM_PACKAGE_TYPE = "sp_key_platform_package_type";
    public static final String SP_KEY_PLATFORM_CLIENT_KEY = "sp_key_platform_client_key";
    public static final String SP_KEY_PLATFORM_GAME_ID = "sp_key_platform_game_id";
    public static final String SP_KEY_PLATFORM_LOGIN_URL = "sp_key_platform_login_url";

    /**
     * SP_KEY_CUSTOMER_SERVICE_SWITCH and its _v2 variant below hold different values, so both
     * entries can exist at the same time.
     */
    public static final String SP_KEY_GAME_REVIEW_SWITCH = "wa_sdk_game_review_switch";
    public static final String SP_KEY_CUSTOMER_SERVICE_SWITCH = "wa_sdk_customer_service_switch";
    public static final String SP_KEY_GAME_REVIEW_KEFU_ENTRANCE_ID = "wa_sdk_game_review_kefu_entrance_id";
    public static final String SP_KEY_CUSTOMER_SERVICE_ENTRANCE_ID = "wa_sdk_customer_service_entrance_id";
    public static final String SP_KEY_CUSTOMER_SERVICE_SWITCH_V2 = "wa_sdk_customer_service_switch_v2";

    public static final String SP_KEY_PATCH_VERSION = "wa_sdk_patch_version";
    public static final String SP_KEY_PATCH_ID = "wa_sdk_patch_id";
    /**
     * the fb permissions
     */
    public static final String SP_KEY_FB_PERMISSIONS = "sp_key_fb_permissions";
    /**
     * 发行渠道
     */
    public static final String SP_KEY_PUBLISHER = "sp_key_publisher";

    /**
     * Sp短链相关
     */
    public static final String SP_KEY_SHORT_URL_RANDOM_CODE = "sp_key_short_url_random_code";

    /**
     * 防止多次点击的间隔（毫秒）
     */
    public static final int PREVENT_MULTIPLE_TAP_TIME = 1000;

    /**
     * 自定义配置
     */
    public static final String SHARE_PRE_LOGIN_CONFIG = "wa_sdk_login_config";

    /**
     * UMP 测试配置
     */
    public static final String SHARE_PRE_UMP_TEST_CONFIG = "wa_sdk_ump_test_config";
    /**
     * The four UMP test keys share the wa_sdk_ump_test_ prefix of their group name,
     * SHARE_PRE_UMP_TEST_CONFIG.
     */
    public static final String SP_KEY_UMP_TEST_DEVICE_ID = "wa_sdk_ump_test_device_id";
    public static final String SP_KEY_UMP_TEST_DEBUG = "wa_sdk_ump_test_debug";
    public static final String SP_KEY_UMP_TEST_EEA = "wa_sdk_ump_test_eea";
    public static final String SP_KEY_UMP_TEST_RESET = "wa_sdk_ump_test_reset";

    /**
     * 悬浮窗
     */
    public static final String SP_KEY_FLOATING_PAGE_SWITCH="sp_key_floating_page_switch";
    /**
     * All the floating keys below share the sp_key_floating_ prefix with
     * SP_KEY_FLOATING_PAGE_SWITCH above.
     */
    public static final String SP_KEY_FLOATING_PAGE_CONTROL="sp_key_floating_page_control";
    public static final String SP_KEY_FLOATING_PAGE_DAY="sp_key_floating_page_day";
    public static final String SP_KEY_FLOATING_PAGE_URL="sp_key_floating_page_url";
    public static final String SP_KEY_FLOATING_PAGE_FIRST_SHOW="sp_key_floating_page_first_show";
    public static final String SP_KEY_FLOATING_PAGE_AUTO_OPEN = "sp_key_floating_page_auto_open";
    public static final String SP_KEY_FLOATING_WINDOW_AUTO_SHOW_DATE = "sp_key_floating_window_auto_show_date";
    public static final String SP_KEY_FLOATING_PAGE_REFRESH_AUTO_OPEN = "sp_key_floating_page_refresh_auto_open";
    public static final String SP_KEY_FLOATING_LOCAL_REFRESH_AUTO_OPEN = "sp_key_floating_local_refresh_auto_open";
    public static final String SP_KEY_FLOATING_BUTTON_FULL_SHOW_DATE = "sp_key_floating_button_full_show_date";
    public static final String SP_KEY_FLOATING_DO_NOT_REMIND = "sp_key_floating_do_not_remind";

}
