/*
 * Looks up six views of the search layout by id when the activity is bound: two grids, the text
 * field, the search icon and two labels. Each view is cast to its field's type, and the described
 * field name is used in any lookup error. On unbind it clears all six fields, so the activity
 * keeps no view references after it is unbound.
 */
package com.brivotro.train.activity.test;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivotro.train.R;

public class TestSearchActivity$$ViewBinder<T extends TestSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.gridview2, "field 'gridView2'");
    target.gridView2 = (GridView) finder.castView(view, R.id.gridview2, "field 'gridView2'");
    view = (View) finder.findRequiredView(source, R.id.search_name, "field 'search_name'");
    target.search_name = (EditText) finder.castView(view, R.id.search_name, "field 'search_name'");
    view = (View) finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = (GridView) finder.castView(view, R.id.gridview, "field 'gridView'");
    view = (View) finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = (ImageView) finder.castView(view, R.id.search, "field 'search'");
    view = (View) finder.findRequiredView(source, R.id.paixu_tv, "field 'paixu_tv'");
    target.paixu_tv = (TextView) finder.castView(view, R.id.paixu_tv, "field 'paixu_tv'");
    view = (View) finder.findRequiredView(source, R.id.fenlei_tv, "field 'fenlei_tv'");
    target.fenlei_tv = (TextView) finder.castView(view, R.id.fenlei_tv, "field 'fenlei_tv'");
  }

  @Override public void unbind(T target) {
    target.gridView2 = null;
    target.search_name = null;
    target.gridView = null;
    target.search = null;
    target.paixu_tv = null;
    target.fenlei_tv = null;
  }
}
