/*
 * Plain holder of an update's version code and version name, filled through setters; until set,
 * the code reads 0 and the name null.
 */
package com.wa.sdk.hup.model;

/**
 * An update that the hot-update module found.
 */
public class WAUpdateInfo {
    private int versionCode;
    private String versionName;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
