/*
 * Shows a share prompt with a close control and an open control. Both dismiss the dialog, and only
 * the open control then calls the optional OnShareListener. Each constructor keeps the context in
 * mContext alongside the Dialog superclass.
 */
package com.brivotro.train.douyin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivotro.train.R;

public class ShareVideoDialog extends Dialog {

    private Context mContext;

    private OnShareListener onShareListener;
    public ShareVideoDialog(@NonNull Context context) {
        super(context);
        mContext  = context;
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    public ShareVideoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext  = context;
    }

    protected ShareVideoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext  = context;
    }

    private ImageView closeButton;
    /**
     * Public, but only assigned in onCreate, which the Dialog runs when it is first shown, so it
     * is null before that.
     */
    public LinearLayout openButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_sharevideo_dialog);
        closeButton = (ImageView) findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        openButton = (LinearLayout) findViewById(R.id.openButton);
        // The dialog is dismissed before go runs, so whatever go opens is not covered by it. With
        // no listener set, a tap only closes the dialog.
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(onShareListener!=null){
                    onShareListener.go();
                }
            }
        });
    }

    /**
     * Single callback fired when the open control is tapped.
     */
    public static interface OnShareListener{
        public void go();

    }
}
