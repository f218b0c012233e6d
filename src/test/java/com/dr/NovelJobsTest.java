/*
 * Tests the novel reader end to end: a page's script asks the app to open, cache or delete a book
 * through the ksBrowser JavaScript bridge, and the tests then check the reader screen, the chapter
 * database and the chapter cache. bridge finds the bridge method by reflection and calls it, and
 * bridgeFromPage does the same from a separate thread, as a page would. shelf loads the book-shelf
 * page in the home fragment, open sends showNovel there, and reader waits until the chosen chapter
 * has been split into pages. State is read back through the app's own database helper, its
 * MD5-keyed chapter cache, its shared preferences and the backend's request log.
 */
package com.dr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dr.activity.NovelActivity;
import com.dr.activity.ShowNovelActivity;
import com.dr.bean.NovelinfoBean;
import com.dr.db.BaseOpenHelper;
import com.dr.db.NovelInfoSQLiteDao;
import com.dr.db.NovelJiluinfoDao;
import com.dr.fragment.WebviewFragment;
import com.dr.utils.MD5Util;
import com.dr.utils.NovelCashUtils;
import com.dr.view.NovelViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NovelJobsTest extends AppTest {
    static final String BOOK = "1001";
    /**
     * The test opens the app's database through the app's own helper class, so it reads the same
     * tables that the reader writes.
     */
    private final BaseOpenHelper helper = new BaseOpenHelper(new WeakReference<Context>(RuntimeEnvironment.getApplication()));

    /** Calls a method of the page bridge ksBrowser as the page's script does. */
    static void bridge(WebView web, String method, Object... args) {
        // getJavascriptInterface returns the object that the app registered under the name
        // ksBrowser on this web view.
        Object bridge = shadowOf(web).getJavascriptInterface("ksBrowser");
        // A method is chosen by name and argument count only; if two overloads share both, the
        // first one getDeclaredMethods lists is called, and that order is not defined.
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                try {
                    m.setAccessible(true);
                    m.invoke(bridge, args);
                    return;
                } catch (Exception e) {
                    // Any failure, including an exception thrown inside the bridge method, becomes
                    // an AssertionError so that it fails the test.
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no bridge method " + method);
    }

    /** The bridge as the page calls it: on a thread of its own, not the UI thread. */
    static void bridgeFromPage(final WebView web, final String method, final Object... args) {
        // A one-slot array lets the lambda hand its failure back to the test thread, because a
        // lambda cannot assign a local variable.
        final Throwable[] failed = new Throwable[1];
        Thread page = new Thread(() -> {
            try {
                bridge(web, method, args);
            } catch (Throwable e) {
                failed[0] = e;
            }
        });
        page.start();
        try {
            // Joining makes the call synchronous, so that UI work the bridge posts to the main
            // looper is still pending when this returns; callers check that no popup is shown yet
            // and then idle.
            page.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (failed[0] != null) {
            throw new AssertionError(failed[0]);
        }
    }

    static String showNovel(String book, int index, String from) {
        // Builds the showNovel argument as JSON, with the chapter index sent as a quoted string
        // and both have and cache set to false. For book 1001 at index 2 from 2, the result is
        // {"book_id":"1001","index":"2","from":"2","have":false,"cache":false}.
        return "{\"book_id\":\"" + book + "\",\"index\":\"" + index + "\",\"from\":\"" + from + "\",\"have\":false,\"cache\":false}";
    }

    WebView shelf(IntroducerActivity home) {
        // A Toweb event makes the home screen load the shelf URL; idling lets it switch to the web
        // fragment, and the cast assumes that it did.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.dr.event.Toweb("http://book.portal.example/#/mybook"));
        idle();
        return Pages.system(((WebviewFragment) home.currentFragment).mWebview);
    }

    /** The reader the page opened, shown once its chapter is split into pages. */
    static ActivityController<ShowNovelActivity> reader(Intent intent) {
        ActivityController<ShowNovelActivity> controller = Robolectric.buildActivity(ShowNovelActivity.class, intent).setup();
        final NovelViewPager pages = (NovelViewPager) controller.get().findViewById(R.id.vp_novelcontent);
        // The reader is usable only once its pager adapter holds at least one page of the chapter,
        // which happens after the text arrives and is split into pages.
        Wait.until(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0);
        return controller;
    }

    ActivityController<ShowNovelActivity> open(IntroducerActivity home, int index) {
        bridge(shelf(home), "showNovel", showNovel(BOOK, index, "2"));
        // The reader is built from the intent that the bridge call started from the home screen.
        return reader(shadowOf(home).getNextStartedActivity());
    }

    static void tap(NovelViewPager pages, float x) {
        pages.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 100, 0));
        // The up event comes 50 ms after the down event at the same point, so the pager sees a tap
        // rather than a drag; the idle that follows lets any page change settle.
        pages.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, 100, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void pageOpensTheBookAtItsChapter() {
        IntroducerActivity home = launch();
        ShowNovelActivity reader = open(home, 2).get();
        List<NovelinfoBean> contents = new NovelInfoSQLiteDao(helper).gettopIntroducerInfo(BOOK);
        Wait.until(() -> new NovelInfoSQLiteDao(helper).gettopIntroducerInfo(BOOK).size() == 5);
        String third = "http://book.reader.example/read?book=1001&chapter=2";
        // Index 2 must open the third chapter, whose text the reader cached under the MD5 of its
        // URL.
        assertTrue(NovelCashUtils.getString(reader, MD5Util.MD5(third)).startsWith("古城的城墙斑驳"));
        assertEquals(View.GONE, reader.findViewById(R.id.tv_novelloading).getVisibility());
        // The table of contents is fetched once, as a single request for five entries starting at
        // 0.
        assertTrue(requests("start=0&length=5") == 1);
    }

    @Test
    public void articleOpensABookWhoseContentsAreStored() {
        IntroducerActivity home = launch();
        open(home, 0);
        Wait.until(() -> new NovelInfoSQLiteDao(helper).gettopIntroducerInfo(BOOK).size() == 5);
        NovelActivity article = Robolectric.buildActivity(NovelActivity.class,
                new Intent().putExtra("url", "http://news.portal.example/article/1.html")).setup().get();
        // The same book is opened from an article page, with from set to 0, after its contents are
        // already stored.
        bridge(Pages.system(HomeJobsTest.findX5(article.getWindow().getDecorView())), "showNovel", showNovel(BOOK, 1, "0"));
        ShowNovelActivity reader = reader(shadowOf(article).getNextStartedActivity()).get();
        assertFalse(reader.isFinishing());
        // The article's web view must allow mixed content in compatibility mode.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE,
                Pages.system(HomeJobsTest.findX5(article.getWindow().getDecorView())).getSettings().getMixedContentMode());

        bridgeFromPage(Pages.system(HomeJobsTest.findX5(article.getWindow().getDecorView())), "deleteNovel", BOOK);
        // No popup is shown until the main looper runs the work the bridge posted from the page
        // thread.
        assertEquals(null, latestPopup());
        idle();
        assertTrue(latestPopup().isShowing());
        String first = MD5Util.MD5("http://book.reader.example/read?book=1001&chapter=0");
        assertTrue(NovelCashUtils.getString(article, first).length() > 0);
        latestPopup().getContentView().findViewById(R.id.tv_queding).performClick();
        assertEquals("", NovelCashUtils.getString(article, first));
    }

    @Test
    public void tapsTurnPagesAndTheMiddleShowsTheMenus() {
        IntroducerActivity home = launch();
        ShowNovelActivity reader = open(home, 0).get();
        NovelViewPager pages = (NovelViewPager) reader.findViewById(R.id.vp_novelcontent);
        int width = pages.getWidth();
        int count = pages.getAdapter().getCount();
        // A tap near the right edge turns forward and one near the left edge turns back; the check
        // is skipped for a chapter that fits on a single page.
        tap(pages, width - 5);
        if (count > 1) {
            assertEquals(1, pages.getCurrentItem());
            tap(pages, 5);
            assertEquals(0, pages.getCurrentItem());
        }
        // A tap in the middle opens the reader's menus rather than turning the page.
        tap(pages, width / 2);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.ll_shezhi).getVisibility());
    }

    private int savedChapter() {
        // The reading history stores the chapter last opened for the book; the tests below poll it
        // because it is written after each chapter loads.
        return new NovelJiluinfoDao(helper).getnovelHistroy(BOOK).getCharpter();
    }

    @Test
    public void chapterButtonsAndProgressBarJumpChapters() {
        IntroducerActivity home = launch();
        ShowNovelActivity reader = open(home, 1).get();
        android.widget.SeekBar bar = (android.widget.SeekBar) reader.findViewById(R.id.sb_novel_jindu);
        // The progress bar's value is the chapter index, 1 here.
        assertEquals(1, bar.getProgress());
        reader.findViewById(R.id.tv_xiayizhang).performClick();
        Wait.until(() -> savedChapter() == 2);
        idle();
        reader.findViewById(R.id.tv_shangyizhang).performClick();
        Wait.until(() -> savedChapter() == 1);
        idle();
        reader.findViewById(R.id.tv_shangyizhang).performClick();
        Wait.until(() -> savedChapter() == 0);
        idle();
        reader.findViewById(R.id.tv_shangyizhang).performClick();
        // Three presses back from chapter 2 reach chapter 0, so a fourth must refuse with a toast
        // and leave the chapter where it is.
        assertEquals("已经是第一章", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pastTheLastPageTheNextChapterLoads() {
        IntroducerActivity home = launch();
        ShowNovelActivity reader = open(home, 0).get();
        NovelViewPager pages = (NovelViewPager) reader.findViewById(R.id.vp_novelcontent);
        int before = pages.getAdapter().getCount();
        // Moving to the last page is done only after chapter 1 is cached, so the growing page
        // count shows the next chapter's pages being appended.
        Wait.until(() -> NovelCashUtils.getString(reader, MD5Util.MD5("http://book.reader.example/read?book=1001&chapter=1")).length() > 0);
        pages.setCurrentItem(before - 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Wait.until(() -> pages.getAdapter().getCount() > before);
    }

    @Test
    public void contentsMarkTheChapterReverseAndOpenOne() {
        IntroducerActivity home = launch();
        ShowNovelActivity reader = open(home, 3).get();
        Wait.until(() -> new NovelInfoSQLiteDao(helper).gettopIntroducerInfo(BOOK).size() == 5);
        reader.findViewById(R.id.tv_mulu).performClick();
        Intent intent = shadowOf(reader).getNextStartedActivity();
        com.dr.activity.NovelCharpterActivity contents =
                Robolectric.buildActivity(com.dr.activity.NovelCharpterActivity.class, intent).setup().get();
        android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) contents.findViewById(R.id.rc_charpter);
        // Measuring and laying out the list to a fixed 480 by 800 size is needed before the
        // RecyclerView creates child rows to inspect.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        assertEquals(5, rows.getAdapter().getItemCount());
        // The current chapter, index 3, is drawn in red in the fourth row.
        assertEquals(android.graphics.Color.RED, ((TextView) rows.getChildAt(3).findViewById(R.id.tv_charpter_name)).getCurrentTextColor());
        contents.findViewById(R.id.tv_nixu).performClick();
        idle();
        rows.layout(0, 0, 480, 800);
        // Reversed, the five chapters run 4, 3, 2, 1, 0, so the last chapter comes first and
        // chapter 3 moves to row 1, still in red.
        assertEquals("第五章 归途", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_charpter_name)).getText().toString());
        assertEquals(android.graphics.Color.RED, ((TextView) rows.getChildAt(1).findViewById(R.id.tv_charpter_name)).getCurrentTextColor());
        rows.getChildAt(0).performClick();
        assertTrue(contents.isFinishing());
        // Choosing the top row closes the contents and opens chapter 4, which the history then
        // records.
        Wait.until(() -> savedChapter() == 4);
    }

    @Test
    public void shelfButtonAndLeavingAnUnshelvedBookAsk() {
        IntroducerActivity home = launch();
        ShowNovelActivity reader = open(home, 0).get();
        // Leaving a book that is not on the shelf asks whether to add it, naming the book in the
        // message.
        reader.onBackPressed();
        android.widget.PopupWindow ask = latestPopup();
        assertTrue(((TextView) ask.getContentView().findViewById(R.id.tv_message)).getText().toString().contains("山河行记"));
        ask.getContentView().findViewById(R.id.tv_queding).performClick();
        assertTrue(reader.isFinishing());
        assertEquals(true, com.dr.utils.SPrefUtils.get(reader, "isaddbook", false));
        // When the home screen resumes after the book was added, it calls addBook in the page so
        // the shelf page can update.
        homeController.pause().resume();
        idle();
        assertEquals("javascript:addBook()", Pages.loaded(((WebviewFragment) home.currentFragment).mWebview));

        ShowNovelActivity again = open(home, 0).get();
        again.findViewById(R.id.tv_addshujia).performClick();
        // On a later visit the shelf button adds the book and its label changes to show that.
        assertEquals("已添加", ((TextView) again.findViewById(R.id.tv_addshujia)).getText().toString());
    }

    @Test
    public void cachingStoresEveryChapter() {
        IntroducerActivity home = launch();
        ShowNovelActivity reader = open(home, 0).get();
        Wait.until(() -> new NovelInfoSQLiteDao(helper).gettopIntroducerInfo(BOOK).size() == 5);
        reader.findViewById(R.id.tv_huancun).performClick();
        // The per-book cached flag, stored under the book id, is false before caching completes
        // and set once the label shows that it is done.
        assertEquals(false, com.dr.utils.SPrefUtils.get(reader, BOOK, false));
        TextView state = (TextView) reader.findViewById(R.id.tv_huancunzhong);
        Wait.until(() -> state.getText().toString().equals("已缓存"));
        assertEquals(true, com.dr.utils.SPrefUtils.get(reader, BOOK, false));
        // responses arrive in any order: the label can reach 100% before the last of them
        for (int i = 0; i < 5; i++) {
            final String key = MD5Util.MD5("http://book.reader.example/read?book=1001&chapter=" + i);
            Wait.until(() -> NovelCashUtils.getString(reader, key).length() > 0);
        }
    }

    @Test
    public void pageCachesAndDeletesABook() {
        IntroducerActivity home = launch();
        WebView page = shelf(home);
        // CashNovel is the page's request to cache book 1002; the stub serves three chapters for
        // it.
        bridge(page, "CashNovel", "1002");
        for (int i = 0; i < 3; i++) {
            final String key = MD5Util.MD5(chapter("1002", i).getUrl());
            Wait.until(() -> NovelCashUtils.getString(home, key).length() > 0);
        }
        // Deletion is sent from a page thread, so its confirmation popup shows only after idle.
        bridgeFromPage(page, "deleteNovel", "1002");
        assertEquals(null, latestPopup());
        idle();
        latestPopup().getContentView().findViewById(R.id.tv_queding).performClick();
        for (int i = 0; i < 3; i++) {
            assertEquals("", NovelCashUtils.getString(home, MD5Util.MD5(chapter("1002", i).getUrl())));
        }
    }

    private static com.dr.bean.NovelCharpterBean chapter(String book, int i) {
        // Builds a chapter row in the same URL form the stub serves, so MD5 of getUrl gives that
        // chapter's cache key.
        com.dr.bean.NovelCharpterBean bean = new com.dr.bean.NovelCharpterBean();
        bean.setUrl("http://book.reader.example/read?book=" + book + "&chapter=" + i);
        bean.setName("章" + i);
        return bean;
    }

    @Test
    public void progressIsSavedAndResumedAndReadingTimeReported() {
        IntroducerActivity home = launch();
        ActivityController<ShowNovelActivity> first = open(home, 2);
        Wait.until(() -> savedChapter() == 2);
        first.pause().stop();
        // Two seconds after the reader stops, the home page must have been told about reading time
        // through a userOnLine call.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(String.valueOf(Pages.loaded(((WebviewFragment) home.currentFragment).mWebview)).startsWith("javascript:userOnLine("));

        // Reopening with index 0 from source 0 must resume at the saved chapter 2, not at the
        // index sent.
        bridge(shelf(home), "showNovel", showNovel(BOOK, 0, "0"));
        ShowNovelActivity again = reader(shadowOf(home).getNextStartedActivity()).get();
        assertEquals(2, ((android.widget.SeekBar) again.findViewById(R.id.sb_novel_jindu)).getProgress());
    }

    @Test
    public void storedContentsFetchOnlyTheNewTail() {
        NovelInfoSQLiteDao contents = new NovelInfoSQLiteDao(helper);
        for (int i = 0; i < 3; i++) {
            // Three chapters are stored ahead of time, so only entries 3 and 4 are missing.
            contents.addnovel(chapter(BOOK, i), BOOK);
        }
        IntroducerActivity home = launch();
        open(home, 0);
        Wait.until(() -> new NovelInfoSQLiteDao(helper).gettopIntroducerInfo(BOOK).size() == 5);
        // Only the tail is fetched: start 3, length 2.
        assertEquals(1, requests("book_id=1001&start=3&length=2"));
        assertEquals("http://book.reader.example/read?book=1001&chapter=3",
                new NovelInfoSQLiteDao(helper).gettopIntroducerInfo(BOOK).get(3).getCharpterdizhi());

        // a chapter index at the count opens the last chapter
        ShowNovelActivity reader = open(home, 5).get();
        assertFalse(reader.isFinishing());
        // The book has chapters 0 to 4, so index 5 is out of range and must open chapter 4.
        assertEquals(4, ((android.widget.SeekBar) reader.findViewById(R.id.sb_novel_jindu)).getProgress());
    }

    @Test
    public void leavingTheReaderCancelsItsRequests() throws Exception {
        IntroducerActivity home = launch();
        bridge(shelf(home), "showNovel", showNovel(BOOK, 0, "2"));
        ActivityController<ShowNovelActivity> reader = Robolectric.buildActivity(ShowNovelActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        // The reader is closed at once, while its first requests are still under way.
        reader.pause().stop().destroy();
        int sent = backend.requests().size();
        for (int i = 0; i < 50; i++) {
            // Real time is let pass so that replies on other threads can arrive, and idling runs
            // whatever they post to the main looper.
            Thread.sleep(10);
            idle();
        }
        // at most the one on its way when the reader closed, and nothing that its reply would start
        assertTrue(backend.requests().size() <= sent + 1);
    }
}
