package com.brivotro.train.ui.weike.createpicture.model;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import com.brivotro.train.util.WeikeFileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws the text in black on a white 1280 x 720 picture (the 16:9 frame the record video screen
 * plays), wrapping it to the width and centring the lines; saves it as a JPEG where the weike
 * pictures go (WeikeFileManager) and adds it to the media store, so the select picture screen,
 * which lists the media store newest first, shows it first.
 */
public class CreatePicture_Model_Impl implements CreatePicture_Model {

    private static final int WIDTH = 1280;
    private static final int HEIGHT = 720;
    /**
     * Padding on both sides leaves 1280 - 2 * 80 = 1120 px per line.
     */
    private static final int PADDING = 80;
    private static final float TEXT_SIZE = 64f;

    @Override
    public String createPicture(Activity mActivity, String text) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TEXT_SIZE);

        List<String> lines = wrap(text, paint, WIDTH - 2 * PADDING);
        float lineHeight = paint.getFontSpacing();
        // ascent is negative, so subtracting it moves the first baseline below the block's top.
        // With 3 lines at 75 px spacing the block starts at (720 - 225) / 2 = 247.5. Lines that do
        // not fit give a negative start and are cut off.
        float y = (HEIGHT - lineHeight * lines.size()) / 2 - paint.ascent();
        for (String line : lines) {
            float x = (WIDTH - paint.measureText(line)) / 2;
            canvas.drawText(line, x, y, paint);
            y += lineHeight;
        }

        File file = WeikeFileManager.getImgFile(mActivity);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // Returning here skips addToMediaStore, so only a completed write reaches the media
            // store.
            return null;
        } finally {
            // Recycled on success and failure alike; the bitmap is not used after this.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        addToMediaStore(mActivity, file);
        return file.getPath();
    }

    /**
     * Splits the text at line breaks, then breaks each line where it gets wider than maxWidth.
     */
    private List<String> wrap(String text, Paint paint, float maxWidth) {
        List<String> lines = new ArrayList<String>();
        // Limit -1 keeps trailing empty strings, so "a\n\nb\n" gives "a", "", "b", "" and every
        // blank line stays.
        for (String paragraph : text.split("\n", -1)) {
            if (paragraph.length() == 0) {
                lines.add("");
                continue;
            }
            int start = 0;
            while (start < paragraph.length()) {
                // Breaks at any character, not at word boundaries, so a word can be split across
                // lines.
                int count = paint.breakText(paragraph, start, paragraph.length(), true, maxWidth, null);
                // breakText returns 0 when even one character is wider than maxWidth; forcing 1
                // keeps start advancing, or the loop would never end.
                if (count <= 0) {
                    count = 1;
                }
                lines.add(paragraph.substring(start, start + count));
                start += count;
            }
        }
        return lines;
    }

    private void addToMediaStore(Activity mActivity, File file) {
        // The media store dates are in seconds. DATE_MODIFIED set to now makes this the newest
        // entry for the select picture list.
        long now = System.currentTimeMillis() / 1000;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_ADDED, now);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, now);
        Uri uri = null;
        try {
            // A failed insert is caught and leaves uri null, falling back to the scan below.
            uri = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri == null) {
            // The media scanner adds it instead, a moment later.
            MediaScannerConnection.scanFile(mActivity, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
        }
    }
}
