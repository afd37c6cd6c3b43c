/*
 * Empty model contract for the survey list; it declares no methods.
 */
package com.brivotro.train.adapter.surveyAdapter.model;

public interface Survey_Model {


}
