/*
 * Binds notice search results to list rows showing a photo, title, add date and number. The
 * constructor stores the context and list and creates an image loader, and getView uses that
 * loader on every call. Rows are inflated only when no recycled view arrives, and their child
 * views are cached in a ViewHolder tag so later calls only refill the content.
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
import com.brivotro.train.entity.SearchResult_NoticeItem;
import com.brivotro.train.util.RL_TimeUtil;

import java.util.List;

import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;

public class SearchNoticeResultAdapter extends BaseAdapter {

    private Context context = null;
    private List<SearchResult_NoticeItem> date = null;
    /**
     * Loader for row photos. It is null if creating it throws ImageLoaderInitException, since that
     * exception is only printed.
     */
    private RDImageLoader rdImageLoader;

    public SearchNoticeResultAdapter(Context context,
            List<SearchResult_NoticeItem> date) {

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
        // The row count follows the list size, so an empty list shows nothing.
        return date.size();
    }

    @Override
    public Object getItem(int position) {
        return date.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The id is the position itself, not a value taken from the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null ;
    	// The layout is inflated and searched only for a new row. Recycled rows reuse the holder
    	// saved in their tag.
    	if (convertView == null) {
    		holder = new ViewHolder();
    		convertView = LayoutInflater.from(context).inflate(R.layout.adapter_fragment3,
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
        // The add time is parsed as milliseconds and formatted, then only its first ten characters
        // are shown. Non-numeric input throws NumberFormatException.
        holder.updatetime.setText(RL_TimeUtil.getDateTimeFromMillisecond(
				Long.valueOf(date.get(position).getAddtime())).substring(0,10));
        // An empty number becomes "0". Both branches set text, so recycled rows never show a stale
        // value.
        if(date.get(position).getNumber().equals("")){
        	holder.visitNum.setText("0");
        }else{
        	holder.visitNum.setText(date.get(position).getNumber());
        }
        return convertView;
    }
    

    /**
     * Holds a row's child views, looked up once when the row is inflated.
     */
    private static class ViewHolder {
    	ImageView image;
        TextView title;
        TextView updatetime;
        TextView satisfiedNum;
        TextView visitNum;
    }
}
