/*
 * Converts between JSON text, nested maps, org.json objects and plain Java beans using reflection.
 * jsonToMap turns JSON text into nested HashMaps, with index strings as keys for arrays.
 * mapToObject and jsonObjectToObject build a bean with its no-argument constructor; for each key
 * they look up a field of that name in the class or its superclasses, convert the value with
 * convertValType, and call the public setter named after the key. objectToMap reads declared
 * fields back into a map of strings, and the two list helpers run the bean conversion on each
 * element in order.
 */
package com.brivotro.train.util;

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
 * 示例：对象、MAP、JSON、JSONArray、List之间的转换
 *          String keyvalue = "{\"d\":{\"BatchNo\":\"080000\"}}";
 * Json -> Map
 *          Map<String, Object> map = RDBeanUtils.jsonToMap(keyvalue);
 *          此时map数据为：map:size=1
 *          {d:{BatchNo:"080000"}}
 * Map -> Object
 *          MyTestBean obj = RDBeanUtils.mapToObject(map, MyTestBean.class);
 *          此时obj数据为：
 *          d:com.repadmin.model.Bean  = {Bean@5806}
 *              BatchNo:java.lang.String   "080000"
 */
public class RDBeanUtils {

    /**
     * Json -> Map
     * @param json
     * @return
     */
    public static Map<String, Object> jsonToMap(String json) {
        // A null argument throws NullPointerException here, and an empty or blank string makes
        // charAt(0) throw StringIndexOutOfBoundsException; this method catches neither.
        json = json.trim();
        Map<String, Object> result = null;
        try {
            // The map is created before parsing, so text starting with neither '[' nor '{' returns
            // an empty map after logging; only a JSONException returns null.
            result = new HashMap<String, Object>();
            //数组：[XXX,YYY,ZZZ] -> JSONArray
            if (json.charAt(0) == '[') {
                // Arrays become maps keyed by index text: [1,[2]] gives {"0":"1","1":{"0":"2"}},
                // with nested containers converted recursively.
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object obj = jsonArray.get(i);
                    if ((obj instanceof JSONArray) || (obj instanceof JSONObject)) {
                        //递归转换数组和对象
                        result.put(i + "", jsonToMap(obj.toString().trim()));
                    } else {
                        // Array scalars are stored as getString returns them, without the trim
                        // applied to object scalars.
                        result.put(i + "", jsonArray.getString(i));
                    }
                }
            }
            //对象：{XXX:YYY,ZZZ:III} -> JSONObject
            else if (json.charAt(0) == '{') {
                JSONObject jsonObj = new JSONObject(json);
                Iterator<String> keys = jsonObj.keys();
                String key = "";
                while (keys.hasNext()) {
                    key = keys.next();
                    Object obj = jsonObj.get(key);
                    if ((obj instanceof JSONArray) || (obj instanceof JSONObject)) {
                        //递归转换数组和对象
                        result.put(key, jsonToMap(obj.toString().trim()));
                    } else {
                        // Scalars are stored as trimmed strings; JSON null is kept as
                        // JSONObject.NULL.
                        result.put(key, obj.equals(JSONObject.NULL) ? JSONObject.NULL : obj.toString().trim());
                    }
                }
            }
            else {
                Log.e("异常", "json2Map: 字符串格式错误");
            }
        } catch (JSONException e) {
            Log.e("异常", "json2Map: ", e);
            result = null;
        }
        return result;
    }

    /**
     * 通过反射机制，将map装换为指定的对象
     *
     * @param map    ：属性值Map（确保key和指定对象的属性一致）
     * @param target ：要装换的目标对象类！（确保map中所有key，在该类中都有对应成员变量）
     */
    public static <T> T mapToObject(Map<String, Object> map, Class<T> target) {
        try {
            // Needs an accessible no-argument constructor; if creation fails, the outer catch
            // prints the error and the method returns null.
            T beanContent = target.newInstance();
            if (map != null && map.size() > 0) {
                Iterator entries = map.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry) entries.next();
                    String key = (String) entry.getKey();     // 属性key（和字典key一样）
                    Object midVal = entry.getValue();     // 属性value（字典Value值）

                    //set方法名
                    String methodName = "set" + key.substring(0, 1).toUpperCase() + key.substring(1);
                    Field field = getClassField(target, key);
                    // Keys with no matching field in the class or any superclass are skipped
                    // silently.
                    if (field == null) continue;
                    //val转换！
                    Object val = convertValType(midVal, field.getType(), field);
                    // convertValType returns null for null, for JSONObject.NULL and for unhandled
                    // field types, so those keys leave the field at its default. A value it cannot
                    // parse, such as "abc" for an int field, throws NumberFormatException to the
                    // outer catch, and the whole result becomes null.
                    if (val == null) continue;
                    try {
                        // getMethod finds only public methods whose parameter type equals the
                        // field's declared type exactly. When none exists, the error is printed
                        // and only this key is skipped; a failure inside invoke reaches the outer
                        // catch instead.
                        Method method = target.getMethod(methodName, new Class[]{field.getType()});
                        method.invoke(beanContent, new Object[]{val});
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    }
                }
            }
            return beanContent;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 通过反射机制，将json装换为指定的对象
     *
     * @param json
     * @param target ：要装换的目标对象类！（确保json中所有key，在该类中都有对应成员变量）
     */
    public static <T> T jsonObjectToObject(JSONObject json, Class<T> target) {
        try {
            T beanContent = target.newInstance();
            // A null or empty JSONObject yields a freshly constructed bean with every field at its
            // default.
            if (json != null && json.length() > 0) {
                Iterator<String> it = json.keys();
                while (it.hasNext()) {
                    //JSON对象的key和value
                    String key = String.valueOf(it.next());
                    Object midVal = json.get(key);

                    //set方法名
                    String methodName = "set" + key.substring(0, 1).toUpperCase() + key.substring(1);
                    Field field = getClassField(target, key);
                    if (field == null) continue;
                    //val转换！
                    Object val = convertValType(midVal, field.getType(), field);
                    // Conversion works as in mapToObject; a nested JSONObject or JSONArray value
                    // given to a String field is stored as its JSON text, since convertValType
                    // uses toString.
                    if (val == null) continue;
                    try {
                        Method method = target.getMethod(methodName, new Class[]{field.getType()});
                        method.invoke(beanContent, new Object[]{val});
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    }
                }
            }
            return beanContent;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将object对象，转换为Map
     * @param clz
     * @param obj
     * @return
     */
    public static HashMap<String, Object> objectToMap(Class clz, Object obj) {
        HashMap<String, Object> dict = new HashMap<String, Object>();
        // Unlike getClassField, this reads only the fields declared by clz itself, not inherited
        // ones; getDeclaredFields also returns static fields, and those are included.
        Field[] fields = clz.getDeclaredFields();
        Field field = null;
        for (int i = 0; i < fields.length; i++) {
            field = fields[i];
            // Every value is stored as String.valueOf text, so a null field or a failed read
            // becomes the text "null", and numbers lose their type: an int 3 becomes "3".
            dict.put(field.getName(), String.valueOf(RDBeanUtils.getValueByField(obj, field)));
        }
        return dict;
    }

    /**
     * 将List<Map<String,Object>>转换为List<Bean>
     *
     * @param _list
     * @param <T>   :Bean对象类型
     * @return
     */
    public static <T> List<T> listMap2ListObject(List<Map> _list, Class<T> target) {
        List<T> list = new ArrayList<T>();
        int size = _list.size();
        for (int i = 0; i < size; i++) {
            // A failed conversion adds null, so the result has one entry per input element, in the
            // same order.
            list.add(mapToObject((Map<String, Object>) _list.get(i), target));
        }
        return list;
    }

    /**
     * 将JSONArray转换为List<Bean>
     *
     * @param _arry
     * @param <T>   :Bean对象类型
     * @return
     */
    public static <T> List<T> jsonArray2ListObject(JSONArray _arry, Class<T> target) {
        List<T> list = new ArrayList<T>();
        int size = _arry.length();
        for (int i = 0; i < size; i++) {
            JSONObject obj = null;
            try {
                // An element that is not a JSON object leaves obj null, and jsonObjectToObject
                // then returns a blank bean, so the list still has one entry per array element.
                obj = _arry.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            list.add(jsonObjectToObject(obj, target));
        }
        return list;
    }

    /**
     * 递归获取该类声明中的Field
     *
     * @param clz 查找的类
     * @param key 查找的属性
     */
    private static Field getClassField(Class<?> clz, String key) {
        // The walk up the superclass chain ends at Object, compared by class name, so Object's own
        // fields are never matched. The first class that declares the name wins, so a subclass
        // field hides a same-named superclass field.
        if (Object.class.getName().equals(clz.getName())) return null;
        Field[] fields = clz.getDeclaredFields();
        for (Field field : fields) {
            if (field.getName().equals(key)) {
                return field;
            }
        }
        Class<?> superClz = clz.getSuperclass(); //从父类中查找
        if (superClz != null) {
            return getClassField(superClz, key);
        }
        return null;
    }


    /**
     * 获取指定属性值
     *
     * @param obj   bean对象
     * @param field 属性
     */
    public static Object getValueByField(Object obj, Field field) {
        Object retval = null;
        try {
            // setAccessible lets private fields be read; any failure, such as obj not being an
            // instance of the field's class, is logged and gives null.
            field.setAccessible(true);  // 修改访问权限
            retval = field.get(obj);
        } catch (Exception e) {
            Log.d("", "Return field value failed, field name is:" + field.getName(), e);
        }
        return retval;
    }

    /**
     * 根据字段类型返回字段值
     *
     * @param obj  待转换的值
     * @param type 字段类型
     * @return 转换结果
     */
    private static Object convertValType(Object obj, Class<?> type, Field field) {
        // Null and JSONObject.NULL map to null, which callers treat as "leave the field unset".
        if (obj == null || obj.equals(JSONObject.NULL)) return null;
        Object retVal = null;
        // Types are compared by name, so a primitive and its wrapper, like int and Integer, take
        // the same branch. Numbers are parsed from toString text, so "12" gives 12, while a JSON
        // 1.5 for an int field throws NumberFormatException.
        if (Long.class.getName().equals(type.getName())
                || long.class.getName().equals(type.getName())) {
            retVal = Long.parseLong(obj.toString());
        } else if (Integer.class.getName().equals(type.getName())
                || int.class.getName().equals(type.getName())) {
            retVal = Integer.parseInt(obj.toString());
        } else if (Float.class.getName().equals(type.getName())
                || float.class.getName().equals(type.getName())) {
            retVal = Float.parseFloat(obj.toString());
        } else if (Double.class.getName().equals(type.getName())
                || double.class.getName().equals(type.getName())) {
            retVal = Double.parseDouble(obj.toString());
        } else if (Byte.class.getName().equals(type.getName())
                || byte.class.getName().equals(type.getName())) {
            retVal = Byte.parseByte(obj.toString());
        } else if (Short.class.getName().equals(type.getName())
                || short.class.getName().equals(type.getName())) {
            retVal = Short.parseShort(obj.toString());
        } else if (String.class.getName().equals(type.getName())) {
            retVal = ((obj == null || obj.equals(JSONObject.NULL)) ? null : obj.toString());
        } else if (Boolean.class.getName().equals(type.getName())
                || boolean.class.getName().equals(type.getName())) {
            // Boolean.parseBoolean is true only for "true" in any letter case; "yes" or "1" give
            // false.
            retVal = (Boolean) ((obj == null || obj.equals(JSONObject.NULL)) ? new Boolean(false) : Boolean.parseBoolean(obj.toString()));
        }
        // Any other field type, such as a nested bean, a List or char, falls through and returns
        // null, so this conversion never sets such fields.
        return retVal;
    }

}
