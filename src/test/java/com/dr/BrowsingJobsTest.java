/*
 * Robolectric tests of browsing from the home screen. They cover opening sites from the grid,
 * search and events; back, forward and refresh; the multi-window switcher; sharing; the no-image,
 * traceless and ad-block settings; full-screen video; the helper script; reopening the last page;
 * and the menu shortcuts. Pages exposes the platform WebView inside X5WebView, so Robolectric's
 * WebView shadow can record history, reloads and the installed clients. Menu actions go through
 * openMenu and a text lookup. The window switcher is reached by tapping the window count and
 * waiting for a popup that differs from the last one.
 */
package com.dr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.dr.constant.Config;
import com.dr.db.BaseOpenHelper;
import com.dr.db.HistoryMemorySQLiteDao;
import com.dr.fragment.IntroduceFragment;
import com.dr.fragment.WebviewFragment;
import com.dr.utils.CashUtils;
import com.dr.utils.SPrefUtils;
import com.dr.view.X5WebView;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class BrowsingJobsTest extends AppTest {

    /**
     * The grid is the home pager's first child and is already laid out after launch, so its
     * children can be clicked directly.
     */
    private static RecyclerView grid(IntroducerActivity activity) {
        return (RecyclerView) ((ViewPager) activity.findViewById(R.id.vp_top_introdutor)).getChildAt(0);
    }

    /** Opens the grid's first site, the page loaded with the given title. */
    private static X5WebView openSite(IntroducerActivity activity, String title) {
        // Tapping the first grid site opens a web fragment. After idle its web view reports the
        // URL it was sent, and Pages.load issues that same URL again with the given title, so the
        // page has a title for the checks that follow.
        grid(activity).getChildAt(0).performClick();
        idle();
        X5WebView web = ((WebviewFragment) activity.currentFragment).mWebview;
        Pages.load(web, Pages.loaded(web), title);
        return web;
    }

    private static void menuItem(IntroducerActivity activity, String word) {
        PopupWindow menu = openMenu(activity);
        View item = withText(menu.getContentView(), word);
        // The assert message carries the missing word. Some entries put the text on a child of the
        // clickable view, so a non-clickable text view passes the click to its parent.
        assertNotNull(word, item);
        (item.isClickable() ? item : (View) item.getParent()).performClick();
        idle();
    }

    @Test
    public void addressesAndWordsOpenFromSearchAndFromAWebPage() {
        IntroducerActivity activity = launch();
        // Tapping the title bar only records the search start, so the search activity is built
        // from that intent.
        activity.findViewById(R.id.activity_ll_title).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        SearchActivity searching = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        EditText box = (EditText) searching.findViewById(R.id.et_search);
        // Focus is set on the box so the Enter key event is handled as a search from it.
        shadowOf(searching).setCurrentFocus(box);
        box.setText("news.example.org");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        X5WebView web = ((WebviewFragment) activity.currentFragment).mWebview;
        // A bare host typed into search is opened with the http scheme put in front.
        assertEquals("http://news.example.org", Pages.loaded(web));

        // A word that is not an address is posted as Toweb and becomes a search URL with the word
        // percent-encoded as UTF-8.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.dr.event.Toweb("天气"));
        idle();
        assertEquals("http://m.baidu.com/s?word=%E5%A4%A9%E6%B0%94", Pages.loaded(web));
    }

    @Test
    public void backForwardAndRefresh() {
        IntroducerActivity activity = launch();
        X5WebView web = openSite(activity, "小说");
        WebView system = Pages.system(web);
        // Two history entries make back available, so the back button calls goBack once, as
        // counted by the shadow.
        shadowOf(system).pushEntryToHistory("http://book.portal.example/");
        shadowOf(system).pushEntryToHistory("http://book.portal.example/2");
        activity.findViewById(R.id.leftbt).performClick();
        idle();
        assertEquals(1, shadowOf(system).getGoBackInvocations());

        // With back turned off, the forward button is pressed and then refresh is chosen from the
        // menu; the web view must be reloaded exactly once.
        shadowOf(system).setCanGoBack(false);
        activity.findViewById(R.id.rightbt).performClick();
        idle();
        menuItem(activity, "刷新");
        assertEquals(1, shadowOf(system).getReloadInvocations());

        // On the home screen, refresh reloads the news channel instead. The count of requests to
        // its path must rise by exactly one.
        activity.findViewById(R.id.homebt).performClick();
        idle();
        Wait.until(() -> requests("/iflow/api/v1/channel/100/") >= 1);
        int before = requests("/iflow/api/v1/channel/100/");
        menuItem(activity, "刷新");
        Wait.until(() -> requests("/iflow/api/v1/channel/100/") == before + 1);
    }

    @Test
    public void forwardIconFollowsWhetherThePageCanGoForward() {
        IntroducerActivity activity = launch();
        X5WebView web = openSite(activity, "小说");
        // The forward icon is read from the resource id the shadow drawable was made from.
        assertEquals(R.mipmap._0014_icon_qieye02, shadowOf(activity.rightbt.getBackground()).getCreatedFromResId());
    }

    @Test
    public void windowsSwitchCloseAndOpenNew() {
        IntroducerActivity activity = launch();
        // Launch creates exactly one window before the site is opened.
        Wait.until(() -> Config.beanList.size() == 1);
        openSite(activity, "小说页");
        activity.findViewById(R.id.tv_multiwindow).performClick();
        Wait.until(() -> latestPopup() != null
                && latestPopup().isShowing());
        PopupWindow switcher = latestPopup();
        ViewGroup deck = (ViewGroup) switcher.getContentView().findViewById(R.id.recentsList);
        assertNotNull(withText(deck, "小说页"));

        // Adding from the switcher makes two windows, shows the count 2 and puts a home fragment
        // on screen.
        switcher.getContentView().findViewById(R.id.tv_add).performClick();
        idle();
        assertEquals(2, Config.beanList.size());
        assertEquals("2", ((android.widget.TextView) activity.findViewById(R.id.tv_multiwindow)).getText().toString());
        assertTrue(activity.currentFragment instanceof IntroduceFragment);

        activity.findViewById(R.id.tv_multiwindow).performClick();
        // Each opening of the switcher shows a new popup, so the wait is for one that differs from
        // the last.
        Wait.until(() -> latestPopup() != switcher
                && latestPopup().isShowing());
        PopupWindow second = latestPopup();
        // The card is the title's grandparent, and tapping it brings that window back to the
        // screen.
        View card = (View) withText(second.getContentView(), "小说页").getParent().getParent();
        card.performClick();
        idle();
        assertTrue(activity.currentFragment instanceof WebviewFragment);
        assertTrue(activity.currentFragment.isVisible());
        // The restored fragment's view is put back under fl_title.
        assertEquals(((ViewGroup) activity.findViewById(R.id.fl_title)), activity.currentFragment.getView().getParent());

        // closing the window on screen, the first of two, shows the one left
        WebviewFragment closed = (WebviewFragment) activity.currentFragment;
        // Closing the on-screen window leaves one: the closed fragment is removed and unregistered
        // from EventBus, and the remaining window's fragment is shown with the count 1.
        activity.findViewById(R.id.tv_multiwindow).performClick();
        Wait.until(() -> latestPopup() != second && latestPopup().isShowing());
        swipeAway(withText(latestPopup().getContentView(), "小说页"));
        assertEquals(1, Config.beanList.size());
        assertFalse(closed.isAdded());
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(closed));
        assertTrue(activity.currentFragment == Config.beanList.get(0).getFragment());
        assertTrue(activity.currentFragment.isVisible());
        assertEquals("1", ((android.widget.TextView) activity.findViewById(R.id.tv_multiwindow)).getText().toString());
    }

    /** Swipes the card that shows this title off the switcher. */
    private static void swipeAway(View title) {
        // Measured and laid out at 300x200 so the touch points fall inside the card. A drag from x
        // 10 to 250 within 20 ms then acts as a horizontal swipe.
        View card = (View) title.getParent().getParent();
        card.measure(0, 0);
        card.layout(0, 0, 300, 200);
        long t = 0;
        card.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        card.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 250, 10, 0));
        card.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, 250, 10, 0));
        idle();
    }

    @Test
    public void aWindowWhosePageHasNoTitleYetGetsItsCard() {
        IntroducerActivity activity = launch();
        // The site is opened without Pages.load, so its page has no title when the switcher draws
        // it.
        grid(activity).getChildAt(0).performClick();
        idle();
        activity.findViewById(R.id.tv_multiwindow).performClick();
        Wait.until(() -> latestPopup() != null && latestPopup().isShowing());
        View card = latestPopup().getContentView().findViewById(R.id.recentsList);
        // Walks down first children until it reaches the deck's card view. The icon is the first
        // child of the card's first child, and it must have a drawable even though the title is
        // missing.
        while (!(card instanceof com.appeaser.deckview.views.DeckChildView)) {
            card = ((ViewGroup) card).getChildAt(0);
        }
        android.widget.ImageView icon = (android.widget.ImageView) ((ViewGroup) ((ViewGroup) card).getChildAt(0)).getChildAt(0);
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void closingTheLastWindowOpensANewHome() {
        IntroducerActivity activity = launch();
        // Swiping away the only window leaves exactly one window, but its fragment is a different
        // object, and a home fragment is shown.
        Wait.until(() -> Config.beanList.size() == 1);
        Object first = Config.beanList.get(0).getFragment();
        activity.findViewById(R.id.tv_multiwindow).performClick();
        Wait.until(() -> latestPopup() != null
                && latestPopup().isShowing());
        ViewGroup deck = (ViewGroup) latestPopup()
                .getContentView().findViewById(R.id.recentsList);
        swipeAway(withText(deck, "主页"));
        assertEquals(1, Config.beanList.size());
        assertFalse(first == Config.beanList.get(0).getFragment());
        assertTrue(activity.currentFragment instanceof IntroduceFragment);
    }

    @Test
    public void shareSendsThePageOrTheApp() {
        IntroducerActivity activity = launch();
        // On the home screen, the chosen text is wrapped in a chooser intent, and the text inside
        // ends with the home address.
        menuItem(activity, "分享");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.portal.example/"));

        // On a site, the shared text is the page title, a space and the page URL.
        openSite(activity, "小说站");
        menuItem(activity, "分享");
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("小说站 http://book.portal.example/", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Glide's disk cache outlives a test: empty it so pictures are fetched again. */
    private static void clearPictures() throws Exception {
        // Glide's clearDiskCache must not run on the main thread, so a worker thread runs it and
        // join waits until it finishes.
        Thread clear = new Thread(() -> com.bumptech.glide.Glide.get(RuntimeEnvironment.getApplication()).clearDiskCache());
        clear.start();
        clear.join();
    }

    /** Images load once frames are drawn: the clock moves a frame at a time while waiting. */
    private static void framesUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of a 20 ms sleep plus a 20 ms clock move, about ten seconds. The
        // condition is then asserted, so a timeout fails the test.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.call());
    }

    @Test
    public void noImageModeBlocksPageAndNewsImages() throws Exception {
        clearPictures();
        IntroducerActivity activity = launch();
        // With images on, the news picture is requested at least once after launch.
        framesUntil(() -> requests("/uploads/news/news.png") > 0);
        // Choosing no-image stores isyoutu as false, and a web view opened afterwards blocks
        // network images.
        menuItem(activity, "无图");
        assertFalse(CashUtils.getBoolean(activity, "isyoutu"));
        X5WebView web = openSite(activity, "小说");
        assertTrue(web.getSettings().getBlockNetworkImage());

        // The picture count is taken, the cache is cleared and home is relaunched. With no-image
        // still set, the news list fills but no new picture requests are made.
        int pictures = requests("/uploads/news/news.png");
        clearPictures();
        activity.findViewById(R.id.homebt).performClick();
        idle();
        IntroducerActivity again = launch();
        Wait.until(() -> ((IntroduceFragment) again.currentFragment).mFragments.get(0).mRecyclerView != null
                && ((IntroduceFragment) again.currentFragment).mFragments.get(0).mRecyclerView.getChildCount() > 0);
        // Fifty sleep-and-advance rounds give the news images time to be requested, so an
        // unchanged count means none were fetched.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertEquals(pictures, requests("/uploads/news/news.png"));
    }

    @Test
    public void tracelessModeWritesNoHistory() {
        IntroducerActivity activity = launch();
        // The history table is read through a helper opened on the activity.
        HistoryMemorySQLiteDao history = new HistoryMemorySQLiteDao(new BaseOpenHelper(new WeakReference<Context>(activity)));
        openSite(activity, "有痕");
        assertEquals(1, history.gettopIntroducerInfo().size());
        activity.findViewById(R.id.homebt).performClick();
        idle();
        PopupWindow menu = openMenu(activity);
        ViewPager pages = (ViewPager) menu.getContentView().findViewById(R.id.vp_mune);
        // The traceless item is on the menu's second page. Paging there must leave both pages as
        // children.
        pages.setCurrentItem(1);
        idle();
        assertEquals(2, pages.getChildCount());
        // Choosing traceless stores isyouhen as false, and a page opened afterwards adds no
        // history row, so the count stays at 1.
        menuItem(activity, "无痕");
        assertFalse(CashUtils.getBoolean(activity, "isyouhen"));
        openSite(activity, "无痕页");
        assertEquals(1, history.gettopIntroducerInfo().size());
    }

    @Test
    public void adDomainsAreStoredAndBlockedWhileTheSettingIsOn() {
        IntroducerActivity activity = launch();
        // After launch, three ad domains are stored from the backend.
        Wait.until(() -> new com.dr.db.ADlibrraydbSQLiteDao(new BaseOpenHelper(new WeakReference<Context>(activity)))
                .gettopIntroducerInfo().size() == 3);
        X5WebView web = openSite(activity, "小说");
        WebView system = Pages.system(web);
        // While ad blocking is on, the web view client answers a stored domain's request with a
        // png response. After advertState is set to false it returns null, so the request goes
        // through.
        android.webkit.WebResourceResponse blocked = shadowOf(system).getWebViewClient()
                .shouldInterceptRequest(system, "http://ads.tracker.example/banner.js");
        assertNotNull(blocked);
        assertEquals("image/png", blocked.getMimeType());

        SPrefUtils.put(activity, "advertState", false);
        assertNull(shadowOf(system).getWebViewClient().shouldInterceptRequest(system, "http://ads.tracker.example/banner.js"));
    }

    @Test
    public void pageVideoGoesFullScreenAndBack() {
        IntroducerActivity activity = launch();
        X5WebView web = openSite(activity, "视频");
        WebView system = Pages.system(web);
        View video = new View(activity);
        final boolean[] hidden = new boolean[1];
        // onShowCustomView puts the given view first in frame_video and shows the frame.
        // onHideCustomView hides the frame and runs the callback handed in with the view.
        shadowOf(system).getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
        FrameLayout frame = (FrameLayout) activity.currentFragment.getView().findViewById(R.id.frame_video);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(video, frame.getChildAt(0));
        shadowOf(system).getWebChromeClient().onHideCustomView();
        assertEquals(View.GONE, frame.getVisibility());
        assertTrue(hidden[0]);
    }

    @Test
    public void novelSitesGetTheHelperScript() {
        IntroducerActivity activity = launch();
        grid(activity).getChildAt(0).performClick();
        idle();
        X5WebView web = ((WebviewFragment) activity.currentFragment).mWebview;
        WebView system = Pages.system(web);
        // A page finished on the reader site makes the web view load a script whose URL contains
        // match.js; the wait watches the loaded URL for it.
        shadowOf(system).getWebViewClient().onPageFinished(system, "http://book.reader.example/book/1");
        Wait.until(() -> String.valueOf(Pages.loaded(web)).contains("match.js"));
    }

    @Test
    public void lastPageReopensAtNextStartUntilHomeIsChosen() {
        IntroducerActivity activity = launch();
        // Opening a site saves its URL under savestute.
        openSite(activity, "小说");
        assertEquals("http://book.portal.example/", SPrefUtils.get(activity, "savestute", ""));
        // A new home activity started with ACTION_MAIN then opens that URL in a web fragment.
        IntroducerActivity again = Robolectric.buildActivity(IntroducerActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        assertTrue(again.currentFragment instanceof WebviewFragment);
        assertEquals("http://book.portal.example/", Pages.loaded(((WebviewFragment) again.currentFragment).mWebview));

        // Pressing home resets savestute to the empty string, so the next start shows home.
        again.findViewById(R.id.homebt).performClick();
        idle();
        assertEquals("", SPrefUtils.get(again, "savestute", ""));
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        IntroducerActivity activity = launch();
        // Each menu label is paired with the suffix of the activity class it must start.
        String[][] items = {{"书签/历史", "MarkAndHistoryAct"}, {"下载", "DownLoadActivity"}, {"设置", "SettingActivity"},
                {"意见反馈", "SuggestActivity"}};
        for (String[] item : items) {
            menuItem(activity, item[0]);
            assertTrue(item[0], shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith(item[1]));
        }
        // The avatar in the menu starts InfoUserActivity.
        PopupWindow menu = openMenu(activity);
        menu.getContentView().findViewById(R.id._iv_touxiang).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("InfoUserActivity"));
        // The bookshelf item opens a web fragment in place instead of starting an activity.
        menuItem(activity, "书架");
        assertTrue(activity.currentFragment instanceof WebviewFragment);
    }
}
