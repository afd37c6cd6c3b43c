/*
 * Base for full-screen dialogs. onCreate sets the subclass layout, wires an optional close button,
 * turns off cancel on outside touch, then calls initView, initData and initListener in that order.
 * show() does nothing if the owning Activity is finishing and otherwise stretches the window to
 * fill the screen. countCloseDown runs a once-per-second countdown on a Handler, reports each
 * remaining second to a listener, and finally hides or dismisses the dialog.
 */
package com.brivotro.train.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.brivotro.train.R;

public abstract class BaseLiveDialog extends Dialog {
    public Context mContext;
    public LinearLayout closeLayout;

    /**
     * The context must be an Activity, because show casts it to one.
     */
    public BaseLiveDialog(@NonNull Context context) {
        super(context, R.style.live_dialog_style);
        this.mContext = context;
    }

    public BaseLiveDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;

    }

    protected BaseLiveDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first so that config can find closeLayout inside it.
        setContentView(getLayoutId());
        config();
        setCanceledOnTouchOutside(false);
        // The subclass hooks run after config, so initListener may replace the close button's
        // listener.
        initView();
        initData();
        initListener();

    }

    // 关闭回调
    public interface LiveDialogListener {
        void onClose();
    }

    private LiveDialogListener liveDialogListener;

    public LiveDialogListener getLiveDialogListener() {
        return liveDialogListener;
    }

    public void setLiveDialogListener(LiveDialogListener liveDialogListener) {
        this.liveDialogListener = liveDialogListener;
    }

    // 倒计时回调
    public interface LiveDialogCountDownListener {
        void onChange(int seconds);

        void onFinished(boolean isHide);

    }

    private LiveDialogCountDownListener liveDialogCountDownListener;

    public LiveDialogCountDownListener getLiveDialogCountDownListener() {
        return liveDialogCountDownListener;
    }

    public void setLiveDialogCountDownListener(LiveDialogCountDownListener liveDialogCountDownListener) {
        this.liveDialogCountDownListener = liveDialogCountDownListener;
    }

    public void config() {
        closeLayout = (LinearLayout) findViewById(R.id.closeLayout);
        // A layout without a closeLayout view just gets no close button.
        if (null != closeLayout) {
            closeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss is called before onClose, so the listener runs after the close was
                    // requested.
                    dismiss();
                    if (getLiveDialogListener() != null) {
                        getLiveDialogListener().onClose();
                    }
                }
            });
        }
    }


    @Override
    public void show() {
        // A non-Activity context makes this cast throw ClassCastException.
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        super.show();
        // These changes come after super.show, so the MATCH_PARENT size and zero decor padding
        // apply to the window that is now shown.
        WindowManager.LayoutParams window = getWindow().getAttributes();
        window.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.gravity = Gravity.CENTER;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(window);

    }

    private int timeClose;
    /**
     * Created along with the dialog, so it posts to the Looper of the thread that built it.
     */
    private Handler closeHandler = new Handler();
    private Runnable timeCloseRunnable;

    /**
     * Example with closeTime 3: after 1s onChange(2), after 2s onChange(1), after 3s onFinished
     * and then hide or dismiss. A closeTime of 0 or less finishes at the first tick, one second
     * after the call.
     */
    public void countCloseDown(int closeTime, final boolean onlyHide) {

        this.timeClose = closeTime;
        // Cancels a countdown still pending, so a second call restarts the count instead of
        // running two ticks on the shared counter.
        if (timeCloseRunnable != null) {
            closeHandler.removeCallbacks(timeCloseRunnable);
        }
        timeCloseRunnable = new Runnable() {
            @Override
            public void run() {
                timeClose--;
                if (timeClose <= 0) {
                    if (liveDialogCountDownListener != null) {
                        liveDialogCountDownListener.onFinished(onlyHide);
                    }
                    // hide keeps the dialog so it can be shown again, while dismiss closes it.
                    if (onlyHide) {
                        hide();
                    } else {
                        dismiss();
                    }
                } else {
                    if (liveDialogCountDownListener != null) {
                        liveDialogCountDownListener.onChange(timeClose);
                    }
                    // The runnable posts itself again, one tick per second, until the counter
                    // reaches zero.
                    closeHandler.postDelayed(timeCloseRunnable, 1000);

                }
            }
        };

        closeHandler.postDelayed(timeCloseRunnable, 1000);
    }

    @Override
    public void dismiss() {
        // Skipping the call when not showing lets the close button and the countdown both call
        // dismiss.
        if (isShowing())
            super.dismiss();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();
}
