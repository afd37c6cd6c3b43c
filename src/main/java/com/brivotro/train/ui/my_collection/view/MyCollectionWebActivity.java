/*
 * Shows the signed-in user's collection list in a web page and turns taps on that page into native
 * screens. The page calls the bridge methods intoQuestion or intoTest with a JSON string. Each one
 * sends a signed GET request, getQuestionEntity or getSpecialTestForCollection. On success, the
 * response is copied into a QuestionEntity or SpecialTestEntity. That entity is then passed in a
 * Bundle to Answer_listActivity or Test_detailsActivity. Both requests read the current user id
 * from Global, so a user must be set before this screen opens.
 */
package com.brivotro.train.ui.my_collection.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.entity.QuestionEntity;
import com.brivotro.train.entity.SpecialTestEntity;
import com.brivotro.train.requester.GetSpecialTestForCollectionResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.ShowAskAnswerListResponse;
import com.brivotro.train.requester.URL;
import com.brivotro.train.ui.answer_list.view.Answer_listActivity;
import com.brivotro.train.ui.test_details.view.Test_detailsActivity;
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

public class MyCollectionWebActivity extends BaseActivity {
    /**
     * The web view that hosts the collection page and receives the JavaScript bridge object.
     */
    private RDJSWebView collection_webview;

