/*
 * Supplies group analysis result rows to an Android list widget, inflating or recycling one row
 * layout per position. Each row copies six text fields from its entry into labels and shows the
 * score under a fixed label. The caller's list is used directly, so getCount and getView reflect
 * its contents at the moment the widget asks. The constructor also creates a presenter that takes
 * this adapter as its view.
 */
package com.brivotro.train.adapter.show_group_text_resultAdapter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivotro.train.R;
import com.brivotro.train.adapter.show_group_text_resultAdapter.presenter.Show_group_text_result_Presenter;
import com.brivotro.train.entity.GroupTextResultEntity;

import java.util.List;

/**
 * 团队分析结果列表

 */

public class Show_group_text_resultAdapter extends BaseAdapter implements Show_group_text_result_View
{
    /**
     * Reassigned on every getView call, so between calls it refers only to the row bound most
     * recently.
     */
    private Show_group_text_result_Object show_group_text_result_Object = null;
    private Show_group_text_result_Presenter show_group_text_result_Presenter = null;
    private Context context = null;
    private List<GroupTextResultEntity> dataList =null;
    public Show_group_text_resultAdapter(Context context,List<GroupTextResultEntity> dataList)
    {
        this.context = context;
        this.dataList = dataList;
    show_group_text_result_Presenter = new Show_group_text_result_Presenter(this);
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
        // The position doubles as the id, so ids change when entries before an entry are added or
        // removed.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Without a recycled row, the layout is inflated and its holder attached as the tag; a
        // recycled row already carries its holder, which is read back instead.
        if (convertView==null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_show_group_text_result,parent,false);
            show_group_text_result_Object = new Show_group_text_result_Object(convertView);
            convertView.setTag(show_group_text_result_Object);
        }else
        {
            show_group_text_result_Object = (Show_group_text_result_Object) convertView.getTag();
        }
        // Every label is rewritten on every bind, so a recycled row never keeps text from the
        // entry it showed before.
        show_group_text_result_Object.bareaname.setText(dataList.get(position).getBareaname());
        show_group_text_result_Object.sareaname.setText(dataList.get(position).getSareaname());
        show_group_text_result_Object.dealername.setText(dataList.get(position).getDealername());//经销商名
        show_group_text_result_Object.dealercode.setText(dataList.get(position).getDealercode());//经销商码
        show_group_text_result_Object.post.setText(dataList.get(position).getPost());//岗位
        show_group_text_result_Object.username.setText(dataList.get(position).getUsername());//姓名
        // A score equal to zero gets the fixed text '成绩: 0'. Any other score is appended through
        // string concatenation, so the label shows Java's string form of that value.
        if (dataList.get(position).getScore()==0) {
            show_group_text_result_Object.achievement.setText("成绩: 0");
        }else {
            show_group_text_result_Object.achievement.setText("成绩: "+dataList.get(position).getScore());//成绩
        }

        return convertView;
    }
}
