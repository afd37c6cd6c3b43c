/*
 * Shows the answers to one question as list rows and turns taps on them into actions. getView
 * binds each answer's avatar, name, relative time, text and two counts. It then decides whether
 * the accept button and the accepted badge show, using two facts fixed at construction: whether
 * the viewer's id equals checkUserId, and acceptCount. Taps on the two vote areas go as messages
 * to the Handler the owner supplied. The accept button posts the acceptance itself, then asks for
 * an integral award for the answerer and has the hosting CheckQaActivity reload.
 */
package com.brivotro.train.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import rd.foundationkit.RDCalculateTimeDifference;
import rd.networkkit.RDHttpClient;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;
import rd.uikit.RDCircularImage;
import com.brivotro.train.R;
import com.brivotro.train.activity.qa.CheckQaActivity;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.vo.CheckQa.AmtpQaAnswerList;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckQaAdapter extends BaseAdapter {
	private Context context;
	private List<AmtpQaAnswerList> data;
	private RDImageLoader imageLoader;
	/**
	 * Read from the logged-in user when the adapter is built; Integer.parseInt throws if that id
	 * is not a decimal integer.
	 */
	private int userid = Integer.parseInt(Global.USER.getUserid());
	/**
	 * Compared with userid in getView; when they are equal, the viewer is treated as the one who
	 * may accept an answer.
	 */
	private int checkUserId;//=zhe zhang tie de user id
	/**
	 * When this is zero, the owner sees the accept button. Any other value hides the button and
	 * shows the badge only on rows whose isaccept is 是.
	 */
	private int acceptCount;
	/**
	 * Receives the vote messages built in getView; what they trigger is left to the owner of the
	 * Handler.
	 */
	Handler ownerHandler;
	public CheckQaAdapter(Context context,List<AmtpQaAnswerList> data,int checkUserId,int acceptCount,Handler h) {
		this.context = context;
		this.data = data;
		this.checkUserId = checkUserId;
		this.acceptCount = acceptCount;
		ownerHandler = h;
		// If the loader cannot start, the exception is only printed and imageLoader stays null.
		try {
			imageLoader = new RDImageLoader(context);
		} catch (ImageLoaderInitException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Swaps in a new list and calls notifyDataSetChanged so visible rows are bound again;
	 * checkUserId and acceptCount keep their constructor values.
	 */
	public void refresh(List<AmtpQaAnswerList> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_check_qa, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String urlString = data.get(position).getUserimage();
		imageLoader.DisplayImage(urlString, viewHolder.headImageView, false);
		viewHolder.usernameTextView.setText(data.get(position).getUsername()+"的回答");
		String timeString = RDCalculateTimeDifference.timeDifference(data.get(position).getAddtime());
		viewHolder.asktimeTextView.setText(timeString);
		viewHolder.contentTextView.setText(data.get(position).getQaanswer());
		viewHolder.agreeTextView.setText(data.get(position).getYesnum());
		viewHolder.isagreeTextView.setText(data.get(position).getNonum());
		// Copied into finals so the accept listener can use them; they hold the values at bind
		// time.
		final int answer = data.get(position).getQaanswerid();
		final int question = data.get(position).getQaaskid();
		String accept = data.get(position).getIsaccept();
		// 判断逻辑是：如果列表中的项没有其中一个答案获采纳名则显示；
		if (checkUserId == userid) {
			if (acceptCount==0) {
				viewHolder.acceptButton.setVisibility(View.VISIBLE);
			}else{
				viewHolder.acceptButton.setVisibility(View.GONE);;
				if (accept.equals("是")) {
					viewHolder.acceptImageView.setVisibility(View.VISIBLE);
					viewHolder.acceptButton.setVisibility(View.GONE);
				}else{
					viewHolder.acceptImageView.setVisibility(View.GONE);
				}
			}
		}else{
			if (acceptCount==0) {
				viewHolder.acceptButton.setVisibility(View.GONE);
				viewHolder.acceptImageView.setVisibility(View.GONE);
			}else{
				if (accept.equals("是")) {
					viewHolder.acceptImageView.setVisibility(View.VISIBLE);
					viewHolder.acceptButton.setVisibility(View.GONE);
				}else{
					viewHolder.acceptImageView.setVisibility(View.GONE);
				}
			}
		}
			// Both vote areas send message what 1 with the answer id; agree is 2 for the right
			// area and 1 for the left. The id is read from data when tapped, so it follows
			// whatever list is current at that moment.
			viewHolder.right_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Message msg = new Message();
					msg.what = 1;
					Bundle bundle = new Bundle();
					bundle.putInt("answerid", data.get(position).getQaanswerid());
					bundle.putInt("agree", 2);
					msg.setData(bundle);
					ownerHandler.sendMessage(msg);
				}
			});
			viewHolder.left_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Message msg = new Message();
					msg.what = 1;
					Bundle bundle = new Bundle();
					bundle.putInt("answerid", data.get(position).getQaanswerid());
					bundle.putInt("agree", 1);
					msg.setData(bundle);
					ownerHandler.sendMessage(msg);
				}
			});
		// 判断逻辑结束
		viewHolder.acceptButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData(answer, question,data.get(position).getAnsweruserid());
			}
		});
		return convertView;
	}

	class ViewHolder {
		private RDCircularImage headImageView;
		private ImageView acceptImageView;
		private TextView usernameTextView,asktimeTextView,contentTextView,agreeTextView,isagreeTextView;
		private Button acceptButton;
		private RelativeLayout right_btn,left_btn;
		public ViewHolder(View view) {
			right_btn = (RelativeLayout) view.findViewById(R.id.right_btn);
			left_btn = (RelativeLayout) view.findViewById(R.id.left_btn);
			headImageView = (RDCircularImage) view.findViewById(R.id.img_userhead);
			acceptImageView = (ImageView) view.findViewById(R.id.img_isaccept);
			usernameTextView = (TextView) view.findViewById(R.id.tv_username);
			asktimeTextView = (TextView) view.findViewById(R.id.tv_asktime);
			contentTextView = (TextView) view.findViewById(R.id.tv_bigsubject);
			agreeTextView = (TextView) view.findViewById(R.id.tv_agreenum);
			isagreeTextView = (TextView) view.findViewById(R.id.tv_isagreenum);
			acceptButton = (Button) view.findViewById(R.id.accept_btn);
		}
	}

	/**
	 * 加载数据
	 * 
	 * @param answerid
	 * @param amtpqaaskid
	 * @param id 回答问题者的id
	 */
	private void loadData(int answerid, int amtpqaaskid, final int id) {
		// Posts answerid, isaccept 是 and amtpqaaskid to QuestionAskisaccept.do; id is the answerer
		// who is put forward for the award on success.
		RDRequestParams params = new RDRequestParams();
		params.put("answerid", answerid + "");
		params.put("isaccept", "是");
		params.put("amtpqaaskid", amtpqaaskid+"");
		RDHttpClient.POST(context, MUrl.url("QuestionAskisaccept.do"), params,new RDJsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				try {
					// On status true it shows a toast, requests the integral award, then reloads
					// through the host. The cast needs the adapter to have been built with a
					// CheckQaActivity context, or it throws ClassCastException.
					if (response.getBoolean("status")) {
						Toast.makeText(context, "采纳成功", Toast.LENGTH_SHORT).show();
						userIntegral(id+"");
						((CheckQaActivity)context).refreshData();
					}else{
						try {
							// On status false the server's message is shown; a missing message key
							// is only printed.
							Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Logs the raw response whatever the status, including when the status key was
				// missing and the outer catch ran.
				Log.e("HttpClient", response.toString());
			}
			@Override
			public void onFailure(Throwable error, String content) {
				Log.e("HttpClient", "onFailure");
			}
			@Override
			public void onFinish() {
				Log.e("HttpClient", "onSuccess");
				
			}
		});
	}
	
	
	
	/**
	 * Posts the fixed name 采纳 and the given user id to userIntegral.do and shows whatever message
	 * the server returns; a failed request is only logged.
	 */
	public void userIntegral(String user_id){
	    RDRequestParams params=new RDRequestParams();
		 params.put("name", "采纳");
		 params.put("userid",user_id);
		
	    RDHttpClient.POST(context,MUrl.url("userIntegral.do"),params,new RDJsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, JSONObject response){
				Log.e("HttpClient", "onFailure");
			    try {
			        Toast.makeText(context,response.getString("message"), Toast.LENGTH_SHORT).show();
				    response.getBoolean("status");
			    } catch (JSONException e) {
			        e.printStackTrace();
			    }
			    
			};
			
			@Override
			public void onFailure(Throwable error, String content){
				Log.e("HttpClient", "onFailure");
			};
			@Override
			public void onFinish() {
				super.onFinish();
				Log.e("HttpClient", "onFinish");
			}
		});
	}
}
