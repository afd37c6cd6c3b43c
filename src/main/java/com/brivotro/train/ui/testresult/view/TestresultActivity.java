/*
 * Shows the outcome of one test sitting: paper name and introduction, score, a review of each
 * question, a certificate download link and a favourite star in the title bar. onCreate reads
 * paperid and scoreid from the intent and asks the presenter for the result. The presenter then
 * calls the Testresult_View methods. Those calls store the certificate path and both visibility
 * flags before the paper arrives, so getTestInfoSuccess can decide what to render. Question views
 * are inflated into questionLayout one after another. The certificate is downloaded on a worker
 * thread that reports back through a Handler.
 */
package com.brivotro.train.ui.testresult.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.entity.Paper;
import com.brivotro.train.entity.QuestionObject;
import com.brivotro.train.entity.QuestionOption;
import com.brivotro.train.ui.testresult.presenter.Testresult_Presenter;
import com.brivotro.train.util.ActivityController;
import com.brivotro.train.util.Convert;
import com.brivotro.train.util.Global;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import rd.foundationkit.RDJSONUtil;

public class TestresultActivity extends BaseActivity implements Testresult_View, View.OnClickListener {

    private LayoutInflater inflater = null;
    /**
     * Holds every view looked up once in onCreate; all UI updates go through it.
     */
    private Testresult_Object testresult_Object = null;
    private Testresult_Presenter testresult_Presenter = null;
    private String paperid = null;
    private String scoreid = null;
    /**
     * Null until getTestInfoSuccess runs; getScore and the star button both read it.
     */
    private Paper paper = null;
    private String title = null;
    private String xinflg = null;
    /**
     * Built during field initialisation on the thread that creates the activity, so runnables
     * posted from the download thread run on that thread's looper.
     */
    private Handler handler=new Handler();
    /**
     * URL of the certificate from the server; its last path segment becomes the saved file name.
     */
    private String certificatePath =null;
    /**
     * Both flags default to false and are set by the presenter before getTestInfoSuccess reads
     * them.
     */
    private boolean islookresult=false;
    private boolean islookanswer=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testresult);
        // Paired with removeActivity in onDestroy.
        ActivityController.addActivity(this);

        // Lookups start from the decor view, so ids are searched across the whole window.
        testresult_Object = new Testresult_Object(this.getWindow().getDecorView());
        testresult_Presenter = new Testresult_Presenter(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        testresult_Object._title_titlename.setText("测试结果");
        testresult_Object._title_right_btn.setVisibility(View.VISIBLE);
        testresult_Object._title_right_btn.setImageResource(R.mipmap.xing1);
        testresult_Object._title_right_btn.setOnClickListener(this);
        testresult_Object._title_back.setOnClickListener(this);

        paperid = this.getIntent().getStringExtra("paperid");
        scoreid = this.getIntent().getStringExtra("scoreid");


        testresult_Object.certificate.setOnClickListener(this);

        // Global.getUser() must already return a user here, since its id is read straight away.
        testresult_Presenter.getTestInfo(paperid,scoreid, Global.getUser().getUserid());
    }


    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id==testresult_Object.certificate.getId()){

        }
        /**
         收藏
         */
        if (id== R.id.right_btn && paper != null){
            // paper is set only after getTestInfo succeeds; tapping the star before then
            // does nothing.
            testresult_Presenter.collection(Global.getUser().getUserid(),paperid,"测试",paper.getName());
        }
        // The file name is whatever follows the last slash. For example, a URL ending in
        // /cert/abc.jpg saves as abc.jpg. A string with no slash is used whole.
        if (id==R.id.certificate){
            String[] string=certificatePath.split("/");
            String name=string[string.length-1];
            downLoadCertificate(certificatePath,name);
        }
        /**
         * 点击左上角返回键
         * 返回主界面
         */
        if (id== R.id.back){
            ActivityController.finishAll();
        }

    }

    @Override
    public void getTestInfoSuccess(Paper paper) {
        this.paper=paper;
        testresult_Object.paperName.setText(paper.getName());
        testresult_Object.paperSpec.setText(paper.getIntroduction());

        if (islookresult){
            testresult_Object.scoreLayout.setVisibility(View.VISIBLE);

        }

        if (islookanswer) {
            // Questions are numbered from 1 by list position. Types 1 to 5 go to single choice,
            // multiple choice, true/false, short answer and fill in the blank. Any other type adds
            // nothing but still uses up a number.
            for (int i = 0; i < paper.getQuestionObjectList().size(); i++) {
                QuestionObject questionObject = paper.getQuestionObjectList().get(i);
                if (questionObject.getType() == 1) {
                    createSingleElection(questionObject, i + 1);

                }
                if (questionObject.getType() == 2) {
                    createMultiSelection(questionObject, i + 1);

                }
                if (questionObject.getType() == 3) {
                    createJudge(questionObject, i + 1);

                }
                if (questionObject.getType() == 4) {
                    createBriefAnswer(questionObject, i + 1);

                }
                if (questionObject.getType() == 5) {
                    createCompletion(questionObject, i + 1);

                }
            }
        }
    }

    @Override
    public void collectionSuccess(String s) {
        // Only the exact message 收藏成功 fills the star and triggers userIntegral with opt 收藏. Any
        // other success message resets the star to empty.
        Toast.makeText(this,s, Toast.LENGTH_SHORT).show();
        if ("收藏成功".equals(s)){
            testresult_Object._title_right_btn.setImageResource(R.mipmap.xing1_full);
            testresult_Presenter.userIntegral(Global.getUser().getUserid(), "收藏");
        }else {
            testresult_Object._title_right_btn.setImageResource(R.mipmap.xing1);
        }
    }

    @Override
    public void collectionFail(String s) {
        Toast.makeText(this,s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void userIntegralSuccess(String s) {
        Toast.makeText(this,"增加用户积分"+s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void userIntegralFail(String s) {
        Toast.makeText(this,"增加用户积分"+s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getCertificate(String s) {
        // Only stores the path; it is used when the certificate link is tapped.
        certificatePath =s;
    }

    @Override
    public void getIslookresult(boolean isLookResult) {
        islookresult=isLookResult;
    }

    @Override
    public void getIslookanswer(boolean isLookAnswer) {
        // This runs after getIslookresult, so both flags are current here. If both are false, one
        // combined toast is shown and the single-flag toasts are skipped. Otherwise one toast is
        // shown for each item that is not allowed.
        islookanswer=isLookAnswer;
        if(islookresult==false && islookanswer==false){
            Toast.makeText(TestresultActivity.this,"本测试不允许查看分数及答案，感谢您的参与。",Toast.LENGTH_SHORT).show();
            return;
        }
        if(islookresult==false){
            Toast.makeText(TestresultActivity.this,"本测试不允许查看分数，感谢您的参与。",Toast.LENGTH_SHORT).show();
        }
        if(islookanswer==false){
            Toast.makeText(TestresultActivity.this,"本测试不允许查看答案，感谢您的参与。",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void getScore(int score) {
        // Depends on paper having been set one callback earlier. The certificate link appears only
        // when the paper issues certificates and the score reaches the pass mark. With a pass mark
        // of 60, a score of 60 shows it and 59 does not.
        testresult_Object.score.setText(String.valueOf(score));
        if (paper.getIscertificate() == 1) {// 是否发放证书
            // 得分不低于及格分
            if (score >= paper.getPassscore()) {
                testresult_Object.certificate.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    public void getXinflg(String s) {
        xinflg=s;
        // Only the exact string "1" shows the filled star; anything else, null included, shows the
        // empty one.
        if ("1".equals(xinflg)) {
            testresult_Object._title_right_btn.setImageResource(R.mipmap.xing1_full);
        } else {
            testresult_Object._title_right_btn.setImageResource(R.mipmap.xing1);
        }
    }

    private void createQuestionName(QuestionObject questionObject, int position) {
        FrameLayout frameLayout = new FrameLayout(this);
        inflater.inflate(R.layout.view_question_name, frameLayout);

        TextView textView = (TextView) frameLayout.findViewById(R.id.questionName);
        // For example, position 3 with name X gives "3. X".
        String name = position + ". " + questionObject.getName();
        textView.setText(name);

        testresult_Object.questionLayout.addView(frameLayout);
    }

    /**
     * 动态添加单选题
     *
     * @param questionObject:题目对象
     * @param position：第几题
     */
    private void createSingleElection(QuestionObject questionObject, int position) {
        createQuestionName(questionObject, position);
        List<QuestionOption> list = questionObject.getQuestionOptionList();
        for (int i = 0; i < list.size(); i++) {
        /*判断用户所选项是否正确
         *判断选项是否被用户选中
         */
            FrameLayout frameLayout = new FrameLayout(this);
            inflater.inflate(R.layout.view_question_singleelection, frameLayout);

            ImageView imageView = (ImageView) frameLayout.findViewById(R.id.radio);
            // The backgrounds are applied in a fixed order. A selected wrong option gets the error
            // background. A right option gets the correct background whether or not it was chosen.
            // An unselected wrong option keeps no background.
            if (list.get(i).isSelected()) {
                imageView.setImageResource(R.mipmap.question_radio_checked);
                if (list.get(i).getIsright() != 1) {//选中的错误答案使用错误背景
                    frameLayout.setBackgroundResource(R.color.test_error_bg);
                }
            }
            TextView textView = (TextView) frameLayout.findViewById(R.id.text);
            textView.setText(list.get(i).getName());

            if (list.get(i).getIsright() == 1) {
                //正确的答案使用正确背景
                frameLayout.setBackgroundResource(R.color.test_correct_bg);
            }

            testresult_Object.questionLayout.addView(frameLayout);
        }

        // After the options, one verdict view is appended based on the question's overall isRight.
        if (questionObject.isRight()) {
            FrameLayout frameLayout = new FrameLayout(this);
            inflater.inflate(R.layout.view_test_correct, frameLayout);
            testresult_Object.questionLayout.addView(frameLayout);
        } else {
            FrameLayout frameLayout = new FrameLayout(this);
            inflater.inflate(R.layout.view_question_test_error, frameLayout);
            testresult_Object.questionLayout.addView(frameLayout);
        }
    }

    /**
     * 动态添加多选题
     *
     * @param questionObject:题目对象
     * @param position：第几题
     */
    private void createMultiSelection(QuestionObject questionObject, int position) {

        createQuestionName(questionObject, position);
        List<QuestionOption> list = questionObject.getQuestionOptionList();

        for (int i = 0; i < list.size(); i++) {
            FrameLayout frameLayout = new FrameLayout(this);
            inflater.inflate(R.layout.view_question_multiselection, frameLayout);
            ImageView imageView = (ImageView) frameLayout.findViewById(R.id.checkbox);
            if (list.get(i).isSelected()) {//选中
                imageView.setImageResource(R.mipmap.question_checkbox_checked);
                if (list.get(i).getIsright() != 1) {//错误答案使用错误背景
                    // Unlike single choice, the background is set on the inflated row, the
                    // wrapper's first child, and not on the wrapper itself.
                    frameLayout.getChildAt(0).setBackgroundResource(R.color.test_error_bg);
                }
            }
            TextView textView = (TextView) frameLayout.findViewById(R.id.text);
            textView.setText(list.get(i).getName());

            if (list.get(i).getIsright() == 1) {
                frameLayout.getChildAt(0).setBackgroundResource(R.color.test_correct_bg);
            }

            testresult_Object.questionLayout.addView(frameLayout);
        }
        if (questionObject.isRight()) {
            FrameLayout frameLayout = new FrameLayout(this);
            inflater.inflate(R.layout.view_test_correct, frameLayout);
            testresult_Object.questionLayout.addView(frameLayout);
        } else {
            FrameLayout frameLayout = new FrameLayout(this);
            inflater.inflate(R.layout.view_question_test_error, frameLayout);
            testresult_Object.questionLayout.addView(frameLayout);
        }
    }

    /**
     * 动态添加判断题
     *
     * @param questionObject:题目对象
     * @param position：第几题
     */
    private void createJudge(QuestionObject questionObject, int position) {
        // True/false questions reuse the single-choice layout and marking.
        createSingleElection(questionObject, position);
    }

    /**
     * 动态添加填空题
     *
     * @param questionObject:题目对象
     * @param position:第几题
     */
    private void createCompletion(QuestionObject questionObject, int position) {
        createQuestionName(questionObject, position);
        List<QuestionOption> list = questionObject.getQuestionOptionList();

        for (int i = 0; i < list.size(); i++) {
            FrameLayout frameLayout = new FrameLayout(this);
            inflater.inflate(R.layout.view_question_completion, frameLayout);
            EditText editText = (EditText) frameLayout.findViewById(R.id.answer_text);
            TextView order = (TextView) frameLayout.findViewById(R.id.order);
            // Blanks are labelled by position through Convert.convert, starting at 1.
            order.setText("第" + Convert.convert(i + 1) + "个空");
            editText.setText(list.get(i).getAnswer());
            editText.setEnabled(false);
            editText.setSingleLine(true);
            editText.setEllipsize(TextUtils.TruncateAt.END);
            editText.setMaxLines(1);
            // Runs after setText, so an answer that RDJSONUtil treats as null is shown as empty.
            if (RDJSONUtil.ISNULL(list.get(i).getAnswer())) {
                editText.setText("");
            }
            // The option name holds the expected text. The user's answer must match it exactly,
            // case and spacing included, to get the correct background.
            if (list.get(i).getName().equals(list.get(i).getAnswer())) {
                editText.setBackgroundResource(R.color.test_correct_bg);
            } else {
                editText.setBackgroundResource(R.color.test_error_bg);
            }
            testresult_Object.questionLayout.addView(frameLayout);
        }

        if (questionObject.isRight()) {
            FrameLayout frameLayout = new FrameLayout(this);
            inflater.inflate(R.layout.view_test_correct, frameLayout);
            testresult_Object.questionLayout.addView(frameLayout);
        } else {
            FrameLayout frameLayout = new FrameLayout(this);
            inflater.inflate(R.layout.view_question_test_error, frameLayout);
            testresult_Object.questionLayout.addView(frameLayout);

            // When the question is wrong, the expected text of each blank is listed again below
            // the verdict, all with the correct background. A 正确答案 label follows the list.
            for (int i = 0; i < list.size(); i++) {
                FrameLayout frameLayout1 = new FrameLayout(this);
                inflater.inflate(R.layout.view_question_completion, frameLayout1);
                EditText editText = (EditText) frameLayout1.findViewById(R.id.answer_text);
                editText.setEnabled(false);
                editText.setSingleLine(true);
                editText.setEllipsize(TextUtils.TruncateAt.END);
                editText.setMaxLines(1);
                if (RDJSONUtil.ISNULL(list.get(i).getAnswer())) {
                    editText.setText("");
                }
                TextView order = (TextView) frameLayout1.findViewById(R.id.order);
                order.setText("第" + Convert.convert(i + 1) + "个空");
                editText.setText(list.get(i).getName());
                editText.setBackgroundResource(R.color.test_correct_bg);
                testresult_Object.questionLayout.addView(frameLayout1);
            }
            TextView correctText = new TextView(this);
            correctText.setTextColor(getResources().getColor(R.color.test_correct_text));
            correctText.setText("正确答案");
            testresult_Object.questionLayout.addView(correctText);
        }
    }

    private void createBriefAnswer(QuestionObject questionObject, int position) {
        // Short answers get no marking and no verdict. Each option row shows the user's answer
        // read-only and hides the answer_text field.
        createQuestionName(questionObject, position);
        List<QuestionOption> list = questionObject.getQuestionOptionList();

        for (int i = 0; i < list.size(); i++) {
            FrameLayout frameLayout = new FrameLayout(this);
            inflater.inflate(R.layout.view_question_briefanswer, frameLayout);
            EditText editText = (EditText) frameLayout.findViewById(R.id.answer_text_answer);
            editText.setVisibility(View.VISIBLE);
            editText.setText(list.get(i).getAnswer());
            editText.setEnabled(false);
            frameLayout.findViewById(R.id.answer_text).setVisibility(View.GONE);
            testresult_Object.questionLayout.addView(frameLayout);
        }
    }

    /**
     * 下载证书
     * @param fileUrl
     * @param fileName
     */
    private void downLoadCertificate(final String fileUrl,final String fileName) {
        // The dialog's maximum is set from the content length once the connection opens. Progress
        // is then updated for each chunk read on the worker thread.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载证书");
        pd.show();
        // Network and file work run off the main thread. Any exception is caught and leaves file
        // null, which leads to the failure toast.
        new Thread() {
            @Override
            public void run() {
                File file = null;
                try {
                    file = getCertificateFromServer(fileUrl,fileName, pd);
                    // After a completed download the thread waits one second before posting the
                    // success toast and dismissing the dialog.
                    sleep(1 * 1000);
                    if(file!=null){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(TestresultActivity.this, "证书已下载至download文件夹下", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                } catch (Exception e) {
                }
                pd.dismiss();
                if(file==null){
                    // The failure toast is posted to the main thread through handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(TestresultActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        }.start();
    }

    /**
     * 下载证书
     *
     * @param path The httpUrl
     * @param pd   progressDialog
     * @return 下载的证书文件，存储卡不可用时为null
     * @throws Exception
     */
    private File getCertificateFromServer(String path,String fileName,ProgressDialog pd) throws Exception {
        // 如果相等的话表示sd卡存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Reached only when external storage is mounted; otherwise null is returned and the
            // caller shows the failure toast.
            URL url = new URL(path);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);

            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            conn.connect();
            // getContentLength returns -1 when the server sends no length.
            pd.setMax(conn.getContentLength());// 设置进度条的最大进度为文件的尺寸
            InputStream in = conn.getInputStream();

            // Saved in the download folder of external storage under the URL's last segment. A
            // file with the same name is overwritten. If the folder does not exist, the stream
            // constructor throws and the download counts as failed.
            File videoFile = new File(Environment.getExternalStorageDirectory(), "/download/" + fileName);

            FileOutputStream out = new FileOutputStream(videoFile);
            BufferedInputStream bin = new BufferedInputStream(in);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            // Each read returns at most 1024 bytes. With full reads, a 2500-byte file moves
            // progress to 1024, 2048 and then 2500.
            while ((len = bin.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                total = total + len;
                pd.setProgress(total);// 获得当前下载的进度
            }
            out.close();
            bin.close();
            in.close();
            return videoFile;
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityController.removeActivity(this);
    }

}
