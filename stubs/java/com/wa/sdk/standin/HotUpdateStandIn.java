package com.wa.sdk.standin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.utils.WAActivityLifecycleUtil;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.hup.WAIHup;
import com.wa.sdk.hup.model.WAUpdateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * STAND-IN for the hot update module (WAHUP/HUP), which can't be had here. It is configured with
 * one available version; an update is there when that version is newer than the app's, and
 * "downloading" it writes a file into the app's cache folder.
 */
public class HotUpdateStandIn extends WAIHup {
    private static final int AVAILABLE_VERSION_CODE = 2;
    private static final String AVAILABLE_VERSION_NAME = "1.1.0";

    @Override
    public void checkUpdate() {
        WAUpdateInfo update = findUpdate();
        Activity activity = WAActivityLifecycleUtil.getInstance().getTopActivity();
        if (update != null && activity != null) {
            new AlertDialog.Builder(activity).setMessage("Version " + update.getVersionName() + " is available").show();
        }
    }

    @Override
    public void checkUpdate(WACallback<WAUpdateInfo> callback) {
        if (callback != null) {
            WAUpdateInfo update = findUpdate();
            callback.onSuccess(200, update != null ? "Update available" : "No update", update);
        }
    }

    @Override
    public void startUpdate(WAUpdateInfo updateInfo, WACallback<String> callback) {
        Context context = WASdkProperties.getInstance().getApplicationContext();
        if (updateInfo == null) {
            if (callback != null) {
                callback.onError(400, "No update to download", null, null);
            }
            return;
        }
        File file = new File(context.getCacheDir(), "update-" + updateInfo.getVersionName() + ".patch");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("version " + updateInfo.getVersionCode()).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(-402, "Download failed: " + e, null, e);
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess(200, "Downloaded", file.getAbsolutePath());
        }
    }

    private static WAUpdateInfo findUpdate() {
        Context context = WASdkProperties.getInstance().getApplicationContext();
        long current;
        try {
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            current = 0;
        }
        if (AVAILABLE_VERSION_CODE <= current) {
            return null;
        }
        WAUpdateInfo update = new WAUpdateInfo();
        update.setVersionCode(AVAILABLE_VERSION_CODE);
        update.setVersionName(AVAILABLE_VERSION_NAME);
        return update;
    }
}
