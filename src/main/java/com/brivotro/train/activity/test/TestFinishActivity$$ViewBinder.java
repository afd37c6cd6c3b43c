/*
 * Connects TestFinishActivity's fields to the views of its result layout and sends clicks on the
 * answer button to onAnswerClick. bind finds each required view by id, casts it to the field's
 * declared type and stores it; only the answer view gets a click listener. unbind nulls the same
 * ten fields.
 */
package com.brivotro.train.activity.test;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import rd.uikit.RDCircularImage;
import com.brivotro.train.R;
import com.brivotro.train.view.RoundProgressBar;

public class TestFinishActivity$$ViewBinder<T extends TestFinishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing answer view is reported as
    // breaking both bindings.
    view = (View) finder.findRequiredView(source, R.id.answer, "field 'answer' and method 'onAnswerClick'");
    target.answer = (TextView) finder.castView(view, R.id.answer, "field 'answer'");
    // Debounced: a second click arriving before the main thread has handled the first is ignored,
    // so one quick double tap calls onAnswerClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnswerClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.company, "field 'company'");
    target.company = (TextView) finder.castView(view, R.id.company, "field 'company'");
    view = (View) finder.findRequiredView(source, R.id.score, "field 'score'");
    target.score = (TextView) finder.castView(view, R.id.score, "field 'score'");
    view = (View) finder.findRequiredView(source, R.id.answerList, "field 'answerList'");
    target.answerList = (LinearLayout) finder.castView(view, R.id.answerList, "field 'answerList'");
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = view;
    view = (View) finder.findRequiredView(source, R.id.percentageText, "field 'percentageText'");
    target.percentageText = (TextView) finder.castView(view, R.id.percentageText, "field 'percentageText'");
    view = (View) finder.findRequiredView(source, R.id.jifen, "field 'jifen'");
    target.jifen = (TextView) finder.castView(view, R.id.jifen, "field 'jifen'");
    view = (View) finder.findRequiredView(source, R.id.header, "field 'header'");
    // header is cast to the circular image class from rd.uikit, the type the activity later hands
    // to its image loader.
    target.header = (RDCircularImage) finder.castView(view, R.id.header, "field 'header'");
    view = (View) finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = (TextView) finder.castView(view, R.id.username, "field 'username'");
    view = (View) finder.findRequiredView(source, R.id.rpBar, "field 'rpBar'");
    target.rpBar = (RoundProgressBar) finder.castView(view, R.id.rpBar, "field 'rpBar'");
  }

  @Override
  public void unbind(T target) {
    // Only fields are nulled; the listener on the answer view is left in place.
    target.answer = null;
    target.company = null;
    target.score = null;
    target.answerList = null;
    target.title = null;
    target.percentageText = null;
    target.jifen = null;
    target.header = null;
    target.username = null;
    target.rpBar = null;
  }
}
