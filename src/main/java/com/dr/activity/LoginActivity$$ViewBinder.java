/*
 * Binds the five required views of a LoginActivity to its fields, and sends clicks on the back and
 * home buttons to the target's onClick through debouncing listeners. Unbind nulls the same five
 * fields.
 */
package com.dr.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dr.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // The local is reused, so each listener is attached right after its own lookup and before the
    // variable is replaced.
    View view;
    view = finder.findRequiredView(source, R.id.wv_novel, "field 'wvNovel'");
    target.wvNovel = finder.castView(view, R.id.wv_novel, "field 'wvNovel'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Both listeners call one method, and the target switches on the view id.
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
    // The bottom bar, the WebView and the root layout are bound without listeners.
    view = finder.findRequiredView(source, R.id.rl_bottombar, "field 'rlBottombar'");
    target.rlBottombar = finder.castView(view, R.id.rl_bottombar, "field 'rlBottombar'");
    view = finder.findRequiredView(source, R.id.activity_novel, "field 'activityNovel'");
    target.activityNovel = finder.castView(view, R.id.activity_novel, "field 'activityNovel'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared, and the listeners stay attached to the views.
    target.wvNovel = null;
    target.ivBack = null;
    target.ivSettingactHome = null;
    target.rlBottombar = null;
    target.activityNovel = null;
  }
}
