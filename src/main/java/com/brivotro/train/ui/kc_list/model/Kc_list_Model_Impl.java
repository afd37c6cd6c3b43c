/*
 * Implements the empty Kc_list_Model, so it carries no behavior.
 */
package com.brivotro.train.ui.kc_list.model;

public class Kc_list_Model_Impl implements Kc_list_Model{
}
