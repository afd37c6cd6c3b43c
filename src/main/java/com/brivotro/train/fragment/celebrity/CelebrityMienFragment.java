/*
 * Shows a pull-to-refresh list of items for a fixed subject from getOtherClassList.do, ten rows
 * per request. loadData asks from offset 0 and replaces the contents of audiList; addData moves
 * the offset on by ten and appends to it. Both fill the single audiList that the adapter built in
 * initData reads, then notify that adapter, and their onFinish stops the refresh indicator.
 * initData must run before any load, because the reply handlers use audiAdapter and listView.
 */
package com.brivotro.train.fragment.celebrity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivotro.overall.util.HttpClient;
import com.brivotro.overall.util.http.JsonHttpResponseHandler;
import com.brivotro.overall.util.http.RequestParams;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshBase;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshListView;
import com.brivotro.train.R;
import com.brivotro.train.activity.CommonWebActivity;
import com.brivotro.train.adapter.AudiStarAdapter;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.vo.AudiStar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CelebrityMienFragment extends Fragment {
	private PullToRefreshListView listView;
	private List<AudiStar> audiList = new ArrayList<AudiStar>();
	private AudiStarAdapter audiAdapter;
	private Context context;
	/**
	 * This is the row offset sent as pagenum, not a page index: with ten rows per page, the first
	 * pull-up sends 10 and the second sends 20.
	 */
	private int pagenum = 0;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Kept for the requests, the network check, the adapter and starting activities.
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_celebrity_mien, container, false);
		listView = ((PullToRefreshListView) view.findViewById(R.id.refresh_listview));
		initData();
		loadData();
		return view;
	}
	
	@Override
    public void onResume() {
		// This also runs after onCreateView has already loaded, so the first display sends two
		// first-page requests.
		loadData();
        super.onResume();
    }

	private void initData() {
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// With no network no request starts, so the indicator is stopped here instead of
				// in onFinish.
				if (HttpClient.hasInternet(context))
					loadData();
				else
					listView.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (HttpClient.hasInternet(context))
					addData();
				else
					listView.onRefreshComplete();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, CommonWebActivity.class);
				// List positions are one ahead of audiList indexes here, so position 1 opens entry
				// 0.
				intent.putExtra("id", (audiList.get(position - 1)).getId() + "");
				intent.putExtra("type", "zx");
				intent.putExtra("titleName", "热点资讯");
				intent.putExtra("greenum", audiList.get(position - 1).getGreenum());
				intent.putExtra("form", "mingrenfengcai");
				context.startActivity(intent);
			}
		});
		audiAdapter = new AudiStarAdapter(context, audiList);
		listView.setAdapter(audiAdapter);
	}

	private void loadData() {
		// Resetting the offset makes the next pull-up ask for rows from offset 10 again.
		pagenum = 0;
		RequestParams params = new RequestParams();
		params.put("pagenum", pagenum + "");
		params.put("pagesize", "10");
		params.put("bigsubject", "名人风采");
		params.put("subclass", "");
		params.put("storedatatype", "zx");
		HttpClient.post(context, MUrl.url("getOtherClassList.do"), params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				Log.e("Mien", "onFailure");
			}

			public void onSuccess(int statusCode, JSONObject response) {
				Log.e("HttpClient", response.toString());
				try {
					JSONArray celeArray;
					// A missing or non-array OtherClassList throws JSONException, which is caught
					// below and leaves the list as it was.
					celeArray = response.getJSONArray("OtherClassList");
					// The list is cleared before the empty check and the adapter told after it, so
					// an empty reply empties the list on screen.
					audiList.clear();
					if (celeArray.length() != 0) {
						for (int i = 0; i < celeArray.length(); i++) {
							AudiStar audiStar = new AudiStar();
							audiStar.analyseJson(celeArray.getJSONObject(i));
							audiList.add(audiStar);
						}
					}
					audiAdapter.notifyDataSetChanged();
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			@Override
			public void onFinish() {
				Log.e("Mien", "onFinish");
				listView.onRefreshComplete();
			}
		});
	}

	private void addData() {
		// Advances the offset before the request and rolls it back if the request fails or its
		// reply cannot be parsed, so a retry asks for those ten rows again.
		pagenum += 10;
		// Captures this request's offset. The rollbacks below undo it only while pagenum still
		// equals it, so a loadData reset to 0 in between is kept. For example, 10 becomes 20, the
		// request fails, and pagenum goes back to 10.
		final int requested = pagenum;
		RequestParams params = new RequestParams();
		params.put("pagenum", pagenum + "");
		params.put("pagesize", "10");
		params.put("bigsubject", "名人风采");
		params.put("subclass", "");
		params.put("storedatatype", "zx");
		HttpClient.post(context, MUrl.url("getOtherClassList.do"), params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				Log.e("Mien", "onFailure");
				if (pagenum == requested) {
					pagenum = requested - 10;
				}
			}

			public void onSuccess(int statusCode, JSONObject response) {
				Log.e("HttpClient", response.toString());
				try {
					JSONArray celeArray;
					celeArray = response.getJSONArray("OtherClassList");
					// An empty page adds nothing and keeps the advanced offset, so the next
					// pull-up asks for the ten rows after it.
					if (celeArray.length() != 0) {
						for (int i = 0; i < celeArray.length(); i++) {
							AudiStar audiStar = new AudiStar();
							audiStar.analyseJson(celeArray.getJSONObject(i));
							audiList.add(audiStar);
						}
						audiAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
					if (pagenum == requested) {
						pagenum = requested - 10;
					}
				}
			}
			@Override
			public void onFinish() {
				Log.e("Mien", "onFinish");
				listView.onRefreshComplete();
			}
		});
	}

}
