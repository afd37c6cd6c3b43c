/*
 * Callbacks through which home screen loading code returns results. It passes carousel entries,
 * courseware and news lists with their own failure calls, question entries for the interaction
 * area, and image URLs for four feature tiles. success pairs a type string with a view.
 */
package com.brivotro.train.ui.home.view;

import android.view.View;

import com.brivotro.train.entity.CoursewareEntity;
import com.brivotro.train.entity.HomeRecommend;
import com.brivotro.train.entity.NotificationEntity;
import com.brivotro.train.entity.QuestionEntity;

import java.util.List;

public interface Home_View {
    void success(String type, View v);
    void showCarousel(List<HomeRecommend> list);
    void getCoursewareDataSuccess(List<CoursewareEntity> list);
    void getCoursewareDataFail();
    void getNewsDataSuccess(List<NotificationEntity> list);
    void getNewsDataFail();
    void interactionSuccess(List<QuestionEntity> list);
    void getTrainingImage(String imageUrl);
    void getStarImage(String imageUrl);
    void getAudiSportImage(String imageUrl);
    void getSpecialTestImage(String imageUrl);
}
