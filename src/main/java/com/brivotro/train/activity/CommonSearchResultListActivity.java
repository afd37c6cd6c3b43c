/*
 * Shows a pull-to-refresh list of AudiStar items fetched from getOtherClassList.do, filtered by
 * the title, paixun, fenlei, storedatatype, bigsubject and smallsubject extras of the launching
 * intent. loadList fetches the first 20 rows from offset 0 and replaces the list. addDate appends
 * pages of 10 at the offset kept in pagenum. Both write into the same date list that
 * AudiStarAdapter displays, and both end the refresh indicator when their request finishes.
 * onResume reloads from the start on every return to the screen, and tapping a row opens
 * CommonWebActivity for that item.
 */
package com.brivotro.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import rd.networkkit.RDHttpClient;
import com.brivotro.overall.util.base.BaseActivity;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshBase;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshListView;
import com.brivotro.train.R;
import com.brivotro.train.adapter.AudiStarAdapter;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.entity.AudiStar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意为万用列表页
 */
public class CommonSearchResultListActivity extends BaseActivity {
	// 控件
	private PullToRefreshListView starList = null;
	/**
	 * Built over the date list itself, so every change to date must be followed by
	 * notifyDataSetChanged.
	 */
	private AudiStarAdapter asAdapter = null;

	// 数据
	private List<AudiStar> date = new ArrayList<AudiStar>();
	/**
	 * Row offset sent as pagenum, not a page index: 0 for a reload, then 20, 30, 40 and so on as
	 * pages are appended.
	 */
	int pagenum = 0;
	private String title;
	private String paixun;
	private String fenlei;
	private String storedatatype;
	private String bigsubject;
	private String smallsubject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audi_star);
		// All filter values come from the launching intent and are sent unchanged in both
		// requests.
		Bundle b = getIntent().getExtras();
		title = b.getString("title");
		paixun = b.getString("paixun");
		fenlei = b.getString("fenlei");
		storedatatype = b.getString("storedatatype");
		bigsubject = b.getString("bigsubject");
		smallsubject = b.getString("smallsubject");
		initView();
		creatView();
	}

	private void initView() {
		View titleView = findViewById(R.id.title);
		((TextView) titleView.findViewById(R.id.name)).setText(bigsubject);
		starList = (PullToRefreshListView) findViewById(R.id.starList);
		// BOTH enables pull down, which reloads, and pull up, which appends the next page.
		starList.setMode(PullToRefreshBase.Mode.BOTH);
		starList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Without a network no request runs, so no onFinish would end the indicator; it is
				// ended here instead.
				if (RDHttpClient.hasInternet(CommonSearchResultListActivity.this))
					loadList();
				else
					starList.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (RDHttpClient.hasInternet(CommonSearchResultListActivity.this))
					addDate();
				else
					starList.onRefreshComplete();
			}
		});
		asAdapter = new AudiStarAdapter(this, date);
		starList.setAdapter(asAdapter);
		starList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(CommonSearchResultListActivity.this,
						CommonWebActivity.class);
				// List positions run one ahead of date here: a tap at position 1 opens
				// date.get(0).
				intent.putExtra("id", date.get(position - 1).getId() + "");
				// For the "销售流程" subject the detail screen gets typeName and the smallsubject
				// title; for any other subject it gets bigsubject and storedatatype as type.
				if ("销售流程".equals(bigsubject)) {
					intent.putExtra("typeName", "销售流程");
					intent.putExtra("titleName", smallsubject);
				} else {
					intent.putExtra("titleName", bigsubject);
					intent.putExtra("type", storedatatype);
				}
				intent.putExtra("greenum", date.get(position - 1).getGreenum());
				startActivity(intent);
			}
		});
	}

	private void creatView() {

	}

	@Override
	protected void onResume() {
		// Runs before super.onResume on every resume, so appended pages are dropped and pagenum
		// goes back to 0.
		loadList();
		super.onResume();
	}

	/**
	 * 刷新首页列表
	 */
	private void loadList() {
		pagenum = 0;
		RDRequestParams params = new RDRequestParams();
		params.put("pagenum", pagenum + "");
		params.put("pagesize", "20");
		params.put("title", title);
		// paixun selects which sort flag is sent; any other value sends neither flag.
		if (paixun.equals("按时间")) {
			params.put("releasetime", "按时间");
		}
		if (paixun.equals("按热度")) {
			params.put("clicknum", "按热度");
		}
		params.put("subclass", fenlei);
		params.put("storedatatype", storedatatype);
		params.put("bigsubject", bigsubject);
		params.put("smallsubject", smallsubject);
		params.put("userid", Global.USER.getUserid());
		RDHttpClient.POST(this, MUrl.url("getOtherClassList.do"), params,
				new RDJsonHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						Log.e("HttpClient", "onFailure");
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						Log.e("HttpClient", "onSuccess");
						try {
							if (response.has("message")
									&& "成功".equals(response
											.getString("message"))) {
								JSONArray OtherClassList = response
										.getJSONArray("OtherClassList");
								// The list is emptied before parsing, so a successful reply with
								// an empty array leaves no rows and only shows the toast.
								date.clear();
								asAdapter.notifyDataSetChanged();
								if (OtherClassList.length() != 0) {
									for (int i = 0; i < OtherClassList.length(); i++) {
										AudiStar audiStar = new AudiStar();
										if (OtherClassList.getJSONObject(i) != null) {
											audiStar.analyseJson(OtherClassList
													.getJSONObject(i));
											date.add(audiStar);
										}
									}
									asAdapter.notifyDataSetChanged();
								} else
									toast("暂无内容");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						Log.e("HttpClient", "onFinish");
						starList.onRefreshComplete();
					}

				});
	}

	/**
	 * 加载更多
	 */
	private void addDate() {
		// The first pull-up moves the offset past the 20 rows of the first load, later ones by 10.
		pagenum += pagenum == 0 ? 20 : 10;
		// Kept so the callbacks can tell whether a reload or a newer pull-up has changed pagenum
		// since this request was sent.
		final int requested = pagenum;
		RDRequestParams params = new RDRequestParams();
		params.put("pagenum", pagenum + "");
		params.put("pagesize", "10");
		params.put("title", title);
		if (paixun.equals("按时间")) {
			params.put("releasetime", "按时间");
		}
		if (paixun.equals("按热度")) {
			params.put("clicknum", "按热度");
		}
		params.put("subclass", fenlei);
		params.put("storedatatype", storedatatype);
		params.put("bigsubject", bigsubject);
		params.put("smallsubject", smallsubject);
		RDHttpClient.POST(this, MUrl.url("getOtherClassList.do"), params,
				new RDJsonHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						// Undoes this request's step only if nothing has moved pagenum since: a
						// failed request at 30 sets it back to 20, so the next pull-up asks for 30
						// again; a failed first pull-up at 20 returns it to 0.
						if (pagenum == requested) {
							pagenum = requested == 20 ? 0 : requested - 10;
						}
						Log.e("HttpClient", "onFailure");
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						Log.e("HttpClient", "onSuccess");
						try {
							if (response.has("message")
									&& "成功".equals(response
											.getString("message"))) {
								JSONArray OtherClassList = response
										.getJSONArray("OtherClassList");
								// An empty array or a message other than "成功" leaves the offset
								// advanced; only onFailure and a JSONException roll it back.
								if (OtherClassList.length() != 0) {
									for (int i = 0; i < OtherClassList.length(); i++) {
										AudiStar audiStar = new AudiStar();
										if (OtherClassList.getJSONObject(i) != null) {
											audiStar.analyseJson(OtherClassList
													.getJSONObject(i));
											date.add(audiStar);
										}
									}
									asAdapter.notifyDataSetChanged();
								} else
									toast("暂无内容");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							if (pagenum == requested) {
								pagenum = requested == 20 ? 0 : requested - 10;
							}
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						Log.e("HttpClient", "onFinish");
						starList.onRefreshComplete();
					}

				});
	}
}
