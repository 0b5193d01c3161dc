/*
 * Holder filled field by field through its setters; each setter stores the value as given, so the
 * signatures array is the same one the caller passed.
 */
package com.wa.sdk.common.bean;

import android.content.pm.Signature;

/**
 * Package name, version and signatures read from an APK file.
 */
public class WAApkInfo {
    private String packageName;
    /**
     * Stays 0 until setVersionCode is called.
     */
    private int versionCode;
    private String versionName;
    private Signature[] signatures;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setSignatures(Signature[] signatures) {
        this.signatures = signatures;
    }
}
