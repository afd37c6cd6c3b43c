/*
 * Shows the paged question list with three filter tabs and two modes: all questions, and questions
 * related to the user. initData reads the filter fields (interfaceType, issolved, sameask,
 * myanswer, pagenum, pagesize). It first sets the mode's title and interfaceType through
 * questionState, then asks the presenter for a page, and the presenter calls back loadDataSuccess
 * or noData. Tab clicks, mode switches, pull-to-refresh and onResume reset pagenum to 1 and
 * refetch, while load-more advances pagenum. questionList is the list given to the adapter, so
 * each change to it is followed by notifyDataSetChanged.
 */
package com.brivotro.train.ui.interaction.view;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brivotro.train.R;
import com.brivotro.train.adapter.questionAdapter.view.QuestionAdapter;
import com.brivotro.train.entity.QuestionEntity;
import com.brivotro.train.ui.answer_list.view.Answer_listActivity;
import com.brivotro.train.ui.ask_question.view.Ask_questionActivity;
import com.brivotro.train.ui.interaction.presenter.Interaction_Presenter;
import com.brivotro.train.ui.search.view.SearchWebActivity;
import com.brivotro.train.util.AbsListViewUse;
import com.brivotro.train.util.Global;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InteractionFragment extends Fragment implements Interaction_View, View.OnClickListener {

    protected float mCurrentY;
    protected float mFirstY;

    public Interaction_Object interaction_Object = null;
    private Interaction_Presenter interaction_Presenter = null;
    private View view = null;

    private QuestionAdapter questionAdapter = null;
    /**
     * Handed to QuestionAdapter when it is created and read by position on item click; each change
     * here is followed by notifyDataSetChanged.
     */
    public List<QuestionEntity> questionList = new ArrayList<>();
    /**
     * true selects RELATED_TO_ME in questionState; the related_me click sets it, back clears it,
     * and setAboutMe can also change it.
     */
    private boolean isAboutMe = false;

    /**
     * Created without a Looper argument, so posted adapter refreshes run on the looper of the
     * thread that builds the fragment.
     */
    Handler handler = new Handler();

    private String interfaceType = null;    //接口类型：问题列表:"LIST_OF_QUESTIONS"    与我相关:"RELATED_TO_ME"
    private String issolved = "";   //问题是否已解决：已解决:"1"    未解决:"0"    热点提问:""
    private boolean myanswer = false;   //是否回答过：回答过:"true"   未回答:"false"
    private String sameask = "";    //是否为相似问题：热点提问:"5"   其他:""
    private int pagenum = 1;    //页码
    private int pagesize = 10;  //每页显示数

    public boolean isAboutMe() {
        return isAboutMe;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_interaction, container, false);

        // Must be built before initData, because questionState writes to its views.
        interaction_Object = new Interaction_Object(view);
        interaction_Presenter = new Interaction_Presenter(this);

        interaction_Object._title_back.setVisibility(View.GONE);
        interaction_Object._title_titlename.setText("精彩互动");

        interaction_Object.unsolved.setOnClickListener(this);
        interaction_Object.solve.setOnClickListener(this);
        interaction_Object.hotIssues.setOnClickListener(this);
        interaction_Object.unsolvedLine.setVisibility(View.VISIBLE);
        interaction_Object.solveLine.setVisibility(View.GONE);
        interaction_Object.hotIssuesLine.setVisibility(View.GONE);

        interaction_Object.myQuestions.setOnClickListener(this);
        interaction_Object.related_me.setOnClickListener(this);
        interaction_Object._title_back.setOnClickListener(this);

        //问题列表
        questionAdapter = new QuestionAdapter(getActivity(),questionList, this);
        interaction_Object.listView.setAdapter(questionAdapter);

        //搜索
        interaction_Object._title_right_btn.setImageResource(R.mipmap.search);
        interaction_Object._title_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchWebActivity.class));
            }
        });

        // With isAboutMe false, the first request is LIST_OF_QUESTIONS with issolved "0", sameask
        // "", myanswer false, page 1 and 10 rows per page.
        issolved = "0";

        //问题列表跳转解答列表
        interaction_Object.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), Answer_listActivity.class);
                Bundle bundle = new Bundle();
                // The row's entity is passed as a Serializable inside a bundle, and its position
                // as a separate extra.
                bundle.putSerializable("questionEntity",questionList.get(position));
                intent.putExtra("questionEntity",bundle);

                intent.putExtra("position", position);

                startActivity(intent);
            }
        });

        interaction_Object.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Pull-to-refresh restarts at page 1 with the current filters and mode; the list
                // is emptied first so that page 1 replaces it.
                interaction_Object.foot.setImageResource(R.mipmap.loading);
                questionList.clear();
                questionAdapter.notifyDataSetChanged();
                pagenum = 1;
                initData(isAboutMe);

                // The spinner closes after a fixed 2000 ms delay, independent of when the response
                // arrives.
                refreshLayout.finishRefresh(2000);
            }
        });

        interaction_Object.refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {

                // pagenum advances before the request, e.g. from 1 to 2, so page 2 is requested
                // and loadDataSuccess appends it instead of clearing the list.
                pagenum = pagenum+1;
                initData(isAboutMe);
                refreshLayout.finishLoadmore(2000);
            }
        });

        //隐藏底部bar
        interaction_Object.listView.setOnScrollListener(new AbsListViewUse(getActivity()));

        initData(isAboutMe);

        return view;
    }

    /**
     * questionState runs first because it sets interfaceType, which is null until then and goes
     * into the request; the user id comes from Global's current user.
     */
    public void initData(boolean isAboutMe){

        questionState(isAboutMe);

        interaction_Presenter.initData(interfaceType, Global.getUser().getUserid(),issolved,""+pagenum,""+pagesize,sameask,myanswer);
    }

    /**
     * Only stores the flag; nothing is fetched until the next initData.
     */
    public void setAboutMe(boolean aboutMe) {
        isAboutMe = aboutMe;
    }

    public void setIssolved(String issolved) {
        this.issolved = issolved;
    }

    /**
     * Each id is tested in turn. The unsolved, solved and hot tabs follow one pattern: show one
     * underline, empty the list, set the filters, return to page 1, refetch in the current mode
     * and show the loading footer.
     */
    @Override
    public void onClick(View v) {

        //未解决点击状态
        if(v.getId() == R.id.unsolved){
            interaction_Object.unsolvedLine.setVisibility(View.VISIBLE);
            interaction_Object.solveLine.setVisibility(View.GONE);
            interaction_Object.hotIssuesLine.setVisibility(View.GONE);

            questionList.clear();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    questionAdapter.notifyDataSetChanged();
                }
            });
            issolved = "0";
            sameask = "";
            myanswer = false;
            pagenum = 1;
            initData(isAboutMe);
            interaction_Object.foot.setImageResource(R.mipmap.loading);
        }

        //已解决点击状态
        if(v.getId() == R.id.solve){
            interaction_Object.unsolvedLine.setVisibility(View.GONE);
            interaction_Object.solveLine.setVisibility(View.VISIBLE);
            interaction_Object.hotIssuesLine.setVisibility(View.GONE);

            questionList.clear();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    questionAdapter.notifyDataSetChanged();
                }
            });
            issolved = "1";
            sameask = "";
            myanswer = false;
            pagenum = 1;
            initData(isAboutMe);
            interaction_Object.foot.setImageResource(R.mipmap.loading);
        }

        //热点提问/我的回答点击状态
        if(v.getId() == R.id.hotIssues){
            interaction_Object.unsolvedLine.setVisibility(View.GONE);
            interaction_Object.solveLine.setVisibility(View.GONE);
            interaction_Object.hotIssuesLine.setVisibility(View.VISIBLE);

            questionList.clear();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    questionAdapter.notifyDataSetChanged();
                }
            });
            pagenum = 1;
            myanswer = false;
            issolved = "";
            // interfaceType holds the mode of the last initData. In LIST_OF_QUESTIONS this tab
            // means hot questions (sameask "5"); otherwise it means the user's own answers
            // (myanswer true), matching the label questionState gives the tab.
            if("LIST_OF_QUESTIONS".equals(interfaceType)){
                sameask = "5";
                myanswer = false;
            }else{
                myanswer = true;
                sameask = "";
            }
            initData(isAboutMe);
            interaction_Object.foot.setImageResource(R.mipmap.loading);
        }

        if(v.getId() == R.id.myQuestions){  //提问
            startActivity(new Intent(getActivity(), Ask_questionActivity.class));
        }

        // Enters the related-to-me mode on the unsolved tab at page 1; questionState then hides
        // this entry and the ask button and shows the back arrow.
        if(v.getId() == R.id.related_me){   //与我相关
            isAboutMe = true;
            issolved = "0";
            sameask = "";
            myanswer = false;
            pagenum = 1;

            interaction_Object.unsolvedLine.setVisibility(View.VISIBLE);
            interaction_Object.solveLine.setVisibility(View.GONE);
            interaction_Object.hotIssuesLine.setVisibility(View.GONE);

            questionList.clear();
            questionAdapter.notifyDataSetChanged();
            initData(isAboutMe);
        }

        // In the related-to-me mode, back returns to the all-questions mode on the unsolved tab;
        // otherwise it closes the host activity.
        if(v.getId() == R.id.back){ //返回
            if(isAboutMe){

                isAboutMe = false;
                issolved = "0";
                sameask = "";
                myanswer = false;
                pagenum = 1;

                interaction_Object.unsolvedLine.setVisibility(View.VISIBLE);
                interaction_Object.solveLine.setVisibility(View.GONE);
                interaction_Object.hotIssuesLine.setVisibility(View.GONE);

                questionList.clear();
                questionAdapter.notifyDataSetChanged();
                initData(isAboutMe);

            }else {
                getActivity().finish();
            }

        }


    }

    /**
     * Uses the parameter rather than the field, so the caller picks the mode. It swaps the title,
     * the hot tab's label, the visibility of back, related_me and myQuestions, and interfaceType.
     */
    private void questionState(boolean isAboutMe){
        if(isAboutMe){  //与我相关
            interaction_Object._title_titlename.setText("与我相关");
            interaction_Object.hotIssuesText.setText("我的回答");
            interaction_Object._title_back.setVisibility(View.VISIBLE);
            interaction_Object.related_me.setVisibility(View.GONE);
            interaction_Object.myQuestions.setVisibility(View.GONE);
            interfaceType = "RELATED_TO_ME";
        }else { //非与我相关
            interaction_Object._title_titlename.setText("精彩互动");
            interaction_Object.hotIssuesText.setText("hot提问");
            interaction_Object._title_back.setVisibility(View.GONE);
            interaction_Object.related_me.setVisibility(View.VISIBLE);
            interaction_Object.myQuestions.setVisibility(View.VISIBLE);
            interfaceType = "LIST_OF_QUESTIONS";
        }

    }

    /**
     * Page 1 replaces the list; later pages are appended and pagenum is taken from the reply's
     * page.pageon. For example, a request for page 3 answered with pageon "3" leaves pagenum at 3,
     * and a missing pageon is printed while pagenum is kept.
     */
    @Override
    public void loadDataSuccess(List<QuestionEntity> questionEntities,JSONObject jsonObject) {
        interaction_Object.foot.setImageResource(R.mipmap.loading);
        if(pagenum == 1){
            questionList.clear();
        }else {
            try {
                JSONObject object = jsonObject.getJSONObject("page");
                pagenum = Integer.parseInt(object.getString("pageon"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        questionList.addAll(questionEntities);

        handler.post(new Runnable() {
            @Override
            public void run() {
                questionAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Refetches the current page with the current filters and mode without clearing the list; a
     * page 1 reply replaces the list, and a later page is appended.
     */
    public void updateAdapter() {
        initData(isAboutMe);
    }

    /**
     * Called when the status is SUCCEED but the requested page exceeds pagecount, or
     * askQuestionList or page is absent; the footer then switches to the end-of-list image.
     */
    @Override
    public void noData(JSONObject noData) {
        interaction_Object.foot.setImageResource(R.mipmap.foot_text);
        try {
            // Only page 1 with an askQuestionList array clears the list, whether that array is
            // empty or not; on later pages the rows already loaded stay.
            if(pagenum == 1 && noData.has("askQuestionList")){
                JSONArray array = noData.getJSONArray("askQuestionList");
                if(array.length() == 0){
                    questionList.clear();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            questionAdapter.notifyDataSetChanged();
                        }
                    });
                }else {
                    questionList.clear();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            questionAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is cleared only on the unsolved tab; other tabs keep their rows until page 1
        // arrives and replaces them.
        pagenum = 1;
        if(interaction_Object.unsolvedLine.getVisibility() == View.VISIBLE){
            questionList.clear();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    questionAdapter.notifyDataSetChanged();
                }
            });
        }
        // Reloads page 1 with the current mode and filters each time the fragment resumes,
        // including on return from the answer, ask or search screens.
        initData(isAboutMe);
    }
}
