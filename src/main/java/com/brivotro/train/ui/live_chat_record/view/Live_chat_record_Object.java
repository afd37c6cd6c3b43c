/*
 * Looks up the chat-record layout's views once from a root view and exposes them as public fields
 * for the activity.
 */
package com.brivotro.train.ui.live_chat_record.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotro.train.R;

public class Live_chat_record_Object {
    //==============================================================================================
    public LinearLayout                             activity_live_room_container = null;
    public FrameLayout liveRoomView  = null;
    public TextView titlename  = null;
    //==============================================================================================
    
    //==============================================================================================
    public Live_chat_record_Object(View view){
        // findViewById returns null for an id that is not in the given tree, so each field stays
        // null if the layout lacks that view.
        this.activity_live_room_container =   view.findViewById(R.id.activity_live_room_container);
        this.liveRoomView = view.findViewById(R.id.liveRoomView);
        // titlename is searched only inside the title view; if R.id.title is absent, the chained
        // call throws a NullPointerException.
        this.titlename  =   view.findViewById(R.id.title).findViewById(R.id.titlename);
    }
    //==============================================================================================
}
