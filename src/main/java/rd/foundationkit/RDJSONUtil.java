package rd.foundationkit;

import org.json.JSONException;
import org.json.JSONObject;

// --------------------------------------------------------------------------------------------
// description : 处理json字符串
// 提供成员方法
//                  ISNULL:判断值是否为空
//                  getJsonString：获取json字符串string类型
//                  getJsonInt：获取json字符串int类型
//                  getJsonDouble：获取json字符串double类型
// --------------------------------------------------------------------------------------------
public class RDJSONUtil {
    // 功能函数        : 判断值是否为空
    // 入参           : value     检测的值
    // 出参           : 返回true：为空，false：不为空
    // 返回值         : 返回boolean类型
    public static boolean ISNULL(String value){
        // The literal text "null" counts as empty, since JSON null read through getString comes
        // back as that text.
        if (value == null || "".equals(value) || "null".equals(value)) {
            return true;
        }
        return false;
    }

    // 功能函数        : 获取json字符串string类型
    // 入参           : jsonObj   json数据对象
    //                 keyName   键值
    // 出参           : 返回string类型，如果没有查找到或者是null,都返回""
    // 返回值         : 同上
    public static String getJsonString(JSONObject jsonObj,String keyName){
        String keyv ="";
        // A missing key skips the lookup and keeps the default "".
        if (jsonObj.has(keyName)){
            try {
                // The value is read as a string first, so numbers and booleans come back in their
                // text form.
                if(!ISNULL(jsonObj.getString(keyName))){
                    keyv = jsonObj.getString(keyName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return keyv;
    }

    // 功能函数        : 获取json字符串int类型
    // 入参           : jsonObj   json数据对象
    //                 keyName   键值
    // 出参           : 返回int类型，如果没有查找到或者是null,都返回0
    // 返回值         : 同上
    public static int getJsonInt(JSONObject jsonObj,String keyName){
        int keyv=0;
        if(jsonObj.has(keyName)){
            try {
                // The null check goes through getString, so a JSON null or "" yields 0 instead of
                // reaching getInt.
                if (!ISNULL(jsonObj.getString(keyName))){
                    // getInt also accepts numeric strings and truncates doubles; non-numeric text
                    // throws, is logged, and keyv stays 0.
                    keyv = jsonObj.getInt(keyName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return keyv;
    }

    // 功能函数        : 获取json字符串double类型
    // 入参           : jsonObj   json数据对象
    //                 keyName   键值
    // 出参           : 返回double类型，如果没有查找到或者是null,都返回0
    // 返回值         : 同上
    public static double getJsonDouble(JSONObject jsonObj,String keyName){
        double keyv = 0f;
        if(jsonObj.has(keyName)){
            try {
                if (!ISNULL(jsonObj.getString(keyName))){
                    // A parse failure is logged and the result stays 0.
                    keyv = jsonObj.getDouble(keyName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return keyv;
    }
}
