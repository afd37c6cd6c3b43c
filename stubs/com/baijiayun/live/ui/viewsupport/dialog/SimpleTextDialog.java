/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * A plain dialog showing an error's message with one OK button; OK tells the listener, with the
 * link to open if the error carries one (the stand-in's errors carry none, so null).
 */
package com.baijiayun.live.ui.viewsupport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.livecore.context.LPError;

public class SimpleTextDialog extends Dialog {

    /** Told when OK is pressed; linkUrl is the page to open, or null. */
    public interface OnOkClickListener {
        void onOkClick(String linkUrl);
    }

    private OnOkClickListener onOkClickListener;

    public SimpleTextDialog(Context context, LPError error) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(context);
        message.setText(error == null ? null : error.getMessage());
        layout.addView(message);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOkClickListener != null) {
                    onOkClickListener.onOkClick(null);
                } else {
                    dismiss();
                }
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }

    public void setOnOkClickListener(OnOkClickListener listener) {
        this.onOkClickListener = listener;
    }
}
