package com.brivotro.train;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivotro.train.ui.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host part of the start command (README): starts the server stand-in, runs APP and the launcher,
 * the login screen, under Robolectric, and prints what the screen shows. Not a test: surefire runs it only
 * when asked for by name (-Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        System.out.println("Server stand-in at " + TestServer.start().address());
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs what setup posted to the paused main looper, so the printout shows the screen after
        // it.
        ShadowLooper.idleMainLooper();
        System.out.println("Screen: " + login.getClass().getName());
        print(login.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is left out with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view without an id has no resource entry to look up.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
