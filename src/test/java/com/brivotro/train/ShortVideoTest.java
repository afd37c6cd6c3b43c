/*
 * Logs in as a dealer or a trainer and opens VideoMainActivity from the home tile. The test reads
 * the HTML its web view loaded from TrainServer to find the argument a named link passes to the
 * roid bridge, then calls that bridge by reflection to get the Intent it starts. From there it
 * drives the player with clicks and synthetic swipes, drives CommentActivity, and drives
 * AddVideoActivity with a temp file handed back as a picked result. It checks both the counts on
 * screen and the rows in the server's JSON db. The player's controller is kept in shown until
 * tearDown closes it.
 */
package com.brivotro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.train.activity.videos.AddVideoActivity;
import com.brivotro.train.activity.videos.CommentActivity;
import com.brivotro.train.activity.videos.VideoMainActivity;
import com.brivotro.train.douyin.DouyinActivity;
import com.brivotro.train.douyin.RecyclerNormalAdapter;
import com.brivotro.train.douyin.VideoModel;
import com.brivotro.train.douyin.holder.RecyclerItemNormalHolder;
import com.brivotro.train.ui.main.view.MainActivity;
import com.brivotro.train.util.NoDoubleClickUtils;
import com.brivotro.train.wxapi.StartActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.willy.ratingbar.ScaleRatingBar;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.TrainServer;

