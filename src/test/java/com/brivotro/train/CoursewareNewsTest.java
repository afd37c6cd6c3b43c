/*
 * Drives the home tab of MainActivity under Robolectric against a local TrainServer to check two
 * journeys: the latest courseware, with its learning pages, and the hot news, with its detail
 * pages. Each test starts the server, logs in as "dealer" and builds the main activity. Helpers
 * then tap views, wait with TestServer.await for asynchronous answers, read row texts back through
 * the list adapter, and build whichever activity the app asked for from its recorded intent. Pages
 * inside the WebView are played by answering the last evaluateJavascript callback, or by calling
 * the "roid" bridge through reflection. What a study, a like or a score stored is read straight
 * from the server's JSON tables.
 */
package com.brivotro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.train.activity.LookPictureActivity;
import com.brivotro.train.entity.Picture;
import com.brivotro.train.requester.URL;
import com.brivotro.train.ui.courseware_detail.view.Courseware_detailActivity;
import com.brivotro.train.ui.courseware_intolist.view.Courseware_intolistFragment;
import com.brivotro.train.ui.courseware_intolist.view.LatestCoursewareWebActivity;
import com.brivotro.train.ui.information_intolist.view.Information_intolistFragment;
import com.brivotro.train.ui.main.view.MainActivity;
import com.brivotro.train.wxapi.StartActivity;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import server.TrainServer;

/** J4: studying the latest courseware; J5: reading hot news. Both start on the home tab. */
@RunWith(RobolectricTestRunner.class)
public class CoursewareNewsTest {
    /**
     * Handle on the in-process server; tests read its JSON tables directly to check what the app
     * stored.
     */
    private TrainServer server;
    /**
     * Kept so tests and the after-hook can pause and resume the main activity as a return from
     * another screen would.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /** The list fragment's view, once openAll has shown it. */
    private View shown;

    /**
     * The login comes before the main activity is built, so the home tab's requests are made as
     * that user; its id, 5, shows up in the page URLs and study rows checked below.
     */
    @Before
    public void showTheHomeTab() throws Exception {
        server = TestServer.start();
        TestServer.logIn("dealer");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /** Back on the list, as the user comes back from a detail screen. */
    @After
    public void backToTheList() {
        controller.pause().resume();
    }

    /**
     * Reads a TextView's text by id under any root; a missing id or a view that is not a TextView
     * throws and fails the test.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the activity's whole window, so views in its title bar are found too.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Gives the resource id the image's drawable was built from, or 0 when it has no drawable, so
     * icons can be compared with R.mipmap ids.
     */
    private static int picture(ImageView view) {
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Taps an overlay's "全部" and gives the list of the child fragment it shows, once its first page has arrived. */
    private ListView openAll(int all, Class<?> listType) throws Exception {
        main.findViewById(all).performClick();
        // Runs the posted work so the overlay's child fragment is attached before the fragments
        // are searched.
        ShadowLooper.idleMainLooper();
        // Searches one level deep, the children of each of the activity's fragments, and the first
        // child of the wanted type wins.
        for (Fragment f : main.getFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (listType.isInstance(child)) {
                    // Remembered for pull and for the footer check, which look up views outside
                    // the ListView.
                    shown = child.getView();
                    ListView list = (ListView) shown.findViewById(R.id.listView);
                    // Waits until at least one row has a title; rows skips header views, so a
                    // header alone does not count.
                    TestServer.await(() -> rows(list, R.id.title).size() > 0);
                    return list;
                }
            }
        }
        // Reached when no child fragment is of listType, so a wrong button or type fails here
        // rather than on a null list.
        throw new AssertionError("no list shown");
    }

    /** One text of each row, as the rows show them. */
    private static List<String> rows(ListView list, int id) {
        ListAdapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        // Positions run from the header count up to the adapter's count, and each row view is
        // built fresh from the adapter, so rows off screen count too. Example: one header and an
        // adapter count of 11 give the texts of positions 1 to 10, ten in all.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
            texts.add(text(adapter.getView(i, null, list), id));
        }
        return texts;
    }

