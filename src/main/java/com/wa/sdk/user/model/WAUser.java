package com.wa.sdk.user.model;

/**
 * A player's account on a platform.
 */
public class WAUser {
}
