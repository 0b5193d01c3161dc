/*
 * Pure checks on the real-name status codes and the loginRna parameter, with no state; callers
 * pass the values they already hold.
 */
package com.wa.sdk.wa.common.utils;

/**
 * The real-name rules of the CN flow. A player's real-name status is 0 unknown, 1 not yet
 * verified, 2 verified and under age, 3 verified adult (-1 when no login says it); the online
 * parameter loginRna is 0 when logins skip the real-name page.
 */
public final class CNProtectChecker {

    private CNProtectChecker() {
    }

    public static boolean isUnknownRealName(int status) {
        return status <= 0;
    }

    public static boolean isRealName(int status) {
        return status == 2 || status == 3;
    }

    /**
     * Whether the real-name page follows a login: when the parameter asks for it and the player
     * is not verified yet.
     */
    public static boolean isShowRealNameLogin(int loginRna, int userRealNameStatus) {
        // Only status 1 shows the page: unknown (0 or -1) and verified (2, 3) do not, so loginRna
        // 1 with status 0 gives false.
        return loginRna != 0 && userRealNameStatus == 1;
    }
}
