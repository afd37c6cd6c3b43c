/*
 * Screen where the user picks up to eight pictures from a four-column grid before recording a
 * video. onCreate copies course details from the launching Intent. onResume asks the presenter for
 * picture entries, which come back through getPicturePath, are reversed and fill the list shown by
 * PictureAdapter. Item taps toggle selection in both pictureLists and the lists selection, and
 * update the count label in the title. The right title text checks permissions and forwards the
 * selection and course details to RecordVideoActivity; the preview image opens
 * CreatePictureActivity, and a successful result from it reloads the grid and preselects one
 * entry.
 */
package com.brivotro.train.ui.weike.selectpicture.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brivotro.train.R;
import com.brivotro.train.adapter.weike.itempicture.view.PictureAdapter;
import com.brivotro.train.bean.PictureList;
import com.brivotro.train.ui.weike.createpicture.view.CreatePictureActivity;
import com.brivotro.train.ui.weike.recordvideo.view.RecordVideoActivity;
import com.brivotro.train.ui.weike.selectpicture.presenter.SelectPicture_Presenter;
import com.brivotro.train.util.NoDoubleClickUtils;
import com.brivotro.train.util.StackActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;

import rd.uikit.RDBackImage;

public class SelectPictureActivity extends Activity implements SelectPicture_View,View.OnClickListener {

    private SelectPicture_Presenter select_picture_Presenter = null;
    //标题
    public View title = null;
    public RDBackImage title_back = null;
    public TextView title_titlename = null;
    public TextView title_right_text = null;
    public ImageView title_right_btn = null;

    public ImageView iv_select_picture = null;

    public RecyclerView select_picture = null;
    private PictureAdapter adapter;
    private Handler handler = new Handler();
    /**
     * Backing data of the grid; this same object is given to PictureAdapter in initView, so it is
     * refilled in place rather than reassigned.
     */
    private List<PictureList> pictureLists = new ArrayList();
    //用于存储图片路径的集合
    private List<PictureList> lists;
    /**
     * True until any grid item is tapped or the creator has been opened; while it is true, tapping
     * the preview opens CreatePictureActivity.
     */
    private boolean isFicture = true;
    /**
     * Cleared in onSaveInstanceState so the next onResume only redraws instead of resetting the
     * selection and reloading; that onResume sets it back to true.
     */
    private boolean isLock = true;
    /**
     * Set when CreatePictureActivity returns OK, so the next getPicturePath auto-selects an entry;
     * it is reset after use.
     */
    private boolean isNewPath = false;

