package com.brivotro.train.ui.password_modify.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivotro.train.R;

/**
 * Holds the password modify form: old, new and repeated password inputs and the next button.
 */
public class Password_modify_Object {

    public EditText old_password = null;
    public EditText new_password = null;
    public EditText repeat_password = null;
    public TextView next = null;

    /**
     * An id absent from the layout leaves its field null; an id bound to another widget type
     * throws ClassCastException here.
     */
    public Password_modify_Object(View v) {
        old_password = (EditText) v.findViewById(R.id.old_password);
        new_password = (EditText) v.findViewById(R.id.new_password);
        repeat_password = (EditText) v.findViewById(R.id.repeat_password);
        next = (TextView) v.findViewById(R.id.next);
    }

}
