/*
 * Holds the list fragment's ListView, found once by id in the inflated layout.
 */
package com.brivotro.train.ui.live_chat_record_list.view;

import android.view.View;
import android.widget.ListView;

import com.brivotro.train.R;

public class Live_chat_record_list_Object {
    //==============================================================================================
    public ListView listView  = null;
    //==============================================================================================
    
    //==============================================================================================
    public Live_chat_record_list_Object(View view){
        // This is null if the layout has no R.id.listView, and the fragment's initView would then
        // throw when it sets the item listener.
        this.listView =   view.findViewById(R.id.listView);
    }
    //==============================================================================================

}
