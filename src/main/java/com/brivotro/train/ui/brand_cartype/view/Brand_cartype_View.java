/*
 * Empty view contract; the fragment implements it and passes itself to the presenter.
 */
package com.brivotro.train.ui.brand_cartype.view;

public interface Brand_cartype_View {
}
