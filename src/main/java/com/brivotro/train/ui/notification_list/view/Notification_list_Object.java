/*
 * View holder that finds the frame container inside a given layout view; the fragment adds its
 * child fragment into that container.
 */
package com.brivotro.train.ui.notification_list.view;

import android.view.View;
import android.widget.FrameLayout;

import com.brivotro.train.R;

public class Notification_list_Object {


    public FrameLayout  fragmentlayout=null;


    public Notification_list_Object(View v) {
        fragmentlayout=(FrameLayout)v.findViewById(R.id.fragmentlayout);

    }



}
