/*
 * Looks up each view of the more-settings screen by id and casts it into the matching field of the
 * activity. It attaches a debouncing click listener to the three clickable views, and each of them
 * forwards to the activity's single onClick(View). bind needs the layout to be set first, because
 * every lookup is required. unbind clears the same seven fields when the screen is destroyed.
 */
package com.dr.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dr.R;

public class NovelMoreSettingActivity$$ViewBinder<T extends com.dr.activity.NovelMoreSettingActivity> implements ButterKnife.ViewBinder<T> { 
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) { 
        View view; 
        // findRequiredView throws if the id is absent from source; the quoted description only
        // names the field in that error message.
        view = finder.findRequiredView(source, R.id.slide_switch_wife, "field 'slideSwitchWife'"); 
        target.slideSwitchWife = finder.castView(view, R.id.slide_switch_wife, "field 'slideSwitchWife'"); 
        view = finder.findRequiredView(source, R.id.tv_typeface, "field 'tvTypeface'"); 
        target.tvTypeface = finder.castView(view, R.id.tv_typeface, "field 'tvTypeface'"); 
        view = finder.findRequiredView(source, R.id.ll_typeface, "field 'llTypeface' and method 'onClick'"); 
        target.llTypeface = finder.castView(view, R.id.ll_typeface, "field 'llTypeface'"); 
        // The debouncing listener ignores further clicks until the main thread has run once more,
        // so a fast double tap on this row opens the next screen once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override 
            public void doClick(View p0) { 
                target.onClick(p0); 
            } 
        }); 
        view = finder.findRequiredView(source, R.id.rl_paging, "field 'rlPaging' and method 'onClick'"); 
        target.rlPaging = finder.castView(view, R.id.rl_paging, "field 'rlPaging'"); 
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override 
            public void doClick(View p0) { 
                target.onClick(p0); 
            } 
        }); 
        view = finder.findRequiredView(source, R.id.activity_novel_more_setting, "field 'activityNovelMoreSetting'"); 
        target.activityNovelMoreSetting = finder.castView(view, R.id.activity_novel_more_setting, "field 'activityNovelMoreSetting'"); 
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'"); 
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'"); 
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override 
            public void doClick(View p0) { 
                target.onClick(p0); 
            } 
        }); 
        view = finder.findRequiredView(source, R.id.tv_paginginfo, "field 'tvPaginginfo'"); 
        target.tvPaginginfo = finder.castView(view, R.id.tv_paginginfo, "field 'tvPaginginfo'"); 
    } 

    @Override 
    public void unbind(T target) { 
        // Nulling every bound field drops the activity's references to its views; any later access
        // to them throws NullPointerException.
        target.slideSwitchWife = null; 
        target.tvTypeface = null; 
        target.llTypeface = null; 
        target.rlPaging = null; 
        target.activityNovelMoreSetting = null; 
        target.ivBack = null; 
        target.tvPaginginfo = null; 
    } 
}
