/*
 * Keeps observers in a list and guards every access by locking on that list, so a subclass that
 * walks mObservers to notify them needs the same lock to avoid racing a registration. Duplicates
 * are kept: an observer registered twice is notified twice and needs two unregister calls, because
 * remove drops only the first match.
 */
package com.wa.sdk.common.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of observers that subclasses notify. Observers of any type may register; each subclass
 * knows the type it calls.
 */
public class WAObservable {
    protected final List<Object> mObservers = new ArrayList<>();

    public boolean containsObserver(Object observer) {
        synchronized (mObservers) {
            return mObservers.contains(observer);
        }
    }

    public void registerObserver(Object observer) {
        synchronized (mObservers) {
            mObservers.add(observer);
        }
    }

    public void unregisterObserver(Object observer) {
        synchronized (mObservers) {
            mObservers.remove(observer);
        }
    }

    public void unregisterAll() {
        synchronized (mObservers) {
            mObservers.clear();
        }
    }
}
