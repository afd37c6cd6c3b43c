/*
 * Caches the widgets of one chat row, so each inflated view is searched once and the holder is
 * kept in its tag. The fields come in pairs: the plain ones fill the layout for other people's
 * messages, and the "my" ones fill the layout for the current user.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.adapter.live_record_itemAdapter.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easefun.polyv.liveecommerce.R;

public class Live_record_item_Object {
    public TextView name = null;
    public TextView content = null;
    public TextView time = null;
    public TextView companyName = null;
    public TextView othersImgText = null;
    /**
     * The adapter makes exactly one of these two containers visible for each row.
     */
    public RelativeLayout othersLayout = null;
    public RelativeLayout myLayout = null;
    public TextView myCompanyName = null;
    public TextView myName = null;
    public TextView myTime = null;
    public TextView myContent = null;
    public TextView myImgText = null;

    public Live_record_item_Object(View view) {
        //查找控件
        name = (TextView) view.findViewById(R.id.name);
        content = (TextView) view.findViewById(R.id.content);
        time = (TextView) view.findViewById(R.id.time);
        othersImgText = (TextView) view.findViewById(R.id.othersImgText);
        othersLayout = (RelativeLayout) view.findViewById(R.id.othersLayout);
        companyName = (TextView) view.findViewById(R.id.companyName);
        myLayout = (RelativeLayout) view.findViewById(R.id.myLayout);
        myCompanyName = (TextView) view.findViewById(R.id.myCompanyName);
        myName = (TextView) view.findViewById(R.id.myName);
        myTime = (TextView) view.findViewById(R.id.myTime);
        myContent = (TextView) view.findViewById(R.id.myContent);
        myImgText = (TextView) view.findViewById(R.id.myImgText);
    }
}
