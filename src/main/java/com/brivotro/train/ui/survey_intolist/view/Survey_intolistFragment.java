/*
 * Shows a paged, filterable survey list. The presenter fetches pages of 20 and feeds them back
 * through the view callbacks, which write into surveyList, the list the adapter renders.
 * Pull-to-refresh and refreshFragment restart from the first page, load-more advances index, and a
 * failed load steps it back. Tapping a permitted row opens the question screen. The static
 * surveyposition and isfinishsurvry fields let onResume mark that row as taken when isfinishsurvry
 * has been set true.
 */
package com.brivotro.train.ui.survey_intolist.view;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.brivotro.train.APP;
import com.brivotro.train.R;
import com.brivotro.train.adapter.surveyAdapter.view.SurveyAdapter;
import com.brivotro.train.entity.SurveyEntity;
import com.brivotro.train.ui.survey_intolist.presenter.Survey_intolist_Presenter;
import com.brivotro.train.ui.testquestions.view.TestquestionsActivity;
import com.brivotro.train.util.AbsListViewUse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class Survey_intolistFragment extends Fragment implements Survey_intolist_View, View.OnClickListener {

    private Survey_intolist_Object survey_intolist_Object = null;
    private Survey_intolist_Presenter survey_intolist_Presenter = null;
    private View view = null;
    private SurveyAdapter surveyAdapter;
    /**
     * The adapter shares this list by reference, so changes show after notifyDataSetChanged. It is
     * cleared only when a result arrives while index is 0.
     */
    private List<SurveyEntity> surveyList = new ArrayList<>();
    /**
     * The row last tapped, read by onResume; -1 means none. It is static, so every instance of
     * this fragment shares it.
     */
    public static int surveyposition=-1;
    public static Boolean isfinishsurvry=false;
    /**
     * The filters sent with every request. timenow starts at "1", the same value the parent sends
     * when its time toggle returns to the "down" state.
     */
    private String timenow="1";
    private String statusnow="";
    private String isjoinnow="";
    /**
     * Counts load-more steps since the last reset. A value of 0 also tells loadDataSuccess to
     * replace the list rather than append to it.
     */
    private int index=0;
    private Handler handler = new Handler();
    protected float mCurrentY;
    protected float mFirstY;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_survey_intolist, container, false);
        survey_intolist_Object = new Survey_intolist_Object(view);
        survey_intolist_Presenter = new Survey_intolist_Presenter(this);

        surveyAdapter = new SurveyAdapter(getActivity(),surveyList);
        survey_intolist_Object.listView.setAdapter(surveyAdapter);
        survey_intolist_Object.listView.setOnScrollListener(new AbsListViewUse(getActivity()));

        survey_intolist_Object.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {

                // index is reset before the request so that the incoming result replaces the list
                // instead of being appended.
                index = 0;
                survey_intolist_Presenter.loadData(index, 20, timenow, statusnow, isjoinnow);

                // The spinner closes after a fixed 2000 ms delay, not when the data arrives.
                refreshLayout.finishRefresh(2000);

            }
        });
        //上拉刷新
        survey_intolist_Object.refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshLayout) {
                // Load-more sends index*20 as pagenum, with pagesize 20. The first load-more sends
                // 20 and the second sends 40, while the initial and refresh loads send 0.
                index = index + 1;
                survey_intolist_Presenter.loadData(index*20, 20, timenow, statusnow, isjoinnow);
                refreshLayout.finishLoadmore(2000);
            }
        });

        survey_intolist_Object.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row whose apply is "2" only shows a no-permission toast. Otherwise, ended
                // surveys and surveys already taken are refused, and only the remaining rows open
                // TestquestionsActivity with type 1 and the paper id, name and introduction.
                if(surveyList.get(position).getApply().equals("2"))
                {
                    Toast.makeText(getActivity(), "无访问权限！", Toast.LENGTH_SHORT).show();
                }
                else{
                    if("已结束".equals(surveyList.get(position).getPaperstate())){
                        Toast.makeText(getActivity(), "已结束调研，无法访问！", Toast.LENGTH_SHORT).show();
                    }else if ("已参加".equals(surveyList.get(position).getIstested())){
                        Toast.makeText(getActivity(), "已参加调研，无法访问！", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), TestquestionsActivity.class);
                        intent.putExtra("type",1);
                        intent.putExtra("paperid",surveyList.get(position).getId());
                        intent.putExtra("papername",surveyList.get(position).getName());
                        intent.putExtra("paperinfo",surveyList.get(position).getIntroduction());
                        startActivity(intent);
                    }
                }

                // The position is recorded even when the tap was refused, so onResume always
                // refers to the most recent tap.
                surveyposition = position;
            }
        });

        survey_intolist_Presenter.loadData(0,20,timenow,statusnow,isjoinnow);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When completion was reported, the tapped row is marked "已参加" locally instead of
        // reloading, so later taps on it are refused. Both statics are then reset, so the mark is
        // applied only once.
        if(isfinishsurvry==true){
            surveyList.get(surveyposition).setIstested("已参加");
        }
        isfinishsurvry=false;
        surveyposition=-1;
        surveyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }

    /**
     * The parent calls this when a filter changes. It requests the first page with the new values,
     * then stores them so later refresh and load-more calls reuse them, and resets index so paging
     * restarts from the first page.
     */
    public void refreshFragment(String time, String status, String isjoin) {
        survey_intolist_Presenter.loadData(0, 20, time, status, isjoin);
        timenow = time;
        statusnow = status;
        isjoinnow = isjoin;
        index = 0;
    }

    @Override
    public void loadDataSuccess(List<SurveyEntity> datas) {

        // index 0 means a first-page load, so the old rows are dropped. Any other value appends
        // the new page.
        if (index==0){
            surveyList.clear();
        }
        surveyList.addAll(datas);
        // handler is bound to the looper of the thread that created this fragment, so the adapter
        // update runs there whichever thread delivered the response.
        handler.post(new Runnable() {
            @Override
            public void run() {
                surveyAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void loadDataFinish() {
    }

    /**
     * A failed page is asked for again on the next load-more.
     */
    @Override
    public void loadDataFail() {
        if (index > 0) {
            index--;
        }
        Toast.makeText(APP.GCONTEXT, "失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void noData() {
        // Swaps the footer image to mark that no data came back. Nothing in this class sets it
        // back after a later successful load.
        survey_intolist_Object.foot.setImageResource(R.mipmap.foot_text);
    }
}
