/*
 * Keeps SDK-wide state in one lazily created instance: app credentials and base URL from manifest
 * meta-data, device identifiers, session ids, the current user and game role, and a
 * platform-to-module map of components read from asset XML files. initialize(Context) must run
 * before most values are real. It scans the component configs, validates meta-data, opens the
 * config preferences, reads device data, builds the collection JSON, restores the login flow type
 * and creates an app session id. Before that, fields hold the constructor's placeholders, and
 * preference-backed methods rely on helpers that initialize creates. Component lookups first fold
 * platform aliases into the "GHGL" or "WINGA" keys.
 */
package com.wa.sdk.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.wa.sdk.common.WAExecutor;
import com.wa.sdk.common.WANetworkManager;
import com.wa.sdk.common.WASharedPrefHelper;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.common.utils.WAUtil;
import com.wa.sdk.track.WAITrack;
import com.wa.sdk.user.WAIUser;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * For storing and reading necessary sdk properties or invariants
 *
 */
public final class WASdkProperties {
    //SDK
    public static final String SDK_ID = "com.wa.sdk";
    /**
     * Manifest meta-data keys. checkMetaData requires APP_ID and APP_KEY; HTTP_BASE_URL and
     * CHANNEL fall back to defaults in initialize.
     */
    private static final String META_KEY_SDK_APP_ID = SDK_ID + ".APP_ID";
    private static final String META_KEY_SDK_APP_KEY = SDK_ID + ".APP_KEY";
    private static final String META_KEY_SDK_HTTP_BASE_URL = SDK_ID + ".HTTP_BASE_URL";
    private static final String META_KEY_SDK_OFFICIAL_CHANNEL = "CHANNEL";
    /**
     * Asset folder scanned by initComponents. A name such as "wa_sdk_impl_config_pay.xml" matches
     * the pattern and is merged as an implementation config, while the exact main file name ends
     * the scan.
     */
    private static final String SDK_CONFIG_FILE_PATH = "wingsdk";
    private static final String SDK_CONFIG_FILE_REGULAR_EXPRESSION = "wa_sdk_impl_config_\\w*.xml";
    private static final String SDK_CONFIG_FILE = "wa_sdk_config.xml";

    /**
     * Base URL used by initialize when the manifest has no HTTP_BASE_URL entry.
     */
    private static final String HOST_URL = "https://api.wingsdk.com/sdkapi";
    private static final String HOST_URL_CN = "https://api.wingsdk.cn/sdkapi";
    public static final String DEFAULT_PLATFORM = "android";

    /**
     * Placeholder values. VALUE_INVALID marks an unset user or game user id, and VALUE_UNKNOWN
     * marks unread device values and an unset server id; logout restores both kinds.
     */
    public static final String VALUE_INVALID = "-1";
    public static final String VALUE_UNKNOWN = "_unknown";
    public static final String VALUE_ORGANIC = "_organic";
    public static final String VALUE_OTHERS = "others";

    /**
     * Created once by getInstance under the class lock.
     */
    private static WASdkProperties mInstance;

    private boolean isRunningOnPlayGamesPC;
    private String mSdkAppId;
    private String mSdkAppKey;
    private String mSdkBaseUrl;
    private String mOfficialChannel;
    /**
     * App versionCode read in initialize; it stays 0 if the package lookup fails.
     */
    private int mPublishAppVer;
    /**
     * Either 1 or 2. Value 1 makes initialize load the stored flow type, while any other value is
     * saved instead.
     */
    private int mLoginFlowType;

    private String mSdkFingerId;
    private String mOS;
    private String mAndroidId;
    private String mClientId;
    private String mDeviceId;
    private String mMac;
    private String mUserId;
    private String mGameUserId;
    private String mGameUserNickname;
    private String mServerId;
    private Integer mLevel;
    private String mSessionId;
    /**
     * Both helpers are null until initialize creates them.
     */
    private WASharedPrefHelper mSdkConfigSPHelper;
    private WASharedPrefHelper mLoginSPHelper;
    private static final String SP_KEY_ENABLE_TRACKING = "sdk_enable_tracking";

