/*
 * Empty view contract for the survey-list screen; declares no callbacks.
 */
package com.brivotro.train.ui.survey_list.view;

public interface Survey_list_View {
}
