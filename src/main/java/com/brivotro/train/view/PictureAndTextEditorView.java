/*
 * A rich text box in which each inserted picture is stored as its file path, with an ImageSpan on
 * that path so the path shows as the picture. insertBitmap decodes a reduced bitmap sized to the
 * box width, then places the spanned path on a line of its own. getmContentList rebuilds an
 * ordered list by sorting the spans by position and cutting the text around them, so paragraphs
 * and image paths come out in reading order.
 */
package com.brivotro.train.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 图文混排输入框：insertBitmap 在光标处插入一张本地图片（单独占一行），
 * 图片在文字中以其路径表示并显示为图片；getmContentList 按顺序返回文字段和图片路径。
 */
public class PictureAndTextEditorView extends EditText {
    private static final String TAG = "PATEditorView";
    private static final String NEW_LINE = "\n";

    /**
     * The same list is reused, and getmContentList clears it, so an earlier result held by a
     * caller changes on the next call.
     */
    private List<String> mContentList = new ArrayList<String>();

    public PictureAndTextEditorView(Context context) {
        super(context);
    }

    public PictureAndTextEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureAndTextEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 在光标处插入图片：图片前后各换一行，插入后光标移到图片后面的新行。
     * 图片读取失败时不插入。
     */
    public void insertBitmap(String path) {
        if (path == null || path.length() == 0) {
            return;
        }
        // Decoding comes before any edit, so a picture that fails to decode leaves the text
        // untouched.
        Bitmap bitmap = getSmallBitmap(path, getImageMaxWidth());
        if (bitmap == null) {
            Log.e(TAG, "insertBitmap: cannot decode " + path);
            return;
        }
        Editable editable = getEditableText();
        // A missing selection reports -1, which is treated as the start of the text.
        int index = Math.max(getSelectionStart(), 0);
        // 光标不在行首时先换行，让图片单独占一行
        if (index > 0 && editable.charAt(index - 1) != '\n') {
            editable.insert(index, NEW_LINE);
            index++;
        }
        SpannableString spannableString = new SpannableString(path);
        // Exclusive at both ends, so text typed right before or after the image stays outside the
        // span.
        spannableString.setSpan(new PathImageSpan(getContext(), bitmap, path), 0, path.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.insert(index, spannableString);
        index += path.length();
        editable.insert(index, NEW_LINE);
        index++;
        // For example, with text "ab", the cursor at 2 and path "/p.jpg", a newline goes in at 2,
        // the path takes 3 to 9, another newline goes at 9, and the cursor ends at 10.
        setSelection(index);
    }

    /**
     * 按显示顺序返回内容：文字段（去掉首尾换行，空段不要）和图片路径交替出现。
     * 返回的是本控件自己的列表，每次调用都会重新生成。
     */
    public List<String> getmContentList() {
        mContentList.clear();
        Editable editable = getText();
        if (editable == null) {
            return mContentList;
        }
        PathImageSpan[] spans = editable.getSpans(0, editable.length(), PathImageSpan.class);
        final Editable text = editable;
        // Spans are sorted by start offset so that the walk below visits them in reading order.
        Arrays.sort(spans, new Comparator<PathImageSpan>() {
            @Override
            public int compare(PathImageSpan a, PathImageSpan b) {
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
        int last = 0;
        for (PathImageSpan span : spans) {
            int start = editable.getSpanStart(span);
            int end = editable.getSpanEnd(span);
            // A span that starts before the previous one ends is skipped, so no text is emitted
            // twice.
            if (start < last) {
                continue;
            }
            // Emits the text between the previous image and this one.
            addText(editable.subSequence(last, start).toString());
            mContentList.add(span.getPath());
            last = end;
        }
        // Emits the text after the last image, or the whole text when there are no images.
        addText(editable.subSequence(last, editable.length()).toString());
        return mContentList;
    }

    private void addText(String text) {
        int start = 0;
        int end = text.length();
        // Only newlines are trimmed, not spaces; for example, "\nhi\n\n" becomes "hi", and a run
        // made only of newlines adds nothing.
        while (start < end && text.charAt(start) == '\n') {
            start++;
        }
        while (end > start && text.charAt(end - 1) == '\n') {
            end--;
        }
        if (end > start) {
            mContentList.add(text.substring(start, end));
        }
    }

    // 图片最大显示宽度：控件内容区宽度，控件还没测量时用屏幕宽度的 80%
    private int getImageMaxWidth() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        }
        // A floor of 1 keeps the halving loop in getSmallBitmap finite, because with a width of 0
        // its test would always hold.
        return Math.max(width, 1);
    }

    // 按最大宽度采样读取，再缩放到不超过最大宽度
    private static Bitmap getSmallBitmap(String path, int maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only decoding yields no bitmap; it fills in only outWidth and outHeight.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        if (options.outWidth > 0) {
            // The sample size doubles while half the sampled width still reaches maxWidth. For a
            // width of 4000 and a maximum of 1000, it goes to 2 (2000) and 4 (1000), then stops at
            // 8 (500), decoding about 1000 wide.
            while (options.outWidth / (sampleSize * 2) >= maxWidth) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || bitmap.getWidth() <= maxWidth) {
            return bitmap;
        }
        // The long multiply avoids int overflow while keeping the aspect ratio; for example,
        // 1200x800 with a maximum of 1000 becomes 1000x666.
        int height = Math.max(1, (int) ((long) bitmap.getHeight() * maxWidth / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
    }

    /**
     * 记住图片路径的 ImageSpan
     */
    private static class PathImageSpan extends ImageSpan {
        /**
         * Keeps the path so getmContentList can give it back in place of the picture.
         */
        private final String path;

        PathImageSpan(Context context, Bitmap bitmap, String path) {
            super(context, bitmap);
            this.path = path;
        }

        String getPath() {
            return path;
        }
    }
}
