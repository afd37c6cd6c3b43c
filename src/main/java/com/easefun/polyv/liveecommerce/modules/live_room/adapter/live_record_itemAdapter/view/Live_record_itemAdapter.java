/*
 * Renders chat records as list rows. Each row parses the sender from the record's user JSON and
 * splits the nickname into a name and a company name. Both the "others" and the "my" halves of the
 * row are filled, and one of them is shown depending on whether the name matches the logged-in
 * user's username. Reward messages have their JSON content rewritten as a reward line, and image
 * messages show a text placeholder.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.adapter.live_record_itemAdapter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.easefun.polyv.liveecommerce.R;
import com.easefun.polyv.liveecommerce.modules.live_room.adapter.live_record_itemAdapter.presenter.Live_record_item_Presenter;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.LiveChatContentEntity;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.LiveChatInfoEntity;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.User;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.Global;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Live_record_itemAdapter extends BaseAdapter implements Live_record_item_View {
    /**
     * Holds the holder of the row being bound right now; each getView call replaces it.
     */
    private Live_record_item_Object live_record_item_Object = null;
    //定义变量
    private Context context;
    private List<LiveChatInfoEntity> dataList;
    private Live_record_item_Presenter live_record_item_Presenter = null;

    public Live_record_itemAdapter(Context context, List<LiveChatInfoEntity> dataList) {
        this.context = context;
        this.dataList = dataList;
        // The presenter receives this adapter as its view.
        live_record_item_Presenter = new Live_record_item_Presenter(this);
    }//构造函数

    @Override
    public int getCount() {
        return dataList.size();
    }//返回数据列表的长度

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    // 实例化一个ViewHolder，通过LayoutInflate实例化我们的自定义布局

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_live_chat_item, viewGroup, false);
            live_record_item_Object = new Live_record_item_Object(view);  //直接查找ID
            view.setTag(live_record_item_Object);//直接放到View中
        } else {
            live_record_item_Object = (Live_record_item_Object) view.getTag();  //取出为存储的数据
        }
        User user = new User();
        // The record's user field is parsed into a User object before its nickname is read.
        user.analyseJson(dataList.get(i).getUser());
        String getNickname_ = user.getNickname();//用户姓名
        String name = getNickname_;
        String companyName = "";
        // A nickname such as "Li_Acme" gives name "Li" and company "Acme". split drops trailing
        // empty parts, so "Li_" yields one element and goes to the else branch.
        String[] array = getNickname_.split("_");
        if (array.length > 1) {
            name = array[0];
            companyName = array[1];
        } else {
            // An empty nickname has no last character to check.
            String endStr = name.isEmpty() ? "" : name.substring(name.length() - 1, name.length());
            // Strips the trailing underscore left when a nickname ends in "_", so "Li_" becomes
            // "Li".
            if (endStr.equals("_")) {
                name = name.substring(0, name.length() - 1);
            }
        }
        String imgText = "";
        // The avatar text is the first character, but only for names longer than one character; a
        // one-character name leaves it empty.
        if (name.length() > 1) {
            imgText = name.substring(0, 1);
        }
        live_record_item_Object.othersImgText.setText(imgText);
        live_record_item_Object.name.setText(name);
        live_record_item_Object.companyName.setText(companyName);
        live_record_item_Object.content.setText(dataList.get(i).getContent());
        live_record_item_Object.time.setText(dataList.get(i).getTime()+"");
        live_record_item_Object.myImgText.setText(imgText);
        live_record_item_Object.myName.setText(name);
        live_record_item_Object.myCompanyName.setText(companyName);
        live_record_item_Object.myContent.setText(dataList.get(i).getContent());

        //判断消息类型
        if (dataList.get(i).getMsgType().equals("reward")) {
            try {
                LiveChatContentEntity liveChatContentEntity = LiveChatContentEntity.objectFromJSONObject(new JSONObject(dataList.get(i).getContent()));
                live_record_item_Object.content.setText("[" + liveChatContentEntity.getRewardContent() + "]" + " * " + liveChatContentEntity.getGoodNum());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            // The same parse is repeated for the "my" half of the row.
            try {
                LiveChatContentEntity liveChatContentEntity = LiveChatContentEntity.objectFromJSONObject(new JSONObject(dataList.get(i).getContent()));
                live_record_item_Object.myContent.setText("[" + liveChatContentEntity.getRewardContent() + "]" + " * " + liveChatContentEntity.getGoodNum());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

        } else if (dataList.get(i).getMsgType().equals("chatImg")) {
            live_record_item_Object.content.setText("[图片]");
            live_record_item_Object.myContent.setText("[图片]");

        }


        live_record_item_Object.myTime.setText(dataList.get(i).getTime());

        //判断本人聊天内容
        if (name.equals(Global.getUser().getUsername())) {
            live_record_item_Object.myLayout.setVisibility(View.VISIBLE);
            live_record_item_Object.othersLayout.setVisibility(View.GONE);
        } else {
            live_record_item_Object.myLayout.setVisibility(View.GONE);
            live_record_item_Object.othersLayout.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
