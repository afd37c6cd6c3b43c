/*
 * Empty interface that declares no methods.
 */
package com.brivotro.train.ui.search.view;

public interface Search_View {
}
