/*
 * Shows a yes/no confirmation with a message from the caller and forwards each button press to its
 * own optional listener. The message given to the first constructor is written into msgText once,
 * in initView. The buttons are wired in initListener, which needs initView to have bound them
 * first. Neither click handler dismisses the dialog, so closing it is left to the listeners.
 */
package com.brivotro.train.ui.live_room.personalInfo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseLiveDialog;

public class LiveCreateTeamDialog extends BaseLiveDialog {

    private TextView yesBtn;
    private TextView noBtn;
    private Context mContext;
    private String msg;
    private TextView msgText;

    public interface onConfirmCreateTeamListener {
        void confirmCreateTeam();
    }

    public interface onCloseOnclickListener {
        void onClose();
    }

    /**
     * Both listeners are read when a button is clicked, so they can be set before or after the
     * dialog is shown; a button whose listener is unset does nothing.
     */
    private onConfirmCreateTeamListener onConfirmCreateTeamListener;
    private onCloseOnclickListener onCloseOnclickListener;

    public void setOnCloseOnclickListener(LiveCreateTeamDialog.onCloseOnclickListener onCloseOnclickListener) {
        this.onCloseOnclickListener = onCloseOnclickListener;
    }

    public void setOnConfirmCreateTeamListener(LiveCreateTeamDialog.onConfirmCreateTeamListener onConfirmCreateTeamListener) {
        this.onConfirmCreateTeamListener = onConfirmCreateTeamListener;
    }


    public LiveCreateTeamDialog(@NonNull Context context, String msg) {
        super(context);
        this.mContext = context;
        this.msg = msg;
    }

    /**
     * This constructor leaves msg null, and initView still passes that msg to msgText.
     */
    public LiveCreateTeamDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_create_team;
    }

    @Override
    protected void initView() {
        this.yesBtn = (TextView) findViewById(R.id.yesBtn);
        this.noBtn = (TextView) findViewById(R.id.noBtn);
        this.msgText = (TextView) findViewById(R.id.msgText);
        this.msgText.setText(msg);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        this.noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCloseOnclickListener != null) {
                    onCloseOnclickListener.onClose();
                }
            }
        });
        this.yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmCreateTeamListener != null) {
                    onConfirmCreateTeamListener.confirmCreateTeam();
                }
            }
        });
    }
}
