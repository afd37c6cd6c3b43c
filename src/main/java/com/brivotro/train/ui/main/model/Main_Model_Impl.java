/*
 * Implements the empty main model interface; it holds no state.
 */
package com.brivotro.train.ui.main.model;

public class Main_Model_Impl implements Main_Model {


    public Main_Model_Impl(){
        super();
    }
}
