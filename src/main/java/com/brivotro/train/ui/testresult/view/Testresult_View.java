/*
 * Callbacks the presenter uses to hand test results, collection outcomes and points outcomes to
 * the screen. On a test-info success it calls the certificate, two flag, paper, score and
 * collected-flag methods in that order.
 */
package com.brivotro.train.ui.testresult.view;

import com.brivotro.train.entity.Paper;

public interface Testresult_View {
    public void getTestInfoSuccess(Paper paper);
    public void collectionSuccess(String s);
    public void collectionFail(String s);
    public void userIntegralSuccess(String s);
    public void userIntegralFail(String s);
    public void getCertificate(String s);
    public void getXinflg(String s);
    public void getIslookresult(boolean isLookResult);
    public void getIslookanswer(boolean isLookAnswer);
    public void getScore(int score);
}
