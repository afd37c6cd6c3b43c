/*
 * Wires the nine view fields of MyQaListActivity to views in the inflated layout, and clears them
 * again. bind looks up each view by resource id in source through the Finder and stores it, cast
 * to the field's declared type where that type is narrower than View. unbind sets the same nine
 * fields back to null.
 */
package com.brivotro.train.activity.qa;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivotro.train.R;

/**
 * Writes straight into the target's fields, so those fields must stay non-private in
 * MyQaListActivity, and each one needs a matching view id in the layout.
 */
public class MyQaListActivity$$ViewBinder<T extends MyQaListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is missing, so one
    // absent view stops the binding of every field after it.
    view = finder.findRequiredView(source, R.id.tv_connect, "field 'tv_connect'");
    target.tv_connect = finder.castView(view, R.id.tv_connect, "field 'tv_connect'");
    view = finder.findRequiredView(source, R.id.view_e_torn, "field 'view_e_torn'");
    target.view_e_torn = view;
    view = finder.findRequiredView(source, R.id.btn_e_torn, "field 'btn_e_torn'");
    target.btn_e_torn = finder.castView(view, R.id.btn_e_torn, "field 'btn_e_torn'");
    view = finder.findRequiredView(source, R.id.view_mini, "field 'view_mini'");
    target.view_mini = view;
    view = finder.findRequiredView(source, R.id.tv_e_torn, "field 'tv_e_torn'");
    target.tv_e_torn = finder.castView(view, R.id.tv_e_torn, "field 'tv_e_torn'");
    view = finder.findRequiredView(source, R.id.view_connect, "field 'view_connect'");
    target.view_connect = view;
    view = finder.findRequiredView(source, R.id.tv_mini, "field 'tv_mini'");
    target.tv_mini = finder.castView(view, R.id.tv_mini, "field 'tv_mini'");
    view = finder.findRequiredView(source, R.id.btn_mini, "field 'btn_mini'");
    target.btn_mini = finder.castView(view, R.id.btn_mini, "field 'btn_mini'");
    view = finder.findRequiredView(source, R.id.btn_connect, "field 'btn_connect'");
    target.btn_connect = finder.castView(view, R.id.btn_connect, "field 'btn_connect'");
  }

  @Override public void unbind(T target) {
    target.tv_connect = null;
    target.view_e_torn = null;
    target.btn_e_torn = null;
    target.view_mini = null;
    target.tv_e_torn = null;
    target.view_connect = null;
    target.tv_mini = null;
    target.btn_mini = null;
    target.btn_connect = null;
  }
}
