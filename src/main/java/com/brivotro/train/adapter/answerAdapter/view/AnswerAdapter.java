/*
 * Shows one answer as a ListView of mixed rows. Each element of dataList is an AnswerEntity_Info
 * header, an AnswerEntity_View image, an AnswerEntity_Text paragraph or an AnswerEntity_IsAbopt
 * adopt row. Every row inflates the same layout, and getView makes visible the one section that
 * matches the element's type while hiding the other three. The thumb and adopt buttons call
 * Answer_Presenter, which answers through this class's Answer_View methods. Those methods update
 * the entity and the last bound holder, and show the server message as a toast.
 */
package com.brivotro.train.adapter.answerAdapter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brivotro.train.R;
import com.brivotro.train.adapter.answerAdapter.presenter.Answer_Presenter;
import com.brivotro.train.entity.AnswerEntity_Info;
import com.brivotro.train.entity.AnswerEntity_IsAbopt;
import com.brivotro.train.entity.AnswerEntity_Text;
import com.brivotro.train.entity.AnswerEntity_View;
import com.brivotro.train.ui.answer_list.view.Answer_listActivity;
import com.brivotro.train.util.Global;

import java.util.List;

import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;

public class AnswerAdapter extends BaseAdapter implements Answer_View {

    private Context context = null;
    private List<Object> dataList = null;
    private RDImageLoader imageLoader;

    /**
     * Holds the holder of the row that getView bound most recently; the presenter callbacks below
     * write to this one.
     */
    private Answer_Object answer_Object = null;
    private Answer_Presenter answer_Presenter = null;

