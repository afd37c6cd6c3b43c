/*
 * Callbacks the password change screen implements to show the update outcome.
 */
package com.brivotro.train.ui.password_change.view;

public interface Password_change_View {
    public void updateSuccess();
    public void updateFail();
}
