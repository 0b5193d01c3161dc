/*
 * Keeps only noticeId from its arguments, unlike the Didomi SDK, whose parameters object keeps
 * each one it is given.
 */
package io.didomi.sdk;

/**
 * STAND-IN (Didomi consent SDK, which can't be had here): how the SDK is started.
 */
public class DidomiInitializeParameters {
    final String noticeId;

    public DidomiInitializeParameters(String apiKey, String localConfigurationPath, String remoteConfigurationUrl,
                                      String providerId, boolean disableDidomiRemoteConfig, String languageCode,
                                      String noticeId) {
        this.noticeId = noticeId;
    }
}
