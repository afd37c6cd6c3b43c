/*
 * Shows the comments of one short video and lets the user post a new one. onCreate reads videoId
 * and loads the list at once. The send button checks the text and calls sendComment, which on
 * success clears the box and loads the list again. Both requests build a key-sorted field map and
 * pass it through signed, which turns it into request parameters plus a sign value. Each
 * successful load refills commentList, which the adapter shares, and sets the activity result to
 * the new count, so the opener sees the latest number when this screen closes.
 */
package com.brivotro.train.activity.videos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.APP;
import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.requester.URL;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.RL_TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;
import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;
import rd.networkkit.RDHttpClient;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import rd.uikit.RDBackImage;

/**
 * 短视频的评论（DouyinActivity 的评论按钮以请求码 666 打开，参数 videoId）。
 * 列出评论（shortVideoCommentList.do：userid、detailid，返回 resultList），可发表评论
 * （shortVideoCommentAdd.do：userid、detailid、content）。与短视频的其他接口一样用 POST、带 sign、
 * 视频 id 以 detailid 发送。每次取到列表后以 RESULT_OK 带回评论数 commentCount（文字），返回时
 * DouyinActivity 用它更新评论按钮。
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent as detailid in both requests; a missing extra becomes empty rather than null.
     */
    private String videoId = "";

    private ListView listView = null;
    private EditText et_comment = null;
    private TextView tv_send = null;
    private CommentListAdapter adapter = null;
    /**
     * The adapter is given this same list object, so each load changes it in place and then
     * notifies the adapter instead of replacing it.
     */
    private List<JSONObject> commentList = new ArrayList<JSONObject>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_comment);

        videoId = getIntent().getStringExtra("videoId");
        if (videoId == null) {
            videoId = "";
        }

        View title = findViewById(R.id.title);
        RDBackImage back = (RDBackImage) title.findViewById(R.id.back);
        TextView titlename = (TextView) title.findViewById(R.id.titlename);
        titlename.setText("评论");

        listView = (ListView) findViewById(R.id.listView);
        adapter = new CommentListAdapter(this, commentList);
        listView.setAdapter(adapter);
        et_comment = (EditText) findViewById(R.id.et_comment);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_send.setText("发送");
        tv_send.setOnClickListener(this);

        // The first load starts as soon as the views and adapter exist.
        loadComments();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {
            // Trimmed, so a comment of only spaces is refused before any request is made.
            String content = et_comment.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                return;
            }
            sendComment(content);
        }
    }

    /**
     * Copies each field as a string, sending null values as empty text, and adds sign computed
     * from the original map and the path. Both callers pass a TreeMap, so the entries come out in
     * key order, along with the path of the endpoint they post to.
     */
    private RDRequestParams signed(Map<String, Object> map, String path) {
        RDRequestParams params = new RDRequestParams();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            params.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
        }
        params.put("sign", GetKey.getSignCheckContentV1(map, path, "YOUR_SIGN_KEY"));
        return params;
    }

    private void loadComments() {
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("userid", Global.getUser().getUserid());
        map.put("detailid", videoId);
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("shortVideoCommentList.do"),
                signed(map, "/interfaces/shortVideoCommentList.do"), new RDJsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // A status other than SUCCEED leaves the old rows and the earlier result
                        // untouched.
                        if (!"SUCCEED".equals(RDJSONUtil.getJsonString(response, "status"))) {
                            Toast.makeText(CommentActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Cleared before parsing, so a response without resultList shows an empty
                        // list and a count of 0; a malformed entry stops parsing but keeps the
                        // rows read before it.
                        commentList.clear();
                        try {
                            if (response.has("resultList")) {
                                JSONArray array = response.getJSONArray("resultList");
                                for (int i = 0; i < array.length(); i++) {
                                    commentList.add(array.getJSONObject(i));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                        // Five rows give commentCount "5" as a string extra; setResult is repeated
                        // on every successful load, so the last load decides what the opener
                        // receives.
                        Intent data = new Intent();
                        data.putExtra("commentCount", "" + commentList.size());
                        setResult(RESULT_OK, data);
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                    }
                });
    }

    private void sendComment(String content) {
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("userid", Global.getUser().getUserid());
        map.put("detailid", videoId);
        map.put("content", content);
        // Disabled while the request runs; onFinish turns it back on after either outcome.
        tv_send.setEnabled(false);
        RDHttpClient.POST(APP.GCONTEXT, URL.getUrl("shortVideoCommentAdd.do"),
                signed(map, "/interfaces/shortVideoCommentAdd.do"), new RDJsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        if ("SUCCEED".equals(RDJSONUtil.getJsonString(response, "status"))) {
                            // The text is cleared only on success. The whole list is then fetched
                            // again rather than the new comment being added locally, which also
                            // refreshes the count returned to the opener.
                            et_comment.setText("");
                            loadComments();
                        } else {
                            Toast.makeText(CommentActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        // Both a rejected status and a failed request keep the typed text, so the
                        // user can send it again.
                        Toast.makeText(CommentActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        tv_send.setEnabled(true);
                    }
                });
    }

    /**
     * 评论行：头像、姓名、内容、时间（userName、photo、content、addtime）
     */
    private static class CommentListAdapter extends BaseAdapter {
        private Context context;
        private List<JSONObject> data;
        private RDImageLoader imageLoader = null;

        /**
         * If the image loader cannot be created it stays null, and every row falls back to the
         * default head picture.
         */
        CommentListAdapter(Context context, List<JSONObject> data) {
            this.context = context;
            this.data = data;
            try {
                imageLoader = new RDImageLoader(context);
            } catch (ImageLoaderInitException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when none is passed in for reuse; a reused row gets its
            // holder back from the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_video_comment, parent, false);
                holder = new ViewHolder();
                holder.img_photo = (ImageView) convertView.findViewById(R.id.img_photo);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            JSONObject row = data.get(position);
            holder.tv_name.setText(RDJSONUtil.getJsonString(row, "userName"));
            holder.tv_content.setText(RDJSONUtil.getJsonString(row, "content"));
            // addtime is read as milliseconds, and optLong gives 0 when the field is missing or
            // not a number.
            holder.tv_time.setText(RL_TimeUtil.getDateTimeFromMillisecond(row.optLong("addtime")));
            String photo = RDJSONUtil.getJsonString(row, "photo");
            // Each row sets its picture on every call, so a reused view never keeps the previous
            // commenter's photo.
            if (TextUtils.isEmpty(photo) || imageLoader == null) {
                holder.img_photo.setImageResource(R.mipmap.user_default_icon);
            } else {
                imageLoader.DisplayImage(photo, holder.img_photo, false);
            }
            return convertView;
        }

        /**
         * Holds the four child views, so getView skips findViewById when a row is reused.
         */
        private static class ViewHolder {
            ImageView img_photo;
            TextView tv_name;
            TextView tv_content;
            TextView tv_time;
        }
    }
}
