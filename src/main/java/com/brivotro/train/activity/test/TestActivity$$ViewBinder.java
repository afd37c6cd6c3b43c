/*
 * Connects TestActivity's fields and click handlers to the views of an inflated layout. bind looks
 * each view up by id in source, casts it to the field's type and stores it on target. The before
 * and after views also get click listeners that forward to the activity's onBeforeClick and
 * onAfterClick. unbind clears the same six fields.
 */
package com.brivotro.train.activity.test;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivotro.train.R;
import com.brivotro.train.view.TestProgressBar;

public class TestActivity$$ViewBinder<T extends com.brivotro.train.activity.test.TestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView uses the description string in its error when the id is absent; title is
    // kept as a plain View, so no cast follows.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = view;
    view = finder.findRequiredView(source, R.id.testProgessBar, "field 'testProgessBar'");
    target.testProgessBar = (TestProgressBar) finder.castView(view, R.id.testProgessBar, "field 'testProgessBar'");
    view = finder.findRequiredView(source, R.id.subject, "field 'subject'");
    target.subject = (TextView) finder.castView(view, R.id.subject, "field 'subject'");
    view = finder.findRequiredView(source, R.id.test, "field 'test'");
    target.test = (LinearLayout) finder.castView(view, R.id.test, "field 'test'");
    view = finder.findRequiredView(source, R.id.before, "field 'before' and method 'onBeforeClick'");
    target.before = (TextView) finder.castView(view, R.id.before, "field 'before'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not move two questions at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBeforeClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.after, "field 'after' and method 'onAfterClick'");
    target.after = (TextView) finder.castView(view, R.id.after, "field 'after'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onAfterClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.testProgessBar = null;
    target.subject = null;
    target.test = null;
    target.before = null;
    target.after = null;
  }
}
