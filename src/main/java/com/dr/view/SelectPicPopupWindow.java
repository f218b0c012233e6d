/*
 * Builds the browser's bottom menu popup: a two-page swipeable grid of actions, a close button and
 * an avatar. The two pages are inflated in the constructor, but the public item fields and their
 * click listeners are only bound when the pager instantiates a page. Every menu click goes through
 * this window's onClick and on to the listener given to setOnItemClickListner, so the caller
 * decides what each item does by its view. The popup spans the screen width, wraps its height and
 * closes on the cancel button or on a tap above the menu.
 */
package com.dr.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dr.R;
import com.dr.utils.SPrefUtils;

public class SelectPicPopupWindow extends PopupWindow implements View.OnClickListener {

    private View.OnClickListener itemsOnClick;
    public ImageView popwindow_iv_fenxiang;    //分享
    private boolean isFromMainAct;     //判断弹出的popupWindow是否来自主页面
    private LinearLayout popwindow_ll_figureless;
    private LinearLayout popwindow_ll_traceless;
    private LinearLayout popwindow_ll_novel;    //小说模式
    public RichText popwindow_tv_bookmark;  //书签
    public RichText popwindow_tv_history;   // 历史记录
    public RichText popwindow_tv_download;   //  下载
    public RichText popwindow_tv_setting;   // 设置
    public RichText popwindow_tv_refrsh;    //刷新

    public LinearLayout popwindow_tv_history1;    //历史记录
    public RichText popwindow_tv_download1;  //下载
    public RichText popwindow_tv_setting1;    //设置

    public RichText popwindow_tv_tuichu;     //退出

    public ImageView iv_shoucang;   //收藏标记
    public TextView tv_shoucang;    //收藏标记

    public ImageView popwindow_iv_cancel;   //关闭
    private ImageView iv_novel;   //切换小说模式的图片
    private TextView tv_novel;      //切换小说文字

    public ImageView iv_touxiang;

    /**
     * Sets up the page indicator, the pager adapter, the avatar image and the window's size,
     * background and touch handling. The activity is needed both to inflate the layout and to read
     * the display size.
     */
    public SelectPicPopupWindow(final Activity context, boolean isFromMainAct) {
        this.isFromMainAct = isFromMainAct;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.layout_popupwindow, null);
        final ImageView iv_seletpoint1 = (ImageView) mMenuView.findViewById(R.id.iv_seletpoint1);
        final ImageView iv_seletpoint2 = (ImageView) mMenuView.findViewById(R.id.iv_seletpoint2);
        // Page 0 shows first, so the first dot starts disabled; the disabled dot marks the current
        // page, which matches what onPageSelected does for position 0.
        iv_seletpoint1.setEnabled(false);
        ViewPager vp_mune = (ViewPager) mMenuView.findViewById(R.id.vp_mune);
        vp_mune.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With only two pages, any position other than 0 is the second page, so one dot is
                // always enabled and the other disabled.
                if (position == 0) {
                    iv_seletpoint1.setEnabled(false);
                    iv_seletpoint2.setEnabled(true);
                } else {
                    iv_seletpoint1.setEnabled(true);
                    iv_seletpoint2.setEnabled(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // the two pages, inflated once; each one is added when the pager asks for it
        final View view1 = inflater.inflate(R.layout.pager1, null);
        final View view2 = inflater.inflate(R.layout.pager2, null);
        vp_mune.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                // A fixed count of two matches the two inflated views; a third page would need its
                // own layout and a change to the ternaries below.
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so identity comparison
                // is enough to pair a view with its item.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each call adds its own page and assigns all the public item fields, from the
                // same two pages each time. These fields are set only here, so they stay null
                // until the pager creates its first page.
                container.addView(position == 0 ? view1 : view2);
                //书签
                popwindow_tv_bookmark = (RichText) view1.findViewById(R.id.popwindow_tv_bookmark);
                //历史记录
                popwindow_tv_history = (RichText) view1.findViewById(R.id.popwindow_tv_history);
                //下载
                popwindow_tv_download = (RichText) view1.findViewById(R.id.popwindow_tv_download);
                //设置
                popwindow_tv_setting = (RichText) view1.findViewById(R.id.popwindow_tv_setting);
                //刷新
                popwindow_tv_refrsh = (RichText) view1.findViewById(R.id.popwindow_tv_refrsh);

                //历史记录
                popwindow_tv_history1 = (LinearLayout) view1.findViewById(R.id.popwindow_tv_history1);
                //下载
                popwindow_tv_download1 = (RichText) view2.findViewById(R.id.popwindow_tv_download1);
                //设置
                popwindow_tv_setting1 = (RichText) view1.findViewById(R.id.popwindow_tv_setting1);
                //退出
                popwindow_tv_tuichu = (RichText) view1.findViewById(R.id.popwindow_tv_tuichu);

                //小说模式
                popwindow_ll_novel = (LinearLayout) view1.findViewById(R.id.popwindow_ll_novel);
                //小说模式图片
                iv_novel = (ImageView) view1.findViewById(R.id.iv_novel);
                //小说文字
                tv_novel = (TextView) view1.findViewById(R.id.tv_novel);
                //收藏图片
                iv_shoucang = (ImageView) view1.findViewById(R.id.iv_shoucang);
                //收藏文字
                tv_shoucang = (TextView) view1.findViewById(R.id.tv_shoucang);


                //无痕
                popwindow_ll_traceless = (LinearLayout) view2.findViewById(R.id.popwindow_ll_traceless);

                // Lookups go to a fixed page, so a field is bound even when the pager is
                // instantiating the other page; for example, creating only page 0 still binds the
                // traceless row from view2.
                popwindow_ll_figureless = (LinearLayout) view1.findViewById(R.id.popwindow_ll_figureless);


                // Every row and item is routed to this window's onClick rather than to its own
                // handler, so a caller tells items apart only by the clicked view.
                popwindow_ll_figureless.setOnClickListener(SelectPicPopupWindow.this);
                popwindow_ll_traceless.setOnClickListener(SelectPicPopupWindow.this);
                popwindow_ll_novel.setOnClickListener(SelectPicPopupWindow.this);
                //书签
                popwindow_tv_bookmark.setOnClickListener(SelectPicPopupWindow.this);
                //历史记录
                popwindow_tv_history.setOnClickListener(SelectPicPopupWindow.this);
                //下载
                popwindow_tv_download.setOnClickListener(SelectPicPopupWindow.this);
                //设置
                popwindow_tv_setting.setOnClickListener(SelectPicPopupWindow.this);
                //刷新
                popwindow_tv_refrsh.setOnClickListener(SelectPicPopupWindow.this);

                //历史记录
                popwindow_tv_history1.setOnClickListener(SelectPicPopupWindow.this);
                //下载
                popwindow_tv_download1.setOnClickListener(SelectPicPopupWindow.this);
                //设置
                popwindow_tv_setting1.setOnClickListener(SelectPicPopupWindow.this);
                //退出
                popwindow_tv_tuichu.setOnClickListener(SelectPicPopupWindow.this);
                // Returning the same view that was added keeps isViewFromObject true for this
                // page.
                return position == 0 ? view1 : view2;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }
        });


