/*
 * Screen where a user writes a question, picks one of two categories, attaches up to three
 * pictures and submits it, either as a new question or as an edit of one passed in the intent. Two
 * lists track the pictures and are kept index-aligned: addViewList holds the filled slot views and
 * addViewPathList holds their paths. The trailing plus slot is in the layout but in neither list.
 * Submitting shows a blocking dialog, uploads pictures first when any exist, then sends the text
 * through the presenter, whose callbacks report back here.
 */
package com.brivotro.train.ui.ask_question.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Drawable.ConstantState;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.entity.QuestionEntity;
import com.brivotro.train.ui.ask_question.presenter.Ask_question_Presenter;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.ImageSave;
import com.brivotro.train.util.ImageUtil;
import com.brivotro.train.util.NoDoubleClickUtils;
import com.brivotro.train.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rd.uikit.RDFullDialog;

public class Ask_questionActivity extends BaseActivity implements Ask_question_View,View.OnClickListener{

    private Ask_question_Object ask_question_Object=null;

    private Ask_question_Presenter ask_question_Presenter=null;

    private InputMethodManager imm =null;

    /**
     * True while the picture panel is open; the keyboard button then closes the panel instead of
     * toggling the keyboard, and the layout listener keeps the hint row hidden.
     */
    private boolean isUploadPhotoLayout=false;

    /**
     * Filled picture slot views in display order; the picker adds at most three through
     * onActivityResult.
     */
    private List<View> addViewList=new ArrayList<>();

    /**
     * Picture paths, index-aligned with addViewList; in edit mode they start as the stored paths
     * and are replaced by local copies.
     */
    private List<String> addViewPathList=new ArrayList<>();

    /**
     * Category sent with the question; it starts as brand products and is changed by the two
     * category buttons or by the question being edited.
     */
    private String type=null;

    /**
     * Slot whose photo was last tapped; onActivityResult writes the picked image into it, so it
     * must be set before the picker returns.
     */
    View choosedPhoto=null;

    private QuestionEntity questionEntity;//问题 对象，编辑问题点击进来会使用该对象

    private String function;//功能

    /**
     * Stays null for a new question, and the presenter then sends an empty id.
     */
    private String  questionid=null;//问题id

    /**
     * Blocking loading dialog that cannot be cancelled, shared by edit loading and submission.
     */
    private RDFullDialog fulldialog;

    private TextView fulldialogText;

    /**
     * Created on the main thread, so runnables posted to it from editChangeView's worker thread
     * update views on the main thread.
     */
    private Handler handler=new Handler();

