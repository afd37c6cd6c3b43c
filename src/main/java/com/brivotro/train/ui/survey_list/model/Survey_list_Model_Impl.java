/*
 * Implements the empty survey-list model; holds no state or behaviour.
 */
package com.brivotro.train.ui.survey_list.model;

public class Survey_list_Model_Impl  implements Survey_list_Model{
    public Survey_list_Model_Impl() {
    }
}
