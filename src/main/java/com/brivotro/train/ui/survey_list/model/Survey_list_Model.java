/*
 * Empty model contract for the survey-list screen; declares no methods.
 */
package com.brivotro.train.ui.survey_list.model;

public interface Survey_list_Model {
}
