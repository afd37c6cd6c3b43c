package com.brivotro.train.ui.answer_list.view;

import com.brivotro.train.entity.AnswerEntity;

import java.util.List;

import org.json.JSONObject;

/**
 * Callbacks from Answer_list_Presenter to the answer list screen.
 */
public interface Answer_list_View {

    /**
     * Shows the question and its answer count; called first for every answer-list reply.
     */
    void sameAskView(String answerscount, JSONObject askquestion);

    /**
     * The question already has an adopted answer.
     */
    void isEdit();

    /**
     * One page of answers (the adopted one first on page 1), the answer count and the page number
     * from the reply's "page"."pageon".
     */
    void loadDataSuccess(List<AnswerEntity> answerEntities, String answerscount, String pageon);

    /**
     * The reply held no answers for the requested page.
     */
    void noData();

    /**
     * The collect toggle succeeded; message is the server's text, e.g. "收藏成功".
     */
    void collectionSuccess(String message);

    /**
     * Any request failed with the given message.
     */
    void fail(String message);

    /**
     * An action succeeded, e.g. ("删除成功", "删除问题") after deleting the question.
     */
    void success(String message, String type);

    /**
     * The same-ask toggle succeeded. The message decides the direction, and "取消同问成功" means
     * cancelled.
     */
    void doSameAskSuccess(String message);
}
