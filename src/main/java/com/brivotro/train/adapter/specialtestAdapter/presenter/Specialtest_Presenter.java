/*
 * Builds the special test presenter from the view it is given and a model it creates itself. The
 * class has only a constructor.
 */
package com.brivotro.train.adapter.specialtestAdapter.presenter;

import com.brivotro.train.adapter.specialtestAdapter.model.Specialtest_Model;
import com.brivotro.train.adapter.specialtestAdapter.model.Specialtest_Model_Impl;
import com.brivotro.train.adapter.specialtestAdapter.view.Specialtest_View;

public class Specialtest_Presenter
{
    private Specialtest_Model specialtest_Model = null;
    private Specialtest_View  specialtest_View  = null;

    public Specialtest_Presenter(Specialtest_View specialtest_View)
    {
        // The parameter shadows the field, so this is needed; a bare name would leave the field
        // null.
        this.specialtest_View = specialtest_View;
        specialtest_Model = new Specialtest_Model_Impl();
    }
}
