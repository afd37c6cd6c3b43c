/*
 * Drives the push-click path end to end: tap sends the notification-click broadcast with a JSON
 * custom_content, runs the main looper, and returns the activity the receiver started. One test
 * checks each push type with a logged-in user; the other clears the user and follows the login
 * screen through to the detail.
 */
package com.brivotro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.brivotro.train.activity.CommonWebActivity;
import com.brivotro.train.activity.KcWebActivity;
import com.brivotro.train.ui.login.view.LoginActivity;
import com.brivotro.train.ui.main.view.MainActivity;
import com.brivotro.train.ui.notification_content.view.Notification_contentActivity;
import com.brivotro.train.util.Global;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The old version's place in the program: a tapped Baidu push opens the notice, news or course detail. */
@RunWith(RobolectricTestRunner.class)
public class BaiduPushTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The test server must be running before any login or page fetch below.
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    private Intent tap(String customContent) {
        Intent push = new Intent("com.baidu.android.pushservice.action.notification.CLICK");
        push.setPackage(app.getPackageName());
        push.putExtra("title", "通知");
        push.putExtra("custom_content", customContent);
        app.sendBroadcast(push);
        // The broadcast is delivered only when the looper runs, so without this no activity would
        // have been started yet.
        ShadowLooper.idleMainLooper();
        // Each call takes the next started activity off the shadow's queue, so consecutive taps
        // read their own intents.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachTypeOpensItsDetail() throws Exception {
        TestServer.logIn("dealer");
        Intent notice = tap("{\"id\":2,\"type\":\"tz\"}");
        assertEquals(Notification_contentActivity.class.getName(), notice.getComponent().getClassName());
        // The JSON id is a number but arrives as the string "2".
        assertEquals("2", notice.getStringExtra("id"));
        Intent news = tap("{\"id\":101,\"type\":\"zx\",\"bigsubject\":\"奥迪之星\"}");
        assertEquals(CommonWebActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("奥迪之星", news.getStringExtra("titleName"));
        Intent course = tap("{\"id\":1,\"type\":\"kj\",\"bigsubject\":\"品牌知识\",\"gradescore\":10,\"testpaperid\":0,\"lessontype\":\"视频\"}");
        assertEquals(KcWebActivity.class.getName(), course.getComponent().getClassName());
        // The gradescore of 10 comes through as the string extra score.
        assertEquals("10", course.getStringExtra("score"));
        // the course's own page, not a story's
        KcWebActivity page = Robolectric.buildActivity(KcWebActivity.class, course).setup().get();
        // The WebView loads nothing under Robolectric, so the recorded URL is fetched directly
        // from the test server to check the page.
        try (InputStream in = new URL(shadowOf((WebView) page.findViewById(R.id.jswebview)).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>新车型产品知识</h1>"));
        }
    }

    @Test
    public void withoutUserThePushOpensTheLoginScreenAndItsDetailAfterLogin() throws Exception {
        // Clearing the global user sends the push to login, and the push type survives in the
        // login intent.
        Global.USER = null;
        Intent login = tap("{\"id\":2,\"type\":\"tz\",\"bigsubject\":\"公告\",\"gradescore\":0,\"testpaperid\":0,\"lessontype\":\"\"}");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("tz", login.getStringExtra("type"));

        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) screen.findViewById(R.id.username)).setText("dealer");
        ((EditText) screen.findViewById(R.id.password)).setText("dealer123");
        ((EditText) screen.findViewById(R.id.dealercode)).setText("D1001");
        screen.findViewById(R.id.login).performClick();
        // Login goes over the network, so the test waits until the screen finishes before reading
        // the started activities.
        TestServer.await(screen::isFinishing);
        // Started activities come off the queue in start order: the notice first, then
        // MainActivity.
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(Notification_contentActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("2", notice.getStringExtra("id"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
