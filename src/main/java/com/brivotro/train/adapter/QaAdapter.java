/*
 * Binds a list of Qa records to recycled rows that show the asker's image, name, relative ask
 * time, question, sub-class and two counts. The owner supplies the list and a Handler. Tapping a
 * row's top area starts CheckQaActivity directly, while the right button and a long press post
 * Messages (what 1 or 2) that carry the row position to that Handler. Tapping the head image
 * toggles between the name layout and the post/area/dealer layout. That toggle state is kept in
 * the item's is_click flag, so it survives view recycling, and getView re-applies it on every
 * bind. selectAmtpUser fills the post/area/dealer text and uses the tv_post tag to tell which user
 * a row is currently waiting for.
 */
package com.brivotro.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rd.foundationkit.RDCalculateTimeDifference;
import rd.networkkit.RDHttpClient;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;
import rd.uikit.RDCircularImage;
import com.brivotro.train.R;
import com.brivotro.train.activity.qa.CheckQaActivity;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.vo.AmtpUser;
import com.brivotro.train.vo.Qa;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for the question list; it binds each Qa row, reports row actions to the owner through
 * ownerHandler and looks up the asker's post, area and dealer with one request per bound row.
 */
public class QaAdapter extends BaseAdapter{
	private Context context = null;
	private List<Qa> qaList = null;
	/**
	 * Receives the Messages posted by the row's right button and long press; the meaning of what=1
	 * and what=2 is decided by the owner.
	 */
	Handler ownerHandler ;
	private RDImageLoader imageLoader;
	public QaAdapter(Context context, List<Qa> aList,Handler ownerHandler){
		this.context = context;
		this.qaList = aList;
		this.ownerHandler = ownerHandler;
		// If the image loader cannot be created, the exception is only printed, the field stays
		// null and the constructor still completes.
		try {
			imageLoader = new RDImageLoader(context);
		} catch (ImageLoaderInitException e) {
			e.printStackTrace();
		}
	}
	@Override
	public int getCount() {
		// The count comes straight from the list passed in, which is held by reference rather than
		// copied.
		return qaList.size();
	}