    //接收创作课程传递过来的值
    private String courseware_name="";//课件名称
    private String introduction="";//课件描述
    private String gradescore="";//适用年级
    private String lessonnum="";//课时
    private String ooplablename="";//oop标签
    private String projectlablename="";//课程标签
    private String processlablename="";//流程标签
    private String modellablename="";//模块标签
    private String sourceTypelablename="";//来源标签
    private String curriculumlablename="";//课程标签
    private String brandlablename="";//品牌标签


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weike_activity_select_picture);
        select_picture_Presenter = new SelectPicture_Presenter(this);
        //接收创作课程界面传递过来的值
        courseware_name=getIntent().getStringExtra("coursewarename");
        // getStringExtra returns null when an extra is absent, replacing the empty-string
        // defaults; these values are only passed on to RecordVideoActivity.
        introduction=getIntent().getStringExtra("introduction");
        gradescore=getIntent().getStringExtra("gradescore");
        lessonnum=getIntent().getStringExtra("lessonnum");
        ooplablename=getIntent().getStringExtra("ooplablename");
        projectlablename=getIntent().getStringExtra("projectlablename");
        processlablename=getIntent().getStringExtra("processlablename");
        modellablename=getIntent().getStringExtra("modellablename");
        sourceTypelablename=getIntent().getStringExtra("sourceTypelablename");
        curriculumlablename=getIntent().getStringExtra("curriculumlablename");
        brandlablename=getIntent().getStringExtra("brandlablename");
        // Registered with StackActivity here and removed through delete in onDestroy; keep the two
        // calls paired.
        StackActivity.newInstance().add(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StackActivity.newInstance().delete();
    }

    private void initView(){
        //标题
        title = findViewById(R.id.title);

        title_back = (RDBackImage) title.findViewById(R.id.back);

        title_titlename = (TextView)title.findViewById(R.id.titlename);
        title_titlename.setText("请选择图片");
        title_right_text = (TextView)title.findViewById(R.id.right_text);
        title_right_text.setOnClickListener(this);
        title_right_btn = (ImageView)title.findViewById(R.id.right_btn);

        //制作图片按钮
        iv_select_picture = (ImageView)findViewById(R.id.iv_select_picture);
        iv_select_picture.setOnClickListener(this);
        iv_select_picture.setVisibility(View.GONE);
        //获取所有图片路径
        select_picture = (RecyclerView)findViewById(R.id.select_picture);
        // Four columns, scrolling vertically.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
         select_picture.setLayoutManager(manager);
        adapter = new PictureAdapter(this, pictureLists);
        select_picture.setAdapter(adapter);

        adapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

                // When NoDoubleClickUtils.isFastClick reports a fast click, the tap is dropped
                // before anything changes.
                if (NoDoubleClickUtils.isFastClick()) return;;

                // Any tap closes the preview's route to CreatePictureActivity and shows the tapped
                // picture in the preview.
                isFicture = false;
                Glide.with(SelectPictureActivity.this).load(pictureLists.get(position).getPath()).into(iv_select_picture);
                // Deselecting removes the entry from lists by matching paths rather than object
                // identity.
                if (pictureLists.get(position).isSelect()){
                    pictureLists.get(position).setSelect(false);
                    for (int i=0;i<lists.size();i++){
                        if (lists.get(i).getPath().equals(pictureLists.get(position).getPath())){
                            lists.remove(i);
                        }
                    }

                }else{
                    // Cap of eight: with eight already chosen, the tap only shows a toast and
                    // returns before the label and grid refresh, though the preview has already
                    // changed.
                    if (lists.size()>=8){
                     Toast.makeText(SelectPictureActivity.this,"最多可以选择8张图片",Toast.LENGTH_LONG).show();
                     return;
                    }else{
                    pictureLists.get(position).setSelect(true);
                    lists.add(pictureLists.get(position));
                    }
                }

                // The label puts the count before the text, so three selected pictures give
                // "3下一步"; an empty selection blanks it.
                if (lists.size()>0){
                    title_right_text.setText(lists.size()+"下一步");
                 }
                 if (lists.size()==0){
                    title_right_text.setText("");
                }
                // Posted to the handler so the full redraw runs after this click callback returns.
                handler.post(()->{
                    adapter.notifyDataSetChanged();
                    });

            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks that state was saved, so the following onResume keeps the current selection.
        isLock = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
       // Normal resume: start a fresh empty selection, reload entries through the presenter, which
       // calls getPicturePath back synchronously, and clear the count label.
       if (isLock){
        lists = new ArrayList<>();
        select_picture_Presenter.getPictureUrl(SelectPictureActivity.this);
        title_right_text.setText("");
      }else{
           // Resume after a state save: only redraw and re-arm isLock.
           handler.post(()-> {
        adapter.notifyDataSetChanged();
       });
          isLock = true;
       }

    }

    //判断权限(录音,存储,相机)，返回值true代表已开启权限  false为未开启权限
    public static boolean isGrantExternalRW(Activity activity) {
        // Below API 23 this returns true without checking. From 23 on, if any of audio, storage or
        // camera is not granted, it asks for all three with PERMISSION_CODE and returns false at
        // once, before the user answers.
        boolean isStorage = true;
        if (Build.VERSION.SDK_INT >= 23 && (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED || activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                  activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, PERMISSION_CODE);
                  isStorage = false;
                    }
            return isStorage;
          }

    private static final int PERMISSION_CODE=0;
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_select_picture:
                //跳转到创建界面
                if (isFicture) {
                    // Request code 100 is the one onActivityResult matches to reload; isFicture is
                    // then cleared, so the creator opens only once from here.
                    Intent intent = new Intent(SelectPictureActivity.this, CreatePictureActivity.class);
                    startActivityForResult(intent, 100);
                    isFicture = false;
                }
            break;
            case R.id.right_text:
                //录音
                    String[] PERMISSIONS =new String[] {Manifest.permission.RECORD_AUDIO};
                // Proceeds only when all three permissions are already granted; otherwise both the
                // system request from isGrantExternalRW and a settings dialog are shown.
                if (isGrantExternalRW(SelectPictureActivity.this)){
                    //录制视频
                    Intent intent = new Intent(SelectPictureActivity.this, RecordVideoActivity.class);
                    Bundle bundle = new Bundle();
                    // The selection is sent as a Serializable under "path", so PictureList entries
                    // must be serializable; the course details are forwarded unchanged.
                    bundle.putSerializable("path", (Serializable) lists);
                    intent.putExtra("coursewarename",courseware_name);
                    intent.putExtra("introduction",introduction);
                    intent.putExtra("gradescore",gradescore);
                    intent.putExtra("lessonnum",lessonnum);
                    intent.putExtra("ooplablename",ooplablename);
                    intent.putExtra("projectlablename",projectlablename);
                    intent.putExtra("processlablename",processlablename);
                    intent.putExtra("modellablename",modellablename);
                    intent.putExtra("sourceTypelablename",sourceTypelablename);
                    intent.putExtra("curriculumlablename",curriculumlablename);
                    intent.putExtra("brandlablename",brandlablename);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    new AppSettingsDialog.Builder(SelectPictureActivity.this)
                            .setTitle("录音权限")//设置对话框标题
                            .setRationale("应用没有获取到录音权限，请开启录音权限！")//设置对话框文字描述
                            .build().show();
                }

                
               break;
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries a data Intent, for request 100, resets the selection and
        // reloads with isNewPath set.
        if (data!=null && resultCode== RESULT_OK){
            if (requestCode==100){
                lists = new ArrayList<>();
                isNewPath = true;
                select_picture_Presenter.getPictureUrl(SelectPictureActivity.this);
            }
        }
    }


    @Override
    public void getPicturePath(List<PictureList> pictureUrl) {
        if (pictureUrl != null) {
            // Refilled in place, then reversed, so the model's last entry is shown first.
            pictureLists.clear();
            pictureLists.addAll(pictureUrl);
            Collections.reverse( pictureLists);
            // After a picture was created, the last entry after reversal (the model's first) is
            // selected, previewed, added to lists and counted in the label.
            if (isNewPath){
                pictureLists.get(pictureLists.size()-1).setSelect(true);
                Glide.with(SelectPictureActivity.this).load(pictureLists.get(pictureLists.size()-1).getPath()).into(iv_select_picture);
                lists.add(pictureLists.get(pictureLists.size()-1));
                isNewPath = false;
                title_right_text.setText(lists.size()+"下一步");
            }

        }
            // The redraw is posted even when pictureUrl is null, in which case the previous
            // entries stay in place.
            handler.post(()->{
           adapter.notifyDataSetChanged();
        });

    }
}
