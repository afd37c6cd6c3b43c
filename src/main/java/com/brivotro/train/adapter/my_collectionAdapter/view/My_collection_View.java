/*
 * Empty view contract for the collection presenter; it declares no methods.
 */
package com.brivotro.train.adapter.my_collectionAdapter.view;

public interface My_collection_View {
}
