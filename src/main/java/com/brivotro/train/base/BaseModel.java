/*
 * Base for serializable beans that convert to and from JSON. The static helpers pass map, list and
 * JSON conversions on to RDBeanUtils. toJSONString turns this object into a map and then a
 * JSONObject, and toString returns that text.
 */
package com.brivotro.train.base;

import com.brivotro.train.util.RDBeanUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseModel implements Serializable{

    /**
     * Each subclass reads its own fields from the given JSONObject.
     */
    public abstract void analyseJson(JSONObject jsonObject);



    @Override
    public String toString() {
        return toJSONString();
    }

    /**
     * map转对象
     */
    public static <T> T mapToObject(Map<String, Object> map, Class<T> beanClass) {
        return RDBeanUtils.mapToObject(map, beanClass);
    }

    /**
     * 对象转map
     */
    public static HashMap<String, Object> objectToMap(Class clazz, Object javaBean) {
       return RDBeanUtils.objectToMap(clazz, javaBean);
    }

    /**
     * 把一个map的集合转成对象的集合
     */
    public static <T> List<T> listMap2ListObject(List<Map> list, Class<T> beanClass) {
        return RDBeanUtils.listMap2ListObject(list, beanClass);
    }

    public static <T> List<T> jsonArray2ListObject(JSONArray jsonArray, Class<T> beanClass){
        return RDBeanUtils.jsonArray2ListObject(jsonArray, beanClass);
    }

    public static <T> T jsonObject2Object(JSONObject jsonObject,Class<T> beanClass){
        return RDBeanUtils.jsonObjectToObject(jsonObject, beanClass);
    }

    /**
     * Builds a new object of the runtime subclass from the JSON text and returns it; the fields of
     * this object are left unchanged.
     */
    public BaseModel fromJSONString(String json){

        Map<String,Object> hashMap = RDBeanUtils.jsonToMap(json);
        BaseModel guideBean = mapToObject(hashMap,this.getClass());

        return guideBean;
    }

    public String toJSONString(){
        HashMap<String,Object> hashMap = objectToMap(getClass(),this);
        return new JSONObject(hashMap).toString();
    }



}
