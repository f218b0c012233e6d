/*
 * Binds nine views from the inflated layout into SearchActivity's package-visible fields, and
 * routes clicks on five of them (the four text buttons and the clear icon) to the activity's
 * single onClick method. bind must run before any of those fields are read, and unbind nulls the
 * same nine fields so the activity no longer holds its views after teardown.
 */
package com.dr;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SearchActivity$$ViewBinder<T extends com.dr.SearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id fails at bind time with the quoted
   * description naming the field and method that needed it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sb_tool, "field 'sbTool'");
    target.sbTool = finder.castView(view, R.id.sb_tool, "field 'sbTool'");
    view = finder.findRequiredView(source, R.id.tv_dian, "field 'tvDian' and method 'onClick'");
    target.tvDian = finder.castView(view, R.id.tv_dian, "field 'tvDian'");
    // Every click listener is a DebouncingOnClickListener that forwards to target.onClick, so a
    // rapid second tap is filtered out before it reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_slash, "field 'tvSlash' and method 'onClick'");
    target.tvSlash = finder.castView(view, R.id.tv_slash, "field 'tvSlash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cn, "field 'tvCn' and method 'onClick'");
    target.tvCn = finder.castView(view, R.id.tv_cn, "field 'tvCn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_com, "field 'tvCom' and method 'onClick'");
    target.tvCom = finder.castView(view, R.id.tv_com, "field 'tvCom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tool, "field 'llTool'");
    target.llTool = finder.castView(view, R.id.ll_tool, "field 'llTool'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_soso, "field 'll_soso'");
    target.ll_soso = finder.castView(view, R.id.ll_soso, "field 'll_soso'");
  }

  /**
   * Nulls exactly the fields assigned in bind. The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.sbTool = null;
    target.tvDian = null;
    target.tvSlash = null;
    target.tvCn = null;
    target.tvCom = null;
    target.llTool = null;
    target.rlSearch = null;
    target.ivClear = null;
    target.ll_soso = null;
  }
}
