/*
 * Shows LoopImage entries two per row, each half with an image loaded by RDImageLoader and a
 * title. Row position p holds item 2p on the left and item 2p+1 on the right, and the last row's
 * right half is hidden when the list length is odd. Tapping a half reads the item index from that
 * half's tag and calls getCLickNum. getCLickNum posts the item's urlid and flag to the server and,
 * on success, opens KcWebActivity with fields of the returned detailbean object as extras. The
 * image loader is created in the constructor and exposed through getImageLoader.
 */
package com.brivotro.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rd.networkkit.RDHttpClient;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;
import com.brivotro.train.R;
import com.brivotro.train.activity.KcWebActivity;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.vo.LoopImage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainListAdapter extends BaseAdapter{
	private List<LoopImage> liList = null;
	private Context context = null;
	private RDImageLoader imageLoader;
	public MainListAdapter(Context cxt,List<LoopImage> list){
		this.context = cxt;
		this.liList = list;
		// RDImageLoader's constructor can throw ImageLoaderInitException, which is caught here and
		// its stack trace printed.
		try {
			imageLoader = new RDImageLoader(context);
		} catch (ImageLoaderInitException e) {
			e.printStackTrace();
		}
	}
	public RDImageLoader getImageLoader(){
		return imageLoader;
	}
	
	// two images per row
	public int getCount() {
		// The row count is the item count divided by two, rounded up: 4 items give 2 rows and 5
		// items give 3.
		return liList.size()%2==0?liList.size()/2:liList.size()/2+1;
	}
	public Object getItem(int position) {
		// Returns the row position itself rather than a LoopImage, since one row spans two items.
		return position;
	}
	public long getItemId(int position) {
		return position;
	}

	/* Convert single item_View*/
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_main_item, null);
			viewHolder.left = (LinearLayout)convertView.findViewById(R.id.left);
			viewHolder.right= (LinearLayout)convertView.findViewById(R.id.right);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		//__________________  left  ___________________
		viewHolder.left.setTag(position*2 + "");
		viewHolder.left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int index = Integer.parseInt(v.getTag().toString());
				String photourl = liList.get(index).getPhotourl();
				int urlid = liList.get(index).getUrlid();
				getCLickNum(liList.get(index).getUrlid(), liList.get(index).getFlag());
			}
		});
		
		ImageView left_img = (ImageView)viewHolder.left.findViewById(R.id.left_img);
		//  Set ImageDefault
		left_img.setImageResource(R.drawable.test_def);
		//  Run ImageLoader
		imageLoader.DisplayImage(liList.get(position*2).getPhotopath(), left_img,false);
		TextView title  = (TextView)viewHolder.left.findViewById(R.id.left_title);
		title.setText(liList.get(position*2).getTitle());
		
		//  _____________  right  ________________
		if(liList.size() >= position * 2 + 2){
			viewHolder.right.setVisibility(View.VISIBLE);
			viewHolder.right.setEnabled(true);
			
			viewHolder.right.setTag((position * 2 + 1)+"");
			viewHolder.right.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					int index = Integer.parseInt(v.getTag().toString());
					String photourl = liList.get(index).getPhotourl();
					int urlid = liList.get(index).getUrlid();
					getCLickNum(liList.get(index).getUrlid(), liList.get(index).getFlag());
					Log.e("right_item_click", "____________");
				}
			});
			
			ImageView right_img = (ImageView)viewHolder.right.findViewById(R.id.right_img);
			imageLoader.DisplayImage(liList.get(position*2 + 1).getPhotopath(), right_img,false);
			TextView right_title = (TextView)viewHolder.right.findViewById(R.id.right_title);
			right_title.setText(liList.get(position*2 + 1).getTitle());
		}else{
			//  right_item setINVISIBLE
			viewHolder.right.setVisibility(View.INVISIBLE);
			viewHolder.right.setEnabled(false);
		}
		return convertView;
	}
	
	private static class ViewHolder{
		LinearLayout left;
		LinearLayout right;
	}
	
	/**
	 * The listid and listtype parameters are the item's urlid and flag. The failure and finish
	 * callbacks do nothing, so a failed request opens no page.
	 */
	private void getCLickNum(int id, String type){
		RDRequestParams params = new RDRequestParams();
		params.put("listid", id+"");
		params.put("listtype", type);
		
		RDHttpClient.POST(context, MUrl.url("getDetailBeant.do"), params, new RDJsonHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error, String content) {
			}
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				try {
					Log.e("course======",response.getJSONObject("detailbean").getString("state"));
					String likeCount = response.getJSONObject("detailbean").getString("greenum");
					// A JSON null field comes back from getString as the text "null". The like
					// count is mapped to "0", and the title, test paper id, score and lesson type
					// are mapped to an empty string.
					if(likeCount.equals("null")){
						likeCount = "0";
					}
					String titleName = response.getJSONObject("detailbean").getString("bigsubject");
					if("null".equals(titleName))titleName="";
					String id       = response.getJSONObject("detailbean").getString("id");
					String testpaperID       = response.getJSONObject("detailbean").getString("testpaperid");
					if("null".equals(testpaperID))testpaperID="";
					String gradescore = response.getJSONObject("detailbean").getString("gradescore");
					if("null".equals(gradescore)){
						gradescore = "";
					}
					String lessontype = response.getJSONObject("detailbean").getString("lessontype");
					if("null".equals(lessontype)){
						lessontype = "";
					}
					
					// The page opens only after every field above was read. A missing field throws
					// JSONException, which is printed, and no activity starts.
					Intent intent = new Intent(context,KcWebActivity.class);
					intent.putExtra("score", gradescore);
					intent.putExtra("id", id);
					intent.putExtra("titleName", titleName);
					intent.putExtra("greenum", likeCount);
					intent.putExtra("testpaperid", testpaperID);
					intent.putExtra("lessontype", lessontype);
					context.startActivity(intent);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFinish() {
			}
		});
	}
	
}
