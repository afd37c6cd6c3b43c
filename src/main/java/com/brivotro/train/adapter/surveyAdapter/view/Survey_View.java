/*
 * Empty view contract that the survey adapter implements for its presenter.
 */
package com.brivotro.train.adapter.surveyAdapter.view;

public interface Survey_View {


}
