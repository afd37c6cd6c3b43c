/*
 * Stand-in for uCrop as bundled with PictureSelector v2 (com.yalantis.ucrop.UCrop), not served by
 * any registry (its crop screen ships native code): collects the source and output pictures, the
 * aspect ratio, the size cap and the screen options, and starts a crop screen for result through
 * Android's crop action (com.android.camera.action.CROP, with its usual extras). The cropped
 * picture comes back at the output Uri.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

public class UCrop {

    public static final int REQUEST_CROP = 69;

    private static final String ACTION_CROP = "com.android.camera.action.CROP";

    private final Intent cropIntent = new Intent(ACTION_CROP);

    private UCrop(Uri source, Uri destination) {
        cropIntent.setDataAndType(source, "image/*");
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /**
     * Crops the picture at source and writes the result to destination.
     */
    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * Fixes the crop frame to x:y, e.g. 16:9.
     */
    public UCrop withAspectRatio(float x, float y) {
        // The ratio is rounded to whole numbers, so 1.5:1 becomes 2:1, unlike uCrop's float ratio.
        cropIntent.putExtra("aspectX", Math.round(x));
        cropIntent.putExtra("aspectY", Math.round(y));
        return this;
    }

    /**
     * The cropped picture is at most width x height pixels.
     */
    public UCrop withMaxResultSize(int width, int height) {
        cropIntent.putExtra("outputX", width);
        cropIntent.putExtra("outputY", height);
        return this;
    }

    public UCrop withOptions(Options options) {
        cropIntent.putExtras(options.extras);
        return this;
    }

    /**
     * Opens the crop screen; its result comes to the activity's onActivityResult with
     * REQUEST_CROP.
     */
    public void start(Activity activity) {
        // This needs an app that handles the system crop action, unlike uCrop; without one it
        // throws ActivityNotFoundException.
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    /**
     * The Uri of the cropped picture from the crop screen's result, or null when there is none.
     */
    public static Uri getOutput(Intent result) {
        if (result == null) {
            return null;
        }
        // uCrop's own output extra key is not read here.
        Uri output = result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        return output != null ? output : result.getData();
    }

    /**
     * Looks of the crop screen and what the user may do there.
     */
    public static class Options {

        private static final String PREFIX = "com.yalantis.ucrop.";

        private final Bundle extras = new Bundle();

        public void setStatusBarColor(int color) {
            extras.putInt(PREFIX + "StatusBarColor", color);
        }

        public void setToolbarWidgetColor(int color) {
            extras.putInt(PREFIX + "ToolbarWidgetColor", color);
        }

        /** Colour laid over the part of the picture outside the crop frame. */
        public void setDimmedLayerColor(int color) {
            extras.putInt(PREFIX + "DimmedLayerColor", color);
        }

        public void setToolbarColor(int color) {
            extras.putInt(PREFIX + "ToolbarColor", color);
        }

        public void setRotateEnabled(boolean enabled) {
            extras.putBoolean(PREFIX + "RotateEnabled", enabled);
        }

        public void setShowCropGrid(boolean show) {
            extras.putBoolean(PREFIX + "ShowCropGrid", show);
        }

        public void setHideBottomControls(boolean hide) {
            extras.putBoolean(PREFIX + "HideBottomControls", hide);
        }
    }
}
