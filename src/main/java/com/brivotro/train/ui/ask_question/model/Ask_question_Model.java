/*
 * Decides from a server JSON reply whether a request succeeded.
 */
package com.brivotro.train.ui.ask_question.model;

import org.json.JSONException;
import org.json.JSONObject;

public interface Ask_question_Model {

   public boolean success(JSONObject jsonObject) throws JSONException;


}
