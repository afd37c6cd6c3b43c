/*
 * Keeps a text log in app-private storage and uploads it. writeLog prints to Logcat and appends a
 * timestamped line to RLog.txt through the shared instance, which needs init(context) first.
 * sendLog reads the whole file, wraps it in start and end banners and hands it to requestLog,
 * which posts it. On a success response, clear() rewrites the file. While a post is in flight,
 * isUpload is set and new appended messages go to cacheLogs instead of the file, and clear()
 * writes them back afterwards.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.easefun.polyv.livecommon.ui.util.RDJsonUtils;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.GLOkHttpClient;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.URL;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RL_LogUtil {

    /**
     * Lazily created instance shared by the static writeLog.
     */
    private static RL_LogUtil instance;
    private Context context;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
    /**
     * Set by requestLog before posting and reset in both callbacks; while it is true, appended
     * messages are cached instead of written.
     */
    private boolean isUpload;                               //Log是否正在上传中
    private List<String> cacheLogs = new ArrayList<>();
    private final String LogName = "RLog.txt";

    public static RL_LogUtil shared() {
        if (instance == null) {
            synchronized (RL_LogUtil.class) {
                if (instance == null) {
                    instance = new RL_LogUtil();
                }
            }
        }

        return instance;
    }

    public RL_LogUtil() {

    }

    /**
     * Until this runs, setLog and clear fail inside their catch blocks and write nothing, and
     * sendLog returns at once.
     */
    public void init(Context context) {
        this.context = context;
    }

    //打印日志并追加保存到文件
    public static void writeLog(String tag, String msg) {
        Log.d(tag, msg);
        RL_LogUtil.shared().setLog(tag, msg, Context.MODE_APPEND);
    }

    /**
     * type goes straight to openFileOutput: Context.MODE_APPEND adds to the file and
     * Context.MODE_PRIVATE replaces it. During an upload only non-empty append-mode messages are
     * diverted to the cache.
     */
    public void setLog(String tag, String msg, int type) {
        String date = dateFormat.format(new Date());
        String log = "Date:" + date + "TAG:" + tag + " Log:" + msg + "\n";

        if (isUpload && type == Context.MODE_APPEND && !TextUtils.isEmpty(msg)) {
            // Only msg is cached, without the date and tag prefix built above.
            cacheLogs.add(msg);
            Log.d("RL_LogUtil", "log上传中，缓存当前log");
            return;
        }

        try {
            FileOutputStream outputStream = this.context.openFileOutput(LogName, type);
            outputStream.write(log.getBytes());

            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendLog() {

        if(context == null)
            return;
        Log.d("RL_LogUtil", "sendLog");

            //日志超过10M则清空
            String path = context.getFilesDir().getAbsolutePath() + "/" + LogName;
            File logFile = new File(path);
            // Above 10 * 1024 * 1024 bytes the file is replaced by a short notice instead of being
            // uploaded, which also bounds the in-memory read below.
            if (logFile.exists() && logFile.length() > 10*1024*1024) {
                clear("log文件过大已删除");
                return;
            }

            try {
                FileInputStream inputStream = context.openFileInput(LogName);

                StringBuffer buffer = new StringBuffer();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] temp = new byte[1024];

                int len = 0;
                // Reads in 1024-byte chunks until read returns -1, collecting the whole file in
                // memory.
                while ((len = inputStream.read(temp)) != -1)
                    baos.write(temp, 0, len);

                String log = baos.toString();
                // An empty file sends nothing and leaves isUpload unchanged.
                if (!"".equals(log)) {
                    buffer.append("\n");
                    buffer.append("========================Android Log Start========================\n");
                    buffer.append("========================  V   ========================\n");
                    buffer.append("======================  " + dateFormat.format(new Date()) + "  =========================\n");
                    buffer.append(log);
                    buffer.append("======================= Android Log End  ========================\n");

                    requestLog(buffer.toString());
                }

                inputStream.close();
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    //上传log
    private void requestLog(String s) {
        // A call made while a post is pending is dropped, not queued; the file keeps its content
        // for a later sendLog.
        if (isUpload) {
            Log.d("RL_LogUtil", "log正在上传");
            return;
        }
        Log.d("RL_LogUtil", "requestLog");
        isUpload = true;

        Map<String, String> params = new HashMap<String, String>();
        params.put("log", s);

        GLOkHttpClient.SafePOST(URL.GETLIVEURL("printLog"), params, new GLOkHttpClient.ResultCallback<JSONObject>() {
            @Override
            public void onError(Exception e) {
                Log.d("onFailure", "onFailure");
                isUpload = false;
            }

            @Override
            public void onResponse(JSONObject response) {
                String resultCode = RDJsonUtils.getString(response, "message", "获取活动信息失败");
                // Success means the response's "message" value equals "2". Any other value,
                // including the default text used when the key is missing, only resets the flag
                // and leaves the file for the next attempt.
                if ("2".equals(resultCode)) {
                    isUpload = false;
                    clear("log上传成功");
                } else {
                    isUpload = false;
                }
            }
        });
    }


    //清空文件
    public void clear(String data) {
        Log.d("RL_LogUtil", "log clear");
        try {
            // MODE_PRIVATE truncates the file, so it ends up holding data followed by any messages
            // cached during the upload. The cache is emptied only after they are written.
            FileOutputStream outputStream = this.context.openFileOutput(LogName, Context.MODE_PRIVATE);

            String log = data == null ? "" : data;
            outputStream.write(log.getBytes());

            //保存上传中缓存期间log
            if (cacheLogs != null && cacheLogs.size() > 0) {
                Log.d("RL_LogUtil", "cache log写入文件");
                StringBuffer buffer = new StringBuffer();

                for (String s : cacheLogs) {
                    buffer.append(s);
                }

                outputStream.write(buffer.toString().getBytes());
                cacheLogs.clear();
            }

            outputStream.flush();
            outputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
