/*
 * Sends the app's HTTP requests to its back end and hands each JSON response to a listener
 * supplied by the caller. Every request method follows one path: choose an address (usually
 * URL.getUrl with an endpoint name, sometimes a caller URL, URL.getServer or URL.GETLIVEURL), pass
 * the parameters and APP.GCONTEXT to RDHttpClient.GET, POST or Body, and wrap the listener in an
 * anonymous RDJsonHttpResponseHandler that relays onFailure, onSuccess and onFinish. Most of these
 * methods are overloads named GET, POST or BODY, so the listener's declared type alone decides
 * which endpoint and verb a call uses. The class keeps no state, and results reach callers only
 * through listener callbacks, never as return values. buildUrlFromMap, isManufactorError and
 * parseResponse are standalone helpers for query strings and JSON.
 */
package com.brivotro.train.requester;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.brivotro.train.APP;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import rd.networkkit.RDHttpClient;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;

/**
 * Has no fields and only static methods, so requests share nothing except the APP.GCONTEXT value
 * passed into every RDHttpClient call, and no instance is ever needed.
 */
public class Requester {
    /**
     * Turns a parameter map into key=value pairs joined by '&'. Pairs follow the map's own
     * iteration order, values are URL-encoded as UTF-8, and keys are appended exactly as given.
     * For example, {q: "a b", page: 2} in that order gives q=a+b&page=2, because URLEncoder turns
     * a space into '+'. No leading '?' is added, so the caller must supply any separator when
     * joining the result to an address.
     */
    public static String buildUrlFromMap(Map<String, ?> params)
    {
        // Each pair is written with a trailing '&' and the last one is trimmed after the loop,
        // which keeps the loop free of first-or-last checks.
        StringBuffer newbodyStr=new StringBuffer();
        // An empty map skips the loop, and the method returns the empty string. A null map throws
        // NullPointerException here.
        if(params.size()>0){
            for (String key :params.keySet()) {
                newbodyStr.append(key+"=");
                // String concatenation turns a null value into the text "null", so a null entry is
                // sent as key=null and does not take the empty-value branch below. Numbers and
                // other objects are sent in their toString form.
                String value=""+params.get(key);
                // An empty value keeps its key but gets no text: {a: "", b: "x"} builds a=&b=x&
                // and returns a=&b=x, and if the empty value comes last, as in {b: "x", a: ""},
                // the result ends in a= after trimming.
                if(TextUtils.isEmpty(value)) {
                    newbodyStr.append("&");
                    continue;
                }
                try {
                    // Form encoding means reserved characters inside a value, such as '&' and '=',
                    // become %26 and %3D, so a value cannot split or fake a pair. Keys get no such
                    // treatment.
                    value= URLEncoder.encode(value,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset that every Java platform must support, so this branch is
                    // not expected to run. If it did, the raw unencoded value would be appended
                    // below.
                    e.printStackTrace();
                }
                newbodyStr.append(value+"&");
            }
        }

        String newstr= newbodyStr.toString();
        // Only one trailing separator is removed: a=1&b=2& becomes a=1&b=2. Each pair adds exactly
        // one '&', so there is never more than one to strip.
        if(newstr.endsWith("&")){
            newstr=newstr.substring(0,newstr.length()-1);
        }
        return newstr;
    }

    /**
     * Returns true only when the object has a TYPE entry whose string form equals "E" exactly. A
     * missing key, any other value, or a lower-case "e" all give false. A null argument is not
     * checked and throws NullPointerException at has().
     */
    public static boolean isManufactorError(JSONObject jsonObject) {
        try {
            // Checking has() first keeps getString from throwing for an absent key, so the common
            // no-TYPE case returns false without reaching the catch.
            if (jsonObject.has("TYPE")) {
                String type = jsonObject.getString("TYPE");
                if ("E".equals(type)) {
                    return true;
                }
            }
        } catch (JSONException e) {
            // Any JSONException is printed and treated as "no error", so callers never have to
            // handle a checked exception from this check.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Posts params to a full URL given by the caller after passing them through appendUserInfo.
     * responseHandler is wrapped in a new handler that forwards failure, success and finish, and
     * also logs failure bodies. The library only ever sees the wrapper, so other callbacks the
     * caller overrides on responseHandler are never invoked; add a forwarding override here if one
     * is needed.
     */
    public static void SafePOST(String url, RDRequestParams params, final RDJsonHttpResponseHandler responseHandler) {
        // appendUserInfo returns the object it receives, so userParams and params are currently
        // the same instance.
        RDRequestParams userParams = appendUserInfo(params);
        // The anonymous handler captures the final responseHandler parameter. That capture is why
        // the parameter is declared final.
        RDHttpClient.POST(APP.GCONTEXT,url, userParams, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                responseHandler.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                responseHandler.onSuccess(statusCode, jsonObject);
            }

            @Override
            public void onFinish() {
                responseHandler.onFinish();
            }
            @Override
            protected void handleFailureMessage(Throwable error, String responseBody) {
                // The response body is logged with an "x" appended, so an empty or null body still
                // produces a visible line ("x" or "nullx"). The tag text is fixed and does not
                // reflect the real status code.
                Log.d("Requester 500:\n", responseBody+"x");
                // Calling super after logging keeps the base class's own failure processing, so
                // this override only adds the log line.
                super.handleFailureMessage(error, responseBody);
            }
        });
    }

    /**
     * Sends map as a JSON request body through RDHttpClient.Body instead of as form parameters.
     * Unlike SafePOST and SafeGET, it does not pass through appendUserInfo. The raw Map type lets
     * any map be passed; Gson serialises nested beans, lists and maps into nested JSON objects and
     * arrays.
     */
    public static void SafePOSTJson(String url, Map map, final RDJsonHttpResponseHandler responseHandler) {
        JSONObject jsonObject=null;
        try {
            // The map goes through Gson text and back into an org.json JSONObject because Body
            // takes a JSONObject. A null map serialises to the text null, which JSONObject
            // rejects, so the exception is printed and jsonObject stays null.
            jsonObject = new JSONObject(new Gson().toJson(map));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Whatever jsonObject holds at this point, including null after a failed conversion, is
        // passed to Body unchanged. The wrapper handler below forwards and logs exactly as in
        // SafePOST.
        RDHttpClient.Body(APP.GCONTEXT,url, jsonObject, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                responseHandler.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                responseHandler.onSuccess(statusCode, jsonObject);
            }

            @Override
            public void onFinish() {
                responseHandler.onFinish();
            }
            @Override
            protected void handleFailureMessage(Throwable error, String responseBody) {
                Log.d("Requester 500:\n", responseBody+"x");
                super.handleFailureMessage(error, responseBody);
            }
        });
    }

