/*
 * Holds references to the chat-record screen's views, looked up once from a root view so callers
 * use fields instead of repeated lookups.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.live_chat_record.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easefun.polyv.liveecommerce.R;

/**
 * object (视图对象)
 */
public class Live_chat_record_Object {

    public LinearLayout activity_live_room_container = null;
    public FrameLayout liveRoomView = null;
    public TextView titlename = null;

    public Live_chat_record_Object(View view) {
        this.activity_live_room_container = (LinearLayout)view.findViewById(R.id.activity_live_room_container);
        this.liveRoomView = (FrameLayout) view.findViewById(R.id.liveRoomView);
        // The title text is looked up inside the included title view, so the layout must nest
        // titlename under title.
        this.titlename = ((TextView) view.findViewById(R.id.title).findViewById(R.id.titlename));
    }
}
