/*
 * Holds direct references to the child views of one inflated adapter_answer row, all looked up
 * once in the constructor. AnswerAdapter stores an instance as the row's tag and reuses it when
 * the row is recycled. Because every row uses the same layout, all four sections are found
 * whatever kind of element the row will show.
 */
package com.brivotro.train.adapter.answerAdapter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotro.train.R;

import pl.droidsonroids.gif.GifImageView;

import rd.uikit.RDCircularImage;

public class Answer_Object {

    public RDCircularImage answer_user_image = null; //头像
    public TextView answer_name = null; //姓名
    public TextView answer_time = null; //回答时间

    public ImageView agree_image = null; //点赞图片
    public TextView agree_num = null; //点赞数目
    public ImageView disapproval_image = null; //点踩图片
    public TextView disapproval_num = null; //点踩数目

    public ImageView isAdopt = null; //是否被采纳

    /**
     * AnswerAdapter shows this section only for an AnswerEntity_IsAbopt row whose answer is not
     * yet adopted.
     */
    public LinearLayout adoptLinearLayout = null; //采纳图标
    public TextView adoptAnswer = null;

    /**
     * These four sections are toggled so that a row shows only its info, image, text or adopt
     * part.
     */
    public LinearLayout infoLayout = null;
    public LinearLayout viewLayout = null;
    public ImageView img = null;
    public LinearLayout textLayout = null;
    public TextView text = null;
    /**
     * Clickable wrappers of the thumb buttons; AnswerAdapter attaches the like and dislike
     * listeners to these rather than to the images.
     */
    public LinearLayout agree = null;
    public LinearLayout disapproval = null;
    /**
     * Glide loads GIFs into this view, while img takes the other images through RDImageLoader.
     */
    public GifImageView GIFimage = null;

    /**
     * Each cast assumes the id belongs to a view of that class in the layout; a mismatch throws
     * ClassCastException.
     */
    public Answer_Object(View convertView){
        answer_user_image = (RDCircularImage) convertView.findViewById(R.id.answer_user_image);
        answer_name = (TextView) convertView.findViewById(R.id.answer_name);
        answer_time = (TextView) convertView.findViewById(R.id.answer_time);
        agree_image = (ImageView) convertView.findViewById(R.id.agree_image);
        agree_num = (TextView) convertView.findViewById(R.id.agree_num);
        disapproval_image = (ImageView) convertView.findViewById(R.id.disapproval_image);
        disapproval_num = (TextView) convertView.findViewById(R.id.disapproval_num);
        isAdopt = (ImageView) convertView.findViewById(R.id.isAdopt);
        adoptLinearLayout = (LinearLayout) convertView.findViewById(R.id.adoptLinearLayout);
        adoptAnswer = (TextView) convertView.findViewById(R.id.adoptAnswer);

        infoLayout = (LinearLayout) convertView.findViewById(R.id.infoLayout);
        viewLayout = (LinearLayout) convertView.findViewById(R.id.viewLayout);
        img = (ImageView) convertView.findViewById(R.id.img);
        textLayout = (LinearLayout) convertView.findViewById(R.id.textLayout);
        text = (TextView) convertView.findViewById(R.id.text);
        agree = (LinearLayout) convertView.findViewById(R.id.agree);
        disapproval= (LinearLayout) convertView.findViewById(R.id.disapproval);
        GIFimage = (GifImageView) convertView.findViewById(R.id.GIFimage);

    }

}
