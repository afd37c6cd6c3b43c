/*
 * Keeps one bound ScreenRecordService and a listener list in static fields, so every page shares
 * the same recorder and the same subscribers. Calls from pages go through null checks on the
 * service and checks of its running flag before they reach it. The service calls the
 * package-private notify methods back, and these pass each event to a snapshot of the listeners.
 * The call order is setScreenService, then startScreenRecord, then setUpData with the permission
 * result when no permission is held yet; clear drops both the service and every listener.
 */
package com.brivotro.train.service;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 录屏入口：页面绑定 ScreenRecordService 后用 setScreenService 交给这里，
 * 之后开始、暂停、继续、停止都通过这里调用，录制状态通过 RecordListener 通知。
 * 流程：startScreenRecord 先申请系统录屏授权，页面在 onActivityResult 中调用 setUpData 后才真正开始。
 */
public class ScreenUtil {
    /**
     * Null until setScreenService and again after clear; every public method checks it before use,
     * and setUpData throws instead of returning quietly.
     */
    private static ScreenRecordService s_ScreenRecordService;
    /**
     * Shared by all callers; addRecordListener keeps null and duplicate entries out of it, and the
     * notify methods iterate over copies of it.
     */
    private static List<RecordListener> s_RecordListener = new ArrayList<RecordListener>();

    /**
     * 录制状态监听
     */
    public interface RecordListener {
        void onStartRecord();

        void onPauseRecord();

        void onResumeRecord();

        /**
         * 录制停止，path 为录制的文件路径
         */
        void onStopRecord(String path);

        /**
         * 每秒回调一次已录制的时间，如 "1:05"
         */
        void onRecording(String time);

        /**
         * 每秒回调一次已录制的秒数
         */
        void onTime(int time);
    }

    /**
     * Replaces any earlier service without clearing that service or the listeners; passing null
     * makes the other methods behave as if no service were bound.
     */
    public static void setScreenService(ScreenRecordService screenService) {
        s_ScreenRecordService = screenService;
    }

    /**
     * 结束本次录制：清空服务中的录制状态（文件路径会变为 null），断开服务并移除所有监听
     */
    public static void clear() {
        // The service's own recording state is reset first, because once the static reference is
        // dropped nothing here can reach that service any more.
        if (s_ScreenRecordService != null) {
            s_ScreenRecordService.clearRecordElement();
        }
        s_ScreenRecordService = null;
        s_RecordListener.clear();
    }

    /**
     * 开始录屏：还没有授权时打开系统录屏授权页面（结果以 requestCode 回到 activity 的
     * onActivityResult，再调用 setUpData），已有授权时直接开始
     */
    public static void startScreenRecord(Activity activity, int requestCode) {
        // Without a bound service only a toast is shown and the permission page is never opened.
        if (s_ScreenRecordService == null) {
            Toast.makeText(activity, "录屏服务未启动", Toast.LENGTH_SHORT).show();
            return;
        }
        // A second start while recording does nothing, so repeated taps cannot restart recording
        // or ask for permission again.
        if (s_ScreenRecordService.ismIsRunning()) {
            return;
        }
        // When the service reports it is ready, recording starts at once and requestCode goes
        // unused.
        if (s_ScreenRecordService.isReady()) {
            s_ScreenRecordService.startRecord();
            return;
        }
        // A null manager is treated the same as a device without screen capture support.
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (manager == null) {
            Toast.makeText(activity, "当前设备不支持录屏", Toast.LENGTH_SHORT).show();
            return;
        }
        // If no activity can handle the capture intent, the same unsupported toast is shown
        // instead of crashing.
        try {
            Intent intent = manager.createScreenCaptureIntent();
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "当前设备不支持录屏", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 把系统录屏授权的结果交给服务并开始录制
     */
    public static void setUpData(int resultCode, Intent resultData) throws Exception {
        // Unlike the other entry points this one throws when no service is bound, so the caller's
        // onActivityResult has to catch the exception.
        if (s_ScreenRecordService == null) {
            throw new IllegalStateException("ScreenRecordService is not bound");
        }
        // If recording already runs, the new permission result is ignored and nothing is thrown.
        if (!s_ScreenRecordService.ismIsRunning()) {
            s_ScreenRecordService.setResultData(resultCode, resultData);
            // startRecord reports failure by returning false, and that case is turned into an
            // exception too.
            if (!s_ScreenRecordService.startRecord()) {
                throw new IllegalStateException("screen record could not start");
            }
        }
    }

    /**
     * 停止录屏，录制的文件路径通过 RecordListener.onStopRecord 返回
     */
    public static void stopScreenRecord(Context context) {
        // The context is not used; stopping is skipped unless the service says it is running, so a
        // second stop does nothing.
        if (s_ScreenRecordService != null && s_ScreenRecordService.ismIsRunning()) {
            s_ScreenRecordService.stopRecord();
        }
    }

    /**
     * 暂停录屏
     */
    public static void pauseRecord() {
        // Pause and resume go straight to the service without the running check that stop uses;
        // what happens when nothing is recording depends on the service.
        if (s_ScreenRecordService != null) {
            s_ScreenRecordService.pauseRecord();
        }
    }

    /**
     * 继续录屏
     */
    public static void resumeRecord() {
        if (s_ScreenRecordService != null) {
            s_ScreenRecordService.resumeRecord();
        }
    }

    /**
     * 本次录制的文件路径：开始录制后才有，停止后仍可取得，clear 之后为 null
     */
    public static String getScreenRecordFilePath() {
        // Without a service this returns null, the same value the service reports after clear.
        if (s_ScreenRecordService != null) {
            return s_ScreenRecordService.getRecordFilePath();
        }
        return null;
    }

    /**
     * 是否正在录制
     */
    public static boolean isCurrentRecording() {
        return s_ScreenRecordService != null && s_ScreenRecordService.ismIsRunning();
    }

    /**
     * Null and duplicates by equals are ignored, so each listener is called once per event.
     */
    public static void addRecordListener(RecordListener listener) {
        if (listener != null && !s_RecordListener.contains(listener)) {
            s_RecordListener.add(listener);
        }
    }

    /**
     * Removing a listener that was never added leaves the list unchanged.
     */
    public static void removeRecordListener(RecordListener listener) {
        s_RecordListener.remove(listener);
    }

    // 以下由 ScreenRecordService 调用；复制一份再通知，监听中可以调用 clear
    static void notifyStart() {
        // Iterating over a copy lets a listener add, remove or clear listeners during the callback
        // without a ConcurrentModificationException; such changes only take effect from the next
        // event.
        for (RecordListener listener : copyListeners()) {
            listener.onStartRecord();
        }
    }

    static void notifyPause() {
        for (RecordListener listener : copyListeners()) {
            listener.onPauseRecord();
        }
    }

    static void notifyResume() {
        for (RecordListener listener : copyListeners()) {
            listener.onResumeRecord();
        }
    }

    static void notifyStop(String path) {
        for (RecordListener listener : copyListeners()) {
            listener.onStopRecord(path);
        }
    }

    static void notifyRecording(String time, int seconds) {
        // Each listener receives onRecording and then onTime for the same tick before the next
        // listener is called.
        for (RecordListener listener : copyListeners()) {
            listener.onRecording(time);
            listener.onTime(seconds);
        }
    }

    /**
     * Makes a new ArrayList on every call, so each event gets its own snapshot.
     */
    private static List<RecordListener> copyListeners() {
        return new ArrayList<RecordListener>(s_RecordListener);
    }
}
