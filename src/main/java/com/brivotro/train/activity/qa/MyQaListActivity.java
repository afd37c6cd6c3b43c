/*
 * Shows the signed-in user's question-and-answer list, split into three tabs, and lets the user
 * re-ask or delete entries. A tab button calls RefreshView, which recolours the tabs, stores the
 * tab's name in subclass and calls loadList. loadList and addDate post that name with a row offset
 * to the same endpoint and fill the shared qas list, which QaAdapter displays. The adapter is
 * given the handler, whose messages carry a row position and lead to a same-question request or a
 * delete dialog. Each successful server action calls loadList again, so the list restarts at
 * offset 0.
 */
package com.brivotro.train.activity.qa;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import rd.networkkit.RDHttpClient;
import com.brivotro.overall.util.base.BaseActivity;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import rd.uikit.ios.dialog.RDAlertDialog;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshBase;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshListView;
import com.brivotro.train.R;
import com.brivotro.train.ui.ask_question.view.Ask_questionActivity;
import com.brivotro.train.adapter.QaAdapter;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.vo.Qa;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyQaListActivity extends BaseActivity implements OnClickListener {


    @Bind(R.id.view_e_torn)
    View view_e_torn;
    @Bind(R.id.btn_e_torn)
    RelativeLayout btn_e_torn;
    @Bind(R.id.view_mini)
    View view_mini;
    @Bind(R.id.tv_e_torn)
    TextView tv_e_torn;
    @Bind(R.id.view_connect)
    View view_connect;
    @Bind(R.id.tv_mini)
    TextView tv_mini;
    @Bind(R.id.btn_mini)
    RelativeLayout btn_mini;
    @Bind(R.id.btn_connect)
    RelativeLayout btn_connect;
    @Bind(R.id.tv_connect)
    TextView tv_connect;

    private PullToRefreshListView starList = null;
    private QaAdapter qaAdapter = null;
    /**
     * Row data shared by reference with qaAdapter; changes here are followed by
     * notifyDataSetChanged so the adapter redraws.
     */
    private List<Qa> qas = new ArrayList<Qa>();
    ImageView imgQuestion;
    /**
     * Row offset of the last page requested, not a page index: 0 for the first page, then 10, 20
     * and so on, matching the fixed pagesize of 10.
     */
    int pagenum = 0;
    /**
     * Tab name sent as the subclass parameter by both loadList and addDate; RefreshView sets it to
     * one of the three tab names.
     */
    private String subclass ="未解决";
    /**
     * Tab name of the rows currently in qas. It is set only when a loadList response is parsed, so
     * it can lag behind subclass while a request is in flight. The delete dialog uses it to choose
     * between the answer endpoint and the question endpoint.
     */
    private String shownSubclass ="未解决";

    /**
     * Created with the no-argument constructor, so it is tied to the Looper of the thread that
     * builds the activity, and handleMessage runs there. Both message kinds read a row position
     * from the data bundle and index qas with it, so that position must still be valid for the
     * current list.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int position = msg.getData().getInt("position");
                int userid = msg.getData().getInt("userid");
                // Compares the sender of the row with the signed-in user; Global.USER.getUserid()
                // must parse as a decimal int here, or parseInt throws NumberFormatException.
                // Example: a row with userid 42 while the user id is "42" shows the toast and
                // sends nothing.
                if (userid==Integer.parseInt(Global.USER.getUserid())){
                    toast("不能同问自己的提问");
                }else {
                    QuestionAskthesameask(qas.get(position).getId()+"");
                }
            }
            // what == 2 asks for confirmation before deleting; nothing is sent when the user
            // presses "否".
            if (msg.what==2){
                final int position =msg.getData().getInt("position");
                // The id and the tab of the shown rows are captured at the moment the dialog is
                // built, so a reload before the user presses "是" does not change them.
                final String id = qas.get(position).getId()+"";
                final boolean isAnswer = "我的回答".equals(shownSubclass);
                new RDAlertDialog(MyQaListActivity.this).builder()
                        .setTitle("是否删除")
                        .setPositiveButton("是", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAnswer){
                                    QuestionAskdeletemyanswer(id);
                                }else {
                                    QuestionAskdeletemyquestion(id);
                                }
                            }
                        })
                        .setNegativeButton("否", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qa_list);
        btn_e_torn.setOnClickListener(this);
        btn_connect.setOnClickListener(this);
        btn_mini.setOnClickListener(this);
        initView();
    }

    private void initView() {
        // R.id.name is looked up inside the R.id.title view rather than across the whole window.
        TextView tGoHome = (TextView) findViewById(R.id.title).findViewById(R.id.name);
        tGoHome.setText("与我相关");
        starList = (PullToRefreshListView) findViewById(R.id.starList);
        starList.setMode(PullToRefreshBase.Mode.BOTH);
        starList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a connection no request starts, so no request callback will end the pull
                // indicator; onRefreshComplete is called here instead.
                if (RDHttpClient.hasInternet(MyQaListActivity.this)) {
                    loadList();
                } else {
                    starList.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (RDHttpClient.hasInternet(MyQaListActivity.this)) {
                    addDate();
                } else {
                    starList.onRefreshComplete();
                }
            }
        });
        // The adapter must exist before RefreshView(0), because that call starts loadList, whose
        // success callback notifies qaAdapter.
        qaAdapter = new QaAdapter(MyQaListActivity.this, qas, handler);
        starList.setAdapter(qaAdapter);
        // Selects the first tab ("未解决") and starts the initial load.
        RefreshView(0);

        imgQuestion = (ImageView)findViewById(R.id.img_question);
        imgQuestion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyQaListActivity.this,Ask_questionActivity.class));
            }
        });

    }


    /**
     * Registers the user as also asking question qaaskid, with agree fixed to "1". On status true
     * the first page of the current tab is reloaded; otherwise the server's message is shown.
     */
    private void QuestionAskthesameask( final String qaaskid) {
        RDRequestParams params = new RDRequestParams();
        params.put("userid", Global.USER.getUserid());
        params.put("qaaskid", qaaskid);
        params.put("agree", "1");
        RDHttpClient.POST(MyQaListActivity.this, MUrl.url("QuestionAskthesameask.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("HttpClient", "onFailure");
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("httpClient===", response.toString());
                try {
                    // A missing status or message key lands in the catch and is only printed,
                    // leaving the list as it was.
                    if (response.getBoolean("status")) {
                        loadList();
                    } else {
                        toast(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                Log.e("HttpClient", "onFinish");
            }
        });
    }

    /**
     * Same request shape as QuestionAskthesameask but without agree; only the endpoint differs,
     * and qaaskid names the question to delete.
     */
    private void QuestionAskdeletemyquestion(String qaaskid) {
        RDRequestParams params = new RDRequestParams();
        params.put("userid", Global.USER.getUserid());
        params.put("qaaskid", qaaskid);
        RDHttpClient.POST(MyQaListActivity.this, MUrl.url("QuestionAskdeletemyquestion.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("HttpClient", "onFailure");
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("httpClient===", response.toString());
                try {
                    if (response.getBoolean("status")) {
                        loadList();
                    } else {
                        toast(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                Log.e("HttpClient", "onFinish");
            }
        });
    }

    /**
     * The id passed here is the id of a row taken from qas while the "我的回答" tab was shown, and it
     * is sent as answerid.
     */
    private void QuestionAskdeletemyanswer(String answerid) {
        RDRequestParams params = new RDRequestParams();
        params.put("userid", Global.USER.getUserid());
        params.put("answerid", answerid);
        RDHttpClient.POST(MyQaListActivity.this, MUrl.url("QuestionAskdeletemyanswer.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.e("HttpClient", "onFailure");
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("httpClient===", response.toString());
                try {
                    if (response.getBoolean("status")) {
                        loadList();
                    } else {
                        toast(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                Log.e("HttpClient", "onFinish");
            }
        });
    }


    /**
     * Replaces qas with the first page (offset 0, size 10) of the current tab.
     */
    private void loadList() {
        pagenum=0;
        // Captured before the request, so the tab name recorded with the rows is the one they were
        // asked for, even if the user switches tab before the response arrives.
        final String requested = subclass;
        RDRequestParams params = new RDRequestParams();
        params.put("pagenum", pagenum+"");
        params.put("pagesize", "10");
        params.put("subclass", subclass);
        params.put("userid", Global.USER.getUserid());
        RDHttpClient.POST(MyQaListActivity.this, MUrl.url("QuestionAskaboutme.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                Log.e("HttpClient", "onFailure");
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("httpClient===", response.toString());
                try {
                    JSONArray qaArrayList = response.getJSONArray("amtpQaAsklist");
                    // Cleared only after amtpQaAsklist has been read, so a response without that
                    // array keeps the old rows; an empty array leaves the list empty.
                    qas.clear();
                    shownSubclass = requested;
                    if (qaArrayList.length() != 0) {
                        for (int i = 0; i < qaArrayList.length(); i++) {
                            Qa qa = new Qa();
                            qa.exJson(qaArrayList.getJSONObject(i));
                            qas.add(qa);
                        }
                    }
                    qaAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.e("HttpClient", "onFinish");
                // Ends the pull animation started by the refresh listener, or the one shown for
                // the initial load.
                starList.onRefreshComplete();
            }
        });
    }

    /**
     * Appends the next page of the current tab. The offset is advanced before the request: after a
     * reload the first pull-up asks for pagenum 10, and the next for 20.
     */
    private void addDate() {
        pagenum+=10;
        RDRequestParams params = new RDRequestParams();
        params.put("pagenum", pagenum+"");
        params.put("pagesize", "10");
        params.put("subclass", subclass);
        params.put("userid", Global.USER.getUserid());
        RDHttpClient.POST(MyQaListActivity.this, MUrl.url("QuestionAskaboutme.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                Log.e("HttpClient", "onFailure");
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("httpClient===", response.toString());
                try {
                    JSONArray qaArrayList = response.getJSONArray("amtpQaAsklist");
                    // An empty page adds nothing and skips the redraw, so a pull-up past the last
                    // row leaves the list unchanged.
                    if (qaArrayList.length() != 0) {
                        for (int i = 0; i < qaArrayList.length(); i++) {
                            Qa qa = new Qa();
                            qa.exJson(qaArrayList.getJSONObject(i));
                            qas.add(qa);
                        }
                        qaAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.e("HttpClient", "onFinish");
                starList.onRefreshComplete();
            }
        });
    }

    /**
     * Maps each tab button to its RefreshView index; clicks from other views fall through the
     * switch and do nothing.
     */
    @Override
    public void onClick(View v) {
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
        }
    }

    /**
     * 刷新界面方法的调用
     *
     *            0:未解决  1:已解决 2:我的回答
     */
    @SuppressLint("ResourceAsColor")
    private void RefreshView(int type) {
        // Each case paints the chosen tab's text and indicator view dark_red and the other two
        // gray. It then sets subclass before calling loadList, because loadList reads subclass
        // when it builds its request. A type outside 0 to 2 changes nothing.
        switch (type) {
            case 0:
                tv_e_torn.setTextColor(getResources().getColor(
                        R.color.dark_red));
                view_e_torn.setBackgroundColor(getResources().getColor(
                        R.color.dark_red));
                tv_connect.setTextColor(getResources().getColor(R.color.gray));
                view_connect.setBackgroundColor(getResources().getColor(R.color.gray));
                tv_mini.setTextColor(getResources().getColor(R.color.gray));
                view_mini.setBackgroundColor(getResources().getColor(R.color.gray));
                subclass = "未解决";
                loadList();
                break;
            case 1:
                tv_e_torn.setTextColor(getResources().getColor(R.color.gray));
                view_e_torn.setBackgroundColor(getResources().getColor(R.color.gray));
                tv_connect.setTextColor(getResources().getColor(
                        R.color.dark_red));
                view_connect.setBackgroundColor(getResources().getColor(
                        R.color.dark_red));
                tv_mini.setTextColor(getResources().getColor(R.color.gray));
                view_mini.setBackgroundColor(getResources().getColor(R.color.gray));
                subclass = "已解决";
                loadList();
                break;
            case 2:
                tv_e_torn.setTextColor(getResources().getColor(R.color.gray));
                view_e_torn.setBackgroundColor(getResources().getColor(R.color.gray));
                tv_connect.setTextColor(getResources().getColor(R.color.gray));
                view_connect.setBackgroundColor(getResources().getColor(R.color.gray));
                tv_mini.setTextColor(getResources()
                        .getColor(R.color.dark_red));
                view_mini.setBackgroundColor(getResources().getColor(R.color.dark_red));
                subclass = "我的回答";
                loadList();
                break;

        }
    }
}
