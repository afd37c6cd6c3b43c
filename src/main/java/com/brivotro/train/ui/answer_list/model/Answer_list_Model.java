/*
 * Declares what the answer list presenter needs from its model: building request parameter maps
 * for the answer list, collection and same-ask requests, reading list, adopted-answer and status
 * fields from JSON responses, and checking file names for image suffixes.
 */
package com.brivotro.train.ui.answer_list.model;

import com.brivotro.train.entity.AnswerEntity;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 回答问题列表页类--接口
 *
 */
public interface Answer_list_Model {
    /**
     * 获取回答问题列表集合
     */
    List<AnswerEntity> getDataList(JSONObject jsonObjectResponseHandler, String str);

    /**
     * 判断是否有数据
     */
    boolean hasData(JSONObject jsonObjectResponseHandler);

    boolean hasAdoptAnswer(JSONObject jsonObjectResponseHandler);

    /**
     * Takes the requested page number as a string, so the adopted answer can count as data on the
     * first page.
     */
    boolean hasAnswerData(JSONObject jsonObjectResponseHandler, String str);

    /**
     * 获取回答问题列接口封装参数
     */
    Map<String, Object> returnDataMap(String str1, String str2, String str3, String str4);

    List<String> getContentList(String content);

    /**
     * 通过后缀判断文件是否是图片
     */
    boolean isImg(String type);

    Map<String, Object> returnDataMap(String str1, String str2, String str3, String str4, String str5);

    boolean success(JSONObject jsonObjectResponseHandler);

    /**
     * 同问
     * @param userId  用户id
     * @param questionId 问题的id
     * @param sameAskFlag    同问标志
     */
    Map<String, Object> returnDataMap(String userId, String questionId, String sameAskFlag);

    boolean isGIF(String img);
}
