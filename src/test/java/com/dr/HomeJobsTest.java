/*
 * Robolectric tests of the home screen, IntroducerActivity, run against a stub backend whose
 * request counts the checks read through requests(). They cover the site grid in the top pager,
 * the weather line, the news feed in the first child fragment with pull refresh and load more, the
 * visitor login done once, sites opening in a WebviewFragment with stats posts, QR scanning, back
 * navigation with the exit dialog, the one-time guide and grid paging. Wait.until polls for
 * results that arrive from the network, while idle and the looper calls drain posted UI work.
 */
package com.dr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dr.activity.NovelActivity;
import com.dr.bean.UserInfo;
import com.dr.constant.Config;
import com.dr.fragment.IntroduceFragment;
import com.dr.fragment.WebviewFragment;
import com.dr.utils.NovelCashUtils;
import com.dr.utils.SPrefUtils;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.Backend;

public class HomeJobsTest extends AppTest {

    /**
     * The grid's pages are RecyclerViews inside vp_top_introdutor; this returns the first page.
     */
    private static RecyclerView grid(Activity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_top_introdutor);
        return (RecyclerView) pager.getChildAt(0);
    }

    private static RecyclerView news(IntroducerActivity activity) {
        // The list belongs to the first child fragment of the IntroduceFragment and may still be
        // null, which is why waitForNews checks it first.
        return ((IntroduceFragment) activity.currentFragment).mFragments.get(0).mRecyclerView;
    }

    /**
     * Waits until the list exists, has an adapter and has laid out at least one row.
     */
    private static void waitForNews(final IntroducerActivity activity) {
        Wait.until(() -> news(activity) != null && news(activity).getAdapter() != null
                && news(activity).getChildCount() > 0);
    }

    @Test
    public void startShowsGridWeatherAndNews() {
        IntroducerActivity activity = launch();
        RecyclerView grid = grid(activity);
        // A first start has six tiles, the last being the add tile; with a single page the dot row
        // is invisible.
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals("添加", ((TextView) grid.getChildAt(5).findViewById(R.id.tv_top_item)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_yuandian).getVisibility());
        waitForNews(activity);
        assertEquals(20, news(activity).getAdapter().getItemCount());
        Wait.until(() -> ((TextView) activity.findViewById(R.id.tv_temperature)).getText().length() > 0);
        assertEquals("12", ((TextView) activity.findViewById(R.id.tv_temperature)).getText().toString());
        assertEquals(25, ((android.support.design.widget.TabLayout) activity.findViewById(R.id.id_uc_news_tab)).getTabCount());
    }

    @Test
    public void locationIsSavedPostedAndItsWeatherShown() {
        // City and district come in as system properties; finally clears them so later tests start
        // without a location.
        System.setProperty("location.city", "上海市");
        System.setProperty("location.district", "浦东新区");
        try {
            IntroducerActivity activity = launch();
            // Exactly one add_zone post and one weather request are expected for the located city.
            Wait.until(() -> requests("a=add_zone") == 1 && requests("a=get_weather") == 1);
            Wait.until(() -> ((TextView) activity.findViewById(R.id.tv_temperature)).getText().length() > 0);
            assertEquals("上海市", SPrefUtils.get(activity, "city", ""));
            assertEquals("浦东新区", SPrefUtils.get(activity, "district", ""));
            // The city must appear in the request log percent-encoded.
            assertTrue(backend.requests().toString().contains("city=%E4%B8%8A%E6%B5%B7%E5%B8%82"));
            assertEquals("16", ((TextView) activity.findViewById(R.id.tv_temperature)).getText().toString());
            assertEquals("上海市 浦东新区", ((TextView) activity.findViewById(R.id.city)).getText().toString());
        } finally {
            System.clearProperty("location.city");
            System.clearProperty("location.district");
        }
    }

    @Test
    public void firstStartMakesTheVisitorOnce() {
        IntroducerActivity activity = launch();
        // visitorinfo stays empty until the visitor login answers; the stored JSON then holds a
        // token and a nickname starting 游客.
        Wait.until(() -> !NovelCashUtils.getString(activity, "visitorinfo").equals(""));
        UserInfo.DataBean visitor = JSON.parseObject(NovelCashUtils.getString(activity, "visitorinfo"), UserInfo.DataBean.class);
        assertNotNull(visitor.getToken());
        assertTrue(visitor.getNick_name().startsWith("游客"));

        // A second launch with the visitor stored must not log in again, so the count stays at
        // one.
        launch();
        idle();
        assertEquals(1, requests("/user/login/visitor"));
    }

    @Test
    public void gridSiteOpensInAWebWindowAndIsCounted() {
        IntroducerActivity activity = launch();
        // The first tile opens its site in a WebviewFragment, which is also kept on the first
        // Config.beanList entry.
        grid(activity).getChildAt(0).performClick();
        idle();
        assertTrue(activity.currentFragment instanceof WebviewFragment);
        assertEquals("http://book.portal.example/", Pages.loaded(((WebviewFragment) activity.currentFragment).mWebview));
        assertEquals(activity.currentFragment, Config.beanList.get(0).getFragment());
        // Opening a site posts a type=1 behavior stat and a firstdevact. After homebt and a second
        // open the behavior count is 2, while firstdevact stays at 1.
        Wait.until(() -> requests("/user/stats/behavior?type=1&") == 1 && requests("/user/stats/firstdevact") == 1);

        activity.findViewById(R.id.homebt).performClick();
        idle();
        grid(activity).getChildAt(0).performClick();
        Wait.until(() -> requests("/user/stats/behavior?type=1&") == 2);
        assertEquals(1, requests("/user/stats/firstdevact"));
    }

    @Test
    public void newsFeedRefreshesLoadsMoreAndScrollsBackUp() {
        IntroducerActivity activity = launch();
        waitForNews(activity);
        RecyclerView news = news(activity);
        // The first row's title is kept so the refresh can be shown to put different items on top.
        String first = ((TextView) news.getChildAt(0).findViewById(R.id.item_imagetype2_tv)).getText().toString();

        View refresh = activity.findViewById(R.id.refresh_layout);
        pull(refresh);
        // scrolling to the end while the refresh is pending loads no more
        news.scrollBy(0, 100000);
        // The refresh adds a page of 20, giving 40. Zero translation shows the list slid back once
        // it was done.
        Wait.until(() -> news.getAdapter().getItemCount() == 40);
        assertEquals(0f, news.getTranslationY(), 0);
        news.scrollToPosition(0);
        idle();
        String top = ((TextView) news.getChildAt(0).findViewById(R.id.item_imagetype2_tv)).getText().toString();
        assertFalse(first.equals(top));

        // Reaching the end now loads another 20, for 60.
        news.scrollBy(0, 100000);
        Wait.until(() -> news.getAdapter().getItemCount() == 60);

        news.scrollToPosition(30);
        idle();
        // From position 30, the to-first button brings the first visible item back to 0.
        activity.findViewById(R.id.IntroducerActivity_iv_tofirst).performClick();
        idle();
        assertEquals(0, ((android.support.v7.widget.LinearLayoutManager) news.getLayoutManager()).findFirstVisibleItemPosition());

        // a refresh that fails puts the list back
        backend.answer("/iflow/api/v1/channel/", "");
        // With the channel answering an empty body, the refresh fails, tv_error appears and the
        // list still returns to zero translation.
        pull(refresh);
        Wait.until(() -> activity.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);
        assertEquals(0f, news.getTranslationY(), 0);
    }

    /**
     * Sends down, two moves and up on the refresh layout, dragging from y=10 to y=500 with rising
     * event times, far enough to trigger a pull refresh.
     */
    private static void pull(View refresh) {
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, 500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, 500, 0));
    }

    @Test
    public void failedChannelShowsTheErrorAndATapLoadsAgain() {
        // With the backend stopped before the activity is built, its first channel load fails.
        backend.stop();
        IntroducerActivity activity = Robolectric.buildActivity(IntroducerActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Wait.until(() -> activity.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);
        try {
            // A new backend is started and stored in the field, so the later requests reach it.
            backend = Backend.start().useAsProxy();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Tapping the error view loads again; once news arrives the error view is gone.
        activity.findViewById(R.id.tv_error).performClick();
        waitForNews(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_error).getVisibility());
    }

    @Test
    public void newsItemOpensTheArticleOnceTheHeaderIsClosed() {
        IntroducerActivity activity = launch();
        waitForNews(activity);
        IntroduceFragment home = (IntroduceFragment) activity.currentFragment;
        // News rows open the article only with the header closed; a second of looper time lets the
        // close finish first.
        home.mPagerBehavior.closePager();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(home.mPagerBehavior.isClosed());
        news(activity).getChildAt(0).performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(NovelActivity.class.getName(), article.getComponent().getClassName());

        // Running the captured intent as a reader, its X5WebView must have loaded the url extra.
        NovelActivity reader = Robolectric.buildActivity(NovelActivity.class, article).setup().get();
        String url = article.getStringExtra("url");
        com.dr.view.X5WebView web = findX5(reader.getWindow().getDecorView());
        assertEquals(url, Pages.loaded(web));
        Pages.load(web, url, "文章");
    }

    /**
     * Depth-first search of the view tree, returning the first X5WebView in child order or null
     * when there is none.
     */
    static com.dr.view.X5WebView findX5(View root) {
        if (root instanceof com.dr.view.X5WebView) {
            return (com.dr.view.X5WebView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                com.dr.view.X5WebView found = findX5(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void scannedUrlOpensAndAFailedScanIsReported() {
        IntroducerActivity activity = launch();
        activity.findViewById(R.id.iv_ervima).performClick();
        // iv_ervima starts CaptureActivity for a result; fed back without zxing.result set, its
        // result gives the failed-scan toast.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        Activity failed = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        shadowOf(activity).receiveResult(scan, shadowOf(failed).getResultCode(), shadowOf(failed).getResultIntent());
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());

        // With zxing.result set, the scanner returns that URL, which opens in a WebviewFragment;
        // finally clears the property.
        System.setProperty("zxing.result", "http://scan.example/page");
        try {
            activity.findViewById(R.id.iv_ervima).performClick();
            scan = shadowOf(activity).getNextStartedActivityForResult().intent;
            Activity scanned = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
            shadowOf(activity).receiveResult(scan, shadowOf(scanned).getResultCode(), shadowOf(scanned).getResultIntent());
        } finally {
            System.clearProperty("zxing.result");
        }
        idle();
        assertEquals("http://scan.example/page", Pages.loaded(((WebviewFragment) activity.currentFragment).mWebview));
    }

    @Test
    public void backHomeAndExit() {
        IntroducerActivity activity = launch();
        // A SettingActivity is built first so that the exit can be shown to finish it as well.
        Activity settings = Robolectric.buildActivity(com.dr.activity.SettingActivity.class).setup().get();
        grid(activity).getChildAt(1).performClick();
        idle();
        assertTrue(activity.currentFragment instanceof WebviewFragment);
        // From a site, both leftbt and homebt return to the IntroduceFragment.
        activity.findViewById(R.id.leftbt).performClick();
        idle();
        assertTrue(activity.currentFragment instanceof IntroduceFragment);

        grid(activity).getChildAt(1).performClick();
        idle();
        activity.findViewById(R.id.homebt).performClick();
        idle();
        assertTrue(activity.currentFragment instanceof IntroduceFragment);

        IntroduceFragment home = (IntroduceFragment) activity.currentFragment;
        // mPagerBehavior may not be set yet right after the fragment comes back.
        Wait.until(() -> home.mPagerBehavior != null);
        home.mPagerBehavior.closePager();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // With the header closed, the first back reopens it instead of leaving.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(home.mPagerBehavior.isClosed());

        // The next back shows the exit dialog; its positive button finishes both the home and the
        // settings activity.
        activity.onBackPressed();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void guideShowsUntilTappedAndNeverAgain() {
        IntroducerActivity activity = launch();
        // The guide shows on first launch and hides within two seconds of a tap, and the next
        // launch does not show it.
        View guide = activity.findViewById(R.id.ll_nidongde);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, guide.getVisibility());

        IntroducerActivity again = launch();
        assertEquals(View.GONE, again.findViewById(R.id.ll_nidongde).getVisibility());
    }

    @Test
    public void gridPagesTenSitesWithADotAPageAndTheAddTileLast() {
        IntroducerActivity activity = launch();
        // The first start has five sites plus the add tile; six more makes 11 sites and the add
        // tile, 12 tiles. With ten per page that is 10 on page one and one site plus the add tile
        // on page two.
        com.dr.db.TopIntroducerSQLiteDao grid = new com.dr.db.TopIntroducerSQLiteDao(
                new com.dr.db.BaseOpenHelper(new java.lang.ref.WeakReference<android.content.Context>(activity)));
        for (int i = 0; i < 6; i++) {
            com.dr.bean.TopIntroducerBean site = new com.dr.bean.TopIntroducerBean();
            site.setName("站" + i);
            site.setUrl("http://site" + i + ".example/");
            grid.addtopfortwo(site);
        }
        // Cycling the activity through pause, stop, start and resume makes the grid read the
        // database again.
        homeController.pause().stop().start().resume();
        ViewPager pages = (ViewPager) activity.findViewById(R.id.vp_top_introdutor);
        Wait.until(() -> pages.getAdapter().getCount() == 2);
        android.widget.LinearLayout dots = (android.widget.LinearLayout) activity.findViewById(R.id.ll_yuandian);
        assertEquals(2, dots.getChildCount());
        assertEquals(View.VISIBLE, dots.getVisibility());
        // The current page's dot is disabled; after moving to page 1 the first dot is enabled.
        assertFalse(dots.getChildAt(0).isEnabled());
        pages.setCurrentItem(1);
        idle();
        assertTrue(dots.getChildAt(0).isEnabled());
        RecyclerView last = (RecyclerView) pages.getChildAt(1);
        assertEquals(2, last.getAdapter().getItemCount());
        assertEquals(10, ((RecyclerView) pages.getChildAt(0)).getAdapter().getItemCount());
        assertEquals("添加", ((TextView) last.getChildAt(1).findViewById(R.id.tv_top_item)).getText().toString());
    }
}
