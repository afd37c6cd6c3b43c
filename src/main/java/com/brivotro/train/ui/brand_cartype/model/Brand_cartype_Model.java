/*
 * Marker interface for the brand/product screen's model; it declares no methods.
 */
package com.brivotro.train.ui.brand_cartype.model;

public interface Brand_cartype_Model {
}
