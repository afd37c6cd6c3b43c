/*
 * Builds MainActivity as the logged-in dealer and reaches SetActivity through the personal-centre
 * tab's setUp row. Each test then taps rows and builds whatever screen the started Intent names.
 * Checks cover the log-out confirmation and its effect on Global's user and on both activities,
 * the screens and bundled pages behind each row, the cache-clearing toast, and feedback validation
 * and storage on TrainServer.
 */
package com.brivotro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brivotro.train.activity.AboutActivity;
import com.brivotro.train.activity.FeedbackActivity;
import com.brivotro.train.activity.IntegralActivity;
import com.brivotro.train.activity.WebActivity;
import com.brivotro.train.ui.login.view.LoginActivity;
import com.brivotro.train.ui.main.view.MainActivity;
import com.brivotro.train.ui.set.view.SetActivity;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.NoDoubleClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.TrainServer;

/** J24: the settings screen from the personal-centre tab: its rows, feedback and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Kept so tests can look up the users and feedbacks rows the screens should show or write.
     */
    private TrainServer server;
    /**
     * Kept so the log-out test can check that it finishes too.
     */
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        server = TestServer.start();
        TestServer.logIn("dealer");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The settings screen the personal-centre row opens. */
    private SetActivity openSettings() throws Exception {
        // Sleeping past CLICK_DELAY keeps the tab tap from being dropped by the double-click
        // guard.
        Thread.sleep(NoDoubleClickUtils.CLICK_DELAY + 1);
        main.findViewById(R.id.my).performClick();
        // Idling lets the personal-centre tab attach, so R.id.setUp can be found.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.setUp).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SetActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SetActivity.class, intent).setup().get();
    }

    /** Taps a row; gives the screen it starts, built from the started Intent. */
    private <T extends Activity> T open(SetActivity set, int row, Class<T> screen) {
        // getNextStartedActivity removes the Intent it returns, so each call sees only what this
        // tap started. setup() then runs the new screen up to resumed.
        set.findViewById(row).performClick();
        Intent intent = shadowOf(set).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void logOutAsksThenReturnsToLoginWithTheUserCleared() throws Exception {
        SetActivity set = openSettings();
        set.findViewById(R.id.relative_quit).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确定退出？", shadowOf(ask).getMessage().toString());
        // Cancelling must leave the user in Global and the settings screen open.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(Global.getUser());
        assertFalse(set.isFinishing());

        // The second confirmation is accepted, which should clear the user and move to login.
        set.findViewById(R.id.relative_quit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent login = shadowOf(set).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Both Global.getUser overloads must report no user after logging out.
        assertNull(Global.getUser());
        assertNull(Global.getUser(set));
        assertTrue(set.isFinishing());
        // Logging out finishes MainActivity as well as the settings screen.
        assertTrue(main.isFinishing());
        // Building LoginActivity from the started Intent checks that it can start with what
        // log-out passes.
        Robolectric.buildActivity(LoginActivity.class, login).setup();
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        SetActivity set = openSettings();
        IntegralActivity points = open(set, R.id.relative_integral, IntegralActivity.class);
        // The points come from the server, so the test waits until the text is filled, then
        // compares it with the dealer row's integral.
        TestServer.await(() -> !text(points, R.id.tv_integral).isEmpty());
        assertEquals(server.find("users", "username", "dealer").get("integral").getAsString(), text(points, R.id.tv_integral));

        WebActivity terms = open(set, R.id.provision, WebActivity.class);
        assertEquals("使用条款", text(terms, R.id.titlename));
        // The terms and privacy rows load pages bundled in the app's assets, not server pages,
        // with their own titles.
        assertEquals("file:///android_asset/clause.html", shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());
        WebActivity privacy = open(set, R.id.privacy, WebActivity.class);
        assertEquals("隐私政策", text(privacy, R.id.titlename));
        assertEquals("file:///android_asset/privacy.html", shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());

        AboutActivity about = open(set, R.id.relative_about, AboutActivity.class);
        assertTrue(text(about, R.id.tv_version).startsWith("版本 "));

        // Clearing the cache only shows a toast; the null check shows it starts no screen.
        set.findViewById(R.id.relative_clearcache).performClick();
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(set).getNextStartedActivity());
    }

    @Test
    public void feedbackIsKeptAndAnEmptyOneRefused() throws Exception {
        FeedbackActivity feedback = open(openSettings(), R.id.relative_feedback, FeedbackActivity.class);
        // An empty submission is refused before any request, so the toast is checked at once.
        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_content)).setText("  希望增加离线下载  ");
        feedback.findViewById(R.id.tv_submit).performClick();
        // The screen finishes only after the server accepts the feedback, so the test waits on
        // isFinishing.
        TestServer.await(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The feedback is stored under userid "5", the dealer's id.
        assertEquals("5", server.find("feedbacks", "content", "希望增加离线下载").get("userid").getAsString());
    }
}
