/*
 * Collects the fields of a course (name, cover image, classification, level, label, introduction,
 * target, posts, start and end time) and submits them through UnnamedCourse_Presenter, either for
 * a new course or, when an EditCourse extra is present, for an existing one. onCreate reads the
 * intent extras, builds the views and asks the presenter for classifications; the presenter's
 * success callbacks fill parallel name and object lists, and picking a classification requests its
 * levels while picking a level requests its labels. Text fields, posts and the cover come back
 * through onActivityResult from InputPageActivity, ChoicePostsActivity, the gallery or camera and
 * then uCrop. On submit, the displayed names are matched back to ids and SaveData is called with
 * type 1 or 0; setCourseid then either opens SelectPictureActivity or closes the activity stack.
 */
package com.brivotro.train.ui.weike.unnamedcourse.view;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brivotro.train.APP;
import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.bean.EditCourse;
import com.brivotro.train.bean.FaceTtoPost;
import com.brivotro.train.bean.UnnamedCourse;
import com.brivotro.train.ui.weike.choiceposts.view.ChoicePostsActivity;
import com.brivotro.train.ui.weike.selectpicture.view.SelectPictureActivity;
import com.brivotro.train.ui.weike.unnamedcourse.presenter.UnnamedCourse_Presenter;
import com.brivotro.train.util.ActionSheetDialog;
import com.brivotro.train.util.DateWheel;
import com.brivotro.train.util.InputPageActivity;
import com.brivotro.train.util.NoDoubleClickUtils;
import com.brivotro.train.util.RL_TimeUtil;
import com.brivotro.train.util.StackActivity;
import com.brivotro.train.util.ToastUtil;
import com.brivotro.train.util.WeikeFileManager;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rd.uikit.RDBackImage;

/**
 * 未命名课程
 */

public class UnnamedCourseActivity extends BaseActivity implements UnnamedCourse_View, View.OnClickListener {

    /**
     * Created first in onCreate, because initView may already call requestCourseLabelData in edit
     * mode; its results come back through the UnnamedCourse_View methods at the end of this class.
     */
    private UnnamedCourse_Presenter unnamed_course_Presenter = null;

    public View title = null;
    public RDBackImage title_back = null;
    public TextView title_titlename = null;
    public TextView title_right_text = null;
    public ImageView title_right_btn = null;

    public LinearLayout course_name = null;
    public TextView tv_course_name = null;
    public LinearLayout course_cover = null;
    public ImageView iv_course_cover = null;
    public LinearLayout course_classification = null;
    public TextView tv_course_classification = null;
    public LinearLayout course_level = null;
    public TextView tv_course_level = null;
    public LinearLayout course_label = null;
    public TextView tv_course_label = null;
    public LinearLayout course_brief_introduction = null;
    public TextView tv_course_brief_introduction = null;
    public LinearLayout course_target = null;
    public TextView tv_course_target = null;
    public LinearLayout face_to_post = null;
    public TextView tv_face_to_post = null;
    public LinearLayout opening_time = null;
    public TextView tv_opening_time = null;
    public LinearLayout end_time = null;
    public TextView tv_end_time = null;
    public LinearLayout founder = null;
    public TextView tv_founder = null;
    public LinearLayout creation_time = null;
    public TextView tv_creation_time = null;
    public TextView tv_complete = null;

    private int IMAGE_REQUEST_CODE = 1;

    /**
     * Each name list feeds a text wheel, and each UnnamedCourse list beside it holds the objects
     * in the same order, so a wheel position pos can look up the id with get(pos). For example,
     * requestCourseLevelSuccess fills CourseLevelList with "A","B" and CourseLevelLists with the
     * matching objects, so pos 1 gives B's id.
     */
    private List<String> courseClassificationList = new ArrayList<String>();
    private List<String> CourseLevelList = new ArrayList<String>();
    private List<String> CourseLabelList = new ArrayList<String>();
    private List<UnnamedCourse> CourseLevelLists = new ArrayList<UnnamedCourse>();
    private List<UnnamedCourse> courseClassifications = new ArrayList<UnnamedCourse>();
    private List<UnnamedCourse> courseLabels = new ArrayList<>();


