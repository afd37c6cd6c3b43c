/*
 * Shows a vertically paged feed with one video per screen, using a RecyclerView with
 * ViewPagerLayoutManager and RecyclerNormalAdapter, where the layout manager's page callbacks
 * start playback. Setup runs through initView, initListener and loadData, either from onCreate
 * when storage permission is already held or from onRequestPermissionsResult after the request.
 * The first loadData also calls setDatas, which fills the list with three empty models and scrolls
 * far into the list, and each playVideo asks the server for the neighbours of the shown video and
 * hands them to the adapter with currentIndex. Thumb, score and share actions each sign a sorted
 * map of their fields with GetKey.getSignCheckContentV1, POST it, and on success update the model
 * or the holder of the first attached child. GSYVideoManager is paused, resumed and released along
 * with the activity lifecycle.
 */
package com.brivotro.train.douyin;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brivotro.train.APP;
import com.brivotro.train.R;
import com.brivotro.train.activity.videos.CommentActivity;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.douyin.holder.RecyclerItemNormalHolder;
import com.brivotro.train.douyin.tip.DouyinMarkDialog;
import com.brivotro.train.requester.URL;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.NoDoubleClickUtils;
import com.brivotro.train.wxapi.StartActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDHttpClient;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;

public class DouyinActivity extends BaseActivity {
    /**
     * Tag used by the page release and page selected logs.
     */
    private final static String TAG = "ViewPagerActivity";
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private final static int PERMISSION_CODE = 0;
    private RecyclerView mRecyclerView;
    private RecyclerNormalAdapter mAdapter;
    private ViewPagerLayoutManager mLayoutManager;
    /**
     * Handed to the adapter in initView; setDatas clears and refills it before calling
     * notifyDataSetChanged.
     */
    List<VideoModel> dataList = new ArrayList<>();
    /**
     * Midpoint of the first and last visible positions, refreshed when the scroll state changes
     * and set to 30000 by setDatas; it is passed to the adapter's reload and reloadThreeData.
     */
    int currentIndex;
    /**
     * First and last visible positions, captured on every scroll callback.
     */
    int preIndex;
    int nextIndex;
    /**
     * The three intent extras stay null unless all of them are present, and loadData sends them as
     * they are.
     */
    private String mVideoId;
    private String mActivityId;
    private String mVideoType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_douyin);
        // When permission is missing, this call has already started the request, so setup waits
        // for onRequestPermissionsResult.
        boolean isHasPermission = isGrantExternalRW(this);
        Intent intent = getIntent();
        // The fields are filled only when all three extras are non-null, so one missing extra
        // leaves all three unset.
        if (intent != null && intent.getStringExtra("videoId") != null && intent.getStringExtra("activityId") != null && intent.getStringExtra("videoType") != null) {
            mVideoId = intent.getStringExtra("videoId");
            mActivityId = intent.getStringExtra("activityId");
            mVideoType = intent.getStringExtra("videoType");
        }
        if (isHasPermission) {
            initView();
            initListener();
            loadData(false, null);
        }
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler);
        // The null last argument and the shared dataList are what the adapter starts with; items
        // come later from setDatas and reloadThreeData.
        mAdapter = new RecyclerNormalAdapter(mRecyclerView, this, dataList, null);
        mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        // The adapter keeps a reference to the same layout manager that the RecyclerView uses.
        mAdapter.setmLayoutManager(mLayoutManager);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Integer midpoint of the visible range: first 30000 and last 30001 give 30000,
                // and a fully settled page gives first equal to last.
                int firstVisibleItemPosition = ((LinearLayoutManager) (recyclerView.getLayoutManager())).findFirstVisibleItemPosition();
                int lastVisibleItemPosition = ((LinearLayoutManager) (recyclerView.getLayoutManager())).findLastVisibleItemPosition();
                int newIndex = (firstVisibleItemPosition + lastVisibleItemPosition) / 2;
                // Logs only when the index actually changes, so repeated state changes on the same
                // page stay quiet.
                if (currentIndex != newIndex) {
                    currentIndex = newIndex;
                    Log.d("RDNetworkKit:", "currentIndex:" + currentIndex);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = ((LinearLayoutManager) (recyclerView.getLayoutManager())).findFirstVisibleItemPosition();
                int lastVisibleItemPosition = ((LinearLayoutManager) (recyclerView.getLayoutManager())).findLastVisibleItemPosition();
                preIndex = firstVisibleItemPosition;
                nextIndex = lastVisibleItemPosition;
                // Exactly two attached children means two pages share the screen mid-swipe; only
                // then does the adapter reload with both visible positions and the current index.
                if (mRecyclerView.getChildCount() == 2)
                    mAdapter.reload(preIndex, nextIndex, currentIndex);
            }
        });

        mAdapter.setOnOprataionListener(new RecyclerNormalAdapter.OnOprataionListener() {
            @Override
            public void backButtonTouched() {
                finish();
            }

            @Override
            public void zanTouched(VideoModel videoModel) {
                // isFastClick drops a tap that comes too soon after the previous one, so the thumb
                // toggle is not posted twice.
                if (NoDoubleClickUtils.isFastClick()) {
                    return;
                }
                sendThumb(videoModel);
            }


            @Override
            public void commonTouched(VideoModel videoModel) {
                Intent commentIntent = new Intent(DouyinActivity.this, CommentActivity.class);
                commentIntent.putExtra("videoId", "" + videoModel.getId());
                // Request code 666 is the one onActivityResult checks to update the comment count.
                startActivityForResult(commentIntent, 666);
            }

            @Override
            public void shareTouched(VideoModel videoModel) {
                doShare(videoModel);
            }

            /**
             * 评分操作
             * @param videoModel
             */
            @Override
            public void markTouched(final VideoModel videoModel) {
                // An empty or null score leaves the dialog starting at 0; otherwise the score
                // string is parsed, so "3.5" opens at 3.5.
                float count = 0;

                if (!TextUtils.isEmpty(videoModel.getScore())) {
                    count = Float.parseFloat(videoModel.getScore().toString());
                }
                DouyinMarkDialog dialog = new DouyinMarkDialog(DouyinActivity.this, count);
                // Picking a value in the dialog posts it through doSaveMark for this same model.
                dialog.setOnMarkListener(new DouyinMarkDialog.OnMarkListener() {
                    @Override
                    public void onMark(float markCount) {
                        doSaveMark(videoModel, markCount);
                    }
                });
                dialog.show();
            }
        });
    }

    private void doShare(VideoModel videoModel) {
        Intent intent = new Intent(DouyinActivity.this, StartActivity.class);

        // The share link is the page URL with the current user id and the video id as query
        // parameters.
        intent.putExtra("share_url", URL.getNEWAITPHtml("shortVideoPlay.html") + "?userid=" + Global.getUser().getUserid() + "&id=" + videoModel.getId());
        intent.putExtra("note", videoModel.getName());
        intent.putExtra("photo", videoModel.getPicPath());
        intent.putExtra("title", videoModel.getName());

        // onActivityResult reacts only to 666, so nothing comes back from this request code.
        startActivityForResult(intent, 999);
        // The share count is posted right after the share screen is launched, without waiting for
        // its result.
        sendShareCount("" + videoModel.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 666 && resultCode == RESULT_OK) {
            // A missing count or "0" leaves the button's text unchanged.
            if (null != data && data.getStringExtra("commentCount") != null && !data.getStringExtra("commentCount").equals("0")) {
                //更新评论数
                View itemView = mRecyclerView.getChildAt(0);
                // The first attached child is taken as the page on screen, and its comment button
                // shows the returned count.
                final RecyclerItemNormalHolder holder = (RecyclerItemNormalHolder) mRecyclerView.getChildViewHolder(itemView);
                holder.commentButton.setText(data.getStringExtra("commentCount"));
            }
        }
    }

    private void initListener() {
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                //自动播放第一条
                playVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e(TAG, "释放位置:" + position + " 下一页:" + isNext);
                int index;
                // A release while moving to the next page maps to 0, otherwise to 1.
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.e(TAG, "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                // Each newly selected page starts playback and triggers a neighbour load through
                // playVideo.
                playVideo(position);
            }

            public void onLayoutComplete() {
            }
        });
    }

    /**
     * With byUserAction false the video id comes from the intent extras; with true it comes from
     * videoModel, which must then be non-null.
     */
    private void loadData(boolean byUserAction, final VideoModel videoModel) {
        final boolean useAction = byUserAction;
        String videoId;
        if (useAction == false) {
            videoId = mVideoId;
        } else {
            videoId = "" + videoModel.getId();
        }

        String activityId = mActivityId;

        String userId = Global.getUser().getUserid();
        String videoType = mVideoType;

        // TreeMap keeps the keys in sorted order, so the signing helper always gets the fields in
        // the same order.
        Map<String, Object> treeMap = new TreeMap<String, Object>();
        treeMap.put("userid", userId);
        treeMap.put("activityid", activityId);
        treeMap.put("id", videoId);
        treeMap.put("type", videoType);

        String url = "/interfaces/shortVideoLastAndNext.do";
        // The signature covers the four fields plus the interface path; the request then sends the
        // same four values along with it.
        String sign = GetKey.getSignCheckContentV1(treeMap, url, "YOUR_SIGN_KEY");

        RDRequestParams params = new RDRequestParams();
        params.put("sign", sign);
        params.put("userid", userId);
        params.put("activityid", activityId);
        params.put("id", videoId);
        params.put("type", videoType);
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("shortVideoLastAndNext.do"), params, new RDJsonHttpResponseHandler() {

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.d("loadData", "onSuccess");
                try {
                    // Only a status of "SUCCEED" is used; any other status shows a failure toast.
                    if (response.getString("status").equals("SUCCEED")) {
                        List<VideoModel> tempList = new ArrayList<>();
                        JSONArray resultList = response.getJSONArray("resultList");
                        for (int i = 0; i < resultList.length(); i++) {
                            VideoModel videoModel = new VideoModel();
                            videoModel.analyseJson(resultList.getJSONObject(i));
                            tempList.add(videoModel);
                        }
                        // Each entry of resultList becomes a VideoModel, and the adapter gets them
                        // with the current index and the server's dataStatus.
                        mAdapter.reloadThreeData(tempList, currentIndex, response.getInt("dataStatus"));
                        mDataStatus = response.getInt("dataStatus");
                        // Only the first load, which comes from onCreate or the permission result,
                        // resets the list through setDatas, and this runs after reloadThreeData.
                        if (useAction == false) {
                            setDatas(response.getInt("dataStatus"));
                        }
                    } else {
                        Toast.makeText(DouyinActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // JSON errors are only printed; no toast is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                Log.d("loadData", "onFailure");
            }
        });
    }

    private void doSaveMark(final VideoModel videoModel, final float markCount) {
        String userId = Global.getUser().getUserid();

        // The score is signed and sent as its float text, so 4.5 goes out as "4.5".
        Map packageParams = new TreeMap();
        packageParams.put("userid", userId);
        packageParams.put("score", "" + markCount);
        packageParams.put("detailid", "" + videoModel.getId());

        String url = "/interfaces/scoringForShortVideoScore.do";
        String sign = GetKey.getSignCheckContentV1(packageParams, url, "YOUR_SIGN_KEY");

        RDRequestParams params = new RDRequestParams();
        params.put("userid", userId);
        params.put("score", "" + markCount);
        params.put("detailid", "" + videoModel.getId());
        params.put("sign", sign + "");

        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("scoringForShortVideoScore.do"), params, new RDJsonHttpResponseHandler() {

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.d("loadData", "onSuccess");
                try {
                    if (response.getString("status").equals("SUCCEED")) {
                        // Storing the new score on the model makes the next mark dialog open at
                        // it.
                        videoModel.setScore(markCount + "");
                    } else {
                        Toast.makeText(DouyinActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                Log.d("loadData", "onFailure");
            }
        });
    }

    /**
     * 点赞操作
     *
     * @param videoModel
     */
    public void sendThumb(final VideoModel videoModel) {
        String userId = Global.getUser().getUserid();
        String videoId = "" + videoModel.getId();

        // Only userid and detailid are signed; the same call adds or removes the thumb on the
        // server.
        Map packageParams = new TreeMap();
        packageParams.put("userid", userId);
        packageParams.put("detailid", "" + videoModel.getId());

        String url = "/interfaces/thumbsAddOrDel.do";
        String sign = GetKey.getSignCheckContentV1(packageParams, url, "YOUR_SIGN_KEY");

        RDRequestParams params = new RDRequestParams();
        params.put("sign", sign);
        params.put("userid", userId);
        params.put("detailid", videoId);

        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("thumbsAddOrDel.do"), params, new RDJsonHttpResponseHandler() {

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    // A status other than "SUCCEED" is ignored without a toast.
                    if (response.getString("status").equals("SUCCEED")) {
                        View itemView = mRecyclerView.getChildAt(0);
                        if (null != itemView) {
                            RecyclerItemNormalHolder holder = (RecyclerItemNormalHolder) mRecyclerView.getChildViewHolder(itemView);
                            // The toggle reads the model's isThumbs flag and the button's number.
                            // With a liked video and "12" shown, the button drops to 11, the flag
                            // becomes "0" and the icon switches; otherwise the button rises by one
                            // and the flag becomes "1".
                            if (videoModel.getIsThumbs().equals("1")) {
                                int thumbCount = Integer.parseInt(holder.zanButton.getText().toString()) - 1;
                                holder.zanButton.setText(thumbCount + "");
                                videoModel.setIsThumbs("0");
                                holder.zanButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.short_video_like, 0, 0);
                            } else {
                                int thumbCount = Integer.parseInt(holder.zanButton.getText().toString()) + 1;
                                holder.zanButton.setText(thumbCount + "");
                                videoModel.setIsThumbs("1");
                                holder.zanButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.short_video_like2, 0, 0);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("loadData", "onSuccess");
            }

            @Override
            public void onFailure(Throwable error, String content) {
                Log.d("loadData", "onFailure");
            }
        });
    }

    /**
     * 分享操作
     *
     * @param shareVideoId
     */
    public void sendShareCount(String shareVideoId) {
        // Only the video id is signed and sent, and no user id goes with it.
        Map packageParams = new TreeMap();
        packageParams.put("id", shareVideoId + "");

        String url = "/interfaces/shortVideoShareNumber.do";
        String sign = GetKey.getSignCheckContentV1(packageParams, url, "YOUR_SIGN_KEY");
        RDRequestParams params = new RDRequestParams();
        params.put("sign", sign);
        params.put("id", shareVideoId + "");
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("shortVideoShareNumber.do"), params, new RDJsonHttpResponseHandler() {

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.d("loadData", "onSuccess");
                try {
                    if (response.getString("status").equals("SUCCEED")) {
                        View itemView = mRecyclerView.getChildAt(0);
                        if (null != itemView) {
                            RecyclerItemNormalHolder holder = (RecyclerItemNormalHolder) mRecyclerView.getChildViewHolder(itemView);
                            // On success the share count shown on the first attached child goes up
                            // by one, read from and written back to the button text.
                            int shareCount = Integer.parseInt(holder.shareButton.getText().toString()) + 1;
                            holder.shareButton.setText(shareCount + "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                Log.d("loadData", "onFailure");
            }
        });
    }

    /**
     * Stays at -1 until a successful load stores the server's dataStatus.
     */
    int mDataStatus = -1;

    public int setDatas(int dataStatus) {
        this.mDataStatus = dataStatus;
        List<VideoModel> tempList = new ArrayList<>();
        // Three fresh, empty models take the place of whatever the list held.
        for (int i = 0; i < 3; i++) {
            VideoModel videoModel = new VideoModel();
            tempList.add(videoModel);
        }
        dataList.clear();
        dataList.addAll(tempList);
        if (dataList.size() > 2) {
            // The start position is 10000 times the list size, 30000 for three items, and the view
            // scrolls straight there after the data change.
            currentIndex = 10000 * dataList.size();
            mAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(currentIndex);
        } else {
            currentIndex = 0;
            mAdapter.notifyDataSetChanged();
        }
        // Returns the new list size, which is 3 here.
        return dataList.size();
    }

    public static boolean isGrantExternalRW(Activity activity) {
        // Below API 23 the method returns true without checking. Otherwise only write permission
        // is checked, and when it is missing both read and write are requested and the method
        // returns false.
        if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, PERMISSION_CODE);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The PERMISSION_CODE case performs the same three setup steps that onCreate skipped.
        switch (requestCode) {
            case PERMISSION_CODE:
                Toast.makeText(this, "获取权限成功1457", Toast.LENGTH_SHORT).show();
                initView();
                initListener();
                loadData(false, null);
                break;
            default:
                int writeExternalStorage = grantResults[0];
                break;
        }
    }

    /**
     * 播放
     *
     * @param position
     */
    private void playVideo(int position) {
        // The position argument is not read: the page is taken as the first attached child, whose
        // player starts and whose model seeds the next neighbour request.
        View itemView = mRecyclerView.getChildAt(0);
        RecyclerItemNormalHolder holder = (RecyclerItemNormalHolder) mRecyclerView.getChildViewHolder(itemView);
        StandardGSYVideoPlayer videoPlayer = itemView.findViewById(R.id.video_view);

        videoPlayer.startPlayLogic();
        loadData(true, holder.videoModel);
    }

    /**
     * 释放
     *
     * @param position
     */
    private void releaseVideo(int position) {

    }

    /**
     * 下载视频
     */
    private void downLoadRemoteFile(final VideoModel videoModel) {
        //下载路径
        final String url = videoModel.getFilePath();
        //保存到本地的路径
        final String mSavePath = Environment.getExternalStorageDirectory().getPath() + "/cn.brivotro.etrain/";
        // The extension is whatever follows the last dot, so ".../clip.mp4" gives "mp4"; a URL
        // with no dot gives index 0 and the whole URL.
        int startExt = url.lastIndexOf(".") + 1;
        final String ext = url.substring(startExt);
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在保存视频");
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        final DouyinActivity _this = this;
        // The download and file writes run on a worker thread, and the result reaches the main
        // thread through the handler.
        new Thread() {
            @Override
            public void run() {
                try {
                    java.net.URL fileUrl = new java.net.URL(url);
                    HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
                    conn.setDoOutput(false);
                    conn.connect();
                    File file = new File(mSavePath);
                    // 判断文件目录是否存在
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // The progress maximum is the reported content length, which HttpURLConnection
                    // gives as -1 when the length is unknown.
                    pd.setMax(conn.getContentLength());
                    //输入流
                    InputStream is = conn.getInputStream();
                    // Each saved file is named after the current time in milliseconds, so repeated
                    // saves do not overwrite each other.
                    File file2 = new File(mSavePath, System.currentTimeMillis() + "." + ext);
                    FileOutputStream fs = new FileOutputStream(file2);

                    BufferedInputStream bis = new BufferedInputStream(is);
                    byte[] buffer = new byte[1024];
                    int len;
                    int total = 0;
                    // Copies in 1024-byte chunks and sets the progress to the running byte total
                    // after each write.
                    while ((len = bis.read(buffer)) != -1) {
                        fs.write(buffer, 0, len);
                        total += len;
                        pd.setProgress(total);
                    }
                    fs.close();
                    bis.close();
                    is.close();
                    // The media scanner broadcast makes the new file visible to gallery apps.
                    Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file2);
                    i.setData(uri);
                    _this.sendBroadcast(i);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                pd.dismiss();
                Message msg = new Message();
                msg.what = 1;
                // The message carries what 1 and the video id as text for the handler's share
                // dialog.
                msg.obj = "" + videoModel.getId();
                handler.sendMessage(msg);

            }
        }.start();
    }

    /**
     * Created along with the activity on the main thread, so handleMessage runs there and may show
     * dialogs.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String videoId = "";
                if (null != msg.obj) {
                    videoId = (String) msg.obj;
                }
                final String fid = videoId;
                final ShareVideoDialog shareVideoDialog = new ShareVideoDialog(DouyinActivity.this);
                shareVideoDialog.setOnShareListener(new ShareVideoDialog.OnShareListener() {
                    @Override
                    public void go() {
                        shareVideoDialog.dismiss();
                        getWechatApi(DouyinActivity.this);
                        // The share count is posted only when a non-empty id came with the
                        // message.
                        if (null != fid && !fid.equals("")) {
                            sendShareCount(fid);
                        }
                    }
                });
                shareVideoDialog.show();
            }
        }
    };


    /**
     * 打开微信
     */
    public void getWechatApi(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Launches a fixed external app through its launcher component, as a new task because
            // the given context may not be an activity.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When that app is not installed, startActivity throws and a long toast is shown
            // instead.
            Toast.makeText(context, "未安装微信", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Returns true when it has just left full-screen playback, and in that case the back press
        // is consumed.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player when the activity is destroyed, so no video keeps playing
        // afterwards.
        GSYVideoManager.releaseAllVideos();
    }
}
