/*
 * Runs a quiz one question at a time over the shared list VARIABLE.TESTPAPERDETAILLIST, rebuilding
 * the option views for the current index and grading each question as the user leaves it.
 * initSubject draws question paperNum and restores its saved choices. onBeforeClick and
 * onAfterClick read the selection tags back through tests, store them on the question with its
 * right-answer indices, mark it ok or not, then move the index and redraw. On the last question,
 * the after button grades it and calls collect, which totals scores, fills
 * VARIABLE.ERRORTESTPAPERDETAILLIST and may ask for confirmation before passTest. passTest
 * finishes, opens the failure result screen, or calls passLevel, which sends a signed GET and sets
 * the returned point and title as the activity result.
 */
package com.brivotro.train.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.chuangguan.ChuangguanResultActivity;
import com.brivotro.train.entity.TestPaperDetail;
import com.brivotro.train.entity.TestPoolAnswer;
import com.brivotro.train.requester.URL;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.Util;
import com.brivotro.train.util.VARIABLE;
import com.brivotro.train.view.TestProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;
import rd.networkkit.RDHttpClient;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import rd.uikit.ios.dialog.RDAlertDialog;

public class TestActivity extends BaseActivity implements OnClickListener {
    View title;
    TextView before;
    TextView after;
    LinearLayout test;
    TextView subject;
    TestProgressBar testProgessBar;
    /**
     * Assigned in onCreate before initSubject runs, because initSubject inflates every option row
     * through it.
     */
    private LayoutInflater inflater = null;
    /**
     * Zero-based index of the question on screen in VARIABLE.TESTPAPERDETAILLIST; only
     * onBeforeClick and onAfterClick change it, and each change is followed by initSubject.
     */
    private int paperNum = 0;
    /**
     * Option rows of the current question in display order, so position i is option i; cleared and
     * refilled by initSubject, and read by the click handlers to collect the Boolean tags.
     */
    private List<View> tests = new ArrayList<View>();
    /**
     * Rebuilt from zero in collect as the sum of getScore over questions marked ok.
     */
    private int score = 0;//记录分数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        title = findViewById(R.id.title);
        test = (LinearLayout) findViewById(R.id.test);
        subject = (TextView) findViewById(R.id.subject);
        after = (TextView) findViewById(R.id.after);
        after.setOnClickListener(this);
        before = (TextView) findViewById(R.id.before);
        before.setOnClickListener(this);
        testProgessBar = (TestProgressBar) findViewById(R.id.testProgessBar);
        // Defaults to 0 when the extra is absent; passLevel sends it as the "level" parameter.
        passid = getIntent().getIntExtra("passid", 0);
        ((TextView) title.findViewById(R.id.name)).setText("在线测试");

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Needs a non-empty question list, because initSubject calls get(paperNum) with paperNum
        // 0, and the List contract throws IndexOutOfBoundsException on an empty list.
        initSubject();
        // The total is the question count; the handlers later pass paperNum + 1 as the progress,
        // so progress is one-based.
        testProgessBar.setTotal(VARIABLE.TESTPAPERDETAILLIST.size());
    }

    private int passid = 0;

    /**
     * 初始化题目
     */
    private void initSubject() {
        // A single question is both first and last, so "after" submits at once; with two or more,
        // the index picks one of three states below.
        if (VARIABLE.TESTPAPERDETAILLIST.size() - 1 == 0) {
            before.setBackground(this.getResources().getDrawable(
                    R.mipmap.test_last));
            after.setText("提交");
        } else {
            // before gets the test_last drawable only at index 0; anywhere else it gets test_next,
            // and the last index turns "after" into submit.
            if (paperNum == 0) {
                before.setBackground(this.getResources().getDrawable(
                        R.mipmap.test_last));
                after.setText("下一题");
            } else if (paperNum == VARIABLE.TESTPAPERDETAILLIST.size() - 1) {
                before.setBackground(this.getResources().getDrawable(
                        R.mipmap.test_next));
                after.setText("提交");
            } else {
                before.setBackground(this.getResources().getDrawable(
                        R.mipmap.test_next));
                after.setText("下一题");
            }
        }
        TestPaperDetail t = VARIABLE.TESTPAPERDETAILLIST.get(paperNum);
        // Only the exact type string "多选" counts as multiple choice; any other value, null
        // included, is labelled and handled as single choice.
        if ("多选".equals(t.getQuetiontype())) {
            subject.setText(t.getQuestion() + "（多选）");
        } else {
            subject.setText(t.getQuestion() + "（单选）");
        }
        // Saved choices are option indices joined by commas, as written by the click handlers; for
        // example "0,2" on a four-option question restores options 0 and 2 as checked.
        String checked[] = new String[]{};
        // Integer.parseInt below throws NumberFormatException if any piece is not a plain integer.
        if (!Util.ISNULL(t.getChecked())) {
            checked = t.getChecked().split(",");
        }
        List<TestPoolAnswer> eng = t.getTestPoolAnswerList();
        // Both the layout and tests are emptied so that child j of test and element j of tests
        // remain the same row as the option list.
        test.removeAllViews();
        tests.clear();
        for (int i = 0; i < eng.size(); i++) {
            FrameLayout view = new FrameLayout(this);
            inflater.inflate(R.layout.view_test_subject, view);
            TextView name = (TextView) view.findViewById(R.id.option);
            name.setText(eng.get(i).getAnswer());
            final ImageView img = (ImageView) view.findViewById(R.id.check);
            // The tag holds the option's selection as a Boolean and is the state the handlers
            // read; the drawable only mirrors it, so both must change together.
            img.setTag(false);
            img.setImageDrawable(this.getResources().getDrawable(
                    R.mipmap.test_radio_none));
            // The inner loop stops at the first saved index that equals i; each miss resets the
            // row to unchecked, so a row ends checked only on a match.
            if (checked.length > 0) {
                for (int j = 0; j < checked.length; j++) {
                    if (i == Integer.parseInt(checked[j])) {
                        img.setTag(true);
                        img.setImageDrawable(this.getResources().getDrawable(
                                R.mipmap.test_radio_checked));
                        break;
                    } else {
                        img.setTag(false);
                        img.setImageDrawable(this.getResources()
                                .getDrawable(R.mipmap.test_radio_none));
                    }
                }
            } else {
                img.setTag(false);
                img.setImageDrawable(this.getResources().getDrawable(
                        R.mipmap.test_radio_none));
            }
            // The listener looks up the question by paperNum at click time; that is the same
            // question as t, because initSubject rebuilds every row when paperNum changes.
            img.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Multiple choice toggles only the tapped row. Single choice walks every row
                    // in test, checks the tapped image and clears the rest, so at most one tag
                    // stays true.
                    if ("多选".equals(VARIABLE.TESTPAPERDETAILLIST.get(paperNum)
                            .getQuetiontype())) {
                        if ((Boolean) v.getTag()) {
                            ((ImageView) v).setImageDrawable(getResources()
                                    .getDrawable(R.mipmap.test_radio_none));
                            v.setTag(false);
                        } else {
                            ((ImageView) v).setImageDrawable(getResources()
                                    .getDrawable(R.mipmap.test_radio_checked));
                            v.setTag(true);
                        }
                    } else {
                        for (int j = 0; j < test.getChildCount(); j++) {
                            if (test.getChildAt(j).findViewById(R.id.check)
                                    .equals(v)) {
                                ((ImageView) test.getChildAt(j).findViewById(
                                        R.id.check)).setImageDrawable(getResources().getDrawable(R.mipmap.test_radio_checked));
                                ((ImageView) test.getChildAt(j).findViewById(
                                        R.id.check)).setTag(true);
                            } else {
                                ((ImageView) test.getChildAt(j).findViewById(
                                        R.id.check)).setImageDrawable(getResources().getDrawable(R.mipmap.test_radio_none));
                                ((ImageView) test.getChildAt(j).findViewById(
                                        R.id.check)).setTag(false);
                            }
                        }
                    }
                }
            });
            // The same view goes into tests and into the layout, keeping the two lists parallel.
            tests.add(view);
            test.addView(view);
        }
    }

    /**
     * 答题结束
     */
    private void collect() {
        // Reset together with the error list so repeated submits do not double-count.
        score = 0;
        VARIABLE.ERRORTESTPAPERDETAILLIST.clear();
        boolean f = false;
        // Every question is checked, including ones never opened; a question counts as correct
        // only if its isOk flag is set.
        for (int i = 0; i < VARIABLE.TESTPAPERDETAILLIST.size(); i++) {
            if (VARIABLE.TESTPAPERDETAILLIST.get(i).isOk()) {
                score += VARIABLE.TESTPAPERDETAILLIST.get(i).getScore();
            } else {
                VARIABLE.ERRORTESTPAPERDETAILLIST.add(VARIABLE.TESTPAPERDETAILLIST
                        .get(i));
            }
            // Any question whose saved choice string is null or empty marks the whole test as
            // having unanswered items.
            if (Util.ISNULL(VARIABLE.TESTPAPERDETAILLIST.get(i).getChecked())) {
                f = true;
            }
        }
        if (f) {
            // Confirm goes on to passTest; cancel does nothing, so the user stays on the last
            // question and can keep editing.
            final RDAlertDialog dialog = new RDAlertDialog(this).builder()
                    .setTitle("提示").setMsg("您有未答的题，是否提交?")
                    .setPositiveButton("确认", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            passTest();
                        }
                    }).setNegativeButton("取消", new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
            dialog.show();
        } else {
            passTest();
        }

    }

    protected void passTest() {
        // When the extra is false, the activity closes with no result screen and no server call;
        // an absent extra counts as true.
        if (!getIntent().getBooleanExtra("is_now_pass", true)) {
            finish();
            return;
        }
        // One wrong or unanswered question fails the level; the dialog cannot be cancelled, so
        // confirm is the only way on.
        if (VARIABLE.ERRORTESTPAPERDETAILLIST.size() > 0) {
            new RDAlertDialog(this).builder().setTitle("提示").setMsg("闯关未通过")
                    .setPositiveButton("确定", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new ArrayList copies the references before the shared list is
                            // cleared two lines below, so the result screen still gets the
                            // questions.
                            startActivity(new Intent(TestActivity.this, ChuangguanResultActivity.class)
                                    .putExtra("resultList", new ArrayList<TestPaperDetail>(VARIABLE.TESTPAPERDETAILLIST)));
                            VARIABLE.ERRORTESTPAPERDETAILLIST.clear();
                            VARIABLE.TESTPAPERDETAILLIST.clear();
                            finish();
                        }
                    }).setCancelable(false).show();
        } else {
            passLevel();
        }
    }

    /**
     * 提交结果
     */
    private void passLevel() {
        // TreeMap keeps the keys sorted (id, integral, level, userid), which gives the signature a
        // fixed field order whatever the insertion order.
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("id", getIntent().getStringExtra("levelId"));
        treeMap.put("integral", getIntent().getStringExtra("integral"));
        treeMap.put("userid", Global.getUser().getUserid());
        treeMap.put("level", passid + "");
        // The signature covers these four values, the request path and the key, so the request
        // below must send the same values.
        String sign = GetKey.getSignCheckContentV1(treeMap,
                "/interfaces/passLevel.do", "YOUR_SIGN_KEY");

        // The same four values go again as plain parameters, with the signature added as "sign".
        RDRequestParams params = new RDRequestParams();
        params.put("id", getIntent().getStringExtra("levelId"));
        params.put("integral", getIntent().getStringExtra("integral"));
        params.put("userid", Global.getUser().getUserid());
        params.put("level", passid + "");
        params.put("sign", sign);
        RDHttpClient.GET(this, URL.getUrl("passLevel.do"), params,new RDJsonHttpResponseHandler() {
                     @Override
                     public void onSuccess(int statuscode, JSONObject response) {
                         Log.e("PassList===", response.toString());
                         try {
                             // passResult is read before status is checked; if it is missing,
                             // getJSONObject throws, and the catch below only prints the trace,
                             // leaving the activity open.
                             String status = RDJSONUtil.getJsonString(response,"status");
                             JSONObject obj = response.getJSONObject("passResult");
                             if ("SUCCEED".equals(status)) {
                                 String point = obj.getString("point");
                                 String gametitle = obj.getString("gametitle");
                                 Intent intent = new Intent();
                                 intent.putExtra("jifen", point);
                                 intent.putExtra("chenghao", gametitle);
                                 // Point and title go back as "jifen" and "chenghao" under
                                 // WarriorEnterActivity.PASS_RESULT_CODE; any status other than
                                 // "SUCCEED" sets no result and keeps the activity open.
                                 TestActivity.this.setResult(WarriorEnterActivity.PASS_RESULT_CODE, intent);
                                 finish();
                             }
                         } catch (JSONException e) {
                             e.printStackTrace();
                         }
                     }

                     @Override
                     public void onFailure(Throwable error, String content) {
                         // A failed request is only logged; the user gets no message and the
                         // screen stays as it is.
                         Log.e("HttpClient", "onFailure");
                     }

                     @Override
                     public void onFinish() {
                         super.onFinish();
                         Log.e("HttpClient", "onFinish");
                     }
                 }
        );

    }

    @Override
    public void onClick(View v) {
        // These are separate ifs rather than else-if, but a view has one id, so at most one branch
        // runs.
        int i = v.getId();
        if (i == R.id.tv_back) {
            finish();
        }
        if (i == R.id.before) {
            onBeforeClick(v);
        }
        if (i == R.id.after) {
            onAfterClick(v);
        }
    }

    public void onBeforeClick(View v) {
        // Index 0 just shows a toast; otherwise the current question is saved and graded before
        // moving back, so leaving in either direction records its answer.
        if (paperNum != 0) {
            VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setChecked("");
            // Rows are scanned in ascending order, so s lists the selected indices ascending; for
            // example, rows 1 and 3 selected give "1,3".
            String s = "";
            for (int i = 0; i < tests.size(); i++) {
                if ((boolean) tests.get(i).findViewById(R.id.check).getTag()) {
                    if (Util.ISNULL(s)) {
                        s += i;
                    } else {
                        s += "," + i;
                    }
                }
            }
            VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setChecked(s);
            // Right answers are the option indices whose flag equals "是", also built ascending, so
            // the two arrays can be compared position by position.
            List<String> Answer = new ArrayList<String>();
            for (int i = 0; i < VARIABLE.TESTPAPERDETAILLIST.get(paperNum)
                    .getTestPoolAnswerList().size(); i++) {
                if ("是".equals(VARIABLE.TESTPAPERDETAILLIST.get(paperNum)
                        .getTestPoolAnswerList().get(i).getIsrightanswer())) {
                    Answer.add(i + "");
                }
            }
            VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setRightAnswer(Answer);
            // With nothing selected, "".split(",") gives one empty string, so QuanLis has length
            // 1. One right answer, say "0", then fails on "" versus "0", and zero right answers
            // fail on length 1 versus 0.
            String QuanLis[] = s.split(",");// 自己的
            String QuanLis1[] = Answer.toArray(new String[Answer
                    .size()]);// 后台的
            // A length mismatch already proves the answer wrong; for example, a selection of [1]
            // against right answers [1, 3] fails here.
            if (QuanLis1.length != QuanLis.length) {
                VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setOk(false);
                paperNum--;
                testProgessBar.setProgress(paperNum + 1);
                initSubject();
                return;
            }

            // Same length and same ascending order, so the lists match only if every position
            // holds the same index string.
            for (int j = 0; j < QuanLis1.length; j++) {
                if (!QuanLis[j].equals(QuanLis1[j])) {
                    VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setOk(false);
                    paperNum--;
                    testProgessBar.setProgress(paperNum + 1);
                    initSubject();
                    return;
                }
            }
            // Reached only when every index matched; the move, progress update and redraw are the
            // same as in the two failure branches.
            VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setOk(true);
            paperNum--;
            testProgessBar.setProgress(paperNum + 1);
            initSubject();
        } else {
            Toast.makeText(this, "已经是第一题", Toast.LENGTH_SHORT).show();
        }
    }

    public void onAfterClick(View v) {
        // On any question but the last, "after" saves, grades and moves forward, just as
        // onBeforeClick does going back.
        if (paperNum != VARIABLE.TESTPAPERDETAILLIST.size() - 1) {
            VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setChecked("");
            String s = "";
            for (int i = 0; i < tests.size(); i++) {
                if ((boolean) tests.get(i).findViewById(R.id.check).getTag()) {
                    if (Util.ISNULL(s)) {
                        s += i;
                    } else {
                        s += "," + i;
                    }
                }
            }
            VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setChecked(s);
            List<String> Answer = new ArrayList<String>();
            for (int i = 0; i < VARIABLE.TESTPAPERDETAILLIST.get(paperNum)
                    .getTestPoolAnswerList().size(); i++) {
                if ("是".equals(VARIABLE.TESTPAPERDETAILLIST.get(paperNum)
                        .getTestPoolAnswerList().get(i).getIsrightanswer())) {
                    Answer.add(i + "");
                }
            }
            VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setRightAnswer(Answer);
            String QuanLis[] = s.split(",");// 自己的
            String QuanLis1[] = Answer.toArray(new String[Answer
                    .size()]);// 后台的
            if (QuanLis1.length != QuanLis.length) {
                VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setOk(false);
                paperNum++;
                // After the increment, paperNum + 1 is the one-based number of the question now
                // shown.
                testProgessBar.setProgress(paperNum + 1);
                initSubject();
                return;
            }
            for (int j = 0; j < QuanLis1.length; j++) {
                if (!QuanLis[j].equals(QuanLis1[j])) {
                    VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setOk(false);
                    paperNum++;
                    testProgessBar.setProgress(paperNum + 1);
                    initSubject();
                    return;
                }
            }
            VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setOk(true);
            paperNum++;
            testProgessBar.setProgress(paperNum + 1);
            initSubject();
        } else {
            // On the last question the choice is saved and graded the same way, but instead of
            // moving, every path ends in collect, which needs this question's flag to be current.
            VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setChecked("");
            String s = "";
            for (int i = 0; i < tests.size(); i++) {
                if ((boolean) tests.get(i).findViewById(R.id.check).getTag()) {
                    if (Util.ISNULL(s)) {
                        s += i;
                    } else {
                        s += "," + i;
                    }
                }
            }
            VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setChecked(s);
            List<String> Answer = new ArrayList<String>();
            for (int i = 0; i < VARIABLE.TESTPAPERDETAILLIST.get(paperNum)
                    .getTestPoolAnswerList().size(); i++) {
                if ("是".equals(VARIABLE.TESTPAPERDETAILLIST.get(paperNum)
                        .getTestPoolAnswerList().get(i).getIsrightanswer())) {
                    Answer.add(i + "");
                }
            }
            VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setRightAnswer(Answer);
            String QuanLis[] = s.split(",");// 自己的
            String QuanLis1[] = Answer.toArray(new String[Answer
                    .size()]);// 后台的
            // If the lengths differ, the answer is wrong and it submits at once; the
            // position-by-position check below only runs when the counts match.
            if (QuanLis1.length != QuanLis.length) {
                VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setOk(false);
                collect();
                return;
            }
            for (int j = 0; j < QuanLis1.length; j++) {
                if (!QuanLis[j].equals(QuanLis1[j])) {
                    VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setOk(false);
                    collect();
                    return;
                }
            }
            VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setOk(true);
            // collect runs whatever the grade, and its unanswered-question prompt comes before
            // passTest.
            collect();
        }
    }
}
