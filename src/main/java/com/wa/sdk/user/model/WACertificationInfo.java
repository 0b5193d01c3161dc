package com.wa.sdk.user.model;

/**
 * A player's real-name certification.
 */
public class WACertificationInfo {
}