//关闭popwindow
        popwindow_iv_cancel = (ImageView) mMenuView.findViewById(R.id.popwindow_iv_cancel);
        // The avatar is also routed through onClick below, so the item listener receives its
        // clicks along with the menu items.
        iv_touxiang = (ImageView) mMenuView.findViewById(R.id._iv_touxiang);
        LinearLayout ll_bottom_yuandian = (LinearLayout) mMenuView.findViewById(R.id.ll_bottom_yuandian);
        // A non-empty stored value under this key selects the alternative avatar; a missing value
        // falls back to the empty default and the plain avatar.
        String phoneNumber = (String) SPrefUtils.get(context, "shoujih", "");
        if (!phoneNumber.equals("")) {
            iv_touxiang.setImageResource(R.drawable.touxiangnew);
        } else {
            iv_touxiang.setImageResource(R.drawable.touxiang);
        }

        // 设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        //取消显示
        popwindow_iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_touxiang.setOnClickListener(this);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 实例化一个ColorDrawable颜色为透明
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Fills metric with the display size in pixels; only the height feeds the touch check
        // below.
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);

        int popupHeight = this.getHeight(); //getHeight为PopwindowView的高度
        int width = metric.widthPixels;     //窗口的宽度
        final int height = metric.heightPixels;     //窗口的高度
        // Focusable lets the popup take input focus while it is shown.
        this.setFocusable(true);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            // Handles touches on the menu root that no child consumes, so taps on items never
            // reach this check.
            public boolean onTouch(View v, MotionEvent event) {

                //根据y坐标判断
                int y = (int) event.getY();

                // Only the finger lifting is tested, so a drag that starts on the menu and ends
                // above its top edge also closes it.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height - popupHeight) {
                        dismiss();
                    }
                }
                // Consuming every event keeps touches on empty parts of the menu from passing
                // through to views beneath.
                return true;
            }
        });

    }

    /**
     * Must be called before the popup is shown, since onClick forwards each click to this listener
     * without checking it.
     */
    public void setOnItemClickListner(View.OnClickListener itemsOnClick) {
        this.itemsOnClick = itemsOnClick;
    }

    @Override
    public void onClick(View v) {
        itemsOnClick.onClick(v);
    }

}
