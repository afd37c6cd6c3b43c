/*
 * Shows a pull-to-refresh list of questions for one of three tabs, fetched ten at a time from
 * QuestionAskgetQuestionAsks.do. A tab click sets one of three flags, restyles the tab strip in
 * changeLinearLayout, clears the shared qas list, rebuilds the refresh listener and adapter for
 * that tab, and records the tab in tabTyp. loadData replaces qas from the first page and addData
 * appends the next one; both drop a response whose tab no longer equals tabTyp. The adapter posts
 * to handler, which can send a same-question vote and then reload the current tab.
 */
package com.brivotro.train.activity.qa;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import rd.networkkit.RDHttpClient;
import com.brivotro.overall.util.base.BaseActivity;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshBase;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshListView;
import com.brivotro.train.R;
import com.brivotro.train.ui.ask_question.view.Ask_questionActivity;
import com.brivotro.train.adapter.QaAdapter;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.vo.Qa;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QaListActivity extends BaseActivity implements android.view.View.OnClickListener {
	private ImageView imgQuestion;
	private PullToRefreshListView qaList = null;
	private QaAdapter qaAdapter = null;
	/**
	 * Backing list shared with every QaAdapter built in refreshMethod; loadData replaces its
	 * contents, addData appends to it, and tab clicks clear it.
	 */
	private List<Qa> qas = new ArrayList<Qa>();
	/**
	 * Value sent as "pagenum": 0 after loadData, then raised by 10 on each pull-up, so the first
	 * pull-up sends 10 and the second sends 20.
	 */
	int pagenum = 0;
	private int pagesize = 0;
	private LinearLayout linearNoSolve,linearSolve,linearHot;
	private TextView tvNoSolve,tvSolve,tvHot;
	private ImageView imgNoSolve,imgSolve,imgHot;
	/**
	 * Tab string sent as questionclass and compared in the response handlers; its initial value
	 * matches what the first tab's click sets.
	 */
	private String tabTyp = "未解决";
	/**
	 * changeLinearLayout checks these in the order solveBool, noSolveBool, hotBool, so only the
	 * first true flag takes effect.
	 */
	private boolean noSolveBool,solveBool,hotBool;
	@Bind(R.id.related_me)
	ImageView related_me;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qa_list);
		initData();
		changeLinearLayout();
	}
	
	@Override
	protected void onResume() {
		// Reloads the current tab from the first page whenever the screen comes back to the
		// foreground, which drops any pages appended by pull-up.
		loadData(tabTyp);
		super.onResume();
	}

	private void initData() {
		findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(QaListActivity.this, QaSearchActivity.class);
				startActivity(intent);
			}
		});
		qaList = (PullToRefreshListView) findViewById(R.id.qaList);
		linearNoSolve = (LinearLayout) findViewById(R.id.linear_nosolve);
		linearSolve = (LinearLayout) findViewById(R.id.linear_solve);
		linearHot = (LinearLayout) findViewById(R.id.linear_hot);
		tvNoSolve = (TextView) findViewById(R.id.tv_nosolve);
		tvSolve = (TextView) findViewById(R.id.tv_solve);
		tvHot = (TextView) findViewById(R.id.tv_hot);
		imgNoSolve = (ImageView) findViewById(R.id.img_nosolve);
		imgSolve = (ImageView) findViewById(R.id.img_solve);
		imgHot = (ImageView) findViewById(R.id.img_hot);
		imgQuestion = (ImageView) findViewById(R.id.img_question);
		linearNoSolve.setOnClickListener(this);
		linearSolve.setOnClickListener(this);
		linearHot.setOnClickListener(this);
		imgQuestion.setOnClickListener(this);
		related_me.setOnClickListener(this);
		// The performClick below overwrites these defaults at once by selecting the first tab.
		noSolveBool = false;
		solveBool = true;
		hotBool = false;
		// performClick runs onClick synchronously for the first tab, which clears qas, calls
		// refreshMethod and sets tabTyp; the refreshMethod call after it repeats that setup with
		// the same tab string.
		linearNoSolve.performClick();
		refreshMethod(tabTyp);
	}
	
	/**
	 * Enables pulling in both directions and shows the refresh indicator. Installs a new listener
	 * that captures questionType, so later pulls request that tab. Without internet, a pull is
	 * completed at once so the indicator does not stay visible. A new QaAdapter over the same qas
	 * list is created on every call.
	 */
	private void refreshMethod(final String questionType){
		qaList.setMode(PullToRefreshBase.Mode.BOTH);
		qaList.setRefreshing(true);
		qaList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (RDHttpClient.hasInternet(QaListActivity.this)) {
					loadData(questionType);
				}else{
					qaList.onRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (RDHttpClient.hasInternet(QaListActivity.this)) {
					addData(questionType);
				}else{
					qaList.onRefreshComplete();
				}
			}
		});
    	
    	qaAdapter = new QaAdapter(this, qas, handler);
		qaList.setAdapter(qaAdapter);
    }
	
	/**
	 * Requests the page after the current one and appends it to qas; pagenum is raised before the
	 * request is sent.
	 */
	private void addData(final String questionType) {
		pagenum += 10;
		RDRequestParams params = new RDRequestParams();
		params.put("userid", Global.USER.getUserid());
		params.put("pagenum", pagenum+"");
		params.put("pagesize","10");
		params.put("questionclass", questionType);
		RDHttpClient.POST(this, MUrl.url("QuestionAskgetQuestionAsks.do"), params, new RDJsonHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Log.e("HttpClient", "onFailure");
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				Log.e("httpClient===", response.toString());
				try {
					// A response for a tab the user has since left is dropped, so it cannot mix
					// into the new tab's rows.
					if (!questionType.equals(tabTyp)) {
						return;
					}
					JSONArray qaArrayList = response.getJSONArray("amtpqaaskinfolist");
					if (qaArrayList.length()!=0) {
						for (int i = 0; i < qaArrayList.length(); i++) {
							Qa qa=new Qa();
							qa.exJson(qaArrayList.getJSONObject(i));
							qas.add(qa);
						}
						qaAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				qaList.onRefreshComplete();
				Log.e("HttpClient", "onFinish");
			}
		});
	}
	
	/**
	 * Resets paging to the first page and replaces the whole list with the response; called from
	 * onResume, from pull-down and after a successful same-question vote.
	 */
	private  void loadData(final String questionType){
		pagenum = 0;
		RDRequestParams params = new RDRequestParams();
		params.put("userid", Global.USER.getUserid());
		params.put("pagenum", pagenum+"");
		params.put("pagesize","10");
		params.put("questionclass", questionType);
		RDHttpClient.POST(this, MUrl.url("QuestionAskgetQuestionAsks.do"), params, new RDJsonHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Log.e("HttpClient", "onFailure");
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				Log.e("httpClient===", response.toString());
				try {
					if (!questionType.equals(tabTyp)) {
						return;
					}
					JSONArray qaArrayList = response.getJSONArray("amtpqaaskinfolist");
					// The list is cleared only after the tab check and the array lookup both
					// succeed, so a stale or malformed response leaves the old rows in place.
					qas.clear();
					if (qaArrayList.length()!=0) {
						for (int i = 0; i < qaArrayList.length(); i++) {
							Qa qa=new Qa();
							qa.exJson(qaArrayList.getJSONObject(i));
							qas.add(qa);
						}
					}
					// The adapter is notified even when the array is empty, so an empty first page
					// empties the visible list.
					qaAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				qaList.onRefreshComplete();
				Log.e("HttpClient", "onFinish");
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each tab case clears qas before refreshMethod and assigns tabTyp after it; the refresh
		// listener keeps its own captured string, while response handlers read tabTyp when the
		// response arrives.
		switch (v.getId()) {
		case R.id.img_question:
			startActivity(new Intent(this,Ask_questionActivity.class));
			break;
		case R.id.linear_nosolve:
			noSolveBool = true;
			solveBool = false;
			hotBool = false;
			changeLinearLayout();
			qas.clear();
			refreshMethod("未解决");
			tabTyp = "未解决";
			break;
		case R.id.linear_solve:
			solveBool = true;
			noSolveBool = false;
			hotBool = false;
			changeLinearLayout();
			qas.clear();
			refreshMethod("已解决");
			tabTyp = "已解决";
			break;
		case R.id.linear_hot:
			solveBool = false;
			noSolveBool = false;
			hotBool = true;
			changeLinearLayout();
			qas.clear();
			refreshMethod("热门问题");
			tabTyp = "热门问题";
			break;
		case R.id.related_me:
			startActivity(new Intent(this,MyQaListActivity.class));
			
			break;	
			
		default:
			break;
		}
	}
	
	/**
	 * Gives the selected tab the accent colour, fake-bold text and a visible coloured indicator,
	 * and sets the other two to grey, plain text and an invisible indicator. If no flag is true,
	 * nothing changes.
	 */
	private void changeLinearLayout(){
		if (solveBool) {
			tvSolve.setTextColor(Color.parseColor("#910a0a"));
			TextPaint tpc=tvSolve.getPaint();
		    tpc.setFakeBoldText(true);
			imgSolve.setVisibility(View.VISIBLE);
			imgSolve.setBackgroundColor(Color.parseColor("#910a0a"));
			
			tvNoSolve.setTextColor(Color.parseColor("#434343"));
			TextPaint tpc1=tvNoSolve.getPaint();
		    tpc1.setFakeBoldText(false);
			imgNoSolve.setVisibility(View.INVISIBLE);
			
			TextPaint tpc2=tvHot.getPaint();
		    tpc2.setFakeBoldText(false);
			tvHot.setTextColor(Color.parseColor("#434343"));
			imgHot.setVisibility(View.INVISIBLE);
		}else if(noSolveBool){
			tvNoSolve.setTextColor(Color.parseColor("#910a0a"));
			TextPaint tpc1=tvNoSolve.getPaint();
		    tpc1.setFakeBoldText(true);
			imgNoSolve.setVisibility(View.VISIBLE);
			imgNoSolve.setBackgroundColor(Color.parseColor("#910a0a"));
			
			TextPaint tpc=tvSolve.getPaint();
		    tpc.setFakeBoldText(false);
			tvSolve.setTextColor(Color.parseColor("#434343"));
			imgSolve.setVisibility(View.INVISIBLE);
			
			TextPaint tpc2=tvHot.getPaint();
		    tpc2.setFakeBoldText(false);
			tvHot.setTextColor(Color.parseColor("#434343"));
			imgHot.setVisibility(View.INVISIBLE);
		}else if(hotBool){
			tvHot.setTextColor(Color.parseColor("#910a0a"));
			TextPaint tpc2=tvHot.getPaint();
		    tpc2.setFakeBoldText(true);
			imgHot.setVisibility(View.VISIBLE);
			imgHot.setBackgroundColor(Color.parseColor("#910a0a"));
			
			TextPaint tpc1=tvNoSolve.getPaint();
		    tpc1.setFakeBoldText(false);
			tvNoSolve.setTextColor(Color.parseColor("#434343"));
			imgNoSolve.setVisibility(View.INVISIBLE);
			
			TextPaint tpc=tvSolve.getPaint();
		    tpc.setFakeBoldText(false);
			tvSolve.setTextColor(Color.parseColor("#434343"));
			imgSolve.setVisibility(View.INVISIBLE);
		}
	}
		
	 /**
	  * Handles messages from QaAdapter; what == 1 carries a "position" into qas and a "userid" in
	  * its data bundle.
	  */
	 private Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if (msg.what==1) {
					int position = msg.getData().getInt("position");
					int userid = msg.getData().getInt("userid");
					// Integer.parseInt throws NumberFormatException if the logged-in user id is
					// not numeric; a matching id is refused with a toast instead of a request.
					if (userid==Integer.parseInt(Global.USER.getUserid())) {
						toast("不可同问自己的提问");
					}else{
						QuestionAskthesameask(qas.get(position).getId()+"");
					}
				}
			}
		};
		
	/**
	 * Posts an agree vote for the given question id on behalf of the current user. A true status
	 * reloads the current tab from its first page; otherwise the server's message is shown.
	 */
	private void QuestionAskthesameask(String qaaskid) {
		RDRequestParams params = new RDRequestParams();
		params.put("userid", Global.USER.getUserid());
		params.put("qaaskid", qaaskid);
		params.put("agree", "1");
		
		RDHttpClient.POST(this, MUrl.url("QuestionAskthesameask.do"), params, new RDJsonHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Log.e("HttpClient", "onFailure");
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				Log.e("httpClient===", response.toString());
				try {
					boolean isSucess = response.getBoolean("status");
					if (isSucess) {
						loadData(tabTyp);
					}else{
						toast(response.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				Log.e("HttpClient", "onFinish");
			}
		});
	}
}
