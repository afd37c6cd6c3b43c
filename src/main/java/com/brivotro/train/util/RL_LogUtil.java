/*
 * Keeps a text log in the app's private files directory and uploads it to a server on demand.
 * writeLog echoes each message to logcat and appends a timestamped entry through the shared
 * instance's setLog. sendLog reads the whole file, wraps it in a header and footer, and hands it
 * to requestLog, which POSTs it. While a POST is in flight, isUpload diverts appended messages
 * into cacheLogs. A reply whose message field equals "2" makes clear overwrite the file with a
 * note and then write out the cached messages. init must supply a Context first: sendLog returns
 * early without one, but setLog and clear use it directly.
 */
package com.brivotro.train.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.URL;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;

public class RL_LogUtil {
    /**
     * Created lazily by shared().
     */
    private static RL_LogUtil instance;
    private Context context;
    /**
     * Set just before a POST and reset in onSuccess and onFailure, never in onFinish, so only one
     * upload runs at a time.
     */
    private boolean isUpload ;
    private final String LogName;
    /**
     * Pattern "MM-dd HH:mm:ss.SSS" has no year. It is used both for entry stamps and for the
     * upload header.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
    /**
     * Holds only the raw message text, with no date, tag or newline, until clear writes it back to
     * the file.
     */
    private List<String> cacheLogs = new ArrayList<String>();

    public RL_LogUtil(){
        LogName = "RLog.txt";
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static RL_LogUtil shared(){
        if(instance == null){
            synchronized (RL_LogUtil.class){
                if(instance == null) {
                    instance = new RL_LogUtil();
                }
            }
        }
        return instance;
    }

    public void init(Context context){
        this.context = context;
    }

    /**
     * 发送日志
     *
     * @param str
     */
    private void requestLog(String str) {
        // A second sendLog during an upload is dropped, not queued.
        if (isUpload) {
            Log.d("RL_LogUtil", "log正在上传");
            return;
        }
        Log.d("RL_LogUtil","requestLog");
        isUpload = true;
        RDRequestParams params = new RDRequestParams();
        params.put("log", str);
        Requester.SafePOST(URL.GETLIVEURL("user/printLog"), params, new RDJsonHttpResponseHandler() {

            public void onFinish() {

            }

            public void onSuccess(int statusCode, JSONObject data) {
                // Success is decided by the message field alone: only the text "2" counts, and a
                // missing field falls back to the default text, which is treated as failure.
                String resultCode = RDJsonUtils.getString(data, "message", "获取活动信息失败");
                if ("2".equals(resultCode)) {
                    isUpload = false;
                    // Uploaded content is discarded only after the server confirms it, so a failed
                    // upload leaves the file intact for the next sendLog.
                    clear("log上传成功");
                } else {
                    isUpload = false;
                }

            }

            public void onFailure(Throwable e, String errorResponse) {
                Log.d("onFailure","onFailure");
                isUpload = false;
            }

        });
    }

    /**
     * MODE_APPEND makes each entry add to the file rather than replace it.
     */
    public static void writeLog(String tag, String log){
        Log.d(tag,log);
        RL_LogUtil.shared().setLog(tag, log,Context.MODE_APPEND);
    }

    /**
     * 写入日志
     */
    public void setLog(String tag, String log, int mode) {
        StringBuffer sb = new StringBuffer();
        // No separator is added between the date and "TAG:", so an entry reads
        // "Date:<stamp>TAG:<tag> Log:<msg>" plus a newline.
        sb.append("Date:"+dateFormat.format(new Date()));
        sb.append("TAG:"+tag+" ");
        sb.append("Log:"+log + "\n");
        String str = sb.toString();

        // Caching during an upload keeps new entries from being lost when clear later truncates
        // the file. Empty messages skip the cache and are written directly, and any non-append
        // mode writes even during an upload.
        if(isUpload && mode==Context.MODE_APPEND){
            if(!TextUtils.isEmpty(log)){
                cacheLogs.add(log);
                Log.d("RL_LogUtil","log上传中，缓存当前log");
                return;
            }
        }

        try {

            // MODE_APPEND adds to the end of the file, while any other mode such as MODE_PRIVATE
            // truncates it first.
            FileOutputStream fos = context.openFileOutput(LogName, mode);//获得FileOutputStream
            //将要写入的字符串转换为byte数组
            byte[] bytes = str.getBytes();
            fos.write(bytes);//将byte数组写入文件
            fos.flush();
            fos.close();//关闭文件输出流
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void clear(String str){
        Log.d("RL_LogUtil","log clear");
        try {
            // MODE_PRIVATE truncates the file, so the note replaces everything uploaded so far.
            FileOutputStream fos = context.openFileOutput(LogName, Context.MODE_PRIVATE);//获得FileOutputStream
            //将要写入的字符串转换为byte数组
            if(str==null){
                str = "";
            }
            byte[] bytes = str.getBytes();
            fos.write(bytes);//将byte数组写入文件

            // Cached messages are joined with no separator, then the cache is emptied so they are
            // not written twice.
            if(cacheLogs!=null && cacheLogs.size()>0){
                Log.d("RL_LogUtil","cache log写入文件");
                StringBuffer sb = new StringBuffer();
                for (String log : cacheLogs) {
                    sb.append(log);
                }
                byte[] bytes1 = sb.toString().getBytes();
                fos.write(bytes1);
                cacheLogs.clear();
            }
            fos.flush();
            fos.close();//关闭文件输出流
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送日志
     *
     */
    public void sendLog(){
        if(context == null){
           return;
        }
        Log.d("RL_LogUtil","sendLog");
        // getFilesDir is where openFileOutput stores LogName, so this is the same file that setLog
        // writes.
        String filePath = context.getFilesDir().getAbsolutePath()+"/"+LogName;
        File file = new File(filePath);
        if(file.exists()){
            long logFileSize = file.length();
            // Above 10 MiB (10,485,760 bytes) the log is not uploaded. It is truncated to a short
            // note instead.
            if(logFileSize > (10*1024*1024)){
                clear("log文件过大已删除");
                return;
            }
        }

        String str = null;
        ByteArrayOutputStream baos = null;
        try {
            // Throws if the log file does not exist yet. The catch below absorbs that, so nothing
            // is sent.
            FileInputStream fis = context.openFileInput(LogName);
            StringBuffer buf = new StringBuffer();
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len=0;
            while((len = fis.read(buffer))!=-1){
                baos.write(buffer,0,len);
            }
            str = baos.toString();
            // An empty file produces no request.
            if(!"".equals(str)&&str!=null){

                requestLog(buf.append("\n")
                        .append("========================Android Log Start========================\n")
                        .append("========================  V 4.3.2  ========================" + "\n")
                        .append("======================  " + dateFormat.format(new Date()) + "  =========================\n")
                        .append(str)
                        .append("======================= Android Log End  ========================\n").toString());
            }

            fis.close();
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
