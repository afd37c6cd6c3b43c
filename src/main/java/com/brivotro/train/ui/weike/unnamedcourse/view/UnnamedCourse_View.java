/*
 * Callbacks implemented by the course screen, which passes itself to UnnamedCourse_Presenter:
 * successful lists of UnnamedCourse or FaceTtoPost items, a course id and name, and a save
 * failure.
 */
package com.brivotro.train.ui.weike.unnamedcourse.view;

import com.brivotro.train.bean.FaceTtoPost;
import com.brivotro.train.bean.UnnamedCourse;

import java.util.List;

public interface UnnamedCourse_View {
	void requestCourseClassificationSuccess(List<UnnamedCourse> listData);

	void requestCourseLabelSuccess(List<UnnamedCourse> listData);
	void requestCourseLevelSuccess(List<UnnamedCourse> listData);

	void setCourseid(int courseid,String coursename);
	void saveFail();
	void requestFaceTtoPostSuccess(List<FaceTtoPost> listData);
}
