/*
 * Opens one training campaign as the dealer, user 5, through the home tile and the campaign list,
 * then checks what the campaign header lists and where its rows lead. Rows of the header's lists
 * are built through their adapters rather than found on screen. Like state is read from the
 * server's likes table, so toggles are checked against stored data.
 */
package com.brivotro.train;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.train.activity.LaunchTrainingActivity;
import com.brivotro.train.activity.MainTrainingActivity;
import com.brivotro.train.adapter.LaunchTrainingAdapter;
import com.brivotro.train.ui.banner_web.view.Banner_webActivity;
import com.brivotro.train.ui.comment_web.view.Comment_webActivity;
import com.brivotro.train.ui.main.view.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.TrainServer;

/** J11: training campaigns (投放培训) from the home tile training: the list, a campaign with its parts and their pages. */
@RunWith(RobolectricTestRunner.class)
public class CampaignTest {
    private TrainServer server;
    private LaunchTrainingActivity campaign;
    /**
     * The campaign's header view, taken from the moments list adapter; the news, notice and car
     * parts live inside it.
     */
    private View header;

    /** Taps the home tile, then the first campaign, and waits for the campaign's parts. */
    @Before
    public void openCampaign() throws Exception {
        server = TestServer.start();
        TestServer.logIn("dealer");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.training).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MainTrainingActivity.class.getName(), intent.getComponent().getClassName());
        MainTrainingActivity list = Robolectric.buildActivity(MainTrainingActivity.class, intent).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.listView);
        // The list loads from the server, so the test waits for its two campaigns before reading
        // the first row.
        TestServer.await(() -> rows.getCount() == 2);
        assertEquals("新车上市投放培训", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_title)).getText().toString());

        // Position 0 is the campaign whose title was just checked.
        rows.performItemClick(null, 0, 0);
        intent = shadowOf(list).getNextStartedActivity();
        assertEquals(LaunchTrainingActivity.class.getName(), intent.getComponent().getClassName());
        campaign = Robolectric.buildActivity(LaunchTrainingActivity.class, intent).setup().get();
        // The header is taken as soon as the adapter exists, before its contents load, hence the
        // wait below.
        header = ((LaunchTrainingAdapter) moments().getAdapter()).getHeaderView();
        // Each part loads separately, so the wait covers all of them: two news rows, two notices,
        // two cars and four items in the moments list.
        TestServer.await(() -> part(R.id.rv_dynamic).getAdapter().getItemCount() == 2 && part(R.id.rv_notice).getAdapter().getItemCount() == 2
                && ((ViewGroup) header.findViewById(R.id.ll_car)).getChildCount() == 2 && moments().getAdapter().getItemCount() == 4);
    }

    private RecyclerView moments() {
        return (RecyclerView) campaign.findViewById(R.id.recyclerView);
    }

    private RecyclerView part(int id) {
        return (RecyclerView) header.findViewById(id);
    }

    /** The row of a list as the user sees it (bound by its adapter); a tap on it reports its position. */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creating and binding a holder directly yields a row even when no child has been laid
        // out, using the adapter's own view type for that position.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Banner_webActivity openPost(int list, int position) {
        row(part(list), position).performClick();
        Intent intent = shadowOf(campaign).getNextStartedActivity();
        assertEquals(Banner_webActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Banner_webActivity.class, intent).setup().get();
    }

    private boolean liked(String postId) {
        for (JsonElement row : server.db.getAsJsonArray("likes")) {
            JsonObject like = row.getAsJsonObject();
            // A like counts only with kind clt, the given post id and user 5.
            if ("clt".equals(like.get("kind").getAsString()) && postId.equals(like.get("dataid").getAsString())
                    && "5".equals(like.get("userid").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void campaignShowsItsNewsNoticesCarsAndMomentsAndTheCarsOpenTheirIntroduction() {
        assertEquals("首批学员完成认证", text(row(part(R.id.rv_dynamic), 0), R.id.tv_content));
        assertEquals("结业考核说明", text(row(part(R.id.rv_notice), 0), R.id.tv_content));
        // Header counters put the count in full-width parentheses.
        assertEquals("车型（2）", text(header, R.id.tv_carnumber));
        assertEquals("新车型 轿车版", text(((ViewGroup) header.findViewById(R.id.ll_car)).getChildAt(0), R.id.tv_title));
        assertEquals("精彩瞬间（3）", text(header, R.id.tv_momentnumber));

        ((ViewGroup) header.findViewById(R.id.ll_car)).getChildAt(1).performClick();
        Intent intent = shadowOf(campaign).getNextStartedActivity();
        assertEquals(Comment_webActivity.class.getName(), intent.getComponent().getClassName());
        Comment_webActivity cars = Robolectric.buildActivity(Comment_webActivity.class, intent).setup().get();
        // The introduction URL carries no car id or user id.
        assertEquals(server.address() + "/newaitp/getCarIntroduce.html",
                shadowOf((WebView) cars.findViewById(R.id.jswebview)).getLastLoadedUrl());
    }

    @Test
    public void aNewsItemOpensItsPageAndItsLikeToggles() throws Exception {
        // The start state is read first, so both toasts and the final state can be predicted
        // either way.
        boolean before = liked("2");
        Banner_webActivity page = openPost(R.id.rv_dynamic, 0);
        assertEquals(LaunchTrainingActivity.FLAG_DYNAMIC, text(page.findViewById(R.id.title), R.id.titlename));
        assertEquals(server.address() + "/newaitp/getCltNoticeDetail.html?id=2&userid=5",
                shadowOf((WebView) page.findViewById(R.id.jswebview)).getLastLoadedUrl());

        page.findViewById(R.id.like).performClick();
        // If the post is already liked, the first tap unlikes it, so the expected toasts swap;
        // after two taps the stored state is back where it began.
        String first = before ? "取消点赞成功" : "点赞成功";
        TestServer.await(() -> first.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(!before, liked("2"));
        page.findViewById(R.id.like).performClick();
        String second = before ? "点赞成功" : "取消点赞成功";
        TestServer.await(() -> second.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, liked("2"));

        // Notice row 1 maps to post id 3, while news row 0 was post id 2.
        Banner_webActivity notice = openPost(R.id.rv_notice, 1);
        assertEquals(LaunchTrainingActivity.FLAG_NOTICE, text(notice.findViewById(R.id.title), R.id.titlename));
        assertEquals(server.address() + "/newaitp/getCltNoticeDetail.html?id=3&userid=5",
                shadowOf((WebView) notice.findViewById(R.id.jswebview)).getLastLoadedUrl());
    }

    @Test
    public void aVideoMomentPlaysAndAPictureMomentShows() {
        row(moments(), 2).performClick();
        Intent video = shadowOf(campaign).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/*", video.getType());
        assertEquals(server.address() + "/files/placeholder.mp4", video.getDataString());

        row(moments(), 1).performClick();
        Intent picture = shadowOf(campaign).getNextStartedActivity();
        // Position 1 holds a picture; only its MIME type is checked.
        assertEquals("image/*", picture.getType());
    }
}