    /**
     * Binds the widgets and listeners, defaults the category, and in edit mode fills the form from
     * the passed question and starts loading its pictures in the background.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_question);
        ask_question_Object=new Ask_question_Object(getWindow().getDecorView());
        ask_question_Presenter=new Ask_question_Presenter(this);
        ask_question_Object._title_back.setOnClickListener(this);//添加返回键监听
        questionEntity=new QuestionEntity();
        Intent intent = getIntent();
        function = intent.getStringExtra("function");//获取功能
        fulldialog=new RDFullDialog(this, getWindowManager());
        fulldialog.setContentView(R.layout.view_loading);
        fulldialogText=(TextView)fulldialog.findViewById(R.id.text);
        fulldialog.setCancelable(false);
        //初始化各种组件
        imm=(InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);//输入法管理器
        ask_question_Object._title_titlename.setText("精彩互动");
        type="品牌产品";
        ask_question_Object._title_right_btn.setImageResource(R.mipmap.fly);
        //添加各种点击事件监听
        ask_question_Object._title_right_btn.setOnClickListener(this);//提交按钮监听
        ask_question_Object.brand_products.setOnClickListener(this);//品牌产品
        ask_question_Object.process_management.setOnClickListener(this);//流程管理
        ask_question_Object.question.setOnClickListener(this);//编辑问题
        ask_question_Object.camera.setOnClickListener(this);//上传图片
        ask_question_Object.state.setOnClickListener(this);//切换键盘
        ask_question_Object.rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        // The root view's height minus this layout's height; the layout shrinks
                        // when the keyboard opens, so a gap above 200dp (525px at density 2.625)
                        // counts as the keyboard being shown.
                        int heightDiff = ask_question_Object.rootView.getRootView().getHeight() - ask_question_Object.rootView.getHeight();

                        if (heightDiff > Ask_questionActivity.dpToPx(Ask_questionActivity.this, 200)) {
                            //软键盘显示
                            ask_question_Object.state.setImageResource(R.mipmap.down);
                            ask_question_Object.layout1.setVisibility(View.GONE);
                        } else {
                            //软键盘隐藏
                            ask_question_Object.state.setImageResource(R.mipmap.up);
                            // With the picture panel open, the button keeps the down icon and the
                            // hint row stays hidden even after the keyboard closes.
                            if(isUploadPhotoLayout){
                                ask_question_Object.state.setImageResource(R.mipmap.down);
                            }else{
                                ask_question_Object.layout1.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                });

        // In edit mode the passed question supplies the id, category, text and picture paths;
        // empty picture fields are skipped, so the path list holds only existing pictures, in
        // order.
        if("编辑问题".equals(function)){
            Bundle bundle = intent.getBundleExtra("questionEntity");
            questionEntity=(QuestionEntity)bundle.getSerializable("questionEntity");
            questionid=questionEntity.getId()+"";
            type=questionEntity.getType();
            ask_question_Object.question.setText(questionEntity.getContent());
            if("品牌产品".equals(type)){
                ask_question_Object.brand_products.setBackgroundResource(R.drawable.bg_red);
                ask_question_Object.brand_products.setTextColor(getResources().getColor(R.color.white));
                ask_question_Object.process_management.setBackgroundResource(R.drawable.bg_gray);
                ask_question_Object.process_management.setTextColor(getResources().getColor(R.color.black));
            }else{
                ask_question_Object.process_management.setBackgroundResource(R.drawable.bg_red);
                ask_question_Object.process_management.setTextColor(getResources().getColor(R.color.white));
                ask_question_Object.brand_products.setBackgroundResource(R.drawable.bg_gray);
                ask_question_Object.brand_products.setTextColor(getResources().getColor(R.color.black));
            }
            addViewPathList.clear();
            if(!"".equals(questionEntity.getPicone())){
                addViewPathList.add(questionEntity.getPicone());
            }
            if(!"".equals(questionEntity.getPictwo())){
                addViewPathList.add(questionEntity.getPictwo());
            }
            if(!"".equals(questionEntity.getPicthree())){
                addViewPathList.add(questionEntity.getPicthree());
            }

            fulldialogText.setText("内容加载中");
            fulldialog.show();

            // Both the slot list and the layout are emptied before the loader starts, because
            // editChangeView relies on slot i being child i.
            addViewList.clear();
            ask_question_Object.addPhotoLinearLayout.removeAllViews();

            // Images are loaded off the main thread; editChangeView posts each view change back
            // to the handler.
            new Thread(){
                @Override
                public void run() {
                    editChangeView();
                }
            }.start();


        }

    }
    //根据屏幕得到控件宽或者高（转换dp为px）
    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, displayMetrics);
    }

    /**
     * In edit mode, Back returns RESULT_OK with function set to the return-from-edit value, while
     * a saved edit returns the edit value, so the caller can tell the two apart.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if("编辑问题".equals(function)){
                //跳转到问题详情
                Intent intent=new Intent();
                intent.putExtra("function","返回编辑");
                setResult(RESULT_OK,intent);
                finish();
            }else{
                finish();
            }
            return true;
        }
        // Back is consumed here; other keys go on to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the image picker that a slot's photo started. The close icon is shown before the
        // result code is checked. A pick into the plus slot (still the placeholder, with fewer
        // than three pictures) records that slot and its path and adds a new plus slot. A pick
        // into a filled slot replaces its path at the same index.
        super.onActivityResult(requestCode, resultCode, data);
        ImageView imageView=(ImageView) choosedPhoto.findViewById(R.id.photo);
        ImageView deleteImageView=(ImageView) choosedPhoto.findViewById(R.id.close);
        deleteImageView.setVisibility(View.VISIBLE);
        if (resultCode == RESULT_OK) {

            if(addViewList.size()<3 && isDefImage(imageView)){
                // A new plus slot is added after every new picture, including the third. A later
                // pick into that fourth slot fails the size check and goes to the else branch,
                // where no listed slot matches, so nothing is stored.
                ask_question_Object.addPhotoLinearLayout.addView(addPhoto());
                addViewList.add(choosedPhoto);

                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first selected item is used, and its compressed path is both shown and
                // stored.
                String path0=selectList.get(0).getCompressPath();
                Bitmap bitMap0 = BitmapFactory.decodeFile(path0);
                imageView.setImageBitmap(bitMap0);
                addViewPathList.add(path0);
            }else{
                for (int i=0;i<addViewList.size();i++){
                    if(choosedPhoto==addViewList.get(i)){
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        String path0=selectList.get(0).getCompressPath();
                        Bitmap bitMap0 = BitmapFactory.decodeFile(path0);
                        imageView.setImageBitmap(bitMap0);
                        addViewPathList.set(i,path0);
                    }
                }
            }

        }
    }

    /**
     * 判断是否是默认图片
     * @param imageView
     * @return
     */
    public boolean isDefImage(ImageView imageView){
        Drawable drawable=imageView.getDrawable();
        Drawable drawableDef=getResources().getDrawable(R.mipmap.photo_background);
        Drawable current = drawable.getCurrent();
        ConstantState constantState = current.getConstantState();
        ConstantState constantState1 = drawableDef.getConstantState();
        if(constantState.equals(constantState1)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 创建一个添加图片的视图
     * @return
     */
    private View addPhoto(){
        // Each slot stores its own root view as the tag of both its photo and close icons, so the
        // handlers find their slot without tracking indexes.
        View choose= LayoutInflater.from(this).inflate(R.layout.view_add_photo, null);
        ImageView photo = (ImageView)choose.findViewById(R.id.photo);
        ImageView deleteImageView=(ImageView)choose.findViewById(R.id.close);
        photo.setTag(choose);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NoDoubleClickUtils.isFastClick()){
                    return;
                }
                //选择图片
                choosedPhoto=(View) v.getTag();
                ImageUtil.onClickSelectImageZoom(Ask_questionActivity.this);
            }
        });
        deleteImageView.setTag(choose);
        deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击图片上的删除按钮，删除对应的图片
                ask_question_Object.addPhotoLinearLayout.removeView((View)v.getTag());
                //删除已添加的图片中图片路径List中的数据
                for (int i=0;i<addViewList.size();i++){
                    if(addViewList.get(i)==(View)v.getTag()){
                        addViewPathList.remove(i);
                    }
                }
                //删除已添加的图片中图片List中的数据
                addViewList.remove((View)v.getTag());
                //判断是否还存在加号图片
                boolean flag=false;
                // After a deletion, a new plus slot is created only when no remaining slot still
                // shows the placeholder.
                for(int i=0;i<ask_question_Object.addPhotoLinearLayout.getChildCount();i++){
                    ImageView imageView=ask_question_Object.addPhotoLinearLayout.getChildAt(i).findViewById(R.id.photo);
                    if(isDefImage(imageView)){
                        flag=true;
                    }
                }
                if(flag==false){
                    //如果没有加号的view，那么就创建一个加号的view
                    ask_question_Object.addPhotoLinearLayout.addView(addPhoto());
                }
            }
        });
        return choose;
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();//获取控件id
        if(id==R.id.back){//标题栏的返回按钮
            if("编辑问题".equals(function)){
                //跳转到问题详情
                Intent intent=new Intent();
                intent.putExtra("function","返回编辑");
                setResult(RESULT_OK,intent);
                finish();
            }else{
                finish();
            }
        }
        if(id==R.id.brand_products){//品牌产品
            ask_question_Object.brand_products.setBackgroundResource(R.drawable.bg_red);
            ask_question_Object.brand_products.setTextColor(getResources().getColor(R.color.white));
            ask_question_Object.process_management.setBackgroundResource(R.drawable.bg_gray);
            ask_question_Object.process_management.setTextColor(getResources().getColor(R.color.black));
            type="品牌产品";
        }
        if(id==R.id.process_management){//流程管理
            ask_question_Object.process_management.setBackgroundResource(R.drawable.bg_red);
            ask_question_Object.process_management.setTextColor(getResources().getColor(R.color.white));
            ask_question_Object.brand_products.setBackgroundResource(R.drawable.bg_gray);
            ask_question_Object.brand_products.setTextColor(getResources().getColor(R.color.black));
            type="流程管理";
        }

        // With the picture panel closed, this button only toggles the soft keyboard; with it open,
        // it hides the panel and leaves the keyboard alone.
        if(id==R.id.state){
            //键盘切换按钮
            if(isUploadPhotoLayout){
                isUploadPhotoLayout=false;
                ask_question_Object.uploadPhotoLinearLayout.setVisibility(View.GONE);
            }else{
                imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }


        if(id==R.id.camera){
            //图片上传按钮
            isUploadPhotoLayout=true;
            // The keyboard is hidden through the focused view's window token, so a view must hold
            // focus here.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
            ask_question_Object.uploadPhotoLinearLayout.setVisibility(View.VISIBLE);
            ask_question_Object.layout1.setVisibility(View.GONE);
            //如果addViewList里面没有数据就添加一张有加号的图片

            if(addViewList.size()==0){
                ask_question_Object.addPhotoLinearLayout.removeAllViews();
                ask_question_Object.addPhotoLinearLayout.addView(addPhoto());
            }
        }
        if(id==R.id.right_btn){
            //发表问题按钮
            //点击过快就不执行
            boolean isClick = Util.allowClick("right_btn");
            if (!isClick) {
                Toast.makeText(this, "点击过快，稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            fulldialogText.setText("问题上传中");
           // A visible dialog means a submission is already running, so a second tap does nothing;
           // blank text is rejected before the dialog appears.
           if(!fulldialog.isShowing()){
               if("".equals(ask_question_Object.question.getText().toString().trim())){
                   Toast.makeText(this, "请输入问题描述", Toast.LENGTH_SHORT).show();
               }else{
                   fulldialog.show();
                   // Without pictures the text goes straight to saveMsg with a null reply, and no
                   // picture field is read because addViewList is empty. Otherwise saveImage runs
                   // first and saveImageSuccess continues with saveMsg.
                   if(addViewList.size()==0){
                       try {
                           ask_question_Presenter.saveMsg(Global.getUser().getUserid(),type,ask_question_Object.question.getText().toString(),addViewList,null,questionid);
                       } catch (JSONException e) {
                           e.printStackTrace();
                       }
                   }else{
                       ask_question_Presenter.saveImage(addViewPathList);
                   }
               }
           }
        }

    }

    @Override
    public void saveImageFail() {
        Toast.makeText(this,"图片上传失败！",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void saveImageSuccess(JSONObject jsonObject) {
        try {
            ask_question_Presenter.saveMsg(Global.getUser().getUserid(),type,ask_question_Object.question.getText().toString(),addViewList,jsonObject,questionid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveFail(String message) {
        Toast.makeText(this,message+"上传问题失败！",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void saveSuccess(String message) {

        if("编辑问题".equals(function)){
            //跳转到问题详情
            Toast.makeText(this,"问题编辑成功",Toast.LENGTH_SHORT).show();
            Intent intent=new Intent();
            intent.putExtra("function",function);
            setResult(RESULT_OK,intent);
            finish();
        }else{
            Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    public void savefinish() {
        fulldialog.dismiss();
    }


    /**
     * Runs on a worker thread. For each stored path it loads the bitmap, posts the creation of a
     * filled slot, and replaces the path with a local copy saved under the brivotro image folder,
     * so a later submission uploads local files. A last posted task adds the plus slot, registers
     * every filled slot in addViewList and closes the dialog.
     */
    private void editChangeView(){
        for(int i=0;i<addViewPathList.size();i++){
            final int index=i;
            final Bitmap bitMap = ImageSave.getBitmap(addViewPathList.get(i));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ask_question_Object.addPhotoLinearLayout.addView(addPhoto());
                    // getChildAt(index) finds the right slot because the layout was emptied first
                    // and posted tasks run in posting order, so slot i is child i.
                    ImageView img = (ImageView)ask_question_Object.addPhotoLinearLayout.getChildAt(index).findViewById(R.id.photo);
                    ImageView closeView = (ImageView)ask_question_Object.addPhotoLinearLayout.getChildAt(index).findViewById(R.id.close);
                    closeView.setVisibility(View.VISIBLE);
                    img.setImageBitmap(bitMap);
                }
            });
            String imagePath = ImageSave.getImagePath(bitMap, Environment.getExternalStorageDirectory().getPath()+"/brivotro/image/",addViewPathList.get(i), this);
            addViewPathList.set(i,imagePath);
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                int size=0;
                // An edit holds at most three paths, so the else branch is the one that runs here:
                // it adds the plus slot and counts the children before it. For example, two
                // pictures give three children and a size of 2.
                if(addViewPathList.size()>3){
                    size=ask_question_Object.addPhotoLinearLayout.getChildCount();
                }else{
                    ask_question_Object.addPhotoLinearLayout.addView(addPhoto());
                    size=ask_question_Object.addPhotoLinearLayout.getChildCount()-1;
                }
                for(int i=0;i<size;i++){
                    addViewList.add(ask_question_Object.addPhotoLinearLayout.getChildAt(i));
                }
                fulldialog.dismiss();
            }
        });
    }
}
