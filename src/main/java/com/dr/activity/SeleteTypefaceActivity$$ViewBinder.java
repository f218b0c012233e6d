/*
 * Connects the activity's layout views to its fields and its click handler. bind looks up each
 * view by id in the source, casts it to the field's declared type and stores it on the target. For
 * five of those views it also installs a debouncing click listener that forwards to the target's
 * onClick. unbind clears the same twelve fields, so it pairs with an earlier bind call on the same
 * target.
 */
package com.dr.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dr.R;

public class SeleteTypefaceActivity$$ViewBinder<T extends SeleteTypefaceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, and the string passed with it names the field and
   * method, so a failed lookup can report which binding it was; castView then converts the view to
   * the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The listener hands the clicked view through unchanged, so onClick tells the five clickable
    // views apart by view.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // activityPaging, the four selection icons and the two text labels are bound as fields only
    // and get no listener.
    view = finder.findRequiredView(source, R.id.activity_paging, "field 'activityPaging'");
    target.activityPaging = finder.castView(view, R.id.activity_paging, "field 'activityPaging'");
    view = finder.findRequiredView(source, R.id.iv_select1, "field 'ivSelect1'");
    target.ivSelect1 = finder.castView(view, R.id.iv_select1, "field 'ivSelect1'");
    view = finder.findRequiredView(source, R.id.ll_system_type, "field 'llSystemType' and method 'onClick'");
    target.llSystemType = finder.castView(view, R.id.ll_system_type, "field 'llSystemType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_select2, "field 'ivSelect2'");
    target.ivSelect2 = finder.castView(view, R.id.iv_select2, "field 'ivSelect2'");
    view = finder.findRequiredView(source, R.id.ll_heiti_type, "field 'llHeitiType' and method 'onClick'");
    target.llHeitiType = finder.castView(view, R.id.ll_heiti_type, "field 'llHeitiType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_select3, "field 'ivSelect3'");
    target.ivSelect3 = finder.castView(view, R.id.iv_select3, "field 'ivSelect3'");
    // These two labels are the ones the activity shows or hides depending on whether each
    // downloadable font file is present.
    view = finder.findRequiredView(source, R.id.tv_type1down1, "field 'tvType1down1'");
    target.tvType1down1 = finder.castView(view, R.id.tv_type1down1, "field 'tvType1down1'");
    view = finder.findRequiredView(source, R.id.ll_ts_typekai, "field 'llTsTypekai' and method 'onClick'");
    target.llTsTypekai = finder.castView(view, R.id.ll_ts_typekai, "field 'llTsTypekai'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type1down2, "field 'tvType1down2'");
    target.tvType1down2 = finder.castView(view, R.id.tv_type1down2, "field 'tvType1down2'");
    view = finder.findRequiredView(source, R.id.iv_select4, "field 'ivSelect4'");
    target.ivSelect4 = finder.castView(view, R.id.iv_select4, "field 'ivSelect4'");
    view = finder.findRequiredView(source, R.id.ll_ts_typesong, "field 'llTsTypesong' and method 'onClick'");
    target.llTsTypesong = finder.castView(view, R.id.ll_ts_typesong, "field 'llTsTypesong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets every field bound above back to null, dropping the activity's view references; the
   * listeners set on the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.activityPaging = null;
    target.ivSelect1 = null;
    target.llSystemType = null;
    target.ivSelect2 = null;
    target.llHeitiType = null;
    target.ivSelect3 = null;
    target.tvType1down1 = null;
    target.llTsTypekai = null;
    target.tvType1down2 = null;
    target.ivSelect4 = null;
    target.llTsTypesong = null;
  }
}
