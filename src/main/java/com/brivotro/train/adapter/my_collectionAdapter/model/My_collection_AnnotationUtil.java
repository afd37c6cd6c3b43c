/*
 * Fills a collection row from any object by reflection. Each public field carrying
 * My_collection_Annotation is routed by its TYPE to the matching widget: text is set directly and
 * the image is loaded with Glide. Widgets whose type never appears are then hidden.
 */
package com.brivotro.train.adapter.my_collectionAdapter.model;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brivotro.train.R;
import com.brivotro.train.adapter.my_collectionAdapter.view.My_collection_Object;

import java.lang.reflect.Field;

/**
 * 描述：我的收藏-注释自动注入类
 */

public class My_collection_AnnotationUtil {
	
	public static void setSeats(Object object, My_collection_Object my_collection_Object, Context context){
		
		// 拿到公共字段的集合
		Field[] field = object.getClass().getFields();
		// One counter per type records whether any field supplied it. For example, an object with
		// only TITLE and IMG fields leaves the time, praise and see counters at zero, so those
		// widgets are hidden at the end.
		int iTitle = 0;
		int iIms = 0;
		int iTime = 0;
		int iPraise = 0;
		int iSee = 0;
		for (Field f : field) {
			// 如果对象有我们定义的注解的话, 则为true
			if (f.isAnnotationPresent(My_collection_Annotation.class)) {
				// 获得该字段的注解
				My_collection_Annotation annotation = f.getAnnotation(My_collection_Annotation.class);
				
				// Field values are cast to String, so an annotated field of another type throws
				// ClassCastException, which this catch does not handle.
				try {
					// 注解的类型是否一致
					if (annotation.TYPE().equals(My_collection_Annotation.TITLE)) {
						// 标题
						my_collection_Object.title.setText((String)f.get(object));
						iTitle+=1;
					}
					if (annotation.TYPE().equals(My_collection_Annotation.IMG)) {
						// 背景图片loading
						RequestOptions options = new RequestOptions();
						// Glide shows test_def while loading and if the load fails, and crops the
						// image to fill the ImageView.
						options.centerCrop().placeholder(R.mipmap.test_def)
						.error(R.mipmap.test_def) ;
						Glide.with(context)
						.load( (String)f.get(object))
						.apply(options)
						.into(my_collection_Object.image);
						iIms+=1;
					}
					if (annotation.TYPE().equals(My_collection_Annotation.TIME)) {
						// 时间
						my_collection_Object.updatetime.setText((String)f.get(object));
						iTime+=1;
					}
					if (annotation.TYPE().equals(My_collection_Annotation.PRAISE)) {
						// 点赞数
						my_collection_Object.satisfiedNum.setText((String)f.get(object));
						iPraise+=1;
					}
					if (annotation.TYPE().equals(My_collection_Annotation.SEE)) {
						// 浏览量
						my_collection_Object.visitNum.setText((String)f.get(object));
						iSee+=1;
					}
					
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}

		}
		// 没有对应注解的控件隐藏
		if (iTitle==0) {
			my_collection_Object.title.setVisibility(View.GONE);
		}
		if (iIms==0) {
			my_collection_Object.image.setVisibility(View.GONE);
		}
		if (iTime==0) {
			my_collection_Object.updatetime.setVisibility(View.GONE);
		}
		if (iPraise==0) {
			my_collection_Object.satisfiedNum.setVisibility(View.GONE);
			my_collection_Object.satisfied.setVisibility(View.GONE);
		}
		if (iSee==0) {
			my_collection_Object.visitNum.setVisibility(View.GONE);
			my_collection_Object.visit.setVisibility(View.GONE);
		}
		
		
	}

}
