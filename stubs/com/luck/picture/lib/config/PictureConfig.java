/*
 * Stand-in for PictureSelector v2 (com.luck.picture.lib.config.PictureConfig), not served by any
 * registry (JitPack only): the selection mode and request code the app passes to the picker.
 */
package com.luck.picture.lib.config;

public class PictureConfig {

    /** Pick one picture only; other modes let the user pick up to maxSelectNum. */
    public static final int SINGLE = 1;

    /** Request code for the picker, handed back to onActivityResult. */
    public static final int CHOOSE_REQUEST = 188;
}
