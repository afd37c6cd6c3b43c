/*
 * Lets the user name a video and pick one from a picker app, then uploads both as a multipart
 * request and closes once the upload succeeds. onCreate reads activityid and the optional videMax
 * limit from the intent. The pick button starts a GET_CONTENT chooser; onActivityResult turns its
 * result into a path through getPath, checks the file against the limit and stores it in
 * videoFile. upload needs a non-empty name and that file; it signs userid, activityid and name,
 * then disables the upload button until finishUpload runs from the success or the failure
 * callback.
 */
package com.brivotro.train.activity.videos;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.requester.URL;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.WaitingDialogUtil;
import com.brivotro.train.util.upload.UploadFile;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;
import rd.uikit.RDBackImage;

/**
 * 上传短视频（短视频微课堂页面的 JS 方法 jumpSaveVideoInfo 打开，参数 activityid，可选 videMax）。
 * 填视频名称、从相册选一个视频，用 UploadFile 以 multipart 上传到 shortVideoSave.do
 * （sign、userid、activityid、name，文件字段 file），成功后关闭。videMax 为视频大小上限（MB），
 * 超过时不上传。
 */
public class AddVideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that ties the picker's answer in onActivityResult back to the pick button.
     */
    private static final int PICK_VIDEO_CODE = 1;

    /**
     * Sent with the upload; an intent without this extra leaves it empty rather than null.
     */
    private String activityid = "";
    /**
     * 视频大小上限（MB），0 为不限
     */
    private long videMax = 0;

    private EditText et_name = null;
    private TextView tv_video = null;
    private TextView tv_upload = null;
    /**
     * Set only after a picked file has passed the existence and size checks, and upload refuses to
     * run while it is null.
     */
    private File videoFile = null;
    /**
     * Handed to UploadFile together with the listener; it is bound to the looper of the thread
     * that creates the activity.
     */
    private Handler handler = new Handler();
    private WaitingDialogUtil waitingDialogUtil = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_video);

        activityid = getIntent().getStringExtra("activityid");
        if (activityid == null) {
            activityid = "";
        }
        // A missing extra makes trim throw on null, and non-numeric text makes parseLong throw, so
        // either case leaves the limit at 0, which means no limit.
        try {
            videMax = Long.parseLong(getIntent().getStringExtra("videMax").trim());
        } catch (Exception e) {
            videMax = 0;
        }
        waitingDialogUtil = new WaitingDialogUtil(this);

        View title = findViewById(R.id.title);
        RDBackImage back = (RDBackImage) title.findViewById(R.id.back);
        TextView titlename = (TextView) title.findViewById(R.id.titlename);
        titlename.setText("上传视频");

        et_name = (EditText) findViewById(R.id.et_name);
        tv_video = (TextView) findViewById(R.id.tv_video);
        tv_video.setText("选择视频");
        tv_video.setOnClickListener(this);
        tv_upload = (TextView) findViewById(R.id.tv_upload);
        tv_upload.setText("上传");
        tv_upload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_video) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            try {
                startActivityForResult(intent, PICK_VIDEO_CODE);
            } catch (android.content.ActivityNotFoundException e) {
                Toast.makeText(this, "没有可选择视频的应用", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.tv_upload) {
            upload();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests, a cancelled pick and a result with no URI are all ignored,
        // and any earlier selection stays.
        if (requestCode != PICK_VIDEO_CODE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = getPath(data.getData());
        // A path that cannot be resolved, or that does not name a regular file, is rejected before
        // the size check.
        if (path == null || !new File(path).isFile()) {
            Toast.makeText(this, "无法读取该视频", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(path);
        // The limit is in megabytes, so videMax 50 caps the file at 50 × 1024 × 1024 = 52,428,800
        // bytes; a 60 MB file (62,914,560 bytes) is refused and the previous choice is kept.
        if (videMax > 0 && file.length() > videMax * 1024 * 1024) {
            Toast.makeText(this, "视频不能超过" + videMax + "M", Toast.LENGTH_SHORT).show();
            return;
        }
        videoFile = file;
        tv_video.setText(file.getName());
    }

    /**
     * 选中视频的文件路径：file 地址直接取路径，content 地址从媒体库查（与选择图片页相同，用 DATA 列）
     */
    private String getPath(Uri uri) {
        // A file URI already carries the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Other URIs are looked up through the content resolver for the DATA column alone; a
            // null cursor, no row or any exception ends in null, which the caller reports as
            // unreadable.
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the return that hands back the found value.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private void upload() {
        // Trimmed, so a name of only spaces counts as empty.
        final String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入视频名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (videoFile == null) {
            Toast.makeText(this, "请选择视频", Toast.LENGTH_SHORT).show();
            return;
        }
        // The signed fields go into a TreeMap, so they reach the signing call in key order
        // (activityid, name, userid); the request parameters are a separate copy, which keeps sign
        // out of the map it is computed from.
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("userid", Global.getUser().getUserid());
        map.put("activityid", activityid);
        map.put("name", name);
        Map<String, Object> params = new HashMap<String, Object>(map);
        params.put("sign", GetKey.getSignCheckContentV1(map, "/interfaces/shortVideoSave.do", "YOUR_SIGN_KEY"));
        Map<String, File> files = new HashMap<String, File>();
        files.put("file", videoFile);

        // Disabled before the request starts, so further taps cannot begin a second upload while
        // this one runs.
        tv_upload.setEnabled(false);
        waitingDialogUtil.showWaitingDialog("上传中");
        UploadFile.uploadFiles(URL.getUrl("shortVideoSave.do"), params, files, handler, new UploadFile.UploadListener() {
            @Override
            public void onStart(int requestCode) {
            }

            @Override
            public void onSuccess(int requestCode, String result) {
                // Button and dialog are reset first, whatever the response says.
                finishUpload();
                String message = "上传失败";
                try {
                    JSONObject response = new JSONObject(result);
                    // Only status SUCCEED closes the screen; otherwise a non-empty server message
                    // replaces the default text, and a body that is not JSON keeps the default.
                    if ("SUCCEED".equals(RDJSONUtil.getJsonString(response, "status"))) {
                        Toast.makeText(AddVideoActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    if (!TextUtils.isEmpty(RDJSONUtil.getJsonString(response, "message"))) {
                        message = RDJSONUtil.getJsonString(response, "message");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Toast.makeText(AddVideoActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFailed() {
                // A failed request gets the same reset and a generic message; the screen stays
                // open with the name and the chosen file kept.
                finishUpload();
                Toast.makeText(AddVideoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shared by both outcomes; the dialog is dismissed only if it is still showing.
     */
    private void finishUpload() {
        tv_upload.setEnabled(true);
        if (waitingDialogUtil.isShowing()) {
            waitingDialogUtil.dismiss();
        }
    }
}
