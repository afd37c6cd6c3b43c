/*
 * Base for full-screen live-room dialogs. onCreate sets the subclass layout, wires an optional
 * closeLayout, blocks cancel on outside touch, and then calls initView, initData and initListener
 * in that order. show does nothing over a finishing activity and stretches the window to the
 * screen. countCloseDown ticks once a second on a Handler, reports each tick to an optional
 * listener and finally hides or dismisses the dialog.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.easefun.polyv.liveecommerce.R;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.LiveActivityEntity;

import org.json.JSONObject;

public abstract class BaseLiveDialog extends Dialog {
    /**
     * show casts this to Activity, so each constructor has to be given an Activity context or show
     * throws ClassCastException.
     */
    public Context mContext;
    public LinearLayout closeLayout;

    private int timeClose;
    private Handler closeHandler = new Handler();
    private LiveDialogCountDownListener liveDialogCountDownListener;
    private LiveDialogListener liveDialogListener;
    private Runnable timeCloseRunnable;

    public BaseLiveDialog(Context context, JSONObject object, LiveActivityEntity entity) {
        super(context, R.style.live_dialog_style);
        mContext = context;
    }

    public BaseLiveDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected BaseLiveDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public BaseLiveDialog(Context context) {
        super(context, R.style.live_dialog_style);
        mContext = context;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // config runs before the subclass hooks, so a layout that contains closeLayout gets its
        // close handling before initView starts.
        config();
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initListener();
    }

    public void config(){
        closeLayout = (LinearLayout) findViewById(R.id.closeLayout);
        if (closeLayout != null){
            closeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener hears onClose, so the listener
                    // sees it already closed.
                    dismiss();
                    if (getLiveDialogListener() != null){
                        getLiveDialogListener().onClose();
                    }
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // The isShowing guard makes repeated calls from the close button, the countdown or
        // subclasses do nothing once the dialog is gone.
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        if (((Activity) mContext).isFinishing())
            return;
        super.show();
        // The size and gravity are set after super.show, and the decor view's padding is cleared
        // so the content reaches the screen edges.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);
    }

    /**
     * 倒计时
     *
     * @param timeClose
     * @param isHide    true hide, false dismiss
     */
    public void countCloseDown(int timeClose, final boolean isHide) {
        // A new call cancels any pending tick and restarts the count. With countCloseDown(5,
        // false), onChange receives 4, 3, 2 and 1 on the first four seconds, and at the fifth
        // second onFinished(false) runs and then dismiss.
        this.timeClose = timeClose;
        if (timeCloseRunnable != null) {
            closeHandler.removeCallbacks(timeCloseRunnable);
        }
        timeCloseRunnable = new Runnable() {
            @Override
            public void run() {
                BaseLiveDialog.this.timeClose--;
                // Using <= rather than == means a start value of 0 or less still finishes on the
                // first tick, one second later.
                if (BaseLiveDialog.this.timeClose <= 0) {
                    if (liveDialogCountDownListener != null) {
                        liveDialogCountDownListener.onFinished(isHide);
                    }
                    if (isHide) {
                        hide();
                    } else {
                        dismiss();
                    }
                } else {
                    if (liveDialogCountDownListener != null) {
                        liveDialogCountDownListener.onChange(BaseLiveDialog.this.timeClose);
                    }
                    // The tick posts itself again through the field, so removeCallbacks in a later
                    // countCloseDown call reaches whichever tick is waiting.
                    closeHandler.postDelayed(timeCloseRunnable, 1000);
                }
            }
        };
        closeHandler.postDelayed(timeCloseRunnable, 1000);
    }

    public LiveDialogCountDownListener getLiveDialogCountDownListener() {
        return liveDialogCountDownListener;
    }

    public void setLiveDialogCountDownListener(LiveDialogCountDownListener liveDialogCountDownListener) {
        this.liveDialogCountDownListener = liveDialogCountDownListener;
    }

    public LiveDialogListener getLiveDialogListener() {
        return liveDialogListener;
    }

    public void setLiveDialogListener(LiveDialogListener liveDialogListener) {
        this.liveDialogListener = liveDialogListener;
    }

    public interface LiveDialogCountDownListener {
        void onFinished(boolean isHide);

        void onChange(int timeClose);
    }
    public interface LiveDialogListener {
        void onClose();
    }
}
