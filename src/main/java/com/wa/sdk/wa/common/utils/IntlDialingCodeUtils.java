/*
 * Reads the dialing-code list from the app's assets once per process and caches it; each call gets
 * its own copy of the cache, and the flag lookup finds a drawable by its name at run time.
 */
package com.wa.sdk.wa.common.utils;

import android.content.Context;

import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.wa.IntlDialingCodeBean;
import com.wa.sdk.wa.SdkConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The countries with their dialing codes, read from assets/wingsdk/dialing_codes.csv (lines of
 * "iso2,dialCode,name"), and their flag images (drawable wa_flag_iso2).
 */
public final class IntlDialingCodeUtils {
    /**
     * Null until the first call; set once, guarded by the class lock of initDialingCodeData.
     */
    private static List<IntlDialingCodeBean> codes;

    private IntlDialingCodeUtils() {
    }

    public static synchronized List<IntlDialingCodeBean> initDialingCodeData(Context context) {
        if (codes == null) {
            List<IntlDialingCodeBean> list = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("wingsdk/dialing_codes.csv"), StandardCharsets.UTF_8))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    // Limit 3 keeps any commas after the second inside the name; lines with fewer
                    // fields, such as blank ones, are skipped.
                    String[] fields = line.split(",", 3);
                    if (fields.length == 3) {
                        list.add(new IntlDialingCodeBean(fields[2], fields[0], fields[1]));
                    }
                }
            } catch (IOException e) {
                LogUtil.e(SdkConstants.logTag, "Dialing codes can't be read: " + e);
            }
            // Cached even after a read error, so the lines read so far stand and the file is not
            // read again.
            codes = list;
        }
        return new ArrayList<>(codes);
    }

    /**
     * @return the drawable of the country's flag, or 0
     */
    public static int getFlagResId(Context context, String iso2) {
        return context.getResources().getIdentifier("wa_flag_" + iso2, "drawable", context.getPackageName());
    }
}
