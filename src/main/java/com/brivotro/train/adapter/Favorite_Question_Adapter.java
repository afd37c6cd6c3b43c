/*
 * Binds FavoriteQuestion records to list rows showing the title, the add date, the answer count
 * and the count of matching questions. Rows are recycled through a ViewHolder held in each row's
 * tag, with both count TextViews resolved once when the row is inflated. Tapping a row opens
 * CheckQaActivity for the record's storenoteid. A long press shows a confirmation dialog; its yes
 * button posts the record id to the server and removes the record from the list given to the
 * constructor. Its no button does nothing, so the list stays unchanged.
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
import com.brivotro.train.activity.qa.CheckQaActivity;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.util.Util;
import com.brivotro.train.vo.FavoriteQuestion;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class Favorite_Question_Adapter extends BaseAdapter {
	
	private Context context = null;
	private List<FavoriteQuestion> fiqList = null;
	
	public Favorite_Question_Adapter(Context cxt, List<FavoriteQuestion> 
			list){
		this.context = cxt;
		this.fiqList = list;
	}

	public int getCount() {
		return fiqList.size();
	}

	public Object getItem(int position) {
		return fiqList.get(position);
	}

	/**
	 * Ids are row positions, so they shift when an earlier record is removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder ;
		// Inflation and view lookup happen only for a fresh row; a recycled row gets its holder
		// back from the tag.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_fav_question, null);
			viewHolder.title 		  = (TextView)convertView.findViewById(R.id.title);//标题
			viewHolder.releasetime	  = (TextView)convertView.findViewById(R.id.releasetime);
			viewHolder.greenum      = (View)convertView.findViewById(R.id.greenum);
			viewHolder.clicknum 	  = (View)convertView.findViewById(R.id.clicknum);
			
			// The count TextViews sit inside the greenum and clicknum containers, so they are
			// found through those containers and cached here rather than looked up on every bind.
			viewHolder.askNum = (TextView)convertView.findViewById(R.id.greenum).findViewById(R.id.tv_asknum);
			viewHolder.askTogether = (TextView)convertView.findViewById(R.id.clicknum).
									findViewById(R.id.tv_asktogether);
			
			
			viewHolder.contentLayout = (RelativeLayout)convertView.findViewById(R.id.relative_content);//内容View
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// 标题
		viewHolder.title.setText(fiqList.get(position).getTitle());
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// The yyyy-MM-dd output gives fixed offsets for year, month and day. The two-digit month
		// is handed to Util.MounthEng.
		String dateString = formatter.format(new Date(fiqList.get(position).getAddtime()));
		String month  = Util.MounthEng(dateString.substring(5, 7));
		String day 		= dateString.substring(8, 10);
		// Parsing removes the day's leading zero, so "07" becomes 7.
		int dayint = Integer.parseInt(day);
		String year  = dateString.substring(0, 4);
		/* <month> <day>.<year> */
		viewHolder.releasetime.setText(month+" "+dayint+"."+year);
		
		//  回答的条数
		viewHolder.askNum.setText(fiqList.get(position).getAnswercount()+"");
		//  相同题目的条数
		viewHolder.askTogether.setText(fiqList.get(position).getSamequestionnum()+"");
		// LayoutClick event
		viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context,CheckQaActivity.class);
				// The storenoteid is passed under "amtpqaaskid" as the getter returns it, without
				// the string conversion used for the counts.
				intent.putExtra("amtpqaaskid", fiqList.get(position).getStorenoteid());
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
						// The id must be read before remove shifts the list. notifyDataSetChanged
						// then rebinds the rows without the deleted one.
						deleteData(fiqList.get(position).getId());
						fiqList.remove(position);
						notifyDataSetChanged();
					}
				}).setNegativeButton("否", new View.OnClickListener() {
					public void onClick(View v) {
					}
				}).show();
				// Returning true consumes the long press.
				return true;
			}
		});
		return convertView;
	}
	
	private static class ViewHolder{
		TextView title = null;//标题
		TextView releasetime = null;
		View greenum = null;
		View clicknum = null;
		RelativeLayout contentLayout = null;//内容View
		
		TextView askNum = null;
		TextView askTogether = null;
	}
	/**
	 * Posts the record id as the "id" parameter to collectiondelete.do, the same endpoint the
	 * notice favorites use. Each callback only logs.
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
