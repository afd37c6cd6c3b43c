/*
 * Copies five views from the search layout into the matching fields of a MainSearchActivity and
 * clears them again. bind looks up each id as a required view and casts it to the field's declared
 * type. unbind nulls the same five fields so the activity no longer holds the views.
 */
package com.brivotro.train.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivotro.train.R;

public class MainSearchActivity$$ViewBinder<T extends MainSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels the field in the error raised when this id is absent from
    // source.
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.search_name, "field 'search_name'");
    target.search_name = finder.castView(view, R.id.search_name, "field 'search_name'");
    view = finder.findRequiredView(source, R.id.fenlei_tv, "field 'fenlei_tv'");
    target.fenlei_tv = finder.castView(view, R.id.fenlei_tv, "field 'fenlei_tv'");
    view = finder.findRequiredView(source, R.id.paixu_tv, "field 'paixu_tv'");
    target.paixu_tv = finder.castView(view, R.id.paixu_tv, "field 'paixu_tv'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.search = null;
    target.search_name = null;
    target.fenlei_tv = null;
    target.paixu_tv = null;
    target.gridView = null;
  }
}
