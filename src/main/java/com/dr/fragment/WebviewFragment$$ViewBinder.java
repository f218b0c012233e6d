/*
 * Looks up each of the five views that WebviewFragment marks with @Bind in the inflated layout,
 * casts each one to its field's type and stores it on the fragment; unbind later nulls the same
 * five fields. If an id is missing, findRequiredView throws, and the quoted field name appears in
 * the message.
 */
package com.dr.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dr.R;

public class WebviewFragment$$ViewBinder<T extends WebviewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Called through ButterKnife.bind in onCreateView, where source is the inflated root, so ids are
   * resolved only inside that layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frame_video, "field 'frameVideo'");
    target.frameVideo = finder.castView(view, R.id.frame_video, "field 'frameVideo'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'");
    target.rlContainer = finder.castView(view, R.id.rl_container, "field 'rlContainer'");
  }

  /**
   * Run by ButterKnife.unbind in onDestroyView so the fragment stops holding views of a destroyed
   * layout.
   */
  @Override public void unbind(T target) {
    target.frameVideo = null;
    target.flContainer = null;
    target.progressBar = null;
    target.container = null;
    target.rlContainer = null;
  }
}
