package com.brivotro.train.adapter.my_collectionAdapter.model;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述：收藏列表注释类
 */

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Inherited
public @interface My_collection_Annotation {
	
	/**图片**/
	public final String IMG="img";
	/**标题**/
	public final String TITLE="title";
	/**时间**/
	public final String TIME="time";
	/**点赞数**/
	public final String PRAISE="praise";
	/**浏览量**/
	public final String SEE="see";

	/**
	 * 字段的类型
	 */
	public abstract String TYPE();

}
