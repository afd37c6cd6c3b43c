/*
 * Shows a list of SearchHistoryEntity as adapter_search_history rows, setting each row's
 * searchName text from the entity at that position. getView reuses a recycled row through the
 * Search_history_Object kept in its tag, or inflates a new row and creates that holder. The list
 * is read through the caller's own reference, and a Search_history_Presenter is made in the
 * constructor with this adapter as its view.
 */
package com.brivotro.train.adapter.search_historyAdapter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivotro.train.R;
import com.brivotro.train.adapter.search_historyAdapter.presenter.Search_history_Presenter;
import com.brivotro.train.entity.SearchHistoryEntity;

import java.util.List;

/**
 * 搜索历史列表: one row per earlier search term.
 */
public class Search_historyAdapter extends BaseAdapter implements Search_history_View
{
    /**
     * Holder of the row last bound in getView; it is reassigned on every call.
     */
    private Search_history_Object search_history_Object = null;
    private Search_history_Presenter search_history_Presenter = null;
    private Context context = null;
    private List<SearchHistoryEntity> dataList = null;

    public Search_historyAdapter(Context context, List<SearchHistoryEntity> dataList)
    {
        this.context = context;
        this.dataList = dataList;
        search_history_Presenter = new Search_history_Presenter(this);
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
        // Row ids are plain positions, so they shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // attachToRoot is false, so the row takes the parent's layout params but is added to
            // the list by the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_search_history, parent, false);
            search_history_Object = new Search_history_Object(convertView);
            convertView.setTag(search_history_Object);
        } else
        {
            search_history_Object = (Search_history_Object) convertView.getTag();
        }
        // Set on every call, whether the row is new or recycled, because a reused row still shows
        // the term from its previous position.
        search_history_Object.searchName.setText(dataList.get(position).getSearchName());
        return convertView;
    }
}
