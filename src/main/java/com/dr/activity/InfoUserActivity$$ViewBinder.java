/*
 * Looks up each required view of an InfoUserActivity in the given source and stores it in the
 * matching field, and routes the clicks of five of those views into the target's single onClick
 * method. The bind and unbind methods work as a pair: bind fills eight fields and attaches
 * listeners, and unbind nulls the same eight fields. In ButterKnife, findRequiredView fails, using
 * the description string in its error, when a view is absent.
 */
package com.dr.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dr.R;

public class InfoUserActivity$$ViewBinder<T extends InfoUserActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached before the next
    // findRequiredView call overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_shoujih, "field 'tvShoujih'");
    target.tvShoujih = finder.castView(view, R.id.tv_shoujih, "field 'tvShoujih'");
    view = finder.findRequiredView(source, R.id.ll_toshujia, "field 'llToshujia' and method 'onClick'");
    target.llToshujia = finder.castView(view, R.id.ll_toshujia, "field 'llToshujia'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All five listeners call the same target method, which tells the views apart by their
          // id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tuichu, "field 'tvTuichu' and method 'onClick'");
    target.tvTuichu = finder.castView(view, R.id.tv_tuichu, "field 'tvTuichu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_settingact_home, "field 'ivSettingactHome' and method 'onClick'");
    target.ivSettingactHome = finder.castView(view, R.id.iv_settingact_home, "field 'ivSettingactHome'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The bottom bar and the two text fields only get field assignments and no listener, because
    // they are not clickable through onClick.
    view = finder.findRequiredView(source, R.id.rl_bottombar, "field 'rlBottombar'");
    target.rlBottombar = finder.castView(view, R.id.rl_bottombar, "field 'rlBottombar'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_userid, "field 'tvUserid'");
    target.tvUserid = finder.castView(view, R.id.tv_userid, "field 'tvUserid'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding only clears the references held by the activity, and the listeners set in bind
    // stay on the views.
    target.tvShoujih = null;
    target.llToshujia = null;
    target.tvTuichu = null;
    target.ivBack = null;
    target.ivSettingactHome = null;
    target.rlBottombar = null;
    target.ivHead = null;
    target.tvUserid = null;
  }
}
