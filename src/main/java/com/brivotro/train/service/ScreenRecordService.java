/*
 * Records the screen to an mp4 file: a granted projection feeds a VirtualDisplay whose surface is
 * the MediaRecorder input, with microphone audio when the recorder accepts it. Callers pass the
 * permission result to setResultData, then call startRecord, optionally pauseRecord and
 * resumeRecord, and finally stopRecord. A main-looper Handler ticks once per second while
 * recording and not paused. Each stop consumes the permission result, so every new recording needs
 * a fresh grant.
 */
package com.brivotro.train.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.brivotro.train.util.CommonUtil;

import java.io.File;
import java.util.Locale;

/**
 * 录屏服务：用 MediaProjection 把屏幕投到 VirtualDisplay，由 MediaRecorder 录成 mp4（带麦克风声音）。
 * 页面通过 bindService 取得 RecordBinder，再交给 ScreenUtil 统一调用；
 * 录制开始、暂停、继续、停止和每秒的计时都通过 ScreenUtil 通知监听者。
 */
public class ScreenRecordService extends Service implements Handler.Callback {
    private static final String TAG = "ScreenRecordService";
    private static final int MSG_TYPE_COUNT_DOWN = 110;

    private MediaProjectionManager mProjectionManager;
    private MediaProjection mMediaProjection;
    private MediaRecorder mMediaRecorder;
    private VirtualDisplay mVirtualDisplay;

    /**
     * True from a successful startRecord until stopRecord or clearRecordElement; every control
     * method checks it first.
     */
    private boolean mIsRunning;
    private boolean mIsPaused;
    private int mRecordWidth;
    private int mRecordHeight;
    private int mScreenDpi;

    /**
     * Kept so startRecord can rebuild the projection if setResultData did not produce one; both
     * are cleared after each stop and by clearRecordElement.
     */
    private int mResultCode;
    private Intent mResultData;

