/*
 * Callbacks through which the presenter reports rows loaded, no rows, or a failed status.
 */
package com.brivotro.train.ui.interactioninto.view;

import com.brivotro.train.entity.QuestionEntity;

import java.util.List;

public interface Interactioninto_View {
    public void loadDataSuccess(List<QuestionEntity> list);
    public void noData();
    public void loadDataFail();

}
