/*
 * Installs itself as the process's default uncaught-exception handler and turns each crash into
 * two files in the external cache directory: a readable report under log/crash and a JSON record
 * under crash/cache. Device, app and SDK details are gathered into three sorted maps at crash
 * time. Control then passes to the handler that was installed before, or the process is killed
 * after a two-second pause. Every install call scans crash/cache on an executor thread, queues the
 * .cache paths in pendingFiles and, when the network is up, posts the first one as a signed form
 * request. The uploading flag stops a second upload from being queued while one is pending, and
 * each scan leads to at most one report.
 */
package com.wa.sdk.wa;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.wa.sdk.common.WAExecutor;
import com.wa.sdk.common.WANetworkManager;
import com.wa.sdk.common.http.HttpRequest;
import com.wa.sdk.common.http.HttpResult;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.FileUtil;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.common.utils.WAUtil;
import com.wa.sdk.core.WASdkProperties;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UncaughtException handler
 *  <p/>
 * 捕获并处理未捕获异常，记录app信息和错误日志、设备信息
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    // 上下文
    private WeakReference<Context> contextRef;
    // 单例模式，上下文
    private static CrashHandler instance;
    // 系统默认的异常处理器
    private Thread.UncaughtExceptionHandler defaultHandler;
    // 用于存放设备信息的map
    private SortedMap<String, String> deviceInfo = new TreeMap<>();
    // 用于存放app信息的map
    private SortedMap<String, String> appInfo = new TreeMap<>();

    /**
     * SDK identifiers captured at crash time; they go only into the JSON record, not into the
     * readable log.
     */
    private SortedMap<String, String> sdkInfo = new TreeMap<>();

    /**
     * Full paths of crash cache files waiting for upload, ordered by path. The scan and the
     * upload run on executor threads, so it is synchronized.
     */
    private SortedSet<String> pendingFiles = Collections.synchronizedSortedSet(new TreeSet<>());

    /**
     * Set by the first install; later installs see it and skip re-registering, and
     * uploadPendingCrashes does nothing until it is set.
     */
    private boolean installed = false;
    /**
     * True from the moment an upload task is queued until that task finishes, so a second scan
     * cannot queue a parallel upload of the same first file.
     */
    private boolean uploading = false;

    /**
     * 单例模式，防止系统内出现多个实例，耗费资源
     */
    private CrashHandler(){}

    /**
     * 获取CrashHandler实例
     */
    public static CrashHandler getInstance(){
        // The null check and the creation share the class lock, so two threads calling at once
        // cannot each build an instance.
        synchronized(CrashHandler.class){
            if(instance == null){
                instance = new CrashHandler();
            }
        }
        return instance;
    }

    /**
     * @param context
     * 注册CrashHandler为程序默认的异常处理器
     */
    public void install(Context context){
        // A repeat install must not call setDefaultUncaughtExceptionHandler again: defaultHandler
        // would then capture this object, and uncaughtException would call back into itself.
        // Instead it only refreshes a cleared context and rescans.
        if (installed) {
            if (contextRef == null || contextRef.get() == null) {
                // The application context is stored rather than the passed one, so a weak
                // reference to an activity is never what the crash writers depend on.
                contextRef = new WeakReference<>(context.getApplicationContext());
            }
            // Rescanning clears pendingFiles first, so the queue is rebuilt from what is on disk.
            scanCrashFiles();
            return;
        }
        //传入参数app的上下文是全局的，不会随着activity而改变生命周期
        contextRef = new WeakReference<>(context.getApplicationContext());
        // 当SDK注册CrashHandler的时候会替换原有的异常处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 将CrashHandler实例设置为app默认的异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this);

        installed = true;
        // Runs after installed is set, because uploadPendingCrashes returns early while installed
        // is false.
        scanCrashFiles();
    }

    /**
     * @param thread : 发生未捕获异常的线程
     * @param ex : 未捕获异常的异常信息
     * @Description :当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex){
        // 获取错误信息
        handleException(ex);
        // When an earlier handler exists, it decides how the process ends and this method returns.
        // The kill below runs only if there is no such handler or it throws.
        if (defaultHandler != null){
            try{
                // 调用默认的异常处理器处理
                defaultHandler.uncaughtException(thread, ex);
                return;
            }catch(Exception e){
                LogUtil.e(SdkConstants.logTag, "error : " + LogUtil.getStackTrace(e));
            }

        }
        try{
            //2秒后关闭进程，保证所有信息都写到文件中
            Thread.sleep(2000);
        }catch(InterruptedException e){
            LogUtil.e(SdkConstants.logTag, "error : " + LogUtil.getStackTrace(e));
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    /**
     * @param ex : 异常信息
     * @return boolean true:异常已经被处理 false:异常为空
     * @Description : 收集信息并保存错误报告文件
     */
    private boolean handleException(Throwable ex){
        // A null throwable writes nothing; uncaughtException still goes on to the default handler
        // or the kill.
        if (ex == null){
            return false;
        }
        // 收集设备信息
        collectDeviceInfo();
        // When this object is the registered handler, install has already set contextRef, but the
        // referent may be gone. In that case appInfo keeps whatever an earlier call stored, and
        // both writers return null without writing.
        Context ctx = contextRef.get();
        if(ctx != null){
            // 收集APP相关信息
            collectAppInfo(ctx);
        }
        // The collectors overwrite entries by key, so repeated crashes in one process refresh the
        // maps instead of growing them.
        collectSdkInfo();
        // 保存错误报告文件
        writeCrashLog(ex);
        // Both writers read the same maps, so the JSON record holds the same device and app values
        // as the readable log, plus the SDK section.
        writeCrashJson(ex);
        return true;
    }

    /**
     *
     * 收集设备信息的方法
     * 核心API {@link Build} 包含了客户端设备的所有信息
     */
    private void collectDeviceInfo(){
        // 获取 android.os.Build 下字段的值
        deviceInfo.put("Build.HARDWARE", Build.HARDWARE);
        deviceInfo.put("Build.MANUFACTURER", Build.MANUFACTURER);
        deviceInfo.put("Build.FINGERPRINT", Build.FINGERPRINT);
        deviceInfo.put("Build.BOARD", Build.BOARD);
        deviceInfo.put("Build.PRODUCT", Build.PRODUCT);
        deviceInfo.put("Build.DEVICE", Build.DEVICE);
        deviceInfo.put("Build.MODEL", Build.MODEL);
        deviceInfo.put("Build.BOOTLOADER", Build.BOOTLOADER);
        deviceInfo.put("Build.BRAND", Build.BRAND);

        // Build.SUPPORTED_ABIS exists only from API level 21; on older systems reading it raises
        // NoSuchFieldError, and the two older CPU_ABI fields are stored instead.
        try {
            String[] supportedAbis = Build.SUPPORTED_ABIS;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("[");
            for (String supportedAbi : supportedAbis) {
                stringBuilder.append(supportedAbi).append(",");
            }
            // Removes the trailing comma: for {"arm64-v8a", "armeabi-v7a"} the builder holds
            // "[arm64-v8a,armeabi-v7a," and becomes "[arm64-v8a,armeabi-v7a]" once the bracket is
            // added.
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
            stringBuilder.append("]");
            deviceInfo.put("Build.SUPPORTED_ABIS", stringBuilder.toString());
        } catch (NoSuchFieldError nsfe) {
            try {
                deviceInfo.put("Build.CPU_ABI", Build.CPU_ABI);
                deviceInfo.put("Build.CPU_ABI2", Build.CPU_ABI2);
            } catch (Exception e) {
            }
        }

        // SDK_INT is stored as text; reportCrash sends it as osVersion and includes it in the
        // signature.
        deviceInfo.put("Build.VERSION.RELEASE", Build.VERSION.RELEASE);
        deviceInfo.put("Build.VERSION.SDK_INT", String.valueOf(Build.VERSION.SDK_INT));
    }

    /**
     * 收集SDK相关信息的方法
     */
    private void collectSdkInfo() {
        // extInfo holds the SDK fingerprint id; loadCrashInfo does not read it back and builds its
        // own ext info at upload time.
        sdkInfo.put("sdkVer", WASdkVersion.SDK_VER);
        sdkInfo.put("sdkId", WASdkProperties.getInstance().getSdkId());
        sdkInfo.put("patchId", String.valueOf(WASdkProperties.getInstance().getPatchId()));
        sdkInfo.put("patchVer", String.valueOf(WASdkProperties.getInstance().getPatchVersion()));
        sdkInfo.put("clientId", WASdkProperties.getInstance().getClientId());
        sdkInfo.put("appId", WASdkProperties.getInstance().getSdkAppId());
        sdkInfo.put("appKey", WASdkProperties.getInstance().getSdkAppKey());
        sdkInfo.put("userId", WASdkProperties.getInstance().getUserId());
        sdkInfo.put("extInfo", WASdkProperties.getInstance().getSdkFingerId());
    }

    /**
     * @param ctx : Context
     * @Description : 收集app相关信息的方法
     * 核心APIs: PackageManager
     *
     */
    private void collectAppInfo(Context ctx){
        try {
            PackageManager pm = ctx.getPackageManager();
            // 获取包信息
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            // Only packageName, versionName and versionCode go into appInfo. A null versionName
            // becomes "" so the key is still present, since JSONObject.putOpt skips null values.
            if (pi != null){
                // 获取版本名称
                String versionName = pi.versionName == null ? "" : pi.versionName;
                // 获取版本号
                String versionCode = String.valueOf(pi.versionCode);
                appInfo.put("packageName", pi.packageName);
                appInfo.put("versionName", versionName);
                appInfo.put("versionCode", versionCode);
            }
        }catch(PackageManager.NameNotFoundException e){
            // On failure appInfo keeps any earlier values, and the report is still written.
            LogUtil.e(SdkConstants.logTag,"an error occured when collect package info:" + LogUtil.getStackTrace(e));
        }
    }

    /**
     * @param ex : 异常信息
     * @return 日志文件名
     * @Description : 保存错误日志的方法
     */
    private String writeCrashLog(Throwable ex){

        // Returns null without writing when the application context is gone, because the cache
        // directory is resolved from it.
        Context ctx = contextRef.get();
        if (ctx == null) {
            return null;
        }
        // Sections come out in key order because the maps are TreeMaps; sdkInfo is not included in
        // this file.
        StringBuffer sb = new StringBuffer();
        sb.append("Device information:\n");
        for(Iterator<Map.Entry<String, String>> it = deviceInfo.entrySet().iterator();it.hasNext();){
            Map.Entry<String, String> entry = it.next();
            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }
        sb.append("\nApplication information:\n");
        for(Iterator<Map.Entry<String, String>> it = appInfo.entrySet().iterator();it.hasNext();){
            Map.Entry<String, String> entry = it.next();
            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }
        sb.append("\nError information:\n");
        // 将异常信息转换为字符串
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while(cause != null){
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        try{
            writer.close();
        }catch(IOException e){
            e.printStackTrace();
        }
        sb.append(result);
        try{
            long timestamp = System.currentTimeMillis();
            // Produces names like
            // crash_<year>_<month>_<day>_<hour>_<minute>_<second>_<milliseconds padded to four
            // digits>.log. The fields run from the largest unit to the smallest, so equal-width
            // names sort in time order.
            String time = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSSS", Locale.getDefault()).format(new Date(timestamp));
            String fileName = "crash_" + time + ".log";
            // Without external storage nothing is written, but the file name is still returned;
            // handleException ignores the return value.
            if(FileUtil.hasExternalStorage()){
                File dir = new File(FileUtil.getExternalCacheDir(ctx), "/log/crash");
                // If the directory cannot be created the log is abandoned, while writeCrashJson is
                // still called afterwards.
                if(!dir.exists() && !dir.mkdirs()){
                    return null;
                }
                try (FileOutputStream fos = new FileOutputStream(new File(dir, fileName))) {
                    fos.write(sb.toString().getBytes());
                }
            }
            return fileName;
        }catch(Exception e){
            LogUtil.e(SdkConstants.logTag, "an error occur while writing file..." + LogUtil.getStackTrace(e));
        }

        return null;
    }

    /**
     * Serialises the same three maps plus a timestamp and the full stack trace into one object,
     * {"device":{...},"app":{...},"sdk":{...},"timestamp":...,"exception":"..."}. loadCrashInfo
     * reads it back section by section before upload.
     */
    private String writeCrashJson(Throwable ex){
        Context ctx = contextRef.get();
        if(ctx == null){
            return null;
        }
        JSONObject crashDataJson = new JSONObject();
        FileOutputStream fos = null;
        try{
            JSONObject deviceInfoObject = new JSONObject();
            for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
                deviceInfoObject.putOpt(entry.getKey(), entry.getValue());
            }
            crashDataJson.putOpt("device", deviceInfoObject);

            JSONObject appInfoObject = new JSONObject();
            for (Map.Entry<String, String> entry : appInfo.entrySet()) {
                appInfoObject.putOpt(entry.getKey(), entry.getValue());
            }
            crashDataJson.putOpt("app", appInfoObject);

            JSONObject sdkInfoObject = new JSONObject();
            for (Map.Entry<String, String> entry : sdkInfo.entrySet()) {
                sdkInfoObject.putOpt(entry.getKey(), entry.getValue());
            }
            crashDataJson.putOpt("sdk", sdkInfoObject);

            crashDataJson.putOpt("timestamp", WAUtil.getCurrentTimestamp());
            crashDataJson.putOpt("exception", stackTraceToString(ex));

            long timestamp = System.currentTimeMillis();
            String time = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSSS", Locale.getDefault()).format(new Date(timestamp));
            // The .cache suffix is what scanCrashFiles filters on, and crash/cache is the
            // directory it reads; changing either stops these records from being uploaded.
            String fileName = "crash_" + time + ".cache";

            if(FileUtil.hasExternalStorage()){
                File dir = new File(FileUtil.getExternalCacheDir(ctx), "/crash/cache");
                if(!dir.exists()){
                    // If the directory cannot be created, the FileOutputStream below throws
                    // FileNotFoundException, which is only logged, and the name is still returned.
                    dir.mkdirs();
                }
                try {
                    fos = new FileOutputStream(new File(dir, fileName));
                    fos.write(crashDataJson.toString().getBytes());
                    fos.flush();
                } catch (FileNotFoundException e) {
                    LogUtil.e(SdkConstants.logTag,"an error occurred while initialed writing file..." + LogUtil.getStackTrace(e));
                }
            }
            return fileName;
        }catch(JSONException ex2){
            ex2.printStackTrace();
        }catch(Exception e){
            LogUtil.e(SdkConstants.logTag, "an error occurred while writing file..." + LogUtil.getStackTrace(e));
        }finally{
            // Closing here rather than in the inner try releases the stream on every path,
            // including a failed write or a JSON error.
            if(fos != null){
                try{
                    fos.close();
                }catch(IOException ex2){
                    ex2.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * @param fileRelativePath :  日志文件相对路径
     * 读取已保存在本地的Crash日志文件的详细信息内容
     */
    private CrashBean loadCrashInfo(String fileRelativePath) {
        // The argument is the full path that scanCrashFiles stored from File.getPath().
        JSONObject jsonObject = readCrashJson(fileRelativePath);
        if (jsonObject == null) {
            return null;
        }
        CrashBean crashBean = new CrashBean();
        // Missing sections are skipped, so a record without "app" gives a bean with no app
        // entries.
        JSONObject deviceInfoJson = jsonObject.optJSONObject("device");
        if (deviceInfoJson != null) {
            Iterator<String> keys = deviceInfoJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = deviceInfoJson.optString(key);
                crashBean.putDeviceInfo(key, value);
            }
        }
        JSONObject appInfoJson = jsonObject.optJSONObject("app");
        if (appInfoJson != null) {
            Iterator<String> keys = appInfoJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = appInfoJson.optString(key);
                crashBean.putAppInfo(key, value);
            }
        }
        JSONObject sdkInfoJson = jsonObject.optJSONObject("sdk");
        if (sdkInfoJson != null) {
            Iterator<String> keys = sdkInfoJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = sdkInfoJson.optString(key);
                crashBean.putSdkInfo(key, value);
            }
        }
        // optLong gives 0 when the timestamp is absent or not a number.
        crashBean.setTimestamp(jsonObject.optLong("timestamp"));
        crashBean.setException(jsonObject.optString("exception"));
        // The ext info sent to the server is built now, from the bean's device text and the
        // current SDK fingerprint, not from the sdk.extInfo stored at crash time.
        crashBean.setExtInfo(crashBean.describeDeviceInfo() + "\nsdkFinger:" + WASdkProperties.getInstance().getSdkFingerId());

        return crashBean;
    }

    /**
     * @param fileRelativePath :  日志文件相对路径
     * 进行JSONObject转换
     */
    private JSONObject readCrashJson(String fileRelativePath) {
        // An empty or unparsable file is deleted here. loadCrashInfo then returns null and
        // reportCrash answers -101, which the upload task also treats as finished.
        String jsonString = readFileText(fileRelativePath);
        if (StringUtil.isEmpty(jsonString)) {
            //如果文件中内容为空，删除本地文件
            FileUtil.deleteFile(new File(fileRelativePath));
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            //如果Json解析出错，删除本地文件
            FileUtil.deleteFile(new File(fileRelativePath));
        }
        return null;
    }

    /**
     * Reads the whole file in 8 KB chunks. bos.toString() decodes with the platform default
     * charset, the same one getBytes used when the file was written. Returns null for a path
     * StringUtil.isEmpty rejects, a missing file or an IOException.
     */
    private String readFileText(String fileRelativePath) {
        if (StringUtil.isEmpty(fileRelativePath)) {
            return null;
        }
        File file = new File(fileRelativePath);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        try {
            fis = new FileInputStream(file);
            bos = new ByteArrayOutputStream();

            byte[] buf = new byte[8192];
            int length;
            while ((length = fis.read(buf)) != -1) {
                bos.write(buf, 0, length);
            }
            return bos.toString();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Scan crash file and report automatically
     */
    private void scanCrashFiles(){
        // Clearing first makes a rescan replace the queue with what is on disk; an upload task
        // queued earlier may then find the set empty, which it checks for.
        pendingFiles.clear();
        final Context context = contextRef.get();
        if(context == null){
            return;
        }
        // Both scanning and uploading run as WAExecutor tasks, off the calling thread; without
        // external storage nothing is scanned.
        if (FileUtil.hasExternalStorage()) {
            WAExecutor.getInstance().addExecTask(new Runnable() {
                public void run() {
                    File dir = new File(FileUtil.getExternalCacheDir(context), "/crash/cache");
                    if (!dir.exists()) {
                        return;
                    }
                    File[] files = dir.listFiles(new FilenameFilter() {
                        public boolean accept(File dir, String name) {
                            // Only JSON records are collected; the readable .log files under
                            // log/crash are never uploaded or deleted here.
                            return name.endsWith(".cache");
                        }
                    });
                    for (File file : files) {
                        if(!file.isFile() || !file.exists()) {
                            continue;
                        }
                        LogUtil.d(SdkConstants.logTag, "Scan a crash log file: " + file.getPath());
                        // The set sorts paths as strings, and the names order their time fields
                        // from the largest unit down, so first() is the oldest record. For
                        // example, "..._08_0999.cache" comes before "..._09_0001.cache".
                        pendingFiles.add(file.getPath());
                    }
                    // Called once per scan, so at most one file is reported; the rest stay on disk
                    // and are queued again by the next install.
                    uploadPendingCrashes();
                }
            });

        }

    }

    private void uploadPendingCrashes() {
        // Skips when an upload is already queued or running.
        if (uploading) {
            return;
        }
        if (!installed || pendingFiles.isEmpty()) {
            return;
        }
        // With no network nothing is queued, and the files wait for the next scan.
        if (WANetworkManager.getInstance().isNetworkConnected()) {
            uploading = true;

            WAExecutor.getInstance().addExecTask(new Runnable() {
                public void run() {
                    String crashFilePath;
                    // A repeat install may have cleared the set since this task was queued.
                    synchronized (pendingFiles) {
                        if (pendingFiles.isEmpty()) {
                            uploading = false;
                            return;
                        }
                        crashFilePath = pendingFiles.first();
                    }
                    WAResult reportResult = reportCrash(crashFilePath);
                    int reCode = reportResult.getCode();
                    // -101 means the file held no usable record, and readCrashJson has already
                    // deleted an empty or broken one. 200 and 4022 are server codes treated as
                    // final, so the file is deleted. Any other code, including 400 for an HTTP
                    // failure and -205 for an I/O, JSON or MD5 failure, only drops the path from
                    // the set, leaving the file for a later scan.
                    if (reCode == -101 || reCode == 200 || reCode == 4022) {
                        FileUtil.deleteFile(new File(crashFilePath));
                        pendingFiles.remove(crashFilePath);
                    } else {
                        pendingFiles.remove(crashFilePath);
                    }
                    // Reset after the result is handled so the next scan can start an upload.
                    uploading = false;
                }
            });
        }

    }

    /**
     * @param fileRelativePath :  日志文件相对路径（闪退数据文件名）
     * 上报闪退日志并根据上报结果做删除日志文件处理
     */
    private WAResult reportCrash(String fileRelativePath) {
        CrashBean crashBean = loadCrashInfo(fileRelativePath);
        if (crashBean == null) {
            return new WAResult(-101, "Can't get crash info");
        }
        //组装生成MD5签名
        StringBuilder signSource = new StringBuilder();
        // The signature is the MD5 hex of these fields joined with no separators in this fixed
        // order, ending with the timestamp. appKey is part of the signed text but is not posted,
        // so changing the order or any field changes osign.
        signSource.append(crashBean.getSdkInfo("sdkId"))
                .append(crashBean.getSdkInfo("sdkVer"))
                .append(crashBean.getSdkInfo("patchId"))
                .append(crashBean.getSdkInfo("patchVer"))
                .append(WASdkProperties.getInstance().getOS())
                .append(crashBean.getDeviceInfo("Build.VERSION.SDK_INT"))
                .append(crashBean.getDeviceInfo("Build.MODEL"))
                .append(crashBean.getAppInfo("packageName"))
                .append(crashBean.getAppInfo("versionName"))
                .append(crashBean.getAppInfo("versionCode"))
                .append(crashBean.getSdkInfo("clientId"))
                .append(crashBean.getSdkInfo("appId"))
                .append(crashBean.getSdkInfo("appKey"))
                .append(crashBean.getSdkInfo("userId"))
                .append(crashBean.getTimestamp());
        String osign;
        try {
            osign = WAUtil.getMD5Hex(signSource.toString());
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e(SdkConstants.logTag, "Query products request sign error:" + LogUtil.getStackTrace(e));
            return new WAResult(-205, "Get MD5 signature failed");
        }
        // A TreeMap keeps the posted parameters in key order.
        Map reportDataMap = new TreeMap<>();

        reportDataMap.put("sdkId", crashBean.getSdkInfo("sdkId"));
        reportDataMap.put("sdkVer", crashBean.getSdkInfo("sdkVer"));
        reportDataMap.put("patchId", crashBean.getSdkInfo("patchId"));
        reportDataMap.put("patchVer", crashBean.getSdkInfo("patchVer"));
        reportDataMap.put("os", WASdkProperties.getInstance().getOS());
        reportDataMap.put("osVersion", crashBean.getDeviceInfo("Build.VERSION.SDK_INT"));
        reportDataMap.put("mobileModel", crashBean.getDeviceInfo("Build.MODEL"));
        reportDataMap.put("packageId", crashBean.getAppInfo("packageName"));
        reportDataMap.put("packageVerName", crashBean.getAppInfo("versionName"));
        reportDataMap.put("packageVerCode", crashBean.getAppInfo("versionCode"));
        reportDataMap.put("clientId", crashBean.getSdkInfo("clientId"));
        reportDataMap.put("appId", crashBean.getSdkInfo("appId"));
        reportDataMap.put("userId", crashBean.getSdkInfo("userId"));
        reportDataMap.put("crashTimestamp", crashBean.getTimestamp());
        reportDataMap.put("exceptionInfo", crashBean.getException());
        reportDataMap.put("extInfo", crashBean.getExtInfo());
        reportDataMap.put("osign", osign);

        WAResult result = new WAResult();

        try {
            // A blocking POST; it runs on the executor task queued by uploadPendingCrashes.
            HttpResult<String> httpResult = HttpRequest.httpPostRequest(SdkConstants.logTag, WASdkProperties.getInstance().getSdkRequestBaseUrl() + "/v1/crash_report.do", reportDataMap);
            String crashRepResult = httpResult.getResponseData();

            LogUtil.d(SdkConstants.logTag, "Report crash log " + fileRelativePath + " --response data:" + crashRepResult);


            // Only an HTTP 200 reply is parsed; its JSON "code" becomes the result code the upload
            // task tests, and a body without "code" gives 0 from optInt. Any other HTTP status is
            // reported as 400.
            if (200 == httpResult.getResponseCode()) {
                JSONObject jsonObject = new JSONObject(crashRepResult);
                int resultCode = jsonObject.optInt("code");
                String resultMsg = jsonObject.optString("message");
                result.setCode(resultCode);
                result.setMessage(resultMsg);
            } else {
                result.setCode(400);
                result.setMessage("Http request error");
            }
            return result;

        } catch (IOException | JSONException ex) {
            LogUtil.e(SdkConstants.logTag, "Report crash log "+ fileRelativePath + " IOException:" + LogUtil.getStackTrace(ex));
            // Network and parse failures map to -205, so the upload task leaves the file in place
            // for a later scan.
            result.setCode(-205);
            result.setMessage(LogUtil.getStackTrace(ex));
        }

        return result;

    }

    /**
     * Builds the same trace text as writeCrashLog does, for the "exception" field of the JSON
     * record.
     */
    private String stackTraceToString(Throwable ex) {
        // 将异常信息转换为字符串
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        try {
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }
}
