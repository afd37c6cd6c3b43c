/*
 * Binds the starList view of a SearchTestResultActivity into its testList field, and sets that
 * field back to null on unbind.
 */
package com.brivotro.train.activity.test;

import android.view.View;

import butterknife.ButterKnife;

import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshListView;
import com.brivotro.train.R;

public class SearchTestResultActivity$$ViewBinder<T extends SearchTestResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when starList is absent, and the string names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.starList, "field 'testList'");
    target.testList = finder.castView(view, R.id.starList, "field 'testList'");
  }

  @Override public void unbind(T target) {
    target.testList = null;
  }
}
