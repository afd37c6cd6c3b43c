/*
 * Drives the survey list reached from the home screen's survey tile, in a Robolectric MainActivity
 * talking to a local TrainServer, with the dealer user logged in. openFromHome opens the list
 * overlay and waits for its three rows. The tests read rows through the adapter, open a row's
 * TestquestionsActivity from the intent the list starts, answer it, use the filter dialogs and
 * pull up for a page, then check the server's surveyResults and the request lines sent. restore
 * undoes the stored answers and two statics so later tests start clean, and TestServer.await keeps
 * the paused main looper running while replies arrive.
 */
package com.brivotro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brivotro.train.requester.URL;
import com.brivotro.train.ui.main.view.MainActivity;
import com.brivotro.train.ui.survey_intolist.view.Survey_intolistFragment;
import com.brivotro.train.ui.survey_list.view.Survey_listFragment;
import com.brivotro.train.ui.testquestions.view.TestquestionsActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.TrainServer;

/** J9: answering a survey from the home tile against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {
    private TrainServer server;
    /**
     * Copy of the server's surveyResults taken before each test, put back in restore so submitted
     * answers don't carry over.
     */
    private JsonElement savedResults;
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    /**
     * Root view of the visible Survey_listFragment, holding the list, filter bar and refresh
     * layout.
     */
    private View overlay;
    private ListView list;

    @Before
    public void openFromHome() throws Exception {
        server = TestServer.start();
        // deepCopy so that later changes to the stored array leave the saved one as it was.
        savedResults = server.db.get("surveyResults").deepCopy();
        TestServer.logIn("dealer");
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        main.findViewById(R.id.survey).performClick();
        // The tile click queues the fragment change; running the looper makes the list fragment
        // appear in getFragments.
        ShadowLooper.idleMainLooper();
        // Only a visible list fragment counts; if none is found, overlay stays null and the next
        // line throws.
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof Survey_listFragment && f.isVisible()) {
                overlay = f.getView();
            }
        }
        list = overlay.findViewById(R.id.listView);
        // The rows come from a server reply, so this waits for all three or fails after thirty
        // seconds.
        TestServer.await(() -> list.getAdapter().getCount() == 3);
    }

    /** Puts back the stored answers and the list's statics, for the other test classes sharing them. */
    @After
    public void restore() {
        server.db.add("surveyResults", savedResults);
        Survey_intolistFragment.isfinishsurvry = false;
        Survey_intolistFragment.surveyposition = -1;
    }

    /** Each row as the list shows it: name, state, taken or not. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row, so its texts follow the
            // current data rather than recycled children.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.title) + " " + text(row, R.id.is_start) + " " + text(row, R.id.is_join));
        }
        return rows;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the survey's row and, when the list lets it through, starts the question screen with its intent. */
    private TestquestionsActivity open(int position) throws Exception {
        // No row view is passed; the position doubles as the item id.
        list.performItemClick(null, position, position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // A refused row starts no activity, so the caller gets null and checks the toast instead.
        if (intent == null) {
            return null;
        }
        assertEquals(TestquestionsActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the started intent so whatever extras the list put in it reach the question
        // screen.
        TestquestionsActivity survey = Robolectric.buildActivity(TestquestionsActivity.class, intent).setup().get();
        // Waits until the first question has loaded from the server.
        TestServer.await(() -> "您对课程内容是否满意？(单选题)".equals(text(survey.getWindow().getDecorView(), R.id.question)));
        return survey;
    }

    /** Ticks the named option of the shown question and goes on to the next one. */
    private static void choose(TestquestionsActivity survey, String option) {
        ViewGroup answers = survey.findViewById(R.id.answer);
        for (int i = 0; i < answers.getChildCount(); i++) {
            // Only an exact label match is ticked; with no match, next is still pressed with
            // nothing chosen.
            if (option.equals(text(answers.getChildAt(i), R.id.text))) {
                answers.getChildAt(i).findViewById(R.id.radio).performClick();
            }
        }
        survey.findViewById(R.id.next).performClick();
    }

    private List<JsonObject> results() {
        List<JsonObject> rows = new ArrayList<>();
        // Keeps the stored rows for userid 5 and paperid 1; empty when nothing was submitted, so
        // get(0) on it would throw.
        for (JsonElement row : server.db.getAsJsonArray("surveyResults")) {
            if ("5".equals(row.getAsJsonObject().get("userid").getAsString())
                    && "1".equals(row.getAsJsonObject().get("paperid").getAsString())) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    @Test
    public void surveyFromTheHomeTileIsSubmittedStoredAndShownAsTaken() throws Exception {
        assertEquals(Arrays.asList("培训满意度调研 进行中 未参加", "学习方式调研 已结束 已参加", "区域巡检调研 进行中 未参加"), rows());
        TestquestionsActivity survey = open(0);
        assertEquals("在线调研", text(survey.findViewById(R.id.title), R.id.titlename));
        assertEquals("培训满意度调研", text(survey.getWindow().getDecorView(), R.id.paperName));
        choose(survey, "满意");
        assertEquals("您的建议(简答题)", text(survey.getWindow().getDecorView(), R.id.question));
        ((EditText) survey.findViewById(R.id.answer_text)).setText("多一些 案例, 谢谢");
        survey.findViewById(R.id.sub).performClick();

        // The question screen finishes only once the submit has been answered.
        TestServer.await(survey::isFinishing);
        JsonObject answers = results().get(0).getAsJsonObject("answers");
        assertEquals("11", answers.getAsJsonObject("1").get("optionid").getAsString());
        assertEquals("多一些 案例, 谢谢", answers.getAsJsonObject("2").get("shorttext").getAsString());
        // Pausing and resuming the home screen makes it reload the list, which should now show the
        // survey as taken.
        mainController.pause().resume();
        assertEquals("培训满意度调研 进行中 已参加", rows().get(0));
    }

    @Test
    public void anEndedSurveyOneForOtherPostsAndAnUnansweredQuestionAreRefused() throws Exception {
        // Row 1 is an ended survey and row 2 one this user may not open; both must start nothing.
        assertNull(open(1));
        assertEquals("已结束调研，无法访问！", ShadowToast.getTextOfLatestToast());
        assertNull(open(2));
        assertEquals("无访问权限！", ShadowToast.getTextOfLatestToast());

        TestquestionsActivity survey = open(0);
        choose(survey, "满意");
        survey.findViewById(R.id.sub).performClick();
        // The second question was left blank, so submitting is refused, the screen stays and
        // nothing is stored.
        assertEquals("您有未作答调研，请作答后提交", ShadowToast.getTextOfLatestToast());
        assertFalse(survey.isFinishing());
        assertEquals(0, results().size());
    }

    /** A finger drawn up over the list once the last spinner has gone (two seconds): asks for the next page. */
    private void pullUp() {
        // Moves the looper clock on two seconds so a previous spinner has gone before the drag.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestServer.pull(overlay.findViewById(R.id.refreshLayout), true);
    }

    /** Picks an entry in the filter dialog a filter-bar item opens. */
    private void filter(int item, int entry) throws Exception {
        overlay.findViewById(item).performClick();
        // The dialog the filter-bar click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.wheel)).setValue(entry);
        dialog.findViewById(R.id.relative_certain).performClick();
    }

    @Test
    public void theFilterBarReordersAndNarrowsTheList() throws Exception {
        // Sorting by release time puts the third survey first.
        overlay.findViewById(R.id.release_time).performClick();
        TestServer.await(() -> rows().get(0).startsWith("区域巡检调研"));

        filter(R.id.isjoin, 1);
        assertEquals("已参加", text(overlay, R.id.isjion));
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("学习方式调研 已结束 已参加"), rows());

        filter(R.id.research_status, 2);
        assertEquals("未开始", text(overlay, R.id.statue));
        TestServer.await(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void aPageThatFailsIsAskedForAgain() throws Exception {
        int closed;
        // Binding port 0 gets a free port; closing it leaves a port nothing listens on, so the
        // page request fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty(URL.SERVER, "http://localhost:" + closed);
        try {
            pullUp();
            TestServer.await(() -> "失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // In finally so the app's setting points back at the running server even if the wait
            // above fails.
            TestServer.start();
        }
        // Cleared so only the retried page's request lines are checked.
        TestServer.sent().clear();
        pullUp();
        TestServer.await(() -> TestServer.sent().stream().anyMatch(line -> line.contains("/selectSurveyTest.do?")));
        // The retry must carry pagenum=20 among its parameters; the message lists every line sent.
        assertTrue(TestServer.sent().toString(),
                TestServer.sent().stream().anyMatch(line -> line.matches(".*/selectSurveyTest\\.do\\?(.*&)?pagenum=20[& ].*")));
    }
}
