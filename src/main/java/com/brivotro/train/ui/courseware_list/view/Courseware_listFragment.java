/*
 * Hosts the latest-courseware list inside a screen with its own title bar. onCreateView sets the
 * title, registers the back button and places a new Courseware_intolistFragment in the
 * fragmentlayout container through the child fragment manager. Back pops the back stack of the
 * manager that holds this fragment.
 */
package com.brivotro.train.ui.courseware_list.view;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivotro.train.R;
import com.brivotro.train.fragment.BaseFragment;
import com.brivotro.train.ui.courseware_intolist.view.Courseware_intolistFragment;
import com.brivotro.train.ui.courseware_list.presenter.Courseware_list_Presenter;

/**
 * 云课堂课件列表 - overlay pushed from the home "全部" courseware link: a title bar with back and a
 * child Courseware_intolistFragment holding the paged latest-courseware list.
 */
public class Courseware_listFragment extends BaseFragment implements Courseware_list_View, View.OnClickListener {

    private View view = null;
    private Courseware_list_Object courseware_list_Object = null;
    private Courseware_list_Presenter courseware_list_Presenter = null;
    private Fragment fragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_courseware_list, container, false);
        courseware_list_Object = new Courseware_list_Object(view);
        courseware_list_Presenter = new Courseware_list_Presenter(this);

        courseware_list_Object._title_titlename.setText("最新课件");
        courseware_list_Object._title_back.setOnClickListener(this);

        fragment = new Courseware_intolistFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // replace removes whatever the container already holds before adding the list.
        fragmentTransaction.replace(R.id.fragmentlayout, fragment);
        fragmentTransaction.commit();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            // getFragmentManager is the manager that added this fragment, so the pop removes this
            // screen rather than its child list.
            getFragmentManager().popBackStack();
        }
    }
}
