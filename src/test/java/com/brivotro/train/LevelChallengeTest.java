/*
 * Covers the level challenge opened from the home warrior_answer tile: the levels list, answering
 * a level in TestActivity, and what a pass or a fail leads to. openLevels logs a user in and opens
 * the levels; answerFirstLevel taps level one, clicks the given options and the next-question
 * button for each question, and keeps the started intent in testIntent. On a pass that intent and
 * the test's result are fed back to the levels screen with receiveResult, since Robolectric does
 * not deliver results by itself. Dialogs are read and confirmed through ShadowDialog, and the
 * passProgress and users tables show what a pass stored.
 */
package com.brivotro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.train.activity.TestActivity;
import com.brivotro.train.activity.WarriorEnterActivity;
import com.brivotro.train.chuangguan.ChuangguanResultActivity;
import com.brivotro.train.ui.main.view.MainActivity;
import com.brivotro.train.util.Util;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.TrainServer;

/** J10: the level challenge (勇士答题) from the home tile warrior_answer: answer a level, pass it or fail with a review. */
@RunWith(RobolectricTestRunner.class)
public class LevelChallengeTest {
    /** The buttons of the rows, and their icons: row n (from 0) shows button and icon n % 7. */
    private static final int[] BUTTONS = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7};
    private static final int[] ICONS = {R.id.imgage1, R.id.imgage2, R.id.imgage3, R.id.imgage4, R.id.imgage5, R.id.imgage6, R.id.imgage7};

    private TrainServer server;
    /**
     * Set by openLevels; the helpers below read its list.
     */
    private WarriorEnterActivity levels;
    /** The intent the levels screen started the answering screen with. */
    private Intent testIntent;

    @Before
    public void startServer() throws Exception {
        // Only the server is started here; each test logs in its own user through openLevels.
        server = TestServer.start();
    }

    /** Logs the user in and opens the levels from the home tile. */
    private void openLevels(String username) throws Exception {
        TestServer.logIn(username);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.warrior_answer).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WarriorEnterActivity.class.getName(), intent.getComponent().getClassName());
        levels = Robolectric.buildActivity(WarriorEnterActivity.class, intent).setup().get();
        // Waits for both levels to load before a row is read.
        TestServer.await(() -> list().getCount() == 2);
    }

    private ListView list() {
        return (ListView) levels.findViewById(R.id.listView);
    }

    /** Whether the row shows its level as the one to play now. */
    private boolean isCurrent(int position) {
        View row = list().getAdapter().getView(position, null, list());
        // The icon's background resource marks the level to play now; a row uses the icon of its
        // position modulo 7, so row 1 uses ICONS[1].
        return shadowOf(row.findViewById(ICONS[position % 7]).getBackground()).getCreatedFromResId() == R.mipmap.icon_now;
    }

    /** Taps the level of a row (taps within 1.5 s of the last one are dropped, so that is waited out). */
    private void tapLevel(int position) throws InterruptedException {
        // Sleeping one millisecond past Util.CLICK_DELAY keeps this tap from being dropped; the
        // tap goes to the row's own button, not to an item click.
        Thread.sleep(Util.CLICK_DELAY + 1);
        list().getAdapter().getView(position, null, list()).findViewById(BUTTONS[position % 7]).performClick();
    }

    /** Taps the first level and answers its questions as the user would: the options' indexes, one entry per question. */
    private TestActivity answerFirstLevel(int[][] answers) throws Exception {
        tapLevel(0);
        // The answering screen starts asynchronously, so peek waits without removing the intent
        // and get then takes it.
        TestServer.await(() -> shadowOf(levels).peekNextStartedActivity() != null);
        testIntent = shadowOf(levels).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), testIntent.getComponent().getClassName());
        TestActivity test = Robolectric.buildActivity(TestActivity.class, testIntent).setup().get();
        LinearLayout options = (LinearLayout) test.findViewById(R.id.test);
        // Options are clicked in the order given, then after moves on; an empty entry leaves the
        // question unanswered. Example: {{1}, {1}, {0, 1}} picks option 1, option 1, then options
        // 0 and 1.
        for (int[] question : answers) {
            for (int option : question) {
                options.getChildAt(option).findViewById(R.id.check).performClick();
            }
            test.findViewById(R.id.after).performClick();
        }
        return test;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the positive button of the latest dialog and runs the looper so what it posts, such
     * as the next dialog, shows before the test reads it.
     */
    private static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void rightAnswersPassTheLevelAndTheNextOneOpens() throws Exception {
        openLevels("trainer");
        int points = server.find("users", "username", "trainer").get("integral").getAsInt();
        // level 1: two single-choice questions (right: 1909, 四) and one multiple-choice one (right: 冰川白, 天云灰)
        TestActivity test = answerFirstLevel(new int[][] {{1}, {1}, {0, 1}});
        TestServer.await(test::isFinishing);
        assertEquals(WarriorEnterActivity.PASS_RESULT_CODE, shadowOf(test).getResultCode());

        // Hands the result code and intent to the levels screen, which then shows the reward
        // dialog.
        shadowOf(levels).receiveResult(testIntent, shadowOf(test).getResultCode(), shadowOf(test).getResultIntent());
        assertEquals("获得积分：5\n称号：青铜勇士", message(dialog()));
        // trainer's progress is stored under userid 3: one level passed gives passcount 1 and 5
        // more points.
        JsonObject progress = server.find("passProgress", "userid", "3");
        assertEquals("1", progress.get("passcount").getAsString());
        assertEquals(points + 5, server.find("users", "username", "trainer").get("integral").getAsInt());

        // After the pass the second row becomes the current level.
        TestServer.await(() -> isCurrent(1));
        tapLevel(1);
        TestServer.await(() -> shadowOf(levels).peekNextStartedActivity() != null);
        Intent second = shadowOf(levels).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), second.getComponent().getClassName());
        // level 2 has its own questions
        TestActivity next = Robolectric.buildActivity(TestActivity.class, second).setup().get();
        // The first question of level 2 differs from those of level 1.
        assertEquals("quattro 指什么？（单选）", ((TextView) next.findViewById(R.id.subject)).getText().toString());
    }

    @Test
    public void anAnswerCorrectedAfterGoingBackCountsAsRight() throws Exception {
        openLevels("admin");
        // the first question answered wrong; from the second one 上一题, the right option, then the rest right
        TestActivity test = answerFirstLevel(new int[][] {{0}});
        // before goes back to the first question; the three entries then answer questions one to
        // three right.
        test.findViewById(R.id.before).performClick();
        LinearLayout options = (LinearLayout) test.findViewById(R.id.test);
        for (int[] question : new int[][] {{1}, {1}, {0, 1}}) {
            for (int option : question) {
                options.getChildAt(option).findViewById(R.id.check).performClick();
            }
            test.findViewById(R.id.after).performClick();
        }
        TestServer.await(test::isFinishing);
        assertEquals(WarriorEnterActivity.PASS_RESULT_CODE, shadowOf(test).getResultCode());
    }

    @Test
    public void aLockedLevelIsRefusedAndWrongOrMissingAnswersFailWithAReview() throws Exception {
        openLevels("region");
        // Level 2 is locked while level 1 is not passed, so tapping it shows 请按顺序闯关 and starts
        // nothing.
        tapLevel(1);
        assertEquals("请按顺序闯关", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(levels).getNextStartedActivity());

        // the first question answered wrong (1899), the second left out, the third right
        TestActivity test = answerFirstLevel(new int[][] {{0}, {}, {0, 1}});
        // A skipped question brings a confirmation before submitting; confirming shows the failure
        // dialog, and confirming that finishes the test screen.
        assertEquals("您有未答的题，是否提交?", message(dialog()));
        confirm();
        assertEquals("闯关未通过", message(dialog()));
        confirm();
        assertTrue(test.isFinishing());
        // A fail stores no pass progress for region, userid 4.
        assertNull(server.find("passProgress", "userid", "4"));

        // The review screen is started by the test activity itself, not by the levels screen.
        Intent intent = shadowOf(test).getNextStartedActivity();
        assertEquals(ChuangguanResultActivity.class.getName(), intent.getComponent().getClassName());
        ChuangguanResultActivity review = Robolectric.buildActivity(ChuangguanResultActivity.class, intent).setup().get();
        assertEquals("闯关失败", ((TextView) review.findViewById(R.id.name)).getText().toString());
        RecyclerView rows = (RecyclerView) review.findViewById(R.id.recyclerView);
        // The review lists all three questions and marks the skipped one wrong like the wrong
        // answer.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("1. 品牌创立于哪一年？(单选)", row(rows, 0, R.id.recycle_header));
        assertEquals("答错了", row(rows, 0, R.id.footer_text));
        assertEquals("答错了", row(rows, 1, R.id.footer_text));
        assertEquals("答对了", row(rows, 2, R.id.footer_text));
    }

    private static String row(RecyclerView rows, int position, int id) {
        // Creates and binds a holder of view type 0 outside any layout, so a row is read without
        // being on screen.
        RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
