/*
 * View holder that looks up the password change layout's widgets once: the title bar parts inside
 * the title view, and the two password fields and the confirm button in the root view.
 */
package com.brivotro.train.ui.password_change.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotro.train.R;

import rd.uikit.RDBackImage;

public class Password_change_Object {

    public View             title=null;
    public LinearLayout     _title_view_title=null;
    public RDBackImage      _title_back=null;
    public TextView         _title_titlename=null;
    public TextView         _title_right_text=null;
    public ImageView        _title_right_btn=null;
    public EditText new_password=null;
    public EditText repeat_password=null;
    public TextView confirm=null;



    public Password_change_Object(View v) {
        title					=v.findViewById(R.id.title);
        // Title bar children are searched under title, so a missing title id makes these lines
        // throw a NullPointerException.
        _title_view_title		=(LinearLayout)title.findViewById(R.id.view_title);
        _title_back				=(RDBackImage)title.findViewById(R.id.back);
        _title_titlename		=(TextView)title.findViewById(R.id.titlename);
        _title_right_text		=(TextView)title.findViewById(R.id.right_text);
        _title_right_btn		=(ImageView)title.findViewById(R.id.right_btn);
        new_password=(EditText) v.findViewById(R.id.new_password);
        repeat_password=(EditText) v.findViewById(R.id.repeat_password);
        // confirm is cast to TextView, so the layout's confirm widget must be a TextView or a
        // subclass of it.
        confirm=(TextView)v.findViewById(R.id.confirm);
    }

}
