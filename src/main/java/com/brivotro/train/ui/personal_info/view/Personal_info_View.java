/*
 * Callbacks the presenter uses to report a photo upload's outcome.
 */
package com.brivotro.train.ui.personal_info.view;

public interface Personal_info_View {
    void updateSuccess(String photo);
    void updateFail();
}
