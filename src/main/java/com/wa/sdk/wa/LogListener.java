/*
 * Observer contract used by LogNotifier for CP events and SDK log lines.
 */
package com.wa.sdk.wa;

public abstract class LogListener {
    public abstract void onCpEvent(CharSequence log);

    public abstract void onLogLine(CharSequence log);
}
