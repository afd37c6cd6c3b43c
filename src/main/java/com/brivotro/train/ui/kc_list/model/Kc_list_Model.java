/*
 * Empty model contract for the kc_list screen; it declares no methods.
 */
package com.brivotro.train.ui.kc_list.model;

public interface Kc_list_Model {
}
