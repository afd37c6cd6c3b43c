/*
 * Shows a set of pictures in a banner with a thumbnail strip, records the screen while the user
 * presents them, and uploads the recording with course details passed in through the intent.
 * Recording goes through the static ScreenUtil helper. The activity binds ScreenRecordService so
 * ScreenUtil gets the service, asks for capture permission, then starts, pauses and resumes
 * recording from one button. Both a save tap and a delete tap stop the recording, which reaches
 * the shared recordListener, and the isRecordDelete flag decides whether that stop is uploaded or
 * discarded. A failed upload or a parsed server reply closes the screen.
 */
package com.brivotro.train.ui.weike.recordvideo.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brivotro.train.R;
import com.brivotro.train.bean.PictureList;
import com.brivotro.train.requester.URL;
import com.brivotro.train.service.ScreenRecordService;
import com.brivotro.train.service.ScreenUtil;
import com.brivotro.train.util.CommonUtil;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.NoDoubleClickUtils;
import com.brivotro.train.util.StackActivity;
import com.brivotro.train.util.ToastUtil;
import com.brivotro.train.util.WaitingDialogUtil;
import com.brivotro.train.util.upload.UploadFile;
import com.brivotro.train.view.Banner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordVideoActivity extends Activity implements RecordVideo_View, View.OnClickListener {

    /**
     * Filled in the layout pass from the chosen camera preview size, with its width and height
     * swapped. They are static, so every instance shares them and they can be read without one.
     */
    public static int height;
    public static int width;

    /**
     * Passed to ScreenUtil.startScreenRecord and matched again in onActivityResult to recognise
     * the capture permission reply.
     */
    private int REQUEST_CODE = 1;

    public Banner banner = null;
    public LinearLayout ll_sound = null;
    public LinearLayout ll_delete = null;
    public TextView tv_sound = null;
    public LinearLayout ll_save = null;
    public TextView tv_save = null;

    /**
     * Replaced on each startScreenRecordService call, so unbindService in delete and onDestroy
     * acts on the newest connection.
     */
    private ServiceConnection mServiceConnection;
    private LinearLayout footlayout;
    private ImageView iv_sound;
    private TextView tv_time;
    private LinearLayout ll_add_img;
    /**
     * Pictures from the intent's "path" extra; their paths feed both the banner and the thumbnail
     * strip in the same order.
     */
    private List<PictureList> lists;
    private List<String> strings = new ArrayList<>();
    /**
     * True while recording has not been started. The first tap on the record button clears it, and
     * a delete or a refused capture permission sets it back.
     */
    private boolean isRecord = true;
    /**
     * While recording, true means running, so the next tap pauses, and false means paused, so the
     * next tap resumes.
     */
    private boolean isRecord1 = true;
    /**
     * Last value reported through the listener's onTime callback.
     */
    private int time = 0;
    private String coursewarename = "";
    private String introduction = "";
    private String gradescore = "";
    private String lessonnum = "";
    private String ooplablename = "";
    private String projectlablename = "";
    private String processlablename = "";
    private String modellablename = "";
    private String sourceTypelablename = "";
    private String curriculumlablename = "";
    private String brandlablename = "";
    /**
     * Bound to the main looper and handed to UploadFile along with the upload request.
     */
    private Handler handler;
    //上传
    private WaitingDialogUtil waitingDialogUtil;
    /**
     * Stays true until a stop leads to an upload; onDestroy resets the screen's state only while
     * it is still true.
     */
    private boolean isRecord3 = true;
    /**
     * True until recording is first started, so onResume binds the service and zeroes the timer
     * only before that. Returning from the permission dialog then does not bind a second time.
     */
    private boolean isRecord4 = true;
    /**
     * Set false by a delete tap just before stopping, so the resulting onStopRecord skips the
     * upload. A new start on the record button sets it true again.
     */
    private boolean isRecordDelete = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.weike_activity_record_video);
        handler = new Handler(getMainLooper());
        waitingDialogUtil = new WaitingDialogUtil(this);
        coursewarename = getIntent().getStringExtra("coursewarename");
        introduction = getIntent().getStringExtra("introduction");
        gradescore = getIntent().getStringExtra("gradescore");
        lessonnum = getIntent().getStringExtra("lessonnum");
        ooplablename = getIntent().getStringExtra("ooplablename");
        projectlablename = getIntent().getStringExtra("projectlablename");
        processlablename = getIntent().getStringExtra("processlablename");
        modellablename = getIntent().getStringExtra("modellablename");
        sourceTypelablename = getIntent().getStringExtra("sourceTypelablename");
        curriculumlablename = getIntent().getStringExtra("curriculumlablename");
        brandlablename = getIntent().getStringExtra("brandlablename");
        // Unchecked cast. The extra must hold a non-empty List<PictureList>, since the next line
        // reads its first element.
        lists = (List<PictureList>) getIntent().getSerializableExtra("path");
        Log.e("onCreate: ", lists.get(0).getPath());
        CommonUtil.init(this);
        // Added to StackActivity here and removed again at the end of onDestroy.
        StackActivity.newInstance().add(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRecord4) {
            startScreenRecordService();
            tv_time.setText("0:00");
        }
    }

    private void initView() {
        footlayout = (LinearLayout) findViewById(R.id.footlayout);
        banner = (Banner) findViewById(R.id.banner);

        // Waits for a layout pass so footlayout's measured height is known. The preview size
        // chosen from it then sets the banner height and the static width and height.
        footlayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) banner.getLayoutParams());
                        Camera.Size size = CommonUtil.bestViewHeight(footlayout.getMeasuredHeight());
                        // The size comes in camera orientation, so its height becomes the screen
                        // width and its width the banner height; e.g. a 1280x720 size gives width
                        // 720 and height 1280.
                        width = size.height;
                        height = size.width;
                        layoutParams.height = height;
                        banner.setLayoutParams(layoutParams);
                    }
                }
        );
        iv_sound = (ImageView) findViewById(R.id.iv_sound);
        ll_add_img = (LinearLayout) findViewById(R.id.ll_add_img);
        ll_sound = (LinearLayout) findViewById(R.id.ll_sound);
        ll_sound.setOnClickListener(this);
        tv_sound = (TextView) findViewById(R.id.tv_sound);
        tv_sound.setText("开始录制");
        ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
        ll_delete.setOnClickListener(this);
        tv_time = (TextView) findViewById(R.id.tv_time);
        ll_save = (LinearLayout) findViewById(R.id.ll_save);
        ll_save.setOnClickListener(this);
        tv_save = (TextView) findViewById(R.id.tv_save);
        // Index i both orders the banner images and places thumbnail i at child index i, so a
        // thumbnail tap can jump the banner to the same position.
        for (int i = 0; i < lists.size(); i++) {
            strings.add(lists.get(i).getPath());
            addImg(lists.get(i).getPath(), i);
        }
        banner.setImageList(strings);
        banner.setDelayTime(800000000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sound:
                if (NoDoubleClickUtils.isFastClick()) {
                    return;
                }
                // The first tap only asks for screen capture permission through ScreenUtil, and
                // the grant is passed on in onActivityResult; later taps just pause or resume.
                if (isRecord) {
                    isRecord = false;
                    isRecord4 = false;
                    isRecordDelete = true;
                    tv_sound.setText("暂停");
                    iv_sound.setImageResource(R.mipmap.suspend);
                    ScreenUtil.startScreenRecord(this, REQUEST_CODE);
                } else {
                    if (isRecord1) {
                        ScreenUtil.pauseRecord();
                        isRecord1 = false;
                        tv_sound.setText("继续录制");
                        iv_sound.setImageResource(R.mipmap.sound);
                    } else {
                        isRecord1 = true;
                        ScreenUtil.resumeRecord();
                        tv_sound.setText("暂停");
                        iv_sound.setImageResource(R.mipmap.suspend);
                    }
                }
                break;
            case R.id.ll_delete:
                if (NoDoubleClickUtils.isFastClick()) {
                    return;
                }
                // Cleared before the checks, so even a tap with nothing recorded marks the next
                // stop as a discard until recording is started again.
                isRecordDelete = false;
                // A null path means ScreenUtil has no recording set up yet.
                if (ScreenUtil.getScreenRecordFilePath() == null) {
                    ToastUtil.show(this, "请先录制视频");
                    return;
                }
                File file = new File(ScreenUtil.getScreenRecordFilePath());
                // Only when the file exists are the recording stopped, ScreenUtil reset and the
                // button and timer returned to the not-started state; otherwise the tap does
                // nothing more.
                if (file.exists()) {
                    file.delete();
                    ScreenUtil.stopScreenRecord(this);
                    ScreenUtil.clear();
                    tv_time.setText("0:00");
                    tv_sound.setText("开始录制");
                    iv_sound.setImageResource(R.mipmap.sound);
                    isRecord = true;
                    // The old binding is dropped and a new one made, which hands the service to
                    // ScreenUtil again and adds the listener again.
                    unbindService(mServiceConnection);
                    startScreenRecordService();
                }
                break;
            case R.id.ll_save:
                if (NoDoubleClickUtils.isFastClick()) {
                    return;
                }
                if (ScreenUtil.getScreenRecordFilePath() == null) {
                    ToastUtil.show(this, "请先录制视频");
                    return;
                }
                // No upload starts here; it runs from recordListener.onStopRecord when ScreenUtil
                // reports the stop while isRecordDelete is true.
                ScreenUtil.stopScreenRecord(this);
                break;
        }
    }

    //添加移动端轮播图切换
    private void addImg(String path, final int position) {
        // Each thumbnail is 300 px wide with its height following the image, plus 5 px padding on
        // every side.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView imageView = new ImageView(this);
        Glide.with(this).load(path).into(imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setPadding(5, 5, 5, 5);
        imageView.setLayoutParams(ll);
        ll_add_img.addView(imageView, position);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtils.isFastClick()) {
                    return;
                }
                // position is the index captured when the thumbnail was added, matching that
                // image's index in the banner list.
                banner.setPosition(position);
                Log.e("onClick: ", position + "");
            }
        });
    }

    /**
     * Inserts a tile showing the launcher icon at the given index, and a tap on it closes the
     * screen.
     */
    private void addImgEnd(int position) {
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.ic_launcher);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setPadding(5, 5, 5, 5);
        imageView.setLayoutParams(ll);
        ll_add_img.addView(imageView, position);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtils.isFastClick()) {
                    return;
                }
                finish();
            }
        });
    }

    private void startScreenRecordService() {
        // On connect the binder's service is handed to ScreenUtil, which records through it;
        // disconnects are ignored.
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                ScreenUtil.setScreenService(((ScreenRecordService.RecordBinder) binder).getRecordService());
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        // BIND_AUTO_CREATE creates the service if needed and keeps it running while this binding
        // exists.
        bindService(new Intent(this, ScreenRecordService.class), mServiceConnection, BIND_AUTO_CREATE);
        ScreenUtil.addRecordListener(recordListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the newest connection and removes the listener, so ScreenUtil no longer calls
        // into this destroyed screen.
        unbindService(mServiceConnection);
        ScreenUtil.removeRecordListener(recordListener);
        // Runs only when no upload was started: the picture list is cleared and the record flags
        // and button text are reset.
        if (isRecord3) {
            lists.clear();
            isRecord = true;
            isRecord4 = true;
            tv_sound.setText("开始录制");
        }
        StackActivity.newInstance().delete();
    }

    /**
     * Receives ScreenUtil's recording events; only the stop, the elapsed-time text and the elapsed
     * time are acted on.
     */
    private ScreenUtil.RecordListener recordListener = new ScreenUtil.RecordListener() {
        @Override
        public void onStartRecord() {

        }

        @Override
        public void onPauseRecord() {

        }

        @Override
        public void onResumeRecord() {

        }

        @Override
        public void onStopRecord(String path) {
            // Runs for any stop unless a delete tap came first; then it uploads and clears
            // ScreenUtil, and the upload callbacks close the screen.
            if (isRecordDelete) {
                ToastUtil.show(RecordVideoActivity.this, path);
                saveCourse();
                // Marks that an upload was started, so onDestroy leaves the list and flags as they
                // are.
                isRecord3 = false;
                Log.e("onClick: ", ScreenUtil.getScreenRecordFilePath() + "qeqeq");
                ScreenUtil.clear();
            }
        }

        // Builds two maps from the same fields. The TreeMap's sorted key order feeds the
        // signature, and the HashMap gets the sign added and is posted.
        private void saveCourse() {
            //生成签名（参数按字符顺序排序）
            Map<String, Object> params = new TreeMap<>();
            params.put("userid", Global.getUser().getUserid());//用户Id
            params.put("coursewarename", coursewarename);//课件名称
            params.put("introduction", introduction);//设计简介
            params.put("gradescore", gradescore);//年级
            params.put("lessonnum", lessonnum);//节数
            params.put("ooplablename", ooplablename);//面向对象
            params.put("projectlablename", projectlablename);//项目类型
            params.put("processlablename", processlablename);//加工工艺
            params.put("modellablename", modellablename);//模型标签
            params.put("sourceTypelablename", sourceTypelablename);//来源类型
            params.put("curriculumlablename", curriculumlablename);//课程类型
            params.put("brandlablename", brandlablename);//品牌类型
            // 签名使用去掉域名后的接口路径（不带参数）
            String str = GetKey.getSignCheckContentV1(params, "/interfaces/saveCourseWare.do", "YOUR_SIGN_KEY");
            // post请求参数设置处
            Map<String, Object> params1 = new HashMap<>();
            //生成签名
            params1.put("sign", str);
            //参数
            params1.put("userid", Global.getUser().getUserid());//用户Id
            params1.put("coursewarename", coursewarename);//课件名称
            params1.put("introduction", introduction);//设计简介
            params1.put("gradescore", gradescore);//年级
            params1.put("lessonnum", lessonnum);//节数
            params1.put("ooplablename", ooplablename);//面向对象
            params1.put("projectlablename", projectlablename);//项目类型
            params1.put("processlablename", processlablename);//加工工艺
            params1.put("modellablename", modellablename);//模型标签
            params1.put("sourceTypelablename", sourceTypelablename);//来源类型
            params1.put("curriculumlablename", curriculumlablename);//课程类型
            params1.put("brandlablename", brandlablename);//品牌类型

            //文件（要上传的文件）
            Map<String, File> files = new HashMap<>();
            // The recorded file path is read from ScreenUtil here, before onStopRecord calls
            // ScreenUtil.clear, and the file is sent under the field name lesson.
            File file = new File(ScreenUtil.getScreenRecordFilePath());
            files.put("lesson", file);

            //上传文件
            waitingDialogUtil.showWaitingDialog("加载中");
            // The waiting dialog shown just before stays up until onSuccess or onFailed dismisses
            // it.
            UploadFile.uploadFiles(URL.getUrl("saveCourseWare.do"), params1, files, handler, new UploadFile.UploadListener() {

                @Override
                public void onSuccess(int requestCode, String result) {
                    Log.d("uploadFiles", "onSuccess");
                    if (waitingDialogUtil.isShowing()) {
                        waitingDialogUtil.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString also returns a JSON boolean true as "true", so both forms
                        // count as success. A missing key throws, and the screen then stays open.
                        String string = jsonObject.getString("success");
                        if ("true".equals(string)) {
                            Toast.makeText(RecordVideoActivity.this, "上传成功", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(RecordVideoActivity.this, "上传失败", Toast.LENGTH_LONG).show();
                        }
                        // The screen closes after any parsed reply, whether it reports success or
                        // not.
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProgress(int progress) {
                    Log.d("progress", "progress");
                }

                @Override
                public void onFailed() {
                    if (waitingDialogUtil.isShowing()) {
                        waitingDialogUtil.dismiss();
                    }
                    Log.d("uploadFiles", "onFailed");
                    // A failure also closes the screen, so the recorded file is not sent again
                    // from here.
                    Toast.makeText(RecordVideoActivity.this, "上传失败", Toast.LENGTH_LONG).show();
                    finish();
                }

                @Override
                public void onStart(int requestCode) {

                }

            });
        }

        @Override
        public void onRecording(String time) {
            // Shows the formatted elapsed time that ScreenUtil passes in.
            tv_time.setText(time);
        }

        @Override
        public void onTime(int time) {
            RecordVideoActivity.this.time = time;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a matching request with RESULT_OK hands the capture grant to ScreenUtil; any
        // exception there is only logged.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            try {
                ScreenUtil.setUpData(resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Refused or cancelled: isRecord goes back to true so the next tap asks for permission
            // again.
            isRecord = true;
            tv_sound.setText("开始录制");
            ToastUtil.show(this, "拒绝录屏");
        }
    }
}
