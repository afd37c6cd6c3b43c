package com.brivotro.train.ui.live_room.answer;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.brivotro.train.R;
import com.brivotro.train.entity.live.LiveCheckpointEntity;
import com.brivotro.train.entity.live.LiveOptionEntity;
import com.brivotro.train.entity.live.LiveSubmitOptionEntity;
import com.brivotro.train.util.RL_LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows the options of one checkpoint question as a vertical list of LiveAnswerTextView rows
 * ("A. ...", "B. ..."). A tap checks an option: a multiple-choice question (type 2) toggles each
 * option, any other type keeps one option checked. The eraser strikes out one wrong option.
 */
public class LiveQuestionView extends LinearLayout {
    private static final String TAG = "Live_QuestionView";
    /**
     * Checkpoint type whose options can be checked together.
     */
    private static final int TYPE_MULTIPLE = 2;

    /**
     * Read for the question type and for the id in the submit log; null until setItems is given a
     * question.
     */
    private LiveCheckpointEntity mCheckpointEntity;
    private final List<LiveOptionEntity> options = new ArrayList<>();
    private final List<LiveAnswerTextView> optionViews = new ArrayList<>();
    /**
     * Both sets hold positions in options, not option ids, and setItems clears both whenever a new
     * question is loaded.
     */
    private final Set<Integer> checked = new HashSet<>();
    private final Set<Integer> erased = new HashSet<>();
    /**
     * True while the options may only be looked at, not checked.
     */
    private boolean onlyView = false;

    public LiveQuestionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LiveQuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public LiveQuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Replaces the shown options with the question's, all unchecked and none erased.
     */
    public void setItems(LiveCheckpointEntity checkpointEntity) {
        // All state is reset before the null check, so a null question or option list leaves an
        // empty view with nothing checked.
        mCheckpointEntity = checkpointEntity;
        options.clear();
        optionViews.clear();
        checked.clear();
        erased.clear();
        removeAllViews();
        if (checkpointEntity == null || checkpointEntity.getOptionList() == null) {
            return;
        }
        options.addAll(checkpointEntity.getOptionList());
        int padding = dp(10);
        for (int i = 0; i < options.size(); i++) {
            // Copied into a final local so that each row's click listener captures its own
            // position.
            final int index = i;
            LiveAnswerTextView optionView = new LiveAnswerTextView(getContext());
            optionView.setOptionInfo(options.get(i));
            optionView.setText(letter(i) + ". " + options.get(i).getName());
            optionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            optionView.setPadding(padding, padding, padding, padding);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = dp(6);
            optionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionClicked(index);
                }
            });
            addView(optionView, params);
            optionViews.add(optionView);
        }
        // Applies the current onlyView flag to the new rows.
        refresh();
    }

    /**
     * true shows the options without letting them be checked; the checked ones stay shown.
     */
    public void setOnlyView(boolean onlyView) {
        this.onlyView = onlyView;
        refresh();
    }

    /**
     * The checked options, as submitted with the answer; empty when nothing is checked.
     */
    public List<LiveSubmitOptionEntity> getCheckedItems(int activityId, String userId) {
        List<LiveSubmitOptionEntity> items = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        // Walks the options in order, so items come out in option order, not in the order they
        // were tapped.
        for (int i = 0; i < options.size(); i++) {
            if (checked.contains(i)) {
                items.add(LiveSubmitOptionEntity.objectFromLiveOptionEntity(options.get(i)));
                ids.append(options.get(i).getId()).append(' ');
            }
        }
        RL_LogUtil.writeLog(TAG, "activity:" + activityId + " user:" + userId
                + " pass:" + (mCheckpointEntity == null ? "" : mCheckpointEntity.getId())
                + " checked:" + ids.toString().trim());
        return items;
    }

    /**
     * "1" when the checked options are exactly the right ones, "0" when they are not, and "2" when
     * nothing is checked.
     */
    public String isRight() {
        // The empty check comes before any comparison, so an answer with nothing checked is always
        // "2", even for a question with no right option.
        if (checked.isEmpty()) {
            return "2";
        }
        for (int i = 0; i < options.size(); i++) {
            boolean right = options.get(i).getIsright() == 1;
            // A right option left unchecked or a wrong option checked fails the whole answer; e.g.
            // right {A, C} with checked {A} gives "0".
            if (right != checked.contains(i)) {
                return "0";
            }
        }
        return "1";
    }

    /**
     * Strikes out the first wrong option not yet erased, unchecking it; does nothing when every
     * wrong option is already erased.
     */
    public void useEraser() {
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getIsright() != 1 && !erased.contains(i)) {
                erased.add(i);
                // Unchecking keeps an erased option out of getCheckedItems and isRight.
                checked.remove(i);
                refresh();
                return;
            }
        }
    }

    private void onOptionClicked(int index) {
        // Taps on erased rows and taps in view-only mode are ignored here, as well as by the
        // disabled state that refresh sets.
        if (onlyView || erased.contains(index)) {
            return;
        }
        // A null question is treated as single choice.
        boolean multiple = mCheckpointEntity != null && mCheckpointEntity.getType() == TYPE_MULTIPLE;
        if (checked.contains(index)) {
            checked.remove(index);
        } else {
            if (!multiple) {
                // With single choice, picking another option drops the previous one, so at most
                // one option stays checked.
                checked.clear();
            }
            checked.add(index);
        }
        refresh();
    }

    /**
     * Redraws every option from the checked, erased and view-only state.
     */
    private void refresh() {
        for (int i = 0; i < optionViews.size(); i++) {
            LiveAnswerTextView optionView = optionViews.get(i);
            boolean isErased = erased.contains(i);
            optionView.setEnabled(!onlyView && !isErased);
            if (isErased) {
                // The strike flag is added or cleared on every refresh because the same views move
                // between states.
                optionView.setPaintFlags(optionView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                optionView.setTextColor(getResources().getColor(R.color.test_live_checkpoint_text_grey));
                optionView.setBackgroundColor(getResources().getColor(R.color.test_cut_line));
            } else if (checked.contains(i)) {
                optionView.setPaintFlags(optionView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                optionView.setTextColor(getResources().getColor(R.color.white));
                optionView.setBackgroundColor(getResources().getColor(R.color.live_red));
            } else {
                optionView.setPaintFlags(optionView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                optionView.setTextColor(getResources().getColor(R.color.word_black));
                optionView.setBackgroundColor(getResources().getColor(R.color.test_cut_line));
            }
        }
    }

    /**
     * Option label by position: 0 gives A, 1 gives B.
     */
    private static String letter(int index) {
        return String.valueOf((char) ('A' + index));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
