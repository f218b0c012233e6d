/*
 * Connects the three views of AlreadyLoadFragment to its fields and disconnects them again. bind
 * looks up each id through the Finder as a required view, casts it to the field's type and assigns
 * it to the target. unbind nulls the same three fields, so the fragment keeps no view references
 * once its views are gone.
 */
package com.dr.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dr.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AlreadyLoadFragment$$ViewBinder<T extends AlreadyLoadFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycleview_download, "field 'recycleviewDownload'");
    target.recycleviewDownload = (SwipeMenuRecyclerView) finder.castView(view, R.id.recycleview_download, "field 'recycleviewDownload'");
    view = finder.findRequiredView(source, R.id.tv_delete_all, "field 'tvDeleteAll'");
    target.tvDeleteAll = (TextView) finder.castView(view, R.id.tv_delete_all, "field 'tvDeleteAll'");
    view = finder.findRequiredView(source, R.id.is_null, "field 'is_null'");
    target.is_null = (TextView) finder.castView(view, R.id.is_null, "field 'is_null'");
  }

  @Override public void unbind(T target) {
    target.recycleviewDownload = null;
    target.tvDeleteAll = null;
    target.is_null = null;
  }
}
