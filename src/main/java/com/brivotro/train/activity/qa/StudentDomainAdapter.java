/*
 * Feeds a list with two rows from item_student_domain, using in-memory like data held in a
 * StudentDomain. Only row 0 shows the like line: an icon followed by every liked user name. Each
 * row's comment icon opens a small menu. Its like entry appends a name to the shared data and
 * redraws the list. Its comment entry closes the menu, opens a bottom input popup and raises the
 * keyboard, and the send button hides the keyboard and closes that popup. Four helpers POST like,
 * reply, cancel-like and delete-reply requests and log successful responses.
 */
package com.brivotro.train.activity.qa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import rd.networkkit.RDHttpClient;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import com.brivotro.train.R;
import com.brivotro.train.adapter.StudentCommentAdapter;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.vo.StudentDomain;
import com.brivotro.train.vo.StudentDomain.PraiseName;
import com.brivotro.train.vo.StudentDomain.PraisePosition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StudentDomainAdapter extends BaseAdapter{
	private Context context;
	private TextView sendTextView;
	private PopupWindow popupWindow;
	private EditText inputEditText;
	/**
	 * Holds whichever holder getView handled last. Each getView call overwrites it.
	 */
	private ViewHolder viewHolder=null;
	/**
	 * studentDomain, praiseNames and praisePosition form one chain: studentDomain holds
	 * praisePositions, whose single entry holds praiseNames. Like clicks add to that same list.
	 */
	StudentDomain studentDomain=new StudentDomain();
	List<PraiseName> praiseNames=new ArrayList<PraiseName>();
	PraisePosition praisePosition=new PraisePosition();
	List<PraisePosition> praisePositions=new ArrayList<PraisePosition>();

	public StudentDomainAdapter(Context context) {
		this.context = context;
		initData();
	}
	/**
	 * Seeds one PraisePosition entry, which getView and the like handler both reach through index
	 * 0.
	 */
	private void initData(){
		PraiseName praiseName=new PraiseName();
		// The same PraiseName object is added 20 times, so the list holds 20 references to one
		// name, "abc".
		for (int i = 0; i < 20; i++) {
			praiseName.setUserName("abc");
			praiseNames.add(praiseName);
		}
		praisePosition.setPraiseName(praiseNames);
		praisePositions.add(praisePosition);
		studentDomain.setPraisePosition(praisePositions);
	}

	@Override
	public int getCount() {
		// The row count is fixed at 2, whatever the data holds.
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row is available, so one is inflated and its holder
		// is stored as the tag. A recycled row gets its holder back from the tag.
		if(convertView==null){
			convertView =LayoutInflater.from(context).inflate(R.layout.item_student_domain, parent,false);
			viewHolder=new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// Each bind gives the row's nested list a fresh StudentCommentAdapter.
		final StudentCommentAdapter studentCommentAdapter=new StudentCommentAdapter(context);
		viewHolder.listView.setAdapter(studentCommentAdapter);
		// The listener is replaced on every bind, so a recycled row opens the menu with its
		// current position, not the one it was first built for.
		viewHolder.commentImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				showPopWindow(view, position);
			}
		});
		// Reads only entry 0 of the like data, which initData guarantees exists. The like line
		// appears only for row 0, and only while it has at least one name.
		if(studentDomain.getPraisePosition().get(0).getPraiseName().size()!=0 && position==0){
			viewHolder.praiseLayout.setVisibility(View.VISIBLE);
			Bitmap bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.like_unclick);
			ImageSpan imgSpan=new ImageSpan(context, bitmap);
			// The two placeholder characters are both covered by the image span (0 to 2), so the
			// like icon is drawn in their place.
			SpannableString spannableString = new SpannableString("ho");  
			spannableString.setSpan(imgSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
			viewHolder.praiseunameTextView.setText(spannableString);
			// Appends each name followed by a space. After initData the line reads icon + "abc "
			// twenty times, and after one like click it has a 21st name.
			for (int i = 0; i < studentDomain.getPraisePosition().get(0).getPraiseName().size(); i++) {
				viewHolder.praiseunameTextView.append(studentDomain.getPraisePosition().get(0).getPraiseName().get(i).getUserName()+" ");
			}
		}else{
			viewHolder.praiseLayout.setVisibility(View.GONE);
		}
        return convertView;   
	}
	/**
	 * Assigns the popupWindow, inputEditText and sendTextView fields, which closeKeyBoard depends
	 * on, so this must run before send is tapped.
	 */
	private void showEditTextPop(View view){
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView=inflater.inflate(R.layout.keyboard_popupwindow, null);
		inputEditText=(EditText) contentView.findViewById(R.id.edit_pop);
		sendTextView=(TextView) contentView.findViewById(R.id.tv_send);
		// Full-width, content-height popup anchored to the bottom of the window.
		popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		// 点击外部popupwindow消失
		popupWindow.setBackgroundDrawable(new PaintDrawable());
		popupWindow.setOutsideTouchable(true);
		sendTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				closeKeyBoard(view);
			}
		});
		// ADJUST_RESIZE lets the popup be resized as the soft keyboard appears, instead of the
		// keyboard covering it.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAtLocation(view,Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * Posting with a delay of 0 runs the toggle on a later pass of the handler's queue, after the
	 * caller has shown the input popup.
	 */
	private void openKeyBoard(Handler handler, final View view) {
		handler.postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) view.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard's state, so it shows the keyboard only when
				// it is hidden at that moment.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 0);
	}
	
	private void closeKeyBoard(View view){
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		// Dismisses the popupWindow field, which is the input popup last created by
		// showEditTextPop.
		popupWindow.dismiss();
	}
	
	/**
	 * The local popupWindow shadows the field, so dismissing this menu leaves the input popup
	 * field untouched.
	 */
	private void showPopWindow(View view,final int position) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.domain_popup, null,false);
		// Measures the menu with no size limit before showing it, so its natural width and height
		// are known for the offsets below.
		layout.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
		int wid = layout.getMeasuredWidth();
		int hei = layout.getMeasuredHeight();
		final PopupWindow popupWindow = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		// 点击外部popupwindow消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		RelativeLayout praiseLayout=(RelativeLayout) layout.findViewById(R.id.relative_praise);
		RelativeLayout commentLayout=(RelativeLayout) layout.findViewById(R.id.relative_comment);
		praiseLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(context, "点赞", Toast.LENGTH_SHORT).show();
				PraiseName praiseName=new PraiseName();
				praiseName.setUserName("wangnnni");
				// Adds to the single like entry, then redraws so row 0 shows the added
				// name.
				studentDomain.getPraisePosition().get(0).getPraiseName().add(praiseName);
				notifyDataSetChanged();
			}
		});
		commentLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(context, "评论", Toast.LENGTH_SHORT).show();
				// The menu is closed first, then the input popup is shown and the keyboard is
				// raised.
				popupWindow.dismiss();
				showEditTextPop(layout);
				openKeyBoard(new Handler(), layout);
			}
		});
		// Offsets are x = -(anchor width + menu width) and y = -menu height. For example, a
		// 40-wide anchor and a 200x60 menu give (-240, -60): the menu moves 240 left of the
		// anchor's left edge, and its bottom lines up with the anchor's bottom.
		popupWindow.showAsDropDown(view, -(view.getWidth()+wid), -hei);
	}
	
	/**
	 * Sends userid and userplaceid as empty strings. A success response is only logged, and finish
	 * and failure do nothing.
	 */
	private void praiseData(){
		RDRequestParams params=new RDRequestParams();
		params.put("userid", "");
		params.put("userplaceid", "");
		params.put("datafrom", "users");
		RDHttpClient.POST(context,MUrl.url("userplaceLike.do"), params, new RDJsonHttpResponseHandler() {
			@Override
			public void onFinish() {}
			
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				Log.e("httpclient-like", response.toString());
			}
			
			@Override
			public void onFailure(Throwable throwable, String content) {}
		});
	}
	/**
	 * Same request shape as praiseData, plus an empty replynote, posted to the reply endpoint.
	 */
	private void commentData(){
		RDRequestParams params=new RDRequestParams();
		params.put("userid", "");
		params.put("userplaceid", "");
		params.put("datafrom", "users");
		params.put("replynote", "");
		RDHttpClient.POST(context,MUrl.url("userplacereply.do"), params, new RDJsonHttpResponseHandler() {
			@Override
			public void onFinish() {}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				Log.e("httpclient-comment", response.toString());
			}
			
			@Override
			public void onFailure(Throwable throwable, String content) {}
		});
	}
	/**
	 * Identifies the like by id instead of userplaceid, and logs only on success.
	 */
	private void cancelLike(){
		RDRequestParams params=new RDRequestParams();
		params.put("userid", "");
		params.put("id", "");
		params.put("datafrom", "users");
		RDHttpClient.POST(context,MUrl.url("cancelLike.do"), params, new RDJsonHttpResponseHandler() {
			@Override
			public void onFinish() {}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				Log.e("httpclient-cancellike", response.toString());
			}
			
			@Override
			public void onFailure(Throwable throwable, String content) {}
		});
	}
	/**
	 * Posts the same parameters as cancelLike to the delete-reply endpoint, and logs a success
	 * under the tag httpclient-cancellike.
	 */
	private void deleteComment(){
		RDRequestParams params=new RDRequestParams();
		params.put("userid", "");
		params.put("id", "");
		params.put("datafrom", "users");
		RDHttpClient.POST(context,MUrl.url("deleteReply.do"), params, new RDJsonHttpResponseHandler() {
			@Override
			public void onFinish() {}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				Log.e("httpclient-cancellike", response.toString());
			}
			
			@Override
			public void onFailure(Throwable throwable, String content) {}
		});
	}
	class ViewHolder {
		@Bind(R.id.tv_time)
		TextView timeTextView;
		@Bind(R.id.tv_content)
		TextView contentTextView;
		@Bind(R.id.tv_detail)
		TextView detailTextView;
		@Bind(R.id.tv_praise_username)
		TextView praiseunameTextView;
		@Bind(R.id.listview_content)
		MyListView listView;
		@Bind(R.id.img_comment)
		ImageView commentImageView;
		@Bind(R.id.relative_praise)
		RelativeLayout praiseLayout;
		@Bind(R.id.tv_username)
		TextView usernameTextView;
		@Bind(R.id.img_detail)
		ImageView detailImageView;
		@Bind(R.id.linear_detail)
		LinearLayout detailLayout;
		@Bind(R.id.relative_domain)
		RelativeLayout domainLayout;
		/**
		 * Binding happens once, when the row is inflated. Recycled rows reuse this holder from the
		 * view tag.
		 */
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
