package io.didomi.sdk;

/**
 * STAND-IN (Didomi consent SDK, which can't be had here): the privacy regulations.
 */
public enum Regulation {
    GDPR, CCPA, NONE
}
