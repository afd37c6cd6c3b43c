/*
 * Shows a web page of hot and past searches and connects its JavaScript calls to native screens.
 * onCreate sets up the web view and keeps same-origin links inside it, while other links go to the
 * system. It also exposes an object whose methods the page calls. Those calls run on the WebView's
 * JavaScript thread, so title bar changes reach the main thread through the handler. Test and
 * question calls either start an activity at once or first fetch details with a signed GET
 * request. That request's callback then opens a detail screen or shows a toast.
 */
package com.brivotro.train.ui.search.view;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.entity.QuestionEntity;
import com.brivotro.train.entity.SearchResult_InvestigationItem;
import com.brivotro.train.entity.SpecialTestEntity;
import com.brivotro.train.requester.GetSpecialTestForCollectionResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.ShowAskAnswerListResponse;
import com.brivotro.train.requester.URL;
import com.brivotro.train.ui.answer_list.view.Answer_listActivity;
import com.brivotro.train.ui.test_details.view.Test_detailsActivity;
import com.brivotro.train.ui.testquestions.view.TestquestionsActivity;
import com.brivotro.train.ui.testresult.view.TestresultActivity;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.JsonUtil;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;
import rd.networkkit.RDRequestParams;
import rd.uikit.RDJSWebView;

public class SearchWebActivity extends BaseActivity{

    /**
     * Title bar container; it starts hidden and only the handler shows or hides it afterwards.
     */
    private View title;
    private RDJSWebView search_webview;
    private TextView titlename;

