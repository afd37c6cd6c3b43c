package rd.foundationkit;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

// --------------------------------------------------------------------------------------------
// description : SharedPreferences对象工具
// 提供成员方法
//                  getSharedPreferences
//                  getEditor
//                  getString
//                  getObject
//                  putObject
// --------------------------------------------------------------------------------------------
public class RDSPFObjectUtil {

    // 功能函数        : 指定参数，获取SharedPreferences
    // 入参           : name  指定参数
    //                 context 上下文
    // 出参           : SharedPreferences对象
    // 返回值         : 同上
    public static SharedPreferences getSharedPreferences(String name, Context context){
        // MODE_PRIVATE limits the preferences file to this app.
        SharedPreferences sp = context.getSharedPreferences(name,Context.MODE_PRIVATE);
        return sp;
    }

    // 功能函数        : 获取Editor
    // 入参           : sp  SharedPreferences的对象
    // 出参           : Editor 对象
    // 返回值         : 同上
    public static SharedPreferences.Editor getEditor(SharedPreferences sp){
        return sp.edit();
    }

    // 功能函数        : 获取String类型
    // 入参           : sp  SharedPreferences的对象
    //                 key   键值
    // 出参           : String类型
    // 返回值         : 同上
    public static String getString(SharedPreferences sp,String key){
        return sp.getString(key,"");
    }

    // 功能函数        : 获取对象
    // 入参           : sp  SharedPreferences的对象
    //                 key   键值
    // 出参           : Object类型
    // 返回值         : 同上
    public static Object getObject(SharedPreferences sp,String key){
        String objectStr=sp.getString(key, "");
        // This is a reference comparison; it holds for the "" default literal, but a stored empty
        // string from elsewhere may be a different object.
        if (objectStr=="") {
            return null;
        }

        // The value must be a Base64 string written by putObject, holding a Java-serialized
        // object.
        byte[] mobileBytes = RDBase64.decode(objectStr);
        ByteArrayInputStream bais = new ByteArrayInputStream(mobileBytes);
        ObjectInputStream ois = null;
        Object object = null;
        try {
            ois = new ObjectInputStream(bais);
            try {
                // A class that is missing or changed since writing gives null, not an exception.
                object = ois.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null on any read failure; callers must check for null before casting.
        return object;
    }

    // 功能函数        : 添加object对象到SharedPreferences.Editor中
    // 入参           : editor  SharedPreferences.Editor对象
    //                 obj   要保存的对象
    //                 key   键值
    // 返回值        : 无返回值
    public static void putObject(SharedPreferences.Editor editor,Object obj,String key){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // obj and everything it references must be Serializable, or an IOException is logged
            // and nothing is stored.
            oos.writeObject(obj);
            editor.putString(key, new String(RDBase64.encode(baos.toByteArray())));
            // commit writes synchronously on the calling thread, so avoid calling this on the UI
            // thread with large objects.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
