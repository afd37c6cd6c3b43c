/*
 * Empty view contract that the history adapter implements for its presenter.
 */
package com.brivotro.train.adapter.study_historyAdapter.view;

public interface Study_history_View {

}
