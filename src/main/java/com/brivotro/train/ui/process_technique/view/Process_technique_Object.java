/*
 * Holds the views of the process and technique layout, found once from the inflated root: the
 * title bar parts, four tab buttons that each have an underline view, and the frame that hosts the
 * tab pages.
 */
package com.brivotro.train.ui.process_technique.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotro.train.R;

import rd.uikit.RDBackImage;

public class Process_technique_Object {

	public View title = null;
	public RDBackImage _title_back = null;
	public TextView _title_titlename = null;
	public TextView _title_right_text = null;
	public ImageView _title_right_btn = null;

	public LinearLayout sale_process = null;//销售流程
	public View sale_processLine = null;//销售流程下的横线
	public LinearLayout sale_technique = null;//销售技巧
	public View sale_techniqueLine = null;//销售技巧下的横线
	public LinearLayout manage_technique = null;//管理技巧
	public View manage_techniqueLine = null;//管理技巧下的横线
	public LinearLayout case_analyse = null;//案例分享
	public View case_analyseLine = null;//案例分享下的横线
	public FrameLayout fragmentlayout=null;//fragment布局

	public Process_technique_Object(View view) {
		title = view.findViewById(R.id.title);
		// The title bar parts are looked up inside the title view, so the layout must contain
		// R.id.title or this line throws a NullPointerException.
		_title_back = (RDBackImage) title.findViewById(R.id.back);
		_title_titlename = (TextView) title.findViewById(R.id.titlename);
		_title_right_text = (TextView) title.findViewById(R.id.right_text);
		_title_right_btn = (ImageView) title.findViewById(R.id.right_btn);

		// Each tab button has a matching underline view, and the fragment toggles the underlines
		// by hand, so a new tab needs both ids here.
		sale_process = (LinearLayout) view.findViewById(R.id.sale_process);
		sale_processLine = view.findViewById(R.id.sale_processLine);
		sale_technique = (LinearLayout) view.findViewById(R.id.sale_technique);
		sale_techniqueLine = view.findViewById(R.id.sale_techniqueLine);
		manage_technique = (LinearLayout) view
				.findViewById(R.id.manage_technique);
		manage_techniqueLine = view.findViewById(R.id.manage_techniqueLine);
		case_analyse = (LinearLayout) view.findViewById(R.id.case_analyse);
		case_analyseLine = view.findViewById(R.id.case_analyseLine);
		// The fragment adds its pages by this same id, R.id.fragmentlayout, and this field is only
		// a lookup of it.
		fragmentlayout=(FrameLayout)view.findViewById(R.id.fragmentlayout);
	}

}
