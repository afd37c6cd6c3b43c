/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * A room signal carried as a JSON object (quiz start/end/solution, class end).
 */
package com.baijiayun.livecore.models;

import com.google.gson.JsonObject;

public class LPJsonModel {
    public JsonObject data;
}
