/*
 * Shows the signed-in user's profile header and a merged, sorted timeline of their study and test
 * records, fetched from the server on every resume and on pull-down refresh. loadData reads both
 * record arrays and rebuilds the three shared lists. It flattens each record into a common
 * StudyTrack tagged "study" or "test", sorts them with the Random comparator and hands them to
 * initData, which binds the list and the counters. selectAmtpUser refreshes the global user and
 * its points text. Tapping a study row calls getCLickNum, which fetches course detail and opens
 * the web course screen, while the search icon opens the explore screen.
 */
package com.brivotro.train.activity.celebrity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import rd.networkkit.RDHttpClient;
import com.brivotro.overall.util.base.BaseActivity;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;
import rd.uikit.RDCircularImage;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshBase;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshListView;
import com.brivotro.train.R;
import com.brivotro.train.activity.KcWebActivity;
import com.brivotro.train.adapter.StudyTrackAdapter;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.util.Util;
import com.brivotro.train.vo.StudyTrack;
import com.brivotro.train.vo.StudyTrack_Tamt;
import com.brivotro.train.vo.StudyTrack_Test;
import com.brivotro.train.entity.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习足迹
 * 
 */
public class StudyTrackActivity extends BaseActivity implements View.OnClickListener {

	private RDCircularImage circularImage;
	private TextView nameTextView, sourceTextView, identityTextView,
			testCountTextView, studyCountTextView;
	private ImageView searImageView;
	private PullToRefreshListView listView;
	private StudyTrackAdapter adapter;
	private String startTimeString, endTimeString, titleString;
	RDImageLoader imageLoader;
	/**
	 * Combined list the adapter displays; it is rebuilt from studyList and testList after each
	 * successful load, and its sorted order is the row order.
	 */
	private List<StudyTrack> date = new ArrayList<StudyTrack>();
	/**
	 * Raw parsed records from the two response arrays; their sizes feed the counters in initData.
	 */
	private List<StudyTrack_Tamt> studyList = new ArrayList<StudyTrack_Tamt>();
	private List<StudyTrack_Test> testList = new ArrayList<StudyTrack_Test>();

