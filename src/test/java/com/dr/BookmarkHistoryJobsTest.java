/*
 * Robolectric tests of bookmarks and history. A page is opened by posting a Toweb event and
 * passing its URL and title to Pages.load. A bookmark is made from the home menu. The list screen
 * is built with its pager on tab 0 for bookmarks or tab 1 for history. Rows are deleted by a
 * simulated leftward swipe that exposes a delete item, and the outcome is checked straight in the
 * DAO tables through the test's own helper.
 */
package com.dr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dr.activity.MarkAndHistoryAct;
import com.dr.bean.HistoryMemoryBean;
import com.dr.bean.ShouCangBean;
import com.dr.db.BaseOpenHelper;
import com.dr.db.HistoryMemorySQLiteDao;
import com.dr.db.ShouCangSQLiteDao;
import com.dr.fragment.WebviewFragment;
import com.dr.view.X5WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BookmarkHistoryJobsTest extends AppTest {
    private final BaseOpenHelper helper = new BaseOpenHelper(new WeakReference<Context>(RuntimeEnvironment.getApplication()));

    /**
     * The Toweb event makes the home screen show a web fragment. idle lets the subscriber run
     * before currentFragment is cast and its web view is read.
     */
    private static X5WebView open(IntroducerActivity activity, String url, String title) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.dr.event.Toweb(url));
        idle();
        X5WebView web = ((WebviewFragment) activity.currentFragment).mWebview;
        Pages.load(web, url, title);
        return web;
    }

    private static void bookmark(IntroducerActivity activity) {
        // The menu text's parent is the clickable item, so the click is sent to the parent.
        PopupWindow menu = openMenu(activity);
        ((View) withText(menu.getContentView(), "收藏").getParent()).performClick();
        idle();
    }

    /** Swipes the row to show its menu, then taps 删除. */
    private static void swipeDelete(View row) {
        // Down 10 px from the right edge, a move to the middle, a move to 10 px from the left,
        // then up. This leftward drag must leave the row scrolled open, shown by a positive
        // scrollX, before its delete item is tapped.
        int y = row.getHeight() / 2;
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, row.getWidth() / 2, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, y, 0));
        assertTrue(row.getScrollX() > 0);
        withText(row, "删除").performClick();
        idle();
    }

    /**
     * A new list activity is built on each call, so it reads the tables as they are at that
     * moment.
     */
    private MarkAndHistoryAct openList(int tab) {
        MarkAndHistoryAct list = Robolectric.buildActivity(MarkAndHistoryAct.class).setup().get();
        ((ViewPager) list.findViewById(R.id.vp_content)).setCurrentItem(tab);
        idle();
        return list;
    }

    /**
     * Measured and laid out at 480x800 so that rows exist as children. It is called again after a
     * delete so the changed rows are bound.
     */
    private static RecyclerView rows(MarkAndHistoryAct list, int id) {
        RecyclerView rows = (RecyclerView) list.findViewById(id);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return rows;
    }

    @Test
    public void bookmarkThePageReplacingTheSameTitle() {
        IntroducerActivity activity = launch();
        // The home page cannot be bookmarked, so the test expects the refusal toast.
        bookmark(activity);
        assertEquals("主页不可收藏", ShadowToast.getTextOfLatestToast());

        open(activity, "http://one.example/", "同名页");
        bookmark(activity);
        // Two pages with one title: the second bookmark replaces the first, leaving one row with
        // the newer URL and today's date in yyyy-MM-dd form.
        open(activity, "http://two.example/", "同名页");
        bookmark(activity);
        List<ShouCangBean> marks = new ShouCangSQLiteDao(helper).gettopIntroducerInfo();
        assertEquals(1, marks.size());
        assertEquals("http://two.example/", marks.get(0).getURL());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), marks.get(0).getTime());
    }

    @Test
    public void bookmarksListNewestFirstOpenAndDelete() {
        ShouCangSQLiteDao dao = new ShouCangSQLiteDao(helper);
        // Three bookmarks are stored oldest to newest. Each URL is built from its name's hashCode
        // so the URLs differ.
        for (String name : new String[]{"旧", "中", "新"}) {
            ShouCangBean bean = new ShouCangBean();
            bean.setName(name);
            bean.setURL("http://" + name.hashCode() + ".example/");
            bean.setTime("2026-12-01");
            dao.addtop(bean);
        }
        IntroducerActivity activity = launch();
        MarkAndHistoryAct list = openList(0);
        RecyclerView rows = rows(list, R.id.recycleview_bookmark);
        // The list shows the newest bookmark first, with the stored time, not the URL, in its
        // second text line.
        assertEquals("新", ((TextView) rows.getChildAt(0).findViewById(R.id.item_tv_histroy_name)).getText().toString());
        assertEquals("2026-12-01", ((TextView) rows.getChildAt(0).findViewById(R.id.item_tv_histroy_url)).getText().toString());

        // Row 1 is the middle bookmark. Deleting it leaves two, and the DAO returns the oldest
        // first.
        swipeDelete(rows.getChildAt(1));
        assertEquals(2, dao.gettopIntroducerInfo().size());
        assertEquals("旧", dao.gettopIntroducerInfo().get(0).getName());

        // A fresh layout shows the rows after the delete. Tapping the top (newest) row closes the
        // list and loads its URL in the home web view.
        rows(list, R.id.recycleview_bookmark).getChildAt(0).performClick();
        idle();
        assertTrue(list.isFinishing());
        assertEquals("http://" + "新".hashCode() + ".example/",
                Pages.loaded(((WebviewFragment) activity.currentFragment).mWebview));
    }

    @Test
    public void emptyListsShowTheirHints() {
        // No bookmarks are stored, so the bookmarks tab shows its empty hint.
        MarkAndHistoryAct list = openList(0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_tishi).getVisibility());
    }

    @Test
    public void historyRecordsATitleOnceOpensDeletesAndClears() {
        IntroducerActivity activity = launch();
        // The same page is opened twice, but its title is recorded once, so three distinct titles
        // give three history rows.
        open(activity, "http://a.example/", "甲");
        open(activity, "http://a.example/", "甲");
        open(activity, "http://b.example/", "乙");
        open(activity, "http://c.example/", "丙");
        HistoryMemorySQLiteDao dao = new HistoryMemorySQLiteDao(helper);
        assertEquals(3, dao.gettopIntroducerInfo().size());

        MarkAndHistoryAct list = openList(1);
        RecyclerView rows = rows(list, R.id.recycleview_history);
        // History shows newest first, so row 0 is the third page. The DAO keeps the other two in
        // the order they were added.
        swipeDelete(rows.getChildAt(0));
        List<HistoryMemoryBean> left = dao.gettopIntroducerInfo();
        assertEquals(2, left.size());
        assertEquals("甲", left.get(0).getName());
        assertEquals("乙", left.get(1).getName());

        // After the delete, the top row is the second page, so tapping it loads that page's URL.
        rows(list, R.id.recycleview_history).getChildAt(0).performClick();
        idle();
        assertTrue(list.isFinishing());
        assertEquals("http://b.example/", Pages.loaded(((WebviewFragment) activity.currentFragment).mWebview));

        // The back icon sits in the recycler's grandparent layout. Leaving this way finishes the
        // screen and keeps both history rows.
        MarkAndHistoryAct back = openList(1);
        ((View) rows(back, R.id.recycleview_history).getParent().getParent()).findViewById(R.id.iv_back_download).performClick();
        assertTrue(back.isFinishing());
        assertEquals(2, dao.gettopIntroducerInfo().size());

        MarkAndHistoryAct again = openList(1);
        // Clear empties the whole history table.
        again.findViewById(R.id.tv_clear).performClick();
        idle();
        assertEquals(0, dao.gettopIntroducerInfo().size());
    }
}
