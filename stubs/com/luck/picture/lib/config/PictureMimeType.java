/*
 * Stand-in for PictureSelector v2 (com.luck.picture.lib.config.PictureMimeType), not served by any
 * registry (JitPack only): the kind of media the picker's gallery shows.
 */
package com.luck.picture.lib.config;

public class PictureMimeType {

    private static final int TYPE_IMAGE = 1;

    /** Pictures only. */
    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
