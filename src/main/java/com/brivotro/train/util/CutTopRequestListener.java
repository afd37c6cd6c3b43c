/*
 * Glide listener that checks, once an image is ready, that the view is still bound to the same
 * URL. It then scales the bitmap to the screen width and crops it when it is taller than 230dp,
 * and sets the result on the view. Both callbacks return false, so Glide still runs its normal
 * target handling.
 */
package com.brivotro.train.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import rd.foundationkit.RDDensityUtil;

public class CutTopRequestListener implements RequestListener<Drawable> {

    private ImageView imageView = null;
    private String url = null;

    /**
     * 屏幕宽度
     */
    private int width = 0;
    private Context context = null;

    public CutTopRequestListener(Context context, ImageView imageView, String url) {
        this.imageView = imageView;
        this.url = url;
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        this.width = dm.widthPixels;

        // Tags the view with the URL it now expects. If the view is later reused for another URL,
        // the check in onResourceReady skips this stale result.
        imageView.setTag(url);
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (resource == null)
            return false;
        String tag = (String) imageView.getTag();
        if (url.equals(tag)) {
            BitmapUtil bitmapUtil = new BitmapUtil();
            // Assumes the resource is a BitmapDrawable; any other Drawable type throws
            // ClassCastException.
            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
            Bitmap targetImage = null;
            Bitmap cutBitmap = null;
            if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                // Makes the width fill the screen. For example, a 540x400 bitmap on a 1080px
                // screen scales by 2.0 to 1080x800.
                float scale = (float) width / bitmap.getWidth();
                targetImage = bitmapUtil.scaleBitmap(bitmap, scale);    //按比例缩放

                // At density 3, 230dp is 690px, so the 1080x800 image is cut to 1080x690, while a
                // 1080x600 image would be used as is.
                if (targetImage.getHeight() > RDDensityUtil.dip2px(context, 230))
                    cutBitmap = bitmapUtil.cut(targetImage, targetImage.getWidth(), RDDensityUtil.dip2px(context, 230));
                else
                    cutBitmap = targetImage;

                imageView.setImageBitmap(cutBitmap);
            }
        }

        return false;
    }
}
