/*
 * Callbacks through which the collection screen receives results. There is one success method per
 * collection category, each delivering a typed list. Further methods cover loading more data,
 * failure, an empty result, a single question reply and interaction questions. No method returns a
 * value.
 */
package com.brivotro.train.ui.my_collection.view;

import com.brivotro.train.entity.Ask_CollectionEntity;
import com.brivotro.train.entity.Course_CollectionEntity;
import com.brivotro.train.entity.News_CollectionEntity;
import com.brivotro.train.entity.Notice_CollectionEntity;
import com.brivotro.train.entity.QuestionEntity;
import com.brivotro.train.entity.Test_CollectionEntity;

import java.util.List;

import org.json.JSONObject;

public interface My_collection_View {
	
	/*只用来反馈之后的通知，这驱动数据的事，就交给presenter了*/
	public abstract void courseSuccess(List<Course_CollectionEntity> courses);

	public abstract void askSuccess(List<Ask_CollectionEntity> asks);

	public abstract void testSuccess(List<Test_CollectionEntity> tests);

	public abstract void newsSuccess(List<News_CollectionEntity> news);

	public abstract void noticeSuccess(List<Notice_CollectionEntity> notices);

	/*反馈获取更多数据的结果*/
    public abstract void loadDataSuccess(JSONObject Result, Test_CollectionEntity element, String from);
    /**
     * Takes no argument, so the implementation gets no reason for the failure.
     */
    public abstract void loadDataFail();
    
    public abstract void noData();

    /**
     * Receives the raw JSON reply rather than a parsed entity.
     */
    public abstract void getQuestionEntitySuccess(JSONObject Result);

	/**
	 * Delivers QuestionEntity lists, a different type from the Ask_CollectionEntity list passed to
	 * askSuccess.
	 */
	public abstract void interactionSuccess(List<QuestionEntity> questions);
	
}