    private DateWheel dateWheel;//时间滚轮
    private String business;//公司id
    private String username;//名字
    private String userid;//用户id
    /**
     * training, course_level1 and course_label1 hold the ids that are sent to SaveData. They are
     * filled from editCourse in edit mode and re-resolved from the displayed names on each submit.
     */
    private String training;//课程分类id
    private String course_level1;//课程级别id
    /**
     * Starts empty and is set back to "" on every submit when no label name matches, so a cleared
     * or missing label is submitted as an empty id.
     */
    private String course_label1 = "";//课程标签id
    /**
     * Holds the post id string returned by ChoicePostsActivity as extra "id". It is passed back to
     * that screen as "postId" and to SaveData, and it stays "" until a post is chosen.
     */
    private String post = "";
    /**
     * Set by showCameraAction just before the camera is launched and read again for request 11.
     * Below API 24 it holds a file Uri; from API 24 it holds the content Uri returned by the
     * MediaStore insert.
     */
    private Uri fileUri;//创建拍照的图片保存路径
    /**
     * In edit mode this is the value of editCourse.getFile(). After a crop it becomes the path of
     * the uCrop output file, and it is sent to SaveData as the cover.
     */
    private String path;//课程封面图片本地存储路径
    /**
     * Empty for a new course. It is filled from editCourse, or from the id returned to setCourseid
     * with type 1, and every later SaveData call from this screen passes it.
     */
    private String id = "";
    /**
     * When non-null, initView switches into edit mode, prefilling every field and copying the
     * stored ids.
     */
    private EditCourse editCourse;//编辑的课程数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here: initView runs before the classification request because, in edit
        // mode, it replaces business with editCourse.getBusiness(). The classifications are then
        // loaded for the edited course's business.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weike_activity_unnamed_course);
        unnamed_course_Presenter = new UnnamedCourse_Presenter(this);
        business = getIntent().getStringExtra("business");
        userid = getIntent().getStringExtra("userid");
        username = getIntent().getStringExtra("username");
        editCourse = (EditCourse) getIntent().getSerializableExtra("editCourse");
        initView();
        unnamed_course_Presenter.requestCourseClassificationData(business);
        //重置VmPolicy，允许使用file://Uri
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // Registered in StackActivity so that setCourseid with type 0 can call deleteAll on the
        // stack. onDestroy calls delete as the counterpart of this add.
        StackActivity.newInstance().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Counterpart of the StackActivity add in onCreate.
        StackActivity.newInstance().delete();
    }

    private void initView() {
        title = findViewById(R.id.title);
        title_back = (RDBackImage) title.findViewById(R.id.back);
        title_titlename = (TextView) title.findViewById(R.id.titlename);
        title_titlename.setText("创建课程");
        title_right_text = (TextView) title.findViewById(R.id.right_text);
        title_right_text.setOnClickListener(this);
        // The right title text acts as the "下一步" (next step) button. Its color is switched between
        // word_gray and word_black by the four-field check repeated further down.
        title_right_text.setText("下一步");
        title_right_btn = (ImageView)title.findViewById(R.id.right_btn);

        /** 初始化界面 */
        course_name = (LinearLayout) findViewById(R.id.course_name);
        course_name.setOnClickListener(this);
        tv_course_name = (TextView) findViewById(R.id.tv_course_name);
        course_cover = (LinearLayout) findViewById(R.id.course_cover);
        course_cover.setOnClickListener(this);
        iv_course_cover = (ImageView) findViewById(R.id.iv_course_cover);
        course_classification = (LinearLayout) findViewById(R.id.course_classification);
        tv_course_classification = (TextView) findViewById(R.id.tv_course_classification);
        course_classification.setOnClickListener(this);
        course_level = (LinearLayout) findViewById(R.id.course_level);
        tv_course_level = (TextView) findViewById(R.id.tv_course_level);
        course_level.setOnClickListener(this);
        course_label = (LinearLayout) findViewById(R.id.course_label);
        tv_course_label = (TextView) findViewById(R.id.tv_course_label);
        course_label.setOnClickListener(this);
        course_brief_introduction = (LinearLayout) findViewById(R.id.course_brief_introduction);
        course_brief_introduction.setOnClickListener(this);
        tv_course_brief_introduction = (TextView) findViewById(R.id.tv_course_brief_introduction);
        course_target = (LinearLayout) findViewById(R.id.course_target);
        course_target.setOnClickListener(this);
        tv_course_target = (TextView) findViewById(R.id.tv_course_target);
        face_to_post = (LinearLayout) findViewById(R.id.face_to_post);
        tv_face_to_post = (TextView) findViewById(R.id.tv_face_to_post);
        face_to_post.setOnClickListener(this);
        opening_time = (LinearLayout) findViewById(R.id.opening_time);
        tv_opening_time = (TextView) findViewById(R.id.tv_opening_time);
        opening_time.setOnClickListener(this);
        end_time = (LinearLayout) findViewById(R.id.end_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        end_time.setOnClickListener(this);
        founder = (LinearLayout) findViewById(R.id.founder);
        tv_founder = (TextView) findViewById(R.id.tv_founder);
        tv_founder.setText(username);
        creation_time = (LinearLayout) findViewById(R.id.creation_time);
        tv_creation_time = (TextView) findViewById(R.id.tv_creation_time);
        tv_complete = (TextView) findViewById(R.id.tv_complete);
        tv_complete.setOnClickListener(this);
        // A new course shows the current time as its creation time. In edit mode this is
        // overwritten with editCourse.getCreateTime().
        tv_creation_time.setText(RL_TimeUtil.getDateTimeFromMillisecondss(System.currentTimeMillis()));

        //滚轮
        dateWheel = new DateWheel(this, getWindowManager());

        //判断是否是编辑已有课程
        if (editCourse != null) {
            // In edit mode the next-step label is blanked, leaving tv_complete as the visible way
            // to submit.
            title_right_text.setText("");
            tv_course_name.setText(editCourse.getCoursename());
            tv_course_classification.setText(editCourse.getTrainingtypename());
            tv_course_level.setText(editCourse.getLevelname());
            tv_course_label.setText(editCourse.getLabelname());
            tv_course_brief_introduction.setText(editCourse.getIntroduction());
            tv_course_target.setText(editCourse.getTarget());
            tv_face_to_post.setText(editCourse.getPost_name());
            tv_founder.setText(editCourse.getUsername());
            tv_creation_time.setText(editCourse.getCreateTime());
            // The stored ids are copied so that a submit still has valid ids when the loaded lists
            // contain no matching name; for example, CourseLevelLists stays empty until a
            // classification is picked again.
            course_level1 = editCourse.getCourse_level();
            training = editCourse.getTraining_type();
            course_label1 = editCourse.getCourse_label();
            business = editCourse.getBusiness();
            userid = editCourse.getUserid();
            id = editCourse.getId();
            tv_opening_time.setText(editCourse.getStarttime());
            tv_end_time.setText(editCourse.getEndtime());
            // Only labels are preloaded for the stored level, so courseLabels can turn the shown
            // label name back into an id on submit. Levels are not requested here, which is why
            // course_level1 keeps the stored id.
            unnamed_course_Presenter.requestCourseLabelData(editCourse.getCourse_level());
            post = editCourse.getPost();
            // Glide loads the stored cover into the ImageView, which gives it a drawable so the
            // "cover required" check can pass without picking a new image.
            Glide.with(this).load(editCourse.getFile())
                    .into(iv_course_cover);
            path = editCourse.getFile();
        }
        //课程名称文字变化监听
        tv_course_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The four required fields are a non-empty name, a cover drawable, a
                // classification and a level. These are the same four that onClick checks before
                // saving; if any is missing the next-step text turns gray, otherwise black.
                if (tv_course_name.getText().toString().equals("")||iv_course_cover.getDrawable()==null||tv_course_classification.getText().toString().equals("")||tv_course_level.getText().toString().equals("")){
                    title_right_text.setTextColor(getResources().getColor(R.color.word_gray));
                }else{
                    title_right_text.setTextColor(getResources().getColor(R.color.word_black));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //下一步
            case R.id.right_text:
                // Both submit paths and most pickers return early on a fast repeat click. The
                // name, introduction and target rows have no such guard.
                if (NoDoubleClickUtils.isFastClick()) {
                    return;
                }
                //课程名称
                if (tv_course_name.getText().toString().equals("")) {
                    ToastUtil.show(this, "课程名称必填");
                    return;
                } else {
                    if (iv_course_cover.getDrawable() == null) {
                        ToastUtil.show(this, "课程封面必填");
                        return;
                    } else {
                        if (tv_course_classification.getText().toString().equals("")) {
                            ToastUtil.show(this, "课程分类必填");
                            return;
                        } else {
                            if (tv_course_level.getText().toString().equals("")||tv_course_level.getText().toString()==null) {
                                ToastUtil.show(this, "课程级别必填");
                                return;
                            } else {
                                //此段循环为了获取需要提交的课程分类id
                                for (int i = 0; i < courseClassifications.size(); i++) {
                                    if (tv_course_classification.getText().toString().equals(courseClassifications.get(i).getName())) {
                                        training = courseClassifications.get(i).getId();
                                    }
                                }
                                //判断此类别是否含有子级
                                if(CourseLevelLists.size() > 0 && CourseLevelLists != null){
                                    //此段循环为了判断点击级别后获取需要提交的课程级别ID
                                    for (int i = 0; i < CourseLevelLists.size(); i++) {
                                        if (tv_course_level.getText().toString().equals(CourseLevelLists.get(i).getName())) {
                                            course_level1 = CourseLevelLists.get(i).getId();
                                        }
                                    }

                                }
                                //判断此级别是否含有标签
                                if(courseLabels.size()>0 && courseLabels != null){
                                    // Reset before matching, so a label text with no match submits
                                    // "". For example, the label is blanked when the level row is
                                    // tapped; an empty label text then matches nothing, giving "".
                                    course_label1 = "";
                                    //此段循环为了判断点击标签后获取需要提交的标签ID
                                    for (int i = 0; i < courseLabels.size(); i++) {
                                        if (tv_course_label.getText().toString().equals(courseLabels.get(i).getName())) {
                                            course_label1 = courseLabels.get(i).getId();
                                        }
                                    }
                                }else{
                                    course_label1 = "";
                                }

                                //判断开始时间与结束时间
                                if (RL_TimeUtil.timeStrToSecond(tv_end_time.getText().toString()) < RL_TimeUtil.timeStrToSecond(tv_opening_time.getText().toString())) {
                                    ToastUtil.show(this,"结束时间必须大于或者等于开启时间");
                                }else{
                                   // This waiting dialog is closed by dismiss() in either
                                   // setCourseid or saveFail, depending on the presenter's result.
                                   showWaitingDialog("加载中...");
                                   // Type 1 marks the next-step save; setCourseid then stores the
                                   // returned id and opens SelectPictureActivity without closing
                                   // this screen.
                                   unnamed_course_Presenter.SaveData(1, id, business, tv_course_name.getText().toString().trim(), path, training, course_level1, course_label1,
                                   tv_course_brief_introduction.getText().toString(), tv_course_target.getText().toString(), post.toString(), tv_opening_time.getText().toString(), tv_end_time.getText().toString(), userid);
                                }
                            }
                        }
                    }
                }
                break;
            //课程封面
            case R.id.course_cover:
                if (NoDoubleClickUtils.isFastClick()) {
                    return;
                }
                // Both sheet items lead to startCropActivity. The gallery item uses request code
                // 10 with the picked Uri, and the camera item uses code 11 with fileUri.
                new ActionSheetDialog(this).builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                        startActivityForResult(intent, 10);
                                    }
                                })
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // The camera writes into the file that
                                        // WeikeFileManager.getImgFile returns. showCameraAction
                                        // keeps its Uri in fileUri for the result.
                                        showCameraAction(WeikeFileManager.getImgFile(APP.GCONTEXT));
                                    }
                                }).show();
                break;
            //标签滚轮
            case R.id.course_label:
                if (NoDoubleClickUtils.isFastClick()) {
                    return;
                }
                // No callback is needed here because only the label text is set; the id is
                // resolved at submit time. The list is empty until labels for some level have
                // arrived.
                dateWheel.showTextWheel(CourseLabelList, tv_course_label);
                break;
            //获取级别滚轮
            case R.id.course_level:
                if (NoDoubleClickUtils.isFastClick()) {
                    return;
                }
                // pos indexes both CourseLevelList and CourseLevelLists, because
                // requestCourseLevelSuccess fills them in the same order. The chosen level's id is
                // used to fetch its labels.
                dateWheel.showTextWheel(CourseLevelList, tv_course_level, new DateWheel.YMDClickCallback() {
                    @Override
                    public void selectItem(int pos) {
                        // Guards the get(pos) lookup below against an empty level list.
                        if (CourseLevelList.size() > 0) {
                            //获取标签数据
                            unnamed_course_Presenter.requestCourseLabelData(CourseLevelLists.get(pos).getId());
                            //文字变化
                            if (tv_course_name.getText().toString().equals("")||iv_course_cover.getDrawable()==null||tv_course_classification.getText().toString().equals("")||tv_course_level.getText().toString().equals("")){
                                title_right_text.setTextColor(getResources().getColor(R.color.word_gray));
                            }else{
                                title_right_text.setTextColor(getResources().getColor(R.color.word_black));
                            }
                        }
                    }
                    @Override
                    public void selected() {
                    }
                });
                //重新选择课程级别，也要清空标签文字
                tv_course_label.setText("");
                break;
            //获取课程分类滚轮
            case R.id.course_classification:
                if (NoDoubleClickUtils.isFastClick()) {
                    return;
                }
                dateWheel.showTextWheel(courseClassificationList, tv_course_classification, new DateWheel.YMDClickCallback() {
                    @Override
                    public void selectItem(int pos) {
                        if (courseClassificationList.size() > 0) {
                            //获取课程级别数据
                            unnamed_course_Presenter.requestCourseLevelData(business, courseClassifications.get(pos).getId());
                            //文字变化
                            if (tv_course_name.getText().toString().equals("")||iv_course_cover.getDrawable()==null||tv_course_classification.getText().toString().equals("")||tv_course_level.getText().toString().equals("")){
                                title_right_text.setTextColor(getResources().getColor(R.color.word_gray));
                            }else{
                                title_right_text.setTextColor(getResources().getColor(R.color.word_black));
                            }
                        }
                    }
                    @Override
                    public void selected() {
                    }
                });
                //重新选择课程分类，也要清空课程级别与标签文字
                tv_course_level.setText("");
                tv_course_label.setText("");
                break;
            //课程名称
            case R.id.course_name:
                // The current name goes to InputPageActivity as "content", and the edited text
                // comes back under the same key with request code 101.
                Intent finishPictureIntent = new Intent(this,InputPageActivity.class);
                finishPictureIntent.putExtra("content",tv_course_name.getText().toString());
                startActivityForResult(finishPictureIntent,101);
                break;
            //课程简介
            case R.id.course_brief_introduction:
                // Same round trip for the introduction, using request code 102.
                Intent finishPictureIntent1 = new Intent(this,InputPageActivity.class);
                finishPictureIntent1.putExtra("content",tv_course_brief_introduction.getText().toString());
                startActivityForResult(finishPictureIntent1,102);
                break;
            //课程目标
            case R.id.course_target:
                // Same round trip for the target, using request code 103.
                Intent inputPageIntent = new Intent(this,InputPageActivity.class);
                inputPageIntent.putExtra("content",tv_course_target.getText().toString());
                startActivityForResult(inputPageIntent,103);
                break;
            //面向岗位
            case R.id.face_to_post:
                if (NoDoubleClickUtils.isFastClick()) {
                    return;
                }
                // The posts screen receives the business and the current post string, so it can
                // show what is already selected. Its answer returns with request code 0.
                Intent intent = new Intent(this, ChoicePostsActivity.class);
                intent.putExtra("business", business);
                if (!post.equals("")) {
                    intent.putExtra("postId", post);
                } else {
                    intent.putExtra("postId", "");
                }
                startActivityForResult(intent, 0);
                break;
            //开启时间
            case R.id.opening_time:
                if (NoDoubleClickUtils.isFastClick()) {
                    return;
                }
                // The date wheel writes straight into the TextView. That text is what
                // timeStrToSecond parses on submit and what SaveData sends.
                dateWheel.showDateWheel(tv_opening_time);
                break;
            //结束时间
            case R.id.end_time:
                if (NoDoubleClickUtils.isFastClick()) {
                    return;
                }
                dateWheel.showDateWheel(tv_end_time);
                break;
            //完成
            case R.id.tv_complete:
                if (NoDoubleClickUtils.isFastClick()) {
                    return;
                }
                //课程名称
                if (tv_course_name.getText().toString().equals("")) {
                    ToastUtil.show(this, "课程名称必填");
                    return;
                } else {
                    if (iv_course_cover.getDrawable() == null) {
                        ToastUtil.show(this, "课程封面必填");
                        return;
                    } else {
                        if (tv_course_classification.getText().toString().equals("")) {
                            ToastUtil.show(this, "课程分类必填");
                            return;
                        } else {
                            if (tv_course_level.getText().toString().equals("")) {
                                ToastUtil.show(this, "课程级别必填");
                                return;
                            } else {
                                //此段循环为了获取需要提交的课程分类id
                                for (int i = 0; i < courseClassifications.size(); i++) {
                                    if (tv_course_classification.getText().toString().equals(courseClassifications.get(i).getName())) {
                                        training = courseClassifications.get(i).getId();
                                    }
                                }
                                //此段循环为了判断点击级别后获取需要提交的课程级别ID
                                for (int i = 0; i < CourseLevelLists.size(); i++) {
                                    if (tv_course_level.getText().toString().equals(CourseLevelLists.get(i).getName())) {
                                        course_level1 = CourseLevelLists.get(i).getId();
                                    }
                                }
                                //判断此级别是否含有标签
                                if(courseLabels.size()>0 && courseLabels != null){
                                    course_label1 = "";
                                    //此段循环为了判断点击标签后获取需要提交的标签ID
                                    for (int i = 0; i < courseLabels.size(); i++) {
                                        if (tv_course_label.getText().toString().equals(courseLabels.get(i).getName())) {
                                            course_label1 = courseLabels.get(i).getId();
                                        }
                                    }
                                }else{
                                    course_label1 = "";
                                }
                                //判断开始时间与结束时间
                                if (RL_TimeUtil.timeStrToSecond(tv_end_time.getText().toString()) < RL_TimeUtil.timeStrToSecond(tv_opening_time.getText().toString())) {
                                    ToastUtil.show(this,"结束时间必须大于或者等于开启时间");
                                }else{
                                    showWaitingDialog("加载中...");
                                    // Type 0 marks the complete save; setCourseid then clears the
                                    // activity stack and finishes this screen.
                                    unnamed_course_Presenter.SaveData(0, id, business, tv_course_name.getText().toString().trim(), path, training, course_level1, course_label1,
                                            tv_course_brief_introduction.getText().toString(), tv_course_target.getText().toString(), post.toString(), tv_opening_time.getText().toString(), tv_end_time.getText().toString(), userid);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    //拍摄照片
    private void showCameraAction(File file) {
        //判断sd卡权限
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without write-storage permission, nothing is launched and nothing is requested; only a
        // debug line is logged.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // No storage permission, only log
            Log.d("showCameraAction", "showCameraAction");

        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Checks that an app can handle ACTION_IMAGE_CAPTURE before starting it.
            if (intent.resolveActivity(getPackageManager()) != null) {
                //判断当前安卓版本
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                Log.e("currentapiVersion", "currentapiVersion====>" + currentapiVersion);
                // Below API 24 a file Uri is handed to the camera. From API 24 a MediaStore row is
                // inserted with the file's absolute path as DATA, and the returned content Uri is
                // passed as EXTRA_OUTPUT. Either way the Uri is kept in fileUri for request 11.
                if (currentapiVersion < 24) {
                    fileUri = Uri.fromFile(file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    startActivityForResult(intent, 11);
                } else {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    fileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    startActivityForResult(intent, 11);
                }
            } else {
                Toast.makeText(UnnamedCourseActivity.this, "" +
                        "", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 创建存储图片的文件对象
     */
    private static Uri getOutputMediaFileUri() {
        // Builds a file Uri for the same image file that the camera path uses.
        File mediaStorageDir = WeikeFileManager.getImgFile(APP.GCONTEXT);
        return Uri.fromFile(mediaStorageDir);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored, so cancelling any picker leaves the form and
        // its ids unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //点击面向岗位后获取的信息
                case 0:
                    // ChoicePostsActivity returns the post id string as "id" and its display text
                    // as "name".
                    post = data.getStringExtra("id");
                    tv_face_to_post.setText(data.getStringExtra("name"));
                    break;
                case 101:
                    tv_course_name.setText(data.getStringExtra("content"));
                    break;
                case 102:
                    tv_course_brief_introduction.setText(data.getStringExtra("content"));
                    break;
                case 103:
                    tv_course_target.setText(data.getStringExtra("content"));
                    break;
                //从相册选取
                case 10:
                    // The gallery returns the picked image's Uri in data, which goes straight to
                    // cropping.
                    startCropActivity(data.getData());
                    break;
                //拍摄照片后获取的信息
                case 11:
                    // The camera writes to the Uri given as EXTRA_OUTPUT, so the Uri stored in
                    // fileUri is what gets cropped.
                    startCropActivity(fileUri);
                    break;
                //剪切完成，获取返回的信息
                case UCrop.REQUEST_CROP:
                    // uCrop reports the output Uri it was given in startCropActivity.
                    Uri resultUri = UCrop.getOutput(data);
                    //文字变化
                    if (tv_course_name.getText().toString().equals("")||iv_course_cover.getDrawable()==null||tv_course_classification.getText().toString().equals("")||tv_course_level.getText().toString().equals("")){
                        title_right_text.setTextColor(getResources().getColor(R.color.word_gray));
                    }else{
                        title_right_text.setTextColor(getResources().getColor(R.color.word_black));
                    }
                    if (resultUri != null) {
                        try {
                            // The output Uri is built with Uri.fromFile, so getPath gives the
                            // absolute path of the cropped jpg; that path is later sent to
                            // SaveData.
                            path = resultUri.getPath();
                            Log.e("onActivityResult: ", path);
                            // The cropped file is decoded through the content resolver and shown
                            // as the cover. Any exception is only printed.
                            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(resultUri));
                            iv_course_cover.setImageBitmap(bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /*** 剪切图片* @param uri*/
    public void startCropActivity(Uri uri) {
        // The crop is written to Pictures/<current millis>.jpg under external storage, so each
        // crop gets a new file name.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "Pictures/" + System.currentTimeMillis() + ".jpg")));
        UCrop.Options options = new UCrop.Options();
        // The aspect ratio 1080:432 equals 2.5:1, and the result is capped at 700 by 700. For
        // example, a result 700 pixels wide is 280 pixels high.
        uCrop.withAspectRatio(1080, 432);//设置宽高比
        uCrop.withMaxResultSize(700, 700);
        options.setStatusBarColor(Color.parseColor("#000000"));//设置状态栏颜色
        options.setToolbarWidgetColor(Color.parseColor("#ffffff")); //设置字体颜色
        options.setDimmedLayerColor(Color.parseColor("#AA000000"));//设置裁剪框外区域遮罩的背景 颜色
        options.setToolbarColor(Color.parseColor("#000000"));//设置标题栏颜色
        options.setRotateEnabled(false);//禁用旋转
        options.setShowCropGrid(false);//（不显示）方格
        // With rotation disabled, the grid hidden and the bottom controls hidden, the crop screen
        // shows only the fixed-ratio frame under the toolbar.
        options.setHideBottomControls(true);
        uCrop.withOptions(options);
        // The result comes back to onActivityResult with request code UCrop.REQUEST_CROP.
        uCrop.start(UnnamedCourseActivity.this);
    }

    @Override
    public void requestCourseClassificationSuccess(List<UnnamedCourse> CourseClassification) {
        // Both lists are cleared and refilled together in the same order, which keeps wheel
        // positions aligned with ids. A null result leaves both lists empty.
        courseClassificationList.clear();
        courseClassifications.clear();
        if (CourseClassification != null) {
            courseClassifications.addAll(CourseClassification);//添加一个集合
            for (int i = 0; i < CourseClassification.size(); i++) {
                courseClassificationList.add(CourseClassification.get(i).getName());
            }
        }
    }

    @Override
    public void setCourseid(int type, String courseid) {
        // type echoes the first argument passed to SaveData. With 1 the returned id is stored and
        // picture selection opens while this screen stays open; with any other value the stack is
        // cleared and the screen finishes.
        if (type == 1) {
            id = courseid;
            dismiss();
            Intent intent = new Intent(this, SelectPictureActivity.class);
            intent.putExtra("courseid", courseid);
            intent.putExtra("business", business);
            intent.putExtra("userid", userid);
            startActivity(intent);
        } else {
            dismiss();
            // StackActivity.deleteAll is called before finish, for the activities registered
            // through add in onCreate.
            StackActivity.newInstance().deleteAll();
            finish();
        }
    }

    @Override
    public void saveFail() {
        // The waiting dialog closes and a toast shows "保存失败" (save failed); the form keeps its
        // values, so the user can submit again.
        dismiss();
        ToastUtil.show(this, "保存失败");
    }

    @Override
    public void requestFaceTtoPostSuccess(List<FaceTtoPost> FaceTtoPost) {

    }

    @Override
    public void requestCourseLevelSuccess(List<UnnamedCourse> courseLevel) {
        // Replaces the level lists in matching order so that pos from the level wheel maps to the
        // right id. The label lists are not touched here.
        CourseLevelLists.clear();
        CourseLevelList.clear();
        if (courseLevel != null) {
            CourseLevelLists.addAll(courseLevel);

            for (int i = 0; i < courseLevel.size(); i++) {
                CourseLevelList.add(courseLevel.get(i).getName());
            }
        }
    }

    @Override
    public void requestCourseLabelSuccess(List<UnnamedCourse> courseLabel) {
        // Replaces the label lists in matching order; on submit, courseLabels is searched by the
        // shown label name.
        courseLabels.clear();
        CourseLabelList.clear();
        if(courseLabel!= null){
            courseLabels.addAll(courseLabel);//添加一个集合
            for (int i = 0; i < courseLabel.size(); i++) {
                CourseLabelList.add(courseLabel.get(i).getName());
            }
        }
    }
}
