package com.brivotro.train.ui.information_list.view;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivotro.train.R;
import com.brivotro.train.fragment.BaseFragment;
import com.brivotro.train.ui.information_intolist.view.Information_intolistFragment;
import com.brivotro.train.ui.information_list.presenter.Information_list_Presenter;

/**
 * 资讯列表 - overlay pushed from the home "全部" news link. It only hosts
 * Information_intolistFragment, whose header carries the back button and calls back().
 */
public class Information_listFragment extends BaseFragment implements Information_list_View {

    private View view = null;
    private Information_list_Object information_list_Object = null;
    private Information_list_Presenter information_list_Presenter = null;
    private Fragment fragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_information_list, container, false);
        information_list_Object = new Information_list_Object(view);
        information_list_Presenter = new Information_list_Presenter(this);

        // The child receives this fragment so its header can call back().
        fragment = new Information_intolistFragment(Information_listFragment.this);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // add keeps any fragment already in R.id.fragmentlayout instead of removing it.
        fragmentTransaction.add(R.id.fragmentlayout, fragment);
        fragmentTransaction.commit();
        return view;
    }

    /**
     * Called by the child's back button; pops this overlay off MainActivity's back stack (the
     * child's own popBackStack only reaches this fragment's child manager).
     */
    public void back() {
        // This is the parent manager's back stack, so the overlay and its child close together.
        getFragmentManager().popBackStack();
    }
}
