/*
 * Hosts the chat-record screen: onCreate inflates the layout, wraps its views in a holder, sets
 * the title and adds the chat list fragment into the liveRoomView frame. The launching Intent's
 * joinCode, roomId and activityId extras are copied into a new Bundle that becomes the fragment's
 * arguments, which the fragment reads when it loads its list.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.live_chat_record.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.easefun.polyv.liveecommerce.R;
import com.easefun.polyv.liveecommerce.modules.live_room.live_chat_record.presenter.Live_chat_record_Presenter;
import com.easefun.polyv.liveecommerce.modules.live_room.live_chat_record_list.view.Live_chat_record_listFragment;

/**
 * View
 */
public class Live_chat_recordActivity extends Activity implements Live_chat_record_View, View.OnClickListener {

    private Live_chat_record_Object live_chat_record_Object = null;
    private Live_chat_record_Presenter live_chat_record_Presenter = null;
    private Live_chat_record_listFragment mLiveChatRecordListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_chat_record);

        // The holder looks views up in the decor view, so it must come after setContentView or
        // every lookup finds nothing.
        live_chat_record_Object = new Live_chat_record_Object(getWindow().getDecorView());
        live_chat_record_Presenter = new Live_chat_record_Presenter(this);

        live_chat_record_Object.titlename.setText("聊天记录");
        String roomId = getIntent().getStringExtra("joinCode");
        String roomId2 = getIntent().getStringExtra("roomId");
        String activityId = getIntent().getStringExtra("activityId");

        mLiveChatRecordListFragment = new Live_chat_record_listFragment();
        mLiveChatRecordListFragment.setArguments(getIntent().getExtras());
        getFragmentManager().beginTransaction()
                .add(R.id.liveRoomView, mLiveChatRecordListFragment)
                .commit();

        Bundle bundle = new Bundle();
        bundle.putString("joinCode",roomId);
        bundle.putString("roomId",roomId2);
        bundle.putString("activityId",activityId);
        // This replaces the full extras bundle set above, so the fragment sees only these three
        // keys; a missing extra is stored as a null value.
        mLiveChatRecordListFragment.setArguments(bundle);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }
}
