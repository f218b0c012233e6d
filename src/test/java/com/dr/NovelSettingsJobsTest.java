/*
 * Checks the reader's display and reading settings: font size limits, background, line spacing,
 * orientation, night mode, automatic page turning, page-turn mode, font downloads and the Wi-Fi
 * switch. openBook opens book 1001 at chapter 0 from the shelf page in the same way NovelJobsTest
 * does, and settings opens the reader's settings panel and returns its view, so clicks go straight
 * to the panel's controls. Each change is verified through the stored preference and through what
 * the screen shows afterwards. Native graphics mode is used so that text measuring decides how
 * many lines fit on a page.
 */
package com.dr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dr.activity.NovelMoreSettingActivity;
import com.dr.activity.PagingActivity;
import com.dr.activity.SeleteTypefaceActivity;
import com.dr.activity.ShowNovelActivity;
import com.dr.utils.CashUtils;
import com.dr.utils.SPrefUtils;
import com.dr.view.NovelViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** Pages hold as many lines as real text measuring fits. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NovelSettingsJobsTest extends AppTest {

    private ShowNovelActivity openBook() {
        IntroducerActivity home = launch();
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.dr.event.Toweb("http://book.portal.example/#/mybook"));
        idle();
        NovelJobsTest.bridge(Pages.system(((com.dr.fragment.WebviewFragment) home.currentFragment).mWebview),
                "showNovel", NovelJobsTest.showNovel(NovelJobsTest.BOOK, 0, "2"));
        return NovelJobsTest.reader(shadowOf(home).getNextStartedActivity()).get();
    }

    private static View settings(ShowNovelActivity reader) {
        idle();
        // tv_bejing opens the settings panel as a popup; the panel is then the latest popup.
        reader.findViewById(R.id.tv_bejing).performClick();
        idle();
        return latestPopup().getContentView();
    }

    private static void click(View panel, int id, int times) {
        for (int i = 0; i < times; i++) {
            panel.findViewById(id).performClick();
            // Idling after each click lets any posted re-layout or preference write run before the
            // next click.
            idle();
        }
    }

    @Test
    public void displaySettingsAreKeptWithinTheirLimits() {
        ShowNovelActivity reader = openBook();
        View panel = settings(reader);
        click(panel, R.id.tv_zitida, 3);
        // Three presses up end at 65 and six presses down end at 45 from a default of 55, so any
        // presses past either bound must leave the size at that bound.
        assertEquals(65, SPrefUtils.get(reader, "novelziti", 55));
        click(panel, R.id.tv_zitixiao, 6);
        assertEquals(45, SPrefUtils.get(reader, "novelziti", 55));
        assertEquals("45", ((TextView) panel.findViewById(R.id.tv_zitizhi)).getText().toString());
        click(panel, R.id.iv_beijing_2, 1);
        assertEquals("#f5eedb", SPrefUtils.get(reader, "bacgroud", ""));
        click(panel, R.id.iv_rowheight_3, 1);
        // The third line-height choice stores 2.0, where 1.8 is the value read when nothing is
        // stored.
        assertEquals(2.0f, (Float) SPrefUtils.get(reader, "rowmul", 1.8f), 0.001f);
        click(panel, R.id.tv_landscape, 1);
        assertEquals(true, SPrefUtils.get(reader, "landscape", false));
        // The landscape switch both stores its flag and requests landscape orientation from the
        // activity.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, reader.getRequestedOrientation());

        reader.findViewById(R.id.ll_yejian).performClick();
        idle();
        assertFalse(CashUtils.getBoolean(reader, "isyejian"));

        ShowNovelActivity next = NovelJobsTest.reader(new Intent(reader, ShowNovelActivity.class)
                .putExtra("bookid", "1002").putExtra("from", "2").putExtra("charpterposition", "0")).get();
        // A reader opened for another book shows the stored size 45, so the setting is kept beyond
        // one book.
        assertEquals("45", ((TextView) settings(next).findViewById(R.id.tv_zitizhi)).getText().toString());
    }

    /** No page turns until the interval is nearly up, and one turns by a frame or so after it. */
    private static void turnsAfter(NovelViewPager pages, long interval) {
        int page = pages.getCurrentItem();
        // Checks run 100 ms before the interval ends and 100 ms after it. With an interval of
        // 10000, no turn may happen by 9900 ms and exactly one must have happened by 10100 ms.
        ShadowLooper.idleMainLooper(interval - 100, TimeUnit.MILLISECONDS);
        assertEquals(page, pages.getCurrentItem());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(page + 1, pages.getCurrentItem());
    }

    @Test
    public void autoReadTurnsPagesAtItsSpeedUntilStopped() {
        ShowNovelActivity reader = openBook();
        NovelViewPager pages = (NovelViewPager) reader.findViewById(R.id.vp_novelcontent);
        // More than three pages are needed, because the test turns from page 0 to page 3 before
        // stopping.
        assertTrue(pages.getAdapter().getCount() > 3);
        // frames run only as far as the clock is moved, so the reader's animation can't move it on
        ShadowChoreographer.setPaused(true);
        try {
            click(settings(reader), R.id.tv_autoreading, 1);
            turnsAfter(pages, 10000);

            // A middle tap during automatic reading opens the speed popup instead of the usual
            // menus.
            NovelJobsTest.tap(pages, pages.getWidth() / 2);
            PopupWindow auto = latestPopup();
            View panel = auto.getContentView();
            click(panel, R.id.tv_autoup, 4);
            // Four presses of the faster button must bring the interval from 10000 to 4000 ms, and
            // the label must show the seconds per page.
            assertEquals(4000, SPrefUtils.get(reader, "autospeed", 10000));
            assertEquals("4秒/页", ((TextView) panel.findViewById(R.id.tv_autospeed)).getText().toString());
            // the turn already queued comes at the old interval, the next one at the new
            for (int i = 0; i < 1000 && pages.getCurrentItem() < 2; i++) {
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            }
            assertEquals(2, pages.getCurrentItem());
            turnsAfter(pages, 4000);

            click(panel, R.id.tv_autodown, 5);
            // Five presses of the slower button must bring the interval from 4000 to 12000 ms.
            assertEquals(12000, SPrefUtils.get(reader, "autospeed", 10000));
            click(panel, R.id.tv_exitauto, 1);
            pages.setCurrentItem(0, false);
            // Thirty seconds with no turn from page 0 show that the exit button stopped the timer.
            ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
            assertEquals(0, pages.getCurrentItem());
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    @Test
    public void pageTurnModeIsShownAndTheScrollingModeUsesAList() {
        ShowNovelActivity reader = openBook();
        click(settings(reader), R.id.tv_moresetting, 1);
        Intent more = shadowOf(reader).getNextStartedActivity();
        NovelMoreSettingActivity moreSettings = Robolectric.buildActivity(NovelMoreSettingActivity.class, more).setup().get();
        // Stacked page turning is the mode shown before any change.
        assertEquals("层叠翻页", ((TextView) moreSettings.findViewById(R.id.tv_paginginfo)).getText().toString());
        moreSettings.findViewById(R.id.rl_paging).performClick();
        PagingActivity paging = Robolectric.buildActivity(PagingActivity.class,
                shadowOf(moreSettings).getNextStartedActivity()).setup().get();
        idle();
        paging.findViewById(R.id.ll_shangxia_type).performClick();
        idle();
        // Choosing scrolling stores page-turn type 2, updates the label on the still-open settings
        // screen, and swaps the pager for the list.
        assertEquals(2, SPrefUtils.get(reader, "pagingtype", 0));
        assertEquals("上下滚动", ((TextView) moreSettings.findViewById(R.id.tv_paginginfo)).getText().toString());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.ll_recycle_show).getVisibility());
        assertEquals(View.GONE, reader.findViewById(R.id.vp_novelcontent).getVisibility());
    }

    @Test
    public void fontsDownloadOnceThenAreUsed() {
        SeleteTypefaceActivity fonts = Robolectric.buildActivity(SeleteTypefaceActivity.class).setup().get();
        fonts.findViewById(R.id.ll_heiti_type).performClick();
        idle();
        // The bundled font is chosen at once as typeface 1, with no download.
        assertEquals(1, SPrefUtils.get(fonts, "typeface", 0));
        fonts.findViewById(R.id.ll_ts_typekai).performClick();
        File font = new File(android.os.Environment.getExternalStorageDirectory() + "/downloads/kaiti.ttf");
        // The first choice of the downloaded font stores typeface 2 only after the file has
        // arrived.
        Wait.until(() -> (Integer) SPrefUtils.get(fonts, "typeface", 0) == 2);
        // The file saved on external storage must be exactly as long as the stub's file.
        assertEquals(new File("stubs/backend/data/files/kaiti.ttf").length(), font.length());
        assertEquals(View.VISIBLE, fonts.findViewById(R.id.iv_select3).getVisibility());

        idle();
        fonts.findViewById(R.id.ll_system_type).performClick();
        idle();
        // Choosing the font again stores it right away and must send no second request for the
        // file.
        fonts.findViewById(R.id.ll_ts_typekai).performClick();
        assertEquals(2, SPrefUtils.get(fonts, "typeface", 0));
        assertEquals(1, requests("kaiti.ttf"));
    }

    @Test
    public void readerWifiSwitchIsStored() {
        NovelMoreSettingActivity more = Robolectric.buildActivity(NovelMoreSettingActivity.class).setup().get();
        com.dr.view.SwitchButton wifi = (com.dr.view.SwitchButton) more.findViewById(R.id.slide_switch_wife);
        // The switch starts in state 1; clicking it stores false, while true is the value read
        // when nothing is stored.
        assertEquals(1, wifi.getCurrentStatus());
        wifi.performClick();
        assertEquals(false, SPrefUtils.get(more, "wifiState", true));
    }
}
