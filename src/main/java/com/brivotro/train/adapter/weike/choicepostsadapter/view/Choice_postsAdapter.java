/*
 * Lists posts by name with a checked or unchecked icon taken from each post's boolean flag,
 * reusing row holders through the view tag. Nothing in the adapter changes the flag, so the icon
 * shows whatever state the list holds when rows are bound.
 */
package com.brivotro.train.adapter.weike.choicepostsadapter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivotro.train.R;
import com.brivotro.train.adapter.weike.choicepostsadapter.presenter.Choice_posts_Presenter;
import com.brivotro.train.bean.FaceTtoPost;

import java.util.List;

public class Choice_postsAdapter extends BaseAdapter implements Choice_posts_View {

    private Choice_posts_Object choice_posts_Object = null;
    private Choice_posts_Presenter choice_posts_Presenter = null;
    private Context context = null;
    private List<FaceTtoPost> dataList = null;

    /**
     * The list is held by reference, so flag changes made to it appear after notifyDataSetChanged.
     */
    public Choice_postsAdapter(Context context, List<FaceTtoPost> dataList) {
        this.context = context;
        this.dataList = dataList;
        choice_posts_Presenter = new Choice_posts_Presenter(this);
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
        // The position doubles as the id, so an id follows the slot, not the post.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated and its holder created only when there is no recycled view.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.weike_adapter_choice_posts, parent, false);
            choice_posts_Object = new Choice_posts_Object(convertView);
            convertView.setTag(choice_posts_Object);
        } else {
            choice_posts_Object = (Choice_posts_Object) convertView.getTag();
        }

        choice_posts_Object.tv_name.setText(dataList.get(position).getName());
        // Both branches set the icon so a recycled row never keeps the previous post's state.
        if(dataList.get(position).isaBoolean()){
            choice_posts_Object.iv_choice.setImageResource(R.mipmap.checked);
        } else{
            choice_posts_Object.iv_choice.setImageResource(R.mipmap.unchecked);
        }
        return convertView;
    }
}
