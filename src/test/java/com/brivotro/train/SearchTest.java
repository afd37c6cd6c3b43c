/*
 * Starts TrainServer, logs in as the dealer and builds a fresh SearchWebActivity for each test.
 * One test walks from both search entry points in MainActivity to the search page, then into a
 * question. The rest invoke the web view's roid interface by reflection and check which activity
 * is started, with which extras, or which toast is shown instead. Calls that need a server reply
 * are awaited through TestServer.await before the started Intent is read. Calls that start a
 * screen directly are read at once.
 */
package com.brivotro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.train.entity.SpecialTestEntity;
import com.brivotro.train.ui.answer_list.view.Answer_listActivity;
import com.brivotro.train.ui.home.view.HomeFragment;
import com.brivotro.train.ui.interaction.view.InteractionFragment;
import com.brivotro.train.ui.main.view.MainActivity;
import com.brivotro.train.ui.search.view.SearchWebActivity;
import com.brivotro.train.ui.test_details.view.Test_detailsActivity;
import com.brivotro.train.ui.testquestions.view.TestquestionsActivity;
import com.brivotro.train.ui.testresult.view.TestresultActivity;
import com.brivotro.train.util.NoDoubleClickUtils;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.TrainServer;

/**
 * J19: the search bar opens the server's search page in a web view; the page's links call the activity's JS bridge
 * (roid), which opens a question, a test, a paper, a score or a survey. No page script runs under Robolectric, so the
 * tests call the bridge methods the page's links call.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Kept so tests can build expected URLs from its address and edit its JSON rows.
     */
    private TrainServer server;
    /**
     * Used by the tests that call the bridge without going through MainActivity.
     */
    private SearchWebActivity search;

    @Before
    public void openSearch() throws Exception {
        // The server and the login come first: the screen's loaded URL carries the logged-in
        // user's id, which is userid=5 for the dealer.
        server = TestServer.start();
        TestServer.logIn("dealer");
        search = Robolectric.buildActivity(SearchWebActivity.class).setup().get();
    }

    /** Calls a method of the object the page reaches as window.roid, as the page's link does. */
    private void bridge(SearchWebActivity screen, String method, String... args) throws Exception {
        // Robolectric's WebView shadow returns the object the screen registered under the name
        // "roid".
        Object roid = shadowOf((WebView) screen.findViewById(R.id.search_webview)).getJavascriptInterface("roid");
        // Every bridge method the page calls takes only strings, so the signature is N String
        // parameters. For example, getScoreid with two arguments is looked up as (String, String).
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method call = roid.getClass().getMethod(method, types);
        // Lets the reflective call go through even if the bridge's class is not public.
        call.setAccessible(true);
        call.invoke(roid, (Object[]) args);
    }

    @Test
    public void searchBarOpensTheSearchPageWhoseQuestionLinkOpensTheQuestion() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                f.getView().findViewById(R.id.relative_search).performClick();
            }
        }
        // getNextStartedActivity also removes this Intent, so the next read sees only what the
        // interaction tab's button starts.
        assertEquals("the home tab's search bar", SearchWebActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Sleeping past NoDoubleClickUtils.CLICK_DELAY keeps the tab tap from being dropped as a
        // repeat of the search-bar click.
        Thread.sleep(NoDoubleClickUtils.CLICK_DELAY + 1);
        main.findViewById(R.id.wonderfulInteraction).performClick();
        // Idling the main looper lets the tab switch commit, so the InteractionFragment is
        // attached before it is looked up.
        ShadowLooper.idleMainLooper();
        InteractionFragment interaction = null;
        // Keeps the last InteractionFragment found. If none is attached it stays null and the
        // click below throws.
        for (Fragment f : main.getFragmentManager().getFragments()) {
            interaction = f instanceof InteractionFragment ? (InteractionFragment) f : interaction;
        }
        interaction.getView().findViewById(R.id.title).findViewById(R.id.right_btn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchWebActivity.class.getName(), intent.getComponent().getClassName());

        SearchWebActivity screen = Robolectric.buildActivity(SearchWebActivity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.search_webview);
        // The search page URL is the server address, a fixed page path and the logged-in user's
        // id.
        assertEquals(server.address() + "/html/searchHotAndhistoryList.html?userid=5", shadowOf(web).getLastLoadedUrl());

        // An isdelete of "0" lets the question open. The test further down passes "1" to get the
        // refusal.
        bridge(screen, "intoQuestion", "{\"trainresourceid\":\"1\",\"isdelete\":\"0\"}");
        // Opening a question goes through the server, so the test waits; peekNextStartedActivity
        // looks without removing the Intent.
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent question = shadowOf(screen).getNextStartedActivity();
        assertEquals(Answer_listActivity.class.getName(), question.getComponent().getClassName());
        Answer_listActivity detail = Robolectric.buildActivity(Answer_listActivity.class, question).setup().get();
        // Item 0 of the answer list's adapter is the header that shows the question text.
        View header = ((ListView) detail.findViewById(R.id.listView)).getAdapter().getView(0, null, null);
        assertEquals("新车型的续航里程是多少？", ((TextView) header.findViewById(R.id.ask_content)).getText().toString());
    }

    @Test
    public void aDeletedQuestionIsNotOpened() throws Exception {
        // No wait is needed here: the deleted flag is checked before any request, so the toast is
        // already shown and nothing is started.
        bridge(search, "intoQuestion", "{\"trainresourceid\":\"1\",\"isdelete\":\"1\"}");
        assertEquals("本提问已删除", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void anOpenTestOpensItsDetailsAndOthersAreRefused() throws Exception {
        // Only the state "进行中" opens the details. The states "未开始" and "已关闭" each get their own
        // toast instead.
        bridge(search, "intoTest", "{\"paperid\":\"1\",\"teststate\":\"进行中\"}");
        TestServer.await(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(Test_detailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the test as a Serializable inside a Bundle extra, with both
        // keys "specialTestList".
        SpecialTestEntity test = (SpecialTestEntity) details.getBundleExtra("specialTestList").getSerializable("specialTestList");
        assertEquals("产品知识专项测试", test.getName());
        assertEquals(1, test.getId());

        bridge(search, "intoTest", "{\"paperid\":\"1\",\"teststate\":\"未开始\"}");
        TestServer.await(() -> "测试还未开始".equals(ShadowToast.getTextOfLatestToast()));
        bridge(search, "intoTest", "{\"paperid\":\"1\",\"teststate\":\"已关闭\"}");
        TestServer.await(() -> "测试已经结束".equals(ShadowToast.getTextOfLatestToast()));

        // The test edits the row server.find returns and expects the next reply to reflect it. The
        // finally block puts state back to "1" even if the wait fails.
        JsonObject down = server.find("specialTests", "id", "2");
        down.addProperty("state", "0");
        try {
            bridge(search, "intoTest", "{\"paperid\":\"2\",\"teststate\":\"进行中\"}");
            TestServer.await(() -> "本测试已下架".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            down.addProperty("state", "1");
        }
        // A paperid the server doesn't know gives the toast "失败".
        bridge(search, "intoTest", "{\"paperid\":\"999\",\"teststate\":\"进行中\"}");
        TestServer.await(() -> "失败".equals(ShadowToast.getTextOfLatestToast()));
        // The details Intent was already taken, so null here shows that none of the refused calls
        // started a screen.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void paperScoreAndSurveyLinksOpenTheirScreens() throws Exception {
        // These three links start their screens without a server round trip, so each Intent is
        // read straight away.
        bridge(search, "getPaperid", "3");
        Intent paper = shadowOf(search).getNextStartedActivity();
        assertEquals(TestquestionsActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals("3", paper.getStringExtra("paperid"));

        // getScoreid takes two strings. Only the first is checked, as the scoreid extra.
        bridge(search, "getScoreid", "1", "1");
        Intent score = shadowOf(search).getNextStartedActivity();
        assertEquals(TestresultActivity.class.getName(), score.getComponent().getClassName());
        assertEquals("1", score.getStringExtra("scoreid"));

        bridge(search, "intoSurveyTest", "{\"paperid\":\"1\",\"name\":\"培训满意度调研\",\"introduction\":\"请评价本年度培训\"}");
        Intent survey = shadowOf(search).getNextStartedActivity();
        assertEquals(TestquestionsActivity.class.getName(), survey.getComponent().getClassName());
        // The type extra is 1 for a survey. The default 0 would mean the extra was never set.
        assertEquals(1, survey.getIntExtra("type", 0));
        assertEquals("1", survey.getStringExtra("paperid"));
        assertEquals("培训满意度调研", survey.getStringExtra("papername"));
    }
}