    /**
     * 构造器
     * @param context
     * @param dataList
     */
    public AnswerAdapter(Context context, List<Object> dataList){
        this.context = context;
        this.dataList = dataList;
        // The presenter gets this adapter as its view, so request results come back to the methods
        // at the end of this class.
        answer_Presenter = new Answer_Presenter(this);
        // If the image loader fails to start, the error is printed and imageLoader stays null.
        try {
            imageLoader = new RDImageLoader(context);
        } catch (ImageLoaderInitException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows reuse the holder stored as the view's tag, so the findViewById lookups run
        // only once for each inflated view.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_answer,parent,false);
            answer_Object = new Answer_Object(convertView);
            convertView.setTag(answer_Object);
        }else {
            answer_Object = (Answer_Object) convertView.getTag();
        }
        // The element's runtime type picks the branch. Each branch sets all four sections, because
        // a recycled view may still be showing another one.
        if(dataList.get(position) instanceof AnswerEntity_Info){
            answer_Object.infoLayout.setVisibility(View.VISIBLE);
            answer_Object.viewLayout.setVisibility(View.GONE);
            answer_Object.textLayout.setVisibility(View.GONE);
            answer_Object.adoptLinearLayout.setVisibility(View.GONE);
            final AnswerEntity_Info answerEntity_info = (AnswerEntity_Info) dataList.get(position);
            // An empty photo value gets the built-in default icon instead of an image load.
            if("".equals(answerEntity_info.getPhoto())){
                answer_Object.answer_user_image.setImageResource(R.mipmap.user_default_icon);
            }else {
                imageLoader.DisplayImage(answerEntity_info.getPhoto(),answer_Object.answer_user_image,false);
            }
            answer_Object.answer_name.setText(answerEntity_info.getUsername());//名字
            answer_Object.answer_time.setText(answerEntity_info.getQuestionTime());//回答时间
            // The counts are turned into text first, since setText with a bare int would be read
            // as a resource id.
            answer_Object.agree_num.setText(answerEntity_info.getAnswerThumbsUp()+"");//赞个数
            answer_Object.disapproval_num.setText(answerEntity_info.getAnswerThumbsDown()+"");//踩个数
            if(answerEntity_info.getIsadopt()==1){
                answer_Object.isAdopt.setVisibility(View.VISIBLE);
            }else {
                answer_Object.isAdopt.setVisibility(View.GONE);
            }
            // Listeners are set again on every bind, so a recycled view acts on the entity at its
            // current position.
            answer_Object.agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends type 1 here and type 2 from the disapproval button below; the reply
                    // message then decides in doCommentSuccess how the counts change.
                    answer_Presenter.doCommentThumbs(Global.getUser().getUserid(),answerEntity_info,"1");
                }
            });
            answer_Object.disapproval.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer_Presenter.doCommentThumbs(Global.getUser().getUserid(),answerEntity_info,"2");
                }
            });

        }else if(dataList.get(position) instanceof AnswerEntity_View){
            answer_Object.infoLayout.setVisibility(View.GONE);
            answer_Object.viewLayout.setVisibility(View.VISIBLE);
            answer_Object.textLayout.setVisibility(View.GONE);
            answer_Object.adoptLinearLayout.setVisibility(View.GONE);
            AnswerEntity_View answerEntity_view = (AnswerEntity_View) dataList.get(position);
            // The GIF test on the content's file name picks the loader. GIFs go through Glide into
            // the GifImageView, and other images go through RDImageLoader into the plain
            // ImageView.
            if(answer_Presenter.isGIF(answerEntity_view.getContent())){
                answer_Object.img.setVisibility(View.GONE);
                answer_Object.GIFimage.setVisibility(View.VISIBLE);
                // The placeholder is set before the load, so a recycled view does not keep its
                // previous image while Glide works.
                answer_Object.GIFimage.setImageResource(R.mipmap.test_def);
                // RESOURCE writes the decoded result to the disk cache rather than the original
                // data.
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                requestOptions.centerCrop().placeholder(R.mipmap.test_def).error(R.mipmap.test_def);
                Glide.with(context).load(answerEntity_view.getContent()).apply(requestOptions).into(answer_Object.GIFimage);

            }else {
                answer_Object.img.setVisibility(View.VISIBLE);
                answer_Object.GIFimage.setVisibility(View.GONE);
                imageLoader.DisplayImage(answerEntity_view.getContent(),answer_Object.img,false);
            }

        }else if (dataList.get(position) instanceof AnswerEntity_Text){
            answer_Object.infoLayout.setVisibility(View.GONE);
            answer_Object.viewLayout.setVisibility(View.GONE);
            answer_Object.textLayout.setVisibility(View.VISIBLE);
            answer_Object.adoptLinearLayout.setVisibility(View.GONE);
            AnswerEntity_Text answerEntity_text = (AnswerEntity_Text) dataList.get(position);
            answer_Object.text.setText(answerEntity_text.getContent());
        }else{
            answer_Object.infoLayout.setVisibility(View.GONE);
            answer_Object.viewLayout.setVisibility(View.GONE);
            answer_Object.textLayout.setVisibility(View.GONE);
            answer_Object.adoptLinearLayout.setVisibility(View.VISIBLE);
            // Any element not matched above is cast to AnswerEntity_IsAbopt; an element of another
            // type would throw ClassCastException here.
            final AnswerEntity_IsAbopt answerEntity_isabopt = (AnswerEntity_IsAbopt) dataList.get(position);
            // An answer that is already adopted hides the adopt section as well, so the row shows
            // no section at all.
            if(answerEntity_isabopt.getIsadopt()==1){
                answer_Object.adoptLinearLayout.setVisibility(View.GONE);
            }else {
                answer_Object.adoptLinearLayout.setVisibility(View.VISIBLE);

            }


            answer_Object.adoptAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id and question id are read from dataList at click time. The entity
                    // itself is handed on so the presenter can mark it adopted.
                    answer_Presenter.adoptAnswer(Global.getUser().getUserid(),
                            ""+((AnswerEntity_IsAbopt) dataList.get(position)).getId(),
                            ((AnswerEntity_IsAbopt) dataList.get(position)).getQuestionid(),answerEntity_isabopt);
                }
            });

        }

        return convertView;
    }

    @Override
    public void adoptAnswerSuccess(String message, AnswerEntity_IsAbopt answerEntity_isabopt) {
        // context must be an Answer_listActivity, because its onResume is called directly after
        // the toast.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        ((Answer_listActivity)context).onResume();
        // The presenter sets isadopt to 1 before calling here, so on that path the adopt button is
        // hidden and the adopted badge is shown on the last bound holder.
        if(answerEntity_isabopt.getIsadopt() == 0){
            answer_Object.adoptLinearLayout.setVisibility(View.VISIBLE);
            answer_Object.isAdopt.setVisibility(View.GONE);
        }else{
            answer_Object.adoptLinearLayout.setVisibility(View.GONE);
            answer_Object.isAdopt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void adoptAnswerFail(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The reply message decides the change. For example, "点赞成功并取消点踩" (like added, dislike removed)
     * turns 5 up and 2 down into 6 up and 1 down. An unmatched message leaves both counts as they
     * are but still refreshes the list and shows the toast.
     */
    @Override
    public void doCommentSuccess(String message,AnswerEntity_Info answerEntity_info) {
        if("点赞成功".equals(message)){
            answerEntity_info.setAnswerThumbsUp(answerEntity_info.getAnswerThumbsUp()+1);
            answer_Object.agree_num.setText(""+answerEntity_info.getAnswerThumbsUp());
        }else if("取消点赞成功".equals(message)){
            answerEntity_info.setAnswerThumbsUp(answerEntity_info.getAnswerThumbsUp()-1);
            answer_Object.agree_num.setText(""+answerEntity_info.getAnswerThumbsUp());
        }else if("点踩成功".equals(message)){
            answerEntity_info.setAnswerThumbsDown(answerEntity_info.getAnswerThumbsDown()+1);
            answer_Object.disapproval_num.setText(""+answerEntity_info.getAnswerThumbsDown());
        }else if("取消点踩成功".equals(message)){
            answerEntity_info.setAnswerThumbsDown(answerEntity_info.getAnswerThumbsDown()-1);
            answer_Object.disapproval_num.setText(""+answerEntity_info.getAnswerThumbsDown());
        }else if("点赞成功并取消点踩".equals(message)){
            answerEntity_info.setAnswerThumbsUp(answerEntity_info.getAnswerThumbsUp()+1);
            answer_Object.agree_num.setText(""+answerEntity_info.getAnswerThumbsUp());
            answerEntity_info.setAnswerThumbsDown(answerEntity_info.getAnswerThumbsDown()-1);
            answer_Object.disapproval_num.setText(""+answerEntity_info.getAnswerThumbsDown());
        }else if("点踩成功并取消点赞".equals(message)){
            answerEntity_info.setAnswerThumbsDown(answerEntity_info.getAnswerThumbsDown()+1);
            answer_Object.disapproval_num.setText(""+answerEntity_info.getAnswerThumbsDown());
            answerEntity_info.setAnswerThumbsUp(answerEntity_info.getAnswerThumbsUp()-1);
            answer_Object.agree_num.setText(""+answerEntity_info.getAnswerThumbsUp());
        }
        // Redraws the list so every row rebinds from the updated entity counts.
        this.notifyDataSetChanged();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void doCommentFail(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


}
