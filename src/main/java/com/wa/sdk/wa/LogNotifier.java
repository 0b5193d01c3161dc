/*
 * Pushes each CP event or SDK log line to every registered LogListener, walking the observer list
 * from last to first.
 */
package com.wa.sdk.wa;

import com.wa.sdk.common.observer.WAObservable;

public class LogNotifier extends WAObservable {
    public void notifyCpEvent(CharSequence log) {
        int size = mObservers.size();
        // Iterating backwards means an observer that removes itself mid-loop does not shift the
        // entries still to be visited.
        for (int i = size - 1; i >= 0; i--) {
            ((LogListener) mObservers.get(i)).onCpEvent(log);
        }
    }

    public void notifyLogLine(CharSequence log) {
        synchronized (mObservers) {
            int size = mObservers.size();
            for (int i = size - 1; i >= 0; i--) {
                ((LogListener) mObservers.get(i)).onLogLine(log);
            }
        }
    }
}
