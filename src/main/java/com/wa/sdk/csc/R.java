package com.wa.sdk.csc;

/**
 * R类
 */
public final class R {
    /**
     * Holds constants only. The private constructors block instantiation.
     */
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131820689;

        private string() {
        }
    }
}
