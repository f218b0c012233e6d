package com.dr.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dr.R;
import com.dr.view.Mycjj;

public class IntroduceFragment$$ViewBinder<T extends com.dr.fragment.IntroduceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon_weather, "field 'iv_icon_weather'");
    target.iv_icon_weather = finder.castView(view, R.id.iv_icon_weather, "field 'iv_icon_weather'");
    view = finder.findRequiredView(source, R.id.tv_temperature, "field 'tv_temperature'");
    target.tv_temperature = finder.castView(view, R.id.tv_temperature, "field 'tv_temperature'");
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
    target.tv_level = finder.castView(view, R.id.tv_level, "field 'tv_level'");
    view = finder.findRequiredView(source, R.id.activity_ll_title, "field 'activityLlTitle'");
    target.activityLlTitle = finder.castView(view, R.id.activity_ll_title, "field 'activityLlTitle'");
    view = finder.findRequiredView(source, R.id.iv_ervima, "field 'ivErvima' and method 'onClick'");
    target.ivErvima = finder.castView(view, R.id.iv_ervima, "field 'ivErvima'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_title_introduce, "field 'llTitleIntroduce'");
    target.llTitleIntroduce = finder.castView(view, R.id.ll_title_introduce, "field 'llTitleIntroduce'");
    view = finder.findRequiredView(source, R.id.vp_top_introdutor, "field 'vpTopIntrodutor'");
    target.vpTopIntrodutor = finder.castView(view, R.id.vp_top_introdutor, "field 'vpTopIntrodutor'");
    view = finder.findRequiredView(source, R.id.ll_yuandian, "field 'll_yuandian'");
    target.ll_yuandian = finder.castView(view, R.id.ll_yuandian, "field 'll_yuandian'");
    view = finder.findRequiredView(source, R.id.id_uc_news_header_pager, "field 'idUcNewsHeaderPager'");
    target.idUcNewsHeaderPager = finder.castView(view, R.id.id_uc_news_header_pager, "field 'idUcNewsHeaderPager'");
    view = finder.findRequiredView(source, R.id.news_title_tv, "field 'newsTitleTv'");
    target.newsTitleTv = finder.castView(view, R.id.news_title_tv, "field 'newsTitleTv'");
    view = finder.findRequiredView(source, R.id.fl_title, "field 'flTitle'");
    target.flTitle = finder.castView(view, R.id.fl_title, "field 'flTitle'");
    view = finder.findRequiredView(source, R.id.id_uc_news_tab, "field 'idUcNewsTab'");
    target.idUcNewsTab = finder.castView(view, R.id.id_uc_news_tab, "field 'idUcNewsTab'");
    view = finder.findRequiredView(source, R.id.id_uc_news_content, "field 'idUcNewsContent'");
    target.idUcNewsContent = finder.castView(view, R.id.id_uc_news_content, "field 'idUcNewsContent'");
    view = finder.findRequiredView(source, R.id.rl_fragment, "field 'rlFragment'");
    target.rlFragment = finder.castView(view, R.id.rl_fragment, "field 'rlFragment'");
    view = finder.findRequiredView(source, R.id.tv_top_hui, "field 'tvTopHui'");
    target.tvTopHui = finder.castView(view, R.id.tv_top_hui, "field 'tvTopHui'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
  }

  @Override public void unbind(T target) {
    target.iv_icon_weather = null;
    target.tv_temperature = null;
    target.city = null;
    target.tv_level = null;
    target.activityLlTitle = null;
    target.ivErvima = null;
    target.llTitleIntroduce = null;
    target.vpTopIntrodutor = null;
    target.ll_yuandian = null;
    target.idUcNewsHeaderPager = null;
    target.newsTitleTv = null;
    target.flTitle = null;
    target.idUcNewsTab = null;
    target.idUcNewsContent = null;
    target.rlFragment = null;
    target.tvTopHui = null;
    target.ivBg = null;
  }
}
