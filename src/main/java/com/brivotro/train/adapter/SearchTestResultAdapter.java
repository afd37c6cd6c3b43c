package com.brivotro.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.entity.SpecialTestEntity;

import java.util.List;

/**
 * List adapter for test paper search results: name, open time, number of attempts and the test
 * state, drawn like a row of the special test list.
 */
public class SearchTestResultAdapter extends BaseAdapter {

    private Context context = null;
    /**
     * Kept by reference, so callers must call notifyDataSetChanged after changing it before the
     * list shows the change.
     */
    private List<SpecialTestEntity> date = null;

    public SearchTestResultAdapter(Context context,
            List<SpecialTestEntity> date) {

        this.context = context;
        this.date = date;
    }

    @Override
    public int getCount() {
        return date.size();
    }

    @Override
    public Object getItem(int position) {
        return date.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows use adapter_fragment4. The holder is created once for each inflated row and kept as its
     * tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_fragment4,
                    null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.startime = (TextView) convertView.findViewById(R.id.startime);
            holder.visitNum = (TextView) convertView.findViewById(R.id.visitNum);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is written on each call because recycled rows carry values from earlier
        // positions.
        SpecialTestEntity entity = date.get(position);
        holder.title.setText(entity.getName());
        // String concatenation turns a null start time into the text "null" after the label.
        holder.startime.setText("开放时间: " + entity.getStarttime());
        // Appending "" turns the count into text, so it is not mistaken for a resource id.
        holder.visitNum.setText(entity.getAlltestednum() + "");
        holder.state.setText(entity.getTeststate());
        // Only "进行中" and "已关闭" get their own background; every other state gets the unstarted
        // one.
        if ("进行中".equals(entity.getTeststate())) {
            holder.state.setBackgroundResource(R.mipmap.state_doing);
        } else if ("已关闭".equals(entity.getTeststate())) {
            holder.state.setBackgroundResource(R.mipmap.state_done);
        } else {
            holder.state.setBackgroundResource(R.mipmap.state_unstart);
        }
        return convertView;
    }


    private static class ViewHolder {
        TextView title;
        TextView startime;
        TextView visitNum;
        TextView state;
    }
}
