/*
 * Drives LoginActivity through Robolectric against TestServer. Each test fills the username,
 * password and dealer-code fields and taps login, then checks the outcome: MainActivity or the
 * terms screen started, the server's message shown as a toast, and what Global keeps as the
 * current user. Each test starts the server and clears Global.USER, so a user left by an earlier
 * test cannot pass an assert.
 */
package com.brivotro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivotro.train.activity.ClauseActivity;
import com.brivotro.train.ui.login.view.LoginActivity;
import com.brivotro.train.ui.main.view.MainActivity;
import com.brivotro.train.util.Global;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.TrainServer;

/** J1: logging in from the launcher against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private TrainServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        // Cleared so the null checks on Global.getUser() reflect only this test's logins.
        Global.USER = null;
    }

    /**
     * Leaves the role spinner at its default and returns right after the tap, without waiting for
     * a reply.
     */
    private LoginActivity login(String username, String password, String dealercode) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((EditText) login.findViewById(R.id.dealercode)).setText(dealercode);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void seededDealerReachesMainAndIsRememberedForTheNextLogin() throws Exception {
        LoginActivity login = login("dealer", "dealer123", "D1001");
        // peekNextStartedActivity polls without consuming, so the intent is still there for
        // getNextStartedActivity below.
        TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("5", Global.getUser().getUserid());
        assertEquals("奥迪经销商", Global.getUserInfo(login).getUserRole());

        // A new login screen comes up with the last username and dealer code already filled in.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("dealer", ((TextView) again.findViewById(R.id.username)).getText().toString());
        assertEquals("D1001", ((TextView) again.findViewById(R.id.dealercode)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        LoginActivity login = login("dealer", "wrong", "D1001");
        TestServer.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aRoleOrDealerCodeNotTheUsersIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((Spinner) login.findViewById(R.id.role)).setSelection(0);
        ((EditText) login.findViewById(R.id.username)).setText("dealer");
        ((EditText) login.findViewById(R.id.password)).setText("dealer123");
        login.findViewById(R.id.login).performClick();
        TestServer.await(() -> "用户角色错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        LoginActivity wrongCode = login("dealer", "dealer123", "X9999");
        TestServer.await(() -> "经销商代码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(wrongCode).getNextStartedActivity());
        // Neither refused login leaves a user stored.
        assertNull(Global.getUser());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        LoginActivity login = login("", "dealer123", "D1001");
        // Each toast is read right after the tap with no wait, because empty fields are refused on
        // the spot.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        login = login("dealer", "", "D1001");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        login = login("dealer", "dealer123", "");
        assertEquals("请输入经销商代码", ShadowToast.getTextOfLatestToast());
        // No waiting dialog was ever opened, so none of the three taps reached the network.
        assertNull(login.waitingDialog);
    }

    @Test
    public void firstLoginGoesThroughTheTermsToMain() throws Exception {
        // Empties the request log so the count below covers only this test's two logins.
        TestServer.sent().clear();
        LoginActivity login = login("newcomer", "new123", "D1002");
        TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent terms = shadowOf(login).getNextStartedActivity();
        assertEquals(ClauseActivity.class.getName(), terms.getComponent().getClassName());
        // A first login opens the terms screen and stores no user until they are accepted.
        assertNull(Global.getUser());

        ClauseActivity clause = Robolectric.buildActivity(ClauseActivity.class, terms).setup().get();
        clause.findViewById(R.id.continue_button).performClick();
        TestServer.await(() -> shadowOf(clause).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(clause).getNextStartedActivity().getComponent().getClassName());
        assertEquals("6", Global.getUser(RuntimeEnvironment.getApplication()).getUserid());
        // Accepting the terms sets isinsert to "1" on the server, and user 6 is then stored.
        assertEquals("1", server.find("users", "username", "newcomer").get("isinsert").getAsString());
        // both logins carry the password in the body, not in an address that logs keep
        assertEquals(2, Collections.frequency(TestServer.sent(), "POST /interfaces/userLoginApp.do HTTP/1.1"));
    }
}
