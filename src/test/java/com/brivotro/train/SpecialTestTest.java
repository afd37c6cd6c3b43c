package com.brivotro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.train.activity.TestDetailsListActivity;
import com.brivotro.train.entity.SpecialTestEntity;
import com.brivotro.train.entity.UserInfo;
import com.brivotro.train.ui.group_test_paper_list.view.Group_test_paper_listActivity;
import com.brivotro.train.ui.main.view.MainActivity;
import com.brivotro.train.ui.specialtest_code.view.Specialtest_codeActivity;
import com.brivotro.train.ui.specialtest_intolist.view.Specialtest_intolistFragment;
import com.brivotro.train.ui.specialtest_list.view.Specialtest_listFragment;
import com.brivotro.train.ui.test_details.view.Test_detailsActivity;
import com.brivotro.train.ui.testquestions.view.TestquestionsActivity;
import com.brivotro.train.ui.testresult.view.TestresultActivity;
import com.brivotro.train.util.Global;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.TrainServer;

/** J8: a special or question-group test taken from the home tile, scored by the stand-in, and its result. */
@RunWith(RobolectricTestRunner.class)
public class SpecialTestTest {
    /**
     * Only these two tables are snapshotted: the tests append rows to scores and renew the vcode
     * of a paper in specialTests.
     */
    private static final String[] TABLES = {"specialTests", "scores"};
    private TrainServer server;
    /**
     * Keyed by table name; holds copies taken before each test, so later edits to the live arrays
     * do not reach them.
     */
    private final JsonObject saved = new JsonObject();
    /**
     * Kept as a field so the first test can pause and resume the home screen after the result is
     * in and read the refreshed list.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        for (String table : TABLES) {
            saved.add(table, server.db.get(table).deepCopy());
        }
    }

    /** Puts back what the tests changed, for the other test classes sharing the stand-in and the app's statics. */
    @After
    public void restore() {
        for (String table : TABLES) {
            // Swaps in the whole saved array rather than undoing changes one by one, so rows a
            // test appended, such as the two inserted scores, are dropped as well.
            server.db.add(table, saved.get(table));
        }
        // Rebuilding activities does not reset these statics; left set, they would carry one
        // test's finished state and selected position into the next.
        Specialtest_intolistFragment.isfinishtest = false;
        Specialtest_intolistFragment.testposition = -1;
    }

    /** Logs in as the login screen does (user and role) and opens the special tests from the home tile. */
    private ListView openFromHome(String username, String role) throws Exception {
        // Saves the server's User for this username; the UserInfo below adds the role, and the
        // role changes what the details screen offers, as the trainer test shows with the code
        // button.
        TestServer.logIn(username);
        UserInfo info = new UserInfo();
        info.setUsername(username);
        info.setUserRole(role);
        Global.saveUserInfo(RuntimeEnvironment.getApplication(), info);
        // setup runs create, start and resume, so the home screen is live before its tile is
        // clicked.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        main.findViewById(R.id.special_test).performClick();
        // Runs the fragment transaction that the click posted, so overlay can find the visible
        // list fragment.
        ShadowLooper.idleMainLooper();
        ListView list = overlay().getView().findViewById(R.id.listView);
        // The list has header views, so a count above the header count means at least one row has
        // arrived from the server.
        TestServer.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        return list;
    }

