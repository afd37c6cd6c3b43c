/*
 * Binds the app to Baidu push off the main thread. It returns at once if BaiduUtils already
 * reports a binding; otherwise it calls PushManager.startWork with the api_key meta value and
 * repeats after each sleep until bound. isRun is set true as soon as the work begins.
 */
package com.brivotro.train.baidupush;

import android.content.Context;
import android.os.AsyncTask;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;

public class BDPushBand extends AsyncTask<String, String, String>{
	 public  static boolean isRun = false;
	 private Context context = null;
	 private boolean outLoop = false;
		
	 public BDPushBand(Context context){
	    this.context = context;
	 }

	@Override
	protected String doInBackground(String... params) {
		   isRun = true;
		   if(BaiduUtils.hasBind(context)){
			  return null;
		   }
		   // 未绑定时每隔半小时重新发起一次绑定，直到绑定成功
		   while (true&&!outLoop) {
		       PushManager.startWork(context.getApplicationContext(),PushConstants.LOGIN_TYPE_API_KEY,
		       BaiduUtils.getMetaValue(context, "api_key"));
		       try {
					Thread.sleep(1800000);
				} catch (InterruptedException e) {
					// An interrupt only logs the stack trace, and the loop then carries on.
					e.printStackTrace();
				}
		       if(BaiduUtils.hasBind(context)){
		    	   outLoop = true;
		       }
		   }
		   return null;
	}
	
	
	
}
