/*
 * Presenter that stores the post choice view it is given and creates a fresh model instance; it
 * offers nothing beyond construction.
 */
package com.brivotro.train.adapter.weike.choicepostsadapter.presenter;

import com.brivotro.train.adapter.weike.choicepostsadapter.model.Choice_posts_Model;
import com.brivotro.train.adapter.weike.choicepostsadapter.model.Choice_posts_Model_Impl;
import com.brivotro.train.adapter.weike.choicepostsadapter.view.Choice_posts_View;

public class Choice_posts_Presenter {

    private Choice_posts_Model choice_posts_Model=null;
    private Choice_posts_View choice_posts_View=null;

    public Choice_posts_Presenter(Choice_posts_View choice_posts_View) {
        this.choice_posts_View=choice_posts_View;
        // The model is created here, so each presenter has its own.
        choice_posts_Model=new Choice_posts_Model_Impl();
    }


}
