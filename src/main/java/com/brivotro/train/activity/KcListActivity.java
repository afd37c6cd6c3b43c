/*
 * Shows a pull-to-refresh list of Kc lessons for one subject, fetched from getOtherClassList.do
 * ten rows at a time. onResume and pull-down call loadList, which resets the row offset to 0 and
 * replaces the contents of the shared date list; pull-up calls addDate, which advances the offset
 * by 10 and appends. The adapter reads date directly, so each request edits that list in place and
 * then notifies the adapter. Tapping a row opens KcWebActivity with that lesson's fields, and the
 * search button opens KcSearchActivity with subject values chosen by is_models_knowledge.
 */
package com.brivotro.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.brivotro.train.adapter.KcListAdapter;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.entity.Kc;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KcListActivity extends BaseActivity {
	/**
	 * Assigned by KcListActivity$$ViewBinder when binding runs; starList and the title views are
	 * looked up by hand in initView instead.
	 */
	@Bind(R.id.header)
	ImageView header;
	private PullToRefreshListView starList = null;
	private KcListAdapter asAdapter = null;
	/**
	 * Backing list shared with asAdapter; the code only clears and appends to it and never
	 * reassigns it, so the adapter keeps reading the same object.
	 */
	private List<Kc> date = new ArrayList<>();
	/**
	 * Row offset of the latest page request rather than a page index: 0 for the first page, then
	 * 10, 20 and so on.
	 */
	int pagenum = 0;
	/**
	 * Shown in the title bar and, depending on is_models_knowledge, sent as either bigsubject or
	 * smallsubject.
	 */
	private String titleName = "";
	// 当类型为“车型知识”时决定大标题小标题的接口规则不同
	private boolean is_models_knowledge = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audi_star);
		// The starting intent must carry extras, because b is used without a null check;
		// models_knowledge falls back to false when absent.
		Bundle b = getIntent().getExtras(); // 得到传过来的bundle
		titleName = b.getString("titleName");
		is_models_knowledge = b.getBoolean("models_knowledge", false);
		initView();
		creatView();
	}

	private void initView() {
		((TextView) findViewById(R.id.title).findViewById(R.id.name))
				.setText(titleName);
		findViewById(R.id.title).findViewById(R.id.search)
				.setVisibility(View.VISIBLE);
		findViewById(R.id.title).findViewById(R.id.search)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(KcListActivity.this,
								KcSearchActivity.class);
						// Model knowledge sends a fixed bigsubject with the title as smallsubject;
						// any other title goes as bigsubject alone.
						if (is_models_knowledge) {
							intent.putExtra("bigsubject", "车型知识");
							intent.putExtra("smallsubject", titleName);
						} else {
							intent.putExtra("bigsubject", titleName);
						}
						startActivity(intent);
					}
				});

		starList = (PullToRefreshListView) findViewById(R.id.starList);
		// BOTH turns on pull-down, which reloads from offset 0, and pull-up, which appends the
		// next 10 rows.
		starList.setMode(PullToRefreshBase.Mode.BOTH);
		starList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Offline, no request is made and the indicator is closed at once, leaving date
				// and pagenum unchanged.
				if (RDHttpClient.hasInternet(KcListActivity.this))
					loadList();
				else
					starList.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (RDHttpClient.hasInternet(KcListActivity.this))
					addDate();
				else
					starList.onRefreshComplete();
			}
		});
		// The adapter is built over date itself, so later edits to date appear after
		// notifyDataSetChanged.
		asAdapter = new KcListAdapter(this, date);
		starList.setAdapter(asAdapter);
		starList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(KcListActivity.this, KcWebActivity.class);
				// Rows are read at position - 1, so position 1 opens date.get(0); id is sent as a
				// String, the other extras keep the types returned by Kc's getters.
				intent.putExtra("id", date.get(position - 1).getId() + "");
				intent.putExtra("titleName", titleName);
				intent.putExtra("lessontype", date.get(position - 1)
						.getLessontype());
				intent.putExtra("score", date.get(position - 1).getGradescore());
				intent.putExtra("greenum", date.get(position - 1).getGreenum());
				intent.putExtra("testpaperid", date.get(position - 1)
						.getTestpaperid());
				startActivity(intent);
			}
		});
	}

	private void creatView() {
	}

	@Override
	protected void onResume() {
		// Reloads the first page on every resume, dropping any pages appended by earlier pull-ups.
		loadList();
		super.onResume();
	}

	/** 下拉初始化list */
	private void loadList() {
		// Resetting to 0 here makes the next addDate request ask for offset 10.
		pagenum = 0;
		RDRequestParams params = new RDRequestParams();
		params.put("userid", Global.USER.getUserid());
		params.put("pagenum", pagenum + "");
		params.put("pagesize", 10 + "");
		if (is_models_knowledge) {
			params.put("smallsubject", titleName);
			params.put("bigsubject", "车型知识");
		} else {
			// Outside model knowledge, one title value is swapped for a different fixed bigsubject
			// string, other titles are sent unchanged, and subclass is sent empty.
			if ("品牌知识".equals(titleName)) {
				params.put("bigsubject", "奥迪品牌");
			} else {
				params.put("bigsubject", titleName);
			}
			params.put("subclass", "");
		}
		params.put("storedatatype", "kc");
		RDHttpClient.POST(KcListActivity.this,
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
							// Any response without a message equal to the success string leaves
							// the list as it was.
							if (response.has("message")
									&& "成功".equals(response.getString("message"))) {
								JSONArray OtherClassList = response
										.getJSONArray("OtherClassList");
								date.clear();
								asAdapter.notifyDataSetChanged();
								// The adapter is notified right after the clear, so an empty
								// result also empties the list on screen.
								if (OtherClassList.length() != 0) {
									for (int i = 0; i < OtherClassList.length(); i++) {
										// Each non-null entry becomes a Kc filled by analyseJson
										// and is added in the order the server returned it.
										if (OtherClassList.getJSONObject(i) != null) {
											Kc audiStar = new Kc();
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
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						Log.e("HttpClient", "onFinish");
						// Closes the pull indicator when the handler reports the request finished,
						// whether it started from onResume or a pull gesture.
						starList.onRefreshComplete();
					}
				});
	}

	/** 上拉追加更多项 */
	private void addDate() {
		// The offset moves forward before the request and goes back when the request fails, so a
		// later pull asks for those 10 rows again; an empty page keeps it.
		pagenum = pagenum + 10;
		// Captures this request's offset so its callbacks can tell whether a later loadList or
		// addDate has moved pagenum since.
		final int requested = pagenum;
		RDRequestParams params = new RDRequestParams();
		params.put("userid", Global.USER.getUserid());
		params.put("pagenum", pagenum + "");
		params.put("pagesize", 10 + "");
		if (is_models_knowledge) {
			params.put("smallsubject", titleName);
			params.put("bigsubject", "车型知识");
		} else {
			if ("品牌知识".equals(titleName)) {
				params.put("bigsubject", "奥迪品牌");
			} else {
				params.put("bigsubject", titleName);
			}
			params.put("subclass", "");
		}
		params.put("storedatatype", "kc");
		RDHttpClient.POST(KcListActivity.this,
				MUrl.url("getOtherClassList.do"), params,
				new RDJsonHttpResponseHandler() {
					@Override
					public void onFailure(Throwable throwable, String s) {
						// Steps back only if no other request changed pagenum meanwhile: with
						// pagenum raised from 10 to 20, a failure returns it to 10, but if
						// loadList has since reset it to 0 it stays 0.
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
								// New rows go after the existing ones; unlike loadList, date is
								// not cleared here.
								if (OtherClassList.length() != 0) {
									for (int i = 0; i < OtherClassList.length(); i++) {
										if (OtherClassList.getJSONObject(i) != null) {
											Kc audiStar = new Kc();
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
							// A parse error is treated like a failed request, restoring the
							// previous offset under the same check.
							if (pagenum == requested) {
								pagenum = requested - 10;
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
