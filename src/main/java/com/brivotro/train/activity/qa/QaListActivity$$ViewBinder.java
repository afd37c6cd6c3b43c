/*
 * Binds the required view with id related_me onto the QaListActivity field of the same name in
 * bind, and sets that field back to null in unbind.
 */
package com.brivotro.train.activity.qa;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brivotro.train.R;

public class QaListActivity$$ViewBinder<T extends com.brivotro.train.activity.qa.QaListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.related_me, "field 'related_me'");
    target.related_me = finder.castView(view, R.id.related_me, "field 'related_me'");
  }

  @Override public void unbind(T target) {
    target.related_me = null;
  }
}
