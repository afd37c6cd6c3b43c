/*
 * Connects the create picture screen to CreatePicture_Model_Impl. The model returns the saved file
 * path or null, and the presenter turns that into createSuccess or createFail on the view.
 */
package com.brivotro.train.ui.weike.createpicture.presenter;

import android.app.Activity;

import com.brivotro.train.ui.weike.createpicture.model.CreatePicture_Model;
import com.brivotro.train.ui.weike.createpicture.model.CreatePicture_Model_Impl;
import com.brivotro.train.ui.weike.createpicture.view.CreatePicture_View;

public class CreatePicture_Presenter {

    private CreatePicture_Model create_picture_Model = null;
    private CreatePicture_View create_picture_View = null;

    /**
     * The view is kept for the presenter's whole life; the model is always the concrete
     * implementation.
     */
    public CreatePicture_Presenter(CreatePicture_View createPicture_view) {
        create_picture_View = createPicture_view;
        create_picture_Model = new CreatePicture_Model_Impl();
    }

    /**
     * Makes the picture synchronously on the calling thread and reports to the view.
     */
    public void createPicture(Activity mActivity, String text) {
        String path = create_picture_Model.createPicture(mActivity, text);
        // Null is the only failure signal the model gives.
        if (path != null) {
            create_picture_View.createSuccess(path);
        } else {
            create_picture_View.createFail();
        }
    }
}
