/*
 * Runs a search screen for one category: the extras give storedatatype, bigsubject and
 * smallsubject. The first grid lists "全部" followed by subclass names fetched from
 * getSubclassList.do, and the second offers two sort orders; taps store the choice in fenlei and
 * paixun. A search, started from the icon or the keyboard with non-empty text, posts the criteria
 * to getOtherClassList.do. If results come back, CommonSearchResultListActivity opens with the
 * same criteria rather than the fetched list.
 */
package com.brivotro.train.activity;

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

public class CommonSearchActivity extends BaseActivity {
	@Bind(R.id.gridview)
	GridView gridView;
	@Bind(R.id.gridview2)
	GridView gridView2;
	CommonSearchGridviewAdapter mAdapter, mAdapter2;
	@Bind(R.id.search)
	ImageView search;
	@Bind(R.id.search_name)
	EditText search_name;
	/**
	 * Read from the intent extras and sent with both requests.
	 */
	String storedatatype = "", bigsubject = "", smallsubject = "";

	/**
	 * date starts with the fixed "全部" entry at index 0 and then gets the server's subclass names;
	 * date2 holds the two sort options.
	 */
	private List<CommonSearch> date = new ArrayList<CommonSearch>();
	private List<CommonSearch> date2 = new ArrayList<CommonSearch>();
	/**
	 * An empty fenlei means no subclass filter; paixun starts as the first sort option's name.
	 */
	private String fenlei = "";
	private String paixun = "按时间";

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_common_search);
		Bundle b = getIntent().getExtras();
		storedatatype = b.getString("storedatatype");
		bigsubject = b.getString("bigsubject");
		smallsubject = b.getString("smallsubject");
		// The extras must be read first, because initView calls getData, which sends storedatatype
		// and bigsubject.
		initView();
		creatView();

	}

	private void initView() {
		CommonSearch commonSearch_1 = new CommonSearch();
		commonSearch_1.setName("全部");
		date.add(commonSearch_1);

		mAdapter = new CommonSearchGridviewAdapter(this, date);
		// The request is asynchronous: the adapter already holds date, and the reply appends to
		// that list and calls notifyDataSetChanged.
		getData();
		gridView.setAdapter(mAdapter);
		gridView.setVerticalSpacing(30);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mAdapter.selItem(position);
				mAdapter.notifyDataSetChanged();
				// Position 0 is the "全部" entry and clears the filter; for example position 2 picks
				// the second fetched name.
				if (position == 0) {
					fenlei = "";
				} else
					fenlei = date.get(position).getName();
			}

		});

		CommonSearch commonSearch = new CommonSearch();
		commonSearch.setName("按时间");
		date2.add(commonSearch);
		CommonSearch commonSearch_2 = new CommonSearch();
		commonSearch_2.setName("按热度");
		date2.add(commonSearch_2);

		mAdapter2 = new CommonSearchGridviewAdapter(this, date2);
		gridView2.setAdapter(mAdapter2);
		gridView2.setVerticalSpacing(30);
		gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mAdapter2.selItem(position);
				mAdapter2.notifyDataSetChanged();
				// Stores the chosen name; subSearchDate compares it against the two option names
				// to choose the sort parameter.
				paixun = date2.get(position).getName();
			}

		});

		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a completely empty box is rejected; text made only of spaces is still
				// searched.
				if ("".equals(search_name.getText().toString()))
					toast("请输入内容");
				else
					subSearchDate();
			}
		});

		search_name.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		search_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts the keyboard's search action or an Enter key event; returning true
				// consumes the event.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					if ("".equals(search_name.getText().toString()))
						toast("请输入内容");
					else
						subSearchDate();
					return true;
				}

				return false;
			}
		});
	}

	private void creatView() {

	}

	/**
	 * Accepts the reply only when message equals "成功" and adds each SubclassList element as a
	 * name, using its string form.
	 */
	public void getData() {

		RDRequestParams params = new RDRequestParams();
		params.put("storedatatype", storedatatype);
		params.put("bigsubject", bigsubject);

		RDHttpClient.POST(this, MUrl.url("getSubclassList.do"), params, new RDJsonHttpResponseHandler() {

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
						// An empty list leaves only the "全部" entry in the grid.
						if (SubclassList.length() != 0) {
							for (int i = 0; i < SubclassList.length(); i++) {
								CommonSearch commonSearch = new CommonSearch();
								commonSearch.setName(SubclassList.get(i).toString());
								date.add(commonSearch);
								fenlei = "";
							}
							mAdapter.notifyDataSetChanged();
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
			}
		});

	}

	/**
	 * Asks for page 0 with 10 items. The sort choice becomes releasetime for the time option or
	 * clicknum for the heat option, with the option's name as the value, so at most one of the two
	 * is sent.
	 */
	public void subSearchDate() {
		RDRequestParams params = new RDRequestParams();
		params.put("pagenum", "0");
		params.put("pagesize", "10");

		params.put("userid", Global.USER.getUserid());
		params.put("title", search_name.getText().toString());

		if (paixun.equals("按时间")) {
			params.put("releasetime", "按时间");
		}
		if (paixun.equals("按热度")) {
			params.put("clicknum", "按热度");
		}
		// Sent even when empty, which is the "全部" case.
		params.put("subclass", fenlei);
		params.put("storedatatype", storedatatype);
		params.put("bigsubject", bigsubject);
		params.put("smallsubject", smallsubject);

		RDHttpClient.POST(this, MUrl.url("getOtherClassList.do"), params, new RDJsonHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {

				Log.e("HttpClient", "onFailure");
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				Log.e("HttpClient", "onSuccess");
				try {
					// Goes on only when a message is present and status reads as the string
					// "true".
					if (response.has("message") && "true".equals(response.getString("status"))) {
						JSONArray OtherClassList = response.getJSONArray("OtherClassList");
						// The request only tests for results: an empty list shows a toast, and
						// otherwise the result screen gets the criteria and must fetch the list
						// again.
						if (OtherClassList.length() == 0)
							toast("暂无搜索内容");
						else {
							Intent intent = new Intent();
							intent.setClass(CommonSearchActivity.this, CommonSearchResultListActivity.class);
							intent.putExtra("title", search_name.getText().toString());
							intent.putExtra("paixun", paixun);
							intent.putExtra("fenlei", fenlei);
							intent.putExtra("storedatatype", storedatatype);
							intent.putExtra("bigsubject", bigsubject);
							intent.putExtra("smallsubject", smallsubject);
							startActivity(intent);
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
			}
		});

	}

}
