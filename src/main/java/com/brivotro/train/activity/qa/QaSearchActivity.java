/*
 * Lets the user pick a question subclass and enter text, checks on the server that the search has
 * any matches, and then opens QaSearchResultListActivity with the subclass and text. The grid
 * shows a fixed first entry followed by subclasses fetched once at creation. Selecting a grid
 * entry sets subclass; the first entry maps to an empty subclass. The search icon and the keyboard
 * search action both run the same empty-text check before QuestionAskfind.
 */
package com.brivotro.train.activity.qa;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import rd.networkkit.RDHttpClient;
import com.brivotro.overall.util.base.BaseActivity;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import com.brivotro.train.R;
import com.brivotro.train.adapter.CommonSearchGridviewAdapter;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.vo.CommonSearch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QaSearchActivity extends BaseActivity {
	
	@Bind(R.id.paixu_tv)
	TextView paixu_tv;
	@Bind(R.id.gridview2)
	GridView gridView2;
	@Bind(R.id.search)
	ImageView search;
	@Bind(R.id.gridview)
	GridView gridView;
	@Bind(R.id.search_name)
	EditText search_name;
	@Bind(R.id.fenlei_tv)
	TextView fenlei_tv;
	CommonSearchGridviewAdapter mAdapter;
	/**
	 * Grid data shared with mAdapter; entries are only appended, so index 0 is always the fixed
	 * entry added in initView.
	 */
	private List<CommonSearch> date = new ArrayList<CommonSearch>();
	/**
	 * Sent as the subclass filter; it is empty while the first grid entry is selected and right
	 * after the subclass list loads.
	 */
	private String subclass = "";
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_common_search);
		initView();
		creatView();
	}

	private void initView(){
		// These two views are hidden on this screen, which uses only gridView and the search
		// field.
		paixu_tv.setVisibility(View.GONE);
		gridView2.setVisibility(View.GONE);
		CommonSearch all = new CommonSearch();
		all.setName("全部");
		date.add(all);
		mAdapter = new CommonSearchGridviewAdapter(this,date);
		gridView.setAdapter(mAdapter);
		gridView.setVerticalSpacing(30);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mAdapter.selItem(position);
				mAdapter.notifyDataSetChanged();
				// Position 0 maps to an empty subclass rather than its displayed name; any other
				// position sends that entry's name.
				if (position == 0) {
					subclass = "";
				}else{
					subclass = date.get(position).getName();
				}
			}
		});
	
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("".equals(search_name.getText().toString())){
					toast("请输入内容");
				}else{
					QuestionAskfind();
				}
				
			}
		});
		
		search_name.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		search_name.setOnEditorActionListener(new  TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Covers both the IME search action and a hardware Enter key; event can be null
				// when the action comes from the IME, hence the null check. Returning true
				// consumes the action.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (event!=null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER)) {//按下回车搜索
					if("".equals(search_name.getText().toString())){
						toast("请输入内容");
					}else{
						QuestionAskfind();
					}
					return true;
				}
				return false;
			}
		});

	}
	
	private void creatView(){
		getSubclassList();
	}
	
	
	/**
	 * Fetches subclass names using fixed storedatatype and bigsubject values and appends each one
	 * after the first grid entry. A response is used only when its message equals the expected
	 * success string. date is never cleared here, so each successful response adds entries.
	 */
	public void getSubclassList() {
		RDRequestParams params = new RDRequestParams();
		params.put("storedatatype", "wd");
		params.put("bigsubject", "问答无忧");
		
		RDHttpClient.POST( this,MUrl.url("getSubclassList.do"), params, new RDJsonHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						Log.e("HttpClient", "onFailure");
					}
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						Log.e("HttpClient", "onSuccess");
						try {
							if (response.has("message") && "成功".equals(response.getString("message"))) {
								JSONArray SubclassList = response.getJSONArray("SubclassList");
								if (SubclassList.length()!=0) {
									for(int i = 0;i<SubclassList.length();i++) {
										CommonSearch ss = new CommonSearch();
										ss.setName(SubclassList.get(i).toString());
										date.add(ss);
									}
									// Resets the chosen subclass to empty once the list arrives.
									subclass = "";
									mAdapter.notifyDataSetChanged();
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
	 * Requests the first page of ten matches only to learn whether any exist; the matches
	 * themselves are not passed on. The result screen gets just the subclass and query text, and
	 * this screen finishes, so Back does not return here.
	 */
	private void QuestionAskfind() {
		RDRequestParams params = new RDRequestParams();
		params.put("userid", Global.USER.getUserid());
		params.put("pagenum", "0");
		params.put("pagesize","10");
		params.put("subclass", subclass);
		params.put("askquestion", search_name.getText().toString());
		
		RDHttpClient.POST( this,MUrl.url("QuestionAskfind.do"), params, new RDJsonHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						Log.e("HttpClient", "onFailure");
					}
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						try {
							boolean status = response.getBoolean("status");
							if (!status) {
								toast("搜索失败");
								return;
							}else{
								JSONArray amtpQaAsklist = response.getJSONArray("amtpQaAsklist");
								if (amtpQaAsklist.length()>0) {
									Intent intent = new Intent();
									intent.setClass(QaSearchActivity.this, QaSearchResultListActivity.class);
									intent.putExtra("subclass", subclass);
									intent.putExtra("askquestion", search_name.getText().toString());
									startActivity(intent);
									finish();
								}else{
									toast("暂无搜索记录");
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
}
