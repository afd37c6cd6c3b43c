/*
 * Pairs a collection view with a new model implementation. The constructor stores both, and the
 * class declares no other members that act on them.
 */
package com.brivotro.train.adapter.my_collectionAdapter.presenter;

import com.brivotro.train.adapter.my_collectionAdapter.model.My_collection_Model;
import com.brivotro.train.adapter.my_collectionAdapter.model.My_collection_Model_Impl;
import com.brivotro.train.adapter.my_collectionAdapter.view.My_collection_View;

public class My_collection_Presenter {
    private My_collection_Model my_collection_Model = null;
    private My_collection_View my_collection_View = null;

    public My_collection_Presenter(My_collection_View my_collection_View) {
        this.my_collection_View = my_collection_View;
        // Each presenter builds its own model instance instead of receiving one.
        my_collection_Model = new My_collection_Model_Impl();
    }
}
