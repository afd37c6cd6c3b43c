/*
 * Dialog with one sure button that forwards taps to an optional sureOnClickListener; the shown
 * code never dismisses the dialog on a tap.
 */
package com.brivotro.train.ui.live_room.answer.team;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseLiveDialog;

public class LiveGiveRebackCardDialog extends BaseLiveDialog {

    private Context mContext;

    private TextView sure;



    public LiveGiveRebackCardDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public LiveGiveRebackCardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void initData() {

    }

    /**
     * The interface and the field holding it share the lowercase name, so the setter qualifies the
     * type with the outer class.
     */
    public interface sureOnClickListener {
        void sureOnClick();
    }

    private sureOnClickListener sureOnClickListener;

    public void setSureOnClickListener(LiveGiveRebackCardDialog.sureOnClickListener sureOnClickListener) {
        this.sureOnClickListener = sureOnClickListener;
    }

    @Override
    protected void initView() {
        sure = (TextView) findViewById(R.id.sure);

    }

    @Override
    protected void initListener() {
        // Needs sure bound by initView first; the listener is read at click time, so it may be set
        // after showing, and without one a tap does nothing.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureOnClickListener != null) {
                    sureOnClickListener.sureOnClick();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_give_reback_card;
    }
}
