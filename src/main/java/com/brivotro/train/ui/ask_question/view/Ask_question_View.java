/*
 * Callbacks the presenter uses to report picture upload and question submission results to the
 * screen.
 */
package com.brivotro.train.ui.ask_question.view;

import org.json.JSONObject;

public interface Ask_question_View {
    void saveImageFail();//上传图片失败
    void saveImageSuccess(JSONObject jsonObject);//上传图片成功
    void saveFail(String message);//上传问题失败
    void saveSuccess(String message);//上传问题成功
    void savefinish();//上传问题结束
}
