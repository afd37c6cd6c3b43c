/*
 * Builds signed keys for the course-upload form's requests and turns their JSON replies into bean
 * lists. Each return...Key method fills a map with the same parameter names and values the
 * presenter posts, then passes that map and the endpoint URL to GetKey.getSignCheckContentV1, and
 * the presenter adds the result to its request URL. Replies are first checked with hasData, then
 * getListData or getFaceTtoPostListData read the "result" array and build one bean per element
 * through the bean's analyseJson.
 */
package com.brivotro.train.ui.weike.unnamedcourse.model;

import com.brivotro.train.bean.FaceTtoPost;
import com.brivotro.train.bean.UnnamedCourse;
import com.brivotro.train.requester.URL;
import com.brivotro.train.util.GetKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnnamedCourse_Model_Impl implements UnnamedCourse_Model{//工具类实现接口

    //返回获取课程类别接口需要的key
    @Override
    public String returnCourseClassificationKey(String business) {
        // The map keys match the request parameter names used in the presenter, so renaming a
        // parameter there needs the same change here for the signed content to describe the same
        // request.
        Map<String, Object> unnamed_course_map = new HashMap<String, Object>();
        unnamed_course_map.put("business",business);//业务类别
        return GetKey.getSignCheckContentV1(unnamed_course_map, URL.getUrl("/trainingTypeList"), "YOUR_SIGN_SECRET");
    }

    //返回获取课程等级接口需要的key
    @Override
    public String returnCourseLevelKey(String business,String trainingType) {
        Map<String, Object> unnamed_course_map = new HashMap<String, Object>();
        unnamed_course_map.put("business",business);
        unnamed_course_map.put("trainingType",trainingType);
        return GetKey.getSignCheckContentV1(unnamed_course_map, URL.getUrl("/selectCourseLevelList"), "YOUR_SIGN_SECRET");
    }

    //返回获取课程标签接口需要的key
    @Override
    public String returnCourseLabelKey(String levelId) {
        Map<String, Object> unnamed_course_map = new HashMap<String, Object>();
        // The key is the lowercase "levelid", the same spelling the presenter posts, not the
        // camel-case name of the argument.
        unnamed_course_map.put("levelid",levelId);
        return GetKey.getSignCheckContentV1(unnamed_course_map, URL.getUrl("/selectCourseLableListByLevelId"), "YOUR_SIGN_SECRET");
    }

    //返回获取面向岗位接口需要的key
    @Override
    public String returnFaceTtoPostKey() {
        Map<String, Object> unnamed_course_map = new HashMap<String, Object>();
        // The business value is fixed at "1" here and in the matching request, so posts are always
        // fetched for that single business category.
        unnamed_course_map.put("business","1");
        return GetKey.getSignCheckContentV1(unnamed_course_map, URL.getUrl("/getPostList"), "YOUR_SIGN_SECRET");
    }

    //返回保存按钮接口需要的key
    @Override
    public String returnSaveKey(String id,String business, String coursename, String url, String training_type, String course_level, String course_label, String introduction, String target, String post, String starttime, String endtime,String userid) {
        // Twelve text fields are signed, the same twelve text parameters SaveData posts; the
        // multipart file part sent with the save is not part of the signed content.
        Map<String, Object> unnamed_course_map = new HashMap<String, Object>();
        unnamed_course_map.put("id",id);//课程ID
        unnamed_course_map.put("business", business);//业务类别
        unnamed_course_map.put("coursename", coursename);//课程名称
        unnamed_course_map.put("training_type", training_type);//培训类别
        unnamed_course_map.put("course_level", course_level);//课程等级
        unnamed_course_map.put("course_label", course_label);//课程标签
        unnamed_course_map.put("introduction", introduction);//课程简介
        unnamed_course_map.put("target", target);//课程目标
        unnamed_course_map.put("post", post);//课程归属岗位
        unnamed_course_map.put("starttime", starttime);//开始时间
        unnamed_course_map.put("endtime", endtime);//结束时间
        unnamed_course_map.put("userid", userid);//用户id
        return GetKey.getSignCheckContentV1(unnamed_course_map, URL.getUrl("/saveCourse"), "YOUR_SIGN_SECRET");
    }

    //判断是否含有返回数据
    @Override
    public boolean hasData(JSONObject unnamed_course_JSONObject) {//判断是否含有所需要的数据
        try {
            // Returns false when "result" is missing, when it is not an array (getJSONArray throws
            // and the catch falls through to false), or when it is empty; a null argument is not
            // caught and throws NullPointerException.
            if (unnamed_course_JSONObject.has("result")) {
                JSONArray unnamed_course_JSONArray = unnamed_course_JSONObject.getJSONArray("result");
                if (null != unnamed_course_JSONArray && unnamed_course_JSONArray.length() > 0) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    //获取除岗位以外的所有数据
    @Override
    public List<UnnamedCourse> getListData(JSONObject unnamed_course2_JSONObject) {
        List<UnnamedCourse> unnamed_course_lists = new ArrayList<>();
        try {
            // A missing or non-array "result" gives an empty list; if getJSONObject fails on
            // element i, the elements before it are kept, so with three elements and a bad third
            // the caller gets two.
            JSONArray unnamed_course_JSONArray = unnamed_course2_JSONObject.getJSONArray("result");
            for (int i = 0; i < unnamed_course_JSONArray.length(); i++) {
                UnnamedCourse unnamed_course = new UnnamedCourse();
                unnamed_course.analyseJson(unnamed_course_JSONArray.getJSONObject(i));
                unnamed_course_lists.add(unnamed_course);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return unnamed_course_lists;
    }

    //获取岗位数据
    @Override
    public List<FaceTtoPost> getFaceTtoPostListData(JSONObject facetopost_JSONObject) {
        List<FaceTtoPost> facetopost_lists = new ArrayList<>();
        try {
            // Same parsing as getListData but into FaceTtoPost beans; a failure part way returns
            // the posts built so far rather than none.
            JSONArray facetopost_JSONArray = facetopost_JSONObject.getJSONArray("result");
            for (int i = 0; i < facetopost_JSONArray.length(); i++) {
                FaceTtoPost facetopost = new FaceTtoPost();
                facetopost.analyseJson(facetopost_JSONArray.getJSONObject(i));
                facetopost_lists.add(facetopost);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return facetopost_lists;
    }
}
