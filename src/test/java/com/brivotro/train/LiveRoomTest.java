/*
 * Drives the live quiz room through Robolectric against TestServer and its websocket. setUp
 * snapshots the users and live-activity lists and moves activity 1 into a window around now;
 * tearDown puts the snapshots back and drops the lists the tests create. Helpers open the live
 * home from MainActivity, enter the room, and play another device by POSTing straight to
 * /interfaces endpoints. The host's pushes then reach the player through the socket as dialogs.
 * Most waits poll with TestServer.await, and the asserts read both the screen and the server's db.
 */
package com.brivotro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.train.entity.live.LiveChatInfoEntity;
import com.brivotro.train.ui.live_chat_record.view.Live_chat_recordActivity;
import com.brivotro.train.ui.live_room.LiveAlertDialog;
import com.brivotro.train.ui.live_room.LiveCheckpointDialog;
import com.brivotro.train.ui.live_room.LiveHeroHomeActivity;
import com.brivotro.train.ui.live_room.LiveRoomActivity;
import com.brivotro.train.ui.live_room.answer.LiveAnswerDialog;
import com.brivotro.train.ui.live_room.answer.LiveAnswerResultDialog;
import com.brivotro.train.ui.live_room.answer.LiveCustomsScoreDialog;
import com.brivotro.train.ui.live_room.answer.LiveTopicSummaryDialog;
import com.brivotro.train.ui.live_room.personalInfo.LiveExchangeGiftAndUsedMsgDialog;
import com.brivotro.train.ui.live_room.personalInfo.LiveGiftDialog;
import com.brivotro.train.ui.live_room.personalInfo.LiveShareTeamDialog;
import com.brivotro.train.ui.main.view.MainActivity;
import com.brivotro.train.util.Util;
import com.brivotro.train.util.websocket.MessageCenter;
import com.brivotro.train.util.websocket.SFWebSocketClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.TrainServer;

