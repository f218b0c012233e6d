/*
 * Binds TuijianAddFragment's RecyclerView and hint TextView from their layout ids and wires the
 * hint's clicks to the fragment's onClick. unbind sets both fields back to null.
 */
package com.dr.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dr.R;

public class TuijianAddFragment$$ViewBinder<T extends TuijianAddFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycleview_tuijian_add, "field 'recycleviewTuijianAdd'");
    target.recycleviewTuijianAdd = finder.castView(view, R.id.recycleview_tuijian_add, "field 'recycleviewTuijianAdd'");
    // findRequiredView fails with an error naming the field if the id is not in the layout, rather
    // than returning null.
    view = finder.findRequiredView(source, R.id.tv_tishi, "field 'tvTishi' and method 'onClick'");
    target.tvTishi = finder.castView(view, R.id.tv_tishi, "field 'tvTishi'");
    // The debouncing listener swallows rapid repeat taps, so one burst of clicks triggers one
    // retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.recycleviewTuijianAdd = null;
    target.tvTishi = null;
  }
}
