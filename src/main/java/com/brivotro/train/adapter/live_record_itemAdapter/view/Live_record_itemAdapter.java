/*
 * Shows chat records as list rows, one per LiveChatInfoEntity. getView reuses the holder stored in
 * each row's tag and splits the user name into a name and a company. It fills both the own-message
 * and others'-message widgets, then shows only the layout that matches the logged-in user.
 */
package com.brivotro.train.adapter.live_record_itemAdapter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivotro.train.R;
import com.brivotro.train.adapter.live_record_itemAdapter.presenter.Live_record_item_Presenter;
import com.brivotro.train.entity.live.LiveChatInfoEntity;
import com.brivotro.train.util.Global;

import java.util.List;

/**
 * 描述：直播间聊天记录详情listview 适配器View层
 */

public class Live_record_itemAdapter extends BaseAdapter implements Live_record_item_View {

	private Live_record_item_Object live_record_item_Object = null;
	private Live_record_item_Presenter live_record_item_Presenter = null;

	private Context context = null;
	private List<LiveChatInfoEntity> dataList = null;

	public Live_record_itemAdapter(Context context, List<LiveChatInfoEntity> dataList) {
		this.dataList = dataList;
		this.context = context;
		this.live_record_item_Presenter = new Live_record_item_Presenter(this);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated and its holder is attached as the tag, while a recycled row reuses
		// its tag and so skips the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_live_chat_item, parent, false);
			live_record_item_Object = new Live_record_item_Object(convertView);
			convertView.setTag(live_record_item_Object);
		} else {
			live_record_item_Object = (Live_record_item_Object) convertView.getTag();
		}

		String m_name = dataList.get(position).getUserName();
		// Splits on underscores, e.g. "Zhang_Acme" gives name "Zhang" and company "Acme", and any
		// parts after the second are ignored. split drops trailing empty strings, so "Zhang_"
		// yields one part and is handled below.
		String[] name1 = m_name.split("_");
		String m_name1;
		String m_name2 = "";
		if (name1.length > 1) {
			m_name1 = name1[0];
			m_name2 = name1[1];
		} else {
			// 例外 中文名后 有 _ 符号
			if (m_name.endsWith("_")) {
				m_name = m_name.substring(0,m_name.length()-1);
			}
			m_name1 = m_name;
		}
		
		// The avatar text is the first character, but only for names of two or more characters,
		// e.g. "Zhang" gives "Z"; a one-character name leaves it empty.
		String subname="";
		if (m_name1.length()>1) {
			subname=m_name1.substring(0, 1);
		}
		
		// Both layouts get the same text. The check below shows only the own layout when the name
		// part equals Global's current user name, and otherwise shows only the others' layout.
		live_record_item_Object.othersImgText.setText(subname);
		// 用户名
		live_record_item_Object.name.setText(m_name1);
		// 公司
		live_record_item_Object.companyName.setText(m_name2);
		// 详情
		live_record_item_Object.content.setText(dataList.get(position).getContent());
		// 时间
		live_record_item_Object.time.setText(dataList.get(position).getTime());
		
		// 头像
		live_record_item_Object.myImgText.setText(subname);
		// 用户名
		live_record_item_Object.myName.setText(m_name1);
		// 公司
		live_record_item_Object.myCompanyName.setText(m_name2);
		// 详情
		live_record_item_Object.myContent.setText(dataList.get(position).getContent());
		// 时间
		live_record_item_Object.myTime.setText(dataList.get(position).getTime());
		

		// 判断是否是自己发的
		if (m_name1.equals(Global.getUser().getUsername())) {
			// 我的信息
			live_record_item_Object.myLayout.setVisibility(View.VISIBLE);
			// 他人的信息
			live_record_item_Object.othersLayout.setVisibility(View.GONE);
		} else {
			// 我的信息
			live_record_item_Object.myLayout.setVisibility(View.GONE);
			// 他人的信息
			live_record_item_Object.othersLayout.setVisibility(View.VISIBLE);
		}

		return convertView;

	}
}
