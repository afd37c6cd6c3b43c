/*
 * Binds a list of AudiStar entries to rows that show title, release time, two counters and a
 * picture, and greys out rows whose read status matches the read marker. getView inflates a row
 * once, caches its views in a ViewHolder stored as the row's tag, and rebinds every field on each
 * call. The list is kept by reference, not copied.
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
import com.brivotro.train.entity.AudiStar;
import com.brivotro.train.util.RL_TimeUtil;

import java.util.List;

import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;

public class AudiStarAdapter extends BaseAdapter{
private Context context=null;
private List<AudiStar> date=null;
private RDImageLoader imageLoader;
public AudiStarAdapter(Context context, List<AudiStar> date) {
	super();
	this.context = context;
	this.date = date;
	try {
		// If the loader fails to initialise, the error is only printed and imageLoader stays null,
		// so getView's DisplayImage call would throw.
		this.imageLoader = new RDImageLoader( context );
	} catch (ImageLoaderInitException e) {
		e.printStackTrace();
	}
}

	public int getCount() {
		return date.size();
	}

	public Object getItem(int position) {
		return date.get(position);
	}

	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView= LayoutInflater.from(context).inflate(R.layout.adapter_audi_star, null);
			viewHolder.title=(TextView)convertView.findViewById(R.id.title);
			viewHolder.releasetime=(TextView)convertView.findViewById(R.id.releasetime);
			viewHolder.tv_greenum=(TextView)convertView.findViewById(R.id.tv_greenum);
			viewHolder.tv_clicknum=(TextView)convertView.findViewById(R.id.tv_clicknum);
			viewHolder.pic=(ImageView)convertView.findViewById(R.id.img);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		// An empty counter is shown as "0"; a null counter throws.
		if(date.get(position).getGreenum().equals("")) {
			viewHolder.tv_greenum.setText("0");
		}else{
			viewHolder.tv_greenum.setText(date.get(position).getGreenum());
		}
		if(date.get(position).getClicknum().equals("")) {
			viewHolder.tv_clicknum.setText("0");
		}else{
			viewHolder.tv_clicknum.setText(date.get(position).getClicknum());
		}
		viewHolder.title.setText(date.get(position).getTitle());
		// releasetime must be a decimal count of milliseconds; an empty or non-numeric value makes
		// Long.parseLong throw NumberFormatException.
		viewHolder.releasetime.setText(RL_TimeUtil.getDateFromMillisecond(Long.valueOf(Long.parseLong(date.get(position).getReleasetime()))));
		imageLoader.DisplayImage(date.get(position).getPic(), viewHolder.pic, false);
		// Both branches set every colour because recycled rows keep the colour of the entry they
		// last showed.
		if("已读".equals(date.get(position).getReadstatus())){
			viewHolder.tv_greenum.setTextColor(context.getResources().getColor(R.color.word_gray));
			viewHolder.tv_clicknum.setTextColor(context.getResources().getColor(R.color.word_gray));
			viewHolder.title.setTextColor(context.getResources().getColor(R.color.word_gray));
			viewHolder.releasetime.setTextColor(context.getResources().getColor(R.color.word_gray));
		}else{
			viewHolder.tv_greenum.setTextColor(context.getResources().getColor(R.color.word_black));
			viewHolder.tv_clicknum.setTextColor(context.getResources().getColor(R.color.word_black));
			viewHolder.title.setTextColor(context.getResources().getColor(R.color.word_black));
			viewHolder.releasetime.setTextColor(context.getResources().getColor(R.color.word_black));
		}
		return convertView;
	}
	/**
	 * Static, so a holder keeps no reference to the adapter; it caches the lookups done once per
	 * inflated row.
	 */
	private static class ViewHolder{
		TextView title,releasetime,tv_greenum,tv_clicknum;
		ImageView pic;
	}
}