	@Override
	protected void onCreate(@Nullable Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_study_track);
		initView();
	}

	@Override
	protected void onResume() {
		// Both requests run on every resume, so returning from the course or explore screens
		// reloads the timeline and the points.
		loadData();
		selectAmtpUser();
		super.onResume();
	}

	private void initView() {
		try {
			imageLoader = new RDImageLoader(StudyTrackActivity.this);
		} catch (ImageLoaderInitException e) {
			e.printStackTrace();
		}

		circularImage = (RDCircularImage) findViewById(R.id.img_circle);
		// Header fields are filled once from the global user at creation; only the points text is
		// updated later, by selectAmtpUser.
		imageLoader.DisplayImage(Global.USER.getPhoto(),
				circularImage, false);
		nameTextView = (TextView) findViewById(R.id.tv_username);
		nameTextView.setText(Global.USER.getUsername());// 用户名称

		sourceTextView = (TextView) findViewById(R.id.tv_gradescore);
		sourceTextView.setText(Global.USER.getIntegral() + "积分");// 积分
		identityTextView = (TextView) findViewById(R.id.tv_identity);
		if (Util.ISNULL(Global.USER.getUsertitle()))
			identityTextView.setText("");
		else
			identityTextView.setText(Global.USER.getUsertitle());// 身份称号

		testCountTextView = (TextView) findViewById(R.id.tv_test);// 测试
		studyCountTextView = (TextView) findViewById(R.id.tv_study);// 学习
		searImageView = (ImageView) findViewById(R.id.img_search);// 搜索按钮
		listView = (PullToRefreshListView) findViewById(R.id.refresh_listview);// 列表
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Without a connection no request is sent, so the refresh indicator is stopped
				// here directly.
				if (RDHttpClient.hasInternet(StudyTrackActivity.this)) {
					loadData();
				} else {
					listView.onRefreshComplete();
				}
			}

			// Left empty, so only pulling down reloads the list.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
		searImageView.setOnClickListener(this);

	}

	private void loadData() {

		RDRequestParams params = new RDRequestParams();
		params.put("userid", Global.USER.getUserid());
		RDHttpClient.POST(this, MUrl.url("selectall.do"), params,
				new RDJsonHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						Log.e("HttpClient", "onFailure");
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						Log.e("HttpClient====", response.toString());
						JSONArray jsonArray;
						JSONArray jsonArray2;
						try {
							jsonArray = response.getJSONArray("tamtpuserstudy");
							jsonArray2 = response.getJSONArray("tamtptest");
							// The lists are cleared only after both arrays are read, so a response
							// missing either key throws before any clearing and the previous
							// timeline stays on screen.
							date.clear();
							studyList.clear();
							testList.clear();
							if (jsonArray.length() != 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									StudyTrack_Tamt sTrack = new StudyTrack_Tamt();
									sTrack.exJson(jsonArray.getJSONObject(i));
									studyList.add(sTrack);
								}
							}
							if (jsonArray2.length() != 0) {
								for (int i = 0; i < jsonArray2.length(); i++) {
									StudyTrack_Test studyTrack = new StudyTrack_Test();
									studyTrack
											.exJson(jsonArray2.getJSONObject(i));
									testList.add(studyTrack);
								}
							}
							// Study records are copied field by field; test records below get only
							// the time, user and paper fields, so course fields are never set on
							// test rows.
							for (int i = 0; i < studyList.size(); i++) {
								StudyTrack study = new StudyTrack();
								study.setType("study");
								study.setAddtime(studyList.get(i).getAddtime());
								study.setAdduserid(studyList.get(i)
										.getAdduserid());
								study.setCourseid(studyList.get(i)
										.getCourseid());
								study.setId(studyList.get(i).getId());
								study.setBigsubject(studyList.get(i)
										.getBigsubject());
								study.setTitle(studyList.get(i).getTitle());
								study.setPic(studyList.get(i).getPic());
								study.setGradescore(studyList.get(i)
										.getGradescore());
								study.setPagenum(studyList.get(i).getPagenum());
								study.setAllpagenum(studyList.get(i)
										.getAllpagenum());
								study.setVideotime(studyList.get(i)
										.getVideotime());
								study.setAllvideotime(studyList.get(i)
										.getAllvideotime());
								study.setKcgradescore(studyList.get(i)
										.getKcgradescore());
								date.add(study);
							}
							for (int i = 0; i < testList.size(); i++) {
								StudyTrack study = new StudyTrack();
								study.setType("test");
								study.setAddtime(testList.get(i).getAddtime());
								study.setAdduserid(testList.get(i)
										.getAdduserid());
								study.setPapername(testList.get(i)
										.getPapername());
								study.setPaperid(testList.get(i).getPaperid());
								study.setScorenum(testList.get(i).getScorenum());
								date.add(study);
							}
							// Every addtime must parse as a double for this sort; the comparator
							// defines the order.
							Collections.sort(date, new Random());

							initData();

						} catch (JSONException e) {

							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						Log.e("HttpClient", "onFinish");
						// Stops the pull-to-refresh indicator started by a pull-down.
						listView.onRefreshComplete();

					}
				});
	}

	private void initData() {
		testCountTextView.setText(testList.size() + "");
		studyCountTextView.setText(studyList.size() + "");

		// A new adapter and click listener are created on each load rather than updating the old
		// ones.
		adapter = new StudyTrackAdapter(this, date);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the pull-to-refresh header shifts positions by one
				int index = position - 1;
				// Example: position 1 gives index 0, the first sorted entry; the header at
				// position 0 gives -1 and is ignored. Test rows are skipped because their course
				// id is never set.
				if (index >= 0 && index < date.size()
						&& !date.get(index).getType().equals("test")) {
					getCLickNum(date.get(index).getCourseid(),
							"coursepublish");
				}
			}
		});
	}

	/**
	 * Fetches the user record and, only when the message equals the literal success text, replaces
	 * the global user with it. Type and dealercode are first copied over from the current user.
	 */
	public void selectAmtpUser() {
		RDRequestParams params = new RDRequestParams();
		params.put("userid", Global.USER.getUserid());
		RDHttpClient.POST(this, MUrl.url("selectAmtpUser.do"), params,
				new RDJsonHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						Log.e("HttpClient", "onFailure");
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						Log.e("HttpClient", "onSuccess");

						try {
							if (response.has("message")) {
								if ("成功".equals(response.getString("message"))) {
									JSONObject frontPageList = response
											.getJSONObject("amtpUser");

									User user = new User();
									user.analyseJson(frontPageList);

									user.setType(Global.USER.getType());
									user.setDealercode(Global.USER
											.getDealercode());

									// The same new object is both saved and assigned, so the
									// stored user and the in-memory user match.
									Global.saveUser(
											StudyTrackActivity.this, user);
									Global.USER = user;

									sourceTextView
											.setText(Global.USER
													.getIntegral() + "积分");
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
					}
				});

	}

	/**
	 * 排序
	 * */
	class Random implements Comparator {
		/**
		 * Orders by addtime, largest first: "200" against "100" gives a difference of 100 and
		 * returns -1, so "200" sorts first. Equal values return 0 and keep their merge order,
		 * since Collections.sort is stable.
		 */
		@Override
		public int compare(Object s1, Object s2) {
			double first = Double.parseDouble(((StudyTrack) s1).getAddtime());
			double second = Double.parseDouble(((StudyTrack) s2).getAddtime());
			double difference = first - second;
			if (difference > 0)
				return -1;
			else if (difference < 0)
				return 1;
			else
				return 0;

		}
	}

	/**
	 * Looks up detail for one item by id and type and opens KcWebActivity with its fields as
	 * string extras; a failed request or a missing field opens nothing.
	 */
	private void getCLickNum(int urlid, final String type) {
		RDRequestParams params = new RDRequestParams();
		params.put("listid", urlid + "");
		params.put("listtype", type);
		RDHttpClient.POST(this, MUrl.url("getDetailBeant.do"), params,
				new RDJsonHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {

					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						String likeCount = "0";
						String titleName = "";
						String id = "";
						String testpaperid = "";
						String score = "";
						String lessontype = "";
						try {
							likeCount = response.getJSONObject("detailbean")
									.getString("greenum");
							// org.json returns the text "null" for a JSON null, so each optional
							// field maps it to a default: "0" for greenum and empty for the
							// others. The id gets no such mapping.
							if (likeCount.equals("null")) {
								likeCount = "0";
							}

							titleName = response.getJSONObject("detailbean")
									.getString("bigsubject");
							if ("null".equals(titleName)) {
								titleName = "";
							}

							id = response.getJSONObject("detailbean").getString(
									"id");

							testpaperid = response.getJSONObject("detailbean")
									.getString("testpaperid");
							if ("null".equals(testpaperid)) {
								testpaperid = "";
							}

							score = response.getJSONObject("detailbean").getString(
									"gradescore");
							if ("null".equals(score)) {
								score = "";
							}

							lessontype = response.getJSONObject("detailbean")
									.getString("lessontype");
							if ("null".equals(lessontype)) {
								lessontype = "";
							}
							
							Intent intent = new Intent(StudyTrackActivity.this,
									KcWebActivity.class);
							intent.putExtra("score", score);
							intent.putExtra("id", id);
							intent.putExtra("titleName", titleName);
							intent.putExtra("greenum", likeCount);
							intent.putExtra("testpaperid", testpaperid);
							intent.putExtra("lessontype", lessontype);
							startActivity(intent);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {

					}
				});
	}

	@Override
	public void onClick(View v) {
		// Any click routed here opens the explore screen; only the search icon registers this
		// listener.
		Intent intent = new Intent(this, StudyTrackExplore.class);
		startActivity(intent);
	}

}
