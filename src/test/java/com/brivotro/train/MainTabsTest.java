/*
 * Checks MainActivity's sections and exits under Robolectric, after logging the dealer in. A tab
 * tap swaps the visible fragment, or starts an activity for the growWay and publicCourse tabs.
 * Taps sooner than NoDoubleClickUtils.CLICK_DELAY after the last accepted one are dropped, so the
 * helper sleeps first. shown() commits pending fragment transactions and reports which of the
 * three main sections is visible. The other tests cover a recreated screen, the two list overlays,
 * and the double back press that leaves.
 */
package com.brivotro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.brivotro.train.activity.GrowWayActivity;
import com.brivotro.train.activity.PublicCourseActivity;
import com.brivotro.train.ui.home.view.HomeFragment;
import com.brivotro.train.ui.interaction.view.InteractionFragment;
import com.brivotro.train.ui.main.view.MainActivity;
import com.brivotro.train.ui.personal_center.view.Personal_centerFragment;
import com.brivotro.train.ui.specialtest_list.view.Specialtest_listFragment;
import com.brivotro.train.ui.survey_list.view.Survey_listFragment;
import com.brivotro.train.util.NoDoubleClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J2: the five sections of MainActivity, its overlays and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        // Each test starts as the dealer. Most use this activity, though the recreate test builds
        // its own.
        TestServer.logIn("dealer");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Class<?> shown() {
        // Runs pending main-looper work so fragment transactions have committed before visibility
        // is read.
        ShadowLooper.idleMainLooper();
        // Only the three main sections are checked. With none visible, such as while an overlay is
        // shown, the result is null.
        for (Fragment f : new Fragment[] {find(HomeFragment.class), find(InteractionFragment.class), find(Personal_centerFragment.class)}) {
            if (f != null && f.isVisible()) {
                return f.getClass();
            }
        }
        return null;
    }

    private Fragment find(Class<?> type) {
        // Returns the first fragment of the type in the manager, or null, whether visible or not.
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /** A tab tapped within a second of the last accepted tap is dropped, so wait that out first. */
    private void tap(int tab) throws InterruptedException {
        // Sleeps real time one millisecond past CLICK_DELAY, so the tap is never inside the drop
        // window.
        Thread.sleep(NoDoubleClickUtils.CLICK_DELAY + 1);
        main.findViewById(tab).performClick();
    }

    /** Waits until the home section has shown its courses, news and question. */
    private void homeLoaded() throws Exception {
        TestServer.await(() -> ((ViewGroup) main.findViewById(R.id.courseLinearLayout)).getChildCount() > 0
                && ((ViewGroup) main.findViewById(R.id.newsLinearLayout)).getChildCount() > 0
                && ((ViewGroup) main.findViewById(R.id.interactionLayout)).getChildCount() > 0);
    }

    @Test
    public void aRecreatedScreenHoldsEachSectionOnce() throws Exception {
        // The controller is kept so the same activity can be recreated below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        homeLoaded();
        tap(R.id.my);
        // Lets the personal-centre requests finish before the recreate, so none land on the
        // destroyed screen.
        TestServer.settle();
        controller.recreate();
        main = controller.get();
        homeLoaded();
        assertEquals(HomeFragment.class, shown());
        // Counts every HomeFragment the manager holds: a recreate that adds one beside the
        // restored one gives 2.
        int homes = 0;
        for (Fragment f : main.getFragmentManager().getFragments()) {
            homes += f instanceof HomeFragment ? 1 : 0;
        }
        assertEquals(1, homes);
        tap(R.id.my);
        assertEquals(Personal_centerFragment.class, shown());
    }

    @Test
    public void tabsSwapFragmentsOrOpenTheirScreens() throws Exception {
        assertEquals(HomeFragment.class, shown());
        tap(R.id.wonderfulInteraction);
        assertEquals(InteractionFragment.class, shown());
        tap(R.id.my);
        assertEquals(Personal_centerFragment.class, shown());
        // Sent without the sleep, so it falls in the drop window and the section does not change.
        main.findViewById(R.id.home).performClick();
        assertEquals("a second tap within a second is dropped", Personal_centerFragment.class, shown());
        tap(R.id.home);
        assertEquals(HomeFragment.class, shown());

        tap(R.id.growWay);
        assertEquals(PublicCourseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(R.id.publicCourse);
        assertEquals(GrowWayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void overlaysShowTheirLists() {
        // The overlays are opened by calling the activity directly, not through a view.
        main.jumpSpecialtest_list();
        ShadowLooper.idleMainLooper();
        assertTrue(find(Specialtest_listFragment.class).isVisible());
        main.jumpSurvey();
        ShadowLooper.idleMainLooper();
        assertTrue(find(Survey_listFragment.class).isVisible());
    }

    private void back() {
        // A full press: both the down and the up event for back are sent.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backTwiceWithinThreeSecondsLeaves() {
        // Clearing the stored time of the last back press makes the first press here a first
        // press, whatever an earlier test left.
        MainActivity.currentTime = 0;
        back();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出奥迪e训", ShadowToast.getTextOfLatestToast());
        back();
        assertTrue(main.isFinishing());
    }
}