    private String mAppSessionId;
    private String mAppPackageName;
    private String mChannel;
    private boolean mInitialized;
    private boolean mInitComponent;
    /**
     * Outer key is the platform and inner key is the module, as the lookup methods read it.
     * TreeMap keeps both levels sorted, so getComponentsByModule visits platforms in key order.
     */
    private final SortedMap<String, SortedMap<String, WAComponent>> mSupportedComponents = new TreeMap<>();
    /**
     * Device and session info as a JSON string, built by {@link #createCollectionInfo(Context)}.
     */
    private String mCollectionInfo;
    /**
     * Stays true until the first valid game user id is set, so the first-enter notification fires
     * once per process.
     */
    private boolean mIsFirstEnterGame;
    /**
     * Set when setClientId runs before the preferences exist, so that initialize saves that id
     * instead of loading a stored one.
     */
    private boolean mClientSetWithUnSave;
    private String mPlatformUserName;

    private boolean mDebugMode;
    /**
     * Free-form string properties filled by addProperty and read by getProperty.
     */
    private final Bundle mProperties;
    private String userFlag;

    private Context mApplicationContext;

    /**
     * Every identity field starts as a placeholder, so callers see "-1", "_unknown" or "" rather
     * than null before initialize.
     */
    private WASdkProperties(){
        mSdkFingerId = VALUE_UNKNOWN;
        mOS = DEFAULT_PLATFORM;
        mAppPackageName = "";
        mAndroidId = VALUE_UNKNOWN;
        mClientId = VALUE_UNKNOWN;
        mDeviceId = VALUE_UNKNOWN;
        mMac = VALUE_UNKNOWN;
        mPlatformUserName = "";
        mUserId = VALUE_INVALID;
        mGameUserId = VALUE_INVALID;
        mGameUserNickname = "";
        mServerId = VALUE_UNKNOWN;
        mLevel = 0;
        mSessionId = VALUE_UNKNOWN;
        mAppSessionId = VALUE_UNKNOWN;
        mChannel = "";
        mLoginFlowType = 1;
        mInitialized = false;
        mInitComponent = false;
        mCollectionInfo = "";
        mDebugMode = false;
        mIsFirstEnterGame = true;
        mClientSetWithUnSave = false;
        mProperties = new Bundle();
        userFlag = "";
        mApplicationContext = null;
    }

    /**
     * The class lock makes concurrent first calls share one instance.
     */
    public static WASdkProperties getInstance() {
        synchronized (WASdkProperties.class) {
            if (mInstance == null){
                mInstance = new WASdkProperties();
            }
            return mInstance;
        }
    }

