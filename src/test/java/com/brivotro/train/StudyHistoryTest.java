package com.brivotro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.train.ui.courseware_detail.view.Courseware_detailActivity;
import com.brivotro.train.ui.main.view.MainActivity;
import com.brivotro.train.ui.study_history.view.Study_historyActivity;
import com.brivotro.train.ui.testresult.view.TestresultActivity;
import com.brivotro.train.util.NoDoubleClickUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J22: the study history from the personal-centre tab. */
@RunWith(RobolectricTestRunner.class)
public class StudyHistoryTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The history screen of a user, opened from the personal-centre tab, its three lists read. */
    private Study_historyActivity openHistory(String username) throws Exception {
        TestServer.logIn(username);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen guards clicks with NoDoubleClickUtils; sleeping one millisecond past its
        // delay keeps the tab click from being dropped as a double click.
        Thread.sleep(NoDoubleClickUtils.CLICK_DELAY + 1);
        main.findViewById(R.id.my).performClick();
        // Runs the tab switch so the studyHistory entry is on screen before it is clicked.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.studyHistory).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Study_historyActivity.class.getName(), intent.getComponent().getClassName());
        Study_historyActivity history = Robolectric.buildActivity(Study_historyActivity.class, intent).setup().get();
        // Both header names come from the server and must be filled before the lists are read.
        TestServer.await(() -> !text(history, R.id.calssname).isEmpty() && !text(history, R.id.noticename).isEmpty());
        return history;
    }

    /** The titles the rows below the header show. */
    private static List<String> rows(ListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
            // Each row's title sits in its content view; rows are inflated anew from the adapter.
            titles.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.content)).getText().toString());
        }
        return titles;
    }

    /** Taps the row with this title; gives the screen it started, or null. */
    private static Intent tap(Study_historyActivity history, String title) throws Exception {
        ListView list = history.findViewById(R.id.listView);
        // The list can fill later than the header, so this waits for the row to appear.
        TestServer.await(() -> rows(list).contains(title));
        // The title's index plus the header count gives the list position the click needs.
        int position = list.getHeaderViewsCount() + rows(list).indexOf(title);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Null when the tap started nothing, which the last test relies on.
        return shadowOf(history).getNextStartedActivity();
    }

    @Test
    public void historyListsWhatWasStudiedAndOpensIt() throws Exception {
        Study_historyActivity history = openHistory("dealer");
        assertEquals("新车型产品知识", text(history, R.id.calssname));
        // The list can fill after the header names, so this waits for the last of the expected
        // rows.
        TestServer.await(() -> rows(history.findViewById(R.id.listView)).contains("新车型产品知识"));
        List<String> rows = rows(history.findViewById(R.id.listView));
        // Checks only relative order, so other rows may sit between the three titles.
        assertTrue(rows.toString(), rows.indexOf("产品知识专项测试") >= 0
                && rows.indexOf("产品知识专项测试") < rows.indexOf("展厅接待流程")
                && rows.indexOf("展厅接待流程") < rows.indexOf("新车型产品知识"));

        Intent course = tap(history, "展厅接待流程");
        assertEquals(Courseware_detailActivity.class.getName(), course.getComponent().getClassName());
        // The courseware row passes its id in the id extra.
        assertEquals("2", course.getStringExtra("id"));
        Courseware_detailActivity detail = Robolectric.buildActivity(Courseware_detailActivity.class, course).setup().get();
        assertEquals("学习轨迹", text(detail, R.id.titlename));

        Intent test = tap(history, "产品知识专项测试");
        assertEquals(TestresultActivity.class.getName(), test.getComponent().getClassName());
        // A test row opens its result directly, carrying both paperid and scoreid.
        assertEquals("1", test.getStringExtra("paperid"));
        assertEquals("1", test.getStringExtra("scoreid"));
        TestresultActivity result = Robolectric.buildActivity(TestresultActivity.class, test).setup().get();
        TestServer.await(() -> "产品知识专项测试".equals(text(result, R.id.paperName)));
    }

    @Test
    public void aUserWithNoHistorySeesOnlyTheHeader() throws Exception {
        Study_historyActivity history = openHistory("hq");
        ListView list = history.findViewById(R.id.listView);
        // the list is emptied when the refresh starts and filled when its answer comes
        AtomicInteger changes = new AtomicInteger();
        // The rows are empty both before and after this refresh, so waiting on the rows alone
        // would pass at once; counting the two changes shows the refresh has finished.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes.incrementAndGet();
            }
        });
        // A pull down starts the refresh that the observer watches.
        TestServer.pull(history.findViewById(R.id.refreshLayout), false);
        TestServer.await(() -> changes.get() == 2);
        assertEquals("新车型产品知识", text(history, R.id.calssname));
        // Nothing is listed below the header.
        assertEquals(new ArrayList<String>(), rows(list));
    }

    @Test
    public void aTestTakenOffShowsWhyAndDoesNotOpen() throws Exception {
        JsonObject paper = TestServer.start().find("specialTests", "id", "1");
        paper.addProperty("state", "0");
        try {
            Study_historyActivity history = openHistory("region");
            // A test that was taken off starts no screen, so tap returns null.
            assertNull(tap(history, "产品知识专项测试"));
            assertEquals("该测试已下架，无法查看详情", ShadowToast.getTextOfLatestToast());
        } finally {
            paper.addProperty("state", "1");
        }
    }
}
