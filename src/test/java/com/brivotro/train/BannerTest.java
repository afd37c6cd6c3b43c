/*
 * Runs against the test server, logged in as admin, user 1. Banner taps are matched by the title
 * extra. Actions on the opened page are checked both by their toast and by the server's stored
 * data, and the live tile's browser URL is fetched to check its page.
 */
package com.brivotro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivotro.train.ui.banner_web.view.Banner_webActivity;
import com.brivotro.train.ui.main.view.MainActivity;
import com.brivotro.train.wxapi.StartActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.TrainServer;

/** J3: the home banner opens its news or notice page (like, collect, share); J15: the live video tile opens the browser. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    private TrainServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Keeps the server handle so the tests can read its database directly.
        server = TestServer.start();
        TestServer.logIn("admin");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the banner slide of the given banner title and starts the screen it asks for. */
    private Banner_webActivity openBanner(String title) throws Exception {
        // The pager is the banner view's first child, and its pages appear only after the banner
        // data loads, hence the wait.
        View banner = main.findViewById(R.id.banner_layout).findViewById(R.id.banner_home);
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        TestServer.await(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Every slide must start a banner page. Each intent is taken off the queue, and the
            // first one whose title matches is built.
            pager.getChildAt(i).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(Banner_webActivity.class.getName(), intent.getComponent().getClassName());
            if (title.equals(intent.getStringExtra("title"))) {
                return Robolectric.buildActivity(Banner_webActivity.class, intent).setup().get();
            }
        }
        throw new AssertionError("no banner " + title);
    }

    private int likes() {
        // Like count of news 1 as the server stores it, read straight from its data.
        return server.find("news", "id", "1").get("count").getAsInt();
    }

    /** Whether the user (admin, user 1) has collected notice 1. */
    private boolean collected() {
        for (JsonElement row : server.db.getAsJsonArray("collections")) {
            JsonObject c = row.getAsJsonObject();
            // Matches on user 1, the notice resource type 公告 and resource id 1; any such row
            // counts as collected.
            if ("1".equals(c.get("userid").getAsString()) && "公告".equals(c.get("trainresourcetype").getAsString())
                    && "1".equals(c.get("trainresourceid").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static String text(Banner_webActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void newsBannerOpensItsPageAndALikeCountsThenUndoes() throws Exception {
        int before = likes();
        Banner_webActivity page = openBanner("年度培训计划发布");
        assertEquals("资讯", text(page, R.id.titlename));
        // The page URL carries both the news id and the user id.
        assertEquals(server.address() + "/newaitp/getInformationDetailPage.html?informationid=1&userid=1",
                shadowOf((WebView) page.findViewById(R.id.jswebview)).getLastLoadedUrl());

        page.findViewById(R.id.like).performClick();
        // The toast marks the server's reply. With a count of 3 before, the label and the server
        // both read 4 after the first tap and 3 after the second.
        TestServer.await(() -> "已点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(String.valueOf(before + 1), text(page, R.id.tv_likecount));
        assertEquals(before + 1, likes());

        page.findViewById(R.id.like).performClick();
        TestServer.await(() -> "已取消点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, likes());

        page.findViewById(R.id.share).performClick();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), share.getComponent().getClassName());
        // The shared URL drops the userid parameter that the page itself was loaded with.
        assertEquals(server.address() + "/newaitp/getInformationDetailPage.html?informationid=1", share.getStringExtra("share_url"));
    }

    @Test
    public void noticeBannerHidesLikeAndShareAndCollectsTheNotice() throws Exception {
        Banner_webActivity page = openBanner("十二月培训安排");
        assertEquals("公告", text(page, R.id.titlename));
        assertEquals(View.GONE, page.findViewById(R.id.like).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.share).getVisibility());
        // The current state is read first, so the toggle is checked from whatever an earlier run
        // left behind.
        boolean collected = collected();

        page.findViewById(R.id.collection).performClick();
        // The expected toast follows that state: if the notice is already collected, the tap
        // uncollects it.
        String expected = collected ? "取消收藏成功" : "收藏成功";
        TestServer.await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(!collected, collected());
    }

    @Test
    public void liveVideoTileHandsTheStandInsLivePageToTheBrowser() throws Exception {
        main.findViewById(R.id.live_video).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.address() + "/baijiayun.html?userid=1", browser.getDataString());
        // The browser intent carries only the URL, so the page is fetched here to confirm what the
        // server serves.
        try (InputStream in = new URL(browser.getDataString()).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The whole page is the failure message, so a mismatch shows what was served.
            assertTrue(html, html.contains("年终知识竞赛"));
        }
    }
}
