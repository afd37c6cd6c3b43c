/*
 * Empty model contract for the study history list; it declares no methods.
 */
package com.brivotro.train.adapter.study_historyAdapter.model;

public interface Study_history_Model {



}
