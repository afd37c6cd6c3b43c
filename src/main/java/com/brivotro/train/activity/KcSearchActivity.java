/*
 * Course search screen limited to the single column named by the "bigsubject" extra. Two grids
 * backed by CommonSearchGridviewAdapter hold the choices. The first grid starts with a fixed "全部"
 * entry and then receives the column's subclass names from getSubclassList.do; the second holds
 * the two sort orders. Their click listeners record the picks in fenlei and paixun. A search,
 * started by the image button or by the keyboard's search or enter key, passes the keyword, those
 * picks and both subjects to KcSearchResultListActivity.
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

import com.brivotro.overall.util.base.BaseActivity;
import com.brivotro.train.R;
import com.brivotro.train.adapter.CommonSearchGridviewAdapter;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.vo.CommonSearch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDHttpClient;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;

/**
 * Course ("kc") search inside one column. Extras: "bigsubject" (the column), optional
 * "smallsubject". The user picks a subclass tag (getSubclassList.do) and a sort order, types a
 * keyword and searches; KcSearchResultListActivity shows the matching courses.
 */
public class KcSearchActivity extends BaseActivity {

	private GridView gridView;
	private GridView gridView2;
	private EditText search_name;
	private CommonSearchGridviewAdapter mAdapter, mAdapter2;
	/**
	 * Backs the subclass grid. Index 0 is the "全部" entry, added in initView before getData appends
	 * the server names; this list is never cleared.
	 */
	private final List<CommonSearch> date = new ArrayList<CommonSearch>();
	private final List<CommonSearch> date2 = new ArrayList<CommonSearch>();
	/**
	 * After onCreate, smallsubject is never null. bigsubject is whatever the intent holds, which
	 * is null if the extra is missing.
	 */
	private String bigsubject = "", smallsubject = "";
	/**
	 * Empty means no subclass filter; that is both the starting value and what choosing "全部" sets.
	 */
	private String fenlei = "";
	/**
	 * The default order, the same text as the first entry of the order grid; this text is sent as
	 * the "paixun" extra.
	 */
	private String paixun = "按时间";

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_common_search);
		bigsubject = getIntent().getStringExtra("bigsubject");
		smallsubject = getIntent().getStringExtra("smallsubject");
		// Normalised to "" so that the result page always receives a non-null "smallsubject".
		if (smallsubject == null) {
			smallsubject = "";
		}
		gridView = (GridView) findViewById(R.id.gridview);
		gridView2 = (GridView) findViewById(R.id.gridview2);
		search_name = (EditText) findViewById(R.id.search_name);
		initView();
	}

	private void initView() {
		CommonSearch all = new CommonSearch();
		all.setName("全部");
		date.add(all);
		mAdapter = new CommonSearchGridviewAdapter(this, date);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mAdapter.selItem(position);
				mAdapter.notifyDataSetChanged();
				// Position 0 maps to "" rather than the entry's text "全部", so choosing it sends no
				// subclass filter; any other position sends that subclass name.
				fenlei = position == 0 ? "" : date.get(position).getName();
			}
		});
		// Called after the adapter is set, so the callback's notifyDataSetChanged refreshes a grid
		// that already shows "全部".
		getData();

		// The order entries are fixed; the text of the clicked entry becomes paixun as it is.
		for (String order : new String[] { "按时间", "按热度" }) {
			CommonSearch item = new CommonSearch();
			item.setName(order);
			date2.add(item);
		}
		mAdapter2 = new CommonSearchGridviewAdapter(this, date2);
		gridView2.setAdapter(mAdapter2);
		gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mAdapter2.selItem(position);
				mAdapter2.notifyDataSetChanged();
				paixun = date2.get(position).getName();
			}
		});

		((ImageView) findViewById(R.id.search)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
		search_name.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		search_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts both the IME search action and an enter key event. Returning true
				// consumes the event; returning false leaves other editor actions to the field.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					search();
					return true;
				}
				return false;
			}
		});
	}

	/** Loads the column's subclass tags after the fixed "全部" entry. */
	private void getData() {
		RDRequestParams params = new RDRequestParams();
		params.put("storedatatype", "kc");
		params.put("bigsubject", bigsubject);
		RDHttpClient.POST(this, MUrl.url("getSubclassList.do"), params, new RDJsonHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				Log.e("HttpClient", "onFailure");
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				try {
					// Only a "message" equal to "成功" counts as success. Any other reply, a
					// JSONException or a network failure leaves the grid with just "全部", and the
					// problem is only logged or printed.
					if (response.has("message") && "成功".equals(response.getString("message"))) {
						JSONArray subclassList = response.getJSONArray("SubclassList");
						for (int i = 0; i < subclassList.length(); i++) {
							CommonSearch item = new CommonSearch();
							// Each array element is converted with toString, so a string element
							// appears as its own text.
							item.setName(subclassList.get(i).toString());
							date.add(item);
						}
						mAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** Opens the result list for the keyword and the chosen tag and order. */
	private void search() {
		String keyword = search_name.getText().toString();
		// An empty keyword stops here with a toast; text made only of spaces is not empty and is
		// searched.
		if ("".equals(keyword)) {
			toast("请输入内容");
			return;
		}
		Intent intent = new Intent(this, KcSearchResultListActivity.class);
		// The keyword is passed to the result page under the "title" extra.
		intent.putExtra("title", keyword);
		intent.putExtra("paixun", paixun);
		intent.putExtra("fenlei", fenlei);
		intent.putExtra("bigsubject", bigsubject);
		intent.putExtra("smallsubject", smallsubject);
		startActivity(intent);
	}
}
