package io.didomi.sdk.functionalinterfaces;

/**
 * STAND-IN (Didomi consent SDK, which can't be had here): work run when the SDK is ready.
 */
public interface DidomiCallable {
    void call() throws Exception;
}
