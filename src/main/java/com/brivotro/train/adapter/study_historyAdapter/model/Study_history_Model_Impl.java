/*
 * Model implementation with no state or behaviour; the presenter creates one per instance.
 */
package com.brivotro.train.adapter.study_historyAdapter.model;

public class Study_history_Model_Impl implements Study_history_Model {

}
