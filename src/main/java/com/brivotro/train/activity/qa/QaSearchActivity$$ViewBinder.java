/*
 * Binds the six required views of QaSearchActivity by id onto its fields in bind, and sets all six
 * to null in unbind.
 */
package com.brivotro.train.activity.qa;

import android.view.View;

import butterknife.ButterKnife;

import com.brivotro.train.R;

public class QaSearchActivity$$ViewBinder<T extends com.brivotro.train.activity.qa.QaSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is missing from the
    // layout; castView then casts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.paixu_tv, "field 'paixu_tv'");
    target.paixu_tv = finder.castView(view, R.id.paixu_tv, "field 'paixu_tv'");
    view = finder.findRequiredView(source, R.id.gridview2, "field 'gridView2'");
    target.gridView2 = finder.castView(view, R.id.gridview2, "field 'gridView2'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.search_name, "field 'search_name'");
    target.search_name = finder.castView(view, R.id.search_name, "field 'search_name'");
    view = finder.findRequiredView(source, R.id.fenlei_tv, "field 'fenlei_tv'");
    target.fenlei_tv = finder.castView(view, R.id.fenlei_tv, "field 'fenlei_tv'");
  }

  @Override public void unbind(T target) {
    // After unbind these fields are null, so the activity must not use them until bind runs again.
    target.paixu_tv = null;
    target.gridView2 = null;
    target.search = null;
    target.gridView = null;
    target.search_name = null;
    target.fenlei_tv = null;
  }
}
