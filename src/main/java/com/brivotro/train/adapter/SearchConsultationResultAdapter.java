/*
 * Binds a list of consultation search results to rows of an Android list widget. The constructor
 * keeps the context and list and builds an image loader. getView inflates the row layout only when
 * no recycled view is passed in, and caches the row's child views in a ViewHolder stored as the
 * view's tag. On every call it fills those views from the item at the given position: photo,
 * title, date, count and number.
 */
package com.brivotro.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.entity.SearchResult_ConsultationItem;
import com.brivotro.train.util.RL_TimeUtil;

import java.util.List;

import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;

public class SearchConsultationResultAdapter extends BaseAdapter {

    private Context context = null;
    /**
     * Backing list read by getCount, getItem and getView. Only the reference is stored, so changes
     * the caller makes appear once the list view redraws.
     */
    private List<SearchResult_ConsultationItem> date = null;
    /**
     * Used by getView to load each row's photo. It stays null if the constructor catches
     * ImageLoaderInitException, because the catch only prints the trace.
     */
    private RDImageLoader rdImageLoader;

    public SearchConsultationResultAdapter(Context context,
            List<SearchResult_ConsultationItem> date) {

        this.context = context;
        this.date = date;
        try {
			rdImageLoader = new RDImageLoader(context);
		} catch (ImageLoaderInitException e) {
			e.printStackTrace();
		}
    }
    
    @Override
    public int getCount() {
        // The row count is the list size, so an empty list shows no rows.
        return date.size();
    }

    @Override
    public Object getItem(int position) {
        return date.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the row's place in the list, not the item
        // itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null ;
    	// Only a new row inflates the layout and looks up its children. A recycled row reuses the
    	// holder from its tag, so findViewById runs once per inflated row.
    	if (convertView == null) {
    		holder = new ViewHolder();
    		convertView = LayoutInflater.from(context).inflate(R.layout.adapter_fragment2,
                    null);
            holder.image = (ImageView)convertView.findViewById(R.id.image);
            holder.title = (TextView)convertView.findViewById(R.id.title);
            holder.updatetime = (TextView)convertView.findViewById(R.id.updatetime);
            holder.satisfiedNum = (TextView)convertView.findViewById(R.id.satisfiedNum);
            holder.visitNum = (TextView)convertView.findViewById(R.id.visitNum);
            convertView.setTag(holder);
        }else{
        	holder = (ViewHolder) convertView.getTag() ;
        }

        rdImageLoader.DisplayImage(date.get(position).getPhotopath(),holder.image,false);
        holder.title.setText(date.get(position).getTitle());
        // The add time is parsed as milliseconds, formatted, and cut to its first ten characters.
        // A non-numeric value throws NumberFormatException, and a formatted string shorter than
        // ten characters throws StringIndexOutOfBoundsException.
        holder.updatetime.setText(RL_TimeUtil.getDateTimeFromMillisecond(
				Long.valueOf(date.get(position).getAddtime())).substring(0,10));
        // An empty count string is shown as "0" rather than a blank label. Every branch sets the
        // text, so a recycled row never keeps the previous item's value.
        if(date.get(position).getCount().equals("")){
        	holder.satisfiedNum.setText("0");
        }else{
        	holder.satisfiedNum.setText(date.get(position).getCount());
        }
        if(date.get(position).getNumber().equals("")){
        	holder.visitNum.setText("0");
        }else{
        	holder.visitNum.setText(date.get(position).getNumber());
        }
        return convertView;
    }
    

    /**
     * Holds one row's child views so getView can refill them without looking them up again.
     */
    private static class ViewHolder {
    	ImageView image;
        TextView title;
        TextView updatetime;
        TextView satisfiedNum;
        TextView visitNum;
    }
}
