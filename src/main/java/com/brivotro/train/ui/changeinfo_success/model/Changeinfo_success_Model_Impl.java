/*
 * Empty model implementation that the success screen's presenter creates.
 */
package com.brivotro.train.ui.changeinfo_success.model;

public class Changeinfo_success_Model_Impl implements Changeinfo_success_Model {

}
