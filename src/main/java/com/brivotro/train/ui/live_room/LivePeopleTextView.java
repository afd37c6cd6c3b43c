package com.brivotro.train.ui.live_room;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.baijiayun.live.ui.base.BasePresenter;
import com.baijiayun.live.ui.base.BaseView;

/**
 * Text view of the live room that shows how many people are in the room. It is the view of the
 * live SDK's online-user presenter, which LiveRoomActivity binds to it.
 */
public class LivePeopleTextView extends AppCompatTextView implements BaseView {

    private BasePresenter presenter;

    /**
     * All three constructors only pass through to AppCompatTextView, so inflating from XML and
     * creating in code behave the same.
     */
    public LivePeopleTextView(Context context) {
        super(context);
    }

    public LivePeopleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePeopleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call replaces the earlier presenter; the view holds one at a time.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }
}