	@Override
	public Object getItem(int position) {
		return qaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it follows the list order rather than any field of the
		// item.
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a null convertView is inflated; a recycled row reuses the ViewHolder stored in its
		// tag, so every field below must be set on each bind to overwrite the previous item's
		// content.
		if (convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_qa_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		String urlString = qaList.get(position).getUserimage();
		// An empty image URL shows the bundled default drawable instead of going through the
		// loader.
		if(urlString.equals("")){
			holder.userheadImageView.setImageResource(R.drawable.test_def);
		}else{
			imageLoader.DisplayImage(urlString, holder.userheadImageView,false);
		}
		
		// The position is stored as a String tag, and each listener reads it back from the clicked
		// view with Integer.parseInt to find its item.
		holder.userheadImageView.setTag(position+"");
		// holder2 is a final copy so the anonymous listener can switch this row's two layouts
		// directly.
		final ViewHolder holder2 = holder;
		holder.userheadImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int position = Integer.parseInt((String) v.getTag());
				// The toggle flips the item's is_click flag as well as the visibility, so the
				// state lives in the model, and the block near the end of getView restores it when
				// the row is rebound.
				if(qaList.get(position).isIs_click()){
					holder2.user_dealer_layout.setVisibility(View.GONE);
					holder2.name_layout.setVisibility(View.VISIBLE);
					qaList.get(position).setIs_click(false);
				}else{
					holder2.user_dealer_layout.setVisibility(View.VISIBLE);
					holder2.name_layout.setVisibility(View.GONE);
					qaList.get(position).setIs_click(true);
				}
				
			}
		});
		
		holder.usernameTextView.setText(qaList.get(position).getUsername());
		String asktimeString=RDCalculateTimeDifference.timeDifference(qaList.get(position).getAddtime());
		holder.asktimeTextView.setText(asktimeString);
		holder.bigSubjectTextView.setText(qaList.get(position).getAskquestion());
		holder.smallSubjectTextView.setText(qaList.get(position).getSubClass());
		
		holder.right_btn.setTag(position+"");
		holder.right_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int position = Integer.parseInt((String) v.getTag());
				// what=1 tells the owner which row was tapped and whose userid it belongs to, for
				// example position 3 together with that item's userid.
				Message msg = new Message();
				msg.what=1;
				Bundle data = new Bundle();
				data.putInt("position",position);
				data.putInt("userid", qaList.get(position).getUserid());
				msg.setData(data);
				
				ownerHandler.sendMessage(msg);
			}
		});
		
		holder.left_btn.setTag(position+"");
		holder.left_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		holder.top_btn.setTag(position+"");
		holder.top_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = Integer.parseInt((String) v.getTag());
				// Opens the question's detail screen; answercount is sent as a String while the
				// other extras keep their getter types, so the receiver must read it as a string
				// extra.
				Intent intent2 = new Intent(context,CheckQaActivity.class);
				intent2.putExtra("amtpqaaskid", qaList.get(position).getId());
				intent2.putExtra("userid", qaList.get(position).getUserid());
				intent2.putExtra("samequestionnum", qaList.get(position).getSamequestionnum());
				intent2.putExtra("answercount", qaList.get(position).getAnswercount()+"");
				intent2.putExtra("asktype", qaList.get(position).getAsktype());
				context.startActivity(intent2);
			}
		});
		
		holder.top_btn.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				int position = Integer.parseInt((String) v.getTag());
				Message msg = new Message();
				// what=2 carries only "position". Returning true consumes the long press, so
				// the click does not fire as well.
				msg.what=2;
				Bundle data = new Bundle();
				data.putInt("position",position);
				msg.setData(data);
				ownerHandler.sendMessage(msg);
				return true;
			}
		});
		
		
		
		// Both counts are concatenated with an empty string to get text, because passing an int
		// straight to setText would be treated as a resource id.
		holder.greenumTextView.setText(qaList.get(position).getSamequestionnum()+"");
		holder.clicknumTextView.setText(qaList.get(position).getAnswercount()+"");
		
		
		
		// Re-applies the toggle state from the model, since a recycled row may still show the
		// layouts of the item it held before.
		if(qaList.get(position).isIs_click()){
			holder.user_dealer_layout.setVisibility(View.VISIBLE);
			holder.name_layout.setVisibility(View.GONE);
		}else{
			holder.user_dealer_layout.setVisibility(View.GONE);
			holder.name_layout.setVisibility(View.VISIBLE);
		}
		
		// A request is sent on every bind, including rebinds while scrolling. A reply is written
		// only if the row's TextViews still show the same user when it arrives.
		selectAmtpUser(String.valueOf(qaList.get(position).getUserid()),holder.tv_post,holder.tv_area,holder.tv_dealer);
		
		return convertView;
	}
	
	
	/**
	 * Holds the row's child views, looked up once at inflation, so that a rebind does not repeat
	 * findViewById.
	 */
	private static class ViewHolder {
		private RelativeLayout right_btn;
		private AmtpUser amtpUser;
		private RelativeLayout left_btn;
		private RDCircularImage userheadImageView;
		private TextView clicknumTextView;
		private TextView greenumTextView;
		private TextView usernameTextView;
		private TextView asktimeTextView;
		private TextView bigSubjectTextView;
		private TextView smallSubjectTextView;
		LinearLayout top_btn;
		LinearLayout name_layout;
		private RelativeLayout user_dealer_layout;
		private TextView tv_post;
		private TextView tv_area;
		private TextView tv_dealer;
		public ViewHolder(View view){
			right_btn = (RelativeLayout) view.findViewById(R.id.right_btn);
			left_btn = (RelativeLayout) view.findViewById(R.id.left_btn);
			userheadImageView = (RDCircularImage) view.findViewById(R.id.img_userhead);
			clicknumTextView = (TextView) view.findViewById(R.id.tv_commentnum);
			greenumTextView = (TextView) view.findViewById(R.id.tv_greenum);
			usernameTextView = (TextView) view.findViewById(R.id.tv_username);
			asktimeTextView = (TextView) view.findViewById(R.id.tv_asktime);
			bigSubjectTextView = (TextView) view.findViewById(R.id.tv_bigsubject);
			smallSubjectTextView = (TextView) view.findViewById(R.id.tv_smallsubject);
			top_btn=(LinearLayout) view.findViewById(R.id.top_btn);
			name_layout=(LinearLayout) view.findViewById(R.id.name_layout);
			user_dealer_layout=(RelativeLayout) view.findViewById(R.id.user_dealer_layout);
			tv_post=(TextView) view.findViewById(R.id.tv_post);
			tv_area=(TextView) view.findViewById(R.id.tv_area);
			tv_dealer=(TextView) view.findViewById(R.id.tv_dealer);
		}
	}
	
	/**
	 * Fills a row's post, area and dealer fields from a POST to selectAmtpUser.do, with the userid
	 * as its only parameter; the reply arrives asynchronously through the handler below.
	 */
	private void selectAmtpUser(final String userid,final TextView tvPost,final TextView tvArea,final TextView tvDealer){
		// The userid tag marks which user the row is waiting for; a later bind of the same row
		// overwrites it, which is how onSuccess detects a reply meant for an earlier item.
		tvPost.setTag(userid);
		// Clearing first keeps a recycled row from showing the previous user's details while the
		// request is in flight.
		tvPost.setText("");
		tvArea.setText("");
		tvDealer.setText("");
		RDRequestParams params = new RDRequestParams();
		params.put("userid", userid);
		RDHttpClient.POST(context,MUrl.url("selectAmtpUser.do"), params,
				new RDJsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response){
						Log.e("HttpClient", "onSuccess");
						try {
							// Text is set only when the row still shows this user and the
							// response's "message" equals the success string; otherwise the
							// fields stay as they are.
							if(userid.equals(tvPost.getTag()) && response.has("message") && "成功".equals(response.getString("message"))){
								// amtpUser is read with getJSONObject, so a missing key throws
								// JSONException, which is only printed, and the fields stay blank.
								JSONObject amtpUser = response.getJSONObject("amtpUser");
								AmtpUser amu = new AmtpUser();
								amu.analyseJson(amtpUser);
								tvPost.setText(amu.getPost());
								tvArea.setText(amu.getBarea());
								tvDealer.setText(amu.getDealername());
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
					@Override
					public void onFailure(Throwable error, String content) {
						// Failures are only logged, and the fields keep the blank text set before
						// the request.
						Log.e("HttpClient", "onFailure");
					}
					@Override
					public void onFinish() {
						super.onFinish();
						Log.e("HttpClient", "onFinish");
					}
				});
	}
}
