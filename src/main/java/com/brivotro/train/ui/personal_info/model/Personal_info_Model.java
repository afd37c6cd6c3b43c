/*
 * Declares the model for the profile-photo screen, which builds the request parameters and reads
 * the server's status reply.
 */
package com.brivotro.train.ui.personal_info.model;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface Personal_info_Model {
   boolean updateSuccess(JSONObject object) throws JSONException;
   Map<String,Object> returnDataMap(String userid);
   Map<String,Object> returnDataMap(File photo);
}
