/*
 * Covers profile edits, the avatar and password changes under Robolectric against TestServer. The
 * tests reach them from the personal-centre tab or build the profile screen directly. setUp keeps
 * the live hq and region rows and copies them. tearDown restores only password, mobile, email and
 * photo from the copies, so a test changing another field must restore it itself. Each test then
 * checks three things: what the screen shows, what Global holds, and what the server's row holds.
 * TestServer.sent() shows that passwords travel in request bodies.
 */
package com.brivotro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivotro.train.ui.changeinfo_success.view.Changeinfo_successActivity;
import com.brivotro.train.ui.login.view.LoginActivity;
import com.brivotro.train.ui.main.view.MainActivity;
import com.brivotro.train.ui.personal_info.view.Personal_infoActivity;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.NoDoubleClickUtils;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.TrainServer;

/** J20 profile and avatar, J21 password, from the personal-centre tab; hq and region are changed and restored. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private TrainServer server;
    /**
     * Live db rows, so the asserts read what the server actually stored.
     */
    private JsonObject hq;
    private JsonObject region;
    private JsonObject hqBefore;
    private JsonObject regionBefore;

    @Before
    public void keepUsers() throws Exception {
        server = TestServer.start();
        hq = server.find("users", "username", "hq");
        region = server.find("users", "username", "region");
        hqBefore = hq.deepCopy();
        regionBefore = region.deepCopy();
    }

    @After
    public void restoreUsers() {
        // Only these four fields are put back.
        for (String field : new String[] {"password", "mobile", "email", "photo"}) {
            hq.add(field, hqBefore.get(field));
            region.add(field, regionBefore.get(field));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A new MainActivity showing the personal-centre tab, its user info read. */
    private MainActivity personalTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits out the double-tap window before the tab tap, as in the tab tests.
        Thread.sleep(NoDoubleClickUtils.CLICK_DELAY + 1);
        main.findViewById(R.id.my).performClick();
        ShadowLooper.idleMainLooper();
        // An empty position label means the user info has not loaded yet.
        TestServer.await(() -> !text(main, R.id.position).isEmpty());
        return main;
    }

    /** The profile screen the personal-info row opens. */
    private Personal_infoActivity openProfile(MainActivity main) {
        main.findViewById(R.id.personalInfo).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Personal_infoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Personal_infoActivity.class, intent).setup().get();
    }

    @Test
    public void changedMobileAndEmailShowOnTheNextRead() throws Exception {
        TestServer.logIn("hq");
        // Empties the request log so the contains check below sees only this test's requests.
        TestServer.sent().clear();
        MainActivity main = personalTab();
        assertEquals("本部", text(main, R.id.company));
        assertEquals("经理", text(main, R.id.carType));
        assertEquals("80", text(main, R.id.integral));
        assertEquals("培训经理", text(main, R.id.position));

        Personal_infoActivity info = openProfile(main);
        TestServer.await(() -> !text(info, R.id.phone).isEmpty());
        assertEquals("hq@train.example", text(info, R.id.email));
        type(info, R.id.phone, "13911112222");
        type(info, R.id.email, "liu@train.example");
        info.findViewById(R.id.save).performClick();
        TestServer.await(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent success = shadowOf(info).getNextStartedActivity();
        assertEquals(Changeinfo_successActivity.class.getName(), success.getComponent().getClassName());
        // The stored user already has the new mobile before the profile is read again.
        assertEquals("13911112222", Global.getUser(info).getMobile());
        Changeinfo_successActivity done = Robolectric.buildActivity(Changeinfo_successActivity.class, success).setup().get();
        done.findViewById(R.id.confirm).performClick();
        // Confirming finishes both the success screen and the profile screen that opened it.
        assertTrue(info.isFinishing());
        assertTrue(done.isFinishing());

        // Built with no intent, this screen reads the profile from the server again.
        Personal_infoActivity again = Robolectric.buildActivity(Personal_infoActivity.class).setup().get();
        TestServer.await(() -> !text(again, R.id.phone).isEmpty());
        assertEquals("13911112222", text(again, R.id.phone));
        assertEquals("liu@train.example", text(again, R.id.email));
        // Saving the profile leaves the password as it was.
        assertEquals("hq123", hq.get("password").getAsString());
        // the stored password goes in the body, not in an address that logs keep
        assertTrue(TestServer.sent().contains("POST /interfaces/updateAitpUser.do HTTP/1.1"));
    }

    @Test
    public void anEmptyMobileIsRefusedBeforeAnyRequest() throws Exception {
        TestServer.logIn("hq");
        Personal_infoActivity info = Robolectric.buildActivity(Personal_infoActivity.class).setup().get();
        // Waits for the load first, so the loaded number cannot refill the field after it is
        // emptied.
        TestServer.await(() -> !text(info, R.id.phone).isEmpty());
        type(info, R.id.phone, "");
        info.findViewById(R.id.save).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());
        // The seeded mobile is still on the server.
        assertEquals("13800000002", hq.get("mobile").getAsString());
    }

    @Test
    public void aPickedPictureBecomesTheUsersPhoto() throws Exception {
        TestServer.logIn("hq");
        Personal_infoActivity info = Robolectric.buildActivity(Personal_infoActivity.class).setup().get();
        Thread.sleep(NoDoubleClickUtils.CLICK_DELAY + 1);
        info.findViewById(R.id.image_change).performClick();
        Intent select = shadowOf(info).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), select.getComponent().getClassName());

        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, select).setup().get();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // Files.copy without a replace option throws if me.png is already in the cache dir.
        Files.copy(Paths.get(TrainServer.FILES, "placeholder.png"), picture.toPath());
        // Answers the picker's own started activity with the file's URI. The picker then finishes,
        // and its result is passed to the profile as the answer to select.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        assertTrue(picker.isFinishing());
        shadowOf(info).receiveResult(select, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        TestServer.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String photo = hq.get("photo").getAsString();
        // The server stores the upload under a /files/ path, and the stored user gets the same
        // value.
        assertTrue(photo, photo.contains("/files/"));
        assertEquals(photo, Global.getUser().getPhoto());
    }

    /** Logs region in through the login screen (role 区域, no dealer code); gives the login screen. */
    private LoginActivity login(String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, "region");
        type(login, R.id.password, password);
        type(login, R.id.dealercode, "");
        ((Spinner) login.findViewById(R.id.role)).setSelection(3);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void aNewPasswordReplacesTheOldAtLogin() throws Exception {
        // Clears any stored user so the first login goes through the login screen.
        Global.USER = null;
        TestServer.sent().clear();
        LoginActivity first = login("region123");
        TestServer.await(() -> shadowOf(first).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        Personal_infoActivity info = openProfile(personalTab());
        Thread.sleep(NoDoubleClickUtils.CLICK_DELAY + 1);
        info.findViewById(R.id.modifyPassword).performClick();
        ShadowLooper.idleMainLooper();
        type(info, R.id.old_password, "region123");
        type(info, R.id.new_password, "zhao456");
        type(info, R.id.repeat_password, "zhao456");
        info.findViewById(R.id.next).performClick();
        TestServer.await(() -> shadowOf(info).peekNextStartedActivity() != null);
        assertEquals(Changeinfo_successActivity.class.getName(),
                shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("zhao456", region.get("password").getAsString());
        // After the change, the stored user keeps an empty password.
        assertEquals("", Global.getUserInfo(info).getPassword());

        LoginActivity old = login("region123");
        TestServer.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(old).getNextStartedActivity());
        LoginActivity fresh = login("zhao456");
        TestServer.await(() -> shadowOf(fresh).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
        assertTrue(TestServer.sent().contains("POST /interfaces/updateAitpUser.do HTTP/1.1"));
        // No request line carries "password=", so neither login nor the update put it in the
        // address.
        assertTrue(TestServer.sent().stream().noneMatch(line -> line.contains("password=")));
    }

    @Test
    public void passwordChecksRefuseBeforeAnyRequest() throws Exception {
        TestServer.logIn("region");
        Personal_infoActivity info = Robolectric.buildActivity(Personal_infoActivity.class).setup().get();
        Thread.sleep(NoDoubleClickUtils.CLICK_DELAY + 1);
        info.findViewById(R.id.modifyPassword).performClick();
        ShadowLooper.idleMainLooper();
        // Each row is old, new and repeat password, then the expected toast. The third new
        // password is 16 characters, 10 letters and 6 digits, and that length is already refused.
        String[][] cases = {
            {"wrong", "zhao456", "zhao456", "原密码输入错误"},
            {"region123", "", "", "密码不能为空"},
            {"region123", "abcdefghij123456", "abcdefghij123456", "您的密码过长，请设置少于16位的密码"},
            {"region123", "region123", "region123", "原密码与新密码相同"},
            {"region123", "zhao456", "zhao457", "两次密码输入不一致"},
        };
        // Each toast is read right after the tap with no wait, since every case is refused before
        // a request.
        for (String[] c : cases) {
            type(info, R.id.old_password, c[0]);
            type(info, R.id.new_password, c[1]);
            type(info, R.id.repeat_password, c[2]);
            info.findViewById(R.id.next).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // Gives any late request 200 ms and runs posted work before checking that no screen
        // started and the password is unchanged.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(info).getNextStartedActivity());
        assertEquals("region123", region.get("password").getAsString());
    }
}