/** J14: the live quiz room, from the home tile, against the server stand-in and its socket. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    /**
     * Shared by every test, so every edit to its db must be undone in tearDown.
     */
    private TrainServer server;
    /**
     * Deep copies taken before any edit, so the seed survives what the test does to the live rows.
     */
    private JsonElement users;
    private JsonElement activities;
    /**
     * The live db row, not a copy: status, activityMode and endtime set on it in the tests change
     * what the server answers next.
     */
    private JsonObject activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Util.clickMap.clear();
        // Holds the server's monitor while the db is read and edited, so no other code locking the
        // server sees a half-done edit.
        synchronized (server) {
            users = server.db.get("users").deepCopy();
            activities = server.db.get("liveActivities").deepCopy();
            // the seeded activity runs now, whatever the date
            activity = server.find("liveActivities", "id", "1");
            // time(-1) and time(1) put "now" a day after the start and a day before both ends,
            // whatever the run date.
            activity.addProperty("starttime", time(-1));
            activity.addProperty("endtime", time(1));
            activity.addProperty("teamEndTime", time(1));
        }
    }

    /**
     * Now shifted by a signed number of days, in the pattern the server stores: -1 is yesterday at
     * this time.
     */
    private static String time(int days) {
        return LocalDateTime.now().plusDays(days).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** The live data goes back to the seed's, for the other tests. */
    @After
    public void tearDown() {
        // Resets the shared MessageCenter whose client socketOpen reads, so the next test's home
        // opens its own connection.
        MessageCenter.reset();
        synchronized (server) {
            // db.add puts the saved lists back under their names, which also drops the test's
            // edits to activity 1 and to user integrals.
            server.db.add("users", users);
            server.db.add("liveActivities", activities);
            // These lists only fill during a test, so they are dropped rather than restored.
            for (String list : new String[] {"teams", "passResults", "liveProgress", "propUses", "liveHolders"}) {
                server.db.remove(list);
            }
        }
    }

    /** What another device asks of the server (the host's pushPassData, a player's addTeam, ...). */
    private JsonObject call(String endpoint, String json) throws Exception {
        // setDoOutput plus writing the body makes HttpURLConnection send a POST with the JSON as
        // its body.
        HttpURLConnection http = (HttpURLConnection) new java.net.URL(server.address() + "/interfaces/" + endpoint).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the whole reply one token. A reply that is not a JSON object
            // throws here and fails the test.
            return JsonParser.parseString(in.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    private void hostPushes(String endpoint, String passId) throws Exception {
        // The push comes from user 3 for activity 1. The full reply is the assert message, so a
        // refusal shows the server's reason.
        JsonObject answer = call(endpoint, "{\"userId\":\"3\",\"activityId\":\"1\",\"passId\":\"" + passId + "\"}");
        assertEquals(answer.toString(), "SUCCEED", answer.get("status").getAsString());
    }

    private static boolean socketOpen() throws Exception {
        // MessageCenter gives no access to its client, so reflection reads the private field;
        // renaming that field breaks every test that opens the home.
        Field client = MessageCenter.class.getDeclaredField("sfWebSocketClient");
        client.setAccessible(true);
        return ((SFWebSocketClient) client.get(MessageCenter.shared())).getState() == SFWebSocketClient.State.Connected;
    }

    /** The last shown dialog of the type, once it shows. */
    private static <T extends Dialog> T shown(Class<T> type) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable.
        Dialog[] found = new Dialog[1];
        TestServer.await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Keeps the last showing dialog of the type, so an older dialog of the same class
                // still on screen loses to a newer one. A match once found is kept on later polls.
                found[0] = type.isInstance(dialog) && dialog.isShowing() ? dialog : found[0];
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private static String text(Object owner, int id) {
        // Accepts a Dialog, an Activity or a View (such as a list row). Anything else fails the
        // cast to View.
        View view = owner instanceof Dialog ? ((Dialog) owner).findViewById(id)
                : owner instanceof Activity ? ((Activity) owner).findViewById(id) : ((View) owner).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static void awaitToast(String text) throws Exception {
        // Compares only the latest toast, so a toast with the same text from earlier in the test
        // already passes.
        TestServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The live home, opened from the home tile of the main screen, once it has loaded and its socket is open. */
    private LiveHeroHomeActivity openHome(String username) throws Exception {
        // The user must be logged in before MainActivity is built. idleMainLooper runs its posted
        // work before the tile is clicked.
        TestServer.logIn(username);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.liveLayout).performClick();
        // getNextStartedActivity consumes the intent the tile started, and the home is built from
        // it.
        LiveHeroHomeActivity home = Robolectric.buildActivity(LiveHeroHomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Waits for both the pending requests to drain and the socket to reach Connected; the
        // host's pushes arrive over that socket.
        TestServer.await(() -> !TestServer.waiting() && socketOpen());
        return home;
    }

    /** The room, entered from the live home, once the player's state has loaded. */
    private LiveRoomActivity enterRoom(LiveHeroHomeActivity home) throws Exception {
        home.findViewById(R.id.liveLayout).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Checks that the room, and not some other screen, was started before it is built from the
        // same intent.
        assertEquals(LiveRoomActivity.class.getName(), intent.getComponent().getClassName());
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        // The state label reading 答题中 is the sign that the player's progress has loaded.
        TestServer.await(() -> "答题中".equals(text(room, R.id.answerStateText)));
        return room;
    }

    /** The answer dialog the socket's 2000 opens when the host pushes the pass. */
    private LiveAnswerDialog pushed(String passId) throws Exception {
        hostPushes("pushPassData", passId);
        return shown(LiveAnswerDialog.class);
    }

    private static void answer(LiveAnswerDialog dialog, int option) {
        ((ViewGroup) dialog.findViewById(R.id.liveQuestionView)).getChildAt(option).performClick();
        dialog.findViewById(R.id.submitButton).performClick();
    }

    private int points(String userid) {
        // Reads the integral straight from the server's db, not from the screen.
        return server.find("users", "userid", userid).get("integral").getAsInt();
    }

    @Test
    public void playerAnswersTheQuestionTheHostPushes() throws Exception {
        // The dealer is user 5, whose points and results the asserts read.
        enterRoom(openHome("dealer"));
        int before = points("5");

        LiveAnswerDialog dialog = pushed("1");
        assertEquals("品牌历史", text(dialog, R.id.questionTextView));
        assertEquals("A. 1909", ((TextView) ((ViewGroup) dialog.findViewById(R.id.liveQuestionView)).getChildAt(0)).getText().toString());
        answer(dialog, 0);
        awaitToast("回答正确");

        assertEquals("1", server.find("passResults", "userid", "5").get("isright").getAsString());
        // A right answer on pass 1 is worth 10: with 80 points before, 90 after.
        assertEquals(before + 10, points("5"));
    }

    @Test
    public void wrongAnswerEarnsNothingAndStopsThePlayerUntilARevive() throws Exception {
        LiveRoomActivity room = enterRoom(openHome("dealer"));
        int before = points("5");

        answer(pushed("1"), 1);
        awaitToast("回答错误");
        assertEquals("0", server.find("passResults", "userid", "5").get("isright").getAsString());
        assertEquals(before, points("5"));
        // isBreak is still 0 right after the wrong answer. It becomes 1 only after the revive, as
        // the asserts below show.
        assertEquals(0, server.find("liveProgress", "userid", "5").get("isBreak").getAsInt());

        // when the answer time is over, the result shows and the player is out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        LiveAnswerResultDialog result = shown(LiveAnswerResultDialog.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.errorMsgText).getVisibility());
        // The player holds one revive card, and lifeNumber is "0" once it is used.
        assertEquals("复活卡 X1", text(result, R.id.fuhuoTextView));
        assertEquals("已中断", text(room, R.id.answerStateText));

        result.findViewById(R.id.rubberLayout).performClick();
        shown(LiveExchangeGiftAndUsedMsgDialog.class).findViewById(R.id.yesBtn).performClick();
        awaitToast("使用复活卡成功");
        assertEquals("答题中", text(room, R.id.answerStateText));
        assertEquals(1, server.find("liveProgress", "userid", "5").get("isBreak").getAsInt());
        assertEquals("0", server.find("liveHolders", "userid", "5").get("lifeNumber").getAsString());
    }

    @Test
    public void eraserBoughtWithPointsIsSpentOnTheQuestion() throws Exception {
        LiveRoomActivity room = enterRoom(openHome("dealer"));
        int before = points("5");

        room.findViewById(R.id.giftIcon).performClick();
        LiveGiftDialog shop = shown(LiveGiftDialog.class);
        // The click waits until the shop shows the eraser's cost of 10, so it acts on loaded data.
        TestServer.await(() -> "10".equals(text(shop, R.id.rubberCore)));
        shop.findViewById(R.id.rubberChangeLayout).performClick();
        shown(LiveExchangeGiftAndUsedMsgDialog.class).findViewById(R.id.yesBtn).performClick();
        awaitToast("兑换道具成功");
        // The exchange costs 10 points and raises rubberNumber from the seeded 2 to 3. The refused
        // test below sees it stay at 2.
        assertEquals(before - 10, points("5"));
        assertEquals("3", server.find("liveHolders", "userid", "5").get("rubberNumber").getAsString());

        LiveAnswerDialog dialog = pushed("1");
        assertEquals("橡皮擦 X3", text(dialog, R.id.daojuCountTextView));
        dialog.findViewById(R.id.daojuLayout).performClick();
        Util.clickMap.clear(); // the confirm button was tapped for the exchange a moment ago
        shown(LiveExchangeGiftAndUsedMsgDialog.class).findViewById(R.id.yesBtn).performClick();
        awaitToast("使用橡皮擦成功");
        // Using the eraser takes the count from 3 to 2 on screen and in liveHolders.
        assertEquals("橡皮擦 X2", text(dialog, R.id.daojuCountTextView));
        assertFalse("the wrong option is struck out", ((ViewGroup) dialog.findViewById(R.id.liveQuestionView)).getChildAt(1).isEnabled());
        assertEquals("2", server.find("liveHolders", "userid", "5").get("rubberNumber").getAsString());
        // Each use is recorded in propUses, here with type "1" for the eraser.
        assertEquals("1", server.find("propUses", "userid", "5").get("type").getAsString());
    }

    @Test
    public void exchangeWithoutEnoughPointsIsRefused() throws Exception {
        // Sets 5 points, below the cost of 10. The edit is on the live row and tearDown's users
        // copy undoes it.
        server.find("users", "userid", "5").addProperty("integral", 5);
        LiveRoomActivity room = enterRoom(openHome("dealer"));

        room.findViewById(R.id.giftIcon).performClick();
        LiveGiftDialog shop = shown(LiveGiftDialog.class);
        TestServer.await(() -> "10".equals(text(shop, R.id.rubberCore)));
        shop.findViewById(R.id.rubberChangeLayout).performClick();
        LiveExchangeGiftAndUsedMsgDialog exchange = shown(LiveExchangeGiftAndUsedMsgDialog.class);
        exchange.findViewById(R.id.yesBtn).performClick();
        // The refusal shows inside the same exchange dialog, not as a toast.
        TestServer.await(() -> "您的积分不足".equals(text(exchange, R.id.msgText)));

        // Neither the points nor the held count change when the exchange is refused.
        assertEquals(5, points("5"));
        assertEquals("2", server.find("liveHolders", "userid", "5").get("rubberNumber").getAsString());
    }

    @Test
    public void resultsPushedToThePlayerAddUp() throws Exception {
        enterRoom(openHome("dealer"));
        hostPushes("pushPassData", "1");
        shown(LiveAnswerDialog.class);
        // two other players answer on their devices: one right, one wrong
        call("savePassResult", "{\"userId\":\"2\",\"activityId\":\"1\",\"passid\":\"1\",\"optionList\":[{\"optionid\":1}]}");
        call("savePassResult", "{\"userId\":\"4\",\"activityId\":\"1\",\"passid\":\"1\",\"optionList\":[{\"optionid\":2}]}");

        hostPushes("pushPassResultData", "1");
        LiveTopicSummaryDialog pass = shown(LiveTopicSummaryDialog.class);
        assertEquals("品牌历史", text(pass, R.id.questionTitleTextView));
        // Two answered, one right and one wrong; the one advanced is the player who was right.
        assertEquals("2", text(pass, R.id.answerNum));
        assertEquals("1", text(pass, R.id.correctNum));
        assertEquals("1", text(pass, R.id.errorNum));
        assertEquals("1", text(pass, R.id.advancedNum));

        hostPushes("pushAllPassResultData", "1");
        LiveCustomsScoreDialog all = shown(LiveCustomsScoreDialog.class);
        assertEquals("5.0", text(all, R.id.totalScoreTextView));
        assertEquals("2", text(all, R.id.answerNum));
        assertEquals("1", text(all, R.id.correctNum));
        assertEquals("1", text(all, R.id.passPseronNum));
    }

    @Test
    public void hostPublishesALevelAndReadsTheChatRecord() throws Exception {
        // The trainer account sees the checkpoint button, which the asserts below use.
        LiveHeroHomeActivity home = openHome("trainer");
        assertEquals(View.VISIBLE, home.findViewById(R.id.checkpointButton).getVisibility());

        home.findViewById(R.id.checkpointButton).performClick();
        LiveCheckpointDialog checkpoints = shown(LiveCheckpointDialog.class);
        // The dialog loads pass 1 and pass 2 before the start button is used.
        TestServer.await(() -> ((ListView) checkpoints.findViewById(R.id.listView)).getCount() == 2);
        checkpoints.findViewById(R.id.startAnswer).performClick();
        awaitToast("发布关卡成功");
        // Publishing stamps a start time on the first pass of activity 1.
        assertFalse(server.find("liveActivities", "id", "1").getAsJsonArray("passes").get(0).getAsJsonObject().get("starttime").getAsString().isEmpty());

        checkpoints.findViewById(R.id.chatRecordTextView).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The chat record is opened for room 1001.
        assertEquals("1001", intent.getStringExtra("roomId"));
        Live_chat_recordActivity record = Robolectric.buildActivity(Live_chat_recordActivity.class, intent).setup().get();
        ListView chat = record.findViewById(R.id.listView);
        TestServer.await(() -> chat.getCount() == 2);
        assertEquals("准备开始答题", ((LiveChatInfoEntity) chat.getAdapter().getItem(0)).getContent());
    }

    @Test
    public void theCheckpointsWaitForTheirActivityAndMayCloseBeforeTheStartIsAnswered() throws Exception {
        LiveHeroHomeActivity home = openHome("trainer");
        // With status "2", the server reports no running activity, so the dialog shows the toast
        // and no passes.
        activity.addProperty("status", "2");
        home.findViewById(R.id.checkpointButton).performClick();
        LiveCheckpointDialog none = shown(LiveCheckpointDialog.class);
        awaitToast("当前没有进行中的活动");
        // The final-results link must not fail on the empty dialog.
        none.findViewById(R.id.finalResultsTextView).performClick();
        none.dismiss();

        activity.addProperty("status", "1");
        home.findViewById(R.id.checkpointButton).performClick();
        LiveCheckpointDialog checkpoints = shown(LiveCheckpointDialog.class);
        TestServer.await(() -> ((ListView) checkpoints.findViewById(R.id.listView)).getCount() == 2);
        checkpoints.findViewById(R.id.startAnswer).performClick();
        // The dialog is closed before the publish reply arrives, and the success toast still
        // shows.
        checkpoints.dismiss();
        awaitToast("发布关卡成功");
    }

    @Test
    public void playerJoinsATeamByItsQrCodeAndIsListed() throws Exception {
        // Mode "2" allows teams. User 4 creates a team as its captain, and its key is read from
        // the reply.
        activity.addProperty("activityMode", "2");
        String teamKey = call("addTeam", "{\"userId\":\"4\",\"activityId\":\"1\"}").getAsJsonObject("data").get("teamKey").getAsString();
        LiveHeroHomeActivity home = openHome("dealer");

        home.findViewById(R.id.sweepCodeAddition).performClick();
        Intent scan = shadowOf(home).getNextStartedActivity();
        // Hands the scan result back as if the scanner had read the team key.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", teamKey));
        TestServer.await(() -> home.findViewById(R.id.exitTeam).getVisibility() == View.VISIBLE);
        // The captain is listed first, then the player who joined.
        assertEquals("[\"4\",\"5\"]", server.find("teams", "teamKey", teamKey).get("members").toString());

        home.findViewById(R.id.sharTeam).performClick();
        ViewGroup members = shown(LiveShareTeamDialog.class).findViewById(R.id.teamMemberLayout);
        assertEquals(2, members.getChildCount());
        assertEquals("赵磊 区域", text(members.getChildAt(0), R.id.memName));
        assertEquals("队长", text(members.getChildAt(0), R.id.role));
        assertEquals("李明 北京一店", text(members.getChildAt(1), R.id.memName));

        // the captain leaves on their device: the socket tells the player
        call("quitTeam", "{\"userId\":\"4\",\"activityId\":\"1\",\"teamKey\":\"" + teamKey + "\"}");
        // The captain's quitTeam on the server reaches the player as a socket message shown in an
        // alert dialog.
        assertEquals("赵磊(region)退出了队伍", text(shown(LiveAlertDialog.class), R.id.msgTextView));
    }

    @Test
    public void singleModeRefusesTeamsAndAnEndedActivityRefusesTheRoom() throws Exception {
        // Without mode "2", the seeded activity is single-player, so no team is created for user
        // 5.
        LiveHeroHomeActivity home = openHome("dealer");
        home.findViewById(R.id.sharTeam).performClick();
        assertEquals("当前是单人模式不能组队参加", ShadowToast.getTextOfLatestToast());
        assertNull(server.find("teams", "captain", "5"));

        // With the end set to yesterday, a freshly opened home shows its message layer, and the
        // room tile starts nothing.
        activity.addProperty("endtime", time(-1));
        LiveHeroHomeActivity again = openHome("dealer");
        assertEquals(View.VISIBLE, again.findViewById(R.id.bgMsgViewLayout).getVisibility());
        again.findViewById(R.id.liveLayout).performClick();
        assertEquals("活动未开始", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
