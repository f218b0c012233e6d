/*
 * Binds the activity's views and click handlers for ButterKnife. bind looks up each required view
 * by id in the source and casts it into the matching field of the target. For eight of the eleven
 * views it also installs a debouncing listener that forwards the click to the target's single
 * onClick(View). unbind clears the same eleven fields so the target no longer holds the views. The
 * two are used as a pair: bind before the fields are read, unbind when the owner is destroyed.
 */
package com.dr;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets one binder fill any subclass of IntroducerActivity, since it only
 * touches fields declared there.
 */
public class IntroducerActivity$$ViewBinder<T extends IntroducerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. A required lookup fails with an error rather than
        // returning null when the id is absent from the source, and the description string is used
        // in that error.
        View view;
        view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt' and method 'onClick'");
        // castView converts the found view to the field's declared type, inferred from the
        // assignment target.
        target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    // The debouncing base class ignores further clicks until the main thread has
                    // handled the current one, so a quick double tap does not reach onClick twice.
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        // Passes the clicked view on so the activity's onClick can switch on its
                        // id; every listener here routes to that same method.
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rightbt, "field 'rightbt' and method 'onClick'");
        target.rightbt = finder.castView(view, R.id.rightbt, "field 'rightbt'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.setbt, "field 'setbt' and method 'onClick'");
        target.setbt = finder.castView(view, R.id.setbt, "field 'setbt'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.homebt, "field 'homebt' and method 'onClick'");
        target.homebt = finder.castView(view, R.id.homebt, "field 'homebt'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // rl_container and ll_mulchange are only assigned; neither gets a click listener.
        view = finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
        target.rl_container = finder.castView(view, R.id.rl_container, "field 'rl_container'");
        view = finder.findRequiredView(source, R.id.ll_mulchange, "field 'll_mulchange'");
        target.ll_mulchange = finder.castView(view, R.id.ll_mulchange, "field 'll_mulchange'");
        view = finder.findRequiredView(source, R.id.fl_title, "field 'flTitle' and method 'onClick'");
        target.flTitle = finder.castView(view, R.id.fl_title, "field 'flTitle'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // tvTishi is likewise a plain field with no listener.
        view = finder.findRequiredView(source, R.id.tv_tishi, "field 'tvTishi'");
        target.tvTishi = finder.castView(view, R.id.tv_tishi, "field 'tvTishi'");
        view = finder.findRequiredView(source, R.id.tv_multiwindow, "field 'tvMultiwindow' and method 'onClick'");
        target.tvMultiwindow = finder.castView(view, R.id.tv_multiwindow, "field 'tvMultiwindow'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_nidongde, "field 'llNidongde' and method 'onClick'");
        target.llNidongde = finder.castView(view, R.id.ll_nidongde, "field 'llNidongde'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_firstshare, "field 'llFirstshare' and method 'onClick'");
        target.llFirstshare = finder.castView(view, R.id.ll_firstshare, "field 'llFirstshare'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the eleven fields that bind assigned; the listeners set on the views are
        // not removed here.
        target.leftbt = null;
        target.rightbt = null;
        target.setbt = null;
        target.homebt = null;
        target.rl_container = null;
        target.ll_mulchange = null;
        target.flTitle = null;
        target.tvTishi = null;
        target.tvMultiwindow = null;
        target.llNidongde = null;
        target.llFirstshare = null;
    }
}
