/*
 * Receives the permission asked about and whether it is granted.
 */
package com.wa.sdk.common.model;

/**
 * Answer to a runtime permission check.
 */
public interface WAPermissionCallback {

    void onRequestPermissionResult(String permission, boolean granted);
}
