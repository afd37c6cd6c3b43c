/*
 * Empty view contract that Kc_listFragment implements; it declares no methods.
 */
package com.brivotro.train.ui.kc_list.view;

public interface Kc_list_View {
}
