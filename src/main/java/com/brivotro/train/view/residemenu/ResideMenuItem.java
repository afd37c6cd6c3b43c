/*
 * A side-menu row inflated from residemenu_item that shows an icon, a title and a count badge.
 * Only a row built with the title "通知公告" reads a stored count during setup, showing the badge with
 * that count or hiding it when Util.ISNULL reports the count as empty. updateNoticNum repeats the
 * same check whenever it is called, on any row.
 */
package com.brivotro.train.view.residemenu;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rd.foundationkit.RDSPFObjectUtil;
import com.brivotro.train.R;
import com.brivotro.train.util.Util;
import com.brivotro.train.util.VARIABLE;

public class ResideMenuItem extends LinearLayout {

	/** menu item  icon */
	private ImageView iv_icon;
	/** menu item  title */
	private TextView tv_title;
	private Context context = null;
	private String title;
	private RelativeLayout notic_layout;
	private TextView  notic_num;

	/**
	 * title stays null here, so initViews skips the badge check and the badge keeps the visibility
	 * given by the layout.
	 */
	public ResideMenuItem(Context context) {
		super(context);
		this.context = context;
		initViews(context);
	}

	public ResideMenuItem(Context context, int icon, String title) {
		super(context);
		this.context = context;
		// title must be set before initViews, which compares it to decide on the badge.
		this.title = title;
		initViews(context);
		iv_icon.setImageResource(icon);
		tv_title.setText(title);
	}

	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.residemenu_item, this);
		iv_icon = (ImageView) findViewById(R.id.item_icon);
		tv_title = (TextView) findViewById(R.id.item_title);
		notic_layout = (RelativeLayout) findViewById(R.id.notic_layout);
		notic_num = (TextView) findViewById(R.id.notic_num);
		//判断通知公告
		if("通知公告".equals(title)){
			SharedPreferences sp = RDSPFObjectUtil.getSharedPreferences(
					VARIABLE.NOTICNUM, context);
			// The count is read under the key "num" from the VARIABLE.NOTICNUM preferences and
			// cast to String.
			String num  = (String)RDSPFObjectUtil.getObject(sp,"num");
			if(!Util.ISNULL(num)){
				notic_layout.setVisibility(View.VISIBLE);
				notic_num.setText(num);
			}else{
				notic_layout.setVisibility(View.GONE);
			}
			
		}
	}

	public void setIcon(int icon) {
		// the icon is left unchanged
	}

	/**
	 * set the title with resource
	 * ;
	 * @param title
	 */
	public void setTitle(int title) {
		tv_title.setText(title);
	}

	/**
	 * set the title with string;
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		tv_title.setText(title);
	}
	/**
	 * Unlike initViews, this does not check the title, so calling it on any row shows or hides
	 * that row's badge from the same stored count.
	 */
	public void updateNoticNum() {
		SharedPreferences sp = RDSPFObjectUtil.getSharedPreferences(
				VARIABLE.NOTICNUM, context);
		String num  = (String)RDSPFObjectUtil.getObject(sp,"num");
		if(!Util.ISNULL(num)){
			notic_layout.setVisibility(View.VISIBLE);
			notic_num.setText(num);
		}else{
			notic_layout.setVisibility(View.GONE);
		}
	}
}
