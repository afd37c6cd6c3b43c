/*
 * Looks up every widget of the personal information layout once and keeps it in a public field, so
 * the fragment reads and writes the form without repeated findViewById calls. The constructor
 * needs the inflated fragment_personal_infomation view, and it casts all sixteen form fields to
 * EditText and save to TextView.
 */
package com.brivotro.train.ui.personal_infomation.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivotro.train.R;

public class Personal_infomation_Object {
	/**
	 * 姓名
	 */
	public EditText name = null;
	/**
	 * 性别
	 */
	public EditText sex = null;
	/**
	 * 手机
	 */
	public EditText phone = null;
	/**
	 * 邮箱
	 */
	public EditText email = null;
	/**
	 * 大区域
	 */
	public EditText big_area = null;
	/**
	 * 小区域
	 */
	public EditText small_area = null;
	/**
	 * 经销商名称
	 */
	public EditText dealer = null;
	/**
	 * 经销商代码
	 */
	public EditText dealer_code = null;
	/**
	 * 地址
	 */
	public EditText address = null;
	/**
	 * 所在省级城市
	 */
	public EditText P_code = null;
	/**
	 * 职务
	 */
	public EditText post = null;
	/**
	 * 学历
	 */
	public EditText education = null;
	/**
	 * 民族
	 */
	public EditText nation = null;
	/**
	 * 是否具有有效驾照
	 */
	public EditText hasDriving_license = null;
	/**
	 * 身份证
	 */
	public EditText id_code = null;
	/**
	 * 入职时间
	 */
	public EditText enterDepartment_time = null;
	/**
	 * 保存
	 */
	public TextView save=null;

	/**
	 * An id that is missing from the layout leaves its field null, and a view of another type
	 * makes its cast throw ClassCastException, so the layout and these casts must change together.
	 */
	public Personal_infomation_Object(View view) {
		name = (EditText) view.findViewById(R.id.name);
		sex = (EditText) view.findViewById(R.id.sex);
		phone = (EditText) view.findViewById(R.id.phone);
		email = (EditText) view.findViewById(R.id.email);
		big_area = (EditText) view.findViewById(R.id.big_area);
		small_area = (EditText) view.findViewById(R.id.small_area);
		dealer = (EditText) view.findViewById(R.id.dealer);
		dealer_code = (EditText) view.findViewById(R.id.dealer_code);
		address = (EditText) view.findViewById(R.id.address);
		P_code = (EditText) view.findViewById(R.id.P_code);
		post = (EditText) view.findViewById(R.id.post);
		education = (EditText) view.findViewById(R.id.education);
		nation = (EditText) view.findViewById(R.id.nation);
		hasDriving_license = (EditText) view
				.findViewById(R.id.hasDriving_license);
		id_code = (EditText) view.findViewById(R.id.id_code);
		enterDepartment_time = (EditText) view
				.findViewById(R.id.enterDepartment_time);
		// save only needs a click listener, so TextView is enough; the fragment matches its id in
		// onClick.
		save=(TextView)view.findViewById(R.id.save);
	}

}
