/*
 * Shows a paged, pull-to-refresh list of course entries for one of five subject tabs and opens a
 * detail screen for a tapped entry. The list date is shared by the adapter and both network
 * callbacks. loadList resets the offset pagenum to 0 and replaces date, addDate advances pagenum
 * by 10 and appends, and each request's onFinish notifies the adapter and ends the refresh
 * indicator. Tapping a tab goes through onClick to RefreshView, which restyles the tabs, sets
 * smallsubject and reloads from the first page. initView must run after setContentView and before
 * any load, since the callbacks use starList and asAdapter.
 */
package com.brivotro.train.activity.technology_platform;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import rd.networkkit.RDHttpClient;
import com.brivotro.overall.util.base.BaseActivity;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshBase;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshListView;
import com.brivotro.train.R;
import com.brivotro.train.activity.KcSearchActivity;
import com.brivotro.train.activity.KcWebActivity;
import com.brivotro.train.adapter.KcListAdapter;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.entity.Kc;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TechnologyPlatformListActivity extends BaseActivity implements View.OnClickListener {
    
    private PullToRefreshListView starList = null;
    private KcListAdapter asAdapter = null;
    /**
     * Handed to KcListAdapter. Every clear and add on it happens inside a network callback, and
     * changes are shown after notifyDataSetChanged in onFinish.
     */
    private List<Kc> date = new ArrayList<Kc>();
    /**
     * Row offset of the last page requested, not a page index: 0 for the first page, then 10, 20
     * and so on, matching pagesize 10.
     */
    int pagenum = 0;
    /**
     * Tab filter sent as smallsubject. The initial value matches what RefreshView(0) sets, which
     * is the tab initView selects.
     */
    private String smallsubject = "e-tron";
    /**
     * These fields must already be bound when onCreate reaches the setOnClickListener calls,
     * because the buttons are used right after setContentView.
     */
    @Bind(R.id.btn_connect)RelativeLayout btn_connect;
    @Bind(R.id.view_mini)View view_mini;
    @Bind(R.id.view_connect)View view_connect;
    @Bind(R.id.tv_connect)TextView tv_connect;
    @Bind(R.id.view_e_torn)View view_e_torn;
    @Bind(R.id.tv_e_torn)TextView tv_e_torn;
    @Bind(R.id.tv_powertain)TextView tv_powertain;
    @Bind(R.id.tv_quattor)TextView tv_quattor;
    @Bind(R.id.tv_mini)TextView tv_mini;
    @Bind(R.id.view_powertain)View view_powertain;
    @Bind(R.id.btn_e_torn)RelativeLayout btn_e_torn;
    @Bind(R.id.btn_mini)RelativeLayout btn_mini;
    @Bind(R.id.btn_quattor)RelativeLayout btn_quattor;
    @Bind(R.id.view_quattor)View view_quattor;
    @Bind(R.id.btn_powertain)RelativeLayout btn_powertain;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_technology_platform);
        getIntent().getExtras();
        // Each tab button routes to onClick, which maps its id to a RefreshView type.
        btn_e_torn.setOnClickListener(this);
        btn_connect.setOnClickListener(this);
        btn_mini.setOnClickListener(this);
        btn_powertain.setOnClickListener(this);
        btn_quattor.setOnClickListener(this);
    	// initView ends with RefreshView(0), so the first request is sent from here.
    	initView();
        creatView();
    }
    
    private void initView(){
    	((TextView)findViewById(R.id.title).findViewById(R.id.name)).setText("技术平台");
    	findViewById(R.id.title).findViewById(R.id.search).setVisibility(View.VISIBLE);
    	findViewById(R.id.title).findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TechnologyPlatformListActivity.this, KcSearchActivity.class);
				intent.putExtra("bigsubject", "技术平台");
				startActivity(intent);
				
			}
		});
    	starList = (PullToRefreshListView) this.findViewById(R.id.starList);
        // BOTH enables pulling down to reload from the first page and pulling up to append the
        // next page.
        starList.setMode(PullToRefreshBase.Mode.BOTH);
        starList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if(RDHttpClient.hasInternet(TechnologyPlatformListActivity.this)){
					loadList();
				}else{
					// Without a connection no request is sent, so no onFinish will end the
					// refresh. Calling onRefreshComplete here stops the indicator.
					starList.onRefreshComplete();
				}
			}
			
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if(RDHttpClient.hasInternet(TechnologyPlatformListActivity.this)){
					addDate();
				}else{
					starList.onRefreshComplete();
				}
				
			}
		});
        asAdapter = new KcListAdapter(this, date);
        starList.setAdapter(asAdapter);
        starList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
					Intent intent = new Intent();
					intent.setClass(TechnologyPlatformListActivity.this, KcWebActivity.class);
					// The code maps list position to date index position - 1, so position 1 opens
					// date.get(0).
					intent.putExtra("id", date.get(position - 1).getId()+"");
					intent.putExtra("titleName",  "技术平台");
					intent.putExtra("lessontype", date.get(position - 1).getLessontype());
					intent.putExtra("score", date.get(position - 1).getGradescore());
					intent.putExtra("greenum", date.get(position - 1).getGreenum());
					intent.putExtra("testpaperid", date.get(position - 1).getTestpaperid());
					startActivity(intent);
				
			}
		});
        
        // Must come after starList is assigned and setAdapter is called, because the load it
        // starts ends in onFinish, which uses asAdapter and starList.
        RefreshView(0);
    
    }

	private void creatView(){

	}
	private void loadList() {
		// Resetting the offset makes the next pull-up request offset 10, continuing from this
		// fresh first page.
		pagenum = 0;
		RDRequestParams params = new RDRequestParams();
		params.put("pagenum", pagenum+"");
		params.put("pagesize", 10+"");
		params.put("smallsubject", smallsubject);
		// bigsubject is the same literal that the title and the search intent use; subclass is
		// sent empty.
		params.put("bigsubject", "技术平台");
		params.put("subclass", "");
		params.put("storedatatype", "kc");
		RDHttpClient.POST(TechnologyPlatformListActivity.this, MUrl.url("getOtherClassList.do"),
				params, new RDJsonHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						Log.e("HttpClient", "onFailure");
						// On failure the list is emptied, and onFinish then shows the empty list
						// rather than rows from the previous tab.
						date.clear();
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						Log.e("HttpClient", "onSuccess");
						try {
							// Only a response whose message equals this literal replaces date. Any
							// other message leaves the current rows in place.
							if(response.has("message") && "成功".equals(response.getString("message"))) {
							JSONArray OtherClassList = response.getJSONArray("OtherClassList");
							// Clearing comes after getJSONArray, so a missing OtherClassList key
							// throws before date is touched. A JSONException inside the loop
							// leaves date holding only the rows parsed so far.
							date.clear();
							if (OtherClassList.length() != 0) {
								for (int i = 0; i < OtherClassList.length(); i++) {
									Kc audiStar = new Kc();
									if (OtherClassList.getJSONObject(i)!= null) {
										audiStar.analyseJson(OtherClassList.getJSONObject(i));
										date.add(audiStar);
									}
								}
							}
							
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						Log.e("HttpClient", "onFinish");
						// Refreshing the adapter and ending the indicator sit here rather than in
						// onSuccess or onFailure, so neither branch repeats them.
						asAdapter.notifyDataSetChanged();
						starList.onRefreshComplete();
					}
				});
	}
	/**
	 * Appends the next page of 10 by moving the offset forward before the request. The offset is
	 * rolled back when the request fails, so a retry asks for the same page again. It is not
	 * rolled back on an empty page.
	 */
	private void addDate(){
		pagenum += 10;
		// Records the offset this call sends, for example 10 when pagenum was 0, so onFailure can
		// tell whether pagenum still belongs to this request.
		final int requested = pagenum;
		RDRequestParams params = new RDRequestParams();
		params.put("pagenum", pagenum+"");
		params.put("pagesize", 10+"");
		params.put("smallsubject", smallsubject);
		params.put("bigsubject", "技术平台");
		params.put("subclass", "");
		params.put("storedatatype", "kc");
		RDHttpClient.POST(TechnologyPlatformListActivity.this, MUrl.url("getOtherClassList.do"), params, new RDJsonHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				Log.e("HttpClient", "onSuccess");
				try {
					if(response.has("message") && "成功".equals(response.getString("message"))) {
					JSONArray OtherClassList = response.getJSONArray("OtherClassList");
					// Rows are appended without clearing, so a page the server returns again shows
					// up twice.
					if(OtherClassList.length() != 0){
						for (int i = 0; i < OtherClassList.length(); i++) {
							Kc audiStar = new Kc();
							if (OtherClassList.getJSONObject(i)!= null) {
								audiStar.analyseJson(OtherClassList.getJSONObject(i));
								date.add(audiStar);
							}
						}
					}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				Log.e("HttpClient", "onFailure");
				// Rolls back only if nothing has moved pagenum since this request. With pagenum 10
				// and requested 10 it returns to 0. If loadList has reset it to 0, or a later
				// addDate has raised it to 20, it is left as is.
				if (pagenum == requested) {
					pagenum -= 10;
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				Log.e("HttpClient", "onFinish");
				// Ends the pull-up indicator on both outcomes, just as loadList's onFinish does.
				asAdapter.notifyDataSetChanged();
				starList.onRefreshComplete();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Maps each tab button to a RefreshView type from 0 to 4; other ids are ignored.
		switch (v.getId()) {
		case R.id.btn_e_torn:
			RefreshView(0);
			break;
		case R.id.btn_connect:
			RefreshView(1);
			break;
		case R.id.btn_mini:
			RefreshView(2);
			break;
		case R.id.btn_quattor:
			RefreshView(3);
			break;
		case R.id.btn_powertain:
			RefreshView(4);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each case colours the chosen tab's text and underline dark_red and resets the other four to
	 * word_black and test_cut_line. It then stores that tab's smallsubject and reloads the list
	 * from offset 0. Any type outside 0 to 4 changes nothing and sends no request.
	 */
	@SuppressLint("ResourceAsColor")
	private void RefreshView(int type){
		switch (type) {
		case 0:
			tv_e_torn.setTextColor(getResources().getColor(R.color.dark_red));
			view_e_torn.setBackgroundColor(getResources().getColor(R.color.dark_red));
			tv_connect.setTextColor(getResources().getColor(R.color.word_black));
			view_connect.setBackgroundColor(getResources().getColor(R.color.test_cut_line));
			tv_mini.setTextColor(getResources().getColor(R.color.word_black));
			view_mini.setBackgroundColor(getResources().getColor(R.color.test_cut_line));
			tv_quattor.setTextColor(getResources().getColor(R.color.word_black));
			view_quattor.setBackgroundColor(getResources().getColor(R.color.test_cut_line));
			tv_powertain.setTextColor(getResources().getColor(R.color.word_black));
			view_powertain.setBackgroundColor(getResources().getColor(R.color.test_cut_line));
			// smallsubject must be set before loadList, because loadList reads the field when it
			// builds the request.
			smallsubject = "e-tron";
			loadList();
			break;
		case 1:
			tv_e_torn.setTextColor(getResources().getColor(R.color.word_black));
			view_e_torn.setBackgroundColor(getResources().getColor(R.color.test_cut_line));
			tv_connect.setTextColor(getResources().getColor(R.color.dark_red));
			view_connect.setBackgroundColor(getResources().getColor(R.color.dark_red));
			tv_mini.setTextColor(getResources().getColor(R.color.word_black));
			view_mini.setBackgroundColor(getResources().getColor(R.color.test_cut_line));
			tv_quattor.setTextColor(getResources().getColor(R.color.word_black));
			view_quattor.setBackgroundColor(getResources().getColor(R.color.test_cut_line));
			tv_powertain.setTextColor(getResources().getColor(R.color.word_black));
			view_powertain.setBackgroundColor(getResources().getColor(R.color.test_cut_line));
			smallsubject = "connect";
			loadList();
			break;
		case 2:
			tv_e_torn.setTextColor(getResources().getColor(R.color.word_black));
			view_e_torn.setBackgroundColor(getResources().getColor(R.color.test_cut_line));
			tv_connect.setTextColor(getResources().getColor(R.color.word_black));
			view_connect.setBackgroundColor(getResources().getColor(R.color.test_cut_line));
			tv_mini.setTextColor(getResources().getColor(R.color.dark_red));
			view_mini.setBackgroundColor(getResources().getColor(R.color.dark_red));
			tv_quattor.setTextColor(getResources().getColor(R.color.word_black));
			view_quattor.setBackgroundColor(getResources().getColor(R.color.test_cut_line));
			tv_powertain.setTextColor(getResources().getColor(R.color.word_black));
			view_powertain.setBackgroundColor(getResources().getColor(R.color.test_cut_line));
			smallsubject = "MMI";
			loadList();
			break;
		case 3:
			tv_e_torn.setTextColor(getResources().getColor(R.color.word_black));
			view_e_torn.setBackgroundColor(getResources().getColor(R.color.test_cut_line));
			tv_connect.setTextColor(getResources().getColor(R.color.word_black));
			view_connect.setBackgroundColor(getResources().getColor(R.color.test_cut_line));
			tv_mini.setTextColor(getResources().getColor(R.color.word_black));
			view_mini.setBackgroundColor(getResources().getColor(R.color.test_cut_line));
			tv_quattor.setTextColor(getResources().getColor(R.color.dark_red));
			view_quattor.setBackgroundColor(getResources().getColor(R.color.dark_red));
			tv_powertain.setTextColor(getResources().getColor(R.color.word_black));
			view_powertain.setBackgroundColor(getResources().getColor(R.color.test_cut_line));
			smallsubject = "quattro";
			loadList();
			break;
		case 4:
			tv_e_torn.setTextColor(getResources().getColor(R.color.word_black));
			view_e_torn.setBackgroundColor(getResources().getColor(R.color.test_cut_line));
			tv_connect.setTextColor(getResources().getColor(R.color.word_black));
			view_connect.setBackgroundColor(getResources().getColor(R.color.test_cut_line));
			tv_mini.setTextColor(getResources().getColor(R.color.word_black));
			view_mini.setBackgroundColor(getResources().getColor(R.color.test_cut_line));
			tv_quattor.setTextColor(getResources().getColor(R.color.word_black));
			view_quattor.setBackgroundColor(getResources().getColor(R.color.test_cut_line));
			tv_powertain.setTextColor(getResources().getColor(R.color.dark_red));
			view_powertain.setBackgroundColor(getResources().getColor(R.color.dark_red));
			// This literal is what the request sends as smallsubject for the last tab.
			smallsubject = "powertain";
			loadList();
			break;
		default:
			break;
		}
	}
}
