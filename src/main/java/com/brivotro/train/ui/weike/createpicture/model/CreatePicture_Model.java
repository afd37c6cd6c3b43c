package com.brivotro.train.ui.weike.createpicture.model;

import android.app.Activity;

/**
 * Makes a picture from the text typed on the create picture screen.
 */
public interface CreatePicture_Model {

    /**
     * Draws the text on a picture, saves it and adds it to the media store; returns the file path,
     * or null when it could not be saved.
     */
    String createPicture(Activity mActivity, String text);
}
