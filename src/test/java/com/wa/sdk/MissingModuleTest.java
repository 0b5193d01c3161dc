/*
 * Calls four proxies and one common query with the platform name NOSUCH, then checks that each
 * answers in its own way. Login and balance report -102, sign-in 400, product 404, exit succeeds
 * with 200, and the analytics lookup returns null.
 */
package com.wa.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.wa.sdk.common.WACommonProxy;
import com.wa.sdk.core.WACoreProxy;
import com.wa.sdk.pay.WAPayProxy;
import com.wa.sdk.social.WASocialProxy;
import com.wa.sdk.user.WAUserProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A call for a platform or module that no registry file declares answers as each proxy says.
 */
@RunWith(RobolectricTestRunner.class)
public class MissingModuleTest {

    @Test
    public void missingModulesAnswerAsTheProxiesSay() {
        // setup() creates, starts and resumes the activity that the proxies are given.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder<Object> login = new Recorder<>();
        // The raw cast lets a Recorder<Object> serve as each proxy's typed callback; only the
        // answer strings are checked.
        WAUserProxy.login(activity, "NOSUCH", (Recorder) login, null);
        Recorder<Object> signIn = new Recorder<>();
        WASocialProxy.signInGame(activity, "NOSUCH", (Recorder) signIn);
        Recorder<Object> product = new Recorder<>();
        WAPayProxy.queryChannelProduct("NOSUCH", (Recorder) product);
        Recorder<Object> balance = new Recorder<>();
        WAPayProxy.queryChannelBalance("NOSUCH", (Recorder) balance);
        Recorder<Object> exit = new Recorder<>();
        WACoreProxy.exitGame(activity, "NOSUCH", (Recorder) exit);

        // Each list holds exactly one entry, and no looper is run, so every proxy answered once
        // before returning.
        assertEquals(List.of("error -102"), login.answers);
        assertEquals(List.of("error 400"), signIn.answers);
        assertEquals(List.of("error 404"), product.answers);
        assertEquals(List.of("error -102"), balance.answers);
        assertEquals(List.of("success 200"), exit.answers);
        assertNull(WACommonProxy.getActivityAnalytics(activity, "NOSUCH"));
    }
}