    private TextView titlename;

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_mycollectionweb);

        titlename = (TextView)findViewById(R.id.titlename);
        titlename.setText("我的收藏");

        collection_webview = (RDJSWebView)findViewById(R.id.collection_webview);
        // JavaScript must be on, or the page cannot call the bridge methods added below.
        collection_webview.getSettings().setJavaScriptEnabled(true);

        WebSettings webSettings = collection_webview.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            // Guarded because setMixedContentMode only exists from API 21, so older devices keep
            // their default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportMultipleWindows(false);

        // Skipping the cache means every load fetches the list again, so recent changes to the
        // collection appear.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setDomStorageEnabled(true);

        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);

        // The query string is appended to whatever URL.getHtml returns. For user id 42 it ends in
        // "?userid=42&trainresourcetype=1".
        String urllj = URL.getHtml("collectionList.html")+"?userid="+ Global.getUser().getUserid()+"&trainresourcetype=1";

        collection_webview.loadUrl(urllj);

        collection_webview.setWebViewClient(new WebViewClient() {

            // Loads every navigated link inside this same view. Returning true tells WebView the
            // navigation was handled here instead of by another app.
            public boolean shouldOverrideUrlLoading(WebView webView, String paramString) {
                webView.loadUrl(paramString);
                return true;
            }
        });

        // The annotated methods of this object are the only entry points the page can reach. Each
        // takes one JSON-encoded string.
        collection_webview.addObjectToJS(new Object() {

            @JavascriptInterface
            public void intoQuestion(String param) {

                // Expects a JSON object with trainresourceid and isdelete, both read as strings.
                Log.d("MyCollectionWebActivity", "intoQuestion==" + param);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(param);
                    String trainresourceid = RDJSONUtil.getJsonString(jsonObject,"trainresourceid");
                    String isdelete = RDJSONUtil.getJsonString(jsonObject,"isdelete");
                    // Only the exact string "1" counts as deleted. Any other value, including an
                    // absent one, goes on to load page "0" with page size "10".
                    if("1".equals(isdelete)){
                        Toast.makeText(MyCollectionWebActivity.this,"本提问已删除", Toast.LENGTH_SHORT).show();
                    }else{
                        getQuestionEntity(Global.getUser().getUserid(),trainresourceid, "0", "10");
                    }

                } catch (JSONException e) {
                    // Malformed JSON is only printed. The user sees no message and nothing opens.
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            public void intoTest(String param) {
                Log.d("MyCollectionWebActivity", "intoTest==" + param);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(param);
                    String paperid = RDJSONUtil.getJsonString(jsonObject,"paperid");
                    String teststate = RDJSONUtil.getJsonString(jsonObject,"teststate");
                    // teststate is passed through untouched. loadDataSuccess later uses it, not
                    // the server data, to decide which screen opens.
                    getSpecialTestForCollection(paperid, teststate);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Puts paperid and userid into a TreeMap so the signature input is sorted by key: paperid,
     * then userid. The same values are sent again as plain parameters next to the sign.
     */
    public void getSpecialTestForCollection(String paperid,final String teststate){
        // 获取专项测试详情接口
        Map<String, Object> param = new TreeMap<String, Object>();
        param.put("paperid", paperid);
        param.put("userid", Global.getUser().getUserid());

        RDRequestParams params = new RDRequestParams();
        // The signature covers the parameter map and the interface path. The path must match the
        // endpoint this request targets.
        params.put("sign", GetKey.getSignCheckContentV1(param,
                "/interfaces/getSpecialTestForCollection.do", "YOUR_APP_KEY"));
        params.put("paperid",paperid);
        params.put("userid", Global.getUser().getUserid());
        // onFinish and onFailure are empty, so a network failure ends with no message to the user.
        Requester.GET(params, new GetSpecialTestForCollectionResponse() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int arg0, JSONObject result)
                    throws JSONException {

                Log.d("======获取专项测试试卷详情接口（收藏用）", result.toString());
                // Only a status of "SUCCEED" leads to the "result" object being read. Any other
                // status shows the generic failure toast.
                if (success(result)) {
                    JSONObject obj=	result.getJSONObject("result");
                    loadDataSuccess(obj,teststate);
                }
                else {
                    loadDataFail();
                }

            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {

            }
        });
    }

    /**
     * Sorted signing order here is pagenum, pagesize, questionid, userid. The four values are then
     * repeated as request parameters.
     */
    public void getQuestionEntity(final String userid, String questionid,
                                  String pagenum, String pagesize) {
        Map<String, Object> param = new TreeMap<String, Object>();
        param.put("userid", userid);
        param.put("questionid", questionid);
        param.put("pagenum", pagenum);
        param.put("pagesize", pagesize);

        RDRequestParams params = new RDRequestParams();
        params.put("sign", GetKey.getSignCheckContentV1(param,
                "/interfaces/showAskAnswerList.do", "YOUR_APP_KEY"));
        params.put("userid", userid);
        params.put("questionid", questionid);
        params.put("pagenum", pagenum);
        params.put("pagesize", pagesize);
        Requester.GET(params, new ShowAskAnswerListResponse() {

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int arg0, JSONObject result)
                    throws JSONException {
                // If the response has no askquestion key, nothing happens and no screen opens.
                if(hasAnswerData(result)){
                    JSONObject askquestion = result.getJSONObject("askquestion");
                    getQuestionEntitySuccess(askquestion);
                }
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {

            }
        });
    }

    /**
     * A missing or non-string status makes getString throw, which is caught and reported as false.
     */
    public boolean success(JSONObject response) {
        boolean success;

        try {
            success = "SUCCEED".equals(response.getString("status"));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        if (success)
            return true;
        else
            return false;
    }

    //成功获取专项测试试卷详情
    public void loadDataSuccess(JSONObject result, String teststate) {
        try {
            // The paper's own state must be "1" before anything opens. Any other value shows the
            // "taken down" toast.
            if("1".equals(result.getString("state"))){
                SpecialTestEntity specialTestEntity = new SpecialTestEntity();

                specialTestEntity.setName(result.getString("name"));
                specialTestEntity.setPost(result.getString("post"));
                // Each getInt and getString throws if its key is missing or has the wrong type.
                // The catch below then ends the method with no toast and no new screen.
                specialTestEntity.setAlltestednum(result.getInt("alltestednum"));
                specialTestEntity.setTimelong(result.getInt("timelong"));
                specialTestEntity.setChancenum((result.getInt("chancenum")));
                specialTestEntity.setTestednum(result.getInt("testednum"));
                specialTestEntity.setTeststate(teststate);
                specialTestEntity.setIstested(result.getString("istested"));
                specialTestEntity.setStarttime(result.getString("starttime"));
                specialTestEntity.setEndtime(result.getString("endtime"));
                specialTestEntity.setId(result.getInt("id"));
                specialTestEntity.setIsneedvcode(result.getInt("isneedvcode"));
                specialTestEntity.setIsneedcontinue(result.getInt("isneedcontinue"));
                // An empty vcode is stored as the four-letter text "null", never as an empty
                // string.
                if("".equals(result.getString("vcode")) || result.getString("vcode") == null){
                    specialTestEntity.setVcode("null");
                }else{
                    specialTestEntity.setVcode(result.getString("vcode"));
                }
                // Both entity types are marked with xinflg "1" before they are handed on.
                specialTestEntity.setXinflg("1");

                // Only three teststate texts are recognised: closed and not yet started show a
                // toast, in progress opens the detail screen. Any other text does nothing.
                if("已关闭".equals(specialTestEntity.getTeststate())) {
                    //已关闭
                    Toast.makeText(this, "测试已经结束", Toast.LENGTH_SHORT).show();
                }else if("未开始".equals(specialTestEntity.getTeststate())){
                    //未开始
                    Toast.makeText(this, "测试还未开始", Toast.LENGTH_SHORT).show();
                } else if("进行中".equals(specialTestEntity.getTeststate())){
                    //进行中
                    Intent intent = new Intent(this, Test_detailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("specialTestList", specialTestEntity);
                    // The entity sits inside a Bundle under "specialTestList", and that Bundle is
                    // stored under the same key. The receiver must unwrap both layers.
                    intent.putExtra("specialTestList", bundle);
                    startActivity(intent);
                }

            }else{
                Toast.makeText(this, "本测试已下架", Toast.LENGTH_SHORT).show();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取专项测试试卷详情失败
    public void loadDataFail(

    ) {
        // Shown for any non-SUCCEED status. Network failures never reach here.
        Toast.makeText(this, "失败", Toast.LENGTH_SHORT).show();
    }

    public boolean hasAnswerData(JSONObject response) {
        // Checks only that the key exists. The value's type is checked later, when getJSONObject
        // reads it.
        if (response.has("askquestion"))
            return true;
        else
            return false;
    }

    public void getQuestionEntitySuccess(JSONObject result){

        QuestionEntity questionEntity = new QuestionEntity();

        // Each field is copied from the askquestion object by key. Ints and strings go through
        // RDJSONUtil.
        questionEntity.setId(RDJSONUtil.getJsonInt(result,"id"));
        questionEntity.setUserid(RDJSONUtil.getJsonInt(result,"userid"));
        questionEntity.setType(RDJSONUtil.getJsonString(result,"type"));
        questionEntity.setContent(RDJSONUtil.getJsonString(result,"content"));
        questionEntity.setSameask(RDJSONUtil.getJsonInt(result,"sameask"));
        questionEntity.setPicone(RDJSONUtil.getJsonString(result,"picone"));
        questionEntity.setIssolved(RDJSONUtil.getJsonInt(result,"issolved"));
        questionEntity.setPictwo(RDJSONUtil.getJsonString(result,"pictwo"));
        questionEntity.setPicthree(RDJSONUtil.getJsonString(result,"picthree"));
        questionEntity.setPicfour(RDJSONUtil.getJsonString(result,"picfour"));
        questionEntity.setApply(RDJSONUtil.getJsonString(result,"apply"));
        questionEntity.setAdduserid(RDJSONUtil.getJsonString(result,"adduserid"));
        // addtime and updtime are read as longs through JsonUtil. lastaddtime is read as an int.
        questionEntity.setAddtime(JsonUtil.getJsonLong(result,"addtime"));
        questionEntity.setUpdtime(JsonUtil.getJsonLong(result,"updtime"));
        questionEntity.setIsdelete(RDJSONUtil.getJsonInt(result,"isdelete"));
        questionEntity.setFlag(RDJSONUtil.getJsonString(result,"flag"));
        questionEntity.setUsername(RDJSONUtil.getJsonString(result,"username"));
        questionEntity.setPhoto(RDJSONUtil.getJsonString(result,"photo"));
        questionEntity.setAnswerscount(RDJSONUtil.getJsonInt(result,"answerscount"));
        questionEntity.setLastaddtime(RDJSONUtil.getJsonInt(result,"lastaddtime"));
        questionEntity.setMyanswer(RDJSONUtil.getJsonString(result,"myanswer"));
        questionEntity.setSameaskflag(RDJSONUtil.getJsonString(result,"sameaskflag"));
        questionEntity.setAnswerpic(RDJSONUtil.getJsonString(result,"answerpic"));
        questionEntity.setCollectionflag(RDJSONUtil.getJsonString(result,"collectionflag"));
        questionEntity.setQuestionTime(RDJSONUtil.getJsonString(result,"questionTime"));
        questionEntity.setXinflg("1");

        Intent intent = new Intent(this,
                Answer_listActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("questionEntity", questionEntity);
        // Same double wrapping as the test path: the Bundle under "questionEntity" holds the
        // entity under the same key. A separate xinflg extra of "1" is also added.
        intent.putExtra("questionEntity", bundle);
        intent.putExtra("xinflg", "1");
        startActivity(intent);
    }
}
