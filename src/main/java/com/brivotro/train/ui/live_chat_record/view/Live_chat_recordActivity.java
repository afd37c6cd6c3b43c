/*
 * Shows the chat-record screen. It inflates the layout, wraps its views in a holder, sets the
 * title and hosts a list fragment in the liveRoomView container. The room id and join code arrive
 * as intent extras and are handed to the fragment as arguments, which the fragment reads each time
 * it loads. The presenter is created with the activity as its view.
 */
package com.brivotro.train.ui.live_chat_record.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brivotro.train.R;
import com.brivotro.train.ui.live_chat_record.presenter.Live_chat_record_Presenter;
import com.brivotro.train.ui.live_chat_record_list.view.Live_chat_record_listFragment;

public class Live_chat_recordActivity extends Activity implements Live_chat_record_View ,View.OnClickListener{
    //==============================================================================================
    private Live_chat_record_Object live_chat_record_Object     =   null;
    private Live_chat_record_Presenter live_chat_record_Presenter  =   null;
    //==============================================================================================

    //==============================================================================================
    private Live_chat_record_listFragment mLiveChatRecordListFragment;
    //==============================================================================================

    //==============================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_chat_record);
        // The holder looks its views up from the decor view, so it must be built after
        // setContentView, or its fields come back null.
        live_chat_record_Object     =   new Live_chat_record_Object(getWindow().getDecorView());
        live_chat_record_Presenter  =   new Live_chat_record_Presenter(this);
        live_chat_record_Object.titlename.setText("聊天记录");
        // A missing roomId extra reaches the fragment's arguments as null, and the fragment's
        // loadList then rejects it with a toast instead of sending a request.
        String idcode = getIntent().getStringExtra("joinCode");
        String roomId = getIntent().getStringExtra("roomId");
        mLiveChatRecordListFragment = new Live_chat_record_listFragment();
        mLiveChatRecordListFragment.setArguments(getIntent().getExtras());
        // commit() is asynchronous, so replacing the arguments on the next lines still lands
        // before the fragment is attached.
        // A restored screen already holds its list fragment, so a new one is added only on a fresh start.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.liveRoomView, mLiveChatRecordListFragment).commit();
        }
        // This bundle replaces the full extras set a few lines above, so the fragment's arguments
        // end up holding only joinCode and roomId.
        Bundle arguments = new Bundle();
        arguments.putString("joinCode", idcode);
        arguments.putString("roomId", roomId);
        mLiveChatRecordListFragment.setArguments(arguments);
    }
    //==============================================================================================

    @Override
    public void onClick(View view) {
        switch(view.getId()) {

        }
    }
}
