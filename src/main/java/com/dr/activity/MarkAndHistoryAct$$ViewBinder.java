/*
 * Connects MarkAndHistoryAct's layout to its four fields. bind finds each id in source, casts and
 * stores the view, and wires the back and home views to the target's onClick. unbind nulls all
 * four fields.
 */
package com.dr.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dr.R;

public class MarkAndHistoryAct$$ViewBinder<T extends com.dr.activity.MarkAndHistoryAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted description if the layout lacks this id; the same holds for the three
    // lookups below.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tab bar and pager get no listener; only fields are bound.
    view = finder.findRequiredView(source, R.id.table_title, "field 'tableTitle'");
    target.tableTitle = finder.castView(view, R.id.table_title, "field 'tableTitle'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
    view = finder.findRequiredView(source, R.id.iv_settingact_home, "field 'ivSettingactHome' and method 'onClick'");
    target.ivSettingactHome = finder.castView(view, R.id.iv_settingact_home, "field 'ivSettingactHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields bind set; the views keep their listeners.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tableTitle = null;
    target.vpContent = null;
    target.ivSettingactHome = null;
  }
}
