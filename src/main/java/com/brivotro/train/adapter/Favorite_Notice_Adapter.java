/*
 * Binds a list of FavoriteItem records to list rows, showing each record's title, its add time as
 * a formatted date, and two counts. getView reuses inflated rows through a ViewHolder kept in each
 * row's tag. Each row gets two handlers: a tap opens Notification_contentActivity for the record,
 * and a long press asks for confirmation before deleting it. Deleting posts the record id to the
 * server through deleteData, then removes the record from the list given to the constructor and
 * redraws. That list is stored as given, so the caller's list loses the record too.
 */
package com.brivotro.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rd.networkkit.RDHttpClient;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import rd.uikit.ios.dialog.RDAlertDialog;
import com.brivotro.train.R;
import com.brivotro.train.ui.notification_content.view.Notification_contentActivity;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.util.Util;
import com.brivotro.train.vo.FavoriteItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class Favorite_Notice_Adapter extends BaseAdapter {
	private Context context = null;
	private List<FavoriteItem> fiList = null;
	
	public Favorite_Notice_Adapter(Context cxt,List<FavoriteItem> list){
		this.context = cxt;
		this.fiList = list;
	}

	public int getCount() {
		return fiList.size();
	}

	public Object getItem(int position) {
		return fiList.get(position);
	}

	/**
	 * Ids are just row positions, so an item's id changes when an earlier item is removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView,
			ViewGroup parent) {
		// inflate or reuse item_view
		final ViewHolder viewHolder;
		// A null convertView means no recycled row is available. The layout is inflated once here
		// and its child views are cached in the holder, so later binds of the same row skip
		// findViewById.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_fav_notice, null);
			viewHolder.title = (TextView)convertView.findViewById(R.id.title);
			viewHolder.time  = (TextView)convertView.findViewById(R.id.releasetime);
			
			viewHolder.greenumView = (View)convertView.findViewById(R.id.greenum);
			viewHolder.clicknumView = (View)convertView.findViewById(R.id.clicknum);
			
			viewHolder.contentLayout = (RelativeLayout)convertView.findViewById(R.id.relative_content); 
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// setupData
		viewHolder.title.setText(fiList.get(position).getTitle());
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// getAddtime is treated as epoch milliseconds. The yyyy-MM-dd pattern fixes the offsets
		// used below: year at 0 to 4, month at 5 to 7, and day at 8 to 10.
		String dateString = formatter.format(new Date(fiList.get(position).getAddtime()));
		String month  = Util.MounthEng(dateString.substring(5, 7));
		String day 		= dateString.substring(8, 10);
		// Parsing the day drops its leading zero, so a day field of "07" is shown as 7.
		int dayint = Integer.parseInt(day);
		String year  = dateString.substring(0, 4);
		/* <month> <day>.<year> */
		viewHolder.time.setText(month+" "+dayint+"."+year);
		
		// greenum
		TextView tv_greenum = (TextView)viewHolder.greenumView.findViewById(R.id.tv_greenum);
		// Concatenating with "" turns the count into its text form before it is set.
		tv_greenum.setText(fiList.get(position).getGreenum()+"");
		// clicknum
		TextView tv_clicknum = (TextView)viewHolder.clicknumView.findViewById(R.id.tv_clicknum);
		tv_clicknum.setText(fiList.get(position).getClicknum()+"");
		// LayoutClick event
		viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The extras are the record's storenoteid as a string under "id", its title, a
				// fixed "1" under "xinflg", and the like count under "greenum".
				Intent intent = new Intent(context,Notification_contentActivity.class);
				intent.putExtra("id", fiList.get(position).getStorenoteid() + "");
				intent.putExtra("title", fiList.get(position).getTitle());
				intent.putExtra("xinflg", "1");
				intent.putExtra("greenum", fiList.get(position).getGreenum());
				context.startActivity(intent);
			}
		});
		// LayoutLongClick event
		viewHolder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				new RDAlertDialog(context).builder()
				.setTitle("是否删除")
				.setPositiveButton("是", new View.OnClickListener() {
					public void onClick(View v) {
						// The id is read before the removal because remove shifts every later item
						// down by one. notifyDataSetChanged then makes the list view rebind so the
						// deleted row disappears.
						deleteData(fiList.get(position).getId());
						fiList.remove(position);
						notifyDataSetChanged();
					}
				}).setNegativeButton("否", new View.OnClickListener() {
					public void onClick(View v) {
					}
				}).show();
				// Returning true consumes the long press so the tap handler does not also run.
				return true;
			}
		});
		return convertView;
	}
	private static class ViewHolder{
		TextView title = null;
		TextView time	= null;
		View greenumView	= null;
		View clicknumView = null;
		RelativeLayout contentLayout = null;
	}
	/**
	 * Sends the favorite's id as the "id" form parameter to collectiondelete.do. All three
	 * callbacks only write to the log.
	 */
	private void deleteData(int id){
		RDRequestParams params = new RDRequestParams();
		params.put("id", id+"");
		RDHttpClient.POST(context, MUrl.url("collectiondelete.do"), params, new RDJsonHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error, String content) {
				Log.e("HttpClient","onFailure");
			}
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				Log.e("HttpClient",response.toString());
			}
			@Override
			public void onFinish() {
				Log.e("HttpClient","onFinish");
			}
		});
	}
}
