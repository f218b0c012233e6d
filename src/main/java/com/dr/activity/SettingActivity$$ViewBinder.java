/*
 * Connects SettingActivity's annotated fields and its click handler to views in the inflated
 * layout through ButterKnife. bind finds each view by resource id through the Finder and casts it
 * into the matching field on the target. For four ids it also installs a debouncing listener that
 * forwards clicks to target.onClickc, and unbind later clears the fields. The string passed with
 * each lookup names the field or method and only appears in the error raised when a required view
 * is missing or has the wrong type.
 */
package com.dr.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dr.R;
import com.dr.view.SwitchButton;

/**
 * The binder is typed on T, so it also serves subclasses of SettingActivity. It is reached through
 * the ButterKnife.bind(this) call in the activity's onCreate.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so a layout without ll_clear_cache makes bind throw instead of
    // leaving the field null. The same view object is reused below to attach its click listener.
    view = finder.findRequiredView(source, R.id.ll_clear_cache, "field 'llClearCache' and method 'onClickc'");
    target.llClearCache = finder.castView(view, R.id.ll_clear_cache, "field 'llClearCache'");
    // The debouncing wrapper drops a click that arrives while an earlier one is still pending, so
    // a fast double tap runs onClickc once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickc(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'");
    target.tvCache = finder.castView(view, R.id.tv_cache, "field 'tvCache'");
    view = finder.findRequiredView(source, R.id.llPictrueNone, "field 'llPictrueNone'");
    target.llPictrueNone = finder.castView(view, R.id.llPictrueNone, "field 'llPictrueNone'");
    view = finder.findRequiredView(source, R.id.ll_histroy_none, "field 'llHistroyNone'");
    target.llHistroyNone = finder.castView(view, R.id.ll_histroy_none, "field 'llHistroyNone'");
    view = finder.findRequiredView(source, R.id.activity_setting, "field 'activitySetting'");
    target.activitySetting = finder.castView(view, R.id.activity_setting, "field 'activitySetting'");
    view = finder.findRequiredView(source, R.id.slide_switch_wutu, "field 'slideSwitchWutu'");
    target.slideSwitchWutu = finder.castView(view, R.id.slide_switch_wutu, "field 'slideSwitchWutu'");
    view = finder.findRequiredView(source, R.id.slide_switch_wuhen, "field 'slideSwitchWuhen'");
    target.slideSwitchWuhen = finder.castView(view, R.id.slide_switch_wuhen, "field 'slideSwitchWuhen'");
    view = finder.findRequiredView(source, R.id.iv_zitikaiguan, "field 'ivZitikaiguan'");
    target.ivZitikaiguan = finder.castView(view, R.id.iv_zitikaiguan, "field 'ivZitikaiguan'");
    // This follows the same pattern as ll_clear_cache: the field is assigned and the view also
    // gets the shared onClickc handler.
    view = finder.findRequiredView(source, R.id.ll_zitidaxiao, "field 'll_zitidaxiao' and method 'onClickc'");
    target.ll_zitidaxiao = finder.castView(view, R.id.ll_zitidaxiao, "field 'll_zitidaxiao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickc(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vison, "field 'tvVison'");
    target.tvVison = finder.castView(view, R.id.tv_vison, "field 'tvVison'");
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
    target.rl_container = finder.castView(view, R.id.rl_container, "field 'rl_container'");
    view = finder.findRequiredView(source, R.id.iv_settingact_home, "field 'ivSettingactHome' and method 'onClickc'");
    target.ivSettingactHome = finder.castView(view, R.id.iv_settingact_home, "field 'ivSettingactHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickc(p0);
      }
    });
    // rl_dr_guangwang has no field, only the click handler, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_dr_guangwang, "method 'onClickc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickc(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled. The click listeners set in bind stay on their views and still
    // hold a reference to the target.
    target.llClearCache = null;
    target.tvCache = null;
    target.llPictrueNone = null;
    target.llHistroyNone = null;
    target.activitySetting = null;
    target.slideSwitchWutu = null;
    target.slideSwitchWuhen = null;
    target.ivZitikaiguan = null;
    target.ll_zitidaxiao = null;
    target.tvVison = null;
    target.rl_container = null;
    target.ivSettingactHome = null;
  }
}