    /**
     * Looks the fragment up on each call instead of caching it; only a visible
     * Specialtest_listFragment counts, so a hidden instance in the manager is skipped.
     */
    private Fragment overlay() {
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof Specialtest_listFragment && f.isVisible()) {
                return f;
            }
        }
        // Fails at once with a clear message instead of returning null and failing later on a null
        // view.
        throw new AssertionError("the special-test list is not shown");
    }

    /** The names the list shows, header left out. */
    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        // Starts after the header, so the first name is the first data row; getView with a null
        // convert view inflates a fresh row for each position.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        return names;
    }

    private static void tap(ListView list, String name) {
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            // Matches either the test name or the group name, because on the question-group tab
            // the rows are found by group name, as the third test relies on.
            SpecialTestEntity row = (SpecialTestEntity) list.getItemAtPosition(i);
            if (name.equals(row.getName()) || name.equals(row.getGroupName())) {
                // A null view is enough here; performItemClick still calls the list's item click
                // listener for that position.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // The message lists the names that were shown, so a failure tells which rows were there.
        throw new AssertionError("no row " + name + " in " + rows(list));
    }

    /** Waits for the screen the activity starts and starts it with the program's own intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // The next screen can start only after a server answer, so this polls until an intent is
        // queued.
        TestServer.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks the target class before building it, so a wrong screen fails here rather than
        // later as a missing view.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // On its way to the next screen Android writes the intent to a parcel and reads it back.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The screen is built from the read-back copy, so it sees only the extras that survived
        // parcelling.
        intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // setup takes the new activity to resumed, the state a user would see.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks the named options of the shown question, then goes on (next, or hand in on the last one). */
    private static void answer(TestquestionsActivity questions, String... options) {
        ViewGroup answers = questions.findViewById(R.id.answer);
        // Several names pick several boxes on a multiple-choice question; a name that matches no
        // row is passed over without an error.
        for (String option : options) {
            for (int i = 0; i < answers.getChildCount(); i++) {
                View row = answers.getChildAt(i);
                if (option.equals(((TextView) row.findViewById(R.id.text)).getText().toString())) {
                    // An option row holds either a radio for single choice or a checkbox for
                    // multiple choice, so whichever box is present is clicked.
                    View box = row.findViewById(R.id.radio);
                    (box != null ? box : row.findViewById(R.id.checkbox)).performClick();
                }
            }
        }
        // The hand-in button is visible only on the last question, so its visibility decides
        // between handing in and moving to the next question.
        View sub = questions.findViewById(R.id.sub);
        (sub.getVisibility() == View.VISIBLE ? sub : questions.findViewById(R.id.next)).performClick();
    }

    @Test
    public void specialTestFromTheHomeTileIsScoredAndEachQuestionMarked() throws Exception {
        // The dealer sees exactly two special tests, in the order asserted below.
        ListView list = openFromHome("dealer", "奥迪经销商");
        assertEquals(Arrays.asList("产品知识专项测试", "销售流程专项测试"), rows(list));
        tap(list, "产品知识专项测试");

        Test_detailsActivity details = next(main, Test_detailsActivity.class);
        // Waits on the attempt count because it arrives from the server after the details screen
        // opens.
        TestServer.await(() -> "1次".equals(text(details, R.id.currentFrequency)));
        assertEquals("3次", text(details, R.id.maxOpportunity));
        assertEquals(View.GONE, details.findViewById(R.id.newAddLinearLayout).getVisibility());
        details.findViewById(R.id.test).performClick();

        TestquestionsActivity questions = next(details, TestquestionsActivity.class);
        // The first question's text comes from the server, so it signals that the paper has
        // loaded.
        TestServer.await(() -> "新车型的驱动方式是？(单选题)".equals(text(questions, R.id.question)));
        // Three calls for three questions: one single choice, one multiple choice with two boxes
        // and one true-or-false; the last call hands the paper in.
        answer(questions, "前驱");
        answer(questions, "主动刹车", "车道保持");
        answer(questions, "正确");

        TestresultActivity result = next(questions, TestresultActivity.class);
        // An empty score field means the result has not come back yet.
        TestServer.await(() -> !text(result, R.id.score).isEmpty());
        assertEquals("60", text(result, R.id.score));
        // marks interleaves each question title with its right-or-wrong line, so the expected list
        // alternates title and mark.
        assertEquals(Arrays.asList("1. 新车型的驱动方式是？", "回答错误", "2. 以下哪些属于安全配置？", "回答正确",
                "3. 新车型支持快充。", "回答正确"), marks(result));
        JsonObject score = server.find("scores", "id", result.getIntent().getStringExtra("scoreid"));
        assertEquals("5", score.get("userid").getAsString());
        assertEquals("60", score.get("score").getAsString());

        // After the pause and resume, the visit count in the first row is read again and must show
        // the refreshed value.
        mainController.pause().resume();
        assertEquals("13", ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.visitNum)).getText().toString());
    }

    /** The question titles and the right or wrong mark under each, in the order the result shows them. */
    private static List<String> marks(TestresultActivity result) {
        List<String> texts = new ArrayList<>();
        // Rows here are either question rows, recognised by their questionName view, or plain rows
        // whose first child is the mark text; any other row is skipped.
        ViewGroup layout = result.findViewById(R.id.questionLayout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View row = layout.getChildAt(i);
            // Takes each row as a ViewGroup and reads its first child before deciding which kind
            // of row it is.
            View inner = ((ViewGroup) row).getChildAt(0);
            if (row.findViewById(R.id.questionName) != null) {
                texts.add(((TextView) row.findViewById(R.id.questionName)).getText().toString());
            } else if (inner instanceof TextView) {
                texts.add(((TextView) inner).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void aTrainerRenewsTheExamCodeAndOnlyTheCurrentCodeLetsADealerIn() throws Exception {
        // The trainer opens the second test; with that role the details screen shows the code
        // button.
        tap(openFromHome("trainer", "外聘培训师"), "销售流程专项测试");
        Test_detailsActivity trainer = next(main, Test_detailsActivity.class);
        assertEquals(View.VISIBLE, trainer.findViewById(R.id.code).getVisibility());
        trainer.findViewById(R.id.code).performClick();
        // The current code is shown as a toast, so the toast text is what the test waits for.
        TestServer.await(() -> "8421".equals(ShadowToast.getTextOfLatestToast()));
        // Counting toasts before the renew click tells a new toast apart from an old one that may
        // carry the same text.
        int toasts = ShadowToast.shownToastCount();
        trainer.findViewById(R.id.refreshcode).performClick();
        TestServer.await(() -> ShadowToast.shownToastCount() > toasts);
        String code = server.find("specialTests", "id", "2").get("vcode").getAsString();
        assertEquals(code, ShadowToast.getTextOfLatestToast());

        tap(openFromHome("dealer", "奥迪经销商"), "销售流程专项测试");
        Test_detailsActivity details = next(main, Test_detailsActivity.class);
        details.findViewById(R.id.test).performClick();
        Specialtest_codeActivity entry = next(details, Specialtest_codeActivity.class);
        entry.findViewById(R.id.confirm).performClick();
        // An empty entry is rejected on the spot: the toast is checked without waiting for the
        // server.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) entry.findViewById(R.id.code)).setText("8421".equals(code) ? "1234" : "8421");
        entry.findViewById(R.id.confirm).performClick();
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must leave the questions screen unstarted.
        assertNull(shadowOf(entry).getNextStartedActivity());
        ((EditText) entry.findViewById(R.id.code)).setText(code);
        entry.findViewById(R.id.confirm).performClick();
        // The right code opens the questions for paper 2, the id carried in the paperid extra.
        assertEquals("2", next(entry, TestquestionsActivity.class).getIntent().getStringExtra("paperid"));
    }

    @Test
    public void aGroupListsItsPapersAndResultsAndItsChancesRunOutAsTheServerCountsThem() throws Exception {
        // Inserts two scores for user 6 on paper 4, with ids 950 and 9100 ("9" plus the points),
        // so the attempts used and the results average are known in advance.
        for (String points : new String[] {"50", "100"}) {
            JsonObject score = new JsonObject();
            score.addProperty("id", "9" + points);
            score.addProperty("userid", "6");
            score.addProperty("paperid", "4");
            score.addProperty("score", points);
            score.addProperty("addtime", "2026-12-10 10:00:00");
            server.db.getAsJsonArray("scores").add(score);
        }
        ListView list = openFromHome("newcomer", "奥迪经销商");
        // Switches the overlay to the question-group tab before waiting for its rows.
        overlay().getView().findViewById(R.id.questionGroup).performClick();
        // Waits for exactly the one group row, not just for a non-empty list.
        TestServer.await(() -> rows(list).equals(Arrays.asList("服务知识题组")));
        tap(list, "服务知识题组");

        Group_test_paper_listActivity group = next(main, Group_test_paper_listActivity.class);
        ListView papers = group.findViewById(R.id.listView);
        TestServer.await(() -> papers.getAdapter().getCount() > papers.getHeaderViewsCount());
        assertEquals(Arrays.asList("服务知识题组一", "服务知识题组二"), rows(papers));
        tap(papers, "服务知识题组二");

        Test_detailsActivity details = next(group, Test_detailsActivity.class);
        // The two scores inserted above are the attempts the server counts here.
        TestServer.await(() -> "2次".equals(text(details, R.id.currentFrequency)));
        details.findViewById(R.id.test).performClick();
        // With no chances left, the test button only shows a toast and starts nothing.
        assertEquals("暂无考试机会", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());

        details.findViewById(R.id.showResult).performClick();
        TestDetailsListActivity results = next(details, TestDetailsListActivity.class);
        ListView scores = results.findViewById(R.id.listView);
        // Exactly the two inserted scores are listed.
        TestServer.await(() -> scores.getAdapter().getCount() == 2);
        // 75.0 is the mean of the two inserted scores: (50 + 100) / 2.
        assertEquals("75.0", text(results, R.id.avgscore));
        // The first row holds the higher score, 100, so the list shows the best result first.
        View best = scores.getAdapter().getView(0, null, scores);
        assertEquals("孙悦", ((TextView) best.findViewById(R.id.username)).getText().toString());
        assertEquals("成绩: 100", ((TextView) best.findViewById(R.id.achievement)).getText().toString());
        ((EditText) results.findViewById(R.id.dealernameEdit)).setText("北京");
        // A dealer-name filter that matches neither score must leave the list empty.
        results.findViewById(R.id.query).performClick();
        TestServer.await(() -> scores.getAdapter().getCount() == 0);
    }
}
