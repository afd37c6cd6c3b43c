/*
 * Drives the course-upload screen by sending each request to one server endpoint and handing the
 * parsed result to the view. Each method builds a signed key through the model, wraps it with
 * URL.GETSIGNURL around the endpoint path, and posts through Requester.POST with an anonymous
 * handler that runs the model's hasData check and parsing. The lookups take progressively narrower
 * keys: business for training types, business and training type for levels, level id for labels.
 * SaveData sends the whole form with an optional video file and passes the returned course id to
 * the view.
 */
package com.brivotro.train.ui.weike.unnamedcourse.presenter;

import android.util.Log;

import com.brivotro.train.bean.FaceTtoPost;
import com.brivotro.train.bean.UnnamedCourse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.SaveUnnamedCourseResponse;
import com.brivotro.train.requester.URL;
import com.brivotro.train.requester.UnnamedCourseResponse;
import com.brivotro.train.ui.weike.unnamedcourse.model.UnnamedCourse_Model;
import com.brivotro.train.ui.weike.unnamedcourse.model.UnnamedCourse_Model_Impl;
import com.brivotro.train.ui.weike.unnamedcourse.view.UnnamedCourse_View;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

//主持人---->课程上传的主持人
public class UnnamedCourse_Presenter {

    /**
     * The model is created in the constructor and never replaced; the view is held only to receive
     * the results of the callbacks.
     */
    private UnnamedCourse_Model unnamed_course_Model = null;
    private UnnamedCourse_View unnamed_course_View = null;

    /**
     * The model is always the concrete UnnamedCourse_Model_Impl; only the view is supplied by the
     * caller.
     */
    public UnnamedCourse_Presenter(UnnamedCourse_View unnamed_course__View) {
        unnamed_course_View = unnamed_course__View;
        unnamed_course_Model = new UnnamedCourse_Model_Impl();

    }

