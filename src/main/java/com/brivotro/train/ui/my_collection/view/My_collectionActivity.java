/*
 * Shows the signed-in user's saved items in five tabs: courseware, questions, tests, news and
 * notices. Data moves in a loop: the activity asks My_collection_Presenter for one page of the
 * current tab, and the presenter answers through the My_collection_View callbacks, which fill the
 * one shared list behind the adapter. The fields trainresourcetype and pagenum are state shared by
 * every request and callback. A tab switch, pull-to-refresh and onResume reset or reload that
 * list. Tapping an item checks whether it has been deleted or taken down, then opens a detail
 * screen, either at once or after a second presenter call.
 */
package com.brivotro.train.ui.my_collection.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.adapter.my_collectionAdapter.view.My_collectionAdapter;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.entity.Ask_CollectionEntity;
import com.brivotro.train.entity.Course_CollectionEntity;
import com.brivotro.train.entity.News_CollectionEntity;
import com.brivotro.train.entity.Notice_CollectionEntity;
import com.brivotro.train.entity.QuestionEntity;
import com.brivotro.train.entity.SpecialTestEntity;
import com.brivotro.train.entity.Test_CollectionEntity;
import com.brivotro.train.ui.answer_list.view.Answer_listActivity;
import com.brivotro.train.ui.courseware_detail.view.Courseware_detailActivity;
import com.brivotro.train.ui.my_collection.presenter.My_collection_Presenter;
import com.brivotro.train.ui.notification_content.view.Notification_contentActivity;
import com.brivotro.train.ui.test_details.view.Test_detailsActivity;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.JsonUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * 我的收藏
 */
