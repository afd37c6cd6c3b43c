/*
 * Binds investigation search results to list rows that show each entry's name, end time, paper
 * state and tested status. getView inflates the row layout only when no recycled view is supplied,
 * keeps the child views in a ViewHolder tag, and refills them for the requested position. The
 * tested label is coloured red or gray according to its text.
 */
package com.brivotro.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.entity.SearchResult_InvestigationItem;

import java.util.List;

public class SearchInvestigationResultAdapter extends BaseAdapter {

    private Context context = null;
    private List<SearchResult_InvestigationItem> date = null;

    public SearchInvestigationResultAdapter(Context context,
            List<SearchResult_InvestigationItem> date) {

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
        // The position is used as the id, so an item's id changes if it moves in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null ;
    	// Fresh rows inflate the layout and cache their child lookups in the tag. Recycled rows
    	// take the cached holder.
    	if (convertView == null) {
    		holder = new ViewHolder();
    		convertView = LayoutInflater.from(context).inflate(R.layout.adapter_fragment5,
                    null);
            holder.title = (TextView)convertView.findViewById(R.id.title);
            holder.endtime = (TextView)convertView.findViewById(R.id.endtime);
            holder.is_start = (TextView)convertView.findViewById(R.id.is_start);
            holder.is_join = (TextView)convertView.findViewById(R.id.is_join);
            convertView.setTag(holder);
        }else{
        	holder = (ViewHolder) convertView.getTag() ;
        }

        holder.title.setText(date.get(position).getName());
        // A non-empty end time is cut to its first sixteen characters, and a shorter value throws
        // StringIndexOutOfBoundsException. The empty case sets blank text explicitly so a recycled
        // row drops the old item's time.
        if(!date.get(position).getEndtime().equals("")){
        	holder.endtime.setText(date.get(position).getEndtime().substring(0,16));
        }else{
        	holder.endtime.setText("");
        }
        holder.is_start.setText(date.get(position).getPaperstate());
        holder.is_join.setText(date.get(position).getIstested());
        // Both branches set a colour because a recycled row keeps the colour of its last item.
        // Only an exact match with the literal label gives red.
        if(date.get(position).getIstested().equals("已参加")) {
        	holder.is_join.setTextColor(context.getResources().getColor(R.color.word_red));
        }else {
        	holder.is_join.setTextColor(context.getResources().getColor(R.color.word_gray));
        }
        return convertView;
    }
    

    /**
     * Caches a row's four text views for reuse across getView calls.
     */
    private static class ViewHolder {
    	TextView title;
    	TextView endtime;
    	TextView is_start;
    	TextView is_join;
    }
}
