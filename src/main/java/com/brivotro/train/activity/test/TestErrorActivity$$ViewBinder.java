/*
 * Wires TestErrorActivity's fields to views in its layout and routes clicks on the previous and
 * next buttons to the activity. bind looks up each required view by id, casts it to the field's
 * declared type and stores it on the target. The two clickable views also get a listener that
 * forwards to onBeforeClick or onAfterClick. unbind clears the same eight fields so the target no
 * longer holds the views.
 */
package com.brivotro.train.activity.test;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivotro.train.R;
import com.brivotro.train.view.TestProgressBar;

public class TestErrorActivity$$ViewBinder<T extends TestErrorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when the id is not found, using the description string
    // in its message; castView likewise reports a view of the wrong type.
    view = (View) finder.findRequiredView(source, R.id.testProgessBar, "field 'testProgessBar'");
    target.testProgessBar = (TestProgressBar) finder.castView(view, R.id.testProgessBar, "field 'testProgessBar'");
    view = (View) finder.findRequiredView(source, R.id.test, "field 'test'");
    target.test = (LinearLayout) finder.castView(view, R.id.test, "field 'test'");
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    // title is kept as a plain View, so no cast is needed; the activity later looks up a child
    // TextView inside it.
    target.title = view;
    view = (View) finder.findRequiredView(source, R.id.after, "field 'after' and method 'onAfterClick'");
    target.after = (TextView) finder.castView(view, R.id.after, "field 'after'");
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a fast double tap moves only one question.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAfterClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.right_answer_text, "field 'right_answer_text'");
    target.right_answer_text = (TextView) finder.castView(view, R.id.right_answer_text, "field 'right_answer_text'");
    view = (View) finder.findRequiredView(source, R.id.subject, "field 'subject'");
    target.subject = (TextView) finder.castView(view, R.id.subject, "field 'subject'");
    view = (View) finder.findRequiredView(source, R.id.right_answer, "field 'right_answer'");
    target.right_answer = (LinearLayout) finder.castView(view, R.id.right_answer, "field 'right_answer'");
    view = (View) finder.findRequiredView(source, R.id.before, "field 'before' and method 'onBeforeClick'");
    target.before = (TextView) finder.castView(view, R.id.before, "field 'before'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBeforeClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views themselves.
    target.testProgessBar = null;
    target.test = null;
    target.title = null;
    target.after = null;
    target.right_answer_text = null;
    target.subject = null;
    target.right_answer = null;
    target.before = null;
  }
}
