package com.brivotro.train.ui.comment_web.view;

import com.brivotro.train.entity.AudiSportPic;
import com.brivotro.train.entity.Picture;

import java.util.List;

/**
 * Callbacks the presenter calls on the UI side with parsed server lists, passing the caller's
 * original arguments through unchanged.
 */
public interface Comment_web_View {

    //获取音频，视频图片资源真实地址
    public void getAudiSportPicList(List<AudiSportPic> picList ,String num,String type);

    //根据新闻id 获取图片详情
    public void getInformationidPicList(List<Picture> infolist,String informationid,String activityid,String title,String photoUrl);


}
