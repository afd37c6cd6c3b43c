/*
 * Binds WebActivity's title bar and video container through ButterKnife: bind looks each one up by
 * id as a required view and casts it into the field, and unbind clears both fields so the
 * activity's views are no longer held.
 */
package com.brivotro.train;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.videoLayout, "field 'videoLayout'");
    target.videoLayout = finder.castView(view, R.id.videoLayout, "field 'videoLayout'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.videoLayout = null;
  }
}
