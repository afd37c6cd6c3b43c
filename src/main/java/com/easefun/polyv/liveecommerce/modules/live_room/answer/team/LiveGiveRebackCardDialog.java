/*
 * Confirmation dialog for giving a reback card: a tap on the sure text calls the registered
 * sureOnClickListener, if there is one. The dialog does not dismiss itself on that tap, so the
 * listener decides what happens next.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.answer.team;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.easefun.polyv.liveecommerce.R;
import com.easefun.polyv.liveecommerce.modules.live_room.base.BaseLiveDialog;

public class LiveGiveRebackCardDialog extends BaseLiveDialog {
    private TextView sure;
    private Context mContext;
    private sureOnClickListener sureOnClickListener;

    public LiveGiveRebackCardDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_give_reback_card;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // sure is bound in initView; if this ran first, the call would hit a null field.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time, so the listener can be set after the dialog is shown; with
                // none set, the tap does nothing.
                if(sureOnClickListener!=null){
                    sureOnClickListener.sureOnClick();
                }
            }
        });
    }

    @Override
    protected void initView() {
        sure = (TextView)findViewById(R.id.sure);
    }


    public void setSureOnClickListener(LiveGiveRebackCardDialog.sureOnClickListener sureOnClickListener) {
        this.sureOnClickListener = sureOnClickListener;
    }

    public LiveGiveRebackCardDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public interface sureOnClickListener{
        void sureOnClick();
    }
}
