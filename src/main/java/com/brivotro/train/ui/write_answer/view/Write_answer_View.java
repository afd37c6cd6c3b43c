/*
 * Callbacks the presenter uses to report upload and save outcomes back to the screen.
 */
package com.brivotro.train.ui.write_answer.view;

public interface Write_answer_View {
    void saveFail();
    void saveSuccess();
    void saveImageFail();
    void saveImageSuccess(int index,String answerid,String picPath);
    void savefinish();
}
