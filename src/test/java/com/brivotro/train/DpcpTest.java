/*
 * Checks the special-test list opened from the home picture: each row shows a test's title, state
 * and opening time, an open test starts Test_detailsActivity with the chosen test in a bundle, and
 * a closed or not yet open test is refused with a toast. Each test logs in as "dealer" on a
 * freshly started server and reaches the list through open, which waits for its two rows.
 */
package com.brivotro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.train.activity.DPCPActivity;
import com.brivotro.train.entity.SpecialTestEntity;
import com.brivotro.train.ui.main.view.MainActivity;
import com.brivotro.train.ui.test_details.view.Test_detailsActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.TrainServer;

/** J12: the home special-test picture img_specialTest opens DPCPActivity, the special tests the user may take. */
@RunWith(RobolectricTestRunner.class)
public class DpcpTest {
    /**
     * Its specialTests rows are edited in place by the refusal test.
     */
    private TrainServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.logIn("dealer");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the home picture and waits for the list. */
    private DPCPActivity open() throws Exception {
        // The tap only records the start, so the recorded intent is built into a real DPCPActivity
        // here.
        main.findViewById(R.id.img_specialTest).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DPCPActivity.class.getName(), intent.getComponent().getClassName());
        DPCPActivity dpcp = Robolectric.buildActivity(DPCPActivity.class, intent).setup().get();
        // The list loads asynchronously; both tests must be in before any row is read.
        TestServer.await(() -> list(dpcp).getCount() == 2);
        return dpcp;
    }

    private static ListView list(DPCPActivity dpcp) {
        return (ListView) dpcp.findViewById(R.id.listView);
    }

    private static String row(DPCPActivity dpcp, int position, int id) {
        // Each row is built fresh from the adapter with no view to recycle, so a row is read
        // whether on screen or not.
        View row = list(dpcp).getAdapter().getView(position, null, list(dpcp));
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheOpenSpecialTestsAndAnOpenOneOpensItsDetails() throws Exception {
        DPCPActivity dpcp = open();
        assertEquals("专项测试", ((TextView) dpcp.findViewById(R.id.titlename)).getText().toString());
        assertEquals("产品知识专项测试", row(dpcp, 0, R.id.title));
        assertEquals("进行中", row(dpcp, 0, R.id.state));
        assertEquals("开放时间: 2026-12-01 00:00", row(dpcp, 0, R.id.startime));
        assertEquals("销售流程专项测试", row(dpcp, 1, R.id.title));

        list(dpcp).performItemClick(null, 0, 0);
        Intent intent = shadowOf(dpcp).getNextStartedActivity();
        assertEquals(Test_detailsActivity.class.getName(), intent.getComponent().getClassName());
        // The chosen test travels as a serializable inside a bundle extra, both under the key
        // specialTestList.
        SpecialTestEntity test = (SpecialTestEntity) intent.getBundleExtra("specialTestList").getSerializable("specialTestList");
        assertEquals("产品知识专项测试", test.getName());
    }

    @Test
    public void closedAndNotYetOpenTestsAreRefused() throws Exception {
        // The server's JSON objects are changed directly: test 1 is closed with state 0 and test 2
        // moved to a later start; the finally puts both values back.
        JsonObject first = server.find("specialTests", "id", "1");
        JsonObject second = server.find("specialTests", "id", "2");
        String start = second.get("starttime").getAsString();
        first.addProperty("state", "0");
        second.addProperty("starttime", "2027-01-01 00:00");
        try {
            DPCPActivity dpcp = open();
            // newest start first
            assertEquals("未开始", row(dpcp, 0, R.id.state));
            assertEquals("已关闭", row(dpcp, 1, R.id.state));
            // Tapping either refused row only shows its toast, and no activity is started for
            // either.
            list(dpcp).performItemClick(null, 0, 0);
            assertEquals("测试还未开始", ShadowToast.getTextOfLatestToast());
            list(dpcp).performItemClick(null, 1, 1);
            assertEquals("测试已经结束", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(dpcp).getNextStartedActivity());
        } finally {
            first.addProperty("state", "1");
            second.addProperty("starttime", start);
        }
    }
}
