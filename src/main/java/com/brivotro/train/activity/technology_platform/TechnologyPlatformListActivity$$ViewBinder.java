/*
 * Looks up each of the activity's fifteen bound views by resource id in the source passed to bind
 * and writes it into the matching field of the target. Button ids are cast to RelativeLayout and
 * text ids to TextView, while the underline views stay plain View. unbind sets the same fifteen
 * fields back to null. The fields are written directly, so they must stay non-private and in this
 * package.
 */
package com.brivotro.train.activity.technology_platform;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivotro.train.R;

public class TechnologyPlatformListActivity$$ViewBinder<T extends com.brivotro.train.activity.technology_platform.TechnologyPlatformListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. Butter Knife's findRequiredView fails with the quoted field
   * description if the id is absent from source, and castView fails the same way if the view has
   * another type. A layout missing any of these ids therefore stops binding at that entry and
   * leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_connect, "field 'btn_connect'");
    target.btn_connect = (RelativeLayout) finder.castView(view, R.id.btn_connect, "field 'btn_connect'");
    view = (View) finder.findRequiredView(source, R.id.view_mini, "field 'view_mini'");
    // The underline views need no cast because their fields are declared as View.
    target.view_mini = view;
    view = (View) finder.findRequiredView(source, R.id.view_connect, "field 'view_connect'");
    target.view_connect = view;
    view = (View) finder.findRequiredView(source, R.id.tv_connect, "field 'tv_connect'");
    target.tv_connect = (TextView) finder.castView(view, R.id.tv_connect, "field 'tv_connect'");
    view = (View) finder.findRequiredView(source, R.id.view_e_torn, "field 'view_e_torn'");
    target.view_e_torn = view;
    view = (View) finder.findRequiredView(source, R.id.tv_e_torn, "field 'tv_e_torn'");
    target.tv_e_torn = (TextView) finder.castView(view, R.id.tv_e_torn, "field 'tv_e_torn'");
    view = (View) finder.findRequiredView(source, R.id.tv_powertain, "field 'tv_powertain'");
    target.tv_powertain = (TextView) finder.castView(view, R.id.tv_powertain, "field 'tv_powertain'");
    view = (View) finder.findRequiredView(source, R.id.tv_quattor, "field 'tv_quattor'");
    target.tv_quattor = (TextView) finder.castView(view, R.id.tv_quattor, "field 'tv_quattor'");
    view = (View) finder.findRequiredView(source, R.id.tv_mini, "field 'tv_mini'");
    target.tv_mini = (TextView) finder.castView(view, R.id.tv_mini, "field 'tv_mini'");
    view = (View) finder.findRequiredView(source, R.id.view_powertain, "field 'view_powertain'");
    target.view_powertain = view;
    view = (View) finder.findRequiredView(source, R.id.btn_e_torn, "field 'btn_e_torn'");
    target.btn_e_torn = (RelativeLayout) finder.castView(view, R.id.btn_e_torn, "field 'btn_e_torn'");
    view = (View) finder.findRequiredView(source, R.id.btn_mini, "field 'btn_mini'");
    target.btn_mini = (RelativeLayout) finder.castView(view, R.id.btn_mini, "field 'btn_mini'");
    view = (View) finder.findRequiredView(source, R.id.btn_quattor, "field 'btn_quattor'");
    target.btn_quattor = (RelativeLayout) finder.castView(view, R.id.btn_quattor, "field 'btn_quattor'");
    view = (View) finder.findRequiredView(source, R.id.view_quattor, "field 'view_quattor'");
    target.view_quattor = view;
    view = (View) finder.findRequiredView(source, R.id.btn_powertain, "field 'btn_powertain'");
    target.btn_powertain = (RelativeLayout) finder.castView(view, R.id.btn_powertain, "field 'btn_powertain'");
  }

  /**
   * Clears every field that bind set, so the activity no longer holds the views. After this,
   * onClick and RefreshView would reach null fields if called.
   */
  @Override public void unbind(T target) {
    target.btn_connect = null;
    target.view_mini = null;
    target.view_connect = null;
    target.tv_connect = null;
    target.view_e_torn = null;
    target.tv_e_torn = null;
    target.tv_powertain = null;
    target.tv_quattor = null;
    target.tv_mini = null;
    target.view_powertain = null;
    target.btn_e_torn = null;
    target.btn_mini = null;
    target.btn_quattor = null;
    target.view_quattor = null;
    target.btn_powertain = null;
  }
}
