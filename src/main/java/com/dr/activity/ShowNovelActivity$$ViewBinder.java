/*
 * Binds the novel-reading screen's views to the matching fields of a ShowNovelActivity and routes
 * taps on eight of them to the activity's single onClick method. bind looks up each id in the
 * source through the ButterKnife Finder, casts it to the field's type and stores it on the target;
 * unbind later sets all 22 of those fields back to null. bind must run after the layout holding
 * these ids exists, and the fields are only usable between bind and unbind.
 */
package com.dr.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dr.R;
import com.dr.view.NovelViewPager;

/**
 * The type bound T lets one binder serve ShowNovelActivity and any subclass, since only fields and
 * onClick declared there are touched.
 */
public class ShowNovelActivity$$ViewBinder<T extends ShowNovelActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * One local view variable is reused for every lookup. Each id is found and cast before its
     * click listener is attached, so a failed lookup stops binding before any listener for that id
     * is set; fields bound earlier stay assigned.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception naming the quoted field and method when the id
        // is absent, so every view listed here must exist in the layout.
        view = finder.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onClick'");
        // castView turns the found View into the declared type of the field; a layout whose widget
        // type differs from the field fails here rather than at first use.
        target.ivFinish = finder.castView(view, R.id.iv_finish, "field 'ivFinish'");
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still being handled on the main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // All eight clickable views share target.onClick, which receives the tapped view
                // and has to tell them apart itself, for example by id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_addshujia, "field 'tvAddshujia' and method 'onClick'");
        target.tvAddshujia = finder.castView(view, R.id.tv_addshujia, "field 'tvAddshujia'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here, entries without "and method" in their description only store the field and
        // get no listener, such as this root layout and the seek bar below.
        view = finder.findRequiredView(source, R.id.activity_shownovel, "field 'activityShownovel'");
        target.activityShownovel = finder.castView(view, R.id.activity_shownovel, "field 'activityShownovel'");
        view = finder.findRequiredView(source, R.id.tv_shangyizhang, "field 'tvShangyizhang' and method 'onClick'");
        target.tvShangyizhang = finder.castView(view, R.id.tv_shangyizhang, "field 'tvShangyizhang'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The seek bar is only stored here; any change listener for it has to be attached by the
        // activity.
        view = finder.findRequiredView(source, R.id.sb_novel_jindu, "field 'sbNovelJindu'");
        target.sbNovelJindu = finder.castView(view, R.id.sb_novel_jindu, "field 'sbNovelJindu'");
        view = finder.findRequiredView(source, R.id.tv_xiayizhang, "field 'tvXiayizhang' and method 'onClick'");
        target.tvXiayizhang = finder.castView(view, R.id.tv_xiayizhang, "field 'tvXiayizhang'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_seektishi, "field 'tvSeektishi'");
        target.tvSeektishi = finder.castView(view, R.id.tv_seektishi, "field 'tvSeektishi'");
        view = finder.findRequiredView(source, R.id.ll_yejian, "field 'llYejian' and method 'onClick'");
        target.llYejian = finder.castView(view, R.id.ll_yejian, "field 'llYejian'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_yejian, "field 'tvYejian'");
        target.tvYejian = finder.castView(view, R.id.tv_yejian, "field 'tvYejian'");
        view = finder.findRequiredView(source, R.id.tv_novelloading, "field 'tvNovelloading'");
        target.tvNovelloading = finder.castView(view, R.id.tv_novelloading, "field 'tvNovelloading'");
        view = finder.findRequiredView(source, R.id.tv_huancun, "field 'tvHuancun' and method 'onClick'");
        target.tvHuancun = finder.castView(view, R.id.tv_huancun, "field 'tvHuancun'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_huancunzhong, "field 'tvHuancunzhong'");
        target.tvHuancunzhong = finder.castView(view, R.id.tv_huancunzhong, "field 'tvHuancunzhong'");
        // The description strings use the field names as written in the activity, so vp_content
        // and tv_mulu keep their underscore form in error messages.
        view = finder.findRequiredView(source, R.id.vp_novelcontent, "field 'vp_content'");
        target.vp_content = finder.castView(view, R.id.vp_novelcontent, "field 'vp_content'");
        view = finder.findRequiredView(source, R.id.tv_mulu, "field 'tv_mulu' and method 'onClick'");
        target.tv_mulu = finder.castView(view, R.id.tv_mulu, "field 'tv_mulu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_shezhi, "field 'll_shezhi'");
        target.ll_shezhi = finder.castView(view, R.id.ll_shezhi, "field 'll_shezhi'");
        view = finder.findRequiredView(source, R.id.tv_bejing, "field 'tv_bejing' and method 'onClick'");
        target.tv_bejing = finder.castView(view, R.id.tv_bejing, "field 'tv_bejing'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
        target.ll_top = finder.castView(view, R.id.ll_top, "field 'll_top'");
        // The last six lookups (content view, hint text, recycler container, top and bottom
        // labels) are store-only, with no click handling.
        view = finder.findRequiredView(source, R.id.vcv_novelcontent, "field 'vcvNovelcontent'");
        target.vcvNovelcontent = finder.castView(view, R.id.vcv_novelcontent, "field 'vcvNovelcontent'");
        view = finder.findRequiredView(source, R.id.tv_hint_novel, "field 'tvHintNovel'");
        target.tvHintNovel = finder.castView(view, R.id.tv_hint_novel, "field 'tvHintNovel'");
        view = finder.findRequiredView(source, R.id.ll_recycle_show, "field 'llRecycleShow'");
        target.llRecycleShow = finder.castView(view, R.id.ll_recycle_show, "field 'llRecycleShow'");
        view = finder.findRequiredView(source, R.id.tv_showtop, "field 'tvShowtop'");
        target.tvShowtop = finder.castView(view, R.id.tv_showtop, "field 'tvShowtop'");
        view = finder.findRequiredView(source, R.id.tv_showbottom, "field 'tvShowbottom'");
        target.tvShowbottom = finder.castView(view, R.id.tv_showbottom, "field 'tvShowbottom'");
    }

    /**
     * Clears each bound field so the activity stops holding view references after teardown. Click
     * listeners on the views are left in place and still point at the target.
     */
    @Override public void unbind(T target) {
        target.ivFinish = null;
        target.tvAddshujia = null;
        target.activityShownovel = null;
        target.tvShangyizhang = null;
        target.sbNovelJindu = null;
        target.tvXiayizhang = null;
        target.tvSeektishi = null;
        target.llYejian = null;
        target.tvYejian = null;
        target.tvNovelloading = null;
        target.tvHuancun = null;
        target.tvHuancunzhong = null;
        target.vp_content = null;
        target.tv_mulu = null;
        target.ll_shezhi = null;
        target.tv_bejing = null;
        target.ll_top = null;
        target.vcvNovelcontent = null;
        target.tvHintNovel = null;
        target.llRecycleShow = null;
        target.tvShowtop = null;
        target.tvShowbottom = null;
    }
}
