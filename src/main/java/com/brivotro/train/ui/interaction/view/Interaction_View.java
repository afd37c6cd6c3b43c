/*
 * Callbacks through which the presenter passes either a successful page, or a successful reply
 * with no data for that page, to the screen.
 */
package com.brivotro.train.ui.interaction.view;

import com.brivotro.train.entity.QuestionEntity;

import java.util.List;

import org.json.JSONObject;

public interface Interaction_View {

    void loadDataSuccess(List<QuestionEntity> questionEntities, JSONObject jsonObject);

    void noData(JSONObject jsonObject);
}
