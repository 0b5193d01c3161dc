package io.didomi.sdk.events;

/**
 * STAND-IN (Didomi consent SDK, which can't be had here): hears the SDK's events; override what
 * matters.
 */
public class EventListener {

    public void consentChanged(ConsentChangedEvent event) {
    }

    public void hideNotice(HideNoticeEvent event) {
    }

    public void showNotice(ShowNoticeEvent event) {
    }
}