/** J13: the campaign video page (home tile 奥迪 Sport), the short-video player, its likes, scores, shares, comments, and uploads. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {
    /**
     * Kept so tests can read its address and count or edit rows in its db.
     */
    private TrainServer server;
    /**
     * Set only by player(). It stays null in tests that never open the player.
     */
    private ActivityController<DouyinActivity> shown;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Storage permissions are granted before any screen starts, so runtime permission checks,
        // such as reading a picked video, pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Leaves the player as a user does, so it stops its video and no later test finds it playing. */
    @After
    public void tearDown() {
        if (shown != null) {
            shown.close();
        }
    }

    /** The campaign page as the home tile opens it. */
    private VideoMainActivity campaignPage(String username) throws Exception {
        // The login must precede building MainActivity, because the campaign URL carries the
        // logged-in user's id.
        TestServer.logIn(username);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.img_audi_sport).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoMainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VideoMainActivity.class, intent).setup().get();
    }

    /** The page the campaign screen loaded, as the server serves it. */
    private String page(VideoMainActivity campaigns) throws Exception {
        String url = shadowOf((WebView) campaigns.findViewById(R.id.jswebview)).getLastLoadedUrl();
        // Fetching the same URL over HTTP gives the exact HTML the web view was given.
        try (InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Calls the page's bridge as its link with this text under the campaign's heading would; gives the screen it starts. */
    private Intent follow(VideoMainActivity campaigns, String campaign, String method, String linkText) throws Exception {
        String page = page(campaigns);
        // Captures what sits between the single quotes of method('...') in a link whose text is
        // exactly linkText. method and linkText go into the pattern unquoted, so they must hold no
        // regex metacharacters.
        Matcher link = Pattern.compile(method + "\\('([^']*)'\\)\">" + linkText + "<").matcher(page);
        // The search starts at the campaign heading, so the first matching link after that heading
        // wins. If the heading is absent, contains() is false and find() is never called with
        // indexOf's -1, which would throw.
        assertTrue(linkText + " under " + campaign, page.contains(campaign) && link.find(page.indexOf(campaign)));
        return bridge(campaigns, method, link.group(1));
    }

    /** Calls the bridge the campaign screen gives its page (no script runs under Robolectric). */
    private static Intent bridge(VideoMainActivity campaigns, String method, String argument) throws Exception {
        Object bridge = shadowOf((WebView) campaigns.findViewById(R.id.jswebview)).getJavascriptInterface("roid");
        // The campaign page's bridge methods each take a single String.
        Method call = bridge.getClass().getMethod(method, String.class);
        call.setAccessible(true);
        call.invoke(bridge, argument);
        // Returns and removes the next started Intent, or null if the call started nothing.
        return shadowOf(campaigns).getNextStartedActivity();
    }

    /** The player as the campaign page's link for the video opens it, once it shows the video. */
    private DouyinActivity player(VideoMainActivity campaigns, String videoName) throws Exception {
        Intent intent = follow(campaigns, "新车上市投放培训", "jumpVideoInfo", videoName);
        assertEquals(DouyinActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is stored in shown so tearDown can close the player.
        shown = Robolectric.buildActivity(DouyinActivity.class, intent).setup();
        DouyinActivity player = shown.get();
        // The title is read from the page in view, so it matches only once the list has loaded and
        // the pager has settled on that video.
        TestServer.await(() -> videoName.equals(text(player, R.id.titleText)));
        return player;
    }

    /** The page in view, once the pager has settled on one. */
    private static View page(DouyinActivity player) {
        RecyclerView list = player.findViewById(R.id.recycler);
        // While the pager is mid-scroll it has two children, so this gives null. text() then
        // returns null and awaits keep waiting instead of reading a half-moved page.
        return list.getChildCount() == 1 ? list.getChildAt(0) : null;
    }

    private static String text(DouyinActivity player, int id) {
        View page = page(player);
        return page == null ? null : ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void tap(DouyinActivity player, int id) throws InterruptedException {
        Thread.sleep(NoDoubleClickUtils.CLICK_DELAY + 1);
        // Runs after the sleep past CLICK_DELAY so the tap isn't dropped. The pager must be
        // settled, or page() is null.
        page(player).findViewById(id).performClick();
    }

    /** A finger drawn up (to the next video) or down (to the previous one) across the pager; waits for the videos around it. */
    private static void swipe(DouyinActivity player, boolean next, String... around) throws Exception {
        RecyclerView list = player.findViewById(R.id.recycler);
        float x = list.getWidth() / 2f;
        // For the next video the finger goes up from 80% to 20% of the height; for the previous
        // one it goes the other way.
        float from = list.getHeight() * (next ? 0.8f : 0.2f);
        float to = list.getHeight() * (next ? 0.2f : 0.8f);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        // Ten moves 10 ms apart, then UP at 110 ms. With a height of 1000 and next = true, y runs
        // 800, 740, 680 and so on down to 200.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, to, 0));
        // Two seconds of main-looper time let the fling and snap finish before the adapter's
        // window is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.await(() -> {
            List<String> names = new ArrayList<>();
            // getThreeData holds the videos around the current one. At the end of the list there
            // are only two, for example [试驾讲解, 交车仪式] once 交车仪式 is shown.
            for (VideoModel video : ((RecyclerNormalAdapter) list.getAdapter()).getThreeData()) {
                names.add(video.getName());
            }
            return names.equals(Arrays.asList(around));
        });
    }

    private JsonObject video(String field, String value) {
        return server.find("videos", field, value);
    }

    private int count(String list, String field, String value) {
        int n = 0;
        // Every row in the named list must carry the field, or getAsString fails on the missing
        // value.
        for (JsonElement row : server.db.getAsJsonArray(list)) {
            n += value.equals(row.getAsJsonObject().get(field).getAsString()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void campaignPageOpensThePlayerOnTheVideoItNames() throws Exception {
        VideoMainActivity campaigns = campaignPage("dealer");
        // The campaign page is the server address, a fixed page and the dealer's userid=5.
        assertEquals(server.address() + "/activityList.html?userid=5",
                shadowOf((WebView) campaigns.findViewById(R.id.jswebview)).getLastLoadedUrl());

        DouyinActivity player = player(campaigns, "试驾讲解");
        // Both extras come from the argument of the page's link for this video.
        assertEquals("2", player.getIntent().getStringExtra("videoId"));
        assertEquals("1", player.getIntent().getStringExtra("activityId"));
        assertEquals("赵磊", text(player, R.id.name));
        assertEquals("北京一店", text(player, R.id.jingxiaoshang));
        // The score button is hidden for the dealer account; the trainer test below finds it
        // visible.
        assertEquals("dealer staff may not score", View.GONE, page(player).findViewById(R.id.markButton).getVisibility());
    }

    @Test
    public void swipesMoveThroughTheCampaignsVideos() throws Exception {
        DouyinActivity player = player(campaignPage("dealer"), "新车绕车介绍");
        // Starting at the first video, one swipe up shows the second with three neighbours. A
        // second swipe reaches the last, with two. A swipe down returns to the middle.
        swipe(player, true, "新车绕车介绍", "试驾讲解", "交车仪式");
        assertEquals("试驾讲解", text(player, R.id.titleText));
        swipe(player, true, "试驾讲解", "交车仪式");
        assertEquals("交车仪式", text(player, R.id.titleText));
        swipe(player, false, "新车绕车介绍", "试驾讲解", "交车仪式");
        assertEquals("试驾讲解", text(player, R.id.titleText));
    }

    @Test
    public void likeAndShareAreCountedAndASecondLikeTakesItBack() throws Exception {
        DouyinActivity player = player(campaignPage("dealer"), "交车仪式");
        String id = video("name", "交车仪式").get("id").getAsString();
        tap(player, R.id.zanButton);
        TestServer.await(() -> "1".equals(text(player, R.id.zanButton)));
        assertEquals("1", video("id", id).get("allThumbs").getAsString());
        // This click comes straight after tap() with no sleep, so it falls within the double-click
        // guard. The 300 ms wait and the looper idle give a stray request time to land before the
        // count is rechecked.
        page(player).findViewById(R.id.zanButton).performClick();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("a tap within a second is dropped", "1", video("id", id).get("allThumbs").getAsString());

        tap(player, R.id.shareButton);
        Intent share = shadowOf(player).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), share.getComponent().getClassName());
        // The share link is the server address, a fixed page, the user id and the video id.
        assertEquals(server.address() + "/newaitp/shortVideoPlay.html?userid=5&id=" + id, share.getStringExtra("share_url"));
        TestServer.await(() -> "1".equals(text(player, R.id.shareButton)));
        assertEquals("1", video("id", id).get("shareNumber").getAsString());

        // tap() sleeps past the guard first, so this second like is taken and removes the first,
        // bringing allThumbs back to 0.
        tap(player, R.id.zanButton);
        TestServer.await(() -> "0".equals(text(player, R.id.zanButton)));
        assertEquals("0", video("id", id).get("allThumbs").getAsString());
    }

    @Test
    public void aJudgesScoreIsStoredAndReopensAtThatScore() throws Exception {
        DouyinActivity player = player(campaignPage("trainer"), "新车绕车介绍");
        View mark = page(player).findViewById(R.id.markButton);
        assertEquals(View.VISIBLE, mark.getVisibility());
        mark.performClick();
        ScaleRatingBar stars = rating();
        // The touch lands 1 px inside the fourth star's left edge, which the bar records as four
        // stars.
        View fourth = stars.getChildAt(3);
        long down = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fourth.getLeft() + 1, 1, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, fourth.getLeft() + 1, 1, 0));
        // Closing the dialog sends the score. The test waits until the shown page's model holds
        // "4.0".
        ShadowDialog.getLatestDialog().findViewById(R.id.closeButton).performClick();
        RecyclerItemNormalHolder shown = (RecyclerItemNormalHolder) ((RecyclerView) player.findViewById(R.id.recycler)).getChildViewHolder(page(player));
        TestServer.await(() -> "4.0".equals(shown.videoModel.getScore()));
        // The score is stored under userid "3", the trainer, and detailid "1", the same detailid
        // the comment test counts for 新车绕车介绍.
        assertEquals("4.0", server.find("videoScores", "userid", "3").get("score").getAsString());
        assertEquals("1", server.find("videoScores", "userid", "3").get("detailid").getAsString());

        mark.performClick();
        // Reopening the dialog must show the stored four stars, not an empty bar.
        assertEquals("the dialog opens at the stored score", 4, full(rating()));
    }

    private static ScaleRatingBar rating() {
        // Idling lets the dialog opened by the click be created, so it is the latest dialog.
        ShadowLooper.idleMainLooper();
        return (ScaleRatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.simpleRatingBar);
    }

    private static int full(ScaleRatingBar stars) {
        int n = 0;
        for (int i = 0; i < stars.getChildCount(); i++) {
            ImageView star = (ImageView) stars.getChildAt(i);
            // A star counts as full only if its drawable was created from btn_star_big_on.
            n += shadowOf(star.getDrawable()).getCreatedFromResId() == android.R.drawable.btn_star_big_on ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aCommentIsAddedListedAndCountedOnThePlayer() throws Exception {
        DouyinActivity player = player(campaignPage("dealer"), "新车绕车介绍");
        // Comments already on the server for detailid 1; the list must show all of them before a
        // new one is sent.
        int before = count("videoComments", "detailid", "1");
        tap(player, R.id.commentButton);
        Intent intent = shadowOf(player).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        ListView list = comments.findViewById(R.id.listView);
        TestServer.await(() -> list.getAdapter().getCount() == before);

        // An empty comment is refused before any request, so the toast is checked at once.
        comments.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) comments.findViewById(R.id.et_comment)).setText("灯光讲得很好");
        comments.findViewById(R.id.tv_send).performClick();
        TestServer.await(() -> list.getAdapter().getCount() == before + 1);
        // The new comment appears first in the list, under the logged-in user's name.
        assertEquals("灯光讲得很好", ((JSONObject) list.getAdapter().getItem(0)).getString("content"));
        assertEquals("李明", ((JSONObject) list.getAdapter().getItem(0)).getString("userName"));
        assertEquals(before + 1, count("videoComments", "detailid", "1"));

        // Hands the comment screen's result back to the player as if it had returned, which makes
        // the player update its comment count.
        shadowOf(player).receiveResult(intent, Activity.RESULT_OK, shadowOf(comments).getResultIntent());
        assertEquals(String.valueOf(before + 1), text(player, R.id.commentButton));
    }

    private AddVideoActivity uploadScreen(Intent intent) {
        assertEquals(AddVideoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddVideoActivity.class, intent).setup().get();
    }

    private static void pick(AddVideoActivity upload, File video) {
        upload.findViewById(R.id.tv_video).performClick();
        Intent chooser = shadowOf(upload).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        assertEquals("video/*", chooser.getType());
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
    }

    @Test
    public void anUploadedVideoReachesTheServer() throws Exception {
        AddVideoActivity upload = uploadScreen(follow(campaignPage("dealer"), "冬季服务投放培训", "jumpSaveVideoInfo", "上传视频"));
        File video = File.createTempFile("clip", ".mp4");
        // Writes 8 bytes. The stored file is fetched back later and must also be 8 bytes long.
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        pick(upload, video);
        // After a pick, the button shows the picked file's name.
        assertEquals(video.getName(), ((TextView) upload.findViewById(R.id.tv_video)).getText().toString());
        ((EditText) upload.findViewById(R.id.et_name)).setText("冬季保养");
        upload.findViewById(R.id.tv_upload).performClick();
        TestServer.await(upload::isFinishing);

        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JsonObject row = video("name", "冬季保养");
        // activityid 2 comes from the upload link under 冬季服务投放培训.
        assertEquals("2", row.get("activityid").getAsString());
        assertEquals("李明", row.get("userName").getAsString());
        try (InputStream in = new java.net.URL(row.get("filePath").getAsString()).openStream()) {
            assertEquals(8, in.readAllBytes().length);
        }
    }

    @Test
    public void uploadsWithoutANameOrAVideoOrOverTheLimitAreRefused() throws Exception {
        // a page that limits its videos to 1 MB
        AddVideoActivity upload = uploadScreen(bridge(campaignPage("dealer"), "jumpSaveVideoInfo", "2,1"));
        int before = count("videos", "activityid", "2");

        // The name is checked before the video, so a blank name is reported first.
        upload.findViewById(R.id.tv_upload).performClick();
        assertEquals("请输入视频名称", ShadowToast.getTextOfLatestToast());
        ((EditText) upload.findViewById(R.id.et_name)).setText("太大的视频");
        upload.findViewById(R.id.tv_upload).performClick();
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());

        File big = File.createTempFile("big", ".mp4");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // 1024 * 1024 + 1 = 1048577 bytes, one byte over the limit, so the pick is refused
            // with a toast.
            file.setLength(1024 * 1024 + 1);
        }
        pick(upload, big);
        assertEquals("视频不能超过1M", ShadowToast.getTextOfLatestToast());

        File empty = File.createTempFile("empty", ".mp4");
        // An empty file passes the local size check, so only the server can refuse it. Resetting
        // the toasts keeps the later read from seeing an earlier one.
        pick(upload, empty);
        ShadowToast.reset();
        upload.findViewById(R.id.tv_upload).performClick();
        // The upload button being enabled again marks the end of the round trip.
        TestServer.await(() -> upload.findViewById(R.id.tv_upload).isEnabled());
        assertEquals("the server's refusal", "请选择视频", ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());
        // No row was added for the campaign, and the name typed earlier was never stored.
        assertEquals(before, count("videos", "activityid", "2"));
        assertNull(video("name", "太大的视频"));
    }
}
