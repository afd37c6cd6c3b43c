/*
 * Shows the questions in VARIABLE.ERRORTESTPAPERDETAILLIST one at a time in review mode, with the
 * stored choices marked and the correct letters shown. paperNum is the zero-based index of the
 * question on screen. The previous and next handlers move it within bounds, set the progress bar
 * to paperNum + 1 and call initSubject, which redraws everything from the list entry at that
 * index. The list must hold at least one entry when the screen opens.
 */
package com.brivotro.train.activity.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.brivotro.overall.util.base.BaseActivity;
import com.brivotro.train.R;
import com.brivotro.train.util.Util;
import com.brivotro.train.util.VARIABLE;
import com.brivotro.train.view.TestProgressBar;
import com.brivotro.train.entity.TestPaperDetail;
import com.brivotro.train.entity.TestPoolAnswer;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试错误列表查看
 */

public class TestErrorActivity extends BaseActivity {

    @Bind(R.id.testProgessBar)
    TestProgressBar testProgessBar;
    @Bind(R.id.test)
    LinearLayout test;
    @Bind(R.id.title)
    View title;
    @Bind(R.id.after)
    TextView after;
    @Bind(R.id.right_answer_text)
    TextView right_answer_text;
    @Bind(R.id.subject)
    TextView subject;
    @Bind(R.id.right_answer)
    LinearLayout right_answer;
    @Bind(R.id.before)
    TextView before;

    /**
     * Set in onCreate before the first initSubject call, which inflates each option row with it.
     */
    private LayoutInflater inflater = null;
    private int paperNum = 0;
    /**
     * Holds the option rows of the question on screen; cleared and refilled on every redraw.
     */
    private List<View> tests = new ArrayList<>();
    private int score = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ((TextView) title.findViewById(R.id.name)).setText("在线测试");
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Draws question 0 because paperNum starts at 0, so the list must be non-empty here or
        // get(0) throws.
        initSubject();
        // The total is the list size, so positions run from 1 to size, matching paperNum + 1 in
        // the click handlers.
        testProgessBar.setTotal(VARIABLE.ERRORTESTPAPERDETAILLIST.size());
        right_answer.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.before)
    public void onBeforeClick(View v) {
        // At index 0 the click does nothing; from paperNum 2 it moves to 1 and the bar shows 2.
        if (paperNum != 0) {
            paperNum--;
            testProgessBar.setProgress(paperNum + 1);
            initSubject();
        }
    }

    @OnClick(R.id.after)
    public void onAfterClick(View v) {
        // At the last index the click does nothing; with five questions paperNum stops at 4 and
        // the bar at 5.
        if (paperNum != VARIABLE.ERRORTESTPAPERDETAILLIST.size() - 1) {
            paperNum++;
            testProgessBar.setProgress(paperNum + 1);
            initSubject();
        }
    }

    private void initSubject() {
        // With a single question both the first and last cases match, and this branch wins because
        // it is tested first.
        if (paperNum == 0) {
            before.setBackground(getResources().getDrawable(R.drawable.test_last));
            after.setText("下一题");
        } else if (paperNum == VARIABLE.ERRORTESTPAPERDETAILLIST.size() - 1) {
            before.setBackground(getResources().getDrawable(R.drawable.test_next));
            after.setBackground(getResources().getDrawable(R.drawable.test_last));
        } else {
            before.setBackground(getResources().getDrawable(R.drawable.test_next));
            after.setText("下一题");
        }
        TestPaperDetail tpd = VARIABLE.ERRORTESTPAPERDETAILLIST.get(paperNum);
        subject.setText(tpd.getQuestion());
        List<String> tpdRight = tpd.getRightAnswer();
        String rat = "";
        // Joins the correct letters with single spaces and no trailing space; right answers "0"
        // and "2" give "A C".
        for (int i = 0; i < tpdRight.size(); i++) {
            if (i == 0) {
                rat += intToLtter(tpdRight.get(i));
            } else {
                rat += " " + intToLtter(tpdRight.get(i));
            }
        }
        right_answer_text.setText("正确结果为" + rat);

        // When Util.ISNULL accepts the choice string this stays empty and every row is drawn
        // unchecked; otherwise "1,3" marks options 1 and 3. Each part must parse as an int or
        // parseInt throws.
        String[] tpdCheck = new String[0];
        if (!Util.ISNULL(tpd.getChecked())) {
            tpdCheck = tpd.getChecked().split(",");
        }
        List<TestPoolAnswer> tpas = tpd.getTestPoolAnswerList();
        test.removeAllViews();
        tests.clear();
        for (int i = 0; i < tpas.size(); i++) {
            FrameLayout fl = new FrameLayout(this);
            inflater.inflate(R.layout.view_test_subject, fl);
            TextView option = (TextView) fl.findViewById(R.id.option);
            option.setText(tpas.get(i).getAnswer());
            ImageView check = (ImageView) fl.findViewById(R.id.check);
            check.setTag(false);
            check.setImageDrawable(getResources().getDrawable(R.drawable.test_radio_none));
            if (tpdCheck.length > 0) {
                // Stops at the first matching index so the checked state is kept; if nothing
                // matches, the last pass leaves the row unchecked.
                for (int j = 0; j < tpdCheck.length; j++) {
                    if (i == Integer.parseInt(tpdCheck[j])) {
                        check.setTag(true);
                        check.setImageDrawable(getResources().getDrawable(R.drawable.test_radio_checked));
                        break;
                    } else {
                        check.setTag(false);
                        check.setImageDrawable(getResources().getDrawable(R.drawable.test_radio_none));
                    }
                }
            } else {
                check.setTag(false);
                check.setImageDrawable(getResources().getDrawable(R.drawable.test_radio_none));
            }
            tests.add(fl);
            test.addView(fl);
        }
    }

    /**
     * Maps the strings "0" to "25" onto A to Z by exact match; anything else, such as "26" or "
     * 1", gives an empty string.
     */
    private String intToLtter(String i) {
        return "0".equals(i) ? "A" : "1".equals(i) ? "B" : "2".equals(i) ? "C" : "3".equals(i) ? "D" : "4".equals(i) ? "E" : "5".equals(i) ? "F" :
                "6".equals(i) ? "G" : "7".equals(i) ? "H" : "8".equals(i) ? "I" : "9".equals(i) ? "J" : "10".equals(i) ? "K" : "11".equals(i) ? "L" :
                        "12".equals(i) ? "M" : "13".equals(i) ? "N" : "14".equals(i) ? "O" : "15".equals(i) ? "P" : "16".equals(i) ? "Q" : "17".equals(i) ? "R" :
                                "18".equals(i) ? "S" : "19".equals(i) ? "T" : "20".equals(i) ? "U" : "21".equals(i) ? "V" : "22".equals(i) ? "W" : "23".equals(i) ? "X" :
                                        "24".equals(i) ? "Y" : "25".equals(i) ? "Z" : "";
    }
}
