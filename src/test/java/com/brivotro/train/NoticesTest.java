/*
 * Exercises the notice list reached from the home tile: setup builds MainActivity, taps the tile,
 * finds the list fragment nested inside another fragment and waits for rows from the test server.
 * Helpers read titles from freshly made row views, open a notice screen from a row, call the
 * content page's picture bridge directly, and check the server's collections for the dealer. The
 * tests cover order and sorting, paging by pull-up with its end marker, the picture viewer, and
 * collecting with the points it earns. After each test MainActivity is paused and resumed.
 */
package com.brivotro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.train.activity.LookPictureActivity;
import com.brivotro.train.entity.Picture;
import com.brivotro.train.ui.main.view.MainActivity;
import com.brivotro.train.ui.notification_content.view.Notification_contentActivity;
import com.brivotro.train.ui.notification_intolist.view.Notification_intolistFragment;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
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
import org.robolectric.shadows.ShadowToast;

import server.TrainServer;

/** J6: reading notices from the home tile 通知公告. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    private TrainServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View fragment;
    private ListView list;

    @Before
    public void openTheListFromTheHomeTile() throws Exception {
        server = TestServer.start();
        TestServer.logIn("dealer");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.notice_bulletin).performClick();
        ShadowLooper.idleMainLooper();
        // The list fragment is a child of a top-level fragment, so two levels of fragment managers
        // are searched; the last match wins.
        for (Fragment f : main.getFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof Notification_intolistFragment) {
                    fragment = child.getView();
                }
            }
        }
        list = (ListView) fragment.findViewById(R.id.listView);
        // Blocks until the first page of rows has been delivered.
        TestServer.await(() -> titles().size() > 0);
    }

    /** Back on the list, as the user comes back from a notice. */
    @After
    public void backToTheList() {
        controller.pause().resume();
    }

    /** The titles of the list's rows, as the rows show them. */
    private List<String> titles() {
        ListAdapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        // Starts after the header views, and asks the adapter for a fresh view per row with no
        // recycled view, so titles are read whether or not a row is on screen.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
            titles.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int picture(ImageView view) {
        // 0 when no drawable is set, otherwise the resource id the drawable was made from.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Whether the server holds the dealer's collection of the notice. */
    private boolean collected(String id) {
        // User "5" is the dealer; only rows of type 公告 for this notice id count.
        for (com.google.gson.JsonElement row : server.db.getAsJsonArray("collections")) {
            com.google.gson.JsonObject c = row.getAsJsonObject();
            if ("5".equals(c.get("userid").getAsString()) && "公告".equals(c.get("trainresourcetype").getAsString())
                    && id.equals(c.get("trainresourceid").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** Taps a row and starts the screen it asks for. */
    private Notification_contentActivity open(int row) {
        // The position is offset by the header count; the view argument may be null for
        // performItemClick.
        list.performItemClick(null, list.getHeaderViewsCount() + row, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Notification_contentActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Notification_contentActivity.class, intent).setup().get();
    }

    /** A finger drawn up over the list once the last spinner has gone (two seconds): asks for the next page. */
    private void pullUp() {
        // Two seconds of looper time let the last refresh spinner finish, so the pull is taken as
        // a new load.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestServer.pull(fragment.findViewById(R.id.refreshLayout), true);
    }

    /** Taps a picture of the page (the page calls the roid.getNowCount bridge) and gives what it starts. */
    private Intent tapPicture(Notification_contentActivity notice, String index) throws Exception {
        // Called on the test thread by reflection, as the page's script would; the result is
        // whatever started next, or null.
        Object bridge = shadowOf((WebView) notice.findViewById(R.id.webView)).getJavascriptInterface("roid");
        Method getNowCount = bridge.getClass().getMethod("getNowCount", String.class);
        getNowCount.setAccessible(true);
        getNowCount.invoke(bridge, index);
        return shadowOf(notice).getNextStartedActivity();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tileShowsTheAreasNoticesNewestFirstAndANoticeOpensWithItsPageAndPictures() throws Exception {
        TestServer.await(() -> "公告".equals(text(fragment, R.id.name)));
        assertEquals("发布时间: 2026-12-12", text(fragment, R.id.updatetime));
        assertEquals(Arrays.asList("十二月培训安排", "考试系统维护通知", "年终考核说明", "门店值班安排", "展厅布置标准",
                "试驾车管理规定", "客户回访要求", "库存盘点安排", "节假日营业时间", "服务顾问着装要求"), titles());

        Notification_contentActivity notice = open(0);
        assertEquals("公告详情", text(notice.getWindow().getDecorView(), R.id.titlename));
        // Whether the star shows filled depends on what the server already holds, since
        // collections persist across tests.
        assertEquals(collected("1") ? R.mipmap.xing1_full : R.mipmap.xing1, picture((ImageView) notice.findViewById(R.id.right_btn)));
        String page = shadowOf((WebView) notice.findViewById(R.id.webView)).getLastLoadedUrl();
        // The page URL carries the notice id 1 and the dealer's user id 5.
        assertEquals(server.address() + "/html/getNoticeDetailPage.html?noticeid=1&userid=5", page);
        try (InputStream in = new java.net.URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("十二月培训安排：通知内容。"));
        }

        // The picture list may not have arrived yet, so taps repeat until the viewer intent
        // carries one picture; each tap consumes its intent.
        TestServer.await(() -> ((List<Picture>) tapPicture(notice, "0").getSerializableExtra("data")).size() == 1);
        Intent viewer = tapPicture(notice, "0");
        assertEquals(LookPictureActivity.class.getName(), viewer.getComponent().getClassName());
        LookPictureActivity pictures = Robolectric.buildActivity(LookPictureActivity.class, viewer).setup().get();
        // The viewer shows position over count, 1 of 1.
        assertEquals("1/1", text(pictures.getWindow().getDecorView(), R.id.num));
    }

    @Test
    public void sortsByClicksPagesOnAndShowsTheEndWhenNothingIsLeft() throws Exception {
        // Sorting by clicks reloads the first page, 10 rows.
        fragment.findViewById(R.id.clicks).performClick();
        TestServer.await(() -> "年终考核说明".equals(titles().get(0)));
        assertEquals(Arrays.asList("年终考核说明", "门店值班安排", "十二月培训安排"), titles().subList(0, 3));
        assertEquals(10, titles().size());

        pullUp();
        // The second page brings one more row, 11 in all.
        TestServer.await(() -> titles().size() == 11);
        assertEquals("库存盘点安排", titles().get(10));

        pullUp();
        // The third pull finds nothing left, so the footer switches to its end picture and the
        // count stays 11.
        TestServer.await(() -> picture((ImageView) fragment.findViewById(R.id.foot)) == R.mipmap.foot_text);
        assertEquals(11, titles().size());

        // A second tap on the clicks sort reloads 10 rows with a different head row.
        fragment.findViewById(R.id.clicks).performClick();
        TestServer.await(() -> "库存盘点安排".equals(titles().get(0)));
        assertEquals(10, titles().size());
    }

    @Test
    public void collectingMarksTheNoticeAndASecondTapTakesItBack() throws Exception {
        // Points before collecting, so the award can be checked as an increase of exactly 1.
        int points = server.find("users", "userid", "5").get("integral").getAsInt();
        Notification_contentActivity notice = open(3);
        ImageView star = (ImageView) notice.findViewById(R.id.right_btn);
        assertEquals(R.mipmap.xing1, picture(star));

        star.performClick();
        TestServer.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.xing1_full, picture(star));
        assertTrue(collected("5"));
        TestServer.await(() -> server.find("users", "userid", "5").get("integral").getAsInt() == points + 1);

        controller.pause().resume();
        // A fresh screen for the same notice shows the filled star from the server's state.
        assertEquals(R.mipmap.xing1_full, picture((ImageView) open(3).findViewById(R.id.right_btn)));

        // The second tap is on the first screen's star, which takes the collection back and
        // empties the star.
        star.performClick();
        TestServer.await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.xing1, picture(star));
        assertFalse(collected("5"));
    }
}
