/*
 * Turns the comma-separated key-level text from the online client parameters into an int array.
 * Null, empty or blank text gives an empty array.
 */
package com.wa.sdk.wa;

import android.text.TextUtils;

import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.wa.core.WASdkOnlineParameter;

public abstract class KeyLevelParser {

    public static int[] parseKeyLevels(){
        String text = WASdkOnlineParameter.getInstance().getClientParameter().getKeyLevels();
        if(TextUtils.isEmpty(text) || text.trim().isEmpty()){
            return new int[0];
        }

        String[] levelIds = text.split(",");
        int[] levels = new int[levelIds.length];
        for (int i = 0; i < levelIds.length; i++) {
            try {
                levels[i] = Integer.parseInt(levelIds[i].trim());
            } catch (Exception e) {
                LogUtil.e("WA_INTERFACE_4.10.0", "key levels parse '" + levelIds[i] + "' error:" + e);
            }
        }
        return levels;

    }

}
