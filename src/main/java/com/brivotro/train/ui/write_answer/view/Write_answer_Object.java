/*
 * Holds references to every view on the answer screen, each looked up once from the root view
 * passed in. The activity then reaches widgets through its public fields. Title bar widgets are
 * searched inside the title view rather than the whole tree.
 */
package com.brivotro.train.ui.write_answer.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.view.PictureAndTextEditorView;

import rd.uikit.RDBackImage;

public class Write_answer_Object {
    public LinearLayout all_evaluate_root_view =null;
    public View title=null;
    public RDBackImage _title_back=null;
    public TextView _title_titlename=null;
    public TextView _title_right_text=null;
    public ImageView _title_right_btn=null;
    public TextView question=null;
    public ImageView image1=null;
    public ImageView image2=null;
    public ImageView image3=null;
    public ImageView ask=null;
    public PictureAndTextEditorView edit_text=null;
    public ImageView state=null;
    public ImageView camera=null;
    public LinearLayout uploadPhotoLinearLayout=null;
    public ImageView photo1=null;
    public ImageView photo2=null;
    public ImageView photo3=null;
    public LinearLayout imgLayout=null;

    /**
     * The view passed in must already contain the inflated layout. Each cast throws
     * ClassCastException if the view found under that id has another type.
     */
    public Write_answer_Object(View view){
        all_evaluate_root_view=(LinearLayout)view.findViewById(R.id.all_evaluate_root_view);
        title=view.findViewById(R.id.title);
        // Back, title text, right text and right button are resolved within the title view, so the
        // ids only need to be unique inside the title bar.
        _title_back=(RDBackImage)title.findViewById(R.id.back);
        _title_titlename=(TextView)title.findViewById(R.id.titlename);
        _title_right_text=(TextView)title.findViewById(R.id.right_text);
        _title_right_btn=(ImageView)title.findViewById(R.id.right_btn);
        question=(TextView)view.findViewById(R.id.question);
        image1=(ImageView)view.findViewById(R.id.image1);
        image2=(ImageView)view.findViewById(R.id.image2);
        image3=(ImageView)view.findViewById(R.id.image3);
        ask=(ImageView)view.findViewById(R.id.ask);
        edit_text =(PictureAndTextEditorView)view.findViewById(R.id.edit_text);
        state=(ImageView)view.findViewById(R.id.state);
        camera=(ImageView)view.findViewById(R.id.camera);
        uploadPhotoLinearLayout=(LinearLayout)view.findViewById(R.id.uploadPhotoLinearLayout);
        photo1=(ImageView)view.findViewById(R.id.photo1);
        photo2=(ImageView)view.findViewById(R.id.photo2);
        photo3=(ImageView)view.findViewById(R.id.photo3);
        imgLayout=(LinearLayout)view.findViewById(R.id.imgLayout);
    }
}
