package com.brivotro.train.ui.weike.selectpicture.model;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.brivotro.train.bean.PictureList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the pictures on the device's external storage through the media store, newest first, so
 * a picture just created by the create-picture screen comes first.
 */
public class SelectPicture_Model_Impl implements SelectPicture_Model {

    @Override
    public List<PictureList> getPictureUrl(Activity mActivity) {
        List<PictureList> pictureLists = new ArrayList<>();
        // Only the file path column is read.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = mActivity.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"},
                    MediaStore.Images.Media.DATE_MODIFIED + " desc");
            // A null cursor gives an empty list, not an error.
            if (cursor == null) {
                return pictureLists;
            }
            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                // Entries whose file was deleted outside the media store are skipped.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                PictureList picture = new PictureList();
                picture.setPath(path);
                // Every picture starts unselected.
                picture.setSelect(false);
                pictureLists.add(picture);
            }
        } catch (SecurityException e) {
            // Without the storage permission the list stays empty.
            e.printStackTrace();
        } finally {
            // Runs on the early return and on SecurityException too, so the cursor is always
            // closed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return pictureLists;
    }
}
