/*
 * Lists AudiStar items from getOtherClassList.do for the titleName and storedatatype extras,
 * always sending the releasetime flag. Instead of an adapter, it inflates one row view per item
 * into a LinearLayout inside a pull-to-refresh scroll view. loadList clears the rows, adds a fixed
 * header image and loads the first 10 items. addDate appends pages of 10 at the offset kept in
 * pagenum. Each row is tagged with its item's index in date, and its click handler uses that tag
 * to open CommonWebActivity. The first load runs once from initView, and the title bar's search
 * button opens CommonSearchActivity with the same storedatatype and titleName.
 */
package com.brivotro.train.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rd.foundationkit.RDDensityUtil;
import rd.networkkit.RDHttpClient;
import com.brivotro.overall.util.base.BaseActivity;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshBase;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshScrollView;
import com.brivotro.train.R;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.util.Util;
import com.brivotro.train.entity.AudiStar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热点提示列表页
 */
public class HotListActivity extends BaseActivity {

	// 控件
	private PullToRefreshScrollView startScroll = null;
	/**
	 * Child 0 is the header image from loadList; each later child is one FrameLayout row built by
	 * initItem.
	 */
	private LinearLayout starList = null;

	// 数据
	private List<AudiStar> date = new ArrayList<AudiStar>();
	/**
	 * Row offset of the last requested page: 0 for the first load, then 10, 20, 30 as pages are
	 * appended.
	 */
	int pagenum = 0;
	private String titleName = "";
	private String storedatatype = "";
	private LayoutInflater inflater = null;
	// 图片加载类
	private RDImageLoader imageLoader = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_list);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Bundle b = getIntent().getExtras();
		titleName = b.getString("titleName");
		storedatatype = b.getString("storedatatype");
		try {
			// If the loader fails to initialise, the exception is only printed and imageLoader
			// stays null.
			imageLoader = new RDImageLoader(this);
		} catch (ImageLoaderInitException e1) {
			e1.printStackTrace();
		}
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
						intent.setClass(HotListActivity.this,
								CommonSearchActivity.class);
						// The search screen gets titleName as bigsubject and an empty
						// smallsubject.
						intent.putExtra("storedatatype", storedatatype);
						intent.putExtra("bigsubject", titleName);
						intent.putExtra("smallsubject", "");
						startActivity(intent);
					}
				});
		starList = (LinearLayout) findViewById(R.id.starList);
		startScroll = (PullToRefreshScrollView) findViewById(R.id.startScroll);
		// BOTH enables pull down, which rebuilds the list, and pull up, which appends the next
		// page.
		startScroll.setMode(PullToRefreshBase.Mode.BOTH);
		startScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// With no network no request runs, so no onFinish would end the indicator; it is
				// ended here instead.
				if (RDHttpClient.hasInternet(HotListActivity.this))
					loadList();
				else
					startScroll.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				if (RDHttpClient.hasInternet(HotListActivity.this))
					addDate();
				else
					startScroll.onRefreshComplete();
			}
		});
		// The only load apart from pull-down; onResume does not reload, so appended rows stay when
		// the user returns.
		loadList();
	}

	private void creatView() {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 刷新首页列表
	 */
	private void loadList() {
		// Rows are removed before the request is sent, so a failed request or a message other than
		// "成功" leaves only the header image shown.
		starList.removeAllViews();
		ImageView headImg = new ImageView(this);
		headImg.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, RDDensityUtil
						.dip2px(this, 200)));
		headImg.setScaleType(ImageView.ScaleType.FIT_XY);
		headImg.setImageResource(R.drawable.hot_point_header);
		starList.addView(headImg);
		pagenum = 0;
		RDRequestParams params = new RDRequestParams();
		params.put("userid", Global.USER.getUserid());
		params.put("pagenum", pagenum + "");
		params.put("pagesize", "10");
		params.put("releasetime", "按时间");
		params.put("bigsubject", titleName);
		params.put("subclass", "");
		params.put("storedatatype", storedatatype);
		RDHttpClient.POST(HotListActivity.this,
				MUrl.url("getOtherClassList.do"), params,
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
								// date is cleared only on success, so it can still hold old items
								// while the rows are already gone.
								date.clear();
								if (OtherClassList.length() != 0) {
									for (int i = 0; i < OtherClassList.length(); i++) {
										AudiStar audiStar = new AudiStar();
										if (OtherClassList.getJSONObject(i) != null) {
											audiStar.analyseJson(OtherClassList
													.getJSONObject(i));
											date.add(audiStar);
											// Row i of the first page gets tag i, its position in
											// date; getJSONObject throws rather than returning
											// null, so no item is skipped to shift the indexes.
											initItem(audiStar, i);
										}
									}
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
						startScroll.onRefreshComplete();
					}

				});
	}

	/**
	 * 加载更多
	 */
	private void addDate() {
		// The first pull-up asks for offset 10, just past the 10 items loaded by loadList.
		pagenum += 10;
		final int requestedPage = pagenum;
		RDRequestParams params = new RDRequestParams();
		params.put("userid", Global.USER.getUserid());
		params.put("pagenum", pagenum + "");
		params.put("pagesize", "10");
		params.put("releasetime", "按时间");
		params.put("bigsubject", titleName);
		params.put("subclass", "");
		params.put("storedatatype", storedatatype);
		RDHttpClient.POST(HotListActivity.this, MUrl.url("getOtherClassList.do"),
				params, new RDJsonHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						Log.e("HttpClient", "onFailure");
						// Rolls back only if no reload or newer pull-up has moved pagenum: a
						// failed request at 20 sets it back to 10, so the next pull-up retries 20.
						if (pagenum == requestedPage)
							pagenum -= 10;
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
								if (OtherClassList.length() != 0) {
									for (int i = 0; i < OtherClassList.length(); i++) {
										AudiStar audiStar = new AudiStar();
										if (OtherClassList.getJSONObject(i) != null) {
											audiStar.analyseJson(OtherClassList
													.getJSONObject(i));
											date.add(audiStar);
											// Tags continue from the offset: with pagenum 10 the
											// new rows get tags 10 to 19, their positions in date
											// after the first page's 10 items.
											initItem(audiStar, pagenum + i);
										}
									}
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
						startScroll.onRefreshComplete();
					}

				});
	}

	/**
	 * Builds one row from an item, appends it to starList and tags it with index, which must be
	 * the item's position in date for the click handler to open the right entry.
	 */
	private void initItem(AudiStar audiStar, int index) {
		FrameLayout fl = new FrameLayout(HotListActivity.this);
		// Inflates the shared list-row layout straight into fl, so fl becomes the row added at the
		// end.
		inflater.inflate(R.layout.adapter_audi_star, fl);
		// 获得布局中的组件

		TextView title = (TextView) fl.findViewById(R.id.title);
		TextView releasetime = (TextView) fl.findViewById(R.id.releasetime);
		TextView tv_greenum = (TextView) fl.findViewById(R.id.tv_greenum);
		TextView tv_clicknum = (TextView) fl.findViewById(R.id.tv_clicknum);
		ImageView pic = (ImageView) fl.findViewById(R.id.img);
		TextView deleTextView = (TextView) fl
				.findViewById(R.id.tv_sliding_delete);
		tv_greenum.setText(audiStar.getGreenum());
		tv_clicknum.setText(audiStar.getClicknum());

		title.setText(audiStar.getTitle());
		// 格式化日期
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// releasetime is read as epoch milliseconds in text and formatted in the default time
		// zone; the substrings below rely on the yyyy-MM-dd layout: year at 0 to 4, month at 5 to
		// 7, day at 8 to 10.
		String time = sdf.format(new Date(Long.parseLong(audiStar
				.getReleasetime())));
		String mon = Util.MounthEng(time.substring(5, 7));
		// Parsing the day drops a leading zero, so "07" shows as 7.
		int day = Integer.parseInt(time.substring(8, 10));
		String year = time.substring(0, 4);
		// Shows Util.MounthEng's result for the month, a space, the day, a dot and the four-digit
		// year.
		releasetime.setText(mon + " " + day + "." + year);
		String urlString = audiStar.getPic();
		imageLoader.DisplayImage(urlString, pic, false);
		// The row layout's delete text is hidden, since these rows offer no delete.
		deleTextView.setVisibility(View.GONE);
		// Items whose read status is "已读" are drawn in gray; any other status, including null, is
		// drawn in black.
		if ("已读".equals(audiStar.getReadstatus())) {
			tv_greenum.setTextColor(getResources().getColor(R.color.word_gray));
			tv_clicknum
					.setTextColor(getResources().getColor(R.color.word_gray));
			title.setTextColor(getResources().getColor(R.color.word_gray));
			releasetime.setTextColor(getResources()
					.getColor(R.color.word_gray));
		} else {
			tv_greenum
					.setTextColor(getResources().getColor(R.color.word_black));
			tv_clicknum.setTextColor(getResources()
					.getColor(R.color.word_black));
			title.setTextColor(getResources().getColor(R.color.word_black));
			releasetime.setTextColor(getResources()
					.getColor(R.color.word_black));
		}
		fl.setTag(index + "");
		fl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the index back from the clicked view's string tag, set just above.
				int index = Integer.parseInt((String) v.getTag());
				Intent intent = new Intent();
				intent.setClass(HotListActivity.this, CommonWebActivity.class);
				intent.putExtra("id", date.get(index).getId() + "");
				intent.putExtra("titleName", titleName);
				intent.putExtra("type", storedatatype);
				intent.putExtra("greenum", date.get(index).getGreenum());
				startActivity(intent);
			}
		});
		// Appended after the header and any earlier rows, so screen order follows the order items
		// were loaded.
		starList.addView(fl);
	}
}
