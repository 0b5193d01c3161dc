package com.wa.sdk.csc;

/**
 * R类
 */
public final class R_2 {
    /**
     * Holds constants only. The private constructors block instantiation.
     */
    private R_2() {
    }

    public static final class string {
        public static final int app_name = 2131820689;

        private string() {
        }
    }
}
