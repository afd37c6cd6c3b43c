/*
 * Wraps the fragment layout's ListView, looked up once so the fragment can set adapters and
 * listeners on it.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.live_chat_record_list.view;

import android.view.View;
import android.widget.ListView;

import com.easefun.polyv.liveecommerce.R;

/**
 * object (视图对象)
 */
public class Live_chat_record_list_Object {

    public ListView listView = null;

    public Live_chat_record_list_Object(View view) {
        this.listView = (ListView)view.findViewById(R.id.listView);
    }
}
