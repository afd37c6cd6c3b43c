/*
 * Converts between JSON, maps and plain bean objects by reflection. jsonObjectToObject and
 * mapToObject both create the bean with its no-argument constructor and look up a field named
 * after each key in the class or its superclasses. They convert the value to that field's type
 * with convertValType and pass it to the public setter named "set" plus the capitalised key. The
 * list methods apply these conversions element by element. jsonToMap turns JSON text into nested
 * maps, and objectToMap goes the other way using declared fields.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.base;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json、map 与实体类互转的工具类
 * key 的名称必须跟实体类里的变量名相同，实体类里没有的 key 会被跳过
 */

public class RDBeanUtils {
    /**
     * 根据字段获取类型的值
     */
    public static Object getValueByField(Object object, Field field) {
        // Returns null both when the field holds null and when reading fails, so a caller cannot
        // tell the two apart.
        Object value = null;
        try {
            field.setAccessible(true);
            value = field.get(object);
        } catch (Exception e) {
            Log.d("", "Return field value failed, field name is:" + field.getName(), e);
        }
        return value;
    }


    /**
     * json转object（直接转实体类）
     */
    public static <T> T jsonObjectToObject(JSONObject jSONObject, Class<T> beanClass) {
        T obj = null;
        try {
            // newInstance needs an accessible no-argument constructor. If it fails, or if a
            // conversion or setter call throws anything other than NoSuchMethodException, the
            // method returns null rather than a partly filled bean.
            obj = beanClass.newInstance();
            if (jSONObject != null && jSONObject.length() > 0) {
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String name = String.valueOf(keys.next());
                    Object value = jSONObject.get(name);
                    // 补全方法名称
                    String methonSet = "set" + name.substring(0, 1).toUpperCase() + name.substring(1);

                    Field field = getClassField(beanClass, name);
                    // 判断该字段是否有该属性，没有则不执行了
                    if (field == null)
                        continue;

                    value = convertValType(value, field.getType(), field);
                    // A JSON null is skipped, so the field keeps the value the constructor gave
                    // it.
                    if (value == null)
                        continue;

                    try {
                        // getMethod finds only public setters whose parameter is exactly the
                        // field's type. When no such setter exists, the key is skipped and the
                        // remaining keys are still applied.
                        Method setMethod = beanClass.getMethod(methonSet, field.getType());
                        setMethod.invoke(obj, value);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return obj;
    }

    /**
     * Nested objects and arrays become nested maps. An array becomes a map keyed "0", "1", and so
     * on. Every leaf becomes a trimmed string, except a JSON null inside an object, which stays
     * JSONObject.NULL.
     */
    public static Map<String, Object> jsonToMap(String jsonString){
            // jsonString must be non-null and must not be empty after trimming, because charAt(0)
            // below runs outside any catch that handles those cases.
            jsonString = jsonString.trim();
            Map<String,Object> resultMap = new HashMap<>();
            try {
                if (jsonString.charAt(0) == '[') { // 说明是json array 格式
                    JSONArray jsonArray = new JSONArray(jsonString);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Object innerObj = jsonArray.get(i);
                        if (innerObj instanceof JSONArray || innerObj instanceof JSONObject) {
                            // Nested containers recurse on their text form; for example, [1,[2]]
                            // gives {"0":"1","1":{"0":"2"}}.
                            resultMap.put(i + "", jsonToMap(innerObj.toString().trim()));
                        } else {
                            resultMap.put(i + "", jsonArray.getString(i));
                        }
                    }
                } else if (jsonString.charAt(0) == '{') { // 说明是json object 格式
                    JSONObject jsonObject = new JSONObject(jsonString);
                    Iterator<String> it = jsonObject.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        Object innerObj = jsonObject.get(key);
                        if (innerObj instanceof JSONArray || innerObj instanceof JSONObject) {
                            resultMap.put(key, jsonToMap(innerObj.toString().trim()));
                        } else {
                            resultMap.put(key, innerObj.equals(JSONObject.NULL) ? JSONObject.NULL : innerObj.toString().trim());
                        }
                    }
                } else {
                    // Text that starts with any other character is logged and yields an empty map;
                    // only a JSONException returns null.
                    Log.e("异常","json2Map: 字符串格式错误");
                }
            } catch (JSONException e) {
                Log.e("异常","json2Map: ", e);
                return null;
            }

        return resultMap;
    }

    /**
     * listMap转Obj列表
     */
    public static <T> List<T> listMap2ListObject(List<Map> listMap, Class<T> beanClass) {
        List<T> list = new ArrayList<>();
        for (int i = 0, size = listMap.size(); i < size; i++) {
            // Each element is converted on its own, and a failed conversion adds null at that
            // position, so the result has exactly listMap.size() entries.
            Map<String, Object> map = listMap.get(i);
            T obj = mapToObject(map, beanClass);
            list.add(obj);
        }
        return list;
    }


    public static <T> List<T> jsonArray2ListObject(JSONArray jsonArray, Class<T> beanClass) {
        List<T> list = new ArrayList<T>();
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            JSONObject jSONObject = null;
            try {
                // An element that is not a JSON object is logged and passed on as null, which
                // gives a bean with no fields set rather than a null entry.
                jSONObject = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            T obj = jsonObjectToObject(jSONObject, beanClass);
            list.add(obj);
        }
        return list;
    }
    /**
     * map转换为对象
     */
    public static <T> T mapToObject(Map<String, Object> map, Class<T> beanClass) {
        T obj = null;
        try {
            // Follows the same steps as jsonObjectToObject. Map values may be strings, because
            // convertValType parses numbers and booleans from toString.
            obj = beanClass.newInstance();
            if (map != null && map.size() > 0) {

                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    // 补全方法名称
                    String methonSet = "set" + key.substring(0, 1).toUpperCase() + key.substring(1);

                    Field field = getClassField(beanClass, key);
                    // 判断该字段是否有该属性，没有则不执行了
                    if (field == null)
                        continue;

                    value = convertValType(value, field.getType(), field);
                    if (value == null)
                        continue;

                    try {
                        Method setMethod = beanClass.getMethod(methonSet, field.getType());
                        setMethod.invoke(obj, value);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return obj;
    }

    /**
     * Reads only fields declared on cla itself, not superclass fields. Each value is stored
     * through String.valueOf, so a null field becomes the text "null".
     */
    public static HashMap<String, Object> objectToMap(Class cla, Object obj) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        Field[] fields = cla.getDeclaredFields();

        for (Field field : fields) {
            map.put(field.getName(), String.valueOf(getValueByField(obj, field)));
        }

        return map;
    }


    // 转换数据类型
    private static Object convertValType(Object value, Class<?> type, Field field) {
        // Numbers are parsed from the value's text, so "12" and 12 both give 12 for an int field,
        // but 12.0 makes Integer.parseInt throw and the caller returns null. Types not listed
        // below pass through unchanged, and if such a value does not fit the setter's parameter,
        // invoke throws and the whole conversion returns null.
        if (value == null || value.equals(JSONObject.NULL))
            return null;

        // Comparing type names lets one branch cover both the boxed and the primitive form.
        if (Long.class.getName().equals(type.getName()) ||
            long.class.getName().equals(type.getName())) {

            value = Long.parseLong(value.toString());
        } else if (Integer.class.getName().equals(type.getName()) ||
            int.class.getName().equals(type.getName())) {

            value = Integer.parseInt(value.toString());
        } else if (Float.class.getName().equals(type.getName()) ||
            float.class.getName().equals(type.getName())) {

            value = Float.parseFloat(value.toString());
        } else if (Double.class.getName().equals(type.getName()) ||
            double.class.getName().equals(type.getName())) {

            value = Double.parseDouble(value.toString());
        } else if (Byte.class.getName().equals(type.getName()) ||
            byte.class.getName().equals(type.getName())) {

            value = Byte.parseByte(value.toString());
        } else if (Short.class.getName().equals(type.getName()) ||
            short.class.getName().equals(type.getName())) {

            value = Short.parseShort(value.toString());
        } else if (String.class.getName().equals(type.getName())) {
            if (value.equals(JSONObject.NULL))
                value = null;
            else
                value = value.toString();
        } else if (Boolean.class.getName().equals(type.getName()) ||
            boolean.class.getName().equals(type.getName())) {

            if (value.equals(JSONObject.NULL))
                value = Boolean.valueOf(false);
            else
                value = Boolean.parseBoolean(value.toString());
        }

        return value;
    }

    // 获取字段
    private static Field getClassField(Class<?> cls, String key) {
        // The search stops at Object, so Object's own fields are never searched. Superclasses are
        // searched only when the subclass has no field of that name, so the closest declaration
        // wins.
        if (Object.class.getName().equals(cls.getName()))
            return null;

        Field[] clsFs = cls.getDeclaredFields(); // 获取主类属性集
        for (Field f : clsFs) {
            if (f.getName().equals(key)) {
                return f;
            }
        }

        Class<?> superCls = cls.getSuperclass(); // 获取父类
        if (superCls != null) { // 如果存在父类，进入父类循环查询
            return getClassField(superCls, key);
        }

        // 没有找到
        return null;
    }



}
