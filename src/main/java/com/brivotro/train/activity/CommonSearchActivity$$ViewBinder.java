/*
 * Binds CommonSearchActivity's search text box, its two grids and its search icon through
 * ButterKnife. bind finds each view by id as a required view and casts it into the matching field;
 * the text in quotes names that field when a view cannot be found.
 */
package com.brivotro.train.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brivotro.train.R;

public class CommonSearchActivity$$ViewBinder<T extends CommonSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_name, "field 'search_name'");
    target.search_name = finder.castView(view, R.id.search_name, "field 'search_name'");
    view = finder.findRequiredView(source, R.id.gridview2, "field 'gridView2'");
    target.gridView2 = finder.castView(view, R.id.gridview2, "field 'gridView2'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
  }

  @Override public void unbind(T target) {
    // Clears every bound field so the activity no longer holds its views once unbound.
    target.search_name = null;
    target.gridView2 = null;
    target.gridView = null;
    target.search = null;
  }
}
