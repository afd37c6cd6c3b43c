/*
 * Shows a one-button alert whose text comes from the constructor and which closes when its button
 * is tapped. It fills in the BaseLiveDialog hooks: getLayoutId names the layout, initView finds
 * the message and button views, initData puts the message in place and initListener wires the
 * button.
 */
package com.brivotro.train.ui.live_room;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseLiveDialog;

public class LiveAlertDialog extends BaseLiveDialog {
    private TextView msgTextView;
    private TextView yesBtn;
    private String msg;

    public LiveAlertDialog(Context context, String msg) {
        super(context);
        // Only this constructor sets msg; with the other constructors it stays null when initData
        // shows it.
        this.msg = msg;
    }

    public LiveAlertDialog(@NonNull Context context) {
        super(context);
    }

    public LiveAlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LiveAlertDialog(@NonNull Context context, boolean cancelable,
                          @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    //============================================================================================//
    @Override
    protected void initView() {
        msgTextView = findViewById(R.id.msgTextView);
        yesBtn = findViewById(R.id.yesBtn);
    }

    @Override
    protected void initData() {
        // initView must have run first, since msgTextView is assigned there.
        msgTextView.setText(msg);
    }

    @Override
    protected void initListener() {
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_alert_dialog;
    }
}
