/*
 * Looks up the required header view in the given source and assigns it to the activity's header
 * field on bind; unbind sets that field back to null.
 */
package com.brivotro.train.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brivotro.train.R;

public class KcListActivity$$ViewBinder<T extends KcListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
  }

  @Override public void unbind(T target) {
    target.header = null;
  }
}
