/*
 * Base for serializable models that convert between JSON and fields through RDBeanUtils.
 * fromJSONString builds an instance of the runtime subclass from a JSON string; toJSONString goes
 * the other way and also backs toString. The static helpers pass map, list and JSON conversions
 * straight through, and subclasses do their own JSON reading in analyseJson.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.base;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseModel implements Serializable {
    public abstract void analyseJson(JSONObject object);

    /**
     * Returns a new object rather than filling this one; this instance only provides the class to
     * build.
     */
    public BaseModel fromJSONString(String jsonString) {
        Class clazz = getClass();
        return (BaseModel)RDBeanUtils.mapToObject(RDBeanUtils.jsonToMap(jsonString), clazz);
    }

    public String toJSONString() {
        Class clazz = getClass();
        HashMap map = RDBeanUtils.objectToMap(clazz, this);
        // The field map from RDBeanUtils is wrapped in an org.json object, so the text reflects
        // whatever objectToMap collects.
        return new JSONObject(map).toString();
    }

    public String toString() {
        return toJSONString();
    }

    public static <T> T mapToObject(Map<String, Object> map, Class<T> clazz) {
        return RDBeanUtils.mapToObject(map, clazz);
    }

    public static HashMap<String, Object> objectToMap(Class clazz, Object object) {
        return RDBeanUtils.objectToMap(clazz, object);
    }

    public static <T> List<T> jsonArray2ListObject(JSONArray array, Class<T> clazz) {
        return RDBeanUtils.jsonArray2ListObject(array, clazz);
    }

    public static <T> List<T> listMap2ListObject(List<Map> list, Class<T> clazz) {
        return RDBeanUtils.listMap2ListObject(list, clazz);
    }

    public static <T> T jsonObject2Object(JSONObject object, Class<T> clazz) {
        return RDBeanUtils.jsonObjectToObject(object, clazz);
    }
}
