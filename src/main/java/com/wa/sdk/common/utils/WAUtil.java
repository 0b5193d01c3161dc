/*
 * Static helpers that the SDK uses to read device and app facts, hash and encode values, wrap a
 * caller's "extra" text into JSON, convert money units and measure a view. Most methods read
 * PackageManager, Build, TelephonyManager or the manifest meta-data, and when a lookup throws they
 * catch it and return an empty string, null or an empty JSONObject instead of rethrowing. The
 * class keeps no state besides its log tag. getAndroidId, getDeviceId and getMetaDefined all read
 * the meta-data bundle through getMataDatasFromManifest. The hex helpers share convertByteToHex,
 * and getStorageSize formats its result through getReadableFileSize. extraWrapper,
 * getExtraInJsonObject and getJsonWrapExtra all build the same shape: a JSON object whose
 * "realExtInfo" string holds the caller's text, escaped so the result stays valid JSON.
 */
package com.wa.sdk.common.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.wa.sdk.common.bean.WAApkInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static members, no instance fields, so each call depends only on its arguments and on
 * system services.
 */
public class WAUtil {

    /**
     * Log tag used by every LogUtil call in this class.
     */
    private final static String TAG = "WA_INTERFACE_4.10.0";

    /**
     * 检查清单中是否声明了所有需要的权限
     *
     * @param context
     * @param permissions 需要的权限
     * @return
     */
    public static boolean checkPermissions(Context context, Collection<String> permissions) {
        // A null or empty request counts as satisfied and returns true without touching
        // PackageManager.
        if (permissions == null || permissions.isEmpty()) {
            return true;
        }
        // 获取android权限验证器
        PackageManager pm = context.getApplicationContext().getPackageManager();
        // 获取清单中声明的权限放入到set中
        Set<String> permissionSet = new TreeSet<>();
        // If the app's own package can't be found, the set stays empty and any non-empty request
        // returns false.
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest declares none. The check only
            // compares manifest declarations, not runtime grants, so a declared but denied
            // permission still passes.
            String[] permissionItems = packageInfo.requestedPermissions;
            if (permissionItems != null) {
                for (String roleItem : permissionItems) {
                    permissionSet.add(roleItem);
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 判断所需要的权限是否全部声明
        return permissionSet.containsAll(permissions);
    }

    /**
     * 二进制转十六进制字符串
     *
     * @param bytes 二进制数组
     * @return 字符串
     */
    private static String convertByteToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Adding 0x100 forces a three-digit hex string and substring(1) keeps the last two
            // digits, which gives zero padding: byte 0x0A gives 10+256=266, "10a", then "0a"; byte
            // -1 masks to 255, then 511, "1ff", then "ff".
            hex.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
        }
        return hex.toString();
    }

    /**
     * 解码base64
     * @param info
     * @return
     */
    public static String decodeBase64(String info) {
        // Decodes the standard Base64 alphabet and reads the bytes as UTF-8. Invalid Base64 makes
        // Base64.decode throw IllegalArgumentException, which is not caught here.
        byte[] infoBytes = Base64.decode(info, Base64.DEFAULT);
        return new String(infoBytes, StandardCharsets.UTF_8);
    }

    /**
     * 解码 JWT 的 body
     *
     * @return
     */
    public static JSONObject decodedJwtBody(String jwtCredential) {
        JSONObject jsonObject = null;
        try {
            // Splits on the literal dot: index 0 is the header and index 1 the payload. The third
            // segment is never read.
            String[] split = jwtCredential.split("\\.");
            // URL_SAFE decoding matches the base64url alphabet that JWT segments use ('-' and '_'
            // instead of '+' and '/').
            String header = new String(Base64.decode(split[0], Base64.URL_SAFE), StandardCharsets.UTF_8);
            String body = new String(Base64.decode(split[1], Base64.URL_SAFE), StandardCharsets.UTF_8);
            LogUtil.d(TAG, "Jwt " + "Header: " + header + "\nBody: " + body);
            jsonObject = new JSONObject(body);
        } catch (Exception e) {
            // A token with fewer than two segments, bad Base64 or a payload that isn't a JSON
            // object all end here and leave jsonObject null.
            LogUtil.e(TAG, "decodedJwt error:" + e);
        }
        // Callers get an empty JSONObject on failure, never null, so they can call has()/opt()
        // without a null check.
        if (jsonObject == null) {
            return new JSONObject();
        } else {
            return jsonObject;
        }
    }

    /**
     * （美元、欧元） 转 微单位
     * @param value 金额
     * @return
     */
    public static long dollerToMicros(float value) {
        long amountMicros;
        try {
            // String.valueOf(float) gives the shortest decimal that round-trips, so 1.99f becomes
            // "1.99" rather than its binary expansion. movePointRight(6) then gives 1990000, and
            // longValue drops any digits beyond the sixth decimal.
            BigDecimal priceBigDecimal = new BigDecimal(String.valueOf(value));
            BigDecimal microValue = priceBigDecimal.movePointRight(6);
            amountMicros = microValue.longValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Reached when the float has no decimal form, e.g. NaN or Infinity. The cast binds
            // before the multiply, so the fraction is dropped first: 1.99 becomes 1 and then
            // 1000000.
            amountMicros = (long) value * 1000000;
        }

        return amountMicros;
    }

