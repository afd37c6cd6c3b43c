/*
 * Supplies search result rows to an Android list widget, inflating one row layout per position or
 * reusing a recycled row, and sets each row's type icon from its entry's type text. The adapter
 * reads the caller's list directly rather than a copy of it, so counts and rows follow whatever
 * that list holds when the widget asks. Constructing the adapter also creates a presenter that
 * takes this adapter as its view.
 */
package com.brivotro.train.adapter.search_resultAdapter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivotro.train.R;
import com.brivotro.train.adapter.search_resultAdapter.presenter.Search_result_Presenter;
import com.brivotro.train.entity.SearchResultEntity;

import java.util.List;

/**
 * 搜索结果列表

 */

public class Search_resultAdapter extends BaseAdapter implements Search_result_View
{
    /**
     * Holder of the row being bound, reassigned on every getView call, so between calls it refers
     * only to the most recently bound row.
     */
    private Search_result_Object search_result_Object = null;
    private Search_result_Presenter search_result_Presenter = null;
    private Context                context = null;
    private List<SearchResultEntity> dataList = null;
    public Search_resultAdapter(Context context,List<SearchResultEntity> dataList)
    {
        this.context = context;
        this.dataList = dataList;
        // Passing this during construction gives the presenter the adapter before the constructor
        // has finished.
        search_result_Presenter = new Search_result_Presenter(this);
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
        // The id is just the position, so an entry's id changes whenever entries before it are
        // added or removed.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder stored as the tag. Otherwise the holder saved with that row is read back.
        if (convertView==null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_search_result,parent,false);
            search_result_Object = new Search_result_Object(convertView);
            convertView.setTag(search_result_Object);
        }else
        {
            search_result_Object = (Search_result_Object) convertView.getTag();
        }



        // Each check compares the type with equals called on the literal, so a null type matches
        // nothing and throws no exception. A type matching none of the six values leaves the image
        // view as it was last set.
        if ("课件".equals(dataList.get(position).getType())) {
            search_result_Object.type.setImageResource(R.mipmap.type01);
        }
        if ("视频".equals(dataList.get(position).getType())) {
            search_result_Object.type.setImageResource(R.mipmap.type02);
        }
        if ("资讯".equals(dataList.get(position).getType())) {
            search_result_Object.type.setImageResource(R.mipmap.type03);
        }
        if ("公告".equals(dataList.get(position).getType())) {
            search_result_Object.type.setImageResource(R.mipmap.type04);
        }
        if ("试卷".equals(dataList.get(position).getType())) {
            search_result_Object.type.setImageResource(R.mipmap.type05);
        }
        if ("调研".equals(dataList.get(position).getType())) {
            search_result_Object.type.setImageResource(R.mipmap.type06);
        }
        return convertView;
    }
}
