/*
 * Adapts a list of NotificationContentEntity to comment rows. getCount and getItem read straight
 * from the list passed in, and getView either inflates adapter_comment or reuses a recycled row,
 * keeping its Comment_Object holder in the view tag. A Comment_Presenter is built once in the
 * constructor, with this adapter as its view.
 */
package com.brivotro.train.adapter.commentAdapter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivotro.train.R;
import com.brivotro.train.adapter.commentAdapter.presenter.Comment_Presenter;
import com.brivotro.train.entity.NotificationContentEntity;

import java.util.List;

/**
 * 描述：评论列表适配器. One comment row per entry; NotificationContentEntity carries no data yet, so
 * the rows show the layout as inflated.
 */
public class CommentAdapter extends BaseAdapter implements Comment_View
{
    /**
     * Holder of the row most recently returned by getView; it is overwritten on every call, so it
     * is not tied to any one position.
     */
    private Comment_Object comment_Object = null;
    private Comment_Presenter comment_Presenter = null;
    private Context context = null;
    private List<NotificationContentEntity> dataList = null;

    /**
     * The list is kept by reference, so later changes the caller makes to it are what getCount and
     * getItem see.
     */
    public CommentAdapter(Context context, List<NotificationContentEntity> dataList)
    {
        this.context = context;
        this.dataList = dataList;
        comment_Presenter = new Comment_Presenter(this);
    }

    @Override
    public int getCount()
    {
        return dataList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so an id belongs to a slot, not to a comment, and
        // changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // Inflated against the parent but not attached to it, so the row gets the parent's
            // layout params while the list adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_comment, parent, false);
            comment_Object = new Comment_Object(convertView);
            // Storing the holder in the tag lets a recycled row skip the lookups in the
            // Comment_Object constructor.
            convertView.setTag(comment_Object);
        } else
        {
            comment_Object = (Comment_Object) convertView.getTag();
        }
        return convertView;
    }
}
