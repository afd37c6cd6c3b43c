/*
 * Lets the user answer a question by showing the question text and up to three question images,
 * then editing a mix of text and inserted pictures. On submit, the editor's ordered pieces are
 * split into image paths and text, and the text is capped at 500 characters not counting spaces.
 * With no images the editor text is saved at once. Otherwise images upload one at a time through
 * the presenter, and each saveImageSuccess callback requests the next one. After the last image,
 * the image entries are replaced by their returned URLs and the joined list is saved, while a
 * non-cancelable loading dialog stays up until savefinish.
 */
package com.brivotro.train.ui.write_answer.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.entity.QuestionEntity;
import com.brivotro.train.ui.write_answer.presenter.Write_answer_Presenter;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;
import rd.uikit.RDFullDialog;

public class Write_answerActivity extends BaseActivity implements Write_answer_View,View.OnClickListener{
    private Write_answer_Object write_answer_Object =null;
    private Write_answer_Presenter write_answer_Presenter =null;
    private InputMethodManager imm =null;
    private QuestionEntity questionEntity;
    private RDImageLoader imageLoader;
    private RDFullDialog fulldialog;
    private TextView fulldialogText;
    /**
     * Ordered editor pieces for the current submit. Image entries in it are overwritten with
     * uploaded URLs before the final save.
     */
    private List<String> contentList=new ArrayList<>();
    private List<String> imgPathList=new ArrayList<>();
    private List<String> textContestList=new ArrayList<>();
    private List<String> downPathList=new ArrayList<>();
    /**
     * Handed to the presenter while still empty in onCreate. After that it is only changed by
     * saveImageSuccess, which stores each upload's webPath here.
     */
    private String answerid="";
    /**
     * Passed to saveContent so the presenter knows whether the content holds uploaded image URLs.
     */
    private boolean hasImg=false;//是否有图片
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_answer);
        // Must follow setContentView, because the holder finds its views in the decor view and
        // those exist only once the layout is inflated.
        write_answer_Object=new Write_answer_Object(getWindow().getDecorView());
        write_answer_Presenter=new Write_answer_Presenter(Write_answerActivity.this);
        try {
            imageLoader=new RDImageLoader(Write_answerActivity.this);
        } catch (ImageLoaderInitException e) {
            e.printStackTrace();
        }
        // The dialog cannot be cancelled, so it stays up for the whole upload chain and is closed
        // only by savefinish.
        fulldialog=new RDFullDialog(Write_answerActivity.this,getWindowManager());
        fulldialog.setContentView(R.layout.view_loading);
        fulldialog.setCancelable(false);
        fulldialogText= (TextView) fulldialog.findViewById(R.id.text);
        fulldialogText.setText("回答上传中");
        // Precondition: the starting Intent must carry a Bundle extra named "QuestionEntity" that
        // holds the serializable question under that same key.
        questionEntity=(QuestionEntity) getIntent().getBundleExtra("QuestionEntity").getSerializable("QuestionEntity");
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        write_answer_Object._title_titlename.setText("回答");
        write_answer_Object._title_right_btn.setImageResource(R.mipmap.fly);
        write_answer_Object._title_right_btn.setOnClickListener(this);
        write_answer_Object.state.setOnClickListener(this);
        write_answer_Object.camera.setOnClickListener(this);
        write_answer_Object.question.setText(questionEntity.getContent());
        // A null or empty URL hides its slot with INVISIBLE, which keeps the slot's space so the
        // remaining images keep their positions.
        if ("".equals(questionEntity.getPicone())||questionEntity.getPicone()==null){
            write_answer_Object.image1.setVisibility(View.INVISIBLE);
        }else {
            imageLoader.DisplayImage(questionEntity.getPicone(),write_answer_Object.image1,false);
        }
        if ("".equals(questionEntity.getPictwo())||questionEntity.getPictwo()==null){
            write_answer_Object.image2.setVisibility(View.INVISIBLE);
        }else {
            imageLoader.DisplayImage(questionEntity.getPictwo(),write_answer_Object.image2,false);
        }
        if ("".equals(questionEntity.getPicthree())||questionEntity.getPicthree()==null){
            write_answer_Object.image3.setVisibility(View.INVISIBLE);
        }else {
            imageLoader.DisplayImage(questionEntity.getPicthree(),write_answer_Object.image3,false);
        }
        // Only when all three slots are hidden is the whole image row collapsed with GONE.
        if (write_answer_Object.image1.getVisibility()==View.INVISIBLE&&write_answer_Object.image2.getVisibility()==View.INVISIBLE&&write_answer_Object.image3.getVisibility()==View.INVISIBLE){
            write_answer_Object.imgLayout.setVisibility(View.GONE);
        }
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        write_answer_Object._title_titlename.setText("回答");
        write_answer_Object._title_right_btn.setImageResource(R.mipmap.fly);
        write_answer_Object._title_right_btn.setOnClickListener(this);
        write_answer_Object.state.setOnClickListener(this);
        write_answer_Object.camera.setOnClickListener(this);
        // When the soft keyboard shrinks this layout, the root view height minus the layout height
        // passes 200dp and the toggle shows the down icon. For example, a root of 1920px and a
        // layout of 1100px give 820px, which is more than 600px (200dp at density 3).
        write_answer_Object.all_evaluate_root_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
           @Override
           public void onGlobalLayout() {
               int heightDiff = write_answer_Object.all_evaluate_root_view.getRootView().getHeight() - write_answer_Object.all_evaluate_root_view.getHeight();
               if (heightDiff > dpToPx(Write_answerActivity.this, 200)) {
                   write_answer_Object.state.setImageResource(R.mipmap.down);
               }else {
                   write_answer_Object.state.setImageResource(R.mipmap.up);
               }
           }
       });
        write_answer_Presenter.setAnswerid(answerid);
    }
    /**
     * Uses the display density. For example, 200dp at density 3.0 returns 600px.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data is handled. The first selected item's compressed path is
        // inserted into the editor at that point.
        if (resultCode == Activity.RESULT_OK) {
            if (data!=null){
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);//图片选择结果回调
                write_answer_Object.edit_text.insertBitmap(selectList.get(0).getCompressPath());
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        if (id==R.id.state){
            // Toggles the keyboard, showing it when it is hidden and hiding it when it is shown.
            imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (id==R.id.camera){
            ImageUtil.onClickSelectImageZoom(Write_answerActivity.this);
        }
        if (id==R.id.right_btn){
            // Trimming first means content made only of whitespace is also rejected.
            if ("".equals(write_answer_Object.edit_text.getText().toString().trim())){
                Toast.makeText(Write_answerActivity.this, "请先回答内容再上传", Toast.LENGTH_SHORT).show();
                return;
            }else {
                contentList.clear();
                imgPathList.clear();
                textContestList.clear();
                downPathList.clear();
                contentList=write_answer_Object.edit_text.getmContentList();
                // Keeps the original order in both lists, so the k-th entry of imgPathList is the
                // k-th image entry in contentList.
                for (int i=0;i<contentList.size();i++){
                    if (write_answer_Presenter.isImg(contentList.get(i))){//是图片
                        imgPathList.add(contentList.get(i));
                    }else {
                        textContestList.add(contentList.get(i));
                    }
                }
                // Spaces are removed before counting. For example, 510 characters with 15 spaces
                // count as 495 and pass.
                if (write_answer_Presenter.textContestListToString(textContestList).replace(" ","").length()>500){
                    Toast.makeText(Write_answerActivity.this,"输入的文字内容不能超过500字",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!fulldialog.isShowing()){
                    fulldialog.show();
                }
                // With no images, the raw editor text is saved directly. Otherwise the upload
                // chain starts at index 0 and finishes in saveImageSuccess.
                if (imgPathList.size()==0){
                    hasImg=false;
                    write_answer_Presenter.saveContent(Global.getUser().getUserid(),questionEntity.getId()+"",write_answer_Object.edit_text.getText().toString(),hasImg);
                }else {
                    hasImg=true;
                    write_answer_Presenter.saveImage(imgPathList,0);
                }
            }
        }
    }

    @Override
    public void saveFail() {
        Toast.makeText(Write_answerActivity.this,"上传回答失败！",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void saveSuccess() {
        // Closes the screen once the answer is stored.
        Toast.makeText(Write_answerActivity.this,"上传回答成功！",Toast.LENGTH_SHORT).show();
        Write_answerActivity.this.finish();
    }

    @Override
    public void saveImageFail() {
        Toast.makeText(Write_answerActivity.this,"上传图片失败！",Toast.LENGTH_SHORT).show();
    }
    @Override
    public void saveImageSuccess(int index,String webPath,String url) {
        this.answerid=webPath;
        String src=imgPathList.get(index);
        // downPathList is cleared at each submit, so it holds only this submit's URLs in upload
        // order.
        downPathList.add(url);
        // Moves the chain forward one image per callback. With three images, callbacks 0 and 1
        // request indexes 1 and 2, and callback 2 takes the else branch.
        if (index<imgPathList.size()-1){
            write_answer_Presenter.saveImage(imgPathList,index+1);
        }else {
            // i counts image entries in content order, so the k-th image entry gets the k-th URL.
            // For example, [text, img, text, img] with URLs u0 and u1 becomes [text, u0, text,
            // u1].
            int i=-1;
            for (int j=0;j<contentList.size();j++){
                if (write_answer_Presenter.isImg(contentList.get(j))) {//是图片
                    i=i+1;
                    contentList.set(j,downPathList.get(i));
                }
            }
            // Unlike the text-only path, this saves the presenter's join of the rewritten content
            // list rather than the editor text.
            write_answer_Presenter.saveContent(Global.getUser().getUserid(),questionEntity.getId()+"",write_answer_Presenter.listToString(contentList),hasImg);
        }
    }

    @Override
    public void savefinish() {
        fulldialog.dismiss();
    }
}
