/*
 * Looks up the login form's views once from the given root, so LoginActivity can use them as
 * public fields.
 */
package com.brivotro.train.ui.login.view;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivotro.train.R;

public class Login_Object {

    public Spinner  role=null;//用户角色
    public EditText username=null;
    public EditText password=null;
    public EditText dealercode=null;//经销商代码
    public TextView login=null;

    /**
     * Pass the root after setContentView; an id missing from it leaves that field null.
     */
    public Login_Object(View v) {
        role=(Spinner) v.findViewById(R.id.role);
        username=(EditText) v.findViewById(R.id.username);
        password=(EditText) v.findViewById(R.id.password);
        dealercode=(EditText) v.findViewById(R.id.dealercode);
        login=(TextView) v.findViewById(R.id.login);
    }
}