    /**
     * Returns at once after a full run. mInitialized is set only at the end, so a run that throws
     * can be retried; initComponents has its own guard and does not rescan on a retry.
     */
    public void initialize(Context context) {
        if (mInitialized) {
            return;
        }
        // Only the application context is kept, so this long-lived object never holds an Activity.
        mApplicationContext = context.getApplicationContext();
        // 2.1 Read SDK configuration
        initComponents(context);
        // 2.2 Read meta data
        Bundle metaData = WAUtil.getMataDatasFromManifest(context);
        if (metaData == null || metaData.isEmpty()) {
            mInitialized = false;
            throw new IllegalStateException("Meta-data config error");
        }

        checkMetaData(metaData);

        // 2.3 SDK config preferences
        mSdkConfigSPHelper = WASharedPrefHelper.newInstance(context, "wa_sdk_config");
        // Tracking is written as enabled on every run, so a false value stored by
        // setTrackingEnable in an earlier process is reset here.
        mSdkConfigSPHelper.saveBoolean(SP_KEY_ENABLE_TRACKING, true);
        // 2.4 Read SDK or App config
        mSdkAppId = metaData.getString(META_KEY_SDK_APP_ID);
        mSdkAppKey = metaData.getString(META_KEY_SDK_APP_KEY);
        mSdkBaseUrl = metaData.getString(META_KEY_SDK_HTTP_BASE_URL, HOST_URL);
        mOfficialChannel = metaData.getString(META_KEY_SDK_OFFICIAL_CHANNEL, "");
        // 2.5 Read device info
        mOS = DEFAULT_PLATFORM;
        mAndroidId = WAUtil.getAndroidId(context);
        // A client id set before initialize is saved to preferences now; otherwise the stored or
        // generated id is fetched through WACoreProxy.
        if (mClientSetWithUnSave) {
            mSdkConfigSPHelper.saveString("wa_sdk_client_id", mClientId);
            mClientSetWithUnSave = false;
        } else {
            mClientId = WACoreProxy.getClientId(context);
        }
        LogUtil.w("WA_INTERFACE_4.10.0", "Package=" + context.getPackageName()
                + ", VerName=" + WAUtil.getApkVersionName(context)
                + ", VerCode=" + WAUtil.getApkVersionCode(context)
                + ", SHA_1=" + WAUtil.getApkSha1(context)
                + ", Facebook_KeyHash=" + WAUtil.getApkKeyHash(context));
        LogUtil.w("WA_INTERFACE_4.10.0", "appId=" + mSdkAppId
                + ", clientId=" + mClientId
                + ", package=" + (isOfficialPackage() ? "official" : "google")
                + ", channel=" + metaData.getString("CHANNEL", ""));

        mDeviceId = WAUtil.getDeviceId(context);
        // A null or empty device id becomes VALUE_UNKNOWN so that later hashes and the collection
        // JSON never hold null.
        if (mDeviceId == null || mDeviceId.length() == 0) {
            mDeviceId = VALUE_UNKNOWN;
        }
        mMac = WAUtil.getMac(context);
        mChannel = WAUtil.getChannelFromMetaInf(context, "WA");
        // 2.6 Read collection info
        mCollectionInfo = createCollectionInfo(context);
        // 2.7 Read or save login flow type

        mLoginSPHelper = WASharedPrefHelper.newInstance(context.getApplicationContext(), "wa_sdk_login_config");
        // A value of 2 set through setLoginFlowType before initialize could not be saved then,
        // because the helper was null, so it is saved here. With the default 1, a stored 2 wins,
        // and the result is 1 when nothing is stored.
        if (1 == mLoginFlowType) {
            mLoginFlowType = mLoginSPHelper.getInt("wa_sdk_login_flow", 1);
        } else {
            mLoginSPHelper.saveInt("wa_sdk_login_flow", mLoginFlowType);
        }
        //2.8 initialize the app package name and version code
        mAppPackageName = context.getPackageName();
        // On NameNotFoundException, mPublishAppVer keeps its earlier value, which is 0 on the
        // first run.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(mAppPackageName, 0);
            mPublishAppVer = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.w("GhwSdkProperties", "---Error happen when getting the app version code---" + e.getMessage());
        }

        PackageManager pm = context.getPackageManager();
        String PC_FEATURE = "com.google.android.play.feature.HPE_EXPERIENCE";
        // Checks a system feature string to tell whether the app runs in a PC environment; the
        // result is only logged and exposed by isRunningOnPlayGamesPC.
        isRunningOnPlayGamesPC = pm.hasSystemFeature(PC_FEATURE);

