/*
 * Declares the operations a test-paper and survey screen uses against the server: parse a paper or
 * survey from a JSON response, build submit parameters from the user's answers, read results back,
 * and check that every question is answered. Survey questions are converted into a Paper so the
 * same answer-holding types serve both flows. Sign maps are key-sorted, and the method-name
 * strings come from the same answer JSON.
 */
package com.brivotro.train.ui.testquestions.model;

import com.brivotro.train.entity.Investigation;
import com.brivotro.train.entity.Paper;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 测试题
 */

public interface Testquestions_Model {
    /**
     * 获取json中拿到的试卷对象
     */
    Paper getTestPaper(JSONObject jsonObject);
    /**
     * 获取提交试卷入参
     */
    String getOverParam(Paper paper);
    /**
     * 获取提交试卷参数并排序
     */
    Map<String, Object> getOverParamSign(Paper paper);

    /**
     * 提交试卷后服务器会返回scoreid
     */
    String getScoreid(JSONObject json);
    /**
     * 返回问卷调查的所有问题
     */
    List<Investigation> getInvestigation(JSONObject json);
    /**
     * 将问卷调查封装成试卷，便于复用原有代码
     */
    Paper investigation2paper(List<Investigation> investigationList);

    /**
     * 问卷调查提交参数
     */
    Map<String, Object> getInvestigativeSignMap(Paper investigationPaper);
    /**
     * Returns the survey answers as a key=value string joined by '&', with array values expanded
     * into repeated keys.
     */
    String getInvestigativeParam(Paper investigationPaper);
    /**
     * 返回数据完整的signmap
     */
    Map<String, Object>  returnDataMap(String userId, String id, String trainResourceType, String title, String type);

    /**
     * Reports whether the response's status marks a collect request as succeeded.
     */
    boolean collectionSuccess(JSONObject jsonObject);
    /**
     * 判断是否所有题目都已作答
     * */
    boolean isAllAnswered(Paper paper);
    /**
     * 获取方法名参数
     */
    String getMethodParam(Paper paper);
}
