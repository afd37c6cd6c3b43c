/*
 * Callbacks through which the login presenter reports each outcome to the screen.
 */
package com.brivotro.train.ui.login.view;

import org.json.JSONObject;

public interface Login_View {
    public void loginSuccess(JSONObject aitpUser);
    public void firstLogin();
    public void loginFail(String message);
    public void loginFinish();
}
