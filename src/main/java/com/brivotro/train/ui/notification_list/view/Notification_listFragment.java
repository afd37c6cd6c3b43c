/*
 * Fragment that inflates the notification list layout, wires a view holder and a presenter to it,
 * and embeds a child fragment into the layout's frame container.
 */
package com.brivotro.train.ui.notification_list.view;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivotro.train.R;
import com.brivotro.train.base.ForResultFragment;
import com.brivotro.train.fragment.BaseFragment;
import com.brivotro.train.ui.notification_intolist.view.Notification_intolistFragment;
import com.brivotro.train.ui.notification_list.presenter.Notification_list_Presenter;

import java.util.Map;

public class Notification_listFragment extends BaseFragment implements Notification_list_View,View.OnClickListener,ForResultFragment {

    private View     view=null;
    private Notification_list_Object    notification_list_Object=null;
    private Notification_list_Presenter notification_list_Presenter=null;

    private Fragment fragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view=inflater.inflate(R.layout.activity_notification_list, container, false);
        // The holder looks up widgets in the freshly inflated view, so it must follow the inflate
        // call.
        notification_list_Object=new Notification_list_Object(view);
        notification_list_Presenter=new Notification_list_Presenter(Notification_listFragment.this);



        // The child is handed this fragment as its host and is added through the child fragment
        // manager, so its lifecycle is tied to this fragment.
        fragment=new Notification_intolistFragment(Notification_listFragment .this);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragmentlayout, fragment);
        // The transaction is committed without being added to the back stack, so back navigation
        // does not remove the child.
        fragmentTransaction.commit();

        return view;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Pops whatever transaction is on top of the parent fragment manager's back stack.
     */
    public void back() {
        getFragmentManager().popBackStack();
    }

    /**
     * Result data delivered here is ignored.
     */
    @Override
    public void activityForResult(Map<String, String> data) {

    }
}
