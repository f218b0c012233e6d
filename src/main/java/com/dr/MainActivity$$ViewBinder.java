/*
 * Binds and releases five view fields of MainActivity. bind looks up each required view by
 * resource id in the source and casts it into the matching field of the target, and unbind sets
 * the same five fields back to null. Each description string names its field, so a failed lookup
 * or cast can report which field it was.
 */
package com.dr;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled by a lookup followed by a cast with the same id and description;
   * ButterKnife.bind in MainActivity.onCreate runs this before any of these fields are used.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_caidanlan, "field 'llCaidanlan'");
    target.llCaidanlan = finder.castView(view, R.id.ll_caidanlan, "field 'llCaidanlan'");
    view = finder.findRequiredView(source, R.id.iv_isfullorno, "field 'ivIsfullorno'");
    target.ivIsfullorno = finder.castView(view, R.id.iv_isfullorno, "field 'ivIsfullorno'");
    view = finder.findRequiredView(source, R.id.frame_video, "field 'frame_video'");
    target.frame_video = finder.castView(view, R.id.frame_video, "field 'frame_video'");
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
    target.rl_container = finder.castView(view, R.id.rl_container, "field 'rl_container'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'fl_container'");
    target.fl_container = finder.castView(view, R.id.fl_container, "field 'fl_container'");
  }

  /**
   * Called through ButterKnife.unbind in onDestroy, so the activity stops holding these views
   * after teardown.
   */
  @Override public void unbind(T target) {
    target.llCaidanlan = null;
    target.ivIsfullorno = null;
    target.frame_video = null;
    target.rl_container = null;
    target.fl_container = null;
  }
}