    /**
     * 本次录制的文件路径：开始录制时生成，停止后仍然保留，clearRecordElement 时清空
     */
    private String mRecordFilePath;
    private Handler mHandler;
    /**
     * 已录制的秒数（暂停期间不计）
     */
    private int mRecordSeconds = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        mIsRunning = false;
        // With the main looper and this service as callback, the ticks and the projection's onStop
        // both run on the main thread.
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new RecordBinder();
    }

    @Override
    public void onDestroy() {
        // Stopping first sends the stop notification with the file path, before clearRecordElement
        // wipes the path.
        if (mIsRunning) {
            stopRecord();
        }
        clearRecordElement();
        super.onDestroy();
    }

    public class RecordBinder extends Binder {
        public ScreenRecordService getRecordService() {
            return ScreenRecordService.this;
        }
    }

    /**
     * 是否已拿到录屏授权，可以直接开始录制
     */
    public boolean isReady() {
        // Ready if a projection exists or a RESULT_OK result is stored for startRecord to turn
        // into one; RESULT_OK with null data counts as not ready.
        return mMediaProjection != null || (mResultCode == Activity.RESULT_OK && mResultData != null);
    }

    public boolean ismIsRunning() {
        return mIsRunning;
    }

    /**
     * 保存系统录屏授权页面返回的结果，并据此取得 MediaProjection
     */
    public void setResultData(int resultCode, Intent resultData) {
        // The code and data are stored before the lookup so startRecord can retry
        // getMediaProjection later if mMediaProjection stays null.
        mResultCode = resultCode;
        mResultData = resultData;
        mProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (mProjectionManager != null) {
            mMediaProjection = mProjectionManager.getMediaProjection(mResultCode, mResultData);
        }
    }

    /**
     * 开始录制；没有授权、正在录制或录制器准备失败时返回 false
     */
    public boolean startRecord() {
        if (mIsRunning) {
            return false;
        }
        if (mMediaProjection == null && mResultData != null) {
            if (mProjectionManager == null) {
                mProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            }
            if (mProjectionManager != null) {
                mMediaProjection = mProjectionManager.getMediaProjection(mResultCode, mResultData);
            }
        }
        if (mMediaProjection == null) {
            Log.e(TAG, "startRecord: no MediaProjection");
            return false;
        }
        // The recorder must be prepared before its surface can back the virtual display, and start
        // comes last. Any failure releases the display and recorder and leaves mIsRunning false,
        // while the projection is kept for a retry.
        try {
            setUpMediaRecorder();
            createVirtualDisplay();
            mMediaRecorder.start();
        } catch (Exception e) {
            Log.e(TAG, "startRecord failed", e);
            releaseRecorder();
            return false;
        }
        // State changes only after start succeeds; the counter resets, so the first tick reports
        // "0:01".
        mIsRunning = true;
        mIsPaused = false;
        mRecordSeconds = 0;
        ScreenUtil.notifyStart();
        mHandler.sendEmptyMessageDelayed(MSG_TYPE_COUNT_DOWN, 1000);
        return true;
    }

    /**
     * 停止录制，通知监听者录制的文件路径；没在录制时返回 false
     */
    public boolean stopRecord() {
        if (!mIsRunning) {
            return false;
        }
        // Flags and the pending tick are cleared before the recorder stops, so handleMessage
        // cannot count a tick during teardown.
        mIsRunning = false;
        mIsPaused = false;
        mHandler.removeMessages(MSG_TYPE_COUNT_DOWN);
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // 录制时间太短时 stop 会失败
            Log.e(TAG, "stopRecord", e);
        }
        releaseRecorder();
        stopProjection();
        // 授权只用一次，下次录制重新申请
        mResultData = null;
        mResultCode = 0;
        ScreenUtil.notifyStop(mRecordFilePath);
        return true;
    }

    /**
     * 暂停录制（系统 7.0 以上支持）
     */
    public void pauseRecord() {
        // Does nothing below API 24, where MediaRecorder has no pause, and also when idle or
        // already paused; a failed pause changes no state and sends no notification.
        if (!mIsRunning || mIsPaused || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        try {
            mMediaRecorder.pause();
        } catch (RuntimeException e) {
            Log.e(TAG, "pauseRecord", e);
            return;
        }
        mIsPaused = true;
        // Removing the pending tick freezes the counter; resume posts a new tick one full second
        // later.
        mHandler.removeMessages(MSG_TYPE_COUNT_DOWN);
        ScreenUtil.notifyPause();
    }

    /**
     * 继续录制（系统 7.0 以上支持）
     */
    public void resumeRecord() {
        if (!mIsRunning || !mIsPaused || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        try {
            mMediaRecorder.resume();
        } catch (RuntimeException e) {
            Log.e(TAG, "resumeRecord", e);
            return;
        }
        mIsPaused = false;
        mHandler.sendEmptyMessageDelayed(MSG_TYPE_COUNT_DOWN, 1000);
        ScreenUtil.notifyResume();
    }

    /**
     * 清空本次录制的状态：正在录制时直接停止（不通知），丢掉授权和文件路径
     */
    public void clearRecordElement() {
        // Also works when idle: releaseRecorder and stopProjection skip null fields, which is why
        // onDestroy can call this after stopRecord.
        mHandler.removeMessages(MSG_TYPE_COUNT_DOWN);
        if (mIsRunning) {
            mIsRunning = false;
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.e(TAG, "clearRecordElement", e);
            }
        }
        mIsPaused = false;
        releaseRecorder();
        stopProjection();
        mResultData = null;
        mResultCode = 0;
        mRecordFilePath = null;
        mRecordSeconds = 0;
    }

    public String getRecordFilePath() {
        return mRecordFilePath;
    }

    /**
     * 录像保存目录：应用外部存储的 Movies/ScreenRecord，外部存储不可用时用内部存储
     */
    public String getSaveDirectory() {
        File base = getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES);
        if (base == null) {
            base = getFilesDir();
        }
        File dir = new File(base, "ScreenRecord");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    // 录制尺寸取屏幕尺寸（编码器要求偶数）
    private void setUpMediaRecorder() throws Exception {
        // If either CommonUtil dimension is zero or negative, width, height and dpi all come from
        // this service's display metrics instead.
        mRecordWidth = CommonUtil.getScreenWidth();
        mRecordHeight = CommonUtil.getScreenHeight();
        mScreenDpi = CommonUtil.getScreenDpi();
        if (mRecordWidth <= 0 || mRecordHeight <= 0) {
            android.util.DisplayMetrics metrics = getResources().getDisplayMetrics();
            mRecordWidth = metrics.widthPixels;
            mRecordHeight = metrics.heightPixels;
            mScreenDpi = metrics.densityDpi;
        }
        // Clearing the lowest bit rounds down to even: 1081 becomes 1080, and 1080 stays 1080.
        mRecordWidth = mRecordWidth & ~1;
        mRecordHeight = mRecordHeight & ~1;

        // The name is the current time in milliseconds, so each start writes a new file.
        mRecordFilePath = getSaveDirectory() + File.separator + System.currentTimeMillis() + ".mp4";
        mMediaRecorder = new MediaRecorder();
        boolean withAudio = true;
        try {
            // Audio source must be set before the video source and output format; on failure the
            // recorder is reset and continues video-only, so the audio encoder is skipped below.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        } catch (RuntimeException e) {
            // 没有录音权限时只录画面
            withAudio = false;
            mMediaRecorder.reset();
        }
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setOutputFile(mRecordFilePath);
        mMediaRecorder.setVideoSize(mRecordWidth, mRecordHeight);
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        if (withAudio) {
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
        // Three bits per pixel per second with a floor of 1,000,000: a 1080x2340 screen gives
        // 7,581,600.
        mMediaRecorder.setVideoEncodingBitRate(Math.max(mRecordWidth * mRecordHeight * 3, 1000000));
        mMediaRecorder.setVideoFrameRate(30);
        mMediaRecorder.prepare();
    }

    // 投屏被系统停止（如用户在通知栏结束）时，按停止录制处理
    private final MediaProjection.Callback mProjectionCallback = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            if (mIsRunning) {
                stopRecord();
            }
        }
    };

    private void stopProjection() {
        if (mMediaProjection != null) {
            // The field is cleared before the projection stops, and the callback is unregistered
            // first so this stop does not trigger onStop and re-enter stopRecord.
            MediaProjection projection = mMediaProjection;
            mMediaProjection = null;
            projection.unregisterCallback(mProjectionCallback);
            projection.stop();
        }
    }

    private void createVirtualDisplay() {
        // AUTO_MIRROR copies the default display, at the recording size and dpi, onto the
        // recorder's surface.
        mMediaProjection.registerCallback(mProjectionCallback, mHandler);
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenRecord", mRecordWidth, mRecordHeight, mScreenDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mMediaRecorder.getSurface(), null, null);
    }

    private void releaseRecorder() {
        // The display goes first because it draws into the recorder's surface; reset and release
        // errors are logged so the field is still set to null.
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.reset();
                mMediaRecorder.release();
            } catch (RuntimeException e) {
                Log.e(TAG, "releaseRecorder", e);
            }
            mMediaRecorder = null;
        }
    }

    /**
     * 每秒计时一次，通知监听者已录制的时间
     */
    @Override
    public boolean handleMessage(Message msg) {
        // A tick that arrives while paused or stopped falls through and is not re-posted, which
        // ends the loop.
        if (msg.what == MSG_TYPE_COUNT_DOWN && mIsRunning && !mIsPaused) {
            mRecordSeconds++;
            // Example: 125 seconds gives 2 and 5, shown as "2:05"; minutes are not capped, so 3725
            // seconds shows "62:05".
            int minute = mRecordSeconds / 60;
            int second = mRecordSeconds % 60;
            ScreenUtil.notifyRecording(String.format(Locale.CHINA, "%d:%02d", minute, second), mRecordSeconds);
            mHandler.sendEmptyMessageDelayed(MSG_TYPE_COUNT_DOWN, 1000);
            return true;
        }
        return false;
    }
}
