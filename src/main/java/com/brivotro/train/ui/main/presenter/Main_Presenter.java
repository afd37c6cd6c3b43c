/*
 * Keeps the view handed to its constructor and builds its own Main_Model_Impl. The class defines
 * no other methods, so both fields are only stored.
 */
package com.brivotro.train.ui.main.presenter;

import com.brivotro.train.ui.main.model.Main_Model;
import com.brivotro.train.ui.main.model.Main_Model_Impl;
import com.brivotro.train.ui.main.view.Main_View;

public class Main_Presenter {



    private Main_Model main_Model = null;
    private Main_View main_View = null;
    public Main_Presenter(Main_View main_View){
        super();
        this.main_View=main_View;
        main_Model=new Main_Model_Impl();
    }
}
