package com.brivotro.train.baidupush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import rd.foundationkit.RDSPFObjectUtil;
import com.brivotro.train.ui.login.view.LoginActivity;
import com.brivotro.train.activity.CommonWebActivity;
import com.brivotro.train.activity.KcWebActivity;
import com.brivotro.train.ui.notification_content.view.Notification_contentActivity;
import com.brivotro.train.event.NoticEvent;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.Util;
import com.brivotro.train.util.VARIABLE;

import de.greenrobot.event.EventBus;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push service callbacks; the badge count is kept as a string under "num" in the VARIABLE.NOTICNUM
 * preferences.
 */
public class MyPushMessageReceiver extends PushMessageReceiver {
	/** TAG to Log */
	public static final String TAG = MyPushMessageReceiver.class.getSimpleName();
	public static String rluserid = "";
	public static String rlChannelId = "";
	public static boolean ISRUNING = false;
	public static boolean ISFROMPUSH = false;
	private Context context = null;
	
	/**
	 * PushManager.startWork 绑定请求的结果回调。
	 * 绑定成功时记录绑定状态并保存 user id 和 channel id。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="+ appid + " userId=" + userId + " channelId=" + channelId+ " requestId=" + requestId;
		// Ids are stored in the static fields even when errorCode is not 0, but they are persisted
		// only on success.
		rluserid = userId;
        rlChannelId = channelId;
		this.context = context;
		System.out.println("===" + responseString);
		if (errorCode == 0) {
			// 绑定成功
			BaiduUtils.setBind(context, true);
			BaiduUtils.saveBDID(context, userId, channelId);
		}
	}

	/**
	 * 接收透传消息的函数，累加未读通知数并更新角标。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void onMessage(Context context, String message, String customContentString) {
		String messageString = "透传消息 message=\"" + message+ "\" customContentString=" + customContentString;
		Log.d(TAG, messageString);
		
		this.context = context;
        // Null or empty pass-through messages are ignored and leave the count unchanged.
        if (message!=null&&!"".equals(message)) {
        	SharedPreferences spf = RDSPFObjectUtil.getSharedPreferences(VARIABLE.NOTICNUM, context);
            
            String numText = (String) RDSPFObjectUtil.getObject(spf, "num");
        	// An empty count starts at 1; otherwise the stored number is incremented, e.g. "3"
        	// becomes "4" and the badge shows 4.
        	if(Util.ISNULL(numText)){
            	SharedPreferences.Editor editor = RDSPFObjectUtil.getEditor(spf);
            	RDSPFObjectUtil.putObject(editor, "1", "num");
            	ShortcutBadger.applyCount(context, 1);
            }else{
            	// A stored value that is not a number makes parseInt throw here.
            	int num = Integer.parseInt(numText);
            	num++;
            	SharedPreferences.Editor editor = RDSPFObjectUtil.getEditor(spf);
            	RDSPFObjectUtil.putObject(editor, num+"", "num");
            	ShortcutBadger.applyCount(context, num);
            }
        	// Listeners get a NoticEvent after every accepted message so they can refresh.
        	EventBus.getDefault().post(new NoticEvent());
		}
	}

	/**
	 * 接收通知点击的函数，减少未读通知数并按通知类型打开对应页面。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\"" + description + "\" customContent=" + customContentString;
		this.context = context;
		Log.d(TAG, notifyString);
		
		System.out.println(" description="+description);
		System.out.println(" customContent="+customContentString);
		SharedPreferences spf = RDSPFObjectUtil.getSharedPreferences(VARIABLE.NOTICNUM, context);
        
        String numText = (String) RDSPFObjectUtil.getObject(spf, "num");
    	// Clicking with no stored count resets it to the empty string and clears the badge.
    	if(Util.ISNULL(numText)){
        	SharedPreferences.Editor editor = RDSPFObjectUtil.getEditor(spf);
        	RDSPFObjectUtil.putObject(editor, "", "num");
        	ShortcutBadger.applyCount(context, 0);
        	EventBus.getDefault().post(new NoticEvent());
        }else{
        	int num = Integer.parseInt(numText);
        	num--;
        	// The count is decremented but never stored below 1; reaching 0 writes the empty
        	// string instead, e.g. "1" becomes "" and the badge shows 0.
        	if(num>0){
	        	SharedPreferences.Editor editor = RDSPFObjectUtil.getEditor(spf);
	        	RDSPFObjectUtil.putObject(editor, num+"", "num");
	        	ShortcutBadger.applyCount(context, num);
	        	EventBus.getDefault().post(new NoticEvent());
        	}else{
        		SharedPreferences.Editor editor = RDSPFObjectUtil.getEditor(spf);
	        	RDSPFObjectUtil.putObject(editor, "", "num");
	        	ShortcutBadger.applyCount(context, 0);
	        	EventBus.getDefault().post(new NoticEvent());
        	}
        }
    	
    	// The count is adjusted before the payload is parsed, so a bad customContentString still
    	// lowers the badge.
    	try {
    		JSONObject jb = new JSONObject(customContentString);
    		
    		// Missing "id" or "type" throws JSONException, which is only logged, so no page opens.
    		final int id = jb.getInt("id");
    		String type = jb.getString("type");
    		// With no logged-in user, every type goes to LoginActivity with all fields, so
    		// bigsubject, gradescore, testpaperid and lessontype must be present or no page opens.
    		if(Global.USER==null){
        		Intent intent = new Intent(context,LoginActivity.class);
            	// NEW_TASK is needed because this starts an activity from a receiver context.
            	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	intent.putExtra("from", "message");
            	intent.putExtra("type",type);
        		intent.putExtra("noticeid", id);
        		intent.putExtra("id", id);
        		intent.putExtra("greenum", "0");
				intent.putExtra("titleName", jb.getString("bigsubject"));
				intent.putExtra("score", jb.getInt("gradescore")+"");
				intent.putExtra("testpaperid", jb.getInt("testpaperid")+"");
				intent.putExtra("lessontype", jb.getString("lessontype"));
				context.startActivity(intent);	
        	}else{
        		open(context, jb);
        	}
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
	}

	/**
	 * Opens the page a tapped notification names, as for a logged-in user: "tz" the notice, "zx"
	 * the news, "kj" the course. The login screen calls it too, after logging in, for a
	 * notification tapped while nobody was logged in.
	 */
	public static void open(Context context, JSONObject jb) throws JSONException {
		int id = jb.getInt("id");
		String type = jb.getString("type");
		// These types are checked independently; a type other than "tz", "zx" or "kj"
		// opens nothing.
		if("tz".equals(type)){
			Intent intent = new Intent(context,Notification_contentActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("id", id + "");
			intent.putExtra("greenum", "0");
			context.startActivity(intent);
		}

		if("zx".equals(type)){
			Intent intent = new Intent();
			intent.setClass(context, CommonWebActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("id", id+"");
			intent.putExtra("titleName", jb.getString("bigsubject"));
			intent.putExtra("type", type);
			intent.putExtra("greenum", "0");
			context.startActivity(intent);
		}

		// Course payloads also need gradescore, testpaperid and lessontype; they are
		// passed on as strings.
		if("kj".equals(type)){
			Intent intent = new Intent(context, KcWebActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("score", jb.getInt("gradescore")+"");
			intent.putExtra("id", id+"");
			intent.putExtra("titleName", jb.getString("bigsubject"));
			intent.putExtra("greenum", "0");
			intent.putExtra("testpaperid", jb.getInt("testpaperid")+"");
			intent.putExtra("lessontype", jb.getString("lessontype"));
			context.startActivity(intent);
		}
	}

	@Override
	public void onNotificationArrived(Context arg0, String arg1, String arg2, String arg3) {
		
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags=" + failTags+ " requestId=" + requestId;
		this.context = context;
		Log.d(TAG, responseString);
	}

	@Override
	public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags=" + failTags+ " requestId=" + requestId;
		this.context = context;
		Log.d(TAG, responseString);
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
		this.context = context;
		Log.d(TAG, responseString);

	}

	/**
	 * 解绑定的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示解绑定成功
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
		Log.d(TAG, responseString);
		this.context = context;
		// Only a successful unbind clears the bind flag.
		if(errorCode == 0){
			//解绑定成功
			BaiduUtils.setBind(context, false);
		}
	}
	
	
}
