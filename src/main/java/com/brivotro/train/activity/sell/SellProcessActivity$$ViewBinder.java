/*
 * Binds the nine btn_ fields of a SellProcessActivity to views looked up by id in source, and
 * clears them again. bind fetches each required view, fails with the quoted field name in its
 * message when the id is not found, and casts the view to the field's declared type; unbind sets
 * every field back to null so the activity no longer holds the views.
 */
package com.brivotro.train.activity.sell;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.brivotro.train.R;

public class SellProcessActivity$$ViewBinder<T extends SellProcessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string passed with each lookup names the field in the error raised if that id is missing
    // from source.
    view = finder.findRequiredView(source, R.id.btn_8, "field 'btn_8'");
    // castView converts the found View to the field's type: RelativeLayout for btn_1, ImageView
    // for the other eight.
    target.btn_8 = finder.castView(view, R.id.btn_8, "field 'btn_8'");
    view = finder.findRequiredView(source, R.id.btn_2, "field 'btn_2'");
    target.btn_2 = finder.castView(view, R.id.btn_2, "field 'btn_2'");
    view = finder.findRequiredView(source, R.id.btn_7, "field 'btn_7'");
    target.btn_7 = finder.castView(view, R.id.btn_7, "field 'btn_7'");
    view = finder.findRequiredView(source, R.id.btn_1, "field 'btn_1'");
    target.btn_1 = finder.castView(view, R.id.btn_1, "field 'btn_1'");
    view = finder.findRequiredView(source, R.id.btn_5, "field 'btn_5'");
    target.btn_5 = finder.castView(view, R.id.btn_5, "field 'btn_5'");
    view = finder.findRequiredView(source, R.id.btn_3, "field 'btn_3'");
    target.btn_3 = finder.castView(view, R.id.btn_3, "field 'btn_3'");
    view = finder.findRequiredView(source, R.id.btn_4, "field 'btn_4'");
    target.btn_4 = finder.castView(view, R.id.btn_4, "field 'btn_4'");
    view = finder.findRequiredView(source, R.id.btn_6, "field 'btn_6'");
    target.btn_6 = finder.castView(view, R.id.btn_6, "field 'btn_6'");
    view = finder.findRequiredView(source, R.id.btn_9, "field 'btn_9'");
    target.btn_9 = finder.castView(view, R.id.btn_9, "field 'btn_9'");
  }

  /**
   * After unbind all nine fields are null, so they cannot be read again until the next bind.
   */
  @Override public void unbind(T target) {
    target.btn_8 = null;
    target.btn_2 = null;
    target.btn_7 = null;
    target.btn_1 = null;
    target.btn_5 = null;
    target.btn_3 = null;
    target.btn_4 = null;
    target.btn_6 = null;
    target.btn_9 = null;
  }
}
