/*
 * Shows users for one of three posts, chosen by three tab layouts, fetched from
 * selectuserbypost.do with pull-down refresh. postType holds the current post and starts as the
 * manager post that initData highlights. Each tab click highlights that tab, clears celeList and
 * calls refreshMethod. refreshMethod binds a new pull-down listener to that post and sets a new
 * adapter over the same celeList. onResume reloads postType, and each reply replaces the contents
 * of celeList and notifies the adapter.
 */
package com.brivotro.train.fragment.celebrity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.overall.util.HttpClient;
import com.brivotro.overall.util.http.JsonHttpResponseHandler;
import com.brivotro.overall.util.http.RequestParams;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshBase;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshListView;
import com.brivotro.train.R;
import com.brivotro.train.adapter.CelebrityRankAdapter;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.vo.Celebrity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CelebrityRankFragment extends Fragment implements View.OnClickListener {
	private PullToRefreshListView listView;
	private View view;
	private List<Celebrity> celeList = new ArrayList<Celebrity>();
	private LinearLayout adviserLayout, managerLayout, trainerLayout;
	private Context context;
	private CelebrityRankAdapter adapter;
    
	/**
	 * These three arrays are parallel: the same index names one tab's layout, label and marker
	 * image, and change relies on that.
	 */
	private int[] classify_names = { R.id.tv_adviser,
			R.id.tv_manager, R.id.tv_trainer };
	private int[] classify_imgs = { R.id.img_adviser,
			R.id.img_manager, R.id.img_trainer};
	private int[] classifies = { R.id.linear_adviser,
			R.id.linear_manager, R.id.linear_trainer};
	/**
	 * Must match the tab highlighted in initData, which is index 1 of classifies.
	 */
	private String postType = "销售经理";
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_celebrity_rank, container, false);
		listView = ((PullToRefreshListView) view.findViewById(R.id.refresh_listview));
		adviserLayout = (LinearLayout) view.findViewById(R.id.linear_adviser);
		managerLayout = (LinearLayout) view.findViewById(R.id.linear_manager);
		trainerLayout = (LinearLayout) view.findViewById(R.id.linear_trainer);
		listView = ((PullToRefreshListView) view.findViewById(R.id.refresh_listview));
		initData();
		return view;
	}

	@Override
    public void onResume() {
		super.onResume();
		// This runs after onCreateView too, so it is also the first load; returning to the
		// fragment reloads the current post.
		loadData(postType);
	}
	private void initData() {
		adviserLayout.setOnClickListener(this);
		managerLayout.setOnClickListener(this);
		trainerLayout.setOnClickListener(this);
		// classifies[1] is linear_manager, matching the default postType.
		change(classifies[1]);
		refreshMethod(postType);
	}
	
	/** 刷新请求 **/
	@SuppressWarnings("deprecation")
	private void refreshMethod(final String post){
		// Shows the indicator; the onFinish of a request, or the no-network branch, stops it.
		listView.setRefreshing(true);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				//判断是否有网络
				if(HttpClient.hasInternet(context))
				    loadData(post);
				else {
					listView.onRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		// Each call makes a new adapter over the same celeList, and setAdapter replaces the one
		// from an earlier call.
		adapter = new CelebrityRankAdapter(context,celeList);
		listView.setAdapter(adapter);
	}
	
	private void loadData(String post){
		RequestParams params = new RequestParams();
		params.put("post", post);
		HttpClient.post(context, MUrl.url("selectuserbypost.do"), params, new JsonHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				Log.e("HttpClient","onFailure");
			}

			public void onSuccess(int statusCode, JSONObject response) {
				Log.e("HttpClient", response.toString());
				try {
					JSONArray celeArray = response.getJSONArray("user");
					// On an empty reply the list is cleared and the adapter told, as for any other.
					celeList.clear();
					if (celeArray.length() != 0) {
						for (int i = 0; i < celeArray.length(); i++) {
							Celebrity celebrity = new Celebrity();
							celebrity.exJson(celeArray.getJSONObject(i));
							celeList.add(celebrity);
						}
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				listView.onRefreshComplete();
				Log.e("HttpClient","onFinish");
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_adviser:
			change(R.id.linear_adviser);
			// Clearing before refreshMethod means the new adapter starts empty until a load fills
			// it; this branch sends no request directly.
			celeList.clear();
			refreshMethod("销售顾问");
			postType = "销售顾问";
			break;
		case R.id.linear_manager:
			change(R.id.linear_manager);
			celeList.clear();
			refreshMethod("销售经理");
			postType = "销售经理";
			break;
		case R.id.linear_trainer:
			change(R.id.linear_trainer);
			celeList.clear();
			refreshMethod("销售培训师");
			postType = "销售培训师";
			break;
		default:
			break;
		}
	}

	private void change(int id) {
		for (int i = 0; i < classifies.length; i++) {
			// The matching tab gets red bold text and a visible marker. Every other tab gets black
			// plain text and an INVISIBLE marker, which keeps its space. An id not in classifies
			// leaves all three tabs unselected.
			if (id == classifies[i]) {
				((TextView) view.findViewById(classify_names[i])).setTextColor(getResources().getColor(R.color.audi_red));
				((TextView) view.findViewById(classify_names[i])).getPaint().setFakeBoldText(true);
				view.findViewById(classify_imgs[i]).setVisibility(View.VISIBLE);
			} else {
				((TextView) view.findViewById(classify_names[i])).setTextColor(getResources().getColor(R.color.word_black));
				TextPaint tPaint = ((TextView) view.findViewById(classify_names[i])).getPaint();
				tPaint.setFakeBoldText(false);
				view.findViewById(classify_imgs[i]).setVisibility(View.INVISIBLE);
			}
		}
	}
}
