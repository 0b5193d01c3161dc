/*
 * Abstract base for handlers that turn a tracking Event into a WAResult; every handler shares one
 * static platform tag.
 */
package com.wa.sdk.wa;

import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.wa.track.model.Event;

import java.io.Serializable;

public abstract class BaseEventHandler implements Serializable {
    protected static String platformTag = "";

    /**
     * The field is static, so calling this on any handler changes the tag for all of them.
     */
    public void setPlatformTag(String platformTag) {
        BaseEventHandler.platformTag = platformTag;
    }

    public abstract WAResult handle(Event event) throws WaSdkException, SdkException2;
}
