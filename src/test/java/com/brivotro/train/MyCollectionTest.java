/*
 * Opens the collection screen through MainActivity's personal-centre tab, fetches the HTML its web
 * view loaded straight from the test server, and cuts the embedded rows array out of that page.
 * The page's JavaScript bridge object is then called by reflection with a row's JSON, as the page
 * script would, on a HandlerThread that exists for one test only. The first test opens a test and
 * a question from collected rows. The second adds collections to the server's db, changes one test
 * paper between calls and restores all of it in a finally block.
 */
package com.brivotro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivotro.train.entity.UserInfo;
import com.brivotro.train.ui.answer_list.view.Answer_listActivity;
import com.brivotro.train.ui.main.view.MainActivity;
import com.brivotro.train.ui.my_collection.view.MyCollectionWebActivity;
import com.brivotro.train.ui.test_details.view.Test_detailsActivity;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.NoDoubleClickUtils;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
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

/** J23: my collection, the server's page in a web view whose bridge opens tests and questions. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest {
    /**
     * Bridge methods run here off the main looper, as on a device, so work they post to the main
     * thread is queued rather than run inline.
     */
    private HandlerThread javaBridge;

    @Before
    public void startBridgeThread() {
        javaBridge = new HandlerThread("JavaBridge");
        javaBridge.start();
    }

    @After
    public void stopBridgeThread() {
        // Quit after each test, so bridge threads do not pile up across tests.
        javaBridge.quit();
    }

    /** The collection screen the personal-centre row opens, the user logged in with this role. */
    private MyCollectionWebActivity openCollection(String username, String role) throws Exception {
        // Both the server session and the locally saved user info are set, since the screens read
        // the user from local storage.
        TestServer.logIn(username);
        UserInfo login = new UserInfo();
        login.setUsername(username);
        login.setUserRole(role);
        Global.saveUserInfo(RuntimeEnvironment.getApplication(), login);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits out the click debounce before tapping the tab.
        Thread.sleep(NoDoubleClickUtils.CLICK_DELAY + 1);
        main.findViewById(R.id.my).performClick();
        // Lets the tab switch run, so the collection row exists before it is clicked.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.myCollection).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCollectionWebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyCollectionWebActivity.class, intent).setup().get();
    }

    /** The page the web view loaded, as the server serves it. */
    private static String page(MyCollectionWebActivity collection) throws Exception {
        // Robolectric's WebView renders nothing, so the loaded URL is fetched again from the test
        // server to get the page text.
        String url = shadowOf((WebView) collection.findViewById(R.id.collection_webview)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The row of the page's data with this title. */
    private static JSONObject row(String page, String title) throws Exception {
        // Takes the text after "var rows = " up to the next ";\n"; for "var rows = [{...}];\n"
        // that is the JSON array alone.
        int start = page.indexOf("var rows = ") + "var rows = ".length();
        JSONArray rows = new JSONArray(page.substring(start, page.indexOf(";\n", start)));
        for (int i = 0; i < rows.length(); i++) {
            if (title.equals(rows.getJSONObject(i).getString("title"))) {
                return rows.getJSONObject(i);
            }
        }
        // Fails with the whole page, so a missing title shows what the page did contain.
        throw new AssertionError("no row " + title + " in " + page);
    }

    /** Calls the page's bridge (window.roid) as the page's script does, on the web view's own looper thread. */
    private void bridge(MyCollectionWebActivity collection, String method, JSONObject row) throws Exception {
        Object roid = shadowOf((WebView) collection.findViewById(R.id.collection_webview)).getJavascriptInterface("roid");
        Method call = roid.getClass().getMethod(method, String.class);
        // The bridge object's class may not be public, so the method is made accessible before
        // invoke.
        call.setAccessible(true);
        CountDownLatch done = new CountDownLatch(1);
        // Posts the call to the bridge thread and waits on a latch, which the finally block counts
        // down even if the call throws.
        new Handler(javaBridge.getLooper()).post(() -> {
            try {
                call.invoke(roid, row.toString());
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(method + " failed", e);
            } finally {
                done.countDown();
            }
        });
        // The call must finish within ten seconds, or the test fails here.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void thePageListsTheCollectionsAndOpensATestAndAQuestion() throws Exception {
        MyCollectionWebActivity collection = openCollection("dealer", "奥迪经销商");
        assertEquals("我的收藏", ((TextView) collection.findViewById(R.id.titlename)).getText().toString());
        String page = page(collection);
        for (String title : new String[] {"新车型产品知识", "新能源车型上市", "如何应对客户压价？", "产品知识专项测试", "十二月培训安排"}) {
            assertTrue(title, page.contains(title));
        }

        bridge(collection, "intoTest", row(page, "产品知识专项测试"));
        // The bridge starts its screen only after a server reply, so this waits; peek leaves the
        // intent queued for the next line.
        TestServer.await(() -> shadowOf(collection).peekNextStartedActivity() != null);
        Intent test = shadowOf(collection).getNextStartedActivity();
        assertEquals(Test_detailsActivity.class.getName(), test.getComponent().getClassName());
        Test_detailsActivity details = Robolectric.buildActivity(Test_detailsActivity.class, test).setup().get();
        assertEquals("产品知识专项测试", ((TextView) details.findViewById(R.id.notificationTitle)).getText().toString());
        assertEquals("进行中", ((TextView) details.findViewById(R.id.state)).getText().toString());

        bridge(collection, "intoQuestion", row(page, "如何应对客户压价？"));
        TestServer.await(() -> shadowOf(collection).peekNextStartedActivity() != null);
        Intent question = shadowOf(collection).getNextStartedActivity();
        assertEquals(Answer_listActivity.class.getName(), question.getComponent().getClassName());
        Answer_listActivity answers = Robolectric.buildActivity(Answer_listActivity.class, question).setup().get();
        assertEquals("如何应对客户压价？", ((TextView) answers.findViewById(R.id.ask_content)).getText().toString());
    }

    @Test
    public void deletedQuestionsAndClosedOrRemovedTestsDoNotOpen() throws Exception {
        TrainServer server = TestServer.start();
        // A collected question whose resource id matches no stored question, which the bridge must
        // refuse.
        JsonObject gone = new JsonObject();
        gone.addProperty("userid", "3");
        gone.addProperty("trainresourcetype", "提问");
        gone.addProperty("trainresourceid", "999");
        gone.addProperty("title", "已删除的提问");
        gone.addProperty("addtime", "2026-12-08 09:00:00");
        // A collected test pointing at special test paper 2, whose fields are changed below.
        JsonObject test = new JsonObject();
        test.addProperty("userid", "3");
        test.addProperty("trainresourcetype", "测试");
        test.addProperty("trainresourceid", "2");
        test.addProperty("title", "销售流程专项测试");
        test.addProperty("addtime", "2026-12-09 09:00:00");
        server.db.getAsJsonArray("collections").add(gone);
        server.db.getAsJsonArray("collections").add(test);
        // The live db object, so changes to it reach the server's next answers without reloading.
        JsonObject paper = server.find("specialTests", "id", "2");
        try {
            MyCollectionWebActivity collection = openCollection("trainer", "外聘培训师");
            String page = page(collection);
            bridge(collection, "intoQuestion", row(page, "已删除的提问"));
            TestServer.await(() -> "本提问已删除".equals(ShadowToast.getTextOfLatestToast()));

            // With an end time set, the bridge refuses with the test-ended toast; the page is
            // fetched again before each call.
            paper.addProperty("endtime", "2026-12-10 23:59");
            bridge(collection, "intoTest", row(page(collection), "销售流程专项测试"));
            TestServer.await(() -> "测试已经结束".equals(ShadowToast.getTextOfLatestToast()));

            // State "0" gives the removed-test toast instead.
            paper.addProperty("state", "0");
            bridge(collection, "intoTest", row(page(collection), "销售流程专项测试"));
            TestServer.await(() -> "本测试已下架".equals(ShadowToast.getTextOfLatestToast()));
            // None of the three refusals started a screen.
            assertNull(shadowOf(collection).getNextStartedActivity());
        } finally {
            // Restores the shared db, so later tests see the collections and paper 2 as before.
            server.db.getAsJsonArray("collections").remove(gone);
            server.db.getAsJsonArray("collections").remove(test);
            paper.addProperty("endtime", "2027-01-31 23:59");
            paper.addProperty("state", "1");
        }
    }
}
