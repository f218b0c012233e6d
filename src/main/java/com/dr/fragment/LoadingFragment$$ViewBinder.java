/*
 * Binds LoadingFragment's four progress views. bind finds each required id in source, casts the
 * view to the field's type and stores it, failing with the quoted description if an id is missing.
 * unbind sets the same fields back to null.
 */
package com.dr.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dr.R;
import com.dr.view.AnimateHorizontalProgressBar;

public class LoadingFragment$$ViewBinder<T extends LoadingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
    target.tvProgress = finder.castView(view, R.id.tv_progress, "field 'tvProgress'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.ll_downloding, "field 'llDownloding'");
    target.llDownloding = finder.castView(view, R.id.ll_downloding, "field 'llDownloding'");
    view = finder.findRequiredView(source, R.id.tv_is_loding, "field 'tvIsLoding'");
    target.tvIsLoding = finder.castView(view, R.id.tv_is_loding, "field 'tvIsLoding'");
  }

  /**
   * Called from ButterKnife.unbind in onDestroyView; after that the fields stay null until the
   * next bind.
   */
  @Override public void unbind(T target) {
    target.tvProgress = null;
    target.progress = null;
    target.llDownloding = null;
    target.tvIsLoding = null;
  }
}
