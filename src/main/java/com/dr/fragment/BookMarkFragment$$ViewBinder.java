/*
 * Connects the bookmark screen's layout views to BookMarkFragment's fields. bind looks up each id
 * in source, casts the view to the field's type and assigns it. unbind clears the same four fields
 * so the fragment drops its view references.
 */
package com.dr.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dr.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class BookMarkFragment$$ViewBinder<T extends BookMarkFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from source, so
    // the layout must contain all four views.
    view = finder.findRequiredView(source, R.id.iv_back_download, "field 'ivBackDownload'");
    target.ivBackDownload = finder.castView(view, R.id.iv_back_download, "field 'ivBackDownload'");
    view = finder.findRequiredView(source, R.id.recycleview_bookmark, "field 'recycleviewBookmark'");
    target.recycleviewBookmark = finder.castView(view, R.id.recycleview_bookmark, "field 'recycleviewBookmark'");
    view = finder.findRequiredView(source, R.id.activity_bookmark, "field 'activityBookmark'");
    target.activityBookmark = finder.castView(view, R.id.activity_bookmark, "field 'activityBookmark'");
    view = finder.findRequiredView(source, R.id.tv_tishi, "field 'tvTishi'");
    target.tvTishi = finder.castView(view, R.id.tv_tishi, "field 'tvTishi'");
  }

  @Override public void unbind(T target) {
    target.ivBackDownload = null;
    target.recycleviewBookmark = null;
    target.activityBookmark = null;
    target.tvTishi = null;
  }
}
