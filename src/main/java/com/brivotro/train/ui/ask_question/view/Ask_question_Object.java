/*
 * Looks up the screen's widgets once from the inflated root and holds them as public fields for
 * the activity. Title widgets are searched inside the title view, the rest inside the whole root.
 * Each cast assumes the widget type used in the layout, so changing a widget's type there needs
 * the matching field type changed here.
 */
package com.brivotro.train.ui.ask_question.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotro.train.R;

import rd.uikit.RDBackImage;

public class Ask_question_Object {

    public View title=null;//标题

    public RDBackImage _title_back=null;//标题上的返回按钮

    public TextView _title_titlename=null;//标题上的名字

    public TextView _title_right_text=null;//标题上的右边的text

    public ImageView _title_right_btn=null;//标题上的右边的按钮

    public TextView brand_products =null;//品牌产品

    public TextView process_management =null;//流程管理

    public EditText question=null;//问题

    public ImageView state=null;//键盘状态切换

    public ImageView camera=null;//拍照按钮

    /**
     * The activity compares this layout's height with its root view's height to detect the soft
     * keyboard.
     */
    public LinearLayout rootView=null;//总布局

    /**
     * Shown only while both the keyboard and the picture panel are closed.
     */
    public TextView layout1=null;

    public LinearLayout uploadPhotoLinearLayout=null;//包裹上传图片的addPhotoLinearLayout控件

    /**
     * Holds the picture slots; the activity expects child i here to match entry i of its slot
     * list.
     */
    public LinearLayout addPhotoLinearLayout =null;//上传图片的控件


    public Ask_question_Object(View view){
        title=view.findViewById(R.id.title);
        _title_back=(RDBackImage) title.findViewById(R.id.back);
        _title_titlename=(TextView) title.findViewById(R.id.titlename);
        _title_right_text=(TextView) title.findViewById(R.id.right_text);
        _title_right_btn=(ImageView) title.findViewById(R.id.right_btn);
        brand_products =(TextView)view.findViewById(R.id.brand_products);//品牌产品
        process_management =(TextView)view.findViewById(R.id.process_management);//流程管理
        question =(EditText)view.findViewById(R.id.question);//问题
        state =(ImageView)view.findViewById(R.id.state);//键盘状态切换
        camera=(ImageView)view.findViewById(R.id.camera);//拍照按钮
        rootView=(LinearLayout)view.findViewById(R.id.all_evaluate_root_view);
        layout1=(TextView)view.findViewById(R.id.layout1);
        uploadPhotoLinearLayout=(LinearLayout)view.findViewById(R.id.uploadPhotoLinearLayout);
        addPhotoLinearLayout =(LinearLayout)view.findViewById(R.id.addPhotoLinearLayout);
    }

}
