/*
 * Wires the chapter list screen's views into a NovelCharpterActivity: bind finds the back icon,
 * top bar and order label by id, stores them in the target's fields and sends clicks on the icon
 * and the label to the activity's onClick; unbind nulls those three fields.
 */
package com.dr.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dr.R;

public class NovelCharpterActivity$$ViewBinder<T extends NovelCharpterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back_accharpter, "field 'ivBackAccharpter' and method 'onClick'");
    target.ivBackAccharpter = finder.castView(view, R.id.iv_back_accharpter, "field 'ivBackAccharpter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    // The order label is both a stored field and a click source, so its clicks reach onClick,
    // which toggles its text.
    view = finder.findRequiredView(source, R.id.tv_nixu, "field 'tvNixu' and method 'onClick'");
    target.tvNixu = finder.castView(view, R.id.tv_nixu, "field 'tvNixu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivBackAccharpter = null;
    target.rlTop = null;
    target.tvNixu = null;
  }
}
