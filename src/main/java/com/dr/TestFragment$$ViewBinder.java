/*
 * Connects a TestFragment to its inflated views. bind looks up the two required views by id,
 * stores them in the fragment's fields and routes their clicks to onClick and onClick1. unbind
 * clears those fields again.
 */
package com.dr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TestFragment$$ViewBinder<T extends TestFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError' and method 'onClick'");
    target.tvError = finder.castView(view, R.id.tv_error, "field 'tvError'");
    // ButterKnife's debouncing listener ignores a click that arrives right after another, so a
    // double tap on the error text reruns the fragment's load only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.IntroducerActivity_iv_tofirst, "field 'IntroducerActivityIvTofirst' and method 'onClick1'");
    target.IntroducerActivityIvTofirst = finder.castView(view, R.id.IntroducerActivity_iv_tofirst, "field 'IntroducerActivityIvTofirst'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick1();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvError = null;
    target.IntroducerActivityIvTofirst = null;
  }
}
