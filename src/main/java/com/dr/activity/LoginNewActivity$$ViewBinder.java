/*
 * Connects LoginNewActivity's layout to its fields. bind looks up each of eight ids in source,
 * casts the view to the field's type and stores it on the target. For the six clickable ids it
 * also attaches a listener that forwards to the target's single onClick. unbind nulls the same
 * eight fields, so the fields hold views only between a bind and an unbind.
 */
package com.dr.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dr.R;

public class LoginNewActivity$$ViewBinder<T extends com.dr.activity.LoginNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the quoted description, when the id is missing from source, so
    // the layout must contain every id listed here. castView uses its description the same way
    // when the view's class does not fit the field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops further clicks until the main thread has finished handling
    // the current one, so a double tap reaches onClick once. All six buttons share target.onClick,
    // which tells them apart by view id.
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
    // The two input fields get no listener; their descriptions name only a field.
    view = finder.findRequiredView(source, R.id.et_shouji, "field 'etShouji'");
    target.etShouji = finder.castView(view, R.id.et_shouji, "field 'etShouji'");
    view = finder.findRequiredView(source, R.id.et_verification, "field 'etVerification'");
    target.etVerification = finder.castView(view, R.id.et_verification, "field 'etVerification'");
    view = finder.findRequiredView(source, R.id.get_verification_code, "field 'getVerificationCode' and method 'onClick'");
    target.getVerificationCode = finder.castView(view, R.id.get_verification_code, "field 'getVerificationCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_phone_num_regist, "field 'btnPhoneNumRegist' and method 'onClick'");
    target.btnPhoneNumRegist = finder.castView(view, R.id.btn_phone_num_regist, "field 'btnPhoneNumRegist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qqlogin, "field 'tvQqlogin' and method 'onClick'");
    target.tvQqlogin = finder.castView(view, R.id.tv_qqlogin, "field 'tvQqlogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wechatlogin, "field 'tvWechatlogin' and method 'onClick'");
    target.tvWechatlogin = finder.castView(view, R.id.tv_wechatlogin, "field 'tvWechatlogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Clears exactly the fields bind set. The click listeners stay attached to the views
    // themselves.
    target.ivBack = null;
    target.ivSettingactHome = null;
    target.etShouji = null;
    target.etVerification = null;
    target.getVerificationCode = null;
    target.btnPhoneNumRegist = null;
    target.tvQqlogin = null;
    target.tvWechatlogin = null;
  }
}
