/*
 * Marker interface with no members, implemented by the search model class.
 */
package com.brivotro.train.ui.search.model;

public interface Search_Model {
}
