/*
 * Shows a paged, pull-to-refresh list of course items from the getOtherClassList interface for the
 * user held in Global, fixed to one bigsubject value and the kc store type. loadList fetches the
 * first page of 10 and replaces the rows. addDate advances the offset by 10 and appends the next
 * page. Both fill the same date list that backs the adapter, and pagenum is the state they share.
 * Each request signs a sorted copy of its parameters with GetKey before sending them through
 * Requester. Tapping a row opens KcWebActivity with that item's fields as extras.
 */
package com.brivotro.train.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivotro.train.R;
import com.brivotro.train.activity.KcWebActivity;
import com.brivotro.train.adapter.KcListAdapter;
import com.brivotro.train.entity.Kc;
import com.brivotro.train.requester.GetOtherClassListResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.util.AbsListViewUse;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class KcListFragment extends Fragment{

    protected float mCurrentY;
    protected float mFirstY;
    public SmartRefreshLayout refreshLayout = null;
    public ListView listView = null;
    private View view;
    /**
     * Backs the adapter from onCreateView onward. The code only clears and appends to this list
     * and never reassigns it, then calls notifyDataSetChanged after each change so the rows
     * redraw.
     */
    private List<Kc> date = new ArrayList<>();
    private KcListAdapter asAdapter = null;
    private int pagenum = 0;//pagenum请求的起始位置，每页10条


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_kclist, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        listView = view.findViewById(R.id.listView);
        asAdapter = new KcListAdapter(getActivity(),date);
        listView.setAdapter(asAdapter);
        listView.setOnScrollListener(new AbsListViewUse(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadList();
                // finishRefresh(2000) ends the pull header after two seconds even if no reply has
                // come. The request's onFinish also calls finishRefresh, so whichever runs first
                // closes it.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                addDate();
                // The footer is closed after two seconds whether or not the next page has been
                // appended by then.
                refreshLayout.finishLoadmore(2000);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                Intent intent = new Intent();
                intent.setClass(getActivity(),KcWebActivity.class);
                // position indexes date directly, since the adapter shows the same list: for
                // position 3 the extras come from date.get(3). The id is turned into a String by
                // appending it to an empty string.
                intent.putExtra("id",date.get(position).getId()+"");//传递数据过去
                intent.putExtra("titleName","品牌知识");
                intent.putExtra("lessontype",date.get(position).getLessontype());
                intent.putExtra("score",date.get(position).getGradescore());
                intent.putExtra("greenum",date.get(position).getGreenum());
                intent.putExtra("note",date.get(position).getTitle());
                intent.putExtra("photo",date.get(position).getPic());
                intent.putExtra("xinflg",date.get(position).getXinflg());
                intent.putExtra("thumbFlag",date.get(position).getThumbFlag());
                intent.putExtra("testpaperid",date.get(position).getTestpaperid());
                startActivity(intent);
            }
        });
        // onResume follows onCreateView in the fragment lifecycle, so the first display starts
        // loadList twice. Each ok reply clears date before filling it, so the rows end up as one
        // copy of the first page.
        loadList();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground resets to the first page, dropping any pages added by
        // load-more.
        loadList();
    }

    //刷新的时候调用,获取第一页的数据
    private void loadList(){
        // Restarts paging, so the next addDate asks for offset 10.
        pagenum = 0;

        // TreeMap keeps the keys sorted for GetKey. The sign is computed only from this map, so
        // its five entries must stay equal to the five values put into rdRequestParams below.
        Map<String,Object> map = new TreeMap<>();
        map.put("userid", Global.getUser().getUserid());
        map.put("pagenum",""+pagenum);
        map.put("pagesize","10");
        map.put("bigsubject","品牌知识");
        map.put("storedatatype","kc");
        String sign = GetKey.getSignCheckContentV1(map,"/interfaces/getOtherClassList.do","YOUR_SIGN_KEY");
        RDRequestParams rdRequestParams = new RDRequestParams();
        rdRequestParams.put("sign",sign);
        rdRequestParams.put("userid",Global.getUser().getUserid());
        rdRequestParams.put("pagenum",""+pagenum);
        rdRequestParams.put("pagesize","10");
        rdRequestParams.put("bigsubject","品牌知识");
        rdRequestParams.put("storedatatype","kc");

        Requester.GET(rdRequestParams,new GetOtherClassListResponse(){
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("HttpClient","onSuccess");
                try {
                    if(response.has("message")){
                        // Only an ok message replaces the rows; a missing or different message
                        // leaves the current rows on screen.
                        if("ok".equals(response.getString("message"))){
                            JSONArray jsonArray = response.getJSONArray("OtherClassList");
                            // The clear sits inside the ok branch, so an ok reply with an empty
                            // OtherClassList empties the list. notifyDataSetChanged below still
                            // runs to show that.
                            date.clear();
                            if(jsonArray.length()!=0){
                                for (int i=0;i<jsonArray.length();i++){
                                    if(jsonArray.getJSONObject(i)!=null){
                                        Kc kc = new Kc();
                                        kc.analyseJson(jsonArray.getJSONObject(i));
                                        date.add(kc);
                                    }
                                }
                            }
                            asAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A failed request leaves date and pagenum as they were.
            @Override
            public void onFailure(Throwable throwable, String errorResponse) {
            }


            @Override
            public void onFinish() {
                refreshLayout.finishRefresh();
            }
        });

    }
    private void addDate(){
        // This moves the offset forward one page before the request, so the first load-more after
        // a refresh asks for pagenum 10. The offset goes back when the request fails, and stays
        // advanced when the page comes back empty.
        pagenum = pagenum+10;
        // requested pins the offset this call asked for. The rollbacks below apply only while
        // pagenum still equals it, so a loadList reset to 0, or a later addDate that moved it to
        // 20, is not overwritten. With pagenum at 10 and no other call, a failure sets it back to
        // 0.
        final int requested = pagenum;

        Map<String,Object> map = new TreeMap<>();
        map.put("userid", Global.getUser().getUserid());
        map.put("pagenum",""+pagenum);
        map.put("pagesize","10");
        map.put("bigsubject","品牌知识");
        map.put("storedatatype","kc");

        String sign = GetKey.getSignCheckContentV1(map,"/interfaces/getOtherClassList.do","YOUR_SIGN_KEY");
        RDRequestParams rdRequestParams = new RDRequestParams();
        rdRequestParams.put("sign",sign);
        rdRequestParams.put("userid",Global.getUser().getUserid());
        rdRequestParams.put("pagenum",""+pagenum);
        rdRequestParams.put("pagesize","10");
        rdRequestParams.put("bigsubject","品牌知识");
        rdRequestParams.put("storedatatype","kc");

        Requester.GET(rdRequestParams,new GetOtherClassListResponse(){
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("HttpClient","onSuccess");
                try {
                    if(response.has("message")){
                        if("ok".equals(response.getString("message"))){
                            JSONArray jsonArray = response.getJSONArray("OtherClassList");
                            // Appends without clearing; an empty page adds nothing and skips the
                            // redraw.
                            if(jsonArray.length()!=0){
                                for (int i=0;i<jsonArray.length();i++){
                                    if(jsonArray.getJSONObject(i)!=null){
                                        Kc kc = new Kc();
                                        kc.analyseJson(jsonArray.getJSONObject(i));
                                        date.add(kc);
                                    }
                                }
                                asAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply rolls the offset back the same way a failed request does,
                    // so the next load-more asks for the same page again.
                    if (pagenum == requested) {
                        pagenum = requested - 10;
                    }
                }
            }
            @Override
            public void onFailure(Throwable throwable, String errorResponse) {
                if (pagenum == requested) {
                    pagenum = requested - 10;
                }
            }

            @Override
            public void onFinish() {
                refreshLayout.finishRefresh();
            }
        });
    }
}
