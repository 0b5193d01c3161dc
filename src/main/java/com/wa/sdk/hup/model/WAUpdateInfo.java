package com.wa.sdk.hup.model;

/**
 * An update that the hot-update module found.
 */
public class WAUpdateInfo {
}
