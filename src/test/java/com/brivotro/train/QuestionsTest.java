/*
 * Exercises the interaction tab against a TrainServer whose JSON db the test reads and writes
 * directly. Each test seeds questions or answers into that db and logs in as one of the server's
 * users. It then opens the main screen and its interaction fragment, clicks rows, tabs and the
 * answer, write-answer and ask-question screens, and asserts on both the views and the db. The
 * app's HTTP requests run on a counting thread pool installed in RDHttpClient, so settle() can
 * wait until no request is running and the main looper is idle. Every question a test seeds or
 * finds is recorded and removed from the db after the test.
 */
package com.brivotro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.train.ui.answer_list.view.Answer_listActivity;
import com.brivotro.train.ui.ask_question.view.Ask_questionActivity;
import com.brivotro.train.ui.interaction.view.InteractionFragment;
import com.brivotro.train.ui.main.view.MainActivity;
import com.brivotro.train.ui.write_answer.view.Write_answerActivity;
import com.brivotro.train.util.NoDoubleClickUtils;
import com.brivotro.train.util.Util;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import rd.networkkit.RDHttpClient;

import server.TrainServer;

/** J16 browse questions, J17 open one and answer it, J18 ask a question with pictures: the 精彩互动 tab. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {
    /**
     * The helpers that change the questions array lock on this object while they do so.
     */
    private TrainServer server;
    /**
     * Kept so comeBack can pause and resume the main screen. main is the activity it built, and
     * interaction is the fragment found after the tab tap.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    /**
     * Stays null if no InteractionFragment was attached when openInteractionTab searched the
     * fragments.
     */
    private InteractionFragment interaction;
    /** The questions a test put on the server, taken off again after it. */
    private final List<JsonObject> made = new ArrayList<>();

    /** Requests on their way: the app's request threads, counted so a test can wait until every answer is handled. */
    private static final AtomicInteger PENDING = new AtomicInteger();
    /**
     * Has no core threads and a SynchronousQueue, so each request gets a thread at once rather
     * than waiting in a queue. The pool is static, so every test shares it and its count.
     */
    private static final ThreadPoolExecutor REQUESTS = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
            new SynchronousQueue<>()) {
        @Override
        public void execute(Runnable request) {
            // Counted before super.execute, so PENDING is already above zero when the request's
            // thread starts. Counting later could let settle see zero just before a request runs.
            PENDING.incrementAndGet();
            super.execute(request);
        }

        @Override
        protected void afterExecute(Runnable request, Throwable failure) {
            // afterExecute runs on the worker thread once the request has returned, and it is
            // called even when the request threw. So the count drops only after the request's code
            // is done, whatever the outcome.
            PENDING.decrementAndGet();
        }
    };

    /**
     * Every test starts as the dealer, with the app's HTTP client sending through REQUESTS. Tests
     * that need another user call TestServer.logIn again before opening screens.
     */
    @Before
    public void logIn() throws Exception {
        server = TestServer.start();
        TestServer.logIn("dealer");
        RDHttpClient.client.setThreadPool(REQUESTS);
    }

    /** Waits until no request is on its way and the main looper has handled every answer. */
    private static void settle() throws Exception {
        // PENDING is sampled before the main looper is drained and again afterwards. Handling an
        // answer on the main thread can start a new request, so the wait ends only when no request
        // was pending on either side of the drain and the looper has nothing left to run.
        TestServer.await(() -> {
            boolean quiet = PENDING.get() == 0;
            ShadowLooper.idleMainLooper();
            return quiet && PENDING.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /** Starts the main screen and taps its 精彩互动 tab. */
    private void openInteractionTab() throws Exception {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        // setup() takes the activity through create, start and resume. The sleep then lets just
        // over NoDoubleClickUtils.CLICK_DELAY pass, so the tab tap falls outside that delay.
        Thread.sleep(NoDoubleClickUtils.CLICK_DELAY + 1);
        main.findViewById(R.id.wonderfulInteraction).performClick();
        ShadowLooper.idleMainLooper();
        // Searches the attached fragments once the looper has run the tab switch. If several
        // InteractionFragments are attached, the last one found is kept.
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof InteractionFragment) {
                interaction = (InteractionFragment) f;
            }
        }
        // The rows are read only after settle, so any request the tab's first load started has
        // been answered.
        settle();
    }

    /**
     * Only the questions array is touched: records the app created elsewhere, such as collections,
     * sameAsks or thumbs, stay in the db. JsonArray.remove drops the first element equal in value,
     * which is the recorded row unless an identical one comes before it. Answers added inside a
     * recorded question leave with it.
     */
    @After
    public void takeTheQuestionsOff() {
        synchronized (server) {
            for (JsonObject question : made) {
                server.db.getAsJsonArray("questions").remove(question);
            }
        }
    }

    /** A question asked by the user at the given time, put on the server as the seed's are. */
    private JsonObject question(String username, String content, String issolved, String addtime) {
        // server.find returns null for an unknown username, so a missing user fails here with a
        // NullPointerException. The user's userid and display name are copied into the row.
        JsonObject user = server.find("users", "username", username);
        JsonObject row = new JsonObject();
        row.addProperty("userid", user.get("userid").getAsString());
        row.addProperty("username", user.get("name").getAsString());
        row.addProperty("photo", "");
        row.addProperty("type", "服务");
        row.addProperty("content", content);
        row.addProperty("sameask", "0");
        row.addProperty("issolved", issolved);
        row.addProperty("addtime", addtime);
        row.add("answers", new JsonArray());
        // The new id is one past the largest numeric id among the questions, with ids that do not
        // parse counting as 0. For example, ids 1, 2 and 7 give 8. Picking the id and adding the
        // row under one lock stops other holders of the server lock from choosing the same id in
        // between.
        synchronized (server) {
            long id = 0;
            for (JsonElement question : server.db.getAsJsonArray("questions")) {
                id = Math.max(id, number(question.getAsJsonObject().get("id").getAsString()));
            }
            row.addProperty("id", String.valueOf(id + 1));
            server.db.getAsJsonArray("questions").add(row);
        }
        // Recorded here so the @After method removes the row even when an assertion fails first.
        made.add(row);
        return row;
    }

    /**
     * Any id that is not a number, including an empty one, counts as 0, so it cannot raise the
     * maximum.
     */
    private static long number(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Every question made through this overload gets the same fixed timestamp.
     */
    private JsonObject question(String username, String content, String issolved) {
        return question(username, content, issolved, "2026-12-03 08:00:00");
    }

    /** An answer to the question, put on the server as the seed's are (answer ids are unique over all questions). */
    private JsonObject answer(JsonObject question, String username, String content, int thumbsUp) {
        // The answer is appended to the given question object, which is the very object question()
        // put into the server's array, so it appears there without another write. That question
        // must already have an answers array, as question() always gives it one.
        JsonObject user = server.find("users", "username", username);
        JsonObject answer = new JsonObject();
        answer.addProperty("userid", user.get("userid").getAsString());
        answer.addProperty("username", user.get("name").getAsString());
        answer.addProperty("photo", "");
        answer.addProperty("content", content);
        answer.addProperty("isadopt", "0");
        answer.addProperty("addtime", "2026-12-03 09:00:00");
        answer.addProperty("answerThumbsUp", String.valueOf(thumbsUp));
        answer.addProperty("answerThumbsDown", "0");
        synchronized (server) {
            // Answer ids are always above 1000: each is one past the largest answer id across all
            // questions. A question row without an answers array counts as having none. With no
            // answers anywhere, the first id is 1001.
            long id = 1000;
            for (JsonElement row : server.db.getAsJsonArray("questions")) {
                JsonArray answers = row.getAsJsonObject().has("answers") ? row.getAsJsonObject().getAsJsonArray("answers") : new JsonArray();
                for (JsonElement other : answers) {
                    id = Math.max(id, number(other.getAsJsonObject().get("id").getAsString()));
                }
            }
            answer.addProperty("id", String.valueOf(id + 1));
            question.getAsJsonArray("answers").add(answer);
        }
        return answer;
    }

    /** Pulls the list up past the load-more distance and lets go. */
    private void pullUp() {
        TestServer.pull(interaction.getView().findViewById(R.id.refreshLayout), true);
    }

    /** Whether the dealer's collections hold the question. */
    private boolean collected(JsonObject question) {
        // Matches a collection row with userid 5, the question resource type and the question's
        // id. The ask test likewise expects userid 5 on the dealer's own question.
        for (JsonElement row : server.db.getAsJsonArray("collections")) {
            JsonObject c = row.getAsJsonObject();
            if ("5".equals(c.get("userid").getAsString()) && "提问".equals(c.get("trainresourcetype").getAsString())
                    && question.get("id").getAsString().equals(c.get("trainresourceid").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Casts whatever view has the id to a TextView. An id missing from root gives a
     * NullPointerException, not an empty string.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The question texts the interaction list shows, top to bottom. */
    private List<String> rows() {
        // Builds a view for every adapter position instead of reading the list's on-screen
        // children, so rows beyond the visible area are included. Before an adapter is set, the
        // result is empty.
        ListView list = interaction.getView().findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(text(row(i), R.id.ask_content));
        }
        return rows;
    }

    /**
     * The adapter makes a fresh view on every call, with no convertView. Tests therefore fetch the
     * row again after each click and settle to read the updated state.
     */
    private View row(int position) {
        ListView list = interaction.getView().findViewById(R.id.listView);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Clicks a view inside the fragment, such as a tab or the back button. It then settles so that
     * any request the click started has been answered.
     */
    private void tab(int id) throws Exception {
        interaction.getView().findViewById(id).performClick();
        settle();
    }

    /** Leaves the main screen for another and comes back to it, as the user does. */
    private void comeBack() throws Exception {
        // Pausing and resuming the main activity runs whatever the fragment does on resume. The
        // tests rely on the list showing the server's current questions afterwards.
        mainController.pause().resume();
        settle();
    }

    /** Taps the row of the question and starts the screen it asks for. */
    private ActivityController<Answer_listActivity> open(String content) throws Exception {
        // Finds the row by its exact text; if nothing matches, indexOf returns -1 and row(-1)
        // fails. Robolectric records the activity the click asked for without starting it, so the
        // screen is built from the recorded intent and then settled.
        ListView list = interaction.getView().findViewById(R.id.listView);
        int position = rows().indexOf(content);
        list.performItemClick(row(position), position, position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Answer_listActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<Answer_listActivity> detail = Robolectric.buildActivity(Answer_listActivity.class, intent).setup();
        settle();
        return detail;
    }

    /**
     * What the answer list shows under the question, row by row: "name 赞n 踩n" (+ " 已采纳") for an answer's
     * head, its text, "[图片]" for a picture, "采纳" for the asker's adopt button.
     */
    private static List<String> answers(Answer_listActivity detail) {
        // Skips the header views, where the question itself sits. Each row is labelled by the
        // first of its four layouts that is visible, checked in the order head, text, picture,
        // adopt. A row with none of them visible adds nothing.
        ListView list = detail.findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.infoLayout).getVisibility() == View.VISIBLE) {
                rows.add(text(row, R.id.answer_name) + " 赞" + text(row, R.id.agree_num) + " 踩" + text(row, R.id.disapproval_num)
                        + (row.findViewById(R.id.isAdopt).getVisibility() == View.VISIBLE ? " 已采纳" : ""));
            } else if (row.findViewById(R.id.textLayout).getVisibility() == View.VISIBLE) {
                rows.add(text(row, R.id.text));
            } else if (row.findViewById(R.id.viewLayout).getVisibility() == View.VISIBLE) {
                rows.add("[图片]");
            } else if (row.findViewById(R.id.adoptLinearLayout).getVisibility() == View.VISIBLE) {
                rows.add("采纳");
            }
        }
        return rows;
    }

    /** The first row of the answer list (under the question) whose view with this id is shown. */
    private static View answerRow(Answer_listActivity detail, int id) {
        ListView list = detail.findViewById(R.id.listView);
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(id).getVisibility() == View.VISIBLE) {
                return row;
            }
        }
        return null;
    }

    private File picture() throws Exception {
        // Writes a 4 by 4 ARGB bitmap as a PNG to a new temp file, giving the picker a real file
        // to hand back.
        File file = File.createTempFile("question", ".png");
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks a picture through the PictureSelector stand-in the "+" slot opens, and hands its result back. */
    private void pickPicture(Activity screen, View slot) throws Exception {
        // The sleep puts the slot click just over NoDoubleClickUtils.CLICK_DELAY after the
        // previous click. The click must then start PictureSelectorActivity for a result.
        Thread.sleep(NoDoubleClickUtils.CLICK_DELAY + 1);
        slot.performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), request.intent.getComponent().getClassName());
        ActivityController<PictureSelectorActivity> picker = Robolectric.buildActivity(PictureSelectorActivity.class, request.intent).setup();
        ShadowActivity.IntentForResult gallery = shadowOf(picker.get()).getNextStartedActivityForResult();
        // The picker is built from the recorded request and receives the gallery result it asked
        // for, carrying the temp PNG's file Uri.
        shadowOf(picker.get()).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        assertTrue(picker.get().isFinishing());
        // Once the picker has finished, its result code and intent are fed back to the screen as
        // the answer to the slot's request.
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
    }

    @Test
    public void askedQuestionWithAPictureIsListedUnderUnsolved() throws Exception {
        // The myQuestions view on the interaction tab must open the ask screen. The question is
        // typed into the focused field, a type and the camera are chosen, and one picture is
        // picked.
        openInteractionTab();
        interaction.getView().findViewById(R.id.myQuestions).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Ask_questionActivity.class.getName(), intent.getComponent().getClassName());
        Ask_questionActivity ask = Robolectric.buildActivity(Ask_questionActivity.class, intent).setup().get();

        EditText question = ask.findViewById(R.id.question);
        shadowOf(ask).setCurrentFocus(question);
        question.setText("试驾车辆如何预约？");
        ask.findViewById(R.id.process_management).performClick();
        ask.findViewById(R.id.camera).performClick();
        LinearLayout photos = ask.findViewById(R.id.addPhotoLinearLayout);
        pickPicture(ask, photos.getChildAt(0).findViewById(R.id.photo));
        assertEquals("the picked picture's slot and a new \"+\" slot", 2, photos.getChildCount());

        // The submit tap follows a sleep of Util.CLICK_DELAY. The empty-question test waits the
        // same way before its own tap.
        Thread.sleep(Util.CLICK_DELAY);
        ask.findViewById(R.id.right_btn).performClick();
        TestServer.await(ask::isFinishing);
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());
        // Found by its content and added to made so the cleanup removes it. The stored type comes
        // from the type view tapped, and userid 5 is the dealer's, as in collected().
        JsonObject stored = server.find("questions", "content", "试驾车辆如何预约？");
        made.add(stored);
        assertEquals("流程管理", stored.get("type").getAsString());
        assertEquals("5", stored.get("userid").getAsString());
        assertTrue(stored.get("picone").getAsString().contains("/files/"));

        // Coming back to the main screen brings the new question into the list, with its picture
        // marker and its type.
        comeBack();
        View row = row(rows().indexOf("试驾车辆如何预约？"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.image).getVisibility());
        assertEquals("流程管理", text(row, R.id.ask_type));
    }

    @Test
    public void emptyQuestionIsRefusedBeforeAnyRequest() throws Exception {
        // Counts the questions first. A blank question must get the warning toast, keep the screen
        // open, and leave the count unchanged.
        int before = server.db.getAsJsonArray("questions").size();
        Ask_questionActivity ask = Robolectric.buildActivity(Ask_questionActivity.class).setup().get();
        ((EditText) ask.findViewById(R.id.question)).setText("   ");
        Thread.sleep(Util.CLICK_DELAY);
        ask.findViewById(R.id.right_btn).performClick();
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        assertFalse(ask.isFinishing());
        assertEquals(before, server.db.getAsJsonArray("questions").size());
    }

    @Test
    public void answerWithAPictureIsShownAndAdoptingItMovesTheQuestionToSolved() throws Exception {
        // The dealer asks, the trainer answers with a picture, and the dealer adopts the answer.
        // The question then drops out of the list shown on coming back and appears under the solve
        // tab.
        question("dealer", "展厅灯光怎么调？", "0");
        TestServer.logIn("trainer");
        openInteractionTab();
        ActivityController<Answer_listActivity> detailScreen = open("展厅灯光怎么调？");
        Answer_listActivity detail = detailScreen.get();
        assertEquals("展厅灯光怎么调？", text(detail.findViewById(R.id.listView), R.id.ask_content));
        assertEquals("only the asker deletes", View.GONE, detail.findViewById(R.id.delete).getVisibility());

        detail.findViewById(R.id.write_answer).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Write_answerActivity.class.getName(), intent.getComponent().getClassName());
        Write_answerActivity write = Robolectric.buildActivity(Write_answerActivity.class, intent).setup().get();
        assertEquals("展厅灯光怎么调？", text(write.getWindow().getDecorView(), R.id.question));
        EditText answer = write.findViewById(R.id.edit_text);
        answer.setText("调成暖色");
        answer.setSelection(answer.length());
        pickPicture(write, write.findViewById(R.id.camera));
        write.findViewById(R.id.right_btn).performClick();
        TestServer.await(write::isFinishing);
        assertEquals("上传回答成功！", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the detail screen makes it show the new answer. No adopt row
        // appears, since the trainer viewing it is not the asker.
        detailScreen.pause().resume();
        settle();
        assertEquals(List.of("陈静 赞0 踩0", "调成暖色", "[图片]"), answers(detail));

        // After the dealer logs in and the screen resumes again, the viewer is the asker, which
        // brings up the adopt row clicked next.
        TestServer.logIn("dealer");
        detailScreen.pause().resume();
        settle();
        answerRow(detail, R.id.adoptLinearLayout).findViewById(R.id.adoptAnswer).performClick();
        settle();
        assertEquals("采纳成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("陈静 赞0 踩0 已采纳", "调成暖色", "[图片]"), answers(detail));
        assertEquals("an adopted question is not edited", View.GONE, detail.findViewById(R.id.edit).getVisibility());

        comeBack();
        assertFalse(rows().contains("展厅灯光怎么调？"));
        tab(R.id.solve);
        assertTrue(rows().contains("展厅灯光怎么调？"));
    }

    @Test
    public void sameAskFromTheListCountsAndTappingAgainTakesItBack() throws Exception {
        // Each tap on the same-ask count toggles both the shown count and a sameAsks record for
        // the question: the first tap adds the record and shows 1, the second removes it and shows
        // 0.
        question("trainer", "试驾路线可以自定吗？", "0");
        openInteractionTab();
        row(rows().indexOf("试驾路线可以自定吗？")).findViewById(R.id.same_ask_num).performClick();
        settle();
        assertEquals("同问 1", text(row(rows().indexOf("试驾路线可以自定吗？")), R.id.same_ask_num));
        assertNotNull(server.find("sameAsks", "questionid", server.find("questions", "content", "试驾路线可以自定吗？").get("id").getAsString()));

        row(rows().indexOf("试驾路线可以自定吗？")).findViewById(R.id.same_ask_num).performClick();
        settle();
        assertEquals("同问 0", text(row(rows().indexOf("试驾路线可以自定吗？")), R.id.same_ask_num));
        assertNull(server.find("sameAsks", "questionid", server.find("questions", "content", "试驾路线可以自定吗？").get("id").getAsString()));
    }

    @Test
    public void relatedToMeListsMyQuestionsAndOnItsThirdTabTheOnesIAnswered() throws Exception {
        // Seeds one trainer question the dealer has answered and one they have not. The hot tab is
        // checked first, then the related tab, whose hot-issues view is relabelled to list the
        // questions the user answered. Back restores the main title and list.
        JsonObject answered = question("trainer", "售后回访话术有模板吗？", "0");
        answer(answered, "dealer", "有的，见培训资料。", 0);
        question("trainer", "旧车置换怎么估价？", "0");
        openInteractionTab();

        tab(R.id.hotIssues);
        assertTrue(rows().contains("如何应对客户压价？"));
        assertFalse("hot: same-asked five times or more", rows().contains("保养预约怎么操作？"));

        tab(R.id.related_me);
        // The related tab's first list holds the dealer's own questions, and neither of the two
        // the trainer asked here.
        assertEquals("与我相关", text(interaction.getView(), R.id.titlename));
        assertEquals("我的回答", text(interaction.getView(), R.id.hotIssuesText));
        assertTrue(rows().contains("保养预约怎么操作？"));
        assertFalse(rows().contains("旧车置换怎么估价？"));
        assertFalse(rows().contains("售后回访话术有模板吗？"));

        // The same hot-issues view, pressed on the related tab, now lists the questions the dealer
        // answered instead of the ones they asked.
        tab(R.id.hotIssues);
        assertTrue(rows().contains("售后回访话术有模板吗？"));
        assertFalse(rows().contains("保养预约怎么操作？"));

        tab(R.id.back);
        assertEquals("精彩互动", text(interaction.getView(), R.id.titlename));
        assertTrue(rows().contains("旧车置换怎么估价？"));
    }

    @Test
    public void likesOnAnAnswerCountAndADislikeReplacesTheLike() throws Exception {
        JsonObject question = question("trainer", "新能源车充电桩怎么装？", "0");
        // The answer starts with two likes, and the viewer is the dealer, who did not ask the
        // question.
        JsonObject answer = answer(question, "trainer", "联系售后上门勘测。", 2);
        openInteractionTab();
        Answer_listActivity detail = open("新能源车充电桩怎么装？").get();
        assertEquals("not the asker: no adopt button", List.of("陈静 赞2 踩0", "联系售后上门勘测。"), answers(detail));

        // A like raises the count from 2 to 3. The dislike after it takes the like back and adds
        // one dislike, giving 2 and 1, and the server's thumbs record for the answer is left with
        // type 2.
        answerRow(detail, R.id.infoLayout).findViewById(R.id.agree).performClick();
        settle();
        assertTrue(answers(detail).contains("陈静 赞3 踩0"));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        answerRow(detail, R.id.infoLayout).findViewById(R.id.disapproval).performClick();
        settle();
        assertTrue(answers(detail).contains("陈静 赞2 踩1"));
        assertEquals("点踩成功并取消点赞", ShadowToast.getTextOfLatestToast());
        assertEquals("2", server.find("answerThumbs", "answerid", answer.get("id").getAsString()).get("type").getAsString());
    }

    @Test
    public void collectingAQuestionEarnsAPointAndTappingAgainTakesItBack() throws Exception {
        JsonObject question = question("trainer", "展车多久更换一次？", "0");
        JsonObject dealer = server.find("users", "username", "dealer");
        // Reads integral from the same JsonObject the server holds, so later reads see the
        // server's changes without another lookup. Collecting adds one point, and uncollecting
        // does not take it back.
        int points = dealer.get("integral").getAsInt();
        openInteractionTab();
        Answer_listActivity detail = open("展车多久更换一次？").get();

        detail.findViewById(R.id.collection).performClick();
        settle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(points + 1, dealer.get("integral").getAsInt());
        assertTrue(collected(question));

        detail.findViewById(R.id.collection).performClick();
        settle();
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertFalse(collected(question));
        assertEquals(points + 1, dealer.get("integral").getAsInt());
    }

    @Test
    public void askerEditsAndDeletesTheirQuestion() throws Exception {
        // The dealer's own question shows the edit button, and editing opens the ask screen filled
        // with the current text.
        question("dealer", "店内活动怎么报备？", "0");
        openInteractionTab();
        ActivityController<Answer_listActivity> detailScreen = open("店内活动怎么报备？");
        Answer_listActivity detail = detailScreen.get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.edit).getVisibility());

        detail.findViewById(R.id.edit).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Ask_questionActivity.class.getName(), intent.getComponent().getClassName());
        Ask_questionActivity edit = Robolectric.buildActivity(Ask_questionActivity.class, intent).setup().get();
        EditText text = edit.findViewById(R.id.question);
        assertEquals("店内活动怎么报备？", text.getText().toString());
        LinearLayout photos = edit.findViewById(R.id.addPhotoLinearLayout);
        // Waits until the photo row holds one child before the text is changed and submitted, so
        // whatever fills that row has done so first.
        TestServer.await(() -> photos.getChildCount() == 1);
        text.setText("店内促销活动怎么报备？");
        Thread.sleep(Util.CLICK_DELAY);
        edit.findViewById(R.id.right_btn).performClick();
        TestServer.await(edit::isFinishing);
        assertEquals("问题编辑成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = server.find("questions", "content", "店内促销活动怎么报备？");
        assertNotNull(stored);
        // Resuming the detail screen shows the edited text. Delete then finishes the screen and
        // removes the stored row, and neither text is listed on coming back.
        detailScreen.pause().resume();
        settle();
        assertEquals("店内促销活动怎么报备？", text(detail.findViewById(R.id.listView), R.id.ask_content));

        detail.findViewById(R.id.delete).performClick();
        TestServer.await(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(server.db.getAsJsonArray("questions").contains(stored));
        comeBack();
        assertFalse(rows().contains("店内活动怎么报备？"));
        assertFalse(rows().contains("店内促销活动怎么报备？"));
    }

    @Test
    public void aQuestionWithoutATimeIsListedWithTheOthers() throws Exception {
        // An empty addtime must not keep the question out of the list.
        question("dealer", "没有时间的问题", "0", "");
        openInteractionTab();
        assertTrue(rows().contains("没有时间的问题"));
    }

    @Test
    public void pullingUpAddsTheNextPageUntilThereIsNone() throws Exception {
        // Eleven region questions, the i-th timestamped on day i of the same month, so the newest
        // is number 11. A first page of 10 rows leaves number 1 for the second page.
        for (int i = 1; i <= 11; i++) {
            question("region", "门店问题" + i, "0", String.format("2020-01-%02d 08:00:00", i));
        }
        TestServer.logIn("region");
        openInteractionTab();
        tab(R.id.related_me);
        assertEquals(10, rows().size());
        assertEquals("newest first", "门店问题11", rows().get(0));

        pullUp();
        settle();
        assertEquals(11, rows().size());
        assertEquals("门店问题1", rows().get(10));

        // Runs main-looper tasks due within two more seconds of clock time, so anything the first
        // load-more scheduled with a delay has run before the second pull.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        pullUp();
        settle();
        assertEquals("past the last page nothing is added", 11, rows().size());
        ImageView foot = interaction.getView().findViewById(R.id.foot);
        // The footer is checked through its drawable's shadow, by the resource id it was created
        // from.
        assertEquals("the end-of-list footer", R.mipmap.foot_text, shadowOf(foot.getDrawable()).getCreatedFromResId());
    }
}
