/*
 * Binds LookHistoryFragment's views and its click handling. bind finds each required id in source,
 * casts the view into the matching field and fails with the quoted description if the id is
 * missing. unbind nulls all five fields.
 */
package com.dr.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dr.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class LookHistoryFragment$$ViewBinder<T extends LookHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back_download, "field 'ivBackDownload' and method 'onClick'");
    target.ivBackDownload = finder.castView(view, R.id.iv_back_download, "field 'ivBackDownload'");
    // Back and clear clicks both go to target.onClick, which tells them apart by view id;
    // DebouncingOnClickListener drops further clicks until the main thread has moved past the
    // current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycleview_history, "field 'recycleviewhistory'");
    target.recycleviewhistory = finder.castView(view, R.id.recycleview_history, "field 'recycleviewhistory'");
    view = finder.findRequiredView(source, R.id.activity_down_load, "field 'activityDownLoad'");
    target.activityDownLoad = finder.castView(view, R.id.activity_down_load, "field 'activityDownLoad'");
    // The clear view is both stored in tvClear and given a click listener, so its description
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
    target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tishi, "field 'tvTishi'");
    target.tvTishi = finder.castView(view, R.id.tv_tishi, "field 'tvTishi'");
  }

  @Override public void unbind(T target) {
    target.ivBackDownload = null;
    target.recycleviewhistory = null;
    target.activityDownLoad = null;
    target.tvClear = null;
    target.tvTishi = null;
  }
}
