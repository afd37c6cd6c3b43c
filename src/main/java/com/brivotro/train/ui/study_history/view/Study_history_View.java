/*
 * Study_historyActivity implements this type and passes itself to Study_history_Presenter.
 */
package com.brivotro.train.ui.study_history.view;

public interface Study_history_View {
}
