/*
 * Sets the title, wires the back view and embeds the list fragment through its own child fragment
 * manager.
 */
package com.brivotro.train.ui.specialtest_list.view;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivotro.train.R;
import com.brivotro.train.fragment.BaseFragment;
import com.brivotro.train.ui.specialtest_intolist.view.Specialtest_intolistFragment;
import com.brivotro.train.ui.specialtest_list.presenter.Specialtest_list_Presenter;

/**
 * Overlay pushed by MainActivity (jumpSpecialtest_list, the home special-test tile): a title bar
 * with back, and a child Specialtest_intolistFragment holding the special-test / group-test list.
 */
public class Specialtest_listFragment extends BaseFragment implements Specialtest_list_View, View.OnClickListener {

    private View view = null;
    private Specialtest_list_Object specialtest_list_Object = null;
    private Specialtest_list_Presenter specialtest_list_Presenter = null;
    private Fragment fragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because a Fragment returns its view instead of adding it to
        // the container.
        view = inflater.inflate(R.layout.fragment_specialtest_list, container, false);
        specialtest_list_Object = new Specialtest_list_Object(view);
        specialtest_list_Presenter = new Specialtest_list_Presenter(this);

        specialtest_list_Object._title_titlename.setText("专项测试");
        specialtest_list_Object._title_back.setOnClickListener(this);

        // Each onCreateView makes a new list fragment, and replace drops any fragment already in
        // fragmentlayout, so the list starts fresh whenever the view is recreated.
        fragment = new Specialtest_intolistFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragmentlayout, fragment);
        // commit is asynchronous, so the child appears only once the transaction runs, after this
        // method returns.
        fragmentTransaction.commit();
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled; popping the back stack of the fragment manager that holds
        // this fragment removes the overlay if it was added to that stack.
        if (v.getId() == R.id.back) {
            getFragmentManager().popBackStack();
        }
    }
}
