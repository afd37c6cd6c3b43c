/*
 * Callbacks that the presenter drives: the loaded paper or a load error, a submission's score id,
 * and collection and points outcomes.
 */
package com.brivotro.train.ui.testquestions.view;

import com.brivotro.train.entity.Paper;

public interface Testquestions_View {
    void getTestPaperSuccess(Paper paper);
    void getPaperError(String message);

    void handOverSuccess(String scoreid);
    void collectionSuccess(String message);
    void collectionFail(String message);

    void userIntegralSuccess(String message);
    void userIntegralFail(String message);
}