    /** A finger drawn up (or down) over the list once the last spinner has gone: the next page (or a fresh first page). */
    private void pull(boolean up) {
        // Advances the main looper two seconds first so the previous refresh spinner has gone
        // before the next gesture; up asks for the next page, down for a fresh first page.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestServer.pull(shown.findViewById(R.id.refreshLayout), up);
    }

    /** Taps a list row and starts the detail screen it asks for. */
    private Courseware_detailActivity open(ListView list, int row) {
        // Row numbers here leave headers out, so the header count is added back before the click;
        // the listener gets a null view.
        list.performItemClick(null, list.getHeaderViewsCount() + row, 0);
        // getNextStartedActivity removes the intent it returns, so each call sees only activities
        // started since the last one.
        return detail(shadowOf(main).getNextStartedActivity());
    }

    private static Courseware_detailActivity detail(Intent intent) {
        // Fails early if the row started any other screen, then builds the detail activity through
        // its full setup with that intent.
        assertEquals(Courseware_detailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Courseware_detailActivity.class, intent).setup().get();
    }

    private static String page(Activity activity) {
        // The page is identified by the last URL loaded into the jswebview, query string included.
        return shadowOf((WebView) activity.findViewById(R.id.jswebview)).getLastLoadedUrl();
    }

    /** Taps a picture of the page (the page calls the roid.getNowCount bridge) and gives what it starts. */
    private static Intent tapPicture(Activity activity) throws Exception {
        // The bridge is found by the name it was registered under and reached only as Object, so
        // its method is looked up and called by reflection.
        Object bridge = shadowOf((WebView) activity.findViewById(R.id.jswebview)).getJavascriptInterface("roid");
        Method getNowCount = bridge.getClass().getMethod("getNowCount", String.class);
        // Lets the call work even when the bridge's class or method is not public.
        getNowCount.setAccessible(true);
        getNowCount.invoke(bridge, "0");
        // Each call removes the started intent, so a caller that taps while waiting must tap once
        // more to get an intent to check.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The page answers what the web view asks it (evaluateJavascript) with this value. */
    private static void pageAnswers(Activity activity, String script, String value) {
        org.robolectric.shadows.ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.jswebview));
        // The script asked is checked before it is answered, so the order of the questions,
        // nowpage before toalpage, is tested too.
        assertEquals(script, web.getLastEvaluatedJavascript());
        // The value is the raw JSON text evaluateJavascript would give, which is why a string
        // answer is written with its quotes, as in "\"3\"".
        web.getLastEvaluatedJavascriptCallback().onReceiveValue(value);
    }

    /**
     * Finds the study row of user 5 for a course id by comparing both as strings; null until the
     * app has written one, which lets await poll for it.
     */
    private JsonObject study(String courseid) {
        for (com.google.gson.JsonElement row : server.db.getAsJsonArray("studies")) {
            JsonObject study = row.getAsJsonObject();
            if ("5".equals(study.get("userid").getAsString()) && courseid.equals(study.get("courseid").getAsString())) {
                return study;
            }
        }
        return null;
    }

    /**
     * Current points of user 5 from the users table, read before and after an action to compare.
     */
    private int points() {
        return server.find("users", "userid", "5").get("integral").getAsInt();
    }

    /* ---- J4: the latest courseware ---- */

    @Test
    public void homeShowsTheTwoNewestCoursesAndARowOpensItsLearningPage() throws Exception {
        // The home tab shows just two courses, as rows added to this layout.
        ViewGroup rows = (ViewGroup) main.findViewById(R.id.courseLinearLayout);
        TestServer.await(() -> rows.getChildCount() == 2);
        assertEquals("新车型产品知识", text(rows.getChildAt(0), R.id.courseTitle));
        assertEquals("展厅接待流程", text(rows.getChildAt(1), R.id.courseTitle));
        assertEquals("2026-12-01", text(rows.getChildAt(0), R.id.updatetime));
        assertEquals("2026-11-28", text(rows.getChildAt(1), R.id.updatetime));

        // Tapping the course area of a home row starts the latest-courseware web screen, not the
        // detail screen used by the full list.
        rows.getChildAt(0).findViewById(R.id.course).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LatestCoursewareWebActivity.class.getName(), intent.getComponent().getClassName());
        LatestCoursewareWebActivity course = Robolectric.buildActivity(LatestCoursewareWebActivity.class, intent).setup().get();
        assertEquals("最新课件", text(course, R.id.titlename));
        // The learning URL carries the user id and the module, courseware and course ids of the
        // first course, with commandFlag=2.
        assertEquals(server.address() + "/html/courseWareLearnForApp.html?userid=5&coursemodularid=101&coursewareid=201"
                + "&courseid=301&commandFlag=2", page(course));
    }

    @Test
    public void allCoursesPageOnAndACourseLeftMidwayRecordsHowFarTheUserGot() throws Exception {
        // signAll opens the full courseware list; its first page holds ten courses.
        ListView list = openAll(R.id.signAll, Courseware_intolistFragment.class);
        assertEquals(Arrays.asList("新车型产品知识", "展厅接待流程", "SUV车型对比", "客户需求分析", "团队早会管理",
                "新能源高压安全", "电话邀约技巧", "异议处理", "交车仪式", "绩效面谈"), rows(list, R.id.title));
        // A pull up fetches the next page, which adds one row, 保养套餐介绍.
        pull(true);
        TestServer.await(() -> rows(list, R.id.title).size() == 11);
        assertEquals("保养套餐介绍", rows(list, R.id.title).get(10));

        // Row 4, counted from 0, is 团队早会管理; its detail URL also carries the type and the course
        // name.
        Courseware_detailActivity course = open(list, 4);
        assertEquals("最新课件", text(course, R.id.titlename));
        assertEquals(server.address() + "/html/courseWareLearnForApp.html?userid=5&type=课件&coursemodularid=104&coursewareid=204"
                + "&courseid=304&commandFlag=2&coursewarename=团队早会管理", page(course));
        // Points are read before leaving so the test can show an unfinished course earns nothing.
        int points = points();
        // Leaving makes the screen ask the page for its current page and then its page count; 3 of
        // 8 records progress only.
        course.onBackPressed();
        pageAnswers(course, "nowpage()", "\"3\"");
        pageAnswers(course, "toalpage()", "\"8\"");
        // The study row is written asynchronously, so it is awaited before pagenum 3, allpagenum 8
        // and gradescore 0 are checked.
        TestServer.await(() -> study("4") != null);
        assertEquals("3", study("4").get("pagenum").getAsString());
        assertEquals("8", study("4").get("allpagenum").getAsString());
        assertEquals("0", study("4").get("gradescore").getAsString());
        assertEquals(points, points());
    }

    @Test
    public void finishingACourseGivesItsScoreAndAFailedPageSaysSo() throws Exception {
        ListView list = openAll(R.id.signAll, Courseware_intolistFragment.class);
        int points = points();
        // Row 8 is the ninth course, stored in the studies table under course id 9.
        Courseware_detailActivity course = open(list, 8);
        course.onBackPressed();
        // Answering 6 of 6 reaches the last page, which is scored: 10 points to the user and 10 in
        // the study's gradescore.
        pageAnswers(course, "nowpage()", "\"6\"");
        pageAnswers(course, "toalpage()", "\"6\"");
        TestServer.await(() -> points() == points + 10);
        assertEquals("10", study("9").get("gradescore").getAsString());

        // Pointing the server setting at an address with no server makes the next page request
        // fail with the courseware toast.
        System.setProperty(URL.SERVER, "http://localhost:1");
        try {
            pull(true);
            TestServer.await(() -> "获取最新课件失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Runs whether or not the wait passed, so the server is started again for the steps
            // that follow.
            TestServer.start();
        }
        // The failed request left the list at ten rows, so a retried pull up brings it to eleven.
        pull(true);
        TestServer.await(() -> rows(list, R.id.title).size() == 11);
    }

    @Test
    public void aVideoWatchedToItsEndGivesItsScore() throws Exception {
        ListView list = openAll(R.id.signAll, Courseware_intolistFragment.class);
        int points = points();
        Courseware_detailActivity course = open(list, 9);
        // the page names its video (95.5 seconds long); the user stops it half a second before the end
        String video = server.address() + "/files/placeholder.mp4";
        // Gives the media player shadow a 95500 ms length for this source, so the app sees the
        // video as 95.5 seconds long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(95500, 0));
        Object bridge = shadowOf((WebView) course.findViewById(R.id.jswebview)).getJavascriptInterface("roid");
        // The page names its video through the bridge's geturl, called by reflection as in
        // tapPicture.
        Method geturl = bridge.getClass().getMethod("geturl", String.class);
        geturl.setAccessible(true);
        geturl.invoke(bridge, video);
        course.onBackPressed();
        // A current time of 95 seconds out of 95.5 counts as watched to the end, so the same 10
        // points are given as for a finished course.
        pageAnswers(course, "getCurrentTime()", "95");
        TestServer.await(() -> points() == points + 10);
        assertEquals("10", study("10").get("gradescore").getAsString());
    }

    @Test
    public void aLikeAndACollectShowOnTheNextRead() throws Exception {
        ListView list = openAll(R.id.signAll, Courseware_intolistFragment.class);
        // The tenth course, row 9, starts with no likes in its row.
        assertEquals("0", rows(list, R.id.satisfiedNum).get(9));
        Courseware_detailActivity course = open(list, 9);
        // The first like succeeds and the detail screen shows 1; a second tap is refused with a
        // toast instead of counting again.
        course.findViewById(R.id.like).performClick();
        TestServer.await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(course, R.id.tv_likecount));
        course.findViewById(R.id.like).performClick();
        TestServer.await(() -> "您已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));

        // The star's drawable tells the state apart: xing1_full once collected, xing1 after
        // cancelling.
        ImageView star = (ImageView) course.findViewById(R.id.collection);
        star.performClick();
        TestServer.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.xing1_full, picture(star));

        // Pausing and resuming, then pulling down for a fresh first page, makes row 9 show the
        // stored like.
        controller.pause().resume();
        pull(false);
        TestServer.await(() -> "1".equals(rows(list, R.id.satisfiedNum).get(9)));
        // A new detail screen reads the collected state back from the server, so the star starts
        // full.
        Courseware_detailActivity again = open(list, 9);
        assertEquals(R.mipmap.xing1_full, picture((ImageView) again.findViewById(R.id.collection)));
        again.findViewById(R.id.collection).performClick();
        TestServer.await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.xing1, picture((ImageView) again.findViewById(R.id.collection)));
    }

    /* ---- J5: hot news ---- */

    @Test
    @SuppressWarnings("unchecked")
    public void homeNewsTileOpensTheNewsAsType6WithItsPicturesAndShare() throws Exception {
        // The home tab shows two news tiles.
        ViewGroup tiles = (ViewGroup) main.findViewById(R.id.newsLinearLayout);
        TestServer.await(() -> tiles.getChildCount() == 2);
        assertEquals("年度培训计划发布", text(tiles.getChildAt(0), R.id.name_left));
        assertEquals("服务标准更新", text(tiles.getChildAt(1), R.id.name_left));

        // A news tile starts the same detail activity as the courses, but with type "6", which
        // gives the news title and the information detail page.
        tiles.getChildAt(0).findViewById(R.id.left).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("6", intent.getStringExtra("type"));
        Courseware_detailActivity news = detail(intent);
        assertEquals("资讯详情", text(news, R.id.titlename));
        assertEquals(server.address() + "/newaitp/getInformationDetailPage.html?userid=5&informationid=1", page(news));

        // Taps until the page's picture list has arrived with one picture; because each tap
        // removes its intent, one more tap below gives the intent to check.
        TestServer.await(() -> ((List<Picture>) tapPicture(news).getSerializableExtra("data")).size() == 1);
        Intent viewer = tapPicture(news);
        assertEquals(LookPictureActivity.class.getName(), viewer.getComponent().getClassName());
        // The picture viewer shows position over total, 1/1 for the one picture.
        assertEquals("1/1", text(Robolectric.buildActivity(LookPictureActivity.class, viewer).setup().get(), R.id.num));

        // Share starts StartActivity with a share URL that, unlike the page URL, leaves out the
        // user id.
        news.findViewById(R.id.share).performClick();
        Intent share = shadowOf(news).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(server.address() + "/newaitp/getInformationDetailPage.html?informationid=1", share.getStringExtra("share_url"));
        StartActivity dialog = Robolectric.buildActivity(StartActivity.class, share).setup().get();
        // Choosing WeChat finishes the dialog and sets its result code.
        dialog.findViewById(R.id.wechat).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(999, shadowOf(dialog).getResultCode());
    }

    @Test
    public void allNewsSortsPagesOnAndALikeShowsOnTheNextRead() throws Exception {
        // newsAll opens the news list with ten items on its first page.
        ListView list = openAll(R.id.newsAll, Information_intolistFragment.class);
        assertEquals(Arrays.asList("年度培训计划发布", "新能源车型上市", "服务标准更新", "销售冠军访谈", "线上学习月活动",
                "展厅开放日回顾", "用户满意度调查结果", "区域技能比武", "金牌顾问经验分享", "售后服务月总结"), rows(list, R.id.title));
        pull(true);
        TestServer.await(() -> rows(list, R.id.title).size() == 11);
        assertEquals("品牌体验活动", rows(list, R.id.title).get(10));
        // After a second pull up the test waits for the footer image to become foot_text rather
        // than for a row count.
        pull(true);
        TestServer.await(() -> picture((ImageView) shown.findViewById(R.id.foot)) == R.mipmap.foot_text);

        // The sort controls clicks and satisfieds are found in the adapter's view at position 0.
        list.getAdapter().getView(0, null, list).findViewById(R.id.clicks).performClick();
        // Sorting by clicks puts 金牌顾问经验分享 first and 展厅开放日回顾 second.
        TestServer.await(() -> "展厅开放日回顾".equals(rows(list, R.id.title).get(1)));
        assertEquals("金牌顾问经验分享", rows(list, R.id.title).get(0));
        // Sorting by likes orders the top three by like count: 7, 6 and 5.
        list.getAdapter().getView(0, null, list).findViewById(R.id.satisfieds).performClick();
        TestServer.await(() -> "用户满意度调查结果".equals(rows(list, R.id.title).get(1)));
        assertEquals(Arrays.asList("金牌顾问经验分享", "用户满意度调查结果", "线上学习月活动"), rows(list, R.id.title).subList(0, 3));
        assertEquals(Arrays.asList("7", "6", "5"), rows(list, R.id.satisfiedNum).subList(0, 3));

        // The row is found by title because the sorts moved it.
        int row = rows(list, R.id.title).indexOf("售后服务月总结");
        Courseware_detailActivity news = open(list, row);
        // The like count starts at 1; one like makes it 2 on screen, in the news table's count
        // and, after pause and resume, in the list row.
        assertEquals("1", text(news, R.id.tv_likecount));
        news.findViewById(R.id.like).performClick();
        TestServer.await(() -> "已点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", text(news, R.id.tv_likecount));
        assertEquals("2", server.find("news", "id", "10").get("count").getAsString());
        controller.pause().resume();
        assertEquals("2", rows(list, R.id.satisfiedNum).get(row));
    }
}
