package com.brivotro.train;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.train.activity.CommonListActivity;
import com.brivotro.train.activity.CommonWebActivity;
import com.brivotro.train.entity.AudiStar;
import com.brivotro.train.ui.main.view.MainActivity;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.TrainServer;

/** J7: the Audi Star stories (奥迪之星) from the home picture img_star: a paged list, a story and its like. */
@RunWith(RobolectricTestRunner.class)
public class StarStoriesTest {
    private TrainServer server;
    private ActivityController<CommonListActivity> listController;
    private CommonListActivity list;

    @Before
    public void openList() throws Exception {
        server = TestServer.start();
        TestServer.logIn("admin");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.img_star).performClick();
        // Under Robolectric the home screen only queues the intent, so the list screen is built
        // from it by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonListActivity.class.getName(), intent.getComponent().getClassName());
        listController = Robolectric.buildActivity(CommonListActivity.class, intent).setup();
        list = listController.get();
        // The first page comes from the server, so this waits until at least one row shows.
        TestServer.await(() -> rows().getCount() > 0);
    }

    private ListView rows() {
        return (ListView) list.findViewById(R.id.listView);
    }

    private String row(int position, int id) {
        ListView rows = rows();
        // Inflates a fresh row for the position and reads one of its text views.
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(id)).getText().toString();
    }

    /** Opens the story of a row as a tap on it does. */
    private CommonWebActivity openStory(int position) {
        rows().performItemClick(null, position, position);
        // The item click starts the story screen, and the next queued intent is that start.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
    }

    /** A finger drawn up over the list's refresh layout: asks for the next page. */
    private void pullUp() {
        TestServer.pull(list.findViewById(R.id.refreshLayout), true);
    }

    @Test
    public void listShowsTenNewestStoriesPagesOnAndAStoryOpensItsPage() throws Exception {
        assertEquals("奥迪之星", ((TextView) list.findViewById(R.id.titlename)).getText().toString());
        // The first page holds ten rows; the pull-up below brings in two more, for twelve.
        assertEquals(10, rows().getCount());
        assertEquals("金牌顾问的一天", row(0, R.id.title));
        assertEquals(server.address() + "/files/placeholder.png", ((AudiStar) rows().getAdapter().getItem(0)).getPic());

        pullUp();
        TestServer.await(() -> rows().getCount() == 12);
        assertEquals("新人成长之星", row(11, R.id.title));

        CommonWebActivity story = openStory(0);
        assertEquals("奥迪之星", ((TextView) story.findViewById(R.id.titlename)).getText().toString());
        // The loaded URL carries the logged-in user's id and the story's id as query parameters.
        assertEquals(server.address() + "/newaitp/getNewsTrainingPage.html?userid=1&newid=101",
                shadowOf((WebView) story.findViewById(R.id.jswebview)).getLastLoadedUrl());
    }

    @Test
    public void aRefreshThatFindsNoStoriesEmptiesTheList() throws Exception {
        // Empties the live stars array in place under synchronized (server), the same monitor the
        // finally block holds while putting the saved rows back for the other tests.
        JsonArray stars = server.db.getAsJsonArray("stars");
        JsonArray kept = stars.deepCopy();
        try {
            synchronized (server) {
                while (stars.size() > 0) {
                    stars.remove(0);
                }
            }
            // A pull down refreshes from the first page, and an empty answer must clear the ten
            // rows already shown.
            TestServer.pull(list.findViewById(R.id.refreshLayout), false);
            TestServer.await(() -> rows().getCount() == 0);
        } finally {
            synchronized (server) {
                stars.addAll(kept);
            }
        }
    }

    @Test
    public void aLikeCountsOnceAndTheListShowsIt() throws Exception {
        // Both counts are read before liking, so the test does not depend on fixed seeded values.
        int before = Integer.parseInt(row(1, R.id.tv_greenum));
        int clicks = Integer.parseInt(row(1, R.id.tv_clicknum));
        CommonWebActivity story = openStory(1);
        story.findViewById(R.id.img_praise).performClick();
        // The like count on the story page rises by one once the server has answered.
        TestServer.await(() -> String.valueOf(before + 1).equals(((TextView) story.findViewById(R.id.tv_likecount)).getText().toString()));
        assertEquals(before + 1, server.find("stars", "id", "102").get("greenum").getAsInt());

        // A second like is refused with a toast and leaves the stored count unchanged.
        story.findViewById(R.id.img_praise).performClick();
        TestServer.await(() -> "您已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, server.find("stars", "id", "102").get("greenum").getAsInt());

        // The list reads its rows again after the pause and resume: the new like count, and one
        // more click than before the story was opened.
        listController.pause().resume();
        assertEquals(String.valueOf(before + 1), row(1, R.id.tv_greenum));
        assertEquals(String.valueOf(clicks + 1), row(1, R.id.tv_clicknum));
    }
}
