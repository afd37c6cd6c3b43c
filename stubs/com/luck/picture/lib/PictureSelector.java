/*
 * Stand-in for PictureSelector v2 (com.luck.picture.lib.PictureSelector), not served by any
 * registry (JitPack only). create(activity).openGallery(...)...forResult(code) opens the picker
 * screen (PictureSelectorActivity); obtainMultipleResult reads the pictures picked there from the
 * result Intent, where the picker puts them as a Parcelable ArrayList of LocalMedia under
 * "extra_result_media".
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    static final String EXTRA_RESULT_MEDIA = "extra_result_media";

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    /** Starts a picker whose result goes to the given activity. */
    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * Picks from the gallery the kind of media given by PictureMimeType, e.g. ofImage().
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /**
     * The picked pictures in the order they were picked; empty when the Intent carries none.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null) {
            ArrayList<LocalMedia> result = data.getParcelableArrayListExtra(EXTRA_RESULT_MEDIA);
            if (result != null) {
                return result;
            }
        }
        return new ArrayList<>();
    }
}
