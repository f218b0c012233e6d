/*
 * Wires the novel screen's views into a NovelActivity: bind looks up each view by id, stores it in
 * the matching field and routes clicks on the back and home icons to the activity's onClick;
 * unbind clears the same five fields so the activity no longer holds the views.
 */
package com.dr.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dr.R;

public class NovelActivity$$ViewBinder<T extends NovelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so
    // every bound view must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.activity_novel, "field 'activityNovel'");
    target.activityNovel = finder.castView(view, R.id.activity_novel, "field 'activityNovel'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // then passes p0 on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_settingact_home, "field 'ivSettingactHome' and method 'onClick'");
    target.ivSettingactHome = finder.castView(view, R.id.iv_settingact_home, "field 'ivSettingactHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bottombar, "field 'rlBottombar'");
    target.rlBottombar = finder.castView(view, R.id.rl_bottombar, "field 'rlBottombar'");
    view = finder.findRequiredView(source, R.id.frame_video, "field 'frame_video'");
    target.frame_video = finder.castView(view, R.id.frame_video, "field 'frame_video'");
  }

  @Override public void unbind(T target) {
    target.activityNovel = null;
    target.ivBack = null;
    target.ivSettingactHome = null;
    target.rlBottombar = null;
    target.frame_video = null;
  }
}