    /**
     *    安全的GET，封装常用参数
     * @param url  请求的URL
     * @param params  请求参数
     * @param responseHandler  请求的结果处理
     */
    public static void SafeGET(String url, RDRequestParams params, final RDJsonHttpResponseHandler responseHandler) {
        // Goes through the same appendUserInfo hook as SafePOST, so a change there affects SafeGET
        // and SafePOST together but not SafePOSTJson or any of the endpoint overloads below.
        RDRequestParams userParams = appendUserInfo(params);
        // For a GET the client receives params and the URL separately rather than as a query
        // string built here, so buildUrlFromMap is not involved in this path.
        RDHttpClient.GET(APP.GCONTEXT,url, userParams, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                responseHandler.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                responseHandler.onSuccess(statusCode, jsonObject);
            }

            @Override
            public void onFinish() {
                responseHandler.onFinish();
            }
            @Override
            protected void handleFailureMessage(Throwable error, String responseBody) {
                // Same body logging as SafePOST. Only the tag wording differs, which lets the two
                // verbs be told apart in the log.
                Log.d("Requester Error 500:\n", responseBody+"x");
                super.handleFailureMessage(error, responseBody);
            }
        });
    }

    /**
     *    JSON解析
     * @param content  响应内容
     */
    protected static Object parseResponse(String content) throws JSONException {
        // Returns a JSONObject for text starting with '{', a JSONArray for text starting with '[',
        // and otherwise the trimmed text itself as a String. For example, "  {\"a\":1} " yields a
        // JSONObject holding a=1, while " OK " yields "OK". Malformed JSON after a leading bracket
        // throws JSONException to the caller instead of falling back to the string.
        Object result = null;
        // Trimming first lets leading spaces or a trailing newline pass the prefix test. A null
        // content throws NullPointerException here.
        content = content.trim();
        if (content.startsWith("{") || content.startsWith("[")) {
            // nextValue reads one complete value starting at the bracket; the returned type
            // follows the opening character.
            result = new JSONTokener(content).nextValue();
        }
        // This fallback covers every input that was not parsed as JSON, including blank input,
        // which comes back as the trimmed empty text.
        if (result == null) {
            result = content;
        }
        return result;
    }

    /**
     *    获取活动列表
     * @param params  请求参数
     * @param getCltActivityPageListResponse  Response接口
     */
    public static void POST(RDRequestParams params, final GetCltActivityPageListResponse getCltActivityPageListResponse){
        // The Java compiler picks among the POST and GET overloads from the listener's declared
        // type, so passing a GetCltActivityPageListResponse always lands here and posts to
        // getCltActivityPageList.do. Unlike SafePOST, params go straight to the client with no
        // appendUserInfo step and no failure logging.
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("getCltActivityPageList.do"), params,
                new RDJsonHttpResponseHandler(){
                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        getCltActivityPageListResponse.onFailure(e, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        getCltActivityPageListResponse.onSuccess(statusCode, jsonObject);
                    }

                    @Override
                    public void onFinish() {
                        getCltActivityPageListResponse.onFinish();
                    }
                });
    }

    /**
     *    获取最新文章列表
     * @param params  请求参数
     * @param getCltNewPageListResponse  Response接口
     */
    public static void POST(RDRequestParams params, final GetCltNewPageListResponse getCltNewPageListResponse){
        // Posts to getCltNewPageList.do. No try block surrounds the listener call here, so
        // anything the listener throws from onSuccess propagates out of this handler into the
        // client's callback dispatch.
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("getCltNewPageList.do"), params,new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                getCltNewPageListResponse.onFailure( e,  errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                getCltNewPageListResponse.onSuccess(statusCode, jsonObject);
            }

            @Override
            public void onFinish() {
                getCltNewPageListResponse.onFinish();
            }
        });
    }

    /**
     *    获取公告列表
     * @param params  请求参数
     * @param getCltNoticePageListResponse  Response接口
     */
    public static void POST(RDRequestParams params, final GetCltNoticePageListResponse getCltNoticePageListResponse){
        // Posts to getCltNoticePageList.do with the same three-callback relay. The notice
        // overloads further down use other endpoint names and listener types, so the listener type
        // must match the list wanted.
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("getCltNoticePageList.do"), params,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        getCltNoticePageListResponse.onFailure(e, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        getCltNoticePageListResponse.onSuccess(statusCode, jsonObject);
                    }

                    @Override
                    public void onFinish() {
                        getCltNoticePageListResponse.onFinish();
                    }
                });
    }

    /**
     *    获取动态列表
     * @param params  请求参数
     * @param getCltMomentListResponse  Response接口
     */
    public static void POST(RDRequestParams params, final GetCltMomentListResponse getCltMomentListResponse){
        // Posts to getCltMomentList.do. A companion POST overload further down, taking
        // GetCltMomentNumbersResponse, targets the separate getCltMomentNumbers.do endpoint.
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("getCltMomentList.do"), params,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        getCltMomentListResponse.onFailure(e, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        getCltMomentListResponse.onSuccess(statusCode, jsonObject);
                    }

                    @Override
                    public void onFinish() {
                        getCltMomentListResponse.onFinish();
                    }
                });
    }

    /**
     *    点赞
     * @param params  请求参数
     * @param cltLikeResponse  Response接口
     */
    public static void POST(RDRequestParams params, final CltLikeResponse cltLikeResponse){
        // Posts to cltLike.do. The wrapper adds nothing, so the listener sees the status code and
        // JSON body exactly as the client delivers them.
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("cltLike.do"), params,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        cltLikeResponse.onFailure(e, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        cltLikeResponse.onSuccess(statusCode, jsonObject);
                    }

                    @Override
                    public void onFinish() {
                        cltLikeResponse.onFinish();
                    }
                });
    }

    /**
     *    获取汽车品牌数量
     * @param params  请求参数
     * @param getCarBrandNumbersResponse  Response接口
     */
    public static void POST(RDRequestParams params, final GetCarBrandNumbersResponse getCarBrandNumbersResponse){
        // Posts to getCarBrandNumbers.do. The params object is handed to the client as the caller
        // built it, since no shared fields are appended on this path.
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("getCarBrandNumbers.do"), params,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        getCarBrandNumbersResponse.onFailure(e, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        getCarBrandNumbersResponse.onSuccess(statusCode, jsonObject);
                    }

                    @Override
                    public void onFinish() {
                        getCarBrandNumbersResponse.onFinish();
                    }
                });
    }

    /**
     *    获取汽车品牌列表
     * @param params  请求参数
     * @param getCarBrandListResponse  Response接口
     */
    public static void POST(RDRequestParams params, final GetCarBrandListResponse getCarBrandListResponse){
        // Posts to getCarBrandList.do. This overload is reached only through a listener declared
        // as GetCarBrandListResponse; a listener implementing several of these interfaces would
        // make the call ambiguous at compile time.
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("getCarBrandList.do"), params,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        getCarBrandListResponse.onFailure(e, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        getCarBrandListResponse.onSuccess(statusCode, jsonObject);
                    }

                    @Override
                    public void onFinish() {
                        getCarBrandListResponse.onFinish();
                    }
                });
    }

    /**
     *    汽车品牌培训
     * @param params  请求参数
     * @param getCarBrandTrainingPageResponse  Response接口
     */
    public static void POST(RDRequestParams params, final GetCarBrandTrainingPageResponse getCarBrandTrainingPageResponse){
        // Posts to getCarBrandTrainingPage.do and relays the result unchanged through the
        // listener's three callbacks.
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("getCarBrandTrainingPage.do"), params,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        getCarBrandTrainingPageResponse.onFailure(e, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        getCarBrandTrainingPageResponse.onSuccess(statusCode, jsonObject);
                    }

                    @Override
                    public void onFinish() {
                        getCarBrandTrainingPageResponse.onFinish();
                    }
                });
    }

    /**
     *    获取其他分类列表
     * @param params  请求参数
     * @param getOtherClassListResponse  Response接口
     */
    public static void GET(RDRequestParams params, final GetOtherClassListResponse getOtherClassListResponse){
        // The GET overloads mirror the POST ones: the endpoint is fixed by the listener type, and
        // params are handed to RDHttpClient.GET as given. This one reads getOtherClassList.do.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("getOtherClassList.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                getOtherClassListResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                getOtherClassListResponse.onSuccess(statusCode, jsonObject);
            }

            @Override
            public void onFinish() {
                getOtherClassListResponse.onFinish();
            }
        });
    }

    /**
     *    获取公告文章列表
     * @param params  请求参数
     * @param getNoticePageListResponse  Response接口
     */
    public static void GET(RDRequestParams params, final GetNoticePageListResponse getNoticePageListResponse){
        // Reads getNoticePageList.do by GET. It is a different endpoint from
        // getCltNoticePageList.do, which the POST overload above uses.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("getNoticePageList.do"), params,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        getNoticePageListResponse.onFailure(e, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        getNoticePageListResponse.onSuccess(statusCode, jsonObject);
                    }

                    @Override
                    public void onFinish() {
                        getNoticePageListResponse.onFinish();
                    }
                });
    }

    /**
     *    专题检测接口
     * @param params  请求参数
     * @param specoalTestListAPPResponse  Response接口
     */
    public static void GET(RDRequestParams params, final SpecoalTestListAPPResponse specoalTestListAPPResponse){
        // Reads specialTestListApp.do by GET for listeners of type SpecoalTestListAPPResponse. The
        // SpecialTestListAppResponse overload further down hits the same endpoint, so the two
        // differ only in which listener interface the caller implements.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("specialTestListApp.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                specoalTestListAPPResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                specoalTestListAPPResponse.onSuccess(statusCode, jsonObject);
            }

            @Override
            public void onFinish() {
                specoalTestListAPPResponse.onFinish();
            }
        });
    }

    /**
     *    调查问卷
     * @param params  请求参数
     * @param getSelectSurveyTestResponse  Response接口
     */
    public static void GET(RDRequestParams params, final GetSelectSurveyTestResponse getSelectSurveyTestResponse){
        // Reads selectSurveyTest.do by GET. The survey's questions come from
        // selectSurveyQuestion.do and its answers go out through the BODY overload for
        // submitSurveyResult.do, all as separate calls.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("selectSurveyTest.do"), params,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        getSelectSurveyTestResponse.onFailure(e, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        getSelectSurveyTestResponse.onSuccess(statusCode, jsonObject);
                    }

                    @Override
                    public void onFinish() {
                        getSelectSurveyTestResponse.onFinish();
                    }
                });
    }

    /**
     *    获取Banner列表
     * @param params  请求参数
     * @param homeBannerResponse  Response接口
     */
    public static void GET(RDRequestParams params, final HomeBannerResponse homeBannerResponse){
        // Reads frontpageListApp.do by GET; the listener gets the JSON body as the client parsed
        // it, with no filtering here.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("frontpageListApp.do"), params,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        homeBannerResponse.onFailure(e, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        homeBannerResponse.onSuccess(statusCode, jsonObject);
                    }

                    @Override
                    public void onFinish() {
                        homeBannerResponse.onFinish();
                    }
                });
    }

    /**
     *    专题检测列表
     * @param params  请求参数
     * @param specialTestListAppResponse  Response接口
     */
    public static void GET(RDRequestParams params, final SpecialTestListAppResponse specialTestListAppResponse){
        // Same endpoint as the SpecoalTestListAPPResponse overload above. Changing the endpoint
        // name in one of them does not change the other.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("specialTestListApp.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                specialTestListAppResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                specialTestListAppResponse.onSuccess(statusCode, jsonObject);
            }

            @Override
            public void onFinish() {
                specialTestListAppResponse.onFinish();
            }
        });
    }

    /**
     *    群组展示列表
     * @param params  请求参数
     * @param groupListAppResponse  Response接口
     */
    public static void GET(RDRequestParams params, final GroupListAppResponse groupListAppResponse){
        // Reads groupListApp.do by GET, relaying the three callbacks with no extra handling.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("groupListApp.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                groupListAppResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                groupListAppResponse.onSuccess(statusCode, jsonObject);
            }

            @Override
            public void onFinish() {
                groupListAppResponse.onFinish();
            }
        });
    }

    /**
     *    获取群组测验结果列表
     * @param params  请求参数
     * @param showGroupTestResultListAppResponse  Response接口
     */
    public static void GET(RDRequestParams params, final ShowGroupTestResultListAppResponse showGroupTestResultListAppResponse){
        // Reads showGroupTestResultListApp.do by GET. Like the other overloads without a try
        // block, exceptions from the listener are not caught here.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("showGroupTestResultListApp.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                showGroupTestResultListAppResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                showGroupTestResultListAppResponse.onSuccess(statusCode, jsonObject);
            }

            @Override
            public void onFinish() {
                showGroupTestResultListAppResponse.onFinish();
            }
        });
    }

    /**
     *    群组试卷列表
     * @param params  请求参数
     * @param groupTestPaperListAppResponse  Response接口
     */
    public static void GET(RDRequestParams params, final GroupTestPaperListAppResponse groupTestPaperListAppResponse){
        // Reads groupTestPaperListApp.do by GET and forwards each callback straight to the
        // listener.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("groupTestPaperListApp.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                groupTestPaperListAppResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                groupTestPaperListAppResponse.onSuccess(statusCode, jsonObject);
            }

            @Override
            public void onFinish() {
                groupTestPaperListAppResponse.onFinish();
            }
        });
    }

    /**
     *    获取验证码
     * @param params  请求参数
     * @param getVcodeAppResponse  Response接口
     */
    public static void GET(RDRequestParams params, final GetVcodeAppResponse getVcodeAppResponse){
        // Reads getVcodeApp.do by GET. This is the first overload whose success call needs a try
        // block, because of how its listener interface is declared.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("getVcodeApp.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                getVcodeAppResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    getVcodeAppResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                getVcodeAppResponse.onFinish();
            }
        });
    }

    /**
     *    刷新验证码
     * @param params  请求参数
     * @param refreshVcodeAppResponse  Response接口
     */
    public static void GET(RDRequestParams params, final RefreshVcodeAppResponse refreshVcodeAppResponse){
        // Reads refreshVcodeApp.do by GET. It is a separate endpoint and listener type from
        // getVcodeApp.do, even though the relay code is the same.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("refreshVcodeApp.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                refreshVcodeAppResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    refreshVcodeAppResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                refreshVcodeAppResponse.onFinish();
            }
        });
    }

    /**
     *    获取已发布课程列表
     * @param params  请求参数
     * @param getCoursePublishListResponse  Response接口
     */
    public static void GET(RDRequestParams params, final GetCoursePublishListResponse getCoursePublishListResponse){
        // Reads getCoursePublishListForApp.do by GET. The endpoint name carries a ForApp suffix
        // that the listener type name lacks, so searching by listener name will not find the
        // endpoint string.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("getCoursePublishListForApp.do"), params,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        getCoursePublishListResponse.onFailure(e, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        try {
                            getCoursePublishListResponse.onSuccess(statusCode, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        getCoursePublishListResponse.onFinish();
                    }
                });
    }

    /**
     *    获取引导页数据
     * @param params  请求参数
     * @param getGuidepicAPPResponse  Response接口
     */
    public static void GET(RDRequestParams params, final GetGuidepicAPPResponse getGuidepicAPPResponse){
        // Reads guidepicApp.do by GET and relays results without a try block.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("guidepicApp.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                getGuidepicAPPResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                getGuidepicAPPResponse.onSuccess(statusCode, jsonObject);
            }

            @Override
            public void onFinish() {
                getGuidepicAPPResponse.onFinish();
            }
        });
    }

    /**
     *    获取已通过列表
     * @param params  请求参数
     * @param showPassListResponse  Response接口
     */
    public static void GET(RDRequestParams params, final ShowPassListResponse showPassListResponse){
        // Reads showPassList.do by GET, forwarding status and body unchanged.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("showPassList.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                showPassListResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                showPassListResponse.onSuccess(statusCode, jsonObject);
            }

            @Override
            public void onFinish() {
                showPassListResponse.onFinish();
            }
        });
    }

    /**
     *    登入接口
     * @param params  请求参数
     * @param userLoginAppResponse  Response接口
     */
    public static void POST(RDRequestParams params, final UserLoginAppResponse userLoginAppResponse){
        // Posts to userLoginApp.do. Login parameters go straight through with no appendUserInfo
        // step, so whatever the caller puts in params is exactly what is sent.
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("userLoginApp.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                userLoginAppResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    userLoginAppResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                userLoginAppResponse.onFinish();
            }
        });
    }

    /**
     *    修改用户信息
     * @param params  请求参数
     * @param updateAitpUserResponse  Response接口
     */
    public static void POST(RDRequestParams params, final UpdateAitpUserResponse updateAitpUserResponse){
        // Posts to updateAitpUser.do; the success call is wrapped because the listener's onSuccess
        // declares JSONException.
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("updateAitpUser.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                updateAitpUserResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    updateAitpUserResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                updateAitpUserResponse.onFinish();
            }
        });
    }

    /**
     *    检查专题测验机会
     * @param params  请求参数
     * @param checkSpecialTestChanceResponse  Response接口
     */
    public static void GET(RDRequestParams params, final CheckSpecialTestChanceResponse checkSpecialTestChanceResponse){
        // Reads checkSpecialTestChance.do by GET, relaying the result and swallowing any
        // JSONException thrown by the listener.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("checkSpecialTestChance.do"), params,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        checkSpecialTestChanceResponse.onFailure(e, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        try {
                            checkSpecialTestChanceResponse.onSuccess(statusCode, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        checkSpecialTestChanceResponse.onFinish();
                    }
                });
    }

    /**
     *    修改用户头像
     * @param params  请求参数
     * @param updateUserPhotoResponse  Response接口
     */
    public static void POST(RDRequestParams params, final UpdateUserPhotoResponse updateUserPhotoResponse){
        // Posts to updateUserPhoto.do. Any file content must already be inside params, since this
        // method adds nothing to the request.
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("updateUserPhoto.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                updateUserPhotoResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    updateUserPhotoResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                updateUserPhotoResponse.onFinish();
            }
        });
    }

    /**
     *    问答列表
     * @param params  请求参数
     * @param showAskQuestionListResponse  Response接口
     */
    public static void GET(RDRequestParams params, final ShowAskQuestionListResponse showAskQuestionListResponse){
        // Reads showAskQuestionList.do by GET; listener JSONExceptions are printed and stop at the
        // wrapper.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("showAskQuestionList.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                showAskQuestionListResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    showAskQuestionListResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                showAskQuestionListResponse.onFinish();
            }
        });
    }

    /**
     *    问题传送图片
     * @param params  请求参数
     * @param askQuestionUploadPicResponse  Response接口
     */
    public static void POST(RDRequestParams params, final AskQuestionUploadPicResponse askQuestionUploadPicResponse){
        // Posts to askQuestionUploadPic.do. The picture travels in params exactly as the caller
        // built them.
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("askQuestionUploadPic.do"), params,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        askQuestionUploadPicResponse.onFailure(e, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        try {
                            askQuestionUploadPicResponse.onSuccess(statusCode, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        askQuestionUploadPicResponse.onFinish();
                    }
                });
    }

    /**
     *    提问
     * @param params  请求参数
     * @param askQuestionResponse  Response接口
     */
    public static void GET(RDRequestParams params, final AskQuestionResponse askQuestionResponse){
        // Reads askQuestion.do by GET. This is the only endpoint overload that logs each stage and
        // also overrides the JSONObject form of onFailure.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("askQuestion.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String responseString) {
                // The String failure form is forwarded before logging, so the listener is notified
                // even if the log call fails.
                askQuestionResponse.onFailure(e, responseString);
                // The empty-string prefix makes a null body log as null instead of passing null to
                // Log.e.
                Log.e("onFailureContent", "" + responseString);
            }

            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                // super runs first, so the base class finishes its handling of a JSON failure body
                // before this wrapper logs and forwards it.
                super.onFailure(e, errorResponse);
                Log.e("onFailureJSONObject", errorResponse.toString());
                // This call needs AskQuestionResponse to declare an onFailure that accepts a
                // JSONObject, alongside the String form used above.
                askQuestionResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                // The success payload is logged at error level on every call, before the listener
                // sees it.
                Log.e("onSuccess", jsonObject.toString());
                try {
                    askQuestionResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // A fixed marker string is logged at error level each time the request finishes,
                // just before the listener's onFinish.
                Log.e("onFinish", "111111111111");
                askQuestionResponse.onFinish();
            }
        });
    }

    /**
     *    发布回答
     * @param params  请求参数
     * @param publishAnswerResponse  Response接口
     */
    public static void GET(RDRequestParams params, final PublishAnswerResponse publishAnswerResponse){
        // Reads publishAnswer.do by GET. The answer content travels as request parameters, and any
        // pictures go separately through the AnswerUploadPic.do overload.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("publishAnswer.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                publishAnswerResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    publishAnswerResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                publishAnswerResponse.onFinish();
            }
        });
    }

    /**
     *    回答传图
     * @param params  请求参数
     * @param answerUploadPicResponse  Response接口
     */
    public static void POST(RDRequestParams params, final AnswerUploadPicResponse answerUploadPicResponse){
        // Posts to AnswerUploadPic.do. The endpoint name starts with a capital letter, unlike the
        // question-side askQuestionUploadPic.do, and is passed to URL.getUrl exactly as written.
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("AnswerUploadPic.do"), params,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        answerUploadPicResponse.onFailure(e, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        try {
                            answerUploadPicResponse.onSuccess(statusCode, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        answerUploadPicResponse.onFinish();
                    }
                });
    }

    /**
     *    获取问题下的回答列表
     * @param params  请求参数
     * @param showAskAnswerListResponse  Response接口
     */
    public static void GET(RDRequestParams params, final ShowAskAnswerListResponse showAskAnswerListResponse){
        // Reads showAskAnswerList.do by GET; which question's answers come back is decided
        // entirely by params.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("showAskAnswerList.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                showAskAnswerListResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    showAskAnswerListResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                showAskAnswerListResponse.onFinish();
            }
        });
    }

    /**
     *    跟我问相同
     * @param params  请求参数
     * @param doSameAskResponse  Response接口
     */
    public static void GET(RDRequestParams params, final DoSameAskResponse doSameAskResponse){
        // Reads doSameAsk.do by GET, wrapping the listener's success handling in the usual
        // JSONException catch.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("doSameAsk.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                doSameAskResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    doSameAskResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                doSameAskResponse.onFinish();
            }
        });
    }

    /**
     *    资讯列表
     * @param params  请求参数
     * @param informationPagelistResponse  Response接口
     */
    public static void GET(RDRequestParams params, final InformationPagelistResponse informationPagelistResponse){
        // Reads informationPagelist.do by GET; note the lower-case l in the endpoint name, passed
        // on unchanged.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("informationPagelist.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                informationPagelistResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    informationPagelistResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                informationPagelistResponse.onFinish();
            }
        });
    }

    /**
     *    收藏
     * @param params  请求参数
     * @param collectionResponse  Response接口
     */
    public static void GET(RDRequestParams params, final CollectionResponse collectionResponse){
        // Reads collection.do by GET. The collection list itself comes from the
        // collectionList.html overload below.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("collection.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                collectionResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    collectionResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                collectionResponse.onFinish();
            }
        });
    }

    /**
     *    我的收藏列表
     * @param params  请求参数
     * @param collectionListResponse  Response接口
     */
    public static void GET(RDRequestParams params, final CollectionListResponse collectionListResponse){
        // This endpoint name ends in .html rather than .do, yet it still goes through URL.getUrl
        // and is handled as a JSON response via onSuccess(int, JSONObject).
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("collectionList.html"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                collectionListResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    collectionListResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                collectionListResponse.onFinish();
            }
        });
    }

    /**
     *    根据岗位查询用户
     * @param params  请求参数
     * @param getSelectUserByPostResponse  Response接口
     */
    public static void POST(RDRequestParams params, final GetSelectUserByPostResponse getSelectUserByPostResponse){
        // Posts to selectuserbypost.do, an all-lower-case endpoint name, with no try block around
        // the listener call.
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("selectuserbypost.do"), params,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        getSelectUserByPostResponse.onFailure(e, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        getSelectUserByPostResponse.onSuccess(statusCode, jsonObject);
                    }

                    @Override
                    public void onFinish() {
                        getSelectUserByPostResponse.onFinish();
                    }
                });
    }

    /**
     *   历史记录
     * @param params  请求参数
     * @param selectHistoryResponse  Response接口
     */
    public static void GET(RDRequestParams params, final SelectHistoryResponse selectHistoryResponse){
        // Reads selectHistory.do by GET; listener JSONExceptions are printed and go no further.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("selectHistory.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                selectHistoryResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    selectHistoryResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                selectHistoryResponse.onFinish();
            }
        });
    }

    /**
     *   获取收藏的专题测验
     * @param params  请求参数
     * @param getSpecialTestForCollectionResponse  Response接口
     */
    public static void GET(RDRequestParams params, final GetSpecialTestForCollectionResponse getSpecialTestForCollectionResponse){
        // Reads getSpecialTestForCollection.do by GET, relaying results through the wrapped
        // success call.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("getSpecialTestForCollection.do"), params,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        getSpecialTestForCollectionResponse.onFailure(e, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        try {
                            getSpecialTestForCollectionResponse.onSuccess(statusCode, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        getSpecialTestForCollectionResponse.onFinish();
                    }
                });
    }

    /**
     *   获取Xslc课程列表
     * @param params  请求参数
     * @param getCoursePublishXslcListRespnse  Response接口
     */
    public static void GET(RDRequestParams params, final GetCoursePublishXslcListRespnse getCoursePublishXslcListRespnse){
        // Reads getCoursePublishXslcList.do by GET. The listener type is spelled
        // GetCoursePublishXslcListRespnse, and callers must use that exact spelling to reach this
        // overload.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("getCoursePublishXslcList.do"), params,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        getCoursePublishXslcListRespnse.onFailure(e, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        try {
                            getCoursePublishXslcListRespnse.onSuccess(statusCode, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        getCoursePublishXslcListRespnse.onFinish();
                    }
                });
    }

    /**
     *   课程点赞
     * @param params  请求参数
     * @param courseThumbsResponse  Response接口
     */
    public static void GET(RDRequestParams params, final CourseThumbsResponse courseThumbsResponse){
        // Reads courseThumbs.do by GET. Like the other thumbs and collection actions in this
        // class, it is sent as a GET with params, not as a POST.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("courseThumbs.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                courseThumbsResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    courseThumbsResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                courseThumbsResponse.onFinish();
            }
        });
    }

    /**
     *   资讯点赞
     * @param params  请求参数
     * @param informationThumbsResponse  Response接口
     */
    public static void GET(RDRequestParams params, final InformationThumbsResponse informationThumbsResponse){
        // Reads informationThumbs.do by GET, the information-side counterpart of courseThumbs.do,
        // with its own listener type.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("informationThumbs.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                informationThumbsResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    informationThumbsResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                informationThumbsResponse.onFinish();
            }
        });
    }

    /**
     *   获取背景图列表
     * @param params  请求参数
     * @param amtpBgPicListResponse  Response接口
     */
    public static void GET(RDRequestParams params, final AmtpBgPicListResponse amtpBgPicListResponse){
        // Reads amtpBgPicList.do by GET; the listener's JSONException is caught and printed.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("amtpBgPicList.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                amtpBgPicListResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    amtpBgPicListResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                amtpBgPicListResponse.onFinish();
            }
        });
    }

    /**
     *   获取搜索热列表
     * @param params  请求参数
     * @param getSearchHotListResponse  Response接口
     */
    public static void GET(RDRequestParams params, final GetSearchHotListResponse getSearchHotListResponse){
        // Reads getSearchHotList.do by GET. Its listener call has no try block, unlike the
        // saveSearchHot.do overload, whose listener declares JSONException.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("getSearchHotList.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                getSearchHotListResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                getSearchHotListResponse.onSuccess(statusCode, jsonObject);
            }

            @Override
            public void onFinish() {
                getSearchHotListResponse.onFinish();
            }
        });
    }

    /**
     *   获取历史搜索列表
     * @param params  请求参数
     * @param getSearchHistoryListResponse  Response接口
     */
    public static void GET(RDRequestParams params, final GetSearchHistoryListResponse getSearchHistoryListResponse){
        // Reads getSearchHistoryList.do by GET, paired with the saveSearchHistory.do POST below;
        // each is a separate request with its own listener.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("getSearchHistoryList.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                getSearchHistoryListResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                getSearchHistoryListResponse.onSuccess(statusCode, jsonObject);
            }

            @Override
            public void onFinish() {
                getSearchHistoryListResponse.onFinish();
            }
        });
    }

    /**
     *   保存搜索历史
     * @param params  请求参数
     * @param saveSearchHistoryResponse  Response接口
     */
    public static void POST(RDRequestParams params, final SaveSearchHistoryResponse saveSearchHistoryResponse){
        // Posts to saveSearchHistory.do. Nothing here orders it against getSearchHistoryList.do,
        // so a caller that needs the saved entry must wait for this onSuccess before reading the
        // list.
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("saveSearchHistory.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                saveSearchHistoryResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    saveSearchHistoryResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                saveSearchHistoryResponse.onFinish();
            }
        });
    }

    /**
     *   保存搜索热
     * @param params  请求参数
     * @param saveSearchHotResponse  Response接口
     */
    public static void POST(RDRequestParams params, final SaveSearchHotResponse saveSearchHotResponse){
        // Posts to saveSearchHot.do; the success call is wrapped because its listener's onSuccess
        // declares JSONException.
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("saveSearchHot.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                saveSearchHotResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    saveSearchHotResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                saveSearchHotResponse.onFinish();
            }
        });
    }

    /**
     *   获取用户信息
     * @param params  请求参数
     * @param selectUserInfoResponse  Response接口
     */
    public static void GET(RDRequestParams params, final SelectUserInfoResponse selectUserInfoResponse){
        // Reads selectUserInfo.do by GET. This is a different source from the GetUserInfoResponse
        // overload near the end, which takes its address from URL.GETLIVEURL.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("selectUserInfo.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                selectUserInfoResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    selectUserInfoResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                selectUserInfoResponse.onFinish();
            }
        });
    }

    /**
     *   提交反馈
     * @param params  请求参数
     * @param questionAskfeedbackResponse  Response接口
     */
    public static void POST(RDRequestParams params, final QuestionAskfeedbackResponse questionAskfeedbackResponse){
        // Posts to QuestionAskfeedback.do. The capitalised endpoint name is passed to URL.getUrl
        // exactly as written.
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("QuestionAskfeedback.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                questionAskfeedbackResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    questionAskfeedbackResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                questionAskfeedbackResponse.onFinish();
            }
        });
    }

    /**
     *   获取版本更新信息
     * @param params  请求参数
     * @param versionResponse  Response接口
     */
    public static void GET(RDRequestParams params, final VersionResponse versionResponse){
        // Reads version.do by GET and relays the result. Any comparison with the installed version
        // is left to the listener.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("version.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                versionResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    versionResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                versionResponse.onFinish();
            }
        });
    }

    /**
     *   获取测试问题
     * @param params  请求参数
     * @param getTestQuestionResponse  Response接口
     */
    public static void GET(RDRequestParams params, final GetTestQuestionResponse getTestQuestionResponse){
        // Reads getTestQuestion.do by GET with no try block; answers are submitted through the
        // submitSpecialTestResult.do BODY overload.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("getTestQuestion.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                getTestQuestionResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                getTestQuestionResponse.onSuccess(statusCode, jsonObject);
            }

            @Override
            public void onFinish() {
                getTestQuestionResponse.onFinish();
            }
        });
    }

    /**
     *   获取调查问卷问题
     * @param params  请求参数
     * @param selectSurveyQuestionResponse  Response接口
     */
    public static void GET(RDRequestParams params, final SelectSurveyQuestionResponse selectSurveyQuestionResponse){
        // Reads selectSurveyQuestion.do by GET, relaying the three callbacks with no extra
        // handling.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("selectSurveyQuestion.do"), params,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        selectSurveyQuestionResponse.onFailure(e, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        selectSurveyQuestionResponse.onSuccess(statusCode, jsonObject);
                    }

                    @Override
                    public void onFinish() {
                        selectSurveyQuestionResponse.onFinish();
                    }
                });
    }

    /**
     *   专题检测结果提交
     * @param body  请求体
     * @param params  追加在URL后的参数
     * @param submitSpecialTestResultResponse  Response接口
     */
    public static void BODY(String body,String params, final SubmitSpecialTestResultResponse submitSpecialTestResultResponse){
        // Sends body as the raw request body through RDHttpClient.Body. params is concatenated
        // onto the URL string as-is: nothing here inserts a '?' or encodes it, so the caller must
        // pass a ready suffix, such as '?' followed by a buildUrlFromMap result. A null params
        // would append the text null.
        RDHttpClient.Body(APP.GCONTEXT, URL.getUrl("submitSpecialTestResult.do")+params, body,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        submitSpecialTestResultResponse.onFailure(e, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        submitSpecialTestResultResponse.onSuccess(statusCode, jsonObject);
                    }

                    @Override
                    public void onFinish() {
                        submitSpecialTestResultResponse.onFinish();
                    }
                });
    }

    /**
     *   获取专题检测结果
     * @param params  请求参数
     * @param getSpecialTestResultResponse  Response接口
     */
    public static void GET(RDRequestParams params, final GetSpecialTestResultResponse getSpecialTestResultResponse){
        // Reads getSpecialTestResult.do by GET. It is a separate request from the submission
        // above, so a caller wanting fresh results should issue it only after the submit
        // listener's onSuccess.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("getSpecialTestResult.do"), params,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        getSpecialTestResultResponse.onFailure(e, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        getSpecialTestResultResponse.onSuccess(statusCode, jsonObject);
                    }

                    @Override
                    public void onFinish() {
                        getSpecialTestResultResponse.onFinish();
                    }
                });
    }

    /**
     *   获取积分
     * @param params  请求参数
     * @param userIntegralResponse  Response接口
     */
    public static void POST(RDRequestParams params, final UserIntegralResponse userIntegralResponse){
        // Posts to userIntegral.do; the success call is wrapped because the listener declares
        // JSONException.
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("userIntegral.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                userIntegralResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    userIntegralResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                userIntegralResponse.onFinish();
            }
        });
    }

    /**
     *   获取公告内容图片列表
     * @param params  请求参数
     * @param getNoticeContentPicListResponse  Response接口
     */
    public static void POST(RDRequestParams params, final GetNoticeContentPicListResponse getNoticeContentPicListResponse){
        // Posts to getNoticeContentPicList.do with no try block around the listener call.
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("getNoticeContentPicList.do"), params,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        getNoticeContentPicListResponse.onFailure(e, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        getNoticeContentPicListResponse.onSuccess(statusCode, jsonObject);
                    }
                    @Override
                    public void onFinish() {
                        getNoticeContentPicListResponse.onFinish();
                    }
                });
    }

    /**
     *   获取AudiSport图片列表
     * @param params  请求参数
     * @param getAudiSportPicListResponse  Response接口
     */
    public static void POST(RDRequestParams params, final GetAudiSportPicListResponse getAudiSportPicListResponse){
        // Posts to the first of two picture endpoints used by this overload pair. This one returns
        // the list and the next one returns pages, and each needs its own listener type.
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("getAudiSportPicList.do"), params,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        getAudiSportPicListResponse.onFailure(e, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        getAudiSportPicListResponse.onSuccess(statusCode, jsonObject);
                    }
                    @Override
                    public void onFinish() {
                        getAudiSportPicListResponse.onFinish();
                    }
                });
    }

    /**
     *   分页获取AudiSport图片
     * @param params  请求参数
     * @param getAudiSportPicForPageResponse  Response接口
     */
    public static void POST(RDRequestParams params, final GetAudiSportPicForPageResponse getAudiSportPicForPageResponse){
        // Posts to the paged picture endpoint. Paging values must be supplied in params, because
        // this method adds none.
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("getAudiSportPicForPage.do"), params,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        getAudiSportPicForPageResponse.onFailure(e, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        getAudiSportPicForPageResponse.onSuccess(statusCode, jsonObject);
                    }
                    @Override
                    public void onFinish() {
                        getAudiSportPicForPageResponse.onFinish();
                    }
                });
    }

    /**
     *   获取资讯内容图片列表
     * @param params  请求参数
     * @param getInformationContentPicListResponse  Response接口
     */
    public static void POST(RDRequestParams params, final GetInformationContentPicListResponse getInformationContentPicListResponse){
        // Posts to getInformationContentPicList.do and relays results unchanged.
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("getInformationContentPicList.do"), params,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        getInformationContentPicListResponse.onFailure(e, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        getInformationContentPicListResponse.onSuccess(statusCode, jsonObject);
                    }
                    @Override
                    public void onFinish() {
                        getInformationContentPicListResponse.onFinish();
                    }
                });
    }

    /**
     *   获取搜索条件列表
     * @param params  请求参数
     * @param getSearchConditionListResponse  Response接口
     */
    public static void GET(RDRequestParams params, final GetSearchConditionListResponse getSearchConditionListResponse){
        // Reads getSearchConditionList.do by GET and forwards the three callbacks directly.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("getSearchConditionList.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                getSearchConditionListResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                getSearchConditionListResponse.onSuccess(statusCode, jsonObject);
            }
            @Override
            public void onFinish() {
                getSearchConditionListResponse.onFinish();
            }
        });
    }

    /**
     *   提交调查问卷结果
     * @param body  请求体
     * @param params  追加在URL后的参数
     * @param submitSurveyResultResponse  Response接口
     */
    public static void BODY(String body,String params, final SubmitSurveyResultResponse submitSurveyResultResponse){
        // Same raw-body path as the special-test BODY overload, aimed at submitSurveyResult.do.
        // params is again appended to the URL with no separator or encoding added, and the
        // listener type alone picks between the two BODY overloads.
        RDHttpClient.Body(APP.GCONTEXT, URL.getUrl("submitSurveyResult.do")+params, body,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        submitSurveyResultResponse.onFailure(e, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        submitSurveyResultResponse.onSuccess(statusCode, jsonObject);
                    }
                    @Override
                    public void onFinish() {
                        submitSurveyResultResponse.onFinish();
                    }
                });
    }

    /**
     *   采纳回答
     * @param params  请求参数
     * @param adoptAnswerResponse  Response接口
     */
    public static void GET(RDRequestParams params, final AdoptAnswerResponse adoptAnswerResponse){
        // Reads adoptAnswer.do by GET; a JSONException from the listener is printed and not passed
        // on.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("adoptAnswer.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                adoptAnswerResponse.onFailure(e, errorResponse);

            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    adoptAnswerResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFinish() {
                adoptAnswerResponse.onFinish();
            }
        });
    }

    /**
     *   删除问题
     * @param params  请求参数
     * @param deleteQuestionResponse  Response接口
     */
    public static void GET(RDRequestParams params, final DeleteQuestionResponse deleteQuestionResponse){
        // Reads deleteQuestion.do by GET. The deletion is requested through GET with params, as
        // the other action endpoints here are.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("deleteQuestion.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                deleteQuestionResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    deleteQuestionResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFinish() {
                deleteQuestionResponse.onFinish();
            }
        });
    }

    /**
     *   搜索
     * @param params  请求参数
     * @param searchResponse  Response接口
     */
    public static void GET(RDRequestParams params, final SearchResponse searchResponse){
        // Reads search.do by GET. The hot and history search endpoints are separate calls with
        // their own listener types.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("search.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                searchResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    searchResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFinish() {
                searchResponse.onFinish();
            }
        });
    }

    /**
     *   评论点赞
     * @param params  请求参数
     * @param doCommentThumbsResponse  Response接口
     */
    public static void GET(RDRequestParams params, final DoCommentThumbsResponse doCommentThumbsResponse){
        // Reads doCommentThumbs.do by GET, wrapping the listener's success handling in the usual
        // catch.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("doCommentThumbs.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                doCommentThumbsResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    doCommentThumbsResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFinish() {
                doCommentThumbsResponse.onFinish();
            }
        });
    }

    /**
     *   保存用户学习记录
     * @param params  请求参数
     * @param saveUserStudyResponse  Response接口
     */
    public static void GET(RDRequestParams params, final SaveUserStudyResponse saveUserStudyResponse){
        // Reads saveUserStudy.do by GET. The study record is carried entirely in params.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("saveUserStudy.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                saveUserStudyResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    saveUserStudyResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFinish() {
                saveUserStudyResponse.onFinish();
            }
        });
    }


    /**
     *   获取科目列表
     * @param params  请求参数
     * @param getCarSubjectListResponse  Response接口
     */
    public static void GET(RDRequestParams params, final getCarSubjectListResponse getCarSubjectListResponse){
        // Reads getCarSubjectList.do by GET. The listener type getCarSubjectListResponse starts
        // with a lower-case letter, and the parameter shares that name, so inside the handler the
        // name refers to the parameter.
        RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("getCarSubjectList.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                getCarSubjectListResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {

                getCarSubjectListResponse.onSuccess(statusCode, jsonObject);
            }

            @Override
            public void onFinish() {
                getCarSubjectListResponse.onFinish();
            }
        });
    }

    /**
     *   获取内容图片列表
     * @param params  请求参数
     * @param getContentPicListResponse  Response接口
     */
    public static void POST(RDRequestParams params, final GetContentPicListResponse getContentPicListResponse){
        // Posts to getContentPicList.do; its listener declares JSONException, so the call is
        // wrapped, unlike the notice and information picture lists above.
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("getContentPicList.do"), params,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        getContentPicListResponse.onFailure(e, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        try {
                            getContentPicListResponse.onSuccess(statusCode, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        getContentPicListResponse.onFinish();
                    }
                });
    }

    /**
     *   获取动态数量
     * @param params  请求参数
     * @param getCltMomentNumbersResponse  Response接口
     */
    public static void POST(RDRequestParams params, final GetCltMomentNumbersResponse getCltMomentNumbersResponse){
        // Posts to getCltMomentNumbers.do, the count companion to getCltMomentList.do, with no try
        // block.
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("getCltMomentNumbers.do"), params,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e, String errorResponse) {
                        getCltMomentNumbersResponse.onFailure(e, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject jsonObject) {
                        getCltMomentNumbersResponse.onSuccess(statusCode, jsonObject);
                    }

                    @Override
                    public void onFinish() {
                        getCltMomentNumbersResponse.onFinish();
                    }
                });
    }

    /**
     *   未命名课程请求
     * @param url  请求的URL
     * @param params  请求参数
     * @param unnamedCourseResponse  Response接口
     */
    public static void POST(String url, RDRequestParams params, final UnnamedCourseResponse unnamedCourseResponse){
        // Overloads whose first parameter is a String URL are told apart from the endpoint
        // overloads by that extra argument. The caller supplies the whole address, so URL.getUrl
        // is not consulted and the address is used exactly as passed.
        RDHttpClient.POST(APP.GCONTEXT, url, params,new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                unnamedCourseResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                unnamedCourseResponse.onSuccess(statusCode, jsonObject);
            }

            @Override
            public void onFinish() {
                unnamedCourseResponse.onFinish();
            }
        });
    }

    /**
     *   保存未命名课程
     * @param url  请求的URL
     * @param params  请求参数
     * @param saveUnnamedCourseResponse  Response接口
     */
    public static void POST(String url,RDRequestParams params, final SaveUnnamedCourseResponse saveUnnamedCourseResponse){
        // Posts to a caller-supplied URL for SaveUnnamedCourseResponse listeners. Only the
        // listener type separates it from the neighbouring URL overloads.
        RDHttpClient.POST(APP.GCONTEXT, url, params,new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                saveUnnamedCourseResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                saveUnnamedCourseResponse.onSuccess(statusCode, jsonObject);
            }

            @Override
            public void onFinish() {
                saveUnnamedCourseResponse.onFinish();
            }
        });
    }
    /**
     *   保存章节
     * @param url  请求的URL
     * @param params  请求参数
     * @param saveChapterResponse  Response接口
     */
    public static void POST(String url,RDRequestParams params, final SaveChapterResponse saveChapterResponse){
        // Posts to a caller-supplied URL for SaveChapterResponse listeners and relays the three
        // callbacks unchanged.
        RDHttpClient.POST(APP.GCONTEXT, url, params,new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                saveChapterResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                saveChapterResponse.onSuccess(statusCode, jsonObject);
            }

            @Override
            public void onFinish() {
                saveChapterResponse.onFinish();
            }
        });
    }
    /**
     *   开始页请求
     * @param url  请求的URL
     * @param params  请求参数
     * @param pageResponse  Response接口
     */
    public static void POST(String url,RDRequestParams params,final StartPageResponse pageResponse){
        // Posts to a caller-supplied URL for StartPageResponse listeners. The parameter name
        // pageResponse differs from the type name but plays the same role.
        RDHttpClient.POST(APP.GCONTEXT, url, params,new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                pageResponse.onFailure(e, errorResponse);

            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                pageResponse.onSuccess(statusCode, jsonObject);
            }

            @Override
            public void onFinish() {
                pageResponse.onFinish();
            }
        });
    }
    /**
     *   获取ChannelId
     * @param url  请求的URL
     * @param params  请求参数
     * @param channelIdResponse  Response接口
     */
    public static void POST(String url,RDRequestParams params,final channelIdResponse channelIdResponse){
        // Posts to a caller-supplied URL. The listener type channelIdResponse starts with a
        // lower-case letter and the parameter has the same name, so inside the handler that name
        // refers to the parameter.
        RDHttpClient.POST(APP.GCONTEXT, url, params,new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                channelIdResponse.onFailure(e, errorResponse);

            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                channelIdResponse.onSuccess(statusCode, jsonObject);
            }

            @Override
            public void onFinish() {
                channelIdResponse.onFinish();
            }
        });
    }
    /**
     *   分享获取积分
     * @param url  请求的URL
     * @param params  请求参数
     * @param shareIntegralResponse  Response接口
     */
    public static void POST(String url,RDRequestParams params,final ShareIntegralResponse shareIntegralResponse){
        // Posts to a caller-supplied URL for ShareIntegralResponse listeners. Any points logic is
        // left to the listener.
        RDHttpClient.POST(APP.GCONTEXT, url, params,new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                shareIntegralResponse.onFailure(e, errorResponse);

            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                shareIntegralResponse.onSuccess(statusCode, jsonObject);
            }

            @Override
            public void onFinish() {
                shareIntegralResponse.onFinish();
            }
        });
    }

    /**
     *    获取直播聊天记录
     * @param params  请求参数
     * @param getLiveChatListResponse  Response接口
     */
    public static void GET(RDRequestParams params, final GetLiveChatListResponse getLiveChatListResponse){
        // The only address built as URL.getServer() plus a fixed path. The path supplies its own
        // leading slash, so whatever getServer returns is used as the prefix unchanged.
        RDHttpClient.GET(APP.GCONTEXT, URL.getServer() + "/openapi/room_data/exportChatMsg", params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                getLiveChatListResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                getLiveChatListResponse.onSuccess(statusCode, jsonObject);
            }

            @Override
            public void onFinish() {
                getLiveChatListResponse.onFinish();
            }
        });
    }

    /**
     *    获取用户信息
     * @param params  请求参数
     * @param getUserInfoResponse  Response接口
     */
    public static void GET(RDRequestParams params, final GetUserInfoResponse getUserInfoResponse){
        // Takes its address from URL.GETLIVEURL instead of URL.getUrl. The path is passed without
        // a leading slash or a .do suffix, so its final form depends entirely on that helper.
        RDHttpClient.GET(APP.GCONTEXT, URL.GETLIVEURL("user/getUserInfo"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                getUserInfoResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    getUserInfoResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                getUserInfoResponse.onFinish();
            }
        });
    }

    /**
     *    获取道具列表
     * @param params  请求参数
     * @param getPropListResponse  Response接口
     */
    public static void POST(RDRequestParams params, final GetPropListResponse getPropListResponse){
        // Posts to the getPropList path via URL.GETLIVEURL, with the listener's JSONException
        // caught and printed.
        RDHttpClient.POST(APP.GCONTEXT, URL.GETLIVEURL("getPropList"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                getPropListResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    getPropListResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                getPropListResponse.onFinish();
            }
        });
    }

    /**
     *    道具兑换
     * @param params  请求参数
     * @param propExchangeResponse  Response接口
     */
    public static void GET(RDRequestParams params, final PropExchangeResponse propExchangeResponse){
        // Reads the propexchange path via URL.GETLIVEURL by GET. The exchange is requested through
        // a GET, with its details in params.
        RDHttpClient.GET(APP.GCONTEXT, URL.GETLIVEURL("propexchange"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                propExchangeResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    propExchangeResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                propExchangeResponse.onFinish();
            }
        });
    }

    /**
     *    获取已发布活动
     * @param params  请求参数
     * @param getPublishedActivityResponse  Response接口
     */
    public static void POST(RDRequestParams params, final GetPublishedActivityResponse getPublishedActivityResponse){
        // Posts to the activity/getPublishedActivity path via URL.GETLIVEURL. This is a different
        // address from getCltActivityPageList.do near the top.
        RDHttpClient.POST(APP.GCONTEXT, URL.GETLIVEURL("activity/getPublishedActivity"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                getPublishedActivityResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    getPublishedActivityResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                getPublishedActivityResponse.onFinish();
            }
        });
    }

    /**
     *    获取团队信息
     * @param params  请求参数
     * @param getTeamInfoResponse  Response接口
     */
    public static void POST(RDRequestParams params, final GetTeamInfoResponse getTeamInfoResponse){
        // Posts to the getTeamInfo path via URL.GETLIVEURL; listener JSONExceptions are printed
        // and go no further.
        RDHttpClient.POST(APP.GCONTEXT, URL.GETLIVEURL("getTeamInfo"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                getTeamInfoResponse.onFailure(e, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    getTeamInfoResponse.onSuccess(statusCode, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                getTeamInfoResponse.onFinish();
            }
        });
    }
    /**
     *    附加用户信息，目前原样返回参数
     * @param params  请求参数
     * @return RDRequestParams
     */
    private static RDRequestParams appendUserInfo(RDRequestParams params) {
        // Only SafePOST and SafeGET call this. Because it returns the same object it receives,
        // those two send exactly the caller's params, and any change here would apply to them
        // alone.
        return params;
    }
}