        if (isRunningOnPlayGamesPC) {
            LogUtil.w("WA_INTERFACE_4.10.0", "Detect Running on PC.");
        }
        // Runs after mSdkAppId and mDeviceId are set, because both feed the hash.
        updateAppSessionId();
        // Set last, so any exception above leaves the object marked as not initialized.
        mInitialized = true;
    }

    /**
     * Returns "" rather than null for a missing key.
     */
    public String getProperty(String key) {
        return mProperties.getString(key, "");
    }

    /**
     * Any earlier value for the key is replaced.
     */
    public void addProperty(String key, String value) {
        if (mProperties.containsKey(key)) mProperties.remove(key);
        mProperties.putString(key, value);
    }

    /**
     * Loads the supported components once per process from the XML files in the asset folder and
     * sets the SDK finger id.
     */
    public void initComponents(Context context) {
        if (mInitComponent) {
            LogUtil.d("WA_INTERFACE_4.10.0", "Components already init & skip");
            return;
        }
        try {
            String[] files = context.getAssets().list(SDK_CONFIG_FILE_PATH);
            WASdkConfig sdkConfig = null;
            // Base of the finger id when no main config is found. Example: implementation configs
            // with versions 1.2 and 3.0 give "4.10.0_1.2_3.0".
            StringBuilder versionName = new StringBuilder("4.10.0");
            for (String file : files) {
                if (file.matches(SDK_CONFIG_FILE_REGULAR_EXPRESSION)) {
                    WASdkConfig implConfig = WASdkConfigParser.parse(
                            context.getAssets().open(SDK_CONFIG_FILE_PATH + "/" + file));
                    if (implConfig != null) {
                        versionName.append("_").append(implConfig.getVersion());
                        // putAll replaces the whole module map of a platform that an earlier file
                        // also listed.
                        mSupportedComponents.putAll(implConfig.getSupportedComponents());
                    }
                } else if (SDK_CONFIG_FILE.equals(file)) {
                    // The main config file ends the scan and provides the finger id
                    sdkConfig = WASdkConfigParser.parse(
                            context.getAssets().open(SDK_CONFIG_FILE_PATH + "/" + SDK_CONFIG_FILE));
                    mSupportedComponents.putAll(sdkConfig.getSupportedComponents());
                    // Files listed after the main config are not read.
                    break;
                }
            }
            // The main config's version wins; otherwise the composed version string is used.
            if (sdkConfig == null) {
                mSdkFingerId = versionName.toString();
            } else {
                mSdkFingerId = sdkConfig.getVersion();
            }
        } catch (IOException e) {
            LogUtil.e("WA_INTERFACE_4.10.0", "sdk config file not found." + e);
        } catch (XmlPullParserException e) {
            LogUtil.e("WA_INTERFACE_4.10.0", "sdk config file parse error." + e);
        }
        mInitComponent = true;
        LogUtil.d("WA_INTERFACE_4.10.0", "Components init success");
    }

    /**
     * Requires both the app id and the app key; either one missing throws IllegalStateException
     * and keeps mInitialized false.
     */
    private void checkMetaData(Bundle metaData) {
        if (!metaData.containsKey(META_KEY_SDK_APP_ID)) {
            mInitialized = false;
            throw new IllegalStateException("Meta-data config error: missing \"" + META_KEY_SDK_APP_ID + "\"");
        }
        if (!metaData.containsKey(META_KEY_SDK_APP_KEY)) {
            mInitialized = false;
            throw new IllegalStateException("Meta-data config error: missing \"" + META_KEY_SDK_APP_KEY + "\"");
        }
    }

    /**
     * Builds the device and session snapshot as a JSON string. Level and session id are read
     * through getInstance, so at init time they are usually the placeholders 0 and "_unknown";
     * getCollectionInfo later refreshes them.
     */
    private String createCollectionInfo(Context context) {
       /*
        2.6.1 IDFA：iOS系统独有，先不管；
        2.6.2 IPA amount：iOS独有，先临时固定为1；
        2.6.3 LEVEL：当前等级；
        2.6.4 Session ID：当前 Session ID；
        2.6.5 Device ID：设备ID
        2.6.6 Device Name：设备名称字符串
        2.6.7 Time Zone：时区字符串
        2.6.8 Device Type：当前机型设备
        2.6.9 运营商信息：网络运营商名称
        2.6.10 网络信号：当前网络类型
        2.6.11 设备分辨率
        */
        JSONObject customValues = new JSONObject();
        try {
            customValues.putOpt("idfa", "");
            customValues.putOpt("ipaAmount", 1);
            customValues.putOpt("level", WASdkProperties.getInstance().getLevel());
            customValues.putOpt("sessionId", WASdkProperties.getInstance().getSessionId());
            customValues.putOpt("deviceId", WASdkProperties.getInstance().getDeviceId());
            customValues.putOpt("device", Build.DEVICE);
            customValues.putOpt("tz", WAUtil.getTimeZone());
            customValues.putOpt("deviceType", WAUtil.getDeviceType());

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Uses "_unknown" when no telephony service is available.
            customValues.putOpt("op", telephonyManager == null ? VALUE_UNKNOWN : telephonyManager.getNetworkOperatorName());
            NetworkInfo currentNetwork = WANetworkManager.getInstance().getCurrentNetwork();
            // Uses "_unknown" when WANetworkManager reports no current network.
            customValues.putOpt("network", currentNetwork != null ? currentNetwork.getTypeName() : VALUE_UNKNOWN);

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Written as width*height in pixels, for example "1080*2340".
            customValues.putOpt("resolution", dm.widthPixels + "*" + dm.heightPixels);
            customValues.putOpt("model", Build.MODEL);
            customValues.putOpt("product", Build.PRODUCT);
            customValues.putOpt("deviceBrand", Build.BRAND);
        } catch (JSONException e) {
            LogUtil.e("WASdkProperties", LogUtil.getStackTrace(e));
        }
        return customValues.toString();
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public synchronized String getSdkRequestBaseUrl() {
        return mSdkBaseUrl;
    }

    /**
     * The three flags differ before initialize: extend and tracking report true and hot patch
     * reports false. After initialize, each reads its preference and defaults to true.
     */
    public boolean isExtendEnabled() {
        if (!isInitialized()) {
            return true;
        }
        return mSdkConfigSPHelper.getBoolean("wa_sdk_enable_extend", true);
    }

    public boolean isHotPatchEnabled() {
        if (!isInitialized()) {
            return false;
        }
        return mSdkConfigSPHelper.getBoolean("wa_sdk_enable_patch", true);
    }

    public boolean isTrackingEnabled() {
        if (!isInitialized()) {
            return true;
        }
        return mSdkConfigSPHelper.getBoolean(SP_KEY_ENABLE_TRACKING, true);
    }

    /**
     * Does nothing before initialize, because the preference helper does not exist yet.
     */
    public void setTrackingEnable(boolean enable) {
        if (!isInitialized()) {
            return;
        }
        mSdkConfigSPHelper.saveBoolean(SP_KEY_ENABLE_TRACKING, enable);
    }

    /**
     * The patch and SDK-type accessors use mSdkConfigSPHelper directly, so they need initialize to
     * have run first; a missing key reads as 0.
     */
    public synchronized int getPatchId() {
        return mSdkConfigSPHelper.getInt("wa_sdk_patch_id", 0);
    }

    public synchronized int getPatchVersion() {
        return mSdkConfigSPHelper.getInt("wa_sdk_patch_version", 0);
    }

    public synchronized void setPatchVersion(int patchVersion) {
        mSdkConfigSPHelper.saveInt("wa_sdk_patch_version", patchVersion);
    }

    public void setSDKType(int sdkType) {
        mSdkConfigSPHelper.saveInt("wa_sdk_type", sdkType);
    }

    public int getSDKType() {
        return mSdkConfigSPHelper.getInt("wa_sdk_type", 0);
    }

    public boolean isDebugMode() {
        return mDebugMode;
    }

    /**
     * Also switches LogUtil's debug output, so both stay in step.
     */
    public void setDebugMode(boolean enable) {
        mDebugMode = enable;
        LogUtil.setDebugMode(enable);
    }

    /**
     * Passes the user id to every track component. For each platform that lists the "TRA" module,
     * the factory builds the component; a null result is skipped.
     */
    private void setUserIdForTrackModule(String userId){
        WAITrack track;
        Map<String, WAComponent> map = getComponentsByModule("TRA");
        for (WAComponent component : map.values()){
            track = (WAITrack) WAComponentFactory.createComponent(component.getPlaf(), component.getModule());
            if (track != null) {
                track.setUserId(userId);
            }
        }
    }

    /*===============Getter===============*/

    public synchronized String getSdkAppId() {
        return mSdkAppId;
    }

    public synchronized String getSdkAppKey() {
        return mSdkAppKey;
    }

    public synchronized String getOS() {
        return mOS;
    }

    public Context getApplicationContext(){
        return mApplicationContext;
    }

    public synchronized String getAndroidId() {
        return mAndroidId;
    }

    /**
     * Loads the id lazily while the field still holds the constructor placeholder, using the
     * context saved by initialize.
     */
    public synchronized String getClientId() {
        if (mClientId == VALUE_UNKNOWN) {
            mClientId = WACoreProxy.getClientId(getApplicationContext());
        }
        return mClientId;
    }

    public synchronized String getDeviceId() {
        return mDeviceId;
    }

    public synchronized String getMac() {
        return mMac;
    }

    public synchronized String getPlatformUserName() {
        return mPlatformUserName;
    }

    public synchronized String getUserId() {
        return mUserId;
    }

    public synchronized String getGameUserId() {
        return mGameUserId;
    }

    public synchronized String getGameUserNickname() {
        return mGameUserNickname;
    }

    public synchronized String getServerId() {
        return mServerId;
    }

    public synchronized int getLevel() {
        return mLevel;
    }

    public synchronized String getSessionId() {
        return mSessionId;
    }

    public synchronized String getAppSessionId() {
        return mAppSessionId;
    }

    public synchronized String getAppPackageName() {
        return mAppPackageName;
    }

    public synchronized String getChannel() {
        return mChannel;
    }

    /**
     * Sets the login flow type. Only 1 and 2 are accepted, other values are ignored.
     * The value is saved when the login preferences are available.
     */
    public void setLoginFlowType(int loginFlowType) {
        // Values other than 1 and 2 are ignored. Before initialize the value is only kept in
        // memory, and initialize saves it if it is 2.
        if (1 == loginFlowType || 2 == loginFlowType){
            mLoginFlowType = loginFlowType;
            if (mLoginSPHelper != null) {
                mLoginSPHelper.saveInt("wa_sdk_login_flow", loginFlowType);
            }
        }
    }

    public int getLoginFlowType(){
        return mLoginFlowType;
    }

    public synchronized String getSdkFingerId() {
        return mSdkFingerId;
    }

    public synchronized String getSdkId() {
        return SDK_ID;
    }

    public synchronized int getPublishAppVer() {
        return mPublishAppVer;
    }

    /*===============Setter===============*/

    public synchronized void setClientId(String clientId) {
        // Before initialize there is no helper, so the flag defers saving until initialize runs.
        mClientId = clientId;
        if (mSdkConfigSPHelper == null) {
            mClientSetWithUnSave = true;
        } else {
            mSdkConfigSPHelper.saveString("wa_sdk_client_id", clientId);
        }
    }

    /**
     * Runs once per install. While the marker key is absent, it clears the stored client id,
     * resets the field and writes the marker, so later calls do nothing.
     */
    public void clearClientId(Context context) {
        WASharedPrefHelper spHelper = WASharedPrefHelper.newInstance(context, "wa_sdk_config");
        if (spHelper.getString("wa_sdk_ddts_marwee_clientId", null) == null) {
            spHelper.saveString("wa_sdk_client_id", "");
            mClientId = VALUE_UNKNOWN;
            spHelper.saveString("wa_sdk_ddts_marwee_clientId", "1");
        }
    }

    public void setFirstEnterGame(boolean firstEnterGame) {
        mIsFirstEnterGame = firstEnterGame;
    }

    public synchronized void setUserId(String userId) {
        mUserId = userId;
        setUserIdForTrackModule(userId);
    }

    /**
     * An id counts as valid when it is non-empty and not "-1". Example: "-1" first sends nothing
     * and keeps the first-enter flag; "123" then posts both an update and a first-enter notice;
     * "456" after that posts only the update.
     */
    public synchronized void setGameUserId(String roleId) {
        boolean isValid = !TextUtils.isEmpty(roleId) && !VALUE_INVALID.equals(roleId);
        boolean isFirstEnterGame = mIsFirstEnterGame && isValid;
        LogUtil.i("WA_INTERFACE_4.10.0", "setGameUserId:" + roleId + " , last:" + mGameUserId + " , isCurrentFirstEnter:" + isFirstEnterGame);
        mGameUserId = roleId;
        // If the factory returns no "WINGA"/"USR" component, no notices are sent, but the
        // first-enter flag is still cleared below.
        final WAIUser user = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (user != null) {
            // Copies the id into a final local, so posted runnables report the id from this call
            // even if the field changes before they run.
            final String userId = mGameUserId;
            if (isValid){
                WAExecutor.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("WA_INTERFACE_4.10.0", "notify update game user id: " + userId);
                        user.getUserObserver().notifyUpdateGameUserId(userId);
                    }
                });
            }

            if (isFirstEnterGame){
                WAExecutor.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("WA_INTERFACE_4.10.0", "notify first enter game: " + userId);
                        user.getUserObserver().notifyFirstEnterGame();
                    }
                });
            }
        }
        if(isFirstEnterGame) {
            mIsFirstEnterGame = false;
        }
    }

    public synchronized void setGameUserNickname(String nickname) {
        mGameUserNickname = nickname;
        LogUtil.v("WA_INTERFACE_4.10.0", "SetNickName:" + nickname);
    }

    /**
     * Hashes the current time in milliseconds, the app id and the device id with MD5. If MD5 is
     * unavailable, the previous session id is kept.
     */
    public synchronized void updateSessionId() {
        try {
            mSessionId = WAUtil.getMD5Hex(System.currentTimeMillis() + mSdkAppId + mDeviceId);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same recipe as updateSessionId, but stored in a separate field. initialize sets it once per
     * run, independent of the game session id.
     */
    public synchronized void updateAppSessionId() {
        try {
            mAppSessionId = WAUtil.getMD5Hex(System.currentTimeMillis() + mSdkAppId + mDeviceId);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public synchronized void setServerId(String serverId) {
        mServerId = serverId;
        LogUtil.v("WA_INTERFACE_4.10.0", "setServerId:" + serverId);
    }

    public synchronized void setLevel(int level) {
        mLevel = level;
        LogUtil.v("WA_INTERFACE_4.10.0", "setLevel:" + level);
    }

    public synchronized void setPlatformUserName(String username) {
        mPlatformUserName = username;
    }

    /**
     * Clears only user and role state; the client id, device data and both session ids are kept.
     */
    public synchronized void logout() {
        mUserId = VALUE_INVALID;
        mGameUserId = VALUE_INVALID;
        mServerId=VALUE_UNKNOWN;
        mLevel = 0;
        mPlatformUserName = "";
        mGameUserNickname = "";
    }

    /**
     * True only when a server id other than the "_unknown" placeholder has been set.
     */
    public synchronized boolean isOnServer() {
        return !StringUtil.isEmpty(mServerId) && !VALUE_UNKNOWN.equals(mServerId);
    }

    /**
     * Needs both a real game user id and a real server id, meaning neither empty nor its
     * placeholder.
     */
    public boolean isGameInfoValid() {
        return !TextUtils.isEmpty(mGameUserId) && !TextUtils.isEmpty(mServerId)
                && !VALUE_INVALID.equals(mGameUserId) && !VALUE_UNKNOWN.equals(mServerId);

    }

    /**
     * Needs a real user id and a non-empty stored token. Before initialize the helper is null, so
     * the token is null and the result is false.
     */
    public synchronized boolean isLogin() {
        String token = mLoginSPHelper == null ? null : mLoginSPHelper.getString("wa_sdk_login_wa_token", "");
        return !StringUtil.isEmpty(mUserId) && !VALUE_INVALID.equals(mUserId) && !StringUtil.isEmpty(token);
    }

    /**
     * True only when the CHANNEL meta-data equals one of the two listed values.
     */
    public boolean isOfficialPackage(){
        if("Site".equals(mOfficialChannel)|| "Rtwogames".equals(mOfficialChannel)){
            return true;
        }
        return false;
    }

    public boolean isRunningOnPlayGamesPC() {
        return isRunningOnPlayGamesPC;
    }

    /**
     * Empty input gives a new empty map. Otherwise the alias is folded first, for example "GUEST"
     * becomes "WINGA", and the stored inner map is returned, or null when the platform is absent.
     */
    public synchronized SortedMap<String, WAComponent> getCompoentsByPlatform(String plaf){
        if (StringUtil.isEmpty(plaf)) {
            return new TreeMap<>();
        }

        if (isGhglPlatform(plaf)) {
            plaf = "GHGL";
        } else if (isWaLoginPlatform(plaf)) {
            plaf = "WINGA";
        }
        synchronized (mSupportedComponents) {
            return mSupportedComponents.get(plaf);
        }
    }

    /**
     * Builds a new map from platform to that platform's component for the module. Example: if
     * "TRA" appears under two platforms, the result has two entries.
     */
    public synchronized SortedMap<String, WAComponent> getComponentsByModule(String module) {
        if (StringUtil.isEmpty(module)) {
            return new TreeMap<>();
        }

        SortedMap<String, WAComponent> components = new TreeMap<>();
        synchronized (mSupportedComponents) {
            for (String plaf : mSupportedComponents.keySet()) {
                SortedMap<String, WAComponent> moduleMap = mSupportedComponents.get(plaf);
                if (moduleMap.containsKey(module)) {
                    components.put(plaf, moduleMap.get(module));
                }
            }
            return components;
        }
    }

    /**
     * Folds aliases the same way as getCompoentsByPlatform and returns null for empty input or an
     * unknown platform.
     */
    public synchronized WAComponent getComponent(String plaf, String module) {
        if (StringUtil.isEmpty(plaf) || StringUtil.isEmpty(module)) return null;
        if (isGhglPlatform(plaf)) {
            plaf = "GHGL";
        } else if (isWaLoginPlatform(plaf)) {
            plaf = "WINGA";
        }
        synchronized (mSupportedComponents) {
            if (!mSupportedComponents.containsKey(plaf)) return null;
            return mSupportedComponents.get(plaf).get(module);
        }
    }

    /**
     * Same alias folding as getComponent, but answers with a boolean instead of returning the
     * component.
     */
    public synchronized boolean isComponentSupported(String plaf, String module) {
        if (StringUtil.isEmpty(plaf) || StringUtil.isEmpty(module)) return false;

        if (isGhglPlatform(plaf)) {
            plaf = "GHGL";
        } else if (isWaLoginPlatform(plaf)) {
            plaf = "WINGA";
        }
        synchronized (mSupportedComponents) {
            if (!mSupportedComponents.containsKey(plaf)) return false;
            return mSupportedComponents.get(plaf).containsKey(module);
        }
    }

    /**
     * Refreshes the three values that change over time, which are sessionId, level and network, on
     * the cached JSON. The result is stored back, so the next call starts from the updated
     * snapshot; on a parse error the old string is returned unchanged.
     */
    public synchronized String getCollectionInfo() {
        try {
            JSONObject customValues = new JSONObject(mCollectionInfo);
            if (customValues.has("sessionId")) {
                customValues.remove("sessionId");
            }
            customValues.putOpt("sessionId", WASdkProperties.getInstance().getSessionId());

            if (customValues.has("level")) {
                customValues.remove("level");
            }
            customValues.putOpt("level", WASdkProperties.getInstance().getLevel());

            if (customValues.has("network")) {
                customValues.remove("network");
            }
            NetworkInfo networkInfo = WANetworkManager.getInstance().getCurrentNetwork();
            customValues.putOpt("network", networkInfo == null ? VALUE_UNKNOWN : networkInfo.getTypeName());
            mCollectionInfo = customValues.toString();
        } catch (JSONException e) {
            LogUtil.e("WA_INTERFACE_4.10.0", LogUtil.getStackTrace(e));
        }
        return mCollectionInfo;
    }

    /**
     * True for any id that the component lookups fold into a shared platform key.
     */
    public boolean isMultiPlatformModule(String channelId) {
        return isGhglPlatform(channelId) || isWaLoginPlatform(channelId);
    }

    /**
     * These two ids share the "GHGL" component entries.
     */
    public boolean isGhglPlatform(String channelId) {
        return "R2_INTEGRATION".equals(channelId) || "GHG_INTEGRATION".equals(channelId);
    }

    /**
     * These three ids share the "WINGA" component entries.
     */
    public boolean isWaLoginPlatform(String channelId) {
        return "GUEST".equals(channelId) || "WINGA".equals(channelId) || "APPSELF".equals(channelId);
    }

    /**
     * Maps three known ids to display labels; empty input gives "", and any other id is returned
     * as it is.
     */
    public String getChannelDisplayName(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return "";
        }
        switch (channelId) {
            case "WINGA":
                return "Mobile/Email";
            case "R2_INTEGRATION":
                return "EvraNia";
            case "GHG_INTEGRATION":
                return "Game Hollywood Games";
            default:
                return channelId;
        }
    }

    /**
     * Stored as given, with no check.
     */
    public void setUserFlag(String userFlag) {
        this.userFlag = userFlag;
    }

    public String getUserFlag() {
        return userFlag;
    }
}
