/*
 * Base class for the app's Robolectric tests. The Before method runs its steps in order: it
 * consumes the start service, clears config lists and data-center models, nulls two singletons,
 * re-enables ButterKnife clicks, empties external storage and the download path, and then starts a
 * Backend set as proxy. The After method stops whichever backend the field holds at the end.
 * Subclasses call launch to build the home activity into homeController, then use the helpers to
 * run the main looper, read popups, lay out the menu, count backend requests and find views by
 * their text.
 */
package com.dr;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dr.constant.Config;
import com.dr.datacenter.ADarrayModel;
import com.dr.datacenter.DataCenter;
import com.dr.datacenter.GetADarray;
import com.dr.datacenter.IntroduceIconModel;
import com.dr.datacenter.NovelSiteModel;
import com.dr.utils.GlobalUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import backend.Backend;

/**
 * The app against the backend stand-in: static state that outlives an Application under
 * Robolectric is reset before each test, as a fresh process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Tests may replace this with a newly started backend, so stopBackend stops the instance
     * current at the end of the test.
     */
    protected Backend backend;
    /**
     * Set by launch and used by tests that drive the home activity's lifecycle; it is null until
     * launch is called.
     */
    protected org.robolectric.android.controller.ActivityController<IntroducerActivity> homeController;
    /** The service the app's start started, taken so that a test sees only the ones it starts. */
    protected Intent appStartService;

    @Before
    public void startBackend() throws Exception {
        // getNextStartedService removes the intent from Robolectric's queue, so it has to be read
        // before anything else starts a service.
        appStartService = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Config.beanList.clear();
        Config.bitmaps.clear();
        DataCenter.introduceModel = new IntroduceIconModel();
        DataCenter.mNovelSiteModel = new NovelSiteModel();
        DataCenter.adArrayModel = new ADarrayModel();
        DataCenter.getADarray = new GetADarray();
        // Nulling these static fields makes the next lookup build a new instance. For EventBus
        // this drops the subscriptions left from an earlier test.
        reset(GlobalUtils.class, "instance");
        reset(EventBus.class, "defaultInstance");
        // ButterKnife's debouncing listener turns this static flag off after a click and back on
        // later. Forcing it true means a click pending in one test cannot swallow the next test's
        // first click.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // a fresh device: external storage mounted, nothing stored on it
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        com.dr.utils.ApkDealUtils.deleteFile(android.os.Environment.getExternalStorageDirectory().getPath());
        com.dr.utils.ApkDealUtils.deleteFile(DemoApplication.DOWNLOAD_PATH);
        // The backend is started last, after the reset, and set as proxy so the app's requests
        // reach it.
        backend = Backend.start().useAsProxy();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Works only for static fields, because set is given a null receiver.
     */
    private static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Runs only the main-looper tasks that are due now; delayed tasks need the clock moved, as
     * other helpers do.
     */
    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The launcher intent, then the main looper until the site grid is filled. */
    protected IntroducerActivity launch() {
        homeController = Robolectric.buildActivity(IntroducerActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        final IntroducerActivity activity = homeController.get();
        // The condition needs the grid pager to have an adapter with at least one page and at
        // least one child view, so the first page of sites exists.
        Wait.until(() -> {
            ViewPager grid = (ViewPager) activity.findViewById(R.id.vp_top_introdutor);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > 0
                    && grid.getChildCount() > 0;
        });
        return activity;
    }

    /**
     * Returns the most recent popup shown anywhere in the application, which may belong to an
     * earlier action. Callers compare instances to recognise a new popup.
     */
    protected static android.widget.PopupWindow latestPopup() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The home screen's menu, laid out so its pages exist. */
    protected static android.widget.PopupWindow openMenu(android.app.Activity activity) {
        activity.findViewById(R.id.setbt).performClick();
        idle();
        android.widget.PopupWindow menu = latestPopup();
        // The content is measured at exactly 480 wide and at most 800 high, then laid out at its
        // measured height. This creates the menu's pages and items so text lookups and clicks can
        // reach them.
        menu.getContentView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        menu.getContentView().layout(0, 0, 480, menu.getContentView().getMeasuredHeight());
        idle();
        return menu;
    }

    /**
     * Counts recorded requests whose text contains part. For example, two calls to the same path
     * give 2.
     */
    protected int requests(String part) {
        int n = 0;
        for (String request : backend.requests()) {
            if (request.contains(part)) {
                n++;
            }
        }
        return n;
    }

    /** The first view below root that shows this text. */
    protected static View withText(View root, String text) {
        // The search is depth-first in child order and returns the earliest match. String.valueOf
        // turns null text into the text "null" instead of throwing.
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