    /**
     * base64编码
     * @param info
     * @return
     */
    public static String encodeBase64(String info) {
        // NO_WRAP yields a single line with no trailing newline, unlike the DEFAULT flag used in
        // getSHAWithBase64.
        byte[] infoBytes = info.getBytes(StandardCharsets.UTF_8);
        return Base64.encodeToString(infoBytes, Base64.NO_WRAP);
    }

    /**
     * 编码到URL可以接受的字符
     */
    public static String encodeURL(String str) {
        try {
            // Form-style encoding: spaces become "+", non-ASCII characters become UTF-8 percent
            // escapes. Java guarantees UTF-8, so the catch branch is not expected to run.
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * 手机号加密。
     *
     * @param mobileStr
     * @return
     */
    public static String encryptMobile(String mobileStr) {
        // Needs at least 11 characters; null, empty or shorter input returns an empty string.
        if (StringUtil.isEmpty(mobileStr) || mobileStr.length() < 11) {
            return "";
        }

        // Keeps characters 0–2 and everything from index 7, masking indexes 3–6: "13812345678"
        // gives "138****5678". Longer input keeps all of its tail.
        String prefix = mobileStr.substring(0, 3);
        String suffix = mobileStr.substring(7, mobileStr.length());

        return prefix + "****" + suffix;
    }

    /**
     * Builds {"platform":"…","realExtInfo":"…"} as text. platform goes through JSONObject.quote,
     * so it is escaped and quoted in one step.
     */
    public static String extraWrapper(String platform, String extra) {
        if(!StringUtil.isEmpty(extra)){
            LogUtil.v(TAG,"extra原：" + extra);
            // extra is JSON-escaped (quotes, backslashes, line breaks) to stay one JSON string
            // value; the template below adds the outer quotes.
            extra = JSONObject.quote(extra);
            // Removes the two quotes that quote() added, keeping only the escaped body: a\b
            // becomes "a\\b" and then a\\b.
            extra = extra.substring(1, extra.length() - 1);
            LogUtil.v(TAG,"extra转:" + extra);
        }else {
            // Null or empty extra becomes "realExtInfo":"".
            extra = "";
        }
        return "{" +
                "\"platform\":" + JSONObject.quote(platform) + "," +
                "\"realExtInfo\":\"" + extra + "\"" +
                "}";
    }

    /**
     * 解析APK信息
     *
     * @param archiveFilePath
     * @return
     */
    public static WAApkInfo getAPKInfo(String archiveFilePath) {
        // Reads package name, version and signatures from an APK file on disk by reflecting into
        // the hidden android.content.pm.PackageParser class. Any missing constructor, method or
        // unexpected signature returns null.
        WAApkInfo apkInfo = null;
        Object pkg = null;
        try {
            Class<?> pkgParserCls = Class.forName("android.content.pm.PackageParser");
            @SuppressLint("PrivateApi") Constructor<?>[] constructors = pkgParserCls
                    .getDeclaredConstructors();
            if (constructors == null || constructors.length < 1) {
                return null;
            }

            // Only the first declared constructor is tried. It is used when it takes no arguments
            // or exactly one (given the path); any other arity returns null.
            Constructor<?> constructor = constructors[0];
            Class<?>[] params = constructor.getParameterTypes();

            if (params == null || params.length < 1) {
                pkg = constructor.newInstance();
            } else {

                if (params.length == 1) {
                    pkg = constructor.newInstance(archiveFilePath);
                } else {
                    return null;
                }
            }

            /**
             * 查找 parsePackage 方法，通过反射解析安装包
             */
            Method method = null;
            // Default display metrics, passed only to the four-argument parsePackage form.
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            Method[] methods = pkgParserCls.getDeclaredMethods();
            // Takes the first public method named parsePackage. getDeclaredMethods has no
            // guaranteed order, so with several overloads the one chosen depends on the platform.
            for (Method method1 : methods) {
                if (Modifier.isPublic(method1.getModifiers())) {
                    if ("parsePackage".equals(method1.getName())) {
                        LogUtil.e(TAG, "Find parsePackage method success");
                        method = method1;
                        break;
                    }
                }
            }

            if (method == null) {
                LogUtil.e(TAG, "Find parsePackage method failed");
                return null;
            }

            Class<?>[] paramCls = method.getParameterTypes();
            Object[] valueObjs = new Object[paramCls.length];
            // Arguments are matched by type but written to fixed slots: the two-parameter form
            // gets (File, flags) and the four-parameter form gets (File, String path,
            // DisplayMetrics, flags). Any other arity passes an all-null array.
            if (paramCls.length == 2) {
                for (Class<?> param : paramCls) {
                    String typeName = param.getName();
                    if (File.class.getName().equals(typeName)) {
                        valueObjs[0] = new File(archiveFilePath);
                    }
                    else if (int.class.getName().equals(typeName)) {
                        valueObjs[1] = PackageManager.GET_SIGNATURES;
                    }
                }
            }
            else if (paramCls.length == 4) {
                for (Class<?> param : paramCls) {
                    String typeName = param.getName();
                    if (File.class.getName().equals(typeName)) {
                        valueObjs[0] = new File(archiveFilePath);
                    }
                    else if (String.class.getName().equals(typeName)) {
                        valueObjs[1] = archiveFilePath;
                    }
                    else if (DisplayMetrics.class.getName().equals(typeName)) {
                        valueObjs[2] = metrics;
                    }
                    else if (int.class.getName().equals(typeName)) {
                        valueObjs[3] = PackageManager.GET_SIGNATURES;
                    }
                }
            }

            // Invoked on the parser instance. The return value is the parsed package object, whose
            // fields are read below.
            Object pkgParser = method.invoke(pkg, valueObjs);
            if (pkgParser == null) {
                return null;
            }
            LogUtil.e(TAG, pkgParser.getClass().getName());

            /**
             * 查找 collectCertificates 方法收集签名
             */
            Method method2 = null;
            // Searches the same method array again, this time for the public collectCertificates
            // method.
            for (Method method1 : methods) {
                if (Modifier.isPublic(method1.getModifiers())) {
                    if ("collectCertificates".equals(method1.getName())) {
                        LogUtil.e(TAG, "Find collectCertificates method success");
                        method2 = method1;
                        break;
                    }
                }
            }
            if (method2 == null) {
                LogUtil.e(TAG, "Find collectCertificates method failed");
                return null;
            }

            // Only the two-parameter form is filled with (package, GET_SIGNATURES); any other
            // arity passes nulls.
            int size = method2.getParameterTypes().length;
            Object[] args = new Object[size];
            if (size == 2) {
                args[0] = pkgParser;
                args[1] = PackageManager.GET_SIGNATURES;
            }
            Class<?> type = method2.getReturnType();
            Object ret = method2.invoke(pkg, args);
            // A boolean return of false means certificates could not be collected and returns
            // null; a void return is treated as success.
            if (boolean.class.getName().equals(type.getName())) {
                boolean result = (boolean) ret;
                if (!result) {
                    return null;
                }
            }
            apkInfo = new WAApkInfo();
            // Copies four fields by name from the parsed package's declared fields. A field that
            // isn't present leaves WAApkInfo at its default.
            Field[] fields = pkgParser.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mSignatures".equals(field.getName())) {
                    Object object = field.get(pkgParser);
                    apkInfo.setSignatures((Signature[]) object);
                }
                if ("packageName".equals(field.getName())) {
                    Object object = field.get(pkgParser);
                    apkInfo.setPackageName((String) object);
                }
                if ("mVersionCode".equals(field.getName())) {
                    Object object = field.get(pkgParser);
                    apkInfo.setVersionCode((int) object);
                }
                if ("mVersionName".equals(field.getName())) {
                    Object object = field.get(pkgParser);
                    apkInfo.setVersionName((String) object);
                }
            }
        } catch (Exception e) {
            // Any reflection, access or cast failure lands here and returns null.
            e.printStackTrace();
            return null;
        }
        return apkInfo;
    }

