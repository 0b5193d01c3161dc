package com.wa.sdk;

/**
 * Holds resource identifiers as constants; private constructors keep these holders from being
 * instantiated.
 */
public final class R {
    private R() {

    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f060051;
        public static final int activity_vertical_margin = 0x7f060052;

        private dimen() {

        }
    }

    public static final class drawable {
        public static final int wa_sdk_settings_center = 0x7f0702bf;

        private drawable() {

        }
    }
}
