/*
 * Model implementation with no members; each presenter instance creates its own.
 */
package com.brivotro.train.ui.brand_cartype.model;

public class Brand_cartype_Model_Impl implements Brand_cartype_Model{

}
