/*
 * Fetches a room's chat records with a signed GET request and shows them in a list. onCreateView
 * inflates the layout and builds the view holder, presenter and waiting dialog. onResume then
 * calls loadList each time the fragment comes to the front, so the records are fetched again on
 * every resume. loadList reads the room id from the fragment arguments and signs the parameters.
 * Its callback parses the JSON reply into date, sorts it and binds it through a new adapter, and
 * the waiting dialog opened before the request is closed in the callback's onFinish.
 */
package com.brivotro.train.ui.live_chat_record_list.view;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.baijiayun.live.ui.utils.SignUtils;
import com.brivotro.train.APP;
import com.brivotro.train.R;
import com.brivotro.train.adapter.live_record_itemAdapter.view.Live_record_itemAdapter;
import com.brivotro.train.entity.live.LiveChatInfoEntity;
import com.brivotro.train.requester.GetLiveChatListResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.ui.live_chat_record_list.presenter.Live_chat_record_list_Presenter;
import com.brivotro.train.util.RL_TimeUtil;
import com.brivotro.train.util.WaitingDialogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class Live_chat_record_listFragment extends Fragment implements Live_chat_record_list_View, View.OnClickListener {

    private Live_chat_record_list_Object live_chat_record_list_Object = null;
    private Live_chat_record_list_Presenter live_chat_record_list_Presenter = null;
    private View view = null;
    /**
     * Stays null until the first reply with a non-empty list; an empty reply only refreshes an
     * adapter that already exists.
     */
    private Live_record_itemAdapter asAdapter = null;
    /**
     * The adapter is handed this same list, so it is cleared and refilled in place on each
     * accepted reply.
     */
    private List<LiveChatInfoEntity> date = new ArrayList<>();
    private WaitingDialogUtil waitingDialogUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_chat_record_list, container, false);//关联布局代码
        live_chat_record_list_Object = new Live_chat_record_list_Object(view);
        live_chat_record_list_Presenter = new Live_chat_record_list_Presenter(this);
        // Built here because loadList shows it, and loadList runs from onResume, which comes after
        // onCreateView.
        waitingDialogUtil = new WaitingDialogUtil(getActivity());
        initView();
        return view;
    }

    private void initView() {
        live_chat_record_list_Object.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }

    private String mRoomId;
    private String Partner_ID = "YOUR_PARTNER_ID";
    private String Partner_Key = "YOUR_PARTNER_KEY";

    public void loadList() {
        // On each load the room id is read from the arguments set by the host activity, replacing
        // any value stored through setInfo.
        mRoomId = getArguments().getString("roomId");
        // isEmpty covers both null and an empty string; in either case no request is sent and no
        // waiting dialog is shown.
        if (TextUtils.isEmpty(mRoomId)) {
            Toast.makeText(APP.GCONTEXT, "未获取到房间号，无法获取聊天记录", Toast.LENGTH_SHORT).show();
            return;
        }
        waitingDialogUtil.showWaitingDialog("加载中");
        // parameters used only to compute the request signature
        Map<String, String> signMap = new HashMap<>();
        signMap.put("timestamp", SignUtils.getTimestamp());
        signMap.put("partner_id", Partner_ID);
        signMap.put("room_id", mRoomId == null ? "" : mRoomId);
        signMap.put("date", RL_TimeUtil.getCurrentTime());

        // The sent parameters repeat the four signed keys and add sign, computed from signMap with
        // the partner key; the key itself is not sent.
        RDRequestParams signParams = new RDRequestParams();
        signParams.put("partner_id", Partner_ID);
        signParams.put("room_id", mRoomId == null ? "" : mRoomId);
        signParams.put("timestamp", SignUtils.getTimestamp());
        signParams.put("date", RL_TimeUtil.getCurrentTime());
        String sign = SignUtils.createSign(signMap, Partner_Key);
        signParams.put("sign", sign);
        Requester.GET(signParams, new GetLiveChatListResponse() {

            @Override
            public void onFailure(Throwable error, String responseString) {
            }

            @Override
            public void onSuccess(int statusCode, JSONObject json) {
                Log.e("HttpClient", "onSuccess");
                try {
                    // Only a reply whose code reads as the string "0" is used (org.json's
                    // getString also turns a numeric 0 into "0"). Any other code, or a missing
                    // data or list field, leaves date and the shown list unchanged.
                    if (json.has("code") && "0".equals(json.getString("code"))) {
                        if (json.has("data") && json.getJSONObject("data") != null) {
                            JSONObject data = json.getJSONObject("data");
                            if (data.has("list") && data.getJSONArray("list") != null) {
                                JSONArray list = data.getJSONArray("list");
                                // date is cleared only once a list field is present, so a reply
                                // with an empty list empties the shown records.
                                date.clear();
                                if (list.length() != 0) {
                                    for (int i = 0; i < list.length(); i++) {
                                        // An element that is not a JSON object makes getJSONObject
                                        // throw. Parsing then stops in the catch below, with date
                                        // holding only the entries added so far.
                                        if (list.getJSONObject(i) != null) {
                                            LiveChatInfoEntity liveChatInfoEntity = new LiveChatInfoEntity();
                                            liveChatInfoEntity.analyseJson(list.getJSONObject(i));
                                            date.add(liveChatInfoEntity);
                                        }
                                    }
                                    // reverseOrder reverses LiveChatInfoEntity's natural ordering,
                                    // so the entity must be Comparable, or the sort throws
                                    // ClassCastException.
                                    Collections.sort(date, Collections.<LiveChatInfoEntity>reverseOrder());
                                    // A new adapter is created and set on each non-empty reply
                                    // instead of reusing asAdapter.
                                    asAdapter = new Live_record_itemAdapter(getActivity(), date);
                                    live_chat_record_list_Object.listView.setAdapter(asAdapter);
                                    asAdapter.notifyDataSetChanged();
                                } else if (asAdapter != null) {
                                    asAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // The dialog is closed here rather than in onSuccess or onFailure, so it closes on
                // either path once the requester calls onFinish.
                waitingDialogUtil.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onResume() {
        // Loading on every resume means that returning to this screen requests the records again
        // and replaces the list.
        loadList();
        super.onResume();
    }

    public void setInfo(String roomid, String idcode) {
        // Only the room id is kept here. loadList reads roomId from the arguments again, so this
        // value is overwritten on the next load.
        this.mRoomId = roomid;
    }
}
