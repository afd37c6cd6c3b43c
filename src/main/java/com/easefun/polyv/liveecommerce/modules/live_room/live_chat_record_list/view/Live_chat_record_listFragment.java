/*
 * Shows a room's chat history as a list: onCreateView builds the view holder, presenter and
 * waiting dialog, and each onResume calls loadList. loadList reads roomId and activityId from the
 * arguments, shows the dialog and sends a GET request with the activity id. On a 200 reply it
 * rebuilds the shared entry list from data.contents, sorts it in reverse and sets a new adapter on
 * the ListView. Both callbacks dismiss the dialog, so it closes after a reply or an error.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.live_chat_record_list.view;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.easefun.polyv.liveecommerce.R;
import com.easefun.polyv.liveecommerce.modules.live_room.adapter.live_record_itemAdapter.view.Live_record_itemAdapter;
import com.easefun.polyv.liveecommerce.modules.live_room.base.SignUtils;
import com.easefun.polyv.liveecommerce.modules.live_room.base.WaitingDialogUtil;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.LiveChatInfoEntity;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.User;
import com.easefun.polyv.liveecommerce.modules.live_room.live_chat_record_list.presenter.Live_chat_record_list_Presenter;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.GLOkHttpClient;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.URL;
import com.pelrinex.thirdpart.blankj.utilcode.util.EncryptUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View
 */
public class Live_chat_record_listFragment extends Fragment implements Live_chat_record_list_View, View.OnClickListener {

    private Live_chat_record_list_Object live_chat_record_list_Object = null;
    private Live_chat_record_list_Presenter live_chat_record_list_Presenter = null;
    private View view = null;
    private Live_record_itemAdapter asAdapter = null;
    private String mRoomId;
    private WaitingDialogUtil waitingDialogUtil;
    private String activityId;
    /**
     * Entries shown by the adapter; the same list is cleared and refilled in place on each load,
     * so the adapter always reads this instance.
     */
    private List<LiveChatInfoEntity> date = new ArrayList<>();

    private String Partner_ID = "YOUR_PARTNER_ID"; //保利威 账号信息
    private String Partner_Key = "YOUR_PARTNER_KEY";

    private void initView() {
        live_chat_record_list_Object.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }

    public void loadList() {
        Bundle arguments = getArguments();
        mRoomId = arguments.getString("roomId");
        activityId = arguments.getString("activityId");
        // An empty or missing roomId stops here with a toast, before the dialog is shown, so no
        // dismiss is needed on this path.
        if (TextUtils.isEmpty(mRoomId)) {
            Toast.makeText(getContext(), "未获取到房间号，无法获取聊天记录", Toast.LENGTH_SHORT).show();
            return;
        }

        waitingDialogUtil.showWaitingDialog("加载中");
        String timestamp = SignUtils.getTimestamp();

        // LinkedHashMap keeps insertion order, and the keys are added alphabetically, so the
        // signature text below is built in that order.
        Map<String, Object> parameter = new LinkedHashMap<String, Object>() {
            {
                put("end", "1000000");
                put("fullMessage", "1");
                put("hasCustom", "1");
                put("hide", "0");
                put("roomId", mRoomId != null ? mRoomId : "");
                put("source", "1");
                put("start", "0");
                put("timestamp", timestamp);
            }
        };
        // The signature text is the fixed marker, then each key followed by its value with no
        // separator, then the marker again; the first two entries give end1000000fullMessage1. The
        // MD5 hex of that text is then uppercased.
        StringBuilder sb = new StringBuilder();
        sb.append("torlevoChatSign");
        for (Map.Entry<String, Object> en : parameter.entrySet()) {
            sb.append(en.getKey()).append(en.getValue());
        }
        sb.append("torlevoChatSign");
        String md5Str = EncryptUtils.encryptMD5ToString(sb.toString()).toUpperCase();


        String url = URL.GETLIVEURL("getChatLog");
        Map<String, String> params = new HashMap<>();
        // The request carries only the activity id; a null activityId goes into the map as a null
        // value.
        params.put("id", activityId);
        //异步GET请求
        GLOkHttpClient.SafeGET(url, params, new GLOkHttpClient.ResultCallback<JSONObject>() {
            @Override
            public void onError(Exception e) {
                waitingDialogUtil.dismiss();
            }

            @Override
            public void onResponse(JSONObject o) {
                waitingDialogUtil.dismiss();
                Log.e("HttpClient", "onSuccess");
                try {
                    JSONObject jsonObject1 = o;
                    if (jsonObject1.has("code")) {
                        // Only a code of "200" goes on; any other code, or a missing
                        // data.contents, leaves the list as it was.
                        if ("200".equals(jsonObject1.getString("code"))) {
                            JSONObject jsonObject = jsonObject1.getJSONObject("data");
                            if (jsonObject.has("contents") && jsonObject.getJSONArray("contents") != null) {
                                JSONArray mJsonArray = jsonObject.getJSONArray("contents");
                                // Clearing first and notifying the current adapter means an empty
                                // contents array leaves an empty list on screen rather than old
                                // rows.
                                date.clear();
                                if (asAdapter != null) asAdapter.notifyDataSetChanged();
                                if (mJsonArray.length() != 0) {
                                    LiveChatInfoEntity mLiveChatInfoEntity;
                                    for (int i = 0; i < mJsonArray.length(); i++) {
                                        if (mJsonArray.getJSONObject(i) != null) {
                                            mLiveChatInfoEntity = new LiveChatInfoEntity();
                                            mLiveChatInfoEntity.analyseJson(mJsonArray.getJSONObject(i));
                                            new User().analyseJson(mLiveChatInfoEntity.getUser());
                                            date.add(mLiveChatInfoEntity);
                                        }
                                    }

                                    // Order comes from the entity's own comparison, reversed, so
                                    // the element that compares greatest is shown first.
                                    Collections.sort(date, Collections.reverseOrder());

                                    // A new adapter is built on each non-empty load, over the same
                                    // list instance.
                                    asAdapter = new Live_record_itemAdapter(getActivity(), date);
                                    live_chat_record_list_Object.listView.setAdapter(asAdapter);
                                    asAdapter.notifyDataSetChanged();


                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    // Parsing errors are only logged; the dialog was already dismissed at the top
                    // of onResponse.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_chat_record_list, container, false);

        live_chat_record_list_Object = new Live_chat_record_list_Object(view);
        live_chat_record_list_Presenter = new Live_chat_record_list_Presenter(this);

        waitingDialogUtil = new WaitingDialogUtil(getActivity());
        initView();

        return view;
    }

    @Override
    public void onResume() {
        // Loading on every resume refreshes the list each time the screen returns, and relies on
        // onCreateView having built the dialog and the holder.
        loadList();
        super.onResume();
    }

    /**
     * 初始化信息
     *
     * @param roomId
     */
    public void setInfo(String roomId, String s) {
        // loadList reassigns mRoomId from the arguments, so a value set here is replaced on the
        // next load; the second parameter is not read.
        mRoomId = roomId;
    }
}
