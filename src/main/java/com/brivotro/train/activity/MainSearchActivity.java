/*
 * Search screen where the user types a term, picks one of twelve category labels from a grid, and
 * starts the search from an icon or the keyboard's search/Enter action. The grid selection is kept
 * in fenlei. subSearchDate maps that label to a result activity and the extras it expects, then
 * starts it. Both triggers reject empty input with a toast, so subSearchDate only runs with
 * non-empty text.
 */
package com.brivotro.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.brivotro.overall.util.base.BaseActivity;
import com.brivotro.train.R;
import com.brivotro.train.activity.notification.NoticeSearchResultActivity;
import com.brivotro.train.activity.qa.QaSearchResultListActivity;
import com.brivotro.train.activity.test.SearchTestResultActivity;
import com.brivotro.train.adapter.CommonSearchGridviewAdapter;
import com.brivotro.train.vo.CommonSearch;

import java.util.ArrayList;
import java.util.List;

public class MainSearchActivity extends BaseActivity {

	@Bind(R.id.search)
	ImageView search;
	@Bind(R.id.search_name)
	EditText search_name;
	@Bind(R.id.fenlei_tv)
	TextView fenlei_tv;// 筛选文本框
	@Bind(R.id.paixu_tv)
	TextView paixu_tv;// 排序文本框
	@Bind(R.id.gridview)
	GridView gridView;
	/**
	 * Grid rows are built from dateType in order, so a grid position is also an index into
	 * dateType.
	 */
	private List<CommonSearch> date = new ArrayList<CommonSearch>();
	CommonSearchGridviewAdapter mAdapter;
	private String[] dateType = { "技术平台", "管理技巧", "热点资讯", "销售流程", "销售技巧",
			"问答无忧", "车型知识", "通知公告", "奥迪之星", "投放培训", "在线测试", "案例分享" };
	/**
	 * Starts as the first label, so a search made without touching the grid goes to the first
	 * result branch.
	 */
	private String fenlei="技术平台";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_search);
		// Runs after setContentView because initView dereferences the bound view fields.
		initView();
	}

	private void initView() {

		fenlei_tv.setText("搜索栏目");
		paixu_tv.setVisibility(View.GONE);
		// GridView适配器
		for (int i = 0; i < dateType.length; i++) {
			CommonSearch commonSearch = new CommonSearch();
			commonSearch.setName(dateType[i]);
			date.add(commonSearch);
		}
		mAdapter = new CommonSearchGridviewAdapter(MainSearchActivity.this,
				date);
		gridView.setAdapter(mAdapter);
		gridView.setVerticalSpacing(30);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// selItem records the tapped position and notifyDataSetChanged redraws the grid so
				// the highlight moves; tapping position 3, for example, sets fenlei to
				// dateType[3].
				mAdapter.selItem(position);
				mAdapter.notifyDataSetChanged();
				// 设置GridView的Item里面的状态
				fenlei=dateType[position];
			}
		});
		// 点击搜索
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The check compares the raw text, so whitespace-only input still goes on to the
				// search.
				if ("".equals(search_name.getText().toString())) {
					toast("请输入内容");
				} else {
					subSearchDate();
				}

			}
		});

		// 设置输入框搜索快捷键
		search_name.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		search_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean flag;
				// Soft-keyboard search actions can arrive with a null event, so the Enter test
				// checks for null first; either path counts as a search.
				if ((actionId == EditorInfo.IME_ACTION_SEARCH)
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// 回车键pressed！
					if ("".equals(search_name.getText().toString())) {
						toast("请输入内容");
					} else {
						subSearchDate();

					}
					// Returning true reports the action as handled; any other action returns false
					// and gets the editor's default handling.
					flag = true;
				} else {
					flag = false;
				}
				return flag;
			}
		});
	}

	private void subSearchDate() {
		Intent intent = new Intent();
		
		// Each of the twelve labels in dateType matches exactly one branch here, so the intent
		// always gets a target class. These six share one result screen and send empty fenlei and
		// smallsubject with a fixed sort value.
		if ("技术平台".equals(fenlei)||"管理技巧".equals(fenlei)||"销售流程".equals(fenlei)||"销售技巧".equals(fenlei)||"车型知识".equals(fenlei)||"案例分享".equals(fenlei)) {
			intent.setClass(MainSearchActivity.this,
					KcSearchResultListActivity.class);
			intent.putExtra("title", search_name.getText().toString());
			intent.putExtra("paixun", "按时间");
			intent.putExtra("fenlei", "");
			intent.putExtra("bigsubject", fenlei);
			intent.putExtra("smallsubject", "");
			
		} else if("热点资讯".equals(fenlei)||"奥迪之星".equals(fenlei)||"投放培训".equals(fenlei)){
			intent.setClass(MainSearchActivity.this,
					CommonSearchResultListActivity.class);
			intent.putExtra("title", search_name.getText().toString());
			intent.putExtra("paixun", "按时间");
			intent.putExtra("fenlei", "");
			// Only this branch adds storedatatype; otherwise it sends the same extras as the
			// branch above to a different screen.
			intent.putExtra("storedatatype", "zx");
			intent.putExtra("bigsubject", fenlei);
			intent.putExtra("smallsubject", "");
		}else if ("问答无忧".equals(fenlei)) {
			intent.setClass(MainSearchActivity.this,
					QaSearchResultListActivity.class);
			intent.putExtra("subclass","");
			intent.putExtra("askquestion", search_name.getText().toString());
		} else if("通知公告".equals(fenlei)){
			intent.setClass(MainSearchActivity.this,
					NoticeSearchResultActivity.class);
			intent.putExtra("title", search_name.getText().toString());
			// The notice screen reads its sort under the key paixu, not paixun as the branches
			// above use.
			intent.putExtra("paixu", "按时间");
		}else if("在线测试".equals(fenlei)){
			intent.setClass(MainSearchActivity.this,
					SearchTestResultActivity.class);		
			intent.putExtra("papername", search_name.getText().toString());
		}
			
		
		startActivity(intent);
	}
}
