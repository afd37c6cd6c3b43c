/*
 * Lists Kc lessons matching a search, sending the keyword, sort choice, tag and subject values
 * from the starting intent as filters to getOtherClassList.do. loadList, run on resume and on
 * pull-down, resets the row offset to 0 and replaces the contents of the shared date list;
 * addDate, run on pull-up, moves the offset by 10 and appends. The adapter reads date directly, so
 * each change is followed by notifyDataSetChanged. Tapping a row opens KcWebActivity for that
 * lesson.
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
import com.brivotro.train.adapter.KcListAdapter;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.entity.Kc;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KcSearchResultListActivity extends BaseActivity {

	private String title;// 主标题or搜索关键词
	private String paixun;// 排序
	private String fenlei;// 标签
	/**
	 * Shown as the page title, sent as the bigsubject filter and passed to KcWebActivity as
	 * titleName.
	 */
	private String bigsubject;

	private PullToRefreshListView starList = null;
	private KcListAdapter asAdapter = null;
	private List<Kc> date = new ArrayList<>();
	/**
	 * Row offset of the latest page request: 0, then 10, 20 and so on.
	 */
	int pagenum = 0;
	// 当类型为“车型知识”时决定大标题小标题的接口规则不同
	private String smallsubject = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audi_star);
		// Extras are required; paixun in particular must be present, since loadList and addDate
		// call equals on it.
		Bundle b = getIntent().getExtras(); // 得到传过来的bundle
		title = b.getString("title");
		paixun = b.getString("paixun");
		fenlei = b.getString("fenlei");
		bigsubject = b.getString("bigsubject");
		smallsubject = b.getString("smallsubject");
		initView();
		creatView();
	}

	private void initView() {
		((TextView) findViewById(R.id.title).findViewById(R.id.name))
				.setText(bigsubject);
		starList = (PullToRefreshListView) findViewById(R.id.starList);
		starList.setMode(PullToRefreshBase.Mode.BOTH);
		starList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Offline pulls skip the request and close the indicator immediately, leaving date
				// and pagenum unchanged.
				if (RDHttpClient.hasInternet(KcSearchResultListActivity.this))
					loadList();
				else
					starList.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (RDHttpClient.hasInternet(KcSearchResultListActivity.this))
					addDate();
				else
					starList.onRefreshComplete();
			}
		});
		// The adapter wraps date itself; date is only cleared and appended to, never reassigned.
		asAdapter = new KcListAdapter(this, date);
		starList.setAdapter(asAdapter);
		starList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(KcSearchResultListActivity.this,
						KcWebActivity.class);
				// position - 1 maps the tapped row into date, so position 1 opens date.get(0).
				intent.putExtra("id", date.get(position - 1).getId() + "");
				intent.putExtra("titleName", bigsubject);
				intent.putExtra("lessontype", date.get(position - 1)
						.getLessontype());
				intent.putExtra("score", date.get(position - 1).getGradescore());
				intent.putExtra("greenum", date.get(position - 1).getGreenum());
				startActivity(intent);
			}
		});
	}

	private void creatView() {
	}

	@Override
	protected void onResume() {
		// Every resume refetches the first page, dropping rows appended by earlier pulls.
		loadList();
		super.onResume();
	}

	/** 下拉初始化list */
	private void loadList() {
		pagenum = 0;
		RDRequestParams params = new RDRequestParams();
		params.put("pagenum", pagenum + "");
		// The first page asks for 10 rows, matching the step by which addDate advances the
		// offset with pagesize 10.
		params.put("pagesize", 10 + "");
		params.put("title", title);
		// At most one sort key is added: 按时间 adds releasetime, 按热度 adds clicknum, and any other
		// value adds neither.
		if (paixun.equals("按时间")) {
			params.put("releasetime", "按时间");
		}
		if (paixun.equals("按热度")) {
			params.put("clicknum", "按热度");
		}
		params.put("subclass", fenlei);
		params.put("storedatatype", "kc");
		params.put("bigsubject", bigsubject);
		params.put("smallsubject", smallsubject);
		params.put("userid", Global.USER.getUserid());
		RDHttpClient.POST(KcSearchResultListActivity.this,
				MUrl.url("getOtherClassList.do"), params,
				new RDJsonHttpResponseHandler() {
					@Override
					public void onFailure(Throwable throwable, String s) {
						Log.e("HttpClient", "onFailure");
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						Log.e("HttpClient", "onSuccess");
						try {
							if (response.has("message")
									&& "成功".equals(response.getString("message"))) {
								JSONArray OtherClassList = response
										.getJSONArray("OtherClassList");
								date.clear();
								asAdapter.notifyDataSetChanged();
								if (OtherClassList.length() != 0) {
									for (int i = 0; i < OtherClassList.length(); i++) {
										// A Kc is created for every index but added only when its
										// entry is non-null.
										Kc audiStar = new Kc();
										if (OtherClassList.getJSONObject(i) != null) {
											audiStar.analyseJson(OtherClassList
													.getJSONObject(i));
											date.add(audiStar);
										}
									}
									asAdapter.notifyDataSetChanged();
								} else {
									// An empty first page leaves the list cleared and shows a
									// toast saying there is no content; if the message check
									// fails, neither happens.
									toast("暂无内容");
								}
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

	/** 上拉追加更多项 */
	private void addDate() {
		// This offset advances before the request and goes back when it fails.
		pagenum = pagenum + 10;
		// Remembers the offset sent so the callbacks can tell whether pagenum has moved since.
		final int requested = pagenum;
		RDRequestParams params = new RDRequestParams();
		params.put("pagenum", pagenum + "");
		params.put("pagesize", 10 + "");
		params.put("title", title);
		if (paixun.equals("按时间")) {
			params.put("releasetime", "按时间");
		}
		if (paixun.equals("按热度")) {
			params.put("clicknum", "按热度");
		}
		params.put("subclass", fenlei);
		params.put("storedatatype", "kc");
		params.put("bigsubject", bigsubject);
		params.put("smallsubject", smallsubject);
		RDHttpClient.POST(KcSearchResultListActivity.this,
				MUrl.url("getOtherClassList.do"), params,
				new RDJsonHttpResponseHandler() {
					@Override
					public void onFailure(Throwable throwable, String s) {
						// Rolls back only if pagenum still holds this request's offset: 20 returns
						// to 10, but a reset to 0 by loadList in the meantime is kept.
						if (pagenum == requested) {
							pagenum = requested - 10;
						}
						Log.e("HttpClient", "onFailure");
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						Log.e("HttpClient", "onSuccess");
						try {
							if (response.has("message")
									&& "成功".equals(response.getString("message"))) {
								JSONArray OtherClassList = response
										.getJSONArray("OtherClassList");
								// An empty page appends nothing and shows no toast, and pagenum
								// keeps the advanced offset.
								if (OtherClassList.length() != 0) {
									for (int i = 0; i < OtherClassList.length(); i++) {
										Kc audiStar = new Kc();
										if (OtherClassList.getJSONObject(i) != null) {
											audiStar.analyseJson(OtherClassList
													.getJSONObject(i));
											date.add(audiStar);
										}
									}
									asAdapter.notifyDataSetChanged();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// Parse errors restore the offset the same way onFailure does.
							if (pagenum == requested) {
								pagenum = requested - 10;
							}
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						Log.e("HttpClient", "onFinish");
						// Ends the pull indicator once the handler reports the request done.
						starList.onRefreshComplete();
					}
				});
	}
}
