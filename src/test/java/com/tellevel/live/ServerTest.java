/*
 * Base for the Robolectric tests. Before each test it clears the static login state and starts a
 * fresh AppServer, which reparses its seed, so balances and follows never carry over; after each
 * test it drains the main looper and stops the server. Subclasses log in through
 * loginWithPassword. They use waitFor to poll for a condition, or settle to pause for a fixed time
 * when they expect nothing to change, and reply builds a CallBackResult to feed a handler
 * directly.
 */
package com.tellevel.live;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.tellevel.live.activity.LoginActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.http.CallBackResult;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import appserver.AppServer;

/**
 * Runs each test against its own server replacement, and lets the main looper deliver the
 * replies that HttpDispath posts from its threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected AppServer server;

    @Before
    public void startServer() {
        // F.user, F.LoginState and the EMClient state are static, so they are reset here so that
        // every test begins logged out.
        F.user = null;
        F.LoginState = false;
        EMClient.reset();
        // start() also points Constant.SERVER_URL and the upload host at this instance's random
        // port.
        server = AppServer.start();
    }

    @After
    public void stopServer() {
        // lets ButterKnife's posted click re-enable run, so the next test's first click counts
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Logs in through LoginActivity with password 123456; returns it once it has finished. */
    protected static LoginActivity loginWithPassword(String phone) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        ((CheckBox) login.findViewById(R.id.reg_check)).setChecked(true);
        login.findViewById(R.id.bt_reg).performClick();
        // Login counts as done only when all three hold: the app flag, the chat client session,
        // and the activity finishing itself.
        waitFor(() -> F.LoginState && EMClient.getInstance().isLoggedInBefore() && login.isFinishing());
        return login;
    }

    /** A successful reply to action carrying obj, as HttpDispath hands it over. */
    protected static CallBackResult reply(int action, Object obj) {
        CallBackResult result = new CallBackResult();
        result.request_action = action;
        result.code = true;
        result.obj = obj;
        return result;
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 250 rounds of 20 ms give the five seconds. The idle comes first, so a condition that is
        // already true returns without sleeping. Sleeping lets the HTTP threads progress, and
        // idling runs what they posted.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Runs the main looper while the replies that are on their way come back. */
    protected static void settle() throws Exception {
        // A fixed 15 × 20 ms, about 0.3 s, with no condition. It is used where a test checks that
        // something did not happen, so there is nothing to poll for.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
