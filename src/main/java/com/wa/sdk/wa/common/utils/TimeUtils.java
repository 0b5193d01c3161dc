/*
 * Tells whether a timestamp lies on the current calendar day by comparing year and day of year in
 * the default time zone.
 */
package com.wa.sdk.wa.common.utils;

import java.util.Calendar;

public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * @return whether the moment falls on today's date in the device's time zone
     */
    public static boolean isToday(long epochMillis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(epochMillis);
        Calendar now = Calendar.getInstance();
        // Both fields are needed: day 45 of two different years must not match.
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
