package com.wa.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.wa.sdk.common.WACommonProxy;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WACoreProxy;
import com.wa.sdk.pay.WAPayProxy;
import com.wa.sdk.social.WASocialProxy;
import com.wa.sdk.user.WAUserProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A call for a platform or module that no registry file declares answers as each proxy says.
 */
@RunWith(RobolectricTestRunner.class)
public class MissingModuleTest {
    private final List<String> answers = new ArrayList<>();

    private <T> WACallback<T> record() {
        return new WACallback<T>() {
            @Override
            public void onSuccess(int code, String message, T result) {
                answers.add("success " + code);
            }

            @Override
            public void onError(int code, String message, T result, Throwable throwable) {
                answers.add("error " + code);
            }

            @Override
            public void onCancel() {
                answers.add("cancel");
            }
        };
    }

    @Test
    public void missingModulesAnswerAsTheProxiesSay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(WAComponentFactory.createComponent("NOSUCH", "CORE"));
        assertNull(WAComponentFactory.createComponent(null, "CORE"));

        WAUserProxy.login(activity, "NOSUCH", record(), null);
        WASocialProxy.signInGame(activity, "NOSUCH", record());
        WAPayProxy.queryChannelProduct("NOSUCH", record());
        WAPayProxy.queryChannelBalance("NOSUCH", record());
        WACoreProxy.exitGame(activity, "NOSUCH", record());
        assertEquals(List.of("error -102", "error 400", "error 404", "error -102", "success 200"), answers);
        assertNull(WACommonProxy.getActivityAnalytics(activity, "NOSUCH"));
    }
}
