/*
 * Holds the child views of one question row. QuestionAdapter builds it once per inflated row and
 * keeps it as that row's tag, so recycled rows skip the id lookups.
 */
package com.brivotro.train.adapter.questionAdapter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivotro.train.R;

import pl.droidsonroids.gif.GifImageView;

import rd.uikit.RDCircularImage;

public class Question_Object {
    /**
     * -1 until the adapter sets it to the position the row was first inflated for.
     */
    public int id = -1;
    public RDCircularImage ask_user_image = null;
    public TextView ask_name = null;
    public TextView ask_time = null;
    public TextView ask_content = null;
    public ImageView image = null;
    public ImageView ask_image = null;
    public TextView ask_num = null;
    public TextView ask_type = null;
    public TextView same_ask_num = null;
    public GifImageView GIFimage = null;

    /**
     * Each lookup searches the hierarchy under v. A field stays null if adapter_question has no
     * view with that id.
     */
    public Question_Object(View v) {
        ask_user_image = v.findViewById(R.id.ask_user_image);
        ask_name = v.findViewById(R.id.ask_name);
        ask_time = v.findViewById(R.id.ask_time);
        ask_content = v.findViewById(R.id.ask_content);
        image = v.findViewById(R.id.image);
        ask_image = v.findViewById(R.id.ask_image);
        ask_num = v.findViewById(R.id.ask_num);
        ask_type = v.findViewById(R.id.ask_type);
        same_ask_num = v.findViewById(R.id.same_ask_num);
        // GIF pictures go to this view and other pictures go to image; the adapter shows only one
        // of them at a time.
        GIFimage = v.findViewById(R.id.GIFimage);
    }
}
