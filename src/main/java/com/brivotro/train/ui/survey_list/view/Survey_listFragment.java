/*
 * Hosts the survey list. It sets the title, embeds a Survey_intolistFragment in fragmentlayout,
 * and turns taps on the release-time, status and participation headers into refreshFragment calls
 * on that child with time, status and isjoin codes. The time header toggles between codes "2" and
 * "1" and swaps its arrow image. The other two headers open a bottom wheel dialog, whose chosen
 * label is written into the header text and mapped to a code. Each call sets one filter and sends
 * the other two as empty, so picking one filter drops the others from the request.
 */
package com.brivotro.train.ui.survey_list.view;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.fragment.BaseFragment;
import com.brivotro.train.ui.survey_intolist.view.Survey_intolistFragment;
import com.brivotro.train.ui.survey_list.presenter.Survey_list_Presenter;
import com.brivotro.train.util.DateWheel;

import java.util.ArrayList;
import java.util.List;

import rd.uikit.RDFullDialog;
import rd.uikit.ios.wheel.RDWheel;

public class Survey_listFragment extends BaseFragment implements Survey_list_View, View.OnClickListener {

    private Survey_list_Object survey_list_Object = null;
    private Survey_list_Presenter survey_list_Presenter = null;
    private View view = null;
    private Fragment fragment;
    private WindowManager win;
    private DateWheel dateWheel;
    /**
     * The time header's current state, "down" or "up". It starts as "down" to match the initial
     * jiangxu arrow and the child's default time code "1".
     */
    private String timetype = "down";
    private ImageView release_time_arrow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_survey_list, container, false);
        survey_list_Object = new Survey_list_Object(view);
        survey_list_Presenter = new Survey_list_Presenter(this);

        survey_list_Object._title_titlename.setText("在线调研");

        // The arrow is looked up directly from the root view rather than through
        // survey_list_Object.
        release_time_arrow = (ImageView) view.findViewById(R.id.release_time_arrow);
        release_time_arrow.setImageResource(R.mipmap.jiangxu);

        // The child is kept in a plain Fragment field and cast back on every filter change. The
        // replace transaction is committed without being added to the back stack.
        fragment = new Survey_intolistFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragmentlayout, fragment);
        fragmentTransaction.commit();

        // The back button and the three headers all route to onClick below, which dispatches on
        // view id.
        survey_list_Object._title_back.setOnClickListener(this);
        survey_list_Object.release_time.setOnClickListener(this);
        survey_list_Object.research_status.setOnClickListener(this);
        survey_list_Object.isjoin.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The option lists are rebuilt on every click: list feeds the status wheel and list1 the
        // participation wheel. Their labels must match the strings compared in showTextWheel, or a
        // choice only changes the header text.
        List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("不限");
        list.add("未开始");
        list.add("已开始");
        list.add("已结束");
        List<String> list1 = new ArrayList<>();
        list1.add("全部");
        list1.add("已参加");
        list1.add("未参加");
        switch (v.getId()) {
            // R.id.back is the id of _title_back, which Survey_list_Object finds inside the title
            // bar.
            case R.id.back:
                getFragmentManager().popBackStack();
                break;
            case R.id.release_time:
                // Example: the first tap, with timetype "down", requests time "2" and shows the
                // shengxu arrow. The next tap sends "1" and restores jiangxu.
                if (timetype.equals("down")) {
                    ((Survey_intolistFragment) fragment).refreshFragment("2", "", "");
                    timetype = "up";
                    release_time_arrow.setImageResource(R.mipmap.shengxu);
                } else if (timetype.equals("up")) {
                    ((Survey_intolistFragment) fragment).refreshFragment("1", "", "");
                    timetype = "down";
                    release_time_arrow.setImageResource(R.mipmap.jiangxu);
                }
                break;
            case R.id.research_status:
                showTextWheel(list, survey_list_Object.statue, "调研状态");
                // Opening a wheel sets timetype to "up" before any choice is made, so the next
                // time tap sends "1". The arrow image is not changed here.
                timetype = "up";
                break;
            case R.id.isjoin:
                showTextWheel(list1, survey_list_Object.isjion, "是否已参加");
                timetype = "up";
                break;
        }
    }

    /**
     * Shows a full-width wheel picker at the bottom of the screen. Confirm writes the chosen label
     * into editText and maps it to a refresh of the child, while the cancel button only dismisses
     * the dialog.
     */
    public void showTextWheel(final List<String> list, final TextView editText, final String type) {
        final RDFullDialog dialog = new RDFullDialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.rl_view_wheel, null);
        final RDWheel RLWheel = (RDWheel) view.findViewById(R.id.wheel);
        RLWheel.setItems(list);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        RelativeLayout cancelButton = (RelativeLayout) view.findViewById(R.id.relative_cancel);
        RelativeLayout doneButton = (RelativeLayout) view.findViewById(R.id.relative_certain);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The header text is set from the wheel before the matching refresh is issued.
                editText.setText(RLWheel.getSeletedItem().toString());
                // type selects the mapping. Under the status title, 全部 clears all filters, and 不限,
                // 未开始, 已开始 and 已结束 send status codes "4", "1", "2" and "3". Any other type is
                // treated as the participation wheel.
                if (type == "调研状态") {
                    /*全部,不限,未开始,已开始,已结束*/
                    if (RLWheel.getSeletedItem().toString().equals("全部")) {
                        ((Survey_intolistFragment) fragment).refreshFragment("", "", "");
                    }
                    if (RLWheel.getSeletedItem().toString().equals("不限")) {
                        ((Survey_intolistFragment) fragment).refreshFragment("", "4", "");
                    }
                    if (RLWheel.getSeletedItem().toString().equals("未开始")) {
                        ((Survey_intolistFragment) fragment).refreshFragment("", "1", "");
                    }
                    if (RLWheel.getSeletedItem().toString().equals("已开始")) {
                        ((Survey_intolistFragment) fragment).refreshFragment("", "2", "");
                    }
                    if (RLWheel.getSeletedItem().toString().equals("已结束")) {
                        ((Survey_intolistFragment) fragment).refreshFragment("", "3", "");
                    }

                } else {
                    // For participation, 全部 clears all filters, 已参加 sends isjoin "1" and 未参加 sends
                    // "2". Time and status are sent empty in each case.
                    if (RLWheel.getSeletedItem().toString().equals("全部")) {
                        ((Survey_intolistFragment) fragment).refreshFragment("", "","");
                    }
                    if (RLWheel.getSeletedItem().toString().equals("已参加")) {
                        ((Survey_intolistFragment) fragment).refreshFragment("", "","1");
                    }
                    if (RLWheel.getSeletedItem().toString().equals("未参加")) {
                        ((Survey_intolistFragment) fragment).refreshFragment("", "","2");
                    }
                }

            }
        });
        // The window attributes are changed after show(). The width is set to the display width
        // and the decor padding is removed, so the wheel spans the bottom edge of the screen.
        dialog.show();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
    }
}
