/*
 * Holds the views of the code-check layout, looked up once from the window's decor view so the
 * activity can reach the code field and confirm button directly.
 */
package com.brivotro.train.ui.specialtest_code.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivotro.train.R;

import rd.uikit.RDBackImage;

public class Specialtest_code_Object {
    public View title = null;
	public RDBackImage _title_back = null;
	public TextView _title_titlename= null;
	public TextView _title_right_text= null;
	public ImageView _title_right_btn = null;
	
	public EditText code = null;
	public View confirm = null;
	
	public Specialtest_code_Object(View parentView) {
		// The four title-bar children are searched inside this view, so the layout must contain
		// R.id.title or the next lookup throws NullPointerException.
		title = parentView.findViewById(R.id.title);
		_title_back = (RDBackImage) title.findViewById(R.id.back);
		_title_titlename = (TextView) title.findViewById(R.id.titlename);
		_title_right_text = (TextView) title.findViewById(R.id.right_text);
		_title_right_btn = (ImageView) title.findViewById(R.id.right_btn);
		
		code=(EditText) parentView.findViewById(R.id.code);
		confirm=parentView.findViewById(R.id.confirm);
	}

}
