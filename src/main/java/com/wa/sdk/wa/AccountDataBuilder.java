/*
 * Static helpers only: build reads the stored login through WALoginSession, and the two checks are
 * pure string tests that keep no state.
 */
package com.wa.sdk.wa;

import android.content.Context;

import com.wa.sdk.user.model.WACertificationInfo;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.wa.user.WALoginSession;

/**
 * The player's real-name data: the certification the login keeps, and the checks of a name and a
 * mainland ID card number before they are sent.
 */
public final class AccountDataBuilder {
    /**
     * One weight for each of the first 17 digits, multiplied into the sum in isValidIdNumber.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11 to give the expected last character.
     */
    private static final String ID_CHECK_CODES = "10X98765432";

    private AccountDataBuilder() {
    }

    public static WACertificationInfo build(Context context) {
        WALoginResult login = new WALoginSession(context).getLoginData();
        // When no login is stored, the result is status -1 and age -1 rather than null, so callers
        // always get an object.
        return login == null ? new WACertificationInfo(-1, -1)
                : new WACertificationInfo(login.getUserRealNameStatus(), login.getAge());
    }

    /**
     * A Chinese name of 2 to 15 characters; the parts of a minority name are joined by "·".
     */
    public static boolean isValidName(String name) {
        // The length is checked before the pattern. The regex needs characters from the range
        // U+4E00 to U+9FA5 on both sides of every '·', so a leading, trailing or doubled '·'
        // fails.
        return name != null && name.length() >= 2 && name.length() <= 15
                && name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*");
    }

    /**
     * An 18 character ID card number whose last character is the check code of the 17 digits.
     */
    public static boolean isValidIdNumber(String idNumber) {
        // The pattern fixes 18 characters with 17 digits first, so charAt(i) - '0' in the loop is
        // always 0 to 9.
        if (idNumber == null || !idNumber.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // Example: a weighted sum of 200 gives 200 % 11 = 2, so the last character must be 'X';
        // toUpperCase lets 'x' pass too.
        return Character.toUpperCase(idNumber.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }
}
