/*
 * Binds the views of one student-domain row to a StudentDomainAdapter.ViewHolder and releases them
 * again. bind looks up eleven views by id on the given source, casts each one and stores it in the
 * matching holder field. unbind clears those same eleven fields.
 */
package com.brivotro.train.activity.qa;

import android.view.View;

import butterknife.ButterKnife;

import com.brivotro.train.R;

public class StudentDomainAdapter$ViewHolder$$ViewBinder<T extends StudentDomainAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// findRequiredView fails with an error that includes the quoted field text when the id is
		// absent from source, so every id in this method must exist in the row layout.
		view = finder.findRequiredView(source, R.id.tv_time, "field 'timeTextView'");
		// castView converts the found view to the field's declared type. For example,
		// listview_content becomes a MyListView, so a layout widget of another type fails here
		// instead of later.
		target.timeTextView = finder.castView(view, R.id.tv_time, "field 'timeTextView'");
		view = finder.findRequiredView(source, R.id.tv_content, "field 'contentTextView'");
		target.contentTextView = finder.castView(view, R.id.tv_content, "field 'contentTextView'");
		view = finder.findRequiredView(source, R.id.tv_detail, "field 'detailTextView'");
		target.detailTextView = finder.castView(view, R.id.tv_detail, "field 'detailTextView'");
		view = finder.findRequiredView(source, R.id.tv_praise_username, "field 'praiseunameTextView'");
		target.praiseunameTextView = finder.castView(view, R.id.tv_praise_username, "field 'praiseunameTextView'");
		// The holder declares this field as MyListView, so the widget behind listview_content must
		// be that type for the cast to succeed.
		view = finder.findRequiredView(source, R.id.listview_content, "field 'listView'");
		target.listView = finder.castView(view, R.id.listview_content, "field 'listView'");
		view = finder.findRequiredView(source, R.id.img_comment, "field 'commentImageView'");
		target.commentImageView = finder.castView(view, R.id.img_comment, "field 'commentImageView'");
		view = finder.findRequiredView(source, R.id.relative_praise, "field 'praiseLayout'");
		target.praiseLayout = finder.castView(view, R.id.relative_praise, "field 'praiseLayout'");
		view = finder.findRequiredView(source, R.id.tv_username, "field 'usernameTextView'");
		target.usernameTextView = finder.castView(view, R.id.tv_username, "field 'usernameTextView'");
		view = finder.findRequiredView(source, R.id.img_detail, "field 'detailImageView'");
		target.detailImageView = finder.castView(view, R.id.img_detail, "field 'detailImageView'");
		view = finder.findRequiredView(source, R.id.linear_detail, "field 'detailLayout'");
		target.detailLayout = finder.castView(view, R.id.linear_detail, "field 'detailLayout'");
		view = finder.findRequiredView(source, R.id.relative_domain, "field 'domainLayout'");
		target.domainLayout = finder.castView(view, R.id.relative_domain, "field 'domainLayout'");
	}

	/**
	 * Nulls the fields so the holder stops referencing the row's views once it is unbound.
	 */
	@Override
	public void unbind(T target) {
		target.timeTextView = null;
		target.contentTextView = null;
		target.detailTextView = null;
		target.praiseunameTextView = null;
		target.listView = null;
		target.commentImageView = null;
		target.praiseLayout = null;
		target.usernameTextView = null;
		target.detailImageView = null;
		target.detailLayout = null;
		target.domainLayout = null;
	}
}
