/*
 * Reuses a single Toast, so rapid messages replace the visible text instead of queuing. The Toast
 * keeps the Context from the first call.
 */
package com.brivotro.train.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast mToast;
    public static void show(Context context, String msg) {
        if(mToast==null){
            mToast = Toast.makeText(context,msg,Toast.LENGTH_SHORT);
        }else{
            mToast.setText(msg);//如果不为null，修改text
        }
        mToast.show();//显示新的Toast
    }
}
