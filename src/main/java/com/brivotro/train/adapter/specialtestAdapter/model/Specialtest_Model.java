/*
 * Declares an empty model contract for the special test presenter.
 */
package com.brivotro.train.adapter.specialtestAdapter.model;

public interface Specialtest_Model
{
}
