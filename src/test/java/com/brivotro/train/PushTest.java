/*
 * Drives the app's handling of a tapped notification under Robolectric. Each test broadcasts a
 * notification-opened intent that carries a JSON extra, runs the main looper so the registered
 * receiver handles it, and then checks either the next activity the application started or the
 * fragment the main screen shows. The JSON type field picks the destination. The tests cover a
 * logged-in user, no user at all, and a push tapped before logging in. Who is signed in is set
 * before the tap, through TestServer.logIn or by clearing Global.USER.
 */
package com.brivotro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.widget.EditText;

import com.brivotro.train.activity.DPCPActivity;
import com.brivotro.train.activity.LaunchTrainingActivity;
import com.brivotro.train.ui.courseware_detail.view.Courseware_detailActivity;
import com.brivotro.train.ui.login.view.LoginActivity;
import com.brivotro.train.ui.main.view.MainActivity;
import com.brivotro.train.ui.notification_content.view.Notification_contentActivity;
import com.brivotro.train.ui.specialtest_list.view.Specialtest_listFragment;
import com.brivotro.train.ui.survey_list.view.Survey_listFragment;
import com.brivotro.train.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** J26: a tapped JPush notification, delivered to the registered receiver, opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The Robolectric application: it receives each broadcast, and its shadow records every
     * activity started from it.
     */
    private Application app;

    /**
     * Starts the test server before every test and takes the application Robolectric built for
     * this test, so opened() reads only from this app's queue of started activities.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Sends the intent a tapped notification would produce, with setPackage limiting delivery to
     * this app's own receiver. Idling the main looper afterwards makes the receiver run before the
     * caller checks anything.
     */
    private void tap(String extra) {
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        push.setPackage(app.getPackageName());
        push.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(push);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Pops the oldest activity start the application recorded, or returns null if there is none.
     * Each call consumes one start, so a test reads starts in the order they happened.
     */
    private Intent opened() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Reports whether the main screen holds a visible fragment of the given class, after pending
     * main-looper work has run. Type 5 and 6 pushes are checked this way, through fragments,
     * rather than through a started activity.
     */
    private boolean shows(MainActivity main, Class<?> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The dealer logs in and the main screen is built first, then one push of each type from 1 to
     * 6 is tapped in turn. Types 1 to 4 are checked through the next started activity and its
     * extras.
     */
    @Test
    public void eachTypeOpensItsScreen() throws Exception {
        TestServer.logIn("dealer");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        tap("{\"type\":\"1\",\"id\":\"2\",\"xinflg\":\"1\"}");
        Intent notice = opened();
        assertEquals(Notification_contentActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("2", notice.getStringExtra("id"));
        tap("{\"type\":\"2\",\"id\":\"1\",\"thumbUp\":\"3\"}");
        Intent news = opened();
        assertEquals(Courseware_detailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("资讯", news.getStringExtra("trainresourcetype"));
        tap("{\"type\":\"3\"}");
        assertEquals(DPCPActivity.class.getName(), opened().getComponent().getClassName());
        tap("{\"type\":\"4\",\"activityid\":\"1\",\"bgonepic\":\"/files/placeholder.png\",\"carnumber\":\"2\"}");
        Intent campaign = opened();
        assertEquals(LaunchTrainingActivity.class.getName(), campaign.getComponent().getClassName());
        assertEquals("1", campaign.getStringExtra("activityId"));
        // The picture path from the push must come back prefixed with the address that
        // TestServer.start() reports: that address followed by /files/placeholder.png.
        assertEquals(TestServer.start().address() + "/files/placeholder.png", campaign.getStringExtra("one_img"));

        tap("{\"type\":\"5\"}");
        assertTrue(shows(main, Specialtest_listFragment.class));
        tap("{\"type\":\"6\"}");
        assertTrue(shows(main, Survey_listFragment.class));
    }

    /**
     * With Global.USER cleared, the tap opens nothing, and the raw JSON extra is stored unchanged
     * under push_info in the user preferences.
     */
    @Test
    public void withoutUserThePushIsKeptAndNothingOpens() {
        Global.USER = null;
        tap("{\"type\":\"1\",\"id\":\"2\"}");
        assertNull(opened());
        assertEquals("{\"type\":\"1\",\"id\":\"2\"}",
                app.getSharedPreferences("user", 0).getString("push_info", null));
    }

    /**
     * The push is tapped while no user is set, then the login form is filled in and submitted.
     * After that, the push's screen is expected to start first and the main screen second.
     */
    @Test
    public void aPushTappedLoggedOutOpensItsScreenOnceTheUserLogsIn() throws Exception {
        Global.USER = null;
        tap("{\"type\":\"1\",\"id\":\"2\",\"xinflg\":\"1\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("dealer");
        ((EditText) login.findViewById(R.id.password)).setText("dealer123");
        ((EditText) login.findViewById(R.id.dealercode)).setText("D1001");
        login.findViewById(R.id.login).performClick();
        // Login goes through the test server, so the test waits on the login screen finishing
        // before it reads what was started.
        TestServer.await(login::isFinishing);
        ShadowLooper.idleMainLooper();

        Intent notice = opened();
        assertEquals(Notification_contentActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("2", notice.getStringExtra("id"));
        assertEquals(MainActivity.class.getName(), opened().getComponent().getClassName());
    }
}
