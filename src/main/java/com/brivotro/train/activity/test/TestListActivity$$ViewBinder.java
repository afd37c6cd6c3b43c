/*
 * Binds the target's testList field to the pull-to-refresh list view with id starList, and clears
 * that reference on unbind so the activity holds no view afterwards.
 */
package com.brivotro.train.activity.test;

import android.view.View;

import butterknife.ButterKnife;

import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshListView;
import com.brivotro.train.R;

public class TestListActivity$$ViewBinder<T extends TestListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.starList, "field 'testList'");
    target.testList = (PullToRefreshListView) finder.castView(view, R.id.starList, "field 'testList'");
  }

  @Override public void unbind(T target) {
    target.testList = null;
  }
}
