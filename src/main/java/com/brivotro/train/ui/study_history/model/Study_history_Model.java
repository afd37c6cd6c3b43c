/*
 * Declares no methods; Study_history_Presenter holds its model through this type.
 */
package com.brivotro.train.ui.study_history.model;

public interface Study_history_Model {

}
