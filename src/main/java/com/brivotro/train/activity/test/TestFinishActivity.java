/*
 * Shows the result of a finished test: the user's profile, the score passed in the starting
 * Intent, a ranking against other users, and a grid of correct answers for every question in
 * VARIABLE.TESTPAPERDETAILLIST. onCreate draws all of it once from the Intent extras "score",
 * "zrs" and "cgrs" and the shared list; nothing is redrawn later. The answer button opens
 * TestErrorActivity only when VARIABLE.ERRORTESTPAPERDETAILLIST has entries, which that screen
 * needs because it shows its first entry at once.
 */
package com.brivotro.train.activity.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.brivotro.overall.util.base.BaseActivity;
import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;
import rd.uikit.RDCircularImage;
import com.brivotro.train.R;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.VARIABLE;
import com.brivotro.train.view.RoundProgressBar;

import java.util.List;

/**
 * 测试结果
 */

public class TestFinishActivity extends BaseActivity {

    @Bind(R.id.answerList)
    LinearLayout answerList;
    @Bind(R.id.answer)
    TextView answer;
    @Bind(R.id.score)
    TextView score;
    @Bind(R.id.company)
    TextView company;
    @Bind(R.id.title)
    View title;
    @Bind(R.id.percentageText)
    TextView percentageText;
    @Bind(R.id.header)
    RDCircularImage header;
    @Bind(R.id.username)
    TextView username;
    @Bind(R.id.rpBar)
    RoundProgressBar rpBar;
    @Bind(R.id.jifen)
    TextView jifen;

    private LayoutInflater inflater = null;
    /**
     * Read from the "score" extra as is; if the extra is missing it is null and the label reads
     * "null分".
     */
    private String scoreText = null;
    private int zrs = 1;    //总人数
    private int cgrs = 0;   //超过人数
    /**
     * Whole-number share of users beaten, derived in onCreate from cgrs and zrs.
     */
    private int percentage = 0;

    RDImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_finish);
        // If the loader fails to build, imageLoader stays null and updateUserMsg, called next,
        // skips the photo.
        try {
            imageLoader = new RDImageLoader(this);
        } catch (ImageLoaderInitException e) {
            e.printStackTrace();
        }
        updateUserMsg();
        ((TextView) title.findViewById(R.id.name)).setText("测试结果");
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        scoreText = getIntent().getStringExtra("score");
        score.setText(scoreText + "分");
        // Missing extras fall back to 1 and 0, which gives 0% and a bar at 0 of 1.
        zrs = getIntent().getIntExtra("zrs", 1);
        cgrs = getIntent().getIntExtra("cgrs", 0);
        // A zrs of 0 would divide by zero, so that case shows 100% and a full bar instead.
        if (zrs != 0) {
            // Float division, then truncation: cgrs 1 of zrs 3 gives 33.33 and shows 33; cgrs 30
            // of zrs 120 gives 25.
            percentage = (int) ((((float) cgrs) / zrs) * 100);
            percentageText.setText("您本次测评的结果超过了" + percentage + "%的用户");
            rpBar.setMax(zrs);
            rpBar.setProgress(cgrs);
        } else {
            percentageText.setText("您本次测评的结果超过了100%的用户");
            rpBar.setMax(1);
            rpBar.setProgress(1);
        }
        // Each row pairs two questions: row i shows numbers 2i+1 and 2i+2 from list indexes 2i and
        // 2i+1, so five questions give rows 1-2 and 3-4 here.
        for (int i = 0; i < VARIABLE.TESTPAPERDETAILLIST.size() / 2; i++) {
            FrameLayout fl = new FrameLayout(this);
            inflater.inflate(R.layout.view_test_answer, fl);
            TextView left_index = (TextView) fl.findViewById(R.id.left_index);
            left_index.setText((i * 2 + 1) + "");
            TextView left_answer = (TextView) fl.findViewById(R.id.left_answer);
            List<String> rightAnswer = VARIABLE.TESTPAPERDETAILLIST.get(i * 2).getRightAnswer();
            String answerText = "";
            for (int j = 0; j < rightAnswer.size(); j++) {
                // Each letter is followed by a space, so "0" and "2" show "A C " with a trailing
                // space.
                answerText += intToLtter(rightAnswer.get(j)) + " ";
            }
            left_answer.setText(answerText);
            TextView right_index = (TextView) fl.findViewById(R.id.right_index);
            right_index.setText((i * 2 + 2) + "");
            TextView right_answer = (TextView) fl.findViewById(R.id.right_answer);
            rightAnswer = VARIABLE.TESTPAPERDETAILLIST.get(i * 2 + 1).getRightAnswer();
            answerText = "";
            for (int j = 0; j < rightAnswer.size(); j++) {
                answerText += intToLtter(rightAnswer.get(j)) + " ";
            }
            right_answer.setText(answerText);
            answerList.addView(fl);
        }
        // An odd count leaves the last question unpaired; it gets a row of its own, such as
        // question 5 of 5, with the right half made invisible so it keeps its space and the left
        // half lines up with the rows above.
        if (VARIABLE.TESTPAPERDETAILLIST.size() % 2 == 1) {
            FrameLayout fl = new FrameLayout(this);
            inflater.inflate(R.layout.view_test_answer, fl);
            TextView left_index = (TextView) fl.findViewById(R.id.left_index);
            left_index.setText(VARIABLE.TESTPAPERDETAILLIST.size() + "");
            TextView left_answer = (TextView) fl.findViewById(R.id.left_answer);
            List<String> rightAnswer = VARIABLE.TESTPAPERDETAILLIST.get(VARIABLE.TESTPAPERDETAILLIST.size() - 1).getRightAnswer();
            String answerText = "";
            for (int j = 0; j < rightAnswer.size(); j++) {
                answerText += intToLtter(rightAnswer.get(j)) + " ";
            }
            left_answer.setText(answerText);
            LinearLayout right = (LinearLayout) fl.findViewById(R.id.right);
            right.setVisibility(View.INVISIBLE);
            answerList.addView(fl);
        }
    }

    /**
     * Global.USER must already be set, because every line here dereferences it.
     */
    private void updateUserMsg() {
        if (imageLoader != null) {
            imageLoader.DisplayImage(Global.USER.getPhoto(), header, false);
        }
        username.setText(Global.USER.getName());
        company.setText(Global.USER.getDealername());
        jifen.setText(Global.USER.getIntegral());
    }

    @OnClick(R.id.answer)
    public void onAnswerClick(View v) {
        // With no wrong answers the review screen is skipped, since it reads the first entry of
        // that list on start.
        if (VARIABLE.ERRORTESTPAPERDETAILLIST.size() == 0) {
            toast("您的答案全部正确");
        } else {
            startActivity(new Intent(this, TestErrorActivity.class));
        }

    }

    /**
     * Same mapping as in TestErrorActivity: "0" to "25" become A to Z, and any other string
     * becomes empty.
     */
    private String intToLtter(String i) {
        return "0".equals(i) ? "A" : "1".equals(i) ? "B" : "2".equals(i) ? "C" : "3".equals(i) ? "D" : "4".equals(i) ? "E" : "5".equals(i) ? "F" :
                "6".equals(i) ? "G" : "7".equals(i) ? "H" : "8".equals(i) ? "I" : "9".equals(i) ? "J" : "10".equals(i) ? "K" : "11".equals(i) ? "L" :
                        "12".equals(i) ? "M" : "13".equals(i) ? "N" : "14".equals(i) ? "O" : "15".equals(i) ? "P" : "16".equals(i) ? "Q" : "17".equals(i) ? "R" :
                                "18".equals(i) ? "S" : "19".equals(i) ? "T" : "20".equals(i) ? "U" : "21".equals(i) ? "V" : "22".equals(i) ? "W" : "23".equals(i) ? "X" :
                                        "24".equals(i) ? "Y" : "25".equals(i) ? "Z" : "";
    }
}
