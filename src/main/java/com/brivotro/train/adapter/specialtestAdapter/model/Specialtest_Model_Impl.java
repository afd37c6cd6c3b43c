/*
 * Implements the special test model with no fields or behavior.
 */
package com.brivotro.train.adapter.specialtestAdapter.model;

public class Specialtest_Model_Impl implements Specialtest_Model
{
    public Specialtest_Model_Impl()
    {
    }
}
