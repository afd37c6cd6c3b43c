/*
 * Holds the views of the profile-photo layout, looked up once from a parent view so the activity
 * can use them as public fields. Each lookup casts to the expected widget type, so a layout whose
 * view under one of these ids has another type fails with ClassCastException when the holder is
 * built. An id that is not in the layout leaves its field null, because the cast of null passes.
 */
package com.brivotro.train.ui.personal_info.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotro.train.R;

import rd.uikit.RDBackImage;
import rd.uikit.RDCircularImage;

public class Personal_info_Object {
	public RDBackImage back = null;
	public TextView titlename = null;
	public RDCircularImage image = null;
	public ImageView image_change = null;
    public LinearLayout personalInfo =null ;
	public View personalInfoLine =null;
	public LinearLayout modifyPassword =null;
	public View modifyPasswordLine =null ;
	public FrameLayout fragmentlayout =null;

	/**
	 * parentView must already have the layout inflated; here the activity passes its decor view
	 * after setContentView.
	 */
	public Personal_info_Object(View parentView) {
		back=(RDBackImage) parentView.findViewById(R.id.back);
		titlename=(TextView) parentView.findViewById(R.id.titlename);
		image=(RDCircularImage) parentView.findViewById(R.id.image);
        image_change = (ImageView) parentView.findViewById(R.id.image_change);
        personalInfo=(LinearLayout) parentView.findViewById(R.id.personalInfo);
        personalInfoLine=(View) parentView.findViewById(R.id.personalInfoLine);
        modifyPassword=(LinearLayout) parentView.findViewById(R.id.modifyPassword);
        modifyPasswordLine=(View) parentView.findViewById(R.id.modifyPasswordLine);
        fragmentlayout=(FrameLayout) parentView.findViewById(R.id.fragmentlayout);

	}

}