public class My_collectionActivity extends BaseActivity implements My_collection_View, View.OnClickListener {
	/**
	 * Holds the views found under the window's decor view, so it must be built after
	 * setContentView.
	 */
	private My_collection_Object my_collection_Object = null;
	private My_collection_Presenter my_collection_Presenter = null;
	private My_collectionAdapter coursewareAdapter;//收藏适配器
	/**
	 * Holds entities of one class only, the one that matches trainresourcetype. The item-click
	 * casts rely on this, and it holds because each success callback drops results for any other
	 * tab.
	 */
	private List<Object> coursewareList = new ArrayList<>();//当前分类的收藏列表
	/**
	 * Created with the activity, so its posts run on the main thread. The success callbacks use it
	 * to notify the adapter.
	 */
	private Handler handler = new Handler();
	/**
	 * Zero-based page index. Requests send the row offset pagenum * pagesize: page 2 with size 10
	 * sends "20" and "10".
	 */
	private int pagenum = 0;//默认页码
	private int pagesize = 10;//条数
	/**
	 * Chooses which tab is loaded and which success callback is accepted. It must be one of the
	 * five Chinese labels compared in this class.
	 */
	private String trainresourcetype = "课件";//课件 提问 测试 资讯 公告
	/**
	 * Filled by interactionSuccess from the data requested by getinteractionData at startup.
	 */
	private List<QuestionEntity> questionList = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_collection);
		my_collection_Object = new My_collection_Object(getWindow().getDecorView());
		my_collection_Presenter = new My_collection_Presenter(this);
		my_collection_Object._title_titlename.setText("我的收藏");
		my_collection_Object.classroom.setOnClickListener(this);
		my_collection_Object.askQuestion.setOnClickListener(this);
		my_collection_Object.test.setOnClickListener(this);
		my_collection_Object.news.setOnClickListener(this);
		my_collection_Object.notice.setOnClickListener(this);
		coursewareAdapter = new My_collectionAdapter(My_collectionActivity.this, coursewareList);
		my_collection_Object._listView.setAdapter(coursewareAdapter);
		// The refresh and load-more indicators close after a fixed 2000 ms, whether or not the
		// presenter has answered by then.
		my_collection_Object._refreshLayout.setOnRefreshListener((RefreshLayout refreshlayout) -> {
			//下拉刷新从第一页重新加载
			pagenum = 0;
			my_collection_Presenter.initCollectionDate(Global.getUser().getUserid(), pagenum * pagesize + "", pagesize + "", trainresourcetype);
			refreshlayout.finishRefresh(2000);
		});
		my_collection_Object._refreshLayout.setOnLoadmoreListener((RefreshLayout refreshlayout) -> {
			// Moves to the next page. The matching success callback appends the rows instead of
			// clearing, because pagenum is no longer 0.
			pagenum++;
			my_collection_Presenter.initCollectionDate(Global.getUser().getUserid(), pagenum * pagesize + "", pagesize + "", trainresourcetype);
			refreshlayout.finishLoadmore(2000);
		});
		my_collection_Object._listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The branch is chosen by trainresourcetype, not by the item's class. Each block
				// casts the list element to that tab's entity type.
				if ("课件".equals(trainresourcetype)) {
					// An item counts as deleted when isdelete is the string "1". This is checked
					// before the "下架" course state, so a deleted course always shows the deleted
					// message.
					if ("1".equals(((Course_CollectionEntity) coursewareList.get(position)).getIsdelete())) {
						Toast.makeText(My_collectionActivity.this, "本课件已删除", Toast.LENGTH_SHORT).show();
					} else if ("下架".equals(((Course_CollectionEntity) coursewareList.get(position)).getCourseState())) {
						Toast.makeText(My_collectionActivity.this, "本课件已下架", Toast.LENGTH_SHORT).show();
					} else {
						// Opens the detail screen directly from the collected entity's fields. The
						// id is turned into a string with + "", and xinflg "1" is passed as on
						// every screen opened from here.
						Intent intent = new Intent(My_collectionActivity.this, Courseware_detailActivity.class);
						intent.putExtra("id", ((Course_CollectionEntity) coursewareList.get(position)).getTrainresourceid() + "");
						intent.putExtra("trainresourcetype", trainresourcetype);
						intent.putExtra("titleName", "最新课件");
						intent.putExtra("title", ((Course_CollectionEntity) coursewareList.get(position)).getTitle());
						intent.putExtra("thumbFlag", ((Course_CollectionEntity) coursewareList.get(position)).getThumbFlag());
						intent.putExtra("greenum", ((Course_CollectionEntity) coursewareList.get(position)).getThumbsNum());  //点赞数量
						intent.putExtra("xinflg", "1");
						intent.putExtra("lessontype", ((Course_CollectionEntity) coursewareList.get(position)).getLessontype());//课程类型
						intent.putExtra("gradescore", ((Course_CollectionEntity) coursewareList.get(position)).getGradescore());//评分
						My_collectionActivity.this.startActivity(intent);
					}
				}
				if ("提问".equals(trainresourcetype)) {
					if ("1".equals(((Ask_CollectionEntity) coursewareList.get(position)).getIsdelete())) {
						Toast.makeText(My_collectionActivity.this, "本提问已删除", Toast.LENGTH_SHORT).show();
					} else {
						// Questions are not opened from the list row. The presenter fetches the
						// full question, and getQuestionEntitySuccess then opens the answer list.
						my_collection_Presenter.getQuestionEntity(Global.getUser().getUserid(), ((Ask_CollectionEntity) coursewareList.get(position)).getTrainresourceid() + "", pagenum + "", pagesize + "");
					}
				}
				if ("测试".equals(trainresourcetype)) {
					if ("1".equals(((Test_CollectionEntity) coursewareList.get(position)).getIsdelete())) {
						Toast.makeText(My_collectionActivity.this, "本测试已删除", Toast.LENGTH_SHORT).show();
					} else if ("0".equals(((Test_CollectionEntity) coursewareList.get(position)).getState())) {
						Toast.makeText(My_collectionActivity.this, "本测试已下架", Toast.LENGTH_SHORT).show();
					} else if (!"进行中".equals(((Test_CollectionEntity) coursewareList.get(position)).getTeststate())) {
						Toast.makeText(My_collectionActivity.this, "本测试" + ((Test_CollectionEntity) coursewareList.get(position)).getTeststate(), Toast.LENGTH_SHORT).show();
					} else {
						// The collected entity is passed along so loadDataSuccess can copy its
						// teststate into the test details.
						my_collection_Presenter.getSpecialTestForCollection(((Test_CollectionEntity) coursewareList.get(position)).getTrainresourceid()+"", Global.getUser().getUserid(), (Test_CollectionEntity) coursewareList.get(position));
					}
				}
				if ("资讯".equals(trainresourcetype)) {
					if ("1".equals(((News_CollectionEntity) coursewareList.get(position)).getIsdelete())) {
						Toast.makeText(My_collectionActivity.this, "本资讯已删除", Toast.LENGTH_SHORT).show();
					} else if ("0".equals(((News_CollectionEntity) coursewareList.get(position)).getState())) {
						Toast.makeText(My_collectionActivity.this, "本资讯已下架", Toast.LENGTH_SHORT).show();
					} else if ("".equals(((News_CollectionEntity) coursewareList.get(position)).getState())) {
						Toast.makeText(My_collectionActivity.this, "本资讯已删除", Toast.LENGTH_SHORT).show();
					} else if (((News_CollectionEntity) coursewareList.get(position)).getApply().equals("0") || ((News_CollectionEntity) coursewareList.get(position)).getApply().equals("1")) {
						Intent intent = new Intent(My_collectionActivity.this, Courseware_detailActivity.class);
						intent.putExtra("id", ((News_CollectionEntity) coursewareList.get(position)).getTrainresourceid() + "");
						intent.putExtra("titleName", "热点资讯");
						intent.putExtra("trainresourcetype", "资讯");
						intent.putExtra("type", "6");
						intent.putExtra("title", ((News_CollectionEntity) coursewareList.get(position)).getTitle());
						intent.putExtra("thumbFlag", ((News_CollectionEntity) coursewareList.get(position)).getThumbFlag());
						intent.putExtra("greenum", ((News_CollectionEntity) coursewareList.get(position)).getThumbsNum());  //点赞数量
						intent.putExtra("photopath", ((News_CollectionEntity) coursewareList.get(position)).getPic());
						intent.putExtra("xinflg", "1");
						My_collectionActivity.this.startActivity(intent);
					} else {
						Toast.makeText(My_collectionActivity.this, "本资讯为AITP数据，无法查看详细", Toast.LENGTH_SHORT).show();
					}
				}
				// Follows the same checks as news. Notices that pass them open the notification
				// content screen with only id, title and xinflg.
				if ("公告".equals(trainresourcetype)) {
					if ("1".equals(((Notice_CollectionEntity) coursewareList.get(position)).getIsdelete())) {
						Toast.makeText(My_collectionActivity.this, "本公告已删除", Toast.LENGTH_SHORT).show();
					} else if ("0".equals(((Notice_CollectionEntity) coursewareList.get(position)).getState())) {
						Toast.makeText(My_collectionActivity.this, "本公告已下架", Toast.LENGTH_SHORT).show();
					} else if ("".equals(((Notice_CollectionEntity) coursewareList.get(position)).getState())) {
						Toast.makeText(My_collectionActivity.this, "本公告已删除", Toast.LENGTH_SHORT).show();
					} else if (((Notice_CollectionEntity) coursewareList.get(position)).getApply().equals("0") || ((Notice_CollectionEntity) coursewareList.get(position)).getApply().equals("1")) {
						Intent intent = new Intent();
						intent.setClass(My_collectionActivity.this, Notification_contentActivity.class);
						intent.putExtra("id", ((Notice_CollectionEntity) coursewareList.get(position)).getTrainresourceid() + "");
						intent.putExtra("title", ((Notice_CollectionEntity) coursewareList.get(position)).getTitle());
						intent.putExtra("xinflg", "1");
						My_collectionActivity.this.startActivity(intent);
					} else {
						Toast.makeText(My_collectionActivity.this, "本公告为AITP数据，无法查看详细", Toast.LENGTH_SHORT).show();
					}
				}

			}
		});
		// Requests the interaction data first, then the first page of the default courseware tab.
		my_collection_Presenter.getinteractionData();//初始化数据
		my_collection_Presenter.initCollectionDate(Global.getUser().getUserid(), pagenum * pagesize + "", pagesize + "", trainresourcetype);
	}
	@Override
	public void onClick(View v) {
		// All five tab views share this listener. The id picks the branch, and pagenum is reset
		// first so the new tab starts at offset 0.
		int id = v.getId();
		//切换分类时从第一页开始加载
		pagenum = 0;
		// Each branch clears the list and refreshes the adapter before the new tab's data arrives,
		// so rows of the old type are never cast to the new type. It shows only its own underline
		// and sets trainresourcetype before requesting, so the type guard in the success callbacks
		// accepts the reply.
		if (id == R.id.classroom) {
			coursewareList.clear();
			my_collection_Object.classroomLine.setVisibility(View.VISIBLE);
			my_collection_Object.askQuestionLine.setVisibility(View.GONE);
			my_collection_Object.testLine.setVisibility(View.GONE);
			my_collection_Object.newsLine.setVisibility(View.GONE);
			my_collection_Object.noticeLine.setVisibility(View.GONE);
			coursewareAdapter.notifyDataSetChanged();
			trainresourcetype = "课件";
			my_collection_Presenter.initCollectionDate(Global.getUser().getUserid(), pagenum * pagesize + "", pagesize + "", trainresourcetype);

		}
		if (id == R.id.askQuestion) {
			coursewareList.clear();
			my_collection_Object.classroomLine.setVisibility(View.GONE);
			my_collection_Object.askQuestionLine.setVisibility(View.VISIBLE);
			my_collection_Object.testLine.setVisibility(View.GONE);
			my_collection_Object.newsLine.setVisibility(View.GONE);
			my_collection_Object.noticeLine.setVisibility(View.GONE);
			coursewareAdapter.notifyDataSetChanged();
			trainresourcetype = "提问";
			my_collection_Presenter.initCollectionDate(Global.getUser().getUserid(), pagenum * pagesize + "", pagesize + "", trainresourcetype);
		}
		if (id == R.id.test) {
			coursewareList.clear();
			my_collection_Object.classroomLine.setVisibility(View.GONE);
			my_collection_Object.askQuestionLine.setVisibility(View.GONE);
			my_collection_Object.testLine.setVisibility(View.VISIBLE);
			my_collection_Object.newsLine.setVisibility(View.GONE);
			my_collection_Object.noticeLine.setVisibility(View.GONE);
			coursewareAdapter.notifyDataSetChanged();
			trainresourcetype = "测试";
			my_collection_Presenter.initCollectionDate(Global.getUser().getUserid(), pagenum * pagesize + "", pagesize + "", trainresourcetype);

		}
		if (id == R.id.news) {
			coursewareList.clear();
			my_collection_Object.classroomLine.setVisibility(View.GONE);
			my_collection_Object.askQuestionLine.setVisibility(View.GONE);
			my_collection_Object.testLine.setVisibility(View.GONE);
			my_collection_Object.newsLine.setVisibility(View.VISIBLE);
			my_collection_Object.noticeLine.setVisibility(View.GONE);
			coursewareAdapter.notifyDataSetChanged();
			trainresourcetype = "资讯";
			my_collection_Presenter.initCollectionDate(Global.getUser().getUserid(), pagenum * pagesize + "", pagesize + "", trainresourcetype);

		}
		if (id == R.id.notice) {
			coursewareList.clear();
			my_collection_Object.classroomLine.setVisibility(View.GONE);
			my_collection_Object.askQuestionLine.setVisibility(View.GONE);
			my_collection_Object.testLine.setVisibility(View.GONE);
			my_collection_Object.newsLine.setVisibility(View.GONE);
			my_collection_Object.noticeLine.setVisibility(View.VISIBLE);
			coursewareAdapter.notifyDataSetChanged();
			trainresourcetype = "公告";
			my_collection_Presenter.initCollectionDate(Global.getUser().getUserid(), pagenum * pagesize + "", pagesize + "", trainresourcetype);

		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the current tab whenever the activity comes back to the front. Returning from a
		// detail screen therefore shows deletions or state changes. The request uses the current
		// pagenum, so it reloads the page last reached, at offset pagenum * pagesize.
		coursewareList.clear();
		coursewareAdapter.notifyDataSetChanged();
		my_collection_Presenter.initCollectionDate(Global.getUser().getUserid(), pagenum * pagesize + "", pagesize + "", trainresourcetype);
	}
	/**
	 * 无数据
	 */
	@Override
	public void noData() {
		// Shows a footer image when the presenter reports no data. The rows already in the list
		// are not cleared.
		my_collection_Object._foot.setImageResource(R.mipmap.foot_text);
	}
	/**
	 * 请求失败
	 */
	@Override
	public void loadDataFail() {
		Toast.makeText(My_collectionActivity.this, "失败", Toast.LENGTH_SHORT).show();
	}
	/**
	 * 课件
	 */
	@Override
	public void courseSuccess(List<Course_CollectionEntity> couserList) {
		// Ignores a reply for a tab the user has already left. This keeps coursewareList to one
		// entity type.
		if (!"课件".equals(trainresourcetype)) {
			return;
		}
		// On page 0 (first load, refresh or tab switch) the reply replaces the list. On later
		// pages it is appended.
		if (pagenum == 0) {
			coursewareList.clear();
		}
		coursewareList.addAll(couserList);
		// The adapter is notified through the main-thread handler, so the presenter may call this
		// method from another thread.
		handler.post(() -> coursewareAdapter.notifyDataSetChanged());
	}

	/**
	 * 提问
	 */
	@Override
	public void askSuccess(List<Ask_CollectionEntity> couserList) {
		// Same flow as courseSuccess, for the question tab.
		if (!"提问".equals(trainresourcetype)) {
			return;
		}
		if (pagenum == 0) {
			coursewareList.clear();
		}
		coursewareList.addAll(couserList);
		handler.post(() -> coursewareAdapter.notifyDataSetChanged());
	}

	/**
	 * 测试
	 */
	@Override
	public void testSuccess(List<Test_CollectionEntity> couserList) {
		// Same flow as courseSuccess, for the test tab.
		if (!"测试".equals(trainresourcetype)) {
			return;
		}
		if (pagenum == 0) {
			coursewareList.clear();
		}
		coursewareList.addAll(couserList);
		handler.post(() -> coursewareAdapter.notifyDataSetChanged());
	}

	/**
	 * 资讯
	 */
	@Override
	public void newsSuccess(List<News_CollectionEntity> couserList) {
		// Same flow as courseSuccess, for the news tab.
		if (!"资讯".equals(trainresourcetype)) {
			return;
		}
		if (pagenum == 0) {
			coursewareList.clear();
		}
		coursewareList.addAll(couserList);
		handler.post(() -> coursewareAdapter.notifyDataSetChanged());
	}

	/**
	 * 互动数据
	 */
	@Override
	public void interactionSuccess(List<QuestionEntity> couserList) {
		// Replaces the stored interaction questions with the latest reply instead of appending.
		questionList.clear();
		questionList.addAll(couserList);
	}

	/***
	 * 测试数据
	 */
	@Override
	public void loadDataSuccess(JSONObject json, Test_CollectionEntity maineEntityNew, String flg) {
		try {
			// A state of "1" means the test can be opened. Any other value shows the taken-down
			// message. A missing key or a value of the wrong type throws JSONException, which is
			// only printed, so nothing opens.
			if ("1".equals(json.getString("state"))) {
				SpecialTestEntity specialTestEntity = new SpecialTestEntity();
				specialTestEntity.setName(json.getString("name"));
				specialTestEntity.setPost(json.getString("post"));
				specialTestEntity.setAlltestednum(json.getInt("alltestednum"));
				specialTestEntity.setTimelong(json.getInt("timelong"));
				specialTestEntity.setChancenum(json.getInt("chancenum"));
				specialTestEntity.setTestednum(json.getInt("testednum"));
				// teststate comes from the collected entity, not the JSON. It is the same value
				// already checked as "进行中" in the click handler.
				specialTestEntity.setTeststate(maineEntityNew.getTeststate());
				specialTestEntity.setIstested(json.getString("istested"));
				specialTestEntity.setStarttime(json.getString("starttime"));
				specialTestEntity.setEndtime(json.getString("endtime"));
				specialTestEntity.setId(json.getInt("id"));
				specialTestEntity.setIsneedvcode(json.getInt("isneedvcode"));
				specialTestEntity.setIsneedcontinue(json.getInt("isneedcontinue"));
				// An empty vcode is stored as the literal string "null".
				if ("".equals(json.getString("vcode")) || json.getString("vcode") == null) {
					specialTestEntity.setVcode("null");
				} else {
					specialTestEntity.setVcode(json.getString("vcode"));
				}
				specialTestEntity.setXinflg("1");
				Intent intent = new Intent(My_collectionActivity.this, Test_detailsActivity.class);
				Bundle bundle = new Bundle();
				// The entity travels inside a Bundle stored under the extra "specialTestList". The
				// details screen must unwrap it under the same key.
				bundle.putSerializable("specialTestList", specialTestEntity);
				intent.putExtra("specialTestList", bundle);
				startActivity(intent);
			} else {
				Toast.makeText(My_collectionActivity.this, "本测试已下架", Toast.LENGTH_SHORT).show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提问详情，打开回答列表
	 */
	@Override
	public void getQuestionEntitySuccess(JSONObject item) {
		QuestionEntity questionEntity = new QuestionEntity();
		// Builds the question from the reply with RDJSONUtil getters. addtime and updtime are read
		// as longs through JsonUtil.
		questionEntity.setId(RDJSONUtil.getJsonInt(item, "id"));
		questionEntity.setUserid(RDJSONUtil.getJsonInt(item, "userid"));
		questionEntity.setType(RDJSONUtil.getJsonString(item, "type"));
		questionEntity.setContent(RDJSONUtil.getJsonString(item, "content"));
		questionEntity.setSameask(RDJSONUtil.getJsonInt(item, "sameask"));
		questionEntity.setPicone(RDJSONUtil.getJsonString(item, "picone"));
		questionEntity.setIssolved(RDJSONUtil.getJsonInt(item, "issolved"));
		questionEntity.setPictwo(RDJSONUtil.getJsonString(item, "pictwo"));
		questionEntity.setPicthree(RDJSONUtil.getJsonString(item, "picthree"));
		questionEntity.setPicfour(RDJSONUtil.getJsonString(item, "picfour"));
		questionEntity.setApply(RDJSONUtil.getJsonString(item, "apply"));
		questionEntity.setAdduserid(RDJSONUtil.getJsonString(item, "adduserid"));
		questionEntity.setAddtime(JsonUtil.getJsonLong(item, "addtime"));
		questionEntity.setUpdtime(JsonUtil.getJsonLong(item, "updtime"));
		questionEntity.setIsdelete(RDJSONUtil.getJsonInt(item, "isdelete"));
		questionEntity.setFlag(RDJSONUtil.getJsonString(item, "flag"));
		questionEntity.setUsername(RDJSONUtil.getJsonString(item, "username"));
		questionEntity.setPhoto(RDJSONUtil.getJsonString(item, "photo"));
		questionEntity.setAnswerscount(RDJSONUtil.getJsonInt(item, "answerscount"));
		questionEntity.setLastaddtime(RDJSONUtil.getJsonInt(item, "lastaddtime"));
		questionEntity.setMyanswer(RDJSONUtil.getJsonString(item, "myanswer"));
		questionEntity.setSameaskflag(RDJSONUtil.getJsonString(item, "sameaskflag"));
		questionEntity.setAnswerpic(RDJSONUtil.getJsonString(item, "answerpic"));
		questionEntity.setCollectionflag(RDJSONUtil.getJsonString(item, "collectionflag"));
		questionEntity.setQuestionTime(RDJSONUtil.getJsonString(item, "questionTime"));
		questionEntity.setXinflg("1");
		Intent intent = new Intent(My_collectionActivity.this, Answer_listActivity.class);
		Bundle bundle = new Bundle();
		// As with tests, the question is wrapped in a Bundle under the extra "questionEntity".
		// xinflg is set both on the entity and as its own extra.
		bundle.putSerializable("questionEntity", questionEntity);
		intent.putExtra("questionEntity", bundle);
		intent.putExtra("xinflg", "1");
		startActivity(intent);
	}

	/**
	 * 公告
	 */
	@Override
	public void noticeSuccess(List<Notice_CollectionEntity> couserList) {
		// Same flow as courseSuccess, for the notice tab.
		if (!"公告".equals(trainresourcetype)) {
			return;
		}
		if (pagenum == 0) {
			coursewareList.clear();
		}
		coursewareList.addAll(couserList);
		handler.post(() -> coursewareAdapter.notifyDataSetChanged());
	}
}
