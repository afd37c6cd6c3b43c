/*
 * Search screen that keeps a local search history of up to 20 names and shows up to five hot
 * search terms fetched from the server. The stored history is kept oldest-first in
 * searchHistoryList, while searchHistory holds a newest-first copy that backs the history adapter.
 * When a stored list exists, onResume rebuilds both lists from shared preferences, then sends the
 * hot-search and history requests. Tapping a history row or a hot-search item only fills the
 * search box. The search button records the term locally, posts it to the server and opens the
 * result list with the trimmed text.
 */
package com.brivotro.train.ui.search.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.adapter.search_historyAdapter.view.Search_historyAdapter;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.entity.HotSearchEntity;
import com.brivotro.train.entity.SearchHistoryEntity;
import com.brivotro.train.requester.GetSearchHistoryListResponse;
import com.brivotro.train.requester.GetSearchHotListResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.SaveSearchHotResponse;
import com.brivotro.train.ui.search.presenter.Search_Presenter;
import com.brivotro.train.ui.search_result_list.view.Search_result_listActivity;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.foundationkit.RDSPFObjectUtil;
import rd.networkkit.RDRequestParams;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity implements Search_View, View.OnClickListener {

    /**
     * Holds the views found in the window's decor view; every listener and every text change in
     * this class goes through it.
     */
    private Search_Object         search_Object       = null;
    private Search_Presenter      search_Presenter    = null;
    /**
     * Stored history in save order, oldest first; new searches are appended here and the whole
     * list is written back to preferences.
     */
    private List<SearchHistoryEntity> searchHistoryList = null;

    private Search_historyAdapter search_historyAdapter;
    /**
     * Newest-first copy of the stored history given to the adapter, so it is always cleared and
     * refilled in place and followed by notifyDataSetChanged.
     */
    private List<SearchHistoryEntity> searchHistory = null;

    private List<String> hotSearchList = new ArrayList<>();

    private List<View> addViewList = new ArrayList<>();

    /**
     * Hot terms from the latest server reply, at most five; cleared before each request and
     * rendered in onFinish.
     */
    private List<HotSearchEntity> hotSearchEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Views are looked up from the decor view, so this must come after setContentView.
        search_Object = new Search_Object(this.getWindow().getDecorView());
        search_Presenter = new Search_Presenter(this);
        search_Object._title_close.setOnClickListener(this);
        search_Object._title_search.setOnClickListener(this);
        search_Object.cleanBtn.setOnClickListener(this);

        //去掉Scrollview的拉伸效果
        search_Object.horizontalScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        search_Object.horizontalScrollView.setHorizontalScrollBarEnabled(false);

        search_Object.add_hotNews_linearLayout.removeAllViews();
        searchHistoryList = (List<SearchHistoryEntity>) RDSPFObjectUtil.getObject(Global.spf, Global.SEARCHHISTORYLIST);
        // A missing stored value comes back as null and becomes an empty list here; the same key
        // is read again below for the adapter's list.
        if (searchHistoryList == null) {
            searchHistoryList = new ArrayList<SearchHistoryEntity>();
        }

        searchHistory = (List<SearchHistoryEntity>) RDSPFObjectUtil.getObject(Global.spf, Global.SEARCHHISTORYLIST);
        if (searchHistory == null) {
            searchHistory = new ArrayList<SearchHistoryEntity>();
        }
        // Later code clears and refills searchHistory rather than reassigning it, so the list
        // passed here stays the one being updated.
        search_historyAdapter = new Search_historyAdapter(this, searchHistory);

        search_Object.listView.setAdapter(search_historyAdapter);
        search_Object.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, final int position, long id) {
                // Selecting a row only copies its name into the search box; it does not start a
                // search.
                search_Object._title_searchText.setText(searchHistory.get(position).getSearchName().toString().trim());
            }
        });
    }

    //每次启动页面都显示历史搜索记录
    @Override
    protected void onResume() {
        super.onResume();
        List<SearchHistoryEntity> list = (List<SearchHistoryEntity>) RDSPFObjectUtil.getObject(Global.spf, Global.SEARCHHISTORYLIST);
        // When nothing is stored, both lists keep their current contents and only the refresh and
        // requests below run.
        if (list != null) {
            searchHistory.clear();
            // Walks backwards so the newest entry, appended last when saved, shows first; for
            // example, stored [a, b, c] displays as c, b, a. Only the name is copied into each new
            // entity.
            for (int i = list.size() - 1; i >= 0; i--) {
                SearchHistoryEntity sh = new SearchHistoryEntity();
                sh.setSearchName(list.get(i).getSearchName());
                searchHistory.add(sh);
            }
            searchHistoryList.clear();
            searchHistoryList.addAll(list);
        }
        search_historyAdapter.notifyDataSetChanged();
        // Both requests are sent on every resume, not only at creation.
        initHotSearch();
        initHistorySearch();
    }

    //加载热搜
    private void initHotSearch() {
        // Cleared before the request so a fresh reply replaces the previous rows instead of adding
        // to them.
        hotSearchEntities.clear();

        Map<String, Object> paramMap = new TreeMap<String, Object>();
        String sign = GetKey.getSignCheckContentV1(paramMap, "/interfaces/getSearchHotList.do", "YOUR_SIGN_KEY");
        RDRequestParams params = new RDRequestParams();
        // No request parameter other than the sign is sent for this list.
        params.put("sign", sign);
        Requester.GET(params, new GetSearchHotListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject back) {
                try {
                    JSONArray jsArray = back.getJSONArray("result");
                    // Both branches parse min(length, 5) entries: a reply of 8 items yields the
                    // first 5, and a reply of 3 yields all 3.
                    if (jsArray.length() > 5) {
                        for (int i = 0; i < 5; i++) {
                            HotSearchEntity hotSearchEntity = new HotSearchEntity();
                            hotSearchEntity.analysis(jsArray.getJSONObject(i));
                            hotSearchEntities.add(hotSearchEntity);
                        }
                    } else {
                        for (int i = 0; i < jsArray.length(); i++) {
                            HotSearchEntity hotSearchEntity = new HotSearchEntity();
                            hotSearchEntity.analysis(jsArray.getJSONObject(i));
                            hotSearchEntities.add(hotSearchEntity);
                        }
                    }
                } catch (JSONException e) {
                    // A parse error stops the loop at the failing item; entries already added stay
                    // in hotSearchEntities for onFinish.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e, String errorResponse) {
            }

            @Override
            public void onFinish() {
                // Rebuilds the row from scratch each time so repeated resumes do not stack
                // duplicate views.
                search_Object.add_hotNews_linearLayout.removeAllViews();
                for (int i = 0; i < hotSearchEntities.size(); i++) {
                    search_Object.add_hotNews_linearLayout.addView(addHotSearch(hotSearchEntities.get(i).getName()));
                }
            }
        });
    }

    //加载历史搜索
    private void initHistorySearch() {
        // Parsed into a list of its own so the reply never mixes with the hot-search rows.
        final List<HotSearchEntity> historyEntities = new ArrayList<>();

        Map<String, Object> paramMap = new TreeMap<String, Object>();
        // The user id goes into both the signed map and the request parameters.
        paramMap.put("userid", Global.getUser().getUserid());
        String sign = GetKey.getSignCheckContentV1(paramMap, "/interfaces/getSearchHistoryList.do", "YOUR_SIGN_KEY");
        RDRequestParams params = new RDRequestParams();
        params.put("sign", sign);
        params.put("userid", Global.getUser().getUserid());
        Requester.GET(params, new GetSearchHistoryListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject back) {
                try {
                    JSONArray jsArray = back.getJSONArray("result");
                    // Every returned entry is parsed with the same entity type as hot searches,
                    // but unlike hot searches no limit of five applies.
                    for (int i = 0; i < jsArray.length(); i++) {
                        HotSearchEntity hotSearchEntity = new HotSearchEntity();
                        hotSearchEntity.analysis(jsArray.getJSONObject(i));
                        historyEntities.add(hotSearchEntity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e, String errorResponse) {
            }

            @Override
            public void onFinish() {
            }
        });
    }


    //保存热搜
    private void saveHotSearch(String name) {
        Map<String, Object> paramMap = new TreeMap<String, Object>();
        // The name goes into both the signed map and the posted parameters, the same pattern as
        // the history request.
        paramMap.put("name", name);
        String sign = GetKey.getSignCheckContentV1(paramMap, "/interfaces/saveSearchHot.do", "YOUR_SIGN_KEY");
        RDRequestParams params = new RDRequestParams();
        params.put("sign", sign);
        params.put("name", name);
        Requester.POST(params, new SaveSearchHotResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject s) {
                try {
                    // Only the status field is read from the reply; if it is absent, getString
                    // throws and the catch below handles it.
                    if (!s.getString("status").equals("SUCCEED")) {
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e, String errorResponse) {
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * Inflates one hot-search item with no parent, records it in addViewList and returns it for
     * the caller to attach.
     */
    private View addHotSearch(String name) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.view_hot_search_text, null);
        addViewList.add(v);
        TextView name1 = (TextView) v.findViewById(R.id.name);
        name1.setText(name);

        final TextView finalName = name1;
        // Tapping the item fills the search box with its displayed name, trimmed, without starting
        // a search.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_Object._title_searchText.setText(finalName.getText().toString().trim());
            }
        });
        return v;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        // The close control only clears the search box.
        if (id == R.id.close) {
            search_Object._title_searchText.setText("");
        }

        if (id == R.id.search) {
            SearchHistoryEntity record = new SearchHistoryEntity();
            record.setSearchName(search_Object._title_searchText.getText().toString().trim());
            // The term is posted to the server before the blank check, so an empty name is sent as
            // well.
            saveHotSearch(record.getSearchName());
            if (!"".equals(search_Object._title_searchText.getText().toString().trim())) {
                // Removes an earlier entry with the same name so that a repeated search moves to
                // the end as the newest.
                for (int i = 0; i < searchHistoryList.size(); i++) {
                    if (record.getSearchName().equals(searchHistoryList.get(i).getSearchName())) {
                        searchHistoryList.remove(i);
                    }
                }
                searchHistoryList.add(record);
                // Caps history at 20 by dropping the oldest: with 20 stored, adding a new name
                // gives 21, then index 0 is removed, leaving 20.
                if (searchHistoryList.size() > 20) {
                    searchHistoryList.remove(0);
                }
                // Saves the list in oldest-first order, which onResume reverses for display.
                RDSPFObjectUtil.putObject(Global.editor, searchHistoryList, Global.SEARCHHISTORYLIST);
            } else {
                // Turns whitespace-only input into an empty box; the result screen still opens,
                // with empty text.
                search_Object._title_searchText.setText("");
            }
            //进入搜索列表
            Intent intent = new Intent(this, Search_result_listActivity.class);
            intent.putExtra("searchText", search_Object._title_searchText.getText().toString().trim());
            startActivity(intent);
        }

        if (id == R.id.cleanBtn) {
            //清空历史搜索
            Global.editor.remove(Global.SEARCHHISTORYLIST);
            Global.editor.commit();
            searchHistoryList.clear();
            searchHistory.clear();
            search_historyAdapter.notifyDataSetChanged();
            search_Object._title_searchText.setText("");
        }
    }
}