    /**
     * Android ID
     * 可通过 meta-data com.wa.sdk.interface.ENABLE_AND 关闭，关闭时返回空。
     *
     * @param context
     * @return
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String andId = "";
        Bundle bundle = WAUtil.getMataDatasFromManifest(context);
        // Defaults to on: a missing meta-data bundle or a missing key both allow reading, and only
        // an explicit false returns an empty string.
        boolean getAndroidIDSwitch = bundle == null || bundle.getBoolean("com.wa.sdk.interface.ENABLE_AND",true);
        if(!getAndroidIDSwitch){
            return andId;
        }
        try {
            // Loads the Settings class, then scans its nested classes for the one whose binary
            // name ends in $Secure.
            Class<?> settingSecureClss = Class.forName(new StringBuffer("android.pro")
                    .append("vider.Set").append("tin").append("gs").toString());
            Class<?>[] declaredClasses = settingSecureClss.getDeclaredClasses();
            String settingSecureClsName = new StringBuffer("android.pro").append("vider.Set")
                    .append("tings$").append("Sec").append("ure").toString();
            Class<?> secureClass = null;
            for (int i = 0; i < declaredClasses.length; i++) {
                System.out.println("Class = " + declaredClasses[i].getName());

                if (declaredClasses[i].getName().equals(settingSecureClsName)) {
                    secureClass = declaredClasses[i];
                    break;
                }
            }

            if (secureClass != null) {
                // Looks up the static getString(ContentResolver, String) and reads the ANDROID_ID
                // constant's value, which becomes the key to query.
                Method gString = secureClass.getMethod(new StringBuffer("get").append("String")
                        .toString(), new Class[]{ContentResolver.class, String.class});

                String fieldName = secureClass.getField(new StringBuffer("AND").append("ROID").append("_ID")
                        .toString()).get(secureClass).toString();

                // The receiver is null because getString is static.
                Object obj = gString.invoke(null, new Object[]{context.getContentResolver(), fieldName});

                // A null result leaves the empty default.
                if (null != obj) {
                    andId = obj.toString();
                }
            }
        } catch (ClassNotFoundException e) {
            LogUtil.w(TAG, "------Could not invoke andId method, "
                    + "ClassNotFoundException------");
        } catch (NoSuchMethodException e) {
            LogUtil.w(TAG, "------Could not invoke andId method, "
                    + "NoSuchMethodException------");
        } catch (IllegalAccessException e) {
            LogUtil.w(TAG, "------Could not invoke andId method, "
                    + "IllegalAccessException------");
        } catch (InvocationTargetException e) {
            LogUtil.w(TAG, "------Could not invoke andId method, "
                    + "InvocationTargetException------");
        } catch (NoSuchFieldException e) {
            LogUtil.w(TAG, "------Could not invoke andId method, "
                    + "NoSuchFieldException------");
        }

        return andId;
    }

    /**
     * 获取安装包keyHash
     *
     * @param context
     * @return
     */
    public static String getApkKeyHash(Context context) {

        // A null context returns an empty string before PackageManager is touched.
        if(context == null){
            return "";
        }
        final String SHA1 = "SHA-1";
        String keyHash = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            @SuppressLint("PackageManagerGetSignatures")
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                Signature[] signatures = packageInfo.signatures;
                if (signatures != null && signatures.length != 0) {
                    // 选取签名第一个
                    Signature signature = signatures[0];
                    byte[] signatureBytes = signature.toByteArray();
                    // SHA-1 of the first signature's encoded bytes, then Base64 NO_WRAP: the
                    // 20-byte digest becomes 28 characters with one '=' of padding.
                    MessageDigest messageDigest = MessageDigest.getInstance(SHA1);
                    byte[] digestBytes = messageDigest.digest(signatureBytes);
                    keyHash = Base64.encodeToString(digestBytes, Base64.NO_WRAP);
                }
            }
        } catch (Exception e) {
            // Any failure leaves keyHash as an empty string.
            LogUtil.w(TAG, "getApkKeyHash error:" + e);
        }
        return keyHash;
    }

    /**
     * 获取安装包签名的SHA1
     *
     * @param context
     * @return
     */
    public static String getApkSha1(Context context) {
        // A null context returns an empty string.
        if(context == null){
            return "";
        }
        final String SHA1 = "SHA-1";
        String sha1 = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            @SuppressLint("PackageManagerGetSignatures")
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                Signature[] signatures = packageInfo.signatures;
                if (signatures != null && signatures.length != 0) {
                    // 选取签名第一个
                    Signature signature = signatures[0];
                    byte[] signatureBytes = signature.toByteArray();
                    MessageDigest messageDigest = MessageDigest.getInstance(SHA1);
                    byte[] digestBytes = messageDigest.digest(signatureBytes);
                    StringBuilder sb = new StringBuilder();
                    for (byte b : digestBytes) {
                        // toHexString drops leading zeros, so single-digit values are padded: 0x0A
                        // gives "a", which is written as "0a".
                        String tmpSha = Integer.toHexString(b & 0xFF);
                        if (tmpSha.length() == 1) {
                            sb.append('0');
                        }
                        sb.append(tmpSha);
                        sb.append(":");
                    }
                    // Removes the last colon. A 20-byte digest gives 40 hex digits and 19 colons,
                    // upper-cased, e.g. "0A:1B:…".
                    sb.deleteCharAt(sb.length() - 1);
                    sha1 = sb.toString().toUpperCase();
                }
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "getApkSha1 error:" + e);
        }
        return sha1;
    }

    /**
     * 获取版本号
     *
     * @param context
     * @return 版本号字符串
     */
    public static String getApkVersionCode(Context context) {
        // A null context returns an empty string.
        if(context == null){
            return "";
        }
        String code;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // The int versionCode becomes its decimal text through string concatenation.
            code = "" + packageInfo.versionCode;
        } catch (Exception e) {
            LogUtil.w(TAG, "getApkVersionCode error:" + e);
            return "";
        }
        return code;
    }

    /**
     * 获取版本名称
     *
     * @param context
     * @return
     */
    public static String getApkVersionName(Context context) {
        if(context == null){
            return "";
        }
        String versionName;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // versionName can be null when the manifest omits it, and is returned as is.
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            LogUtil.w(TAG, "getApkVersionName error:" + e);
            return "";
        }
        return versionName;
    }

    /**
     * 获取应用名
     *
     * @param context
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // labelRes is the resource id of the app label and is resolved with the current
            // locale. A label given as a literal string leaves labelRes at 0, so the lookup
            // throws, is caught, and the method returns an empty string.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取渠道号
     *
     * @param context
     * @param prefix
     * @return
     */
    public static String getChannelFromMetaInf(Context context, String prefix) {
        // Opens the installed APK (sourceDir) as a zip and scans its entries.
        String sourceDir = context.getApplicationInfo().sourceDir;
        String target = "META-INF/" + prefix;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            String name = null;
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                name = entry.getName();
                // Case-insensitive prefix match on "META-INF/" plus prefix; the first matching
                // entry wins.
                if (name.toUpperCase().startsWith(target.toUpperCase())) {
                    ret = name;
                    break;
                }
            }
            if (!StringUtil.isEmpty(ret)) {
                // The channel is the text between the first and second underscore: with prefix
                // "ch", the entry "META-INF/ch_store1" gives "store1". An underscore inside the
                // prefix itself shifts which segment is taken.
                String[] split = ret.split("_");
                if (split.length > 1)
                    return split[1];
                else return "";
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * 客户端板型
     *
     * @return
     */
    public static String getClientBoard() {
        return Build.BOARD;
    }

    /**
     * 客户端品牌
     *
     * @return
     */
    public static String getClientBrand() {
        return Build.BRAND;
    }

    /**
     * 客户端内部编译 ID
     *
     * @return
     */
    public static String getClientBuildId() {
        return Build.ID;
    }

    /**
     * 客户端编译时间（unix 时间戳）
     *
     * @return
     */
    public static long getClientBuildTime() {
        // Build.TIME is the build time in milliseconds since the epoch.
        return Build.TIME;
    }

    /**
     * 客户端设备名称
     *
     * @return
     */
    public static String getClientDevice() {
        return Build.DEVICE;
    }

    /**
     * 客户端手机型号
     *
     * @return
     */
    public static String getClientModel() {
        return Build.MODEL;
    }

    /**
     * 客户端系统版本号
     *
     * @return
     */
    public static int getClientOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 客户端系统版本名称
     *
     * @return
     */
    public static String getClientOsVersionName() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取当前地区编码，ISO 3166 两位国家编码，大写字母 eg：RU
     *
     * @return
     */
    public static String getCurrentCountryCode() {
        // Uses the JVM default Locale rather than the resources configuration used by
        // getCurrentLanguage. It can be empty when the locale has no country.
        return Locale.getDefault().getCountry();
    }

    /**
     * 获取当前的系统的语言,eg:en
     *
     * @param context
     * @return
     */
    public static String getCurrentLanguage(Context context) {
        // Returns only the language part of the configuration locale, e.g. "en" from en_US; a null
        // locale gives "".
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale == null) {
            return "";
        }
        return locale.getLanguage();
    }

    /**
     * get current timestamp. (seconds)
     *
     * @return
     */
    public static Long getCurrentTimestamp() {
        // Integer division truncates milliseconds to whole seconds; the result is a boxed Long.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 获取设备ID
     * 需在 meta-data 中开启 com.wa.sdk.interface.ENABLE_IM,否则返回空。(返回设备的IMEI)
     *
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {

        Bundle bundle = WAUtil.getMataDatasFromManifest(context);
        // The default here is the opposite of getAndroidId: the bundle must exist and the key must
        // be explicitly true.
        boolean getDeviceIDSwitch = bundle != null && bundle.getBoolean("com.wa.sdk.interface.ENABLE_IM",false);
        if(!getDeviceIDSwitch){
            return "";
        }

        String deviceId = null;
        try {
            // A missing TELEPHONY_SERVICE or a missing phone permission throws; the exception is
            // logged below and deviceId stays null.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei exists only from API 26, so older devices use getDeviceId. Both read the
            // default slot.
            if (Build.VERSION.SDK_INT < 26) {
                //26 以下使用getDeviceId
                deviceId = tm.getDeviceId();
            } else if (Build.VERSION.SDK_INT >= 26) {
                deviceId = tm.getImei();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        // A null id from either call is turned into "".
        if (deviceId != null) {
            return deviceId;
        } else {
            return "";
        }
    }

    /**
     * 客户端设备名称
     *
     * @return
     */
    public static String getDeviceName() {
        return "";
    }

    /**
     * 客户端设备类型
     *
     * @return
     */
    public static String getDeviceType() {
        // Brand and model separated by one space.
        return Build.BRAND + " " + Build.MODEL;
    }

    /**
     * wa 兼容处理。
     *
     * @param extra
     * @return
     */

    public static JSONObject getExtraInJsonObject(String extra) {

        // 接入方直接传 json字符串
        try {
            // Text that is already a JSON object containing "realExtInfo" is returned unchanged.
            // JSON without that key falls through and is wrapped as plain text, and null or
            // non-JSON input lands in the catch.
            JSONObject jsonObject = new JSONObject(extra);
            if (jsonObject.has("realExtInfo")) {
                LogUtil.v(TAG, "getExtraInJsonObject："+"直接返回已包裹的 JSON：" + jsonObject);

                return jsonObject;
            }
        } catch (Exception e) {
            LogUtil.v(TAG,"getExtraInJsonObject："+"extra 字符串不是 json 格式：" + e);
        }

        LogUtil.v(TAG,"getExtraInJsonObject："+"未经处理的 extra：" + extra);
        if(!TextUtils.isEmpty(extra)){
            LogUtil.v(TAG,"getExtraInJsonObject 原：" + extra);
            // The text is JSON-escaped so it stays inside the JSON string. For example a"b becomes
            // {"realExtInfo":"a\"b"}, and a line break becomes \n.
            extra = JSONObject.quote(extra);
            extra = extra.substring(1, extra.length() - 1);
            LogUtil.v(TAG,"getExtraInJsonObject 转:" + extra);
        }else {
            extra = "";
        }

        try {
            String extrasJson = "{" +
                    "\"realExtInfo\":\""+extra+"\""+
                    "}";
            LogUtil.v(TAG,"getExtraInJsonObject："+"返回已处理的包裹 JSON：" + extrasJson);
            // Parses the built text back into an object. Because extra was escaped by quote(), the
            // text is valid JSON, and an empty JSONObject is returned only if parsing still fails.
            return new JSONObject(extrasJson);
        } catch (JSONException e) {
            LogUtil.e(TAG,"getExtraInJsonObject："+"处理包括JSON异常:" + e);
            return new JSONObject();
        }
    }

    /**
     * 文件 MD5 16进制
     *
     * @return
     */
    public static String getFileMD5(String filePath) throws IOException, NoSuchAlgorithmException {
        // A missing file returns null; read errors propagate as IOException.
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // Reads in 16 KiB chunks so the whole file is never held in memory.
            byte[] buffer = new byte[16 * 1024];
            int len;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            while ((len = fis.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            // The 16-byte digest becomes 32 lowercase hex characters.
            return convertByteToHex(digest.digest());
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
    }

    /**
     * GAID
     *
     * @param context
     * @return
     */
    public static String getGoogleAdsId(Context context) {

        // Reaches the Play services AdvertisingIdClient by reflection, so the SDK runs without
        // that library and returns "" when the class is absent.
        String googleAdsId = "";
        try {
            // 1、获取GoogleAdvertisingId类的字符串名称，后续需要转为 类名
            LogUtil.v(TAG, "start get GAID");
            String clsName = new StringBuffer()
                    .append("com.").append("google.android").append(".gm").append("s.ad")
                    .append("s.iden").append("tifier.Advert").append("isingId")
                    .append("Client").toString();

            Class<?> adv = Class.forName(clsName);
            // 2、获取GoogleAdvertising的字符串名称，后续需要转为 方法名
            String info = new StringBuffer().append("getA").append("dvert").append("isingId")
                    .append("Info").toString();

            Method aIDInfoMethod = adv.getMethod(info, Context.class);
            aIDInfoMethod.invoke(null, context);
            // getAdvertisingIdInfo blocks. Called on the main thread it throws, and that arrives
            // here wrapped in InvocationTargetException, giving an empty id.
            Object aIDObj = aIDInfoMethod.invoke(null, context);
            info = new StringBuffer().append("getI").append("d").toString();

            // getId is looked up on the runtime class of the returned Info object.
            Method getid = aIDObj.getClass().getMethod(info);
            Object id = getid.invoke(aIDObj);
            if (null != id) {
                googleAdsId = id.toString();
            }
        } catch (ClassNotFoundException e) {
            LogUtil.w(TAG, "------Could not invoke aID method, ClassNotFoundException------" +
                    e.getMessage());
        } catch (NoSuchMethodException e) {
            LogUtil.w(TAG, "------Could not invoke aID method, NoSuchMethodException------" +
                    e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtil.w(TAG, "------Could not invoke aID method, IllegalAccessException------" +
                    e.getMessage());
        } catch (InvocationTargetException e) {
            LogUtil.w(TAG, "------Could not invoke aID method, InvocationTargetException------" +
                    e.getMessage());
        }
        LogUtil.i(TAG, "GoogleAdsId: " + googleAdsId);

        return googleAdsId;
    }

    /**
     * 获取IP地址
     *
     * @param useIPv4 是否用IPv4
     * @return
     */
    public static String getIPAddress(boolean useIPv4) {
        // Collects addresses from all interfaces into a buffer that is joined when the search
        // completes.
        StringBuilder ipAddress = new StringBuilder();

        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.
                    hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.
                        hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    // Keeps only site-local addresses that are neither loopback nor link-local,
                    // i.e. private ranges such as 10.x, 172.16–31.x and 192.168.x.
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress() && inetAddress.isSiteLocalAddress()) {

                        String ip = inetAddress.getHostAddress();
                        // With useIPv4 true, the first qualifying address is returned at once
                        // whatever its family. Otherwise every qualifying address is appended,
                        // each followed by a newline.
                        if (ip != null && useIPv4) {
                            return ip;
                        }

                        ipAddress.append(inetAddress.getHostAddress() + "\n");
                    }
                }
            }
        } catch (SocketException e) {
        }

        // A SocketException ends the scan and returns whatever was collected, possibly "".
        return ipAddress.toString();
    }

    public static int getIdentifier(Context context, String name, String defType) {
        // Resolves a resource by name in the app's own package; Resources.getIdentifier returns 0
        // when nothing matches.
        return context.getResources().getIdentifier(name, defType, context.getPackageName());

    }

    /**
     * 封装 另外应用 AppSignature
     *
     * @param context
     * @return
     */
    public static String getInstalledAppSignatures(Context context, String packageName) {

        // Scans all installed packages for the given name. It returns the first signature as a hex
        // character string, or null when the package isn't found or has no signatures.
        @SuppressLint("PackageManagerGetSignatures")
        List<PackageInfo> packagesInstalled = context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
        for (PackageInfo packageInfo : packagesInstalled) {

            if (packageName.equals(packageInfo.packageName)) {
                Signature[] signatures = packageInfo.signatures;
                if (signatures != null && signatures.length >= 1) {
                    String signature = signatures[0].toCharsString();
                    return signature;
                } else {
                    LogUtil.e(TAG, "No signature info");
                }
                break;
            }
        }
        return null;
    }

    /**
     * 给extra包裹一段json
     *
     * @return
     */
    public static String getJsonWrapExtra(String key, Object said, String extra) {

        // 接入方直接传 json字符串
        try {
            // Already-wrapped JSON gets key put into it, replacing any existing value, and is
            // reserialized.
            JSONObject jsonObject = new JSONObject(extra);
            if (jsonObject.has("realExtInfo")) {
                jsonObject.put(key, said);
                String objectString = jsonObject.toString();
                LogUtil.v(TAG, "getJsonWrapExtra："+"objectString：" + objectString);
                return objectString;
            }
        } catch (Exception e) {
            LogUtil.v(TAG,"getJsonWrapExtra："+"extra 字符串不是 json 格式：" + e);
        }

        if(!TextUtils.isEmpty(extra)){
            LogUtil.v(TAG,"getJsonWrapExtra 原：" + extra);
            extra = JSONObject.quote(extra);
            extra = extra.substring(1, extra.length() - 1);
            LogUtil.v(TAG,"getJsonWrapExtra 转:" + extra);
        }else {
            extra = "";
        }

        // said is stringified here, so its type differs by path: with said=5, the fresh wrap gives
        // "k":"5" while the JSON branch above keeps "k":5.
        String extrasJson = "{" +
                JSONObject.quote(key) + ":" + JSONObject.quote(String.valueOf(said)) + "," +
                "\"realExtInfo\":\"" + extra + "\"" +
                "}";
        LogUtil.v(TAG,"getJsonWrapExtra 返回 json:" + extrasJson);
        return extrasJson;
    }

    /**
     * MD5 16进制
     *
     * @return
     */
    public static String getMD5Hex(String info) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        // getBytes() uses the platform default charset, which is UTF-8 on Android; the digest is
        // returned as 32 hex characters.
        digest.update(info.getBytes());
        return convertByteToHex(digest.digest());
    }

    /**
     * MAC 地址获取已停用，始终返回空字符串
     */
    public static String getMac(Context context) {
        return "";
    }

    /**
     * 获取 AndroidManifest 中的 <meta-data />
     *
     * @param context
     * @param metaKey
     * @return
     */
    public static String getMataDataFromManifest(Context context, String metaKey) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Reads the app's own application meta-data.
            ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle == null) {
                return "";
            }

            if (bundle != null && bundle.containsKey(metaKey)) {
                Object metaValue = bundle.get(metaKey);
                // String.valueOf turns any stored type into text, e.g. a boolean meta value
                // becomes "true". A missing key, missing bundle or lookup failure returns "".
                return String.valueOf(metaValue);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        }
        return "";
    }

    /**
     * Returns the raw bundle or null. Callers handle null differently: getAndroidId treats it as
     * enabled, getDeviceId as disabled.
     */
    public static Bundle getMataDatasFromManifest(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        }
        return null;
    }

    /**
     * 获取代码中meata的值
     *
     * @param context
     * @return
     */
    public static String getMetaDefined(Context context, String key) {
        // Reads the value as a string.
        return getMetaDefined(context, key, false);
    }

    /**
     * 获取代码中meata的值
     *
     * @param context
     * @return
     */
    public static String getMetaDefined(Context context, String key, boolean isInt) {


        Bundle bundle = getMataDatasFromManifest(context);
        if (bundle != null && !bundle.isEmpty() && bundle.containsKey(key)) {

            if (!isInt) {
                // Bundle.getString returns null when the stored value isn't a String, so numeric
                // meta-data needs isInt true. getInt in turn returns 0 for a non-int value. A
                // missing key returns null after logging.
                return bundle.getString(key);
            } else {
                return bundle.getInt(key) + "";
            }

        }

        LogUtil.e(TAG, "meta key:" + key + " not found.");
        return null;
    }

    private static String getReadableFileSize(long size) {
        try {
            // Zero or negative sizes return "0 B".
            if (size <= 0) {
                return "0 B";
            }
            String[] units = {
                    "B", "kB", "MB", "GB", "TB", "PB", "EB"
            };
            // The unit index is floor(log base 1024 of size). For 1536: 1.058 floors to 1,
            // 1536/1024 = 1.5, round(150)/100.0 = 1.5, giving "1.5 kB". Long.MAX_VALUE reaches
            // index 6 (EB), the last unit.
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
            return Math.round((size / Math.pow(1024, digitGroups)) * 100) / 100.0
                    + " " + units[digitGroups];
        } catch (Exception e) {
            LogUtil.e(TAG, "getReadableFileSize format exception:" + LogUtil.getStackTrace(e));
            // On failure the result is "0" with no unit.
            return "0";
        }
    }

    /**
     * 获取 SHA With Base64
     *
     * @param info
     * @return
     */
    public static String getSHAWithBase64(String info) {
        // A null input returns an empty string.
        if (info == null) {
            return "";
        }
        String keyHash = "";
        try {
            // "SHA" is the standard alias for SHA-1. Base64 DEFAULT adds line breaks, so the
            // result ends with a newline, unlike getApkKeyHash.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA");
            messageDigest.update(info.getBytes());
            byte[] digestBytes = messageDigest.digest();
            keyHash = Base64.encodeToString(digestBytes, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return keyHash;
    }

    /**
     * 获取签名的 sha-1 转换 base64 的 md5
     *
     * @param info
     * @return
     */
    public static String getSignSHAWithMD5(Signature info) {
        if (info != null) {
            try {
                // 签名使用sha 然后再使用base64获得字符串，最后用md5加密保存
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(info.toByteArray());
                // NO_WRAP keeps newlines out of the text that is MD5-hashed next; the result is 32
                // hex characters.
                String encode = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                String md5Hash = getMD5Hex(encode);
                return md5Hash;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 获取运营商Code
     *
     * @param context
     * @return
     */
    public static String getSimOperator(Context context) {
        String simOperator = "";
        try {
            // Any failure, including a missing telephony service, is logged and leaves "".
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            simOperator = telephonyManager.getSimOperator();
        } catch (Exception e) {
            LogUtil.e(TAG, LogUtil.getStackTrace(e));
        }
        return simOperator;
    }

    /**
     * 获取调用终端的存储大小
     *
     * @param context
     * @return
     */
    public static String getStorageSize(Context context) {
        // Stats the data partition; it reports total capacity, not free space.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());

        long totalSize;
        try {
            // getTotalBytes exists from API 18. On older platforms NoSuchMethodError falls back to
            // block count times block size, multiplied as long so large volumes don't overflow
            // int.
            totalSize = stat.getTotalBytes();
        } catch (NoSuchMethodError e) {
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            totalSize = totalBlocks * blockSize;
        }

        return getReadableFileSize(totalSize);
    }

    /**
     * 获取时区偏移
     *
     * @return
     */
    public static String getTimeZone() {

        // 不含冒号,如 -0800
        DateFormat dateFormat = new SimpleDateFormat("Z", Locale.getDefault());
        // The offset comes from the default time zone at this instant, so daylight saving time
        // shifts it, e.g. -0700 instead of -0800.
        Date currentTimeZone = new Date(System.currentTimeMillis());
        return dateFormat.format(currentTimeZone);

    }

    /**
     * 获取用户国家简码。
     *
     * @param context
     * @return
     */
    public static String getUserCountry(Context context) {
        String userCountry = "";
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = telephonyManager.getSimCountryIso();

            // The SIM country is used first, accepted only as a two-letter code, and lowercased:
            // "US" gives "us".
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                userCountry = simCountry.toLowerCase();
                LogUtil.v(TAG, "使用SIM卡获取用户国家简码：" + userCountry);
            } else if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // device is not CDMA
                String networkCountry = telephonyManager.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    userCountry = networkCountry.toLowerCase();
                    LogUtil.v(TAG, "使用网络获取用户国家简码：" + userCountry);
                }
            }
        } catch (Exception ignored) {
        }
        // Logs only; the caller still receives "".
        if (TextUtils.isEmpty(userCountry)) {
            LogUtil.v(TAG, "无法获取用户国家简码");
        }
        return userCountry;
    }

    /**
     * 判断应用是否是已安装
     *
     * @param context     Context
     * @param packageName 包名
     * @return boolean
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // Null or empty names return false without a lookup.
        if (StringUtil.isEmpty(packageName)) {
            return false;
        }

        PackageManager pm = context.getPackageManager();
        boolean isExist;
        try {
            // Only existence matters; NameNotFoundException means not installed.
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            isExist = pi != null;
        } catch (PackageManager.NameNotFoundException e) {
            isExist = false;
        }
        return isExist;
    }

    /**
     * 判断是否为平板设备
     *
     * @param context
     * @return
     */
    public static boolean isTablet(Context context) {
        // Masks the size bits of screenLayout. Because SMALL < NORMAL < LARGE < XLARGE
        // numerically, ">= LARGE" counts both large and xlarge screens as tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 读取 assets 中的文件
     *
     * @param context
     * @param filePath 文件路径
     * @return
     */
    public static String loadDataFromAsset(Context context, String filePath) {
        try {
            // Treats available() as the full asset length and fills the buffer with one read. A
            // missing asset or read error returns null.
            InputStream inputStream = context.getAssets().open(filePath);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Measures a view that hasn't been laid out, so its measured size can be read before it is
     * attached.
     */
    public static void measureView(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            // Without layout params, the view is measured as match-width and wrap-height.
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A parent spec of 0 is UNSPECIFIED, so a fixed p.width becomes EXACTLY while MATCH_PARENT
        // and WRAP_CONTENT become UNSPECIFIED.
        int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int height = p.height;
        int childHeightSpec;
        // Only a positive fixed height is exact. MATCH_PARENT (-1) and WRAP_CONTENT (-2) both
        // measure to the content height.
        if (height > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(width, childHeightSpec);
    }

    /**
     * Wraps only a platform name. It is placed between quotes as given, with no JSON escaping, and
     * no realExtInfo key is added.
     */
    public static String extraWrapper(String platform) {
        String json = "{" +
                "\"platform\":\"" + platform + "\"" +
                "}";
        return json;
    }

    /**
     * 微单位 转 （美元、欧元）
     *
     * @param micros
     * @return
     */
    public static float microsToDollar(long micros) {
        float value;
        try {
            BigDecimal b = new BigDecimal(micros);
            // BigDecimal(long) is exact and movePointLeft(6) divides by a million: 1990000 gives
            // 1.99, then the nearest float.
            value = b.movePointLeft(6).floatValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            value = (float) micros / 1000000F;
        }

        return value;
    }

    /**
     * 计算下次上报支付的时间间隔。
     *
     * @param currentDuration
     * @return
     */
    public static long getNextReportPaymentDuration(long currentDuration) {
        // Retry back-off for payment reports. Starting from 0 the delays go 60000, 300000, then
        // +300000 per call (600000, 900000, … 1500000) up to 1800000, where they stay.
        long delay;
        if (currentDuration < 60000) {
            delay = 60000;
        } else if (currentDuration < 300000) {
            delay = 300000;
        } else if (currentDuration < 1800000) {
            delay = currentDuration + 300000;
        } else {
            delay = 1800000;
        }

        return delay;
    }

    /**
     * 金额字符串四舍五入取整后转为 long。
     *
     * @param price
     * @return
     */
    public static long string2AmountMicros(String price) {
        long amountMicros = 0;
        try {
            // Rounds half-up to a whole number, without scaling by a million: "1.5" gives 2,
            // "-1.5" gives -2, "2.4" gives 2.
            BigDecimal b = new BigDecimal(price);
            b = b.setScale(0, RoundingMode.HALF_UP);
            // longValueExact throws ArithmeticException beyond the long range. That, null and
            // non-numeric text are all caught and return 0.
            amountMicros = b.longValueExact();
        } catch (Exception e) {
            LogUtil.e(TAG, " price convert to AmountMicros exception: " + e);
        }

        return amountMicros;
    }

    /**
     * 验证是否是有效的手机号。
     *
     * @param mobileStr
     * @return
     */
    public static boolean verifyMobile(String mobileStr) {
        // Null or empty input is not a valid number.
        if (StringUtil.isEmpty(mobileStr)) {
            return false;
        }
        if (mobileStr.length() < 11) {
            return false;
        }
        String regEx = "1\\d{10}";
        // matches() needs the whole string to be "1" followed by ten digits, so exactly 11
        // characters: "13812345678" passes, "23812345678" and 12-digit strings fail.
        return mobileStr.matches(regEx);
    }
}
