/*
 * Callbacks that Answer_Presenter calls with the server's message after an adopt or thumbs request
 * reports success or failure.
 */
package com.brivotro.train.adapter.answerAdapter.view;

import com.brivotro.train.entity.AnswerEntity_Info;
import com.brivotro.train.entity.AnswerEntity_IsAbopt;

public interface Answer_View {

    void adoptAnswerSuccess(String message,AnswerEntity_IsAbopt answerEntity_isabopt);
    void adoptAnswerFail(String message);

    void doCommentSuccess(String message,AnswerEntity_Info answerEntity_info);
    void doCommentFail(String message);
}
