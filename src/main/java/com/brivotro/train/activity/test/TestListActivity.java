/*
 * Shows a paged list of test papers and opens one when a row is tapped. Each onResume posts
 * getTestPaperList.do, and a successful reply fills tlItems, which the adapter displays. Tapping a
 * row posts getTestPaperDetail.do for that paper. On success it fills the static
 * VARIABLE.TESTPAPERDETAILLIST and starts TestActivity with the item id and the returned paper id.
 * All network replies arrive later on handlers, and a failure only logs, so a failed call leaves
 * the screen unchanged.
 */
package com.brivotro.train.activity.test;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import rd.networkkit.RDHttpClient;
import com.brivotro.overall.util.base.BaseActivity;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshListView;
import com.brivotro.train.R;
import com.brivotro.train.adapter.TestListAdapter;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.util.VARIABLE;
import com.brivotro.train.vo.TestListItem;
import com.brivotro.train.entity.TestPaperDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestListActivity extends BaseActivity {
	
	@Bind(R.id.starList)
	PullToRefreshListView testList;
	
	private TestListAdapter asAdapter = null;
	
	/**
	 * The same list object is handed to the adapter and read by the click handler by index, so it
	 * must be changed in place, never replaced.
	 */
	private List<TestListItem> tlItems = new ArrayList<TestListItem>();
	
	/**
	 * pageNum stays 0 in this class, so each reload asks for the first page and replaces the list.
	 */
	private int pageNum = 0;
	private int pagesize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audi_star);
		
		((TextView)findViewById(R.id.title).findViewById(R.id.name)).setText("在线测试");
		
		// The title bar's search icon is made visible and opens TestSearchActivity.
		findViewById(R.id.title).findViewById(R.id.search).setVisibility(View.VISIBLE);
		findViewById(R.id.title).findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TestListActivity.this, TestSearchActivity.class);
				startActivity(intent);
			}
		});
		
		asAdapter = new TestListAdapter(this, tlItems);
		testList.setAdapter(asAdapter);
		testList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// position-1 is both the tlItems index and the position passed to getTest, which reads
			// tlItems again once the detail reply arrives.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the list's header view takes position 0
				getTest(tlItems.get(position-1).getId(), position-1);
			}
			
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here also refreshes the list when the user returns from TestActivity or the
		// search screen.
		geTestList();
	}
	
	private void geTestList() {
		
		RDRequestParams params = new RDRequestParams();
		
		params.put("userid", Global.USER.getUserid());
		// pagenum is sent as a row offset, not a page index: pageNum 2 with pagesize 10 sends
		// "20".
		params.put("pagenum", (pagesize*pageNum)+"");
		params.put("pagesize", pagesize+"");
		
		RDHttpClient.POST(this, MUrl.url("getTestPaperList.do"), params, new RDJsonHttpResponseHandler() {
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
					// A reply without status throws JSONException, which is only printed; a false
					// status leaves the list as it was.
					boolean status = response.getBoolean("status");
					if(status){
						
						// Only the first page clears old rows; later pages would be appended after
						// the existing items.
						if (pageNum == 0) {
							tlItems.clear();
						}
						JSONArray testPaperList = response.getJSONArray("testPaperList");
						for (int i = 0; i < testPaperList.length(); i++) {
							TestListItem tli = new TestListItem();
							tli.exJson(testPaperList.getJSONObject(i));
							tlItems.add(tli);
						}
						// The adapter only shows the new rows after this call.
						asAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void getTest(int id, final int position) {
		RDRequestParams params = new RDRequestParams();
		
		params.put("userid", Global.USER.getUserid());
		params.put("testpaperid", id+"");
		
		RDHttpClient.POST(this, MUrl.url("getTestPaperDetail.do"), params, new RDJsonHttpResponseHandler() {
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
						
						// The shared detail list is emptied first, so it holds only the tapped
						// paper's details.
						VARIABLE.TESTPAPERDETAILLIST.clear();
						
						JSONArray testPaperDetailList = response.getJSONArray("testPaperDetailList");
						for (int i = 0; i < testPaperDetailList.length(); i++) {
							TestPaperDetail tpd = new TestPaperDetail();
							tpd.exJson(testPaperDetailList.getJSONObject(i));
							
							VARIABLE.TESTPAPERDETAILLIST.add(tpd);
						}
						
						// The paper id passed on comes from the reply's testPaper object, not from
						// the tapped list item.
						String paperid = response.getJSONObject("testPaper").getString("id");
						
						Intent intent = new Intent(TestListActivity.this, TestActivity.class);
						// tlItems is indexed again here, so if a reload changed the list before
						// the reply came back, this reads whatever row now sits at that position.
						intent.putExtra("id", tlItems.get(position).getId());
						intent.putExtra("paperid", paperid);
						startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
}
