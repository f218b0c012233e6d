/*
 * Shows the open browser windows as a deck of cards in a full-screen popup and lets the user
 * switch to, close or add one. Cards are built from Config.beanList, and each card's thumbnail is
 * read from Config.bitmaps by the card's id, so both lists must stay index-aligned: closing a card
 * removes one entry from each list and renumbers the remaining cards. Tapping a card reports its
 * link through OnViewClickListner; closing the last window reports through OnStackNullListner. The
 * owning activity must be an IntroducerActivity, because adding a window, closing the on-screen
 * one and dismissing all cast to it. While the popup shows, the activity window is made
 * transparent, and dismiss restores it and updates the window counter.
 */
package com.dr.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.appeaser.deckview.views.DeckChildView;
import com.appeaser.deckview.views.DeckView;
import com.dr.IntroducerActivity;
import com.dr.R;
import com.dr.bean.Datum;
import com.dr.constant.Config;
import com.dr.fragment.WebviewFragment;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SwitchPop extends PopupWindow{
    private AppCompatActivity activity;

    /**
     * Receives the tapped card's link, the id taken from its bean in Config.beanList.
     */
    public OnViewClickListner onViewClickListner;
    public interface OnViewClickListner{
        void onViewClick(int link);
    }
    public void setOnViewClickListner(OnViewClickListner onViewClickListner){
        this.onViewClickListner = onViewClickListner;
    }


    private final LayoutInflater inflate;
    private final View contentView;
    private DeckView recentsList;
    private TextView tv_return;
    private TextView tv_add;
    private Bitmap mDefaultThumbnail;
    private Drawable mDefaultHeaderIcon;
    /**
     * One entry per open window, rebuilt only in initView, so windows opened later need a new
     * SwitchPop to appear.
     */
    ArrayList<Datum> mEntries = new ArrayList<>();//需要加载展示的数据
    OnStackNullListner onStackNullListner;
    /**
     * Called after a card closes and Config.beanList is empty, with its size as the argument.
     */
    public interface OnStackNullListner{
         void onStackNull(int mapsize);
    }

    public void setOnStackNullListner(OnStackNullListner onStackNullListner){
        this.onStackNullListner = onStackNullListner;
    }
    public SwitchPop(AppCompatActivity activity){
        this.activity = activity;
        inflate = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflate.inflate(R.layout.my_switchview, null);
        initView(contentView);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);//设置PopupWindow可获得焦点
        setOutsideTouchable(true);//设置PopupWindow可点击屏幕其他地方消失
        // Applies the size and focus settings set above to the window; the background drawable is
        // set after this call.
        update();

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initView(View contentView) {
        recentsList = (DeckView)contentView.findViewById (R.id.recentsList);
        tv_add = (TextView) contentView.findViewById(R.id.tv_add);
        tv_return = (TextView)contentView.findViewById(R.id.tv_return);

        tv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The cast ties this popup to IntroducerActivity; the popup stays open while a page is
        // added.
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    ((IntroducerActivity)activity).addPager();
            }
        });
        // Decoded once and shared by every card for the loading and failure states.
        mDefaultThumbnail  = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg_mun);
        mDefaultHeaderIcon = activity.getResources().getDrawable(R.mipmap._0012_icon_home);
        mEntries.clear();
        // Builds cards in beanList order, so card id i is also the index of its thumbnail in
        // Config.bitmaps. Web fragments are titled by their share title when it is set; any other
        // fragment is titled as the home page.
        for (int i=0;i<Config.beanList.size();i++){
           Datum datum =new Datum();
            datum.id = i;
            datum.link = Config.beanList.get(i).getId();
          Fragment fragment= Config.beanList.get(i).getFragment();
            Class<? extends Fragment> aClass = fragment.getClass();
            if (aClass.toString().contains("WebviewFragment")){
                if(((WebviewFragment)fragment).shareTitle!=null){
                    datum.headerTitle = ((WebviewFragment)fragment).shareTitle;
                }
            }else{
                datum.headerTitle = "主页";
            }
           mEntries.add(datum);
        }
        // Setup the last state along with the data source
        DeckView.Callback<Datum> deckViewCallback = new DeckView.Callback<Datum>() {

            @Override
            public ArrayList<Datum> getData() {
                return mEntries;
            }

            @Override
            public void loadViewData(WeakReference<DeckChildView<Datum>> dcv, Datum datum) {
                loadViewDataInternal(datum, dcv);
            }

            @Override
            public void unloadViewData(Datum datum) {
                Picasso.with(activity).cancelRequest(datum.target);
            }

            @Override
            public void onViewDismissed(Datum datum) {
                // Removes the card from the deck's data first, so the following
                // notifyDataSetChanged sees the new list.
                mEntries.remove(datum);
                Fragment closed = null;
                for (int i=0;i<Config.beanList.size();i++){
                    // A bean belongs to the closed card when its fragment's hashCode equals the
                    // card's link. The bean and its bitmap are removed at the same index to keep
                    // the two lists aligned.
                    if (Config.beanList.get(i).getFragment().hashCode() == datum.link){
                        closed = Config.beanList.get(i).getFragment();
                        Config.beanList.remove(i);
                        Config.bitmaps.remove(i);
                    }
                }
                // The cards left take their new index into Config.bitmaps.
                for (int i = 0; i < mEntries.size(); i++) {
                    mEntries.get(i).id = i;
                }
                recentsList.notifyDataSetChanged();
                if (closed != null) {
                    // Closing the window on screen shows the last one left.
                    if (closed == ((IntroducerActivity) activity).currentFragment && mEntries.size() > 0) {
                        onItemClick(mEntries.get(mEntries.size() - 1));
                    }
                    activity.getSupportFragmentManager().beginTransaction().remove(closed).commit();
                }

                 // With no windows left, the listener is told and the popup closes; the listener
                 // must be set by then.
                 if (Config.beanList.size() <= 0) {
                    onStackNullListner.onStackNull(Config.beanList.size());
                     dismiss();
                 }
            }

            @Override
            public void onItemClick(Datum datum) {
                // Dismisses after reporting, so the switch happens while the deck is closing.
                onViewClickListner.onViewClick(datum.link);
                dismiss();
            }

            @Override
            public void onNoViewsToDeck() {
                Toast.makeText(activity, "No views to show", Toast.LENGTH_SHORT).show();
            }
        };

        // The deck pulls its data and card content through this callback from now on.
        recentsList.initialize(deckViewCallback);

        // Posting defers the scroll until the deck has been laid out and can find the child.
        if(scrollToChildIndex != -1) {
            recentsList.post(new Runnable() {
                @Override
                public void run() {
                    recentsList.scrollToChild(scrollToChildIndex);
                }
            });
        }
    }

    int scrollToChildIndex = -1;
    /**
     * Keeps the Target on the datum so unloadViewData can cancel it, then feeds it the cached
     * bitmap at datum.id directly, so thumbnails come from Config.bitmaps and no image is
     * downloaded here. The weak reference lets a recycled card view be collected; each callback
     * checks it before use.
     */
    private void loadViewDataInternal(final Datum datum, final WeakReference<DeckChildView<Datum>> weakView) {
        datum.target = new Target() {


            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                if (weakView.get() != null) {
                    try {
                        // Home cards get the shared default icon; every other card decodes its own
                        // icon from resources on each load.
                        if ("主页".equals(datum.headerTitle)) {
                            weakView.get().onDataLoaded(datum, bitmap, mDefaultHeaderIcon, datum.headerTitle, Color.DKGRAY);
                        } else {
                            weakView.get().onDataLoaded(datum, bitmap, new BitmapDrawable(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_mun)), datum.headerTitle, Color.DKGRAY);
                        }
                    } catch (Exception e) {
                        // A failure while filling a card is printed and the card keeps its
                        // previous content.
                        e.printStackTrace();
                    }
                }
            }




            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                if (weakView.get() != null) {
                    // Shows the default thumbnail with the title marked as failed.
                    weakView.get().onDataLoaded(datum, mDefaultThumbnail, mDefaultHeaderIcon,
                            datum.headerTitle + " Failed", Color.DKGRAY);
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                // Shows the default thumbnail and a loading title until the bitmap arrives.
                if (weakView.get() != null) {
                    weakView.get().onDataLoaded(datum, mDefaultThumbnail, mDefaultHeaderIcon,
                            "Loading...", Color.DKGRAY);
                }
            }
        };

        datum.target.onBitmapLoaded(Config.bitmaps.get(datum.id), null);
    }

    /**
     * The target size is read from the source itself, so a 300x600 bitmap is rescaled to 300x600;
     * createScaledBitmap then returns the same instance, nothing is recycled, and the source comes
     * back.
     */
    Transformation transformation = new Transformation() {
        @Override
        public Bitmap transform(Bitmap source) {


            int targetWidth = source.getWidth();

            if (source.getWidth() != 0 && source.getWidth() >= targetWidth) {
                double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                int targetHeight = source.getHeight();
                if (targetHeight != 0 && targetWidth != 0) {
                    Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                    if (result != source) {
                        // Same bitmap is returned if sizes are the same
                        source.recycle();
                    }
                    source = result;
                } else {
                    return source;
                }
            } else {
                return source;
            }

            return source;
        }

        @Override
        public String key() {
            // Picasso uses this key to tell results of this transformation apart in its cache.
            return "transformation" +
                    " desiredWidth";
        }
    };
    /**
     * Toggles the popup: the first call shows it centred and makes the activity window fully
     * transparent, and a call while it is showing dismisses it.
     */
    public void showPopupWindow(View parent){
        if (!this.isShowing()){
            this.showAtLocation(parent, Gravity.CENTER,0, 0);
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0f;
            activity.getWindow().setAttributes(lp);
        }else{
            this.dismiss();
        }
    }


    @Override
    public void dismiss() {
        // Slides the activity's window-switch bar up from 1920 px below over 300 ms, restores the
        // activity window's opacity, then closes the popup and shows the current window count.
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(((IntroducerActivity) activity).ll_mulchange, "translationY", new float[]{1920, 0});
        moveIn.setDuration(300);
        moveIn.start();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        super.dismiss();
        ((IntroducerActivity) activity).tvMultiwindow.setText(""+Config.beanList.size());
    }
}
