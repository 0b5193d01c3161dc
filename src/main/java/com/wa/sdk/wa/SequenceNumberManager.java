/*
 * Hands out numbered ids for heartbeat events ("h") and ordinary events ("n"), each counter kept
 * in shared preferences so numbering continues after a restart. init must run first; before it
 * both methods return a fixed first id. Each counter wraps back to 1 after reaching 1000000.
 */
package com.wa.sdk.wa;

import android.content.Context;

import com.wa.sdk.common.WASharedPrefHelper;

/**
 * 心跳事件和普通事件 唯一ID Manager
 */
public class SequenceNumberManager {

    private WASharedPrefHelper prefHelper;
    private boolean initialized = false;
    private long eventSequence = 1;
    private long heartbeatSequence = 1;

    private static SequenceNumberManager instance = null;

    private SequenceNumberManager() {
    }

    /**
     * Creation happens inside a lock on the class, so concurrent first calls get one instance.
     */
    public static SequenceNumberManager getInstance() {
        synchronized (SequenceNumberManager.class) {
            if (instance == null) {
                instance = new SequenceNumberManager();
            }
            return instance;
        }
    }

    /**
     * Only the first call loads the counters; the application context is used so the preferences
     * helper holds no activity.
     */
    public void init(Context context) {
        if (initialized) {
            return;
        }
        prefHelper = WASharedPrefHelper.newInstance(context.getApplicationContext(), "wa_sdk_config");
        eventSequence = prefHelper.getLong("wa_event_sequence_num", 1L);
        heartbeatSequence = prefHelper.getLong("wa_heartbeat_sequence_num", 1L);
        initialized = true;
    }

    public synchronized String nextHeartbeatId() {
        if (initialized) {
            // The id uses the value before the increment. Example: at 1000000 the id is h1000000,
            // the counter becomes 1000001, exceeds the limit and is reset to 1.
            String id = "h" + heartbeatSequence++;
            if (heartbeatSequence > 1000000L) {
                heartbeatSequence = 1;
            }
            // The saved value is the next id to hand out.
            prefHelper.saveLong("wa_heartbeat_sequence_num", heartbeatSequence);
            return id;
        }
        // 异常状态
        return "h1";
    }

    public synchronized String nextEventId() {
        if (initialized) {
            String id = "n" + eventSequence++;
            if (eventSequence > 1000000L) {
                eventSequence = 1;
            }
            prefHelper.saveLong("wa_event_sequence_num", eventSequence);
            return id;
        }
        // 异常状态, 预防异常消息.
        return "n1";
    }
}
