/*
 * Shows the user's saved course entries in a pull-to-refresh list, loaded from the
 * selectcollect.do endpoint ten at a time. onCreateView finds the list, wires the gestures and
 * adapter through initData, and then fetches the first page. onResume and a pull-down refetch that
 * first page, while a pull-up appends the next one. Both fetch paths share pagenum and fiList with
 * the adapter: getData resets pagenum to 0 and replaces the list, and loadData advances pagenum by
 * 10 and rolls it back if its request fails.
 */
package com.brivotro.train.fragment.favorite;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import rd.networkkit.RDHttpClient;
import com.brivotro.overall.util.base.BaseFragment;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshBase;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshListView;
import com.brivotro.train.R;
import com.brivotro.train.adapter.Favorite_Course_Adapter;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.vo.FavoriteItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能描述 我的课程
 */
public class CourseFragment extends BaseFragment{
	
	private View view = null;
	/**
	 * The adapter is given this list by reference in initData, so responses must change it in
	 * place with clear and add; assigning a new list would leave the adapter showing the old one.
	 */
	private List<FavoriteItem> fiList = new ArrayList<FavoriteItem>();
	private Favorite_Course_Adapter fnAdapter = null;
	
	private PullToRefreshListView courseList = null;
	
	/**
	 * Sent as the pagenum parameter and moved in steps of 10. For example, the first fetch sends
	 * 0, two pull-ups then send 10 and 20, and any getData call puts it back to 0.
	 */
	private int pagenum = 0;
	private int pagesize = 10;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.fragment_favorite_course, container, false);

		courseList = (PullToRefreshListView)view.findViewById(R.id.courseList);

		// initData must run before getData so the adapter exists by the time a response calls
		// notifyDataSetChanged; it also needs courseList from the lookup above.
		initData();
		getData();
		return view;
	}
	
	@Override
	public void onResume() {

		// Refetches the first page every time the fragment resumes, which drops any pages that
		// earlier pull-ups appended.
		getData();
		
		super.onResume();
	}

	private void initData(){
		// BOTH enables two gestures: pulling down calls getData and pulling up calls loadData.
		courseList.setMode(PullToRefreshBase.Mode.BOTH);
		courseList.setOnRefreshListener(
			new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					if (RDHttpClient.hasInternet(getActivity())) {
						getData();
					}else{
						// No request is sent on this path, so no onFinish callback will stop the
						// indicator, and it has to be stopped here.
						courseList.onRefreshComplete();
					}
				}
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					if (RDHttpClient.hasInternet(getActivity())) {
						loadData();
					}else{
						courseList.onRefreshComplete();
					}				
				}
			}
		);
		fnAdapter = new Favorite_Course_Adapter(getContext(), fiList, 1);
		courseList.setAdapter(fnAdapter);
	}
	
	/**
	 * 获取数据
	 */
	private void getData(){
		// After this reset, the next pull-up asks for 10 again instead of continuing from where
		// paging had reached.
		pagenum = 0;
		//准备上传的数据
		RDRequestParams params = new RDRequestParams();
		// Global.USER must already be set, because its user id goes with every request.
		params.put("userid", Global.USER.getUserid());
		params.put("pagenum", pagenum+"");
		params.put("pagesize", pagesize+"");
		params.put("storedatatype", "课程");
		RDHttpClient.POST(getContext(),MUrl.url("selectcollect.do"), params, new RDJsonHttpResponseHandler(){

			@Override
			public void onFailure(Throwable error, String content) {
				Log.e("HttpClient", "onFailure");
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				Log.e("courseFragment", response.toString());
				try {
					boolean status = response.getBoolean("status");
					// When status is false the list and the display stay as they were.
					if (status) {
						JSONArray store = response.getJSONArray("store");
						//清除原数据
						fiList.clear();
						for (int i = 0; i < store.length(); i++) {
							FavoriteItem fi = new FavoriteItem();
							fi.exJson(store.getJSONObject(i));
							fiList.add(fi);
						}
						fnAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				Log.e("HttpClient", "onFinish");
				// onFinish follows both success and failure, so the refresh indicator is cleared
				// either way.
				courseList.onRefreshComplete();
			}
		});
	}
	
	/**
	 * 加载更多数据
	 */
	private void loadData(){
		pagenum+=10;
		// Remembers the value this call sent, so the callbacks can tell whether getData or a later
		// pull-up has changed pagenum since.
		final int requested = pagenum;
		//准备上传的数据
		RDRequestParams params = new RDRequestParams();
		params.put("userid", Global.USER.getUserid());
		params.put("pagenum", pagenum+"");
		params.put("pagesize", pagesize+"");
		params.put("storedatatype", "课程");
		RDHttpClient.POST(getContext(),MUrl.url("selectcollect.do"), params, new RDJsonHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error, String content) {
				Log.e("HttpClient", "onFailure");
				// The advance is undone only if nothing has moved pagenum meanwhile. A failed load
				// at 10 returns it to 0, but if a pull-down already reset it to 0, the check fails
				// and pagenum is left alone.
				if (pagenum == requested) {
					pagenum = requested - 10;
				}
			}
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				try {
					boolean status = response.getBoolean("status");
					if (status) {
						JSONArray store = response.getJSONArray("store");
						// New items are appended after the existing ones, whereas getData clears
						// the list first.
						for (int i = 0; i < store.length(); i++) {
							FavoriteItem fi = new FavoriteItem();
							fi.exJson(store.getJSONObject(i));
							fiList.add(fi);
						}
						fnAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A malformed response is treated like a failure, so the same guarded rollback
					// lets the next pull-up retry the same value.
					if (pagenum == requested) {
						pagenum = requested - 10;
					}
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
				Log.e("HttpClient", "onFinish");
				courseList.onRefreshComplete();
			}
		});
	}
}
