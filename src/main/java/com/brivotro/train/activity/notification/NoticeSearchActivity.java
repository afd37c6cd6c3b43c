/*
 * Collects a keyword and a sort order for notices and forwards both to NoticeSearchResultActivity.
 * The shared search layout has its tag label and grid hidden, so only gridview2 is filled, with
 * the two entries 按时间 and 按热度. Tapping an entry tells the adapter the position and stores its name
 * in paixu. The search button, or the keyboard's search or Enter key, then opens the result
 * screen.
 */
package com.brivotro.train.activity.notification;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.brivotro.overall.util.base.BaseActivity;
import com.brivotro.train.R;
import com.brivotro.train.adapter.CommonSearchGridviewAdapter;
import com.brivotro.train.vo.CommonSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Notice search (no extras): the user types a keyword and picks the order (按时间 / 按热度);
 * NoticeSearchResultActivity shows the matching notices ("title", "paixu").
 */
public class NoticeSearchActivity extends BaseActivity {

	private EditText search_name;
	private CommonSearchGridviewAdapter orderAdapter;
	private final List<CommonSearch> orders = new ArrayList<CommonSearch>();
	/**
	 * Starts as the first order's name, so a search made without tapping the grid still sends 按时间.
	 */
	private String paixu = "按时间";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_search);
		// Notices have no subclass tags, so only the order grid is shown.
		findViewById(R.id.fenlei_tv).setVisibility(View.GONE);
		findViewById(R.id.gridview).setVisibility(View.GONE);
		search_name = (EditText) findViewById(R.id.search_name);

		for (String order : new String[] { "按时间", "按热度" }) {
			CommonSearch item = new CommonSearch();
			item.setName(order);
			orders.add(item);
		}
		GridView orderGrid = (GridView) findViewById(R.id.gridview2);
		orderAdapter = new CommonSearchGridviewAdapter(this, orders);
		orderGrid.setAdapter(orderAdapter);
		orderGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter is given the tapped position and redrawn. paixu takes the entry's
				// name text itself, and that text is what the result screen receives.
				orderAdapter.selItem(position);
				orderAdapter.notifyDataSetChanged();
				paixu = orders.get(position).getName();
			}
		});

		findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
		search_name.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		search_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					search();
					return true;
				}
				return false;
			}
		});
	}

	private void search() {
		String keyword = search_name.getText().toString();
		// Only an empty field is rejected. The keyword is passed on unchanged and nothing is
		// fetched on this screen.
		if ("".equals(keyword)) {
			toast("请输入内容");
			return;
		}
		Intent intent = new Intent(this, NoticeSearchResultActivity.class);
		intent.putExtra("title", keyword);
		intent.putExtra("paixu", paixu);
		startActivity(intent);
	}
}
