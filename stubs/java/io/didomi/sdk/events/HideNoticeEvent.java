package io.didomi.sdk.events;

/**
 * STAND-IN (Didomi consent SDK, which can't be had here): an event its listeners hear.
 */
public class HideNoticeEvent {
}
