/*
 * Empty implementation that Study_history_Presenter creates as its model in its constructor.
 */
package com.brivotro.train.ui.study_history.model;

public class Study_history_Model_Impl implements Study_history_Model{
}
