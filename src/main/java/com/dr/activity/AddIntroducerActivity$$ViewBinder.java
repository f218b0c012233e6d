/*
 * Binds AddIntroducerActivity's annotated view fields to the inflated layout and forwards clicks
 * on the back and home icons to its onClick method; bind fills all six fields in one pass and
 * unbind clears the same six. Each lookup uses findRequiredView, so a missing id throws with the
 * quoted field description rather than leaving a null field.
 */
package com.dr.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dr.R;

public class AddIntroducerActivity$$ViewBinder<T extends AddIntroducerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_FindFragment_title, "field 'tabFindFragmentTitle'");
    target.tabFindFragmentTitle = finder.castView(view, R.id.tab_FindFragment_title, "field 'tabFindFragmentTitle'");
    view = finder.findRequiredView(source, R.id.vp_FindFragment_pager, "field 'vpFindFragmentPager'");
    target.vpFindFragmentPager = finder.castView(view, R.id.vp_FindFragment_pager, "field 'vpFindFragmentPager'");
    view = finder.findRequiredView(source, R.id.activity_add_introducer, "field 'activityAddIntroducer'");
    target.activityAddIntroducer = finder.castView(view, R.id.activity_add_introducer, "field 'activityAddIntroducer'");
    view = finder.findRequiredView(source, R.id.tv_header, "field 'tvHeader'");
    target.tvHeader = finder.castView(view, R.id.tv_header, "field 'tvHeader'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener suppresses rapid repeat taps, so a burst of taps on the icon reaches
    // onClick only once. target is final so the anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_settingact_home, "field 'ivSettingactHome' and method 'onClick'");
    target.ivSettingactHome = finder.castView(view, R.id.iv_settingact_home, "field 'ivSettingactHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls every bound reference so the activity no longer holds its views after unbinding; bind
    // must run again before these fields are read.
    target.tabFindFragmentTitle = null;
    target.vpFindFragmentPager = null;
    target.activityAddIntroducer = null;
    target.tvHeader = null;
    target.ivBack = null;
    target.ivSettingactHome = null;
  }
}
