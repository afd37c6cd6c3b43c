/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Error page over the room (title, message, kind, whether to offer tech support); the stand-in
 * shows an empty view and keeps the texts in its arguments.
 */
package com.baijiayun.live.ui.error;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.live.ui.activity.LiveRoomRouterListener;

public class ErrorFragment extends Fragment {
    private LiveRoomRouterListener routerListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public static ErrorFragment newInstance(String title, String content, int type, boolean showTechSupport) {
        return newInstance(title, content, type, showTechSupport, true);
    }

    public static ErrorFragment newInstance(String title, String content, int type, boolean showTechSupport, boolean showReEnter) {
        ErrorFragment fragment = new ErrorFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putInt("type", type);
        args.putBoolean("showTechSupport", showTechSupport);
        args.putBoolean("showReEnter", showReEnter);
        fragment.setArguments(args);
        return fragment;
    }

    public static ErrorFragment newInstance(boolean showClose, int type, boolean showTechSupport, boolean showReEnter) {
        ErrorFragment fragment = newInstance(null, null, type, showTechSupport, showReEnter);
        fragment.getArguments().putBoolean("showClose", showClose);
        return fragment;
    }

    public void setRouterListener(LiveRoomRouterListener routerListener) {
        this.routerListener = routerListener;
    }
}
