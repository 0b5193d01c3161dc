/*
 * Builds one fixed English sentence from two dates, inserting each string as given without parsing
 * or reformatting it.
 */
package com.wa.sdk.wa;

/**
 * The message that tells the player when the deletion was asked for and when it happens.
 */
public final class DeleteDateFormatter {

    private DeleteDateFormatter() {
    }

    public static String format(String applyDate, String deleteDate) {
        return "Account deletion requested on " + applyDate + ". The account will be deleted on " + deleteDate
                + "; log in before then to cancel it.";
    }
}