    //根据业务类别获取课程类别数据
    public void requestCourseClassificationData(String business){

        RDRequestParams requestParams = new RDRequestParams();
        requestParams.put("business", business);
        // The key is signed over the same business value that goes into the body, so both must
        // come from the same argument.
        String key=unnamed_course_Model.returnCourseClassificationKey(business);
        Requester.POST(URL.GETSIGNURL("/trainingTypeList", key), requestParams, new UnnamedCourseResponse() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                // A reply with no usable "result" still reaches the view, as an empty list, so the
                // view receives a callback whether or not types were found.
                if (unnamed_course_Model.hasData(jsonObject)) {
                    List<UnnamedCourse>lists=unnamed_course_Model.getListData(jsonObject);
                    unnamed_course_View.requestCourseClassificationSuccess(lists);
                } else {
                    List<UnnamedCourse> lists=new ArrayList<>();
                    unnamed_course_View.requestCourseClassificationSuccess(lists);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    //根据课程类别获取课程等级
    public void requestCourseLevelData(String business,String trainingType){

        RDRequestParams requestParams = new RDRequestParams();
        requestParams.put("trainingType", trainingType);
        requestParams.put("business", business);
        // Both values are signed in the same pairing as the body parameters, business and
        // trainingType.
        String key=unnamed_course_Model.returnCourseLevelKey(business,trainingType);
        Requester.POST(URL.GETSIGNURL("/selectCourseLevelList", key), requestParams, new UnnamedCourseResponse() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                if (unnamed_course_Model.hasData(jsonObject)) {
                    List<UnnamedCourse>lists=unnamed_course_Model.getListData(jsonObject);
                    unnamed_course_View.requestCourseLevelSuccess(lists);
                } else {
                    List<UnnamedCourse> lists=new ArrayList<>();
                    unnamed_course_View.requestCourseLevelSuccess(lists);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    //根据课程等级获取课程标签
    public void requestCourseLabelData(String levelId){
        RDRequestParams requestParams = new RDRequestParams();
        // The body key is the lowercase "levelid", matching the name the model puts into the
        // signed map.
        requestParams.put("levelid", levelId);
        String key=unnamed_course_Model.returnCourseLabelKey(levelId);
        Requester.POST(URL.GETSIGNURL("/selectCourseLableListByLevelId", key), requestParams, new UnnamedCourseResponse() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                if (unnamed_course_Model.hasData(jsonObject)) {
                    List<UnnamedCourse>lists=unnamed_course_Model.getListData(jsonObject);
                    unnamed_course_View.requestCourseLabelSuccess(lists);
                } else {
                    List<UnnamedCourse> lists=new ArrayList<>();
                    unnamed_course_View.requestCourseLabelSuccess(lists);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    //根据业务类别获取面向岗位数据
    public void requestFaceTtoPostData(){
        RDRequestParams requestParams = new RDRequestParams();
        requestParams.put("business", "1");
        String key=unnamed_course_Model.returnFaceTtoPostKey();
        Requester.POST(URL.GETSIGNURL("/getPostList", key), requestParams, new UnnamedCourseResponse() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                // Unlike the three lookups above, a reply without posts gives the view no callback
                // at all.
                if (unnamed_course_Model.hasData(jsonObject)) {
                    List<FaceTtoPost>lists=unnamed_course_Model.getFaceTtoPostListData(jsonObject);
                    unnamed_course_View.requestFaceTtoPostSuccess(lists);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * type is only passed back to the view with the new course id; video is either an address
     * starting with "http" or a local file path and must not be null.
     */
    public void SaveData(final int type,String id, final String business, String coursename, String video, String training_type, String course_level, String course_label, String introduction, String target, String post, String starttime, String endtime, String userid) {
        RDRequestParams fileForm_params=new RDRequestParams();

        fileForm_params.put("id",id);//课程ID
        fileForm_params.put("business", business);//业务类别
        fileForm_params.put("coursename", coursename);//课程名称
        fileForm_params.put("training_type", training_type);//培训类别
        fileForm_params.put("course_level", course_level);//课程等级
        fileForm_params.put("course_label", course_label);//课程标签
        fileForm_params.put("introduction", introduction);//课程简介
        fileForm_params.put("target", target);//课程目标
        fileForm_params.put("post", post);//课程归属岗位
        fileForm_params.put("starttime", starttime);//开始时间
        fileForm_params.put("endtime", endtime);//结束时间
        fileForm_params.put("userid", userid);//用户id

        //已上传的视频地址不再重复上传文件
        if(video.startsWith("http")){
            try {
                fileForm_params.put("file", new File(""));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }else{
            try {
                // If put throws FileNotFoundException, only the stack trace is printed and the
                // request is still sent.
                fileForm_params.put("file", new File(video));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        Log.e("SaveData: ", "11");
        // The signature covers the text fields only; the file part travels in the body but is not
        // signed.
        String key=unnamed_course_Model.returnSaveKey(id,business,  coursename,  video,  training_type,  course_level,
                 course_label,  introduction,  target,  post,  starttime,  endtime, userid);
        Log.e("SaveData: ",URL.GETSIGNURL("/saveCourse", key));
        Log.e("SaveData: ",fileForm_params.toString());
        Requester.POST(URL.GETSIGNURL("/saveCourse", key),fileForm_params, new SaveUnnamedCourseResponse() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                // Both branches pass the caller's type and the returned courseid to the view; the
                // other branch also logs message and status, and because setCourseid runs first, a
                // reply lacking those still delivers the id, while a missing courseid skips the
                // view call.
                if(type==1) {
                    try {
                        //课程ID
                        unnamed_course_View.setCourseid(type, jsonObject.getString("courseid"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    try {
                        //课程ID
                        unnamed_course_View.setCourseid(type, jsonObject.getString("courseid"));
                        Log.e("SaveData: ", jsonObject.getString("message"));
                        Log.e("SaveData: ", jsonObject.getString("status"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                // A failed save calls saveFail on the view, and no course id is delivered in that
                // case.
                unnamed_course_View.saveFail();
            }

            @Override
            public void onFinish() {

            }
        });
    }


}
