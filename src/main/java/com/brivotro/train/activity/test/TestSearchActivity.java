/*
 * Lets the user search test papers by name, from the search icon or the keyboard's search or enter
 * key. Empty input shows a prompt. Any other text is posted to getTestPaperList.do for the first
 * 10 matches. If at least one paper matches, the screen opens SearchTestResultActivity with only
 * the typed name and closes itself. Otherwise it shows a no-results message. A false status or a
 * failed request leaves the screen as it is.
 */
package com.brivotro.train.activity.test;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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

public class TestSearchActivity extends BaseActivity{
	
	@Bind(R.id.gridview)
	GridView gridView;
	@Bind(R.id.gridview2)
	GridView gridView2;
	@Bind(R.id.search_name)
	EditText search_name;
	@Bind(R.id.search)
	ImageView search;
	@Bind(R.id.paixu_tv)
	TextView paixu_tv;
	@Bind(R.id.fenlei_tv)
	TextView fenlei_tv;
	
	CommonSearchGridviewAdapter mAdapter;
	/**
	 * Backing list for the category grid; initView adds one entry, and the adapter shares this
	 * object.
	 */
	private List<CommonSearch> date = new ArrayList<CommonSearch>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_search);
		
		initView();
		creatView();
	}
	
	private void initView(){
		fenlei_tv.setText("在线测试");
		// Only the first category grid is used here, so the sort label and second grid are hidden.
		paixu_tv.setVisibility(View.GONE);
		gridView2.setVisibility(View.GONE);
		
		CommonSearch commonSearch = new CommonSearch();
		commonSearch.setName("全部");
		date.add(commonSearch);
		
		mAdapter = new CommonSearchGridviewAdapter(this, date);
		gridView.setAdapter(mAdapter);
		// The grid's vertical spacing is given in pixels.
		gridView.setVerticalSpacing(30);
		
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the exact empty string is refused, so input of only spaces is still sent.
				if("".equals(search_name.getText().toString())){
					toast("请输入内容");
				}else{
					subSearchDate(search_name.getText().toString());
				}
				
			}
		});
		// Setting the search action makes the keyboard report IME_ACTION_SEARCH for the check
		// below.
		search_name.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		search_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				// event is null for soft-keyboard actions, hence the null check before reading the
				// hardware Enter key code.
				if (actionId == EditorInfo.IME_ACTION_SEARCH||(event != null  
						&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					if("".equals(search_name.getText().toString())){
						toast("请输入内容");
					}else{
						subSearchDate(search_name.getText().toString());
					}
					
					// Returning true consumes the key; any other action returns false and keeps
					// its default handling.
					flag = true;
				}
				return flag;
			}
		});
	}
	
	private void creatView(){
		
	}
	
	/**
	 * papername is final because the response handler passes it on to the result screen.
	 */
	private void subSearchDate(final String papername){
		
		RDRequestParams params = new RDRequestParams();
		
		params.put("userid", Global.USER.getUserid());
		params.put("papername", papername);
		// The query only tests whether any paper matches, so the first page of 10 is enough.
		params.put("pagenum", "0");
		params.put("pagesize", "10");
		
		RDHttpClient.POST(TestSearchActivity.this, MUrl.url("getTestPaperList.do"), params, new RDJsonHttpResponseHandler() {
			
			@Override
			public void onFinish() {
				super.onFinish();
				Log.e("HttpClient", "onFinish");
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				Log.e("HttpClient", "onFailure");
			}
			
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				
				try {
					boolean status = response.getBoolean("status");
					
					if(status){
						JSONArray testPaperList = response.getJSONArray("testPaperList");
						if(testPaperList.length()>0){
							Intent intent = new Intent();
							intent.setClass(TestSearchActivity.this, SearchTestResultActivity.class);
							intent.putExtra("papername", papername);
							
							 startActivity(intent);
							 // Finishing here takes the search screen off the back stack, so Back
							 // from the results skips it.
							 finish();
						}else{
							toast("暂无搜索记录");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
	}

}
