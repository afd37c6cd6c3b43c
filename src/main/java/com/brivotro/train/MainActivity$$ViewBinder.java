/*
 * Copies six views out of an inflated layout into MainActivity's package-visible fields, and
 * clears them again. bind looks up each view by its resource id with findRequiredView and casts it
 * to the field's declared type. unbind sets the same six fields to null, so the activity must not
 * use these view references after unbind.
 */
package com.brivotro.train;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshListView;
import com.brivotro.train.view.LoopImageView;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T>{

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// Each lookup is required. A missing id makes the finder fail and report the quoted field
		// name, rather than leave the field null.
		view = finder.findRequiredView(source, R.id.reside, "field 'reside'");
		target.reside = finder.castView(view, R.id.reside, "field 'reside'");
		
		view = finder.findRequiredView(source, R.id.loopText, "field 'loopText'");
		target.loopText = finder.castView(view, R.id.loopText, "field 'loopText'");
		
		view = finder.findRequiredView(source, R.id.loopImageView, "field 'loopImageView'");
		target.loopImageView = finder.castView(view, R.id.loopImageView, "field 'loopImageView'");
		
		view = finder.findRequiredView(source, R.id.btn_search, "field 'btn_search'");
		target.btn_search = finder.castView(view, R.id.btn_search, "field 'btn_search'");
		
		view = finder.findRequiredView(source, R.id.recommendList, "field 'recommendList'");
		target.recommendList = finder.castView(view, R.id.recommendList, "field 'recommendList'");
		
		view = finder.findRequiredView(source, R.id.focusTextView, "field 'focusTextView'");
		target.focusTextView = finder.castView(view, R.id.focusTextView, "field 'focusTextView'");
	}

	@Override
	public void unbind(T target) {
		// Only the references are dropped here.
		target.reside = null;
		target.loopText = null;
		target.loopImageView = null;
		target.btn_search = null;
		target.recommendList = null;
		target.focusTextView = null;
	}
	
}
