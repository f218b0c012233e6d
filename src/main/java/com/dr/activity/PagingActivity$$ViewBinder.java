/*
 * Binds the paging screen: each of ten ids is looked up in source and cast into the PagingActivity
 * field of the same name. The back arrow and the four paging-style rows get debouncing click
 * listeners that all call the activity's onClick(View). The four iv_select images are bound as
 * plain fields, since only their visibility changes. unbind sets all ten fields back to null, and
 * after that the activity must not touch its views.
 */
package com.dr.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dr.R;

public class PagingActivity$$ViewBinder<T extends com.dr.activity.PagingActivity> implements ButterKnife.ViewBinder<T> { 
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) { 
        View view; 
        // A missing id makes findRequiredView throw, naming the field and method from this
        // description, so the layout must contain every id bound here.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'"); 
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'"); 
        // Each listener forwards the clicked view itself, so the activity tells the rows apart by
        // view.getId(). The debouncing base class drops extra taps until the main thread has run
        // again.
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override 
            public void doClick(View p0) { 
                target.onClick(p0); 
            } 
        }); 
        view = finder.findRequiredView(source, R.id.ll_dieceng_type, "field 'llDiecengType' and method 'onClick'"); 
        target.llDiecengType = finder.castView(view, R.id.ll_dieceng_type, "field 'llDiecengType'"); 
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override 
            public void doClick(View p0) { 
                target.onClick(p0); 
            } 
        }); 
        view = finder.findRequiredView(source, R.id.ll_pingyi_type, "field 'llPingyiType' and method 'onClick'"); 
        target.llPingyiType = finder.castView(view, R.id.ll_pingyi_type, "field 'llPingyiType'"); 
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override 
            public void doClick(View p0) { 
                target.onClick(p0); 
            } 
        }); 
        view = finder.findRequiredView(source, R.id.ll_shangxia_type, "field 'llShangxiaType' and method 'onClick'"); 
        target.llShangxiaType = finder.castView(view, R.id.ll_shangxia_type, "field 'llShangxiaType'"); 
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override 
            public void doClick(View p0) { 
                target.onClick(p0); 
            } 
        }); 
        view = finder.findRequiredView(source, R.id.ll_none_type, "field 'llNoneType' and method 'onClick'"); 
        target.llNoneType = finder.castView(view, R.id.ll_none_type, "field 'llNoneType'"); 
        view.setOnClickListener(new DebouncingOnClickListener() { 
            @Override 
            public void doClick(View p0) { 
                target.onClick(p0); 
            } 
        }); 
        view = finder.findRequiredView(source, R.id.activity_paging, "field 'activityPaging'"); 
        target.activityPaging = finder.castView(view, R.id.activity_paging, "field 'activityPaging'"); 
        // The four check-mark images follow the order of the rows: ivSelect1 marks code 0 and
        // ivSelect4 marks code 3 in PagingActivity.initview.
        view = finder.findRequiredView(source, R.id.iv_select1, "field 'ivSelect1'"); 
        target.ivSelect1 = finder.castView(view, R.id.iv_select1, "field 'ivSelect1'"); 
        view = finder.findRequiredView(source, R.id.iv_select2, "field 'ivSelect2'"); 
        target.ivSelect2 = finder.castView(view, R.id.iv_select2, "field 'ivSelect2'"); 
        view = finder.findRequiredView(source, R.id.iv_select3, "field 'ivSelect3'"); 
        target.ivSelect3 = finder.castView(view, R.id.iv_select3, "field 'ivSelect3'"); 
        view = finder.findRequiredView(source, R.id.iv_select4, "field 'ivSelect4'"); 
        target.ivSelect4 = finder.castView(view, R.id.iv_select4, "field 'ivSelect4'"); 
    } 

    @Override 
    public void unbind(T target) { 
        // Clears the same ten fields bind filled, releasing the views along with the activity.
        target.ivBack = null; 
        target.llDiecengType = null; 
        target.llPingyiType = null; 
        target.llShangxiaType = null; 
        target.llNoneType = null; 
        target.activityPaging = null; 
        target.ivSelect1 = null; 
        target.ivSelect2 = null; 
        target.ivSelect3 = null; 
        target.ivSelect4 = null; 
    } 
}
