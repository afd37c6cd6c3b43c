/*
 * Runs a four-tab screen in which one tab shows the sell process page and the other three show
 * Kc_listFragment lists built with different labels. A tab click moves the visible underline and
 * calls showFragment, which uses the child fragment manager to hide the page on screen and show
 * the chosen one, adding it to R.id.fragmentlayout the first time. The pages are created once in
 * onCreateView and are only hidden, never removed, so each keeps its state across tab switches.
 * currentFragment is the one piece of state that onClick and showFragment share.
 */
package com.brivotro.train.ui.process_technique.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivotro.train.R;
import com.brivotro.train.ui.kc_list.view.Kc_listFragment;
import com.brivotro.train.ui.process_technique.presenter.Process_technique_Presenter;
import com.brivotro.train.ui.sellprocess.view.SellprocessFragment;

public class Process_techniqueFragment extends Fragment implements
		Process_technique_View, View.OnClickListener {
	private View view = null;
	private Process_technique_Object process_technique_Object = null;
	private Process_technique_Presenter process_technique_Presenter = null;
	private FragmentManager fManager = null;

	private Fragment sellprocessFragment = null;
	private Fragment kc_listFragment1 = null;
	private Fragment kc_listFragment2 = null;
	private Fragment kc_listFragment3 = null;
	/**
	 * Starts as a placeholder that is never added, so the first showFragment call has a non-null
	 * fragment to hide and differs from every real page.
	 */
	private Fragment currentFragment = new Fragment();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_process_technique, container,
				false);
		process_technique_Object = new Process_technique_Object(view);
		process_technique_Presenter = new Process_technique_Presenter(this);

		process_technique_Object._title_titlename.setText("流程|技巧");
		process_technique_Object.sale_process.setOnClickListener(this);
		process_technique_Object.sale_technique.setOnClickListener(this);
		process_technique_Object.manage_technique.setOnClickListener(this);
		process_technique_Object.case_analyse.setOnClickListener(this);
		sellprocessFragment = new SellprocessFragment();
		kc_listFragment1 = new Kc_listFragment("销售技巧");
		kc_listFragment2 = new Kc_listFragment("管理技巧");
		kc_listFragment3 = new Kc_listFragment("案例分享");
		process_technique_Object._title_back.setVisibility(View.GONE);
		// The child manager must be set before showFragment runs; the first page is shown without
		// a click, and the underlines are not touched here.
		fManager = getChildFragmentManager();
		showFragment(sellprocessFragment);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sale_process:
			// Each case makes exactly one underline visible and hides the other three, so the
			// underline follows the page being shown.
			process_technique_Object.sale_processLine.setVisibility(View.VISIBLE);
			process_technique_Object.sale_techniqueLine.setVisibility(View.GONE);
			process_technique_Object.manage_techniqueLine
					.setVisibility(View.GONE);
			process_technique_Object.case_analyseLine.setVisibility(View.GONE);
			showFragment(sellprocessFragment);
			break;
		case R.id.sale_technique:
			process_technique_Object.sale_processLine.setVisibility(View.GONE);
			process_technique_Object.sale_techniqueLine.setVisibility(View.VISIBLE);
			process_technique_Object.manage_techniqueLine
					.setVisibility(View.GONE);
			process_technique_Object.case_analyseLine.setVisibility(View.GONE);
			showFragment(kc_listFragment1);
			break;
		case R.id.manage_technique:
			process_technique_Object.sale_processLine.setVisibility(View.GONE);
			process_technique_Object.sale_techniqueLine.setVisibility(View.GONE);
			process_technique_Object.manage_techniqueLine
					.setVisibility(View.VISIBLE);
			process_technique_Object.case_analyseLine.setVisibility(View.GONE);
			showFragment(kc_listFragment2);
			break;
		case R.id.case_analyse:
			process_technique_Object.sale_processLine.setVisibility(View.GONE);
			process_technique_Object.sale_techniqueLine.setVisibility(View.GONE);
			process_technique_Object.manage_techniqueLine.setVisibility(View.GONE);
			process_technique_Object.case_analyseLine.setVisibility(View.VISIBLE);
			showFragment(kc_listFragment3);
		}
	}

	private void showFragment(Fragment fragment) {
		// Clicking the tab that is already shown starts no transaction.
		if (currentFragment != fragment) {
			FragmentTransaction transaction = fManager.beginTransaction();
			transaction.hide(currentFragment);
			// Trace: at start, current is the placeholder, so it is hidden and the sell page is
			// added and shown; picking sale_technique then hides the sell page and adds
			// kc_listFragment1; picking sale_process again hides that list and only shows the sell
			// page that is already added.
			currentFragment = fragment;
			// Adding the same fragment twice throws IllegalStateException, so isAdded decides
			// between add plus show and show alone.
			if (!fragment.isAdded()) {
				transaction.add(R.id.fragmentlayout, fragment)
						.show(fragment).commit();
			} else {
				transaction.show(fragment).commit();
			}
		}
	}
}
