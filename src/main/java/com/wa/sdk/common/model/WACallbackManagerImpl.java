/*
 * Routes activity results to callbacks by request code. Each instance holds its own map, filled by
 * registerCallback, and a static map shared by all instances is filled by registerStaticCallback.
 * onActivityResult tries the instance map first and falls back to the static one, returning false
 * when neither holds the code.
 */
package com.wa.sdk.common.model;

import android.content.Intent;

import com.wa.sdk.common.utils.Validate;

import java.util.HashMap;
import java.util.Map;

public final class WACallbackManagerImpl implements WAICallbackManager {

    /**
     * Fixed request codes for the SDK's activity launches; each is the base 64306 plus its offset.
     */
    public enum RequestCodeOffset {
        FacebookLogin(0),//实际requestCode：64306 + 0 = 64306
        FacebookShare(1),
        PickImage(2),
        PickVideo(3),
        GoogleLogin(4),
        GoogleLoginPickAccount(5),
        GoogleLoginError(6),
        GoogleIabBilling(7),
        AccountManager(8),
        SwitchAccount(9),//切换账号
        GHGP(10),
        ApplicationSettings(11),//跳转应用设置界面
        DisplayAchievement(12),//显示成就
        SignInGameServicePickAccount(13),
        SignInGameServiceError(14),
        InstagramLogin(15),
        GoogleServiceError(16),
        CNUILogin(17),
        CNRealName(18),
        DisplayVideoAd(19),// 显示广告页
        AptoideOneStepPay(20),
        CNAgreement(21),// 协议同意页面
        GameReview(22),
        AccountDeletion(23), // 账号注销
        SystemShare(24),
        SystemShareReceiver(25),
        ;

        RequestCodeOffset(int value) {
            offset = value;
        }

        private final int offset;

        /**
         * For example, GoogleLogin gives 64306 + 4 = 64310 and SystemShareReceiver gives 64306 +
         * 25 = 64331.
         */
        public int toRequestCode() {
            return mCallbackRequestCodeOffset + offset;
        }
    }

    private static int mCallbackRequestCodeOffset = 64306;
    private static Map<Integer, Callback> mStaticCallbacks = new HashMap<>();
    private Map<Integer, Callback> callbacks = new HashMap<>();


    private static synchronized Callback getStaticCallback(Integer requestCode) {
        return mStaticCallbacks.get(requestCode);
    }

    /**
     * The first static callback registered for a code wins; later ones for the same code are
     * silently ignored. Validate rejects a null callback before the map is touched.
     */
    public static synchronized void registerStaticCallback(int requestCode, Callback callback) {
        Validate.notNull(callback, "callback");
        if (mStaticCallbacks.containsKey(requestCode)) {
            return;
        }

        mStaticCallbacks.put(requestCode, callback);
    }

    /**
     * Returns false when no static callback exists for the code, so the result is reported as
     * unhandled.
     */
    private static boolean runStaticCallback(
            int requestCode, int resultCode, Intent data) {
        Callback staticCallback = getStaticCallback(requestCode);
        return staticCallback != null
                ? staticCallback.onActivityResult(resultCode, data)
                : false;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        if (callback != null) {
            return callback.onActivityResult(resultCode, data);
        }
        return runStaticCallback(requestCode, resultCode, data);
    }

    /**
     * Unlike the static registry, a later callback for the same code replaces the earlier one.
     */
    public void registerCallback(int requestCode, Callback callback) {
        Validate.notNull(callback, "callback");
        callbacks.put(requestCode, callback);
    }


    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }
}
