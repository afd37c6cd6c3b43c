/*
 * Binds the single gridview view of a CaesShareAskActivity to its gridView field and nulls that
 * field on unbind; bind fails if the id is missing.
 */
package com.brivotro.train.activity.caseshare;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.brivotro.train.R;

public class CaesShareAskActivity$$ViewBinder<T extends CaesShareAskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
  }
}