    /**
     * Moves title bar changes from the page to the thread that built this activity. what 1 shows
     * the bar and sets its text from obj as a String, what 2 hides it, and any other code is
     * ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                title.setVisibility(View.VISIBLE);
                titlename.setText((String)msg.obj);
            }else if (msg.what == 2){
                title.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchweb);
        titlename= (TextView) findViewById(R.id.titlename);
        title = (View)findViewById(R.id.title);
        // Starts hidden, so the bar appears only once the page calls showNavBar.
        title.setVisibility(View.GONE);
        search_webview = (RDJSWebView) findViewById(R.id.search_webview);
        // JavaScript must be on for both the page script and the bridge methods added below.
        search_webview.getSettings().setJavaScriptEnabled(true);

        WebSettings settings = search_webview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MIXED_CONTENT_NEVER_ALLOW exists only from API 21, hence the version check; it keeps
            // insecure resources out of a secure page.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows (false);
        // LOAD_NO_CACHE makes every load go to the network instead of reusing a stored copy of the
        // page.
        settings.setCacheMode (WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);

        // The user's id is appended as the query "?userid=" plus the id, so the page request
        // carries which user it is for.
        String Url = URL.getHtml("searchHotAndhistoryList.html")+"?userid="+Global.getUser().getUserid();
        search_webview.loadUrl(Url);

        // Parsed once, so every later navigation is compared with the scheme, host and port of
        // this first page.
        final Uri pageOrigin = Uri.parse(Url);
        search_webview.setWebViewClient(new WebViewClient(){
            // Returning true in every case stops the web view from navigating on its own.
            // Same-origin URLs are loaded here by hand, others go to an external app, and a null
            // URL is dropped.
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                if (url != null && isSameOrigin(pageOrigin, Uri.parse(url))) {
                    view.loadUrl(url);
                } else if (url != null) {
                    try {
                        // If no installed app can handle the URL, the exception is caught and
                        // logged and the link does nothing.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });

        // The page's JavaScript can call this anonymous object's methods; on API 17 and above only
        // methods marked JavascriptInterface are exposed.
        search_webview.addObjectToJS(new Object(){
            //隐藏或显示导航栏
            @JavascriptInterface
            public void showNavBar(String title){//显示
                // Sent to the handler rather than touching the views, because bridge methods run
                // off the UI thread.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = title;
                handler.sendMessage(msg);
            }

            @JavascriptInterface
            public void hiddenNavBar(String ishidden){//隐藏
                // The argument is never read, so any call hides the bar.
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @JavascriptInterface
            public void intoQuestion(String questionEntity) {
                Log.d("MyCollectionWebActivity", "intoQuestion==" + questionEntity);
                try {
                    JSONObject object  = new JSONObject(questionEntity);
                    String trainresourceid = RDJSONUtil.getJsonString(object, "trainresourceid");
                    String isdelete = RDJSONUtil.getJsonString(object, "isdelete");
                    if("1".equals(isdelete)){
                        Toast.makeText(SearchWebActivity.this, "本提问已删除",Toast.LENGTH_SHORT).show();
                    }else{
                        getQuestionEntity(Global.getUser().getUserid(), trainresourceid, "0", "10");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            public void getPaperid(String paperid) {
                Log.d("SearchWebActivity","paperid=="+paperid);
                // Opens the test questions screen straight from the page's paper id with no server
                // call. It passes source "web", isneedcontinue 1 and the String type "3".
                Intent intent = new Intent(SearchWebActivity.this, TestquestionsActivity.class);
                intent.putExtra("paperid", paperid);
                intent.putExtra("source", "web");
                intent.putExtra("isneedcontinue",1);
                intent.putExtra("type", "3");
                startActivity(intent);
            }

            @JavascriptInterface
            public void getScoreid(String paperid,String scoreid) {
                Log.d("SearchWebActivity","getScoreid=="+paperid+","+scoreid);
                // Both ids pass through unchanged to the result screen, marked as coming from the
                // web.
                Intent intent = new Intent(SearchWebActivity.this,TestresultActivity.class);
                intent.putExtra("paperid", paperid);
                intent.putExtra("scoreid", scoreid);
                intent.putExtra("source", "web");
                startActivity(intent);
            }

            @JavascriptInterface
            public void intoTest(String data) {
                Log.d("SearchWebActivity","intoTest=="+data);
                try {
                    JSONObject object  = new JSONObject(data);
                    String paperid = RDJSONUtil.getJsonString(object, "paperid");
                    String teststate = RDJSONUtil.getJsonString(object, "teststate");
                    getSpecialTestForCollection(paperid,teststate);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            public void intoSurveyTest(String data) {
                Log.d("SearchWebActivity","intoSurveyTest=="+data);
                SearchResult_InvestigationItem  item = new SearchResult_InvestigationItem();
                try {
                    JSONObject  object = new JSONObject(data);
                    item.setId(RDJSONUtil.getJsonString(object, "paperid"));
                    item.setIntroduction(RDJSONUtil.getJsonString(object, "introduction"));
                    item.setName(RDJSONUtil.getJsonString(object, "name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.setClass(SearchWebActivity.this, TestquestionsActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("paperid", item.getId());
                intent.putExtra("papername", item.getName());
                intent.putExtra("paperinfo", item.getIntroduction());
                startActivity(intent);
            }

            @JavascriptInterface
            public void backto(String none){
                Log.d("SearchWebActivity","backto");
                // Ends only this activity, returning to whichever screen started it.
                SearchWebActivity.this.finish();
            }

            @JavascriptInterface
            public void gotocourseware(String none){

            }
        });
    }

    private static boolean isSameOrigin(Uri base, Uri target) {
        String baseHost = base.getHost();
        String targetHost = target.getHost();
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && (baseHost == null ? targetHost == null : baseHost.equalsIgnoreCase(targetHost))
                && base.getPort() == target.getPort();
    }

    //获取专项测试试卷详情（收藏用）
    public void getSpecialTestForCollection(String paperid,final String teststate) {
        // A TreeMap keeps keys sorted, so the signer iterates paperid then userid. The signature
        // is built from those values and this endpoint path, and the same two values are also sent
        // as plain parameters.
        Map<String, Object> signMap = new TreeMap<String, Object>();
        signMap.put("paperid", paperid);
        signMap.put("userid", Global.getUser().getUserid());
        RDRequestParams params = new RDRequestParams();
        params.put("sign", GetKey.getSignCheckContentV1(signMap, "/interfaces/getSpecialTestForCollection.do","YOUR_SIGN_KEY"));
        params.put("paperid", paperid);
        params.put("userid", Global.getUser().getUserid());

        // Only a status of SUCCEED passes the result object to loadDataSuccess, and any other
        // status shows the failure toast. A transport failure shows nothing.
        Requester.GET(params, new GetSpecialTestForCollectionResponse() {

            @Override
            public void onSuccess(int status, JSONObject response) throws JSONException {
                Log.d("======获取专项测试试卷详情接口（收藏用）", response.toString());
                if (success(response)) {
                    JSONObject result = response.getJSONObject("result");
                    loadDataSuccess(result, teststate);
                } else {
                    loadDataFail();
                }
            }
            @Override
            public void onFailure(Throwable throwable, String content) {

            }
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * True only when status is exactly "SUCCEED". A missing status key throws inside, is caught
     * and gives false, as does any other value.
     */
    public boolean success(JSONObject jsonObject) {
        try {
            String status = jsonObject.getString("status");
            if ("SUCCEED".equals(status)) {
                return true;
            } else {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The entity is built only when state is "1", the listed case. Strict getters are used, so one
     * missing or wrongly typed key throws, is logged, and shows no toast.
     */
    public void loadDataSuccess(JSONObject jsonObject, String teststate) {
        SpecialTestEntity entity;
        try {
            String state = jsonObject.getString("state");
            if ("1".equals(state)) {// 本测试在上架状态
                entity = new SpecialTestEntity();
                entity.setName(jsonObject.getString("name"));
                entity.setPost(jsonObject.getString("post"));
                entity.setAlltestednum(jsonObject.getInt("alltestednum"));
                entity.setTimelong(jsonObject.getInt("timelong"));
                entity.setChancenum(jsonObject.getInt("chancenum"));
                entity.setTestednum(jsonObject.getInt("testednum"));
                entity.setTeststate(teststate);
                entity.setIstested(jsonObject.getString("istested"));
                entity.setStarttime(jsonObject.getString("starttime"));
                entity.setEndtime(jsonObject.getString("endtime"));
                entity.setId(jsonObject.getInt("id"));
                entity.setIsneedvcode(jsonObject.getInt("isneedvcode"));
                entity.setIsneedcontinue(jsonObject.getInt("isneedcontinue"));

                // An empty vcode is stored as the text "null"; any other value is copied.
                if ("".equals(jsonObject.getString("vcode")) || jsonObject.getString("vcode") == null) {
                    entity.setVcode("null");
                } else {
                    entity.setVcode(jsonObject.getString("vcode"));
                }
                entity.setXinflg("1");

                // The page-supplied teststate, not the server data, picks the outcome. Closed and
                // not started each show a toast, in progress opens the details screen, and any
                // other value does nothing.
                if ("已关闭".equals(entity.getTeststate())) {
                    Toast.makeText(SearchWebActivity.this, "测试已经结束", Toast.LENGTH_SHORT).show();
                } else if ("未开始".equals(entity.getTeststate())) {
                    Toast.makeText(SearchWebActivity.this, "测试还未开始", Toast.LENGTH_SHORT).show();
                } else if ("进行中".equals(entity.getTeststate())) {
                    Intent intent = new Intent(SearchWebActivity.this,Test_detailsActivity.class);
                    Bundle bundle = new Bundle();
                    // The entity goes into a Bundle under "specialTestList", and that Bundle goes
                    // into the intent under the same key. The receiver must therefore read the
                    // Bundle extra first and then the entity inside it.
                    bundle.putSerializable("specialTestList", entity);
                    intent.putExtra("specialTestList", bundle);
                    startActivity(intent);
                }
            } else {
                Toast.makeText(SearchWebActivity.this,"本测试已下架",Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void loadDataFail() {
        // Shown for any reply whose status is not SUCCEED.
        Toast.makeText(SearchWebActivity.this, "失败", Toast.LENGTH_SHORT).show();
    }


    /**
     * 获取一个问答列表
     */
    public void getQuestionEntity(String userid, String questionid, String pagenum, String pagesize) {
        // Same signing scheme as getSpecialTestForCollection. The TreeMap orders pagenum,
        // pagesize, questionid, userid, and the same four values follow as plain parameters.
        Map<String, Object> signMap = new TreeMap<String, Object>();
        signMap.put("userid",userid);
        signMap.put("questionid",questionid);
        signMap.put("pagenum",pagenum);
        signMap.put("pagesize",pagesize);

        RDRequestParams params = new RDRequestParams();
        params.put("sign", GetKey.getSignCheckContentV1(signMap, "/interfaces/showAskAnswerList.do", "YOUR_SIGN_KEY"));
        params.put("userid",userid);
        params.put("questionid",questionid);
        params.put("pagenum",pagenum);
        params.put("pagesize",pagesize);

        Requester.GET(params, new ShowAskAnswerListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject results) throws JSONException {
                // Only a response that has askquestion leads to a screen; otherwise nothing
                // visible happens.
                if (hasAnswerData(results)) {
                    getQuestionEntitySuccess(results.getJSONObject("askquestion"));
                }
            }
            @Override
            public void onFailure(Throwable throwable, String content) {

            }
            @Override
            public void onFinish() {
            }
        });
    }
    /**
     * Checks only that the key exists, not its type. If askquestion is not an object, the caller's
     * getJSONObject throws a JSONException out of onSuccess.
     */
    public boolean hasAnswerData(JSONObject results) {
        if (results.has("askquestion")) {
            return true;
        } else {
            return false;
        }
    }
    public void getQuestionEntitySuccess(JSONObject results) {
        // Copies each askquestion field into the entity, reading addtime and updtime as longs
        // through JsonUtil and the rest through RDJSONUtil.
        QuestionEntity entity = new QuestionEntity();
        entity.setId(RDJSONUtil.getJsonInt(results, "id"));
        entity.setUserid(RDJSONUtil.getJsonInt(results, "userid"));
        entity.setType(RDJSONUtil.getJsonString(results, "type"));
        entity.setContent(RDJSONUtil.getJsonString(results, "content"));
        entity.setSameask(RDJSONUtil.getJsonInt(results, "sameask"));
        entity.setPicone(RDJSONUtil.getJsonString(results, "picone"));
        entity.setIssolved(RDJSONUtil.getJsonInt(results, "issolved"));
        entity.setPictwo(RDJSONUtil.getJsonString(results, "pictwo"));
        entity.setPicthree(RDJSONUtil.getJsonString(results, "picthree"));
        entity.setPicfour(RDJSONUtil.getJsonString(results, "picfour"));
        entity.setApply(RDJSONUtil.getJsonString(results, "apply"));
        entity.setAdduserid(RDJSONUtil.getJsonString(results, "adduserid"));
        entity.setAddtime(JsonUtil.getJsonLong(results, "addtime"));
        entity.setUpdtime(JsonUtil.getJsonLong(results, "updtime"));
        entity.setIsdelete(RDJSONUtil.getJsonInt(results, "isdelete"));
        entity.setFlag(RDJSONUtil.getJsonString(results, "flag"));
        entity.setUsername(RDJSONUtil.getJsonString(results, "username"));
        entity.setPhoto(RDJSONUtil.getJsonString(results, "photo"));

        entity.setAnswerscount(RDJSONUtil.getJsonInt(results, "answerscount"));
        entity.setLastaddtime(RDJSONUtil.getJsonInt(results, "lastaddtime"));
        entity.setMyanswer(RDJSONUtil.getJsonString(results, "myanswer"));
        entity.setSameaskflag(RDJSONUtil.getJsonString(results, "sameaskflag"));
        entity.setAnswerpic(RDJSONUtil.getJsonString(results, "answerpic"));
        entity.setCollectionflag(RDJSONUtil.getJsonString(results, "collectionflag"));
        entity.setQuestionTime(RDJSONUtil.getJsonString(results, "questionTime"));
        entity.setXinflg("1");
        // The entity travels inside a Bundle stored under "questionEntity", so the answer list
        // reads that Bundle and then the entity.
        Intent intent = new Intent(this,Answer_listActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("questionEntity", entity);
        intent.putExtra("questionEntity", bundle);
        // xinflg "1" is also sent as its own string extra, besides being set on the entity.
        intent.putExtra("xinflg","1");
        startActivity(intent);
    }
}
