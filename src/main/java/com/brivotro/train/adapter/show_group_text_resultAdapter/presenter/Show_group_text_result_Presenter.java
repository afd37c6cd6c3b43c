/*
 * Builds the group text result presenter from the view it is given, paired with a model it creates
 * itself. The class has only a constructor, so its two fields keep just these references for as
 * long as the presenter lives.
 */
package com.brivotro.train.adapter.show_group_text_resultAdapter.presenter;

import com.brivotro.train.adapter.show_group_text_resultAdapter.model.Show_group_text_result_Model;
import com.brivotro.train.adapter.show_group_text_resultAdapter.model.Show_group_text_result_Model_Impl;
import com.brivotro.train.adapter.show_group_text_resultAdapter.view.Show_group_text_result_View;

public class Show_group_text_result_Presenter
{
    private Show_group_text_result_Model show_group_text_result_Model = null;
    private Show_group_text_result_View  show_group_text_result_View  = null;

    public Show_group_text_result_Presenter(Show_group_text_result_View show_group_text_result_View)
    {
        // The parameter has the same name as the field, so this is needed; without it the field
        // would stay null.
        this.show_group_text_result_View = show_group_text_result_View;
        show_group_text_result_Model = new Show_group_text_result_Model_Impl();
    }
}
