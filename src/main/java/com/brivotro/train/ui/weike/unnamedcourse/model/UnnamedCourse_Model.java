package com.brivotro.train.ui.weike.unnamedcourse.model;

import com.brivotro.train.bean.FaceTtoPost;
import com.brivotro.train.bean.UnnamedCourse;

import java.util.List;

import org.json.JSONObject;

/**
 * Model side of the course-upload screen: builds the sign for each weike request and turns the
 * "result" arrays of the replies into beans.
 */
public interface UnnamedCourse_Model {

    //返回获取课程类别接口需要的key
    String returnCourseClassificationKey(String business);

    //返回获取课程等级接口需要的key
    String returnCourseLevelKey(String business, String trainingType);

    //返回获取课程标签接口需要的key
    String returnCourseLabelKey(String levelId);

    //返回获取面向岗位接口需要的key
    String returnFaceTtoPostKey();

    //返回保存按钮接口需要的key
    String returnSaveKey(String id, String business, String coursename, String url, String training_type,
                         String course_level, String course_label, String introduction, String target,
                         String post, String starttime, String endtime, String userid);

    //判断是否含有返回数据
    boolean hasData(JSONObject jsonObject);

    //获取除岗位以外的所有数据
    List<UnnamedCourse> getListData(JSONObject jsonObject);

    //获取岗位数据
    List<FaceTtoPost> getFaceTtoPostListData(JSONObject jsonObject);
}
