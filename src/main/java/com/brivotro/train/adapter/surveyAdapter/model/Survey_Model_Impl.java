/*
 * Survey model implementation with no state or behaviour; the presenter creates one per instance.
 */
package com.brivotro.train.adapter.surveyAdapter.model;

public class Survey_Model_Impl implements Survey_Model {


}
