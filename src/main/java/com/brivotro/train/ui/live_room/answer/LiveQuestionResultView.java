package com.brivotro.train.ui.live_room.answer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotro.train.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows how a checkpoint question was answered: one row per option ("A. name  N人"), the right
 * options in red. Each element of the array is an option with "name", "isright" (1 = right) and
 * "num" (how many users chose it).
 */
public class LiveQuestionResultView extends LinearLayout {

    public LiveQuestionResultView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LiveQuestionResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public LiveQuestionResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Replaces the rows with one per option; elements that are not objects are skipped.
     */
    public void setItems(JSONArray items) {
        // Rows are cleared first, so a null array leaves the view empty rather than still showing
        // the previous result.
        removeAllViews();
        if (items == null) {
            return;
        }
        int padding = dp(8);
        // Letters follow the rows actually added, not the array index, so a skipped element leaves
        // no gap: [obj, "x", obj] gives A and B.
        int row = 0;
        for (int i = 0; i < items.length(); i++) {
            JSONObject option = items.optJSONObject(i);
            if (option == null) {
                continue;
            }
            TextView optionView = new TextView(getContext());
            // For example, name "Yes" with num 12 gives "A. Yes    12人"; a missing name shows
            // empty and a missing num shows 0.
            optionView.setText((char) ('A' + row) + ". " + option.optString("name", "")
                    + "    " + option.optInt("num", 0) + "人");
            optionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            optionView.setPadding(padding, padding, padding, padding);
            // Only an isright of exactly 1 counts as right; a missing field or any other value is
            // drawn black.
            if (option.optInt("isright", 0) == 1) {
                optionView.setTextColor(getResources().getColor(R.color.live_red));
            } else {
                optionView.setTextColor(getResources().getColor(R.color.word_black));
            }
            addView(optionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            row++;
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
