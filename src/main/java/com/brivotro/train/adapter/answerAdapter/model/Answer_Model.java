/*
 * Lists the model operations the answer presenter relies on: a response status check, content
 * splitting, a request parameter map and image-type tests by file name.
 */
package com.brivotro.train.adapter.answerAdapter.model;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface Answer_Model {

    boolean success(JSONObject json);

    List<String> getContentList(String answerContext);

    Map<String ,Object> returnDataMap(String userid,String answerid,String questionid);

    boolean isImg(String img);

    boolean isGIF(String gif);

}
