/*
 * Looks up the personal-center widgets once from the inflated layout and keeps them in public
 * fields for the fragment to use. Title-bar controls are searched inside the title view, the rest
 * from the root layout. Each cast assumes the layout declares that widget type; a different type
 * throws ClassCastException at construction.
 */
package com.brivotro.train.ui.personal_center.view;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotro.train.R;

import rd.uikit.RDBackImage;
import rd.uikit.RDCircularImage;

public class Personal_center_Object {
	
	public View title = null;//标题栏
	public RDBackImage _title_back = null;//返回
	public TextView _title_titlename = null;//标题名
	public TextView _title_right_text = null;//右侧按钮文字
	public ImageView _title_right_btn = null;//右侧按钮图片
	
	public RDCircularImage image = null;//头像
	public TextView name = null;//名字
	public TextView company = null;//公司名
	public TextView carType = null;//车型
	public TextView integral = null;//积分
	public TextView position = null;//岗位
	public LinearLayout personalInfo = null;//个人信息
	public LinearLayout studyHistory = null;//学习历史
	public LinearLayout myCollection = null;//我的收藏
	public LinearLayout setUp = null;//设置
	public LinearLayout createCourse = null;//创建课程
	
	public NestedScrollView scrollView = null;//滚动View
	
	public Personal_center_Object(View view) {
		// The title view must be found first, since the four title controls are searched only
		// inside it; if it is missing, the next line throws NullPointerException.
		title = view.findViewById(R.id.title);
		_title_back = (RDBackImage) title.findViewById(R.id.back);
		_title_titlename = (TextView) title.findViewById(R.id.titlename);
		_title_right_text = (TextView) title.findViewById(R.id.right_text);
		_title_right_btn = (ImageView) title.findViewById(R.id.right_btn);
		
		image = (RDCircularImage) view.findViewById(R.id.image);
		name = (TextView) view.findViewById(R.id.name);
		company = (TextView) view.findViewById(R.id.company);
		carType = (TextView) view.findViewById(R.id.carType);
		integral = (TextView) view.findViewById(R.id.integral);
		position = (TextView) view.findViewById(R.id.position);
		personalInfo = (LinearLayout) view.findViewById(R.id.personalInfo);
		studyHistory = (LinearLayout) view.findViewById(R.id.studyHistory);
		myCollection = (LinearLayout) view.findViewById(R.id.myCollection);
		setUp = (LinearLayout) view.findViewById(R.id.setUp);
		createCourse = (LinearLayout) view.findViewById(R.id.createCourse);
		
		// The fragment attaches its scroll listener to this view, so the layout must hold a
		// NestedScrollView here.
		scrollView = (NestedScrollView)view.findViewById(R.id.scrollView);
		
	}
	
}
