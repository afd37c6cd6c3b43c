/*
 * Declares the empty view contract implemented by the special test adapter.
 */
package com.brivotro.train.adapter.specialtestAdapter.view;

public interface Specialtest_View
{
}
