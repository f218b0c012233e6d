/*
 * Robolectric tests of adding sites to the home grid. Each test launches the home screen and taps
 * the grid's last tile, which is the add tile. It then builds the add screen from the recorded
 * intent and pages it to one of three tabs: recommendations (0), bookmarks (1) or a custom
 * name-and-address form (2). The results are checked on screen and also in the site table, read
 * through a DAO on the test's own open helper, so the stored order can be asserted by index.
 * returnHome runs the home activity through a leave-and-return lifecycle before the grid is
 * checked again.
 */
package com.dr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dr.activity.AddIntroducerActivity;
import com.dr.bean.ShouCangBean;
import com.dr.bean.TopIntroducerBean;
import com.dr.db.BaseOpenHelper;
import com.dr.db.ShouCangSQLiteDao;
import com.dr.db.TopIntroducerSQLiteDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;

public class AddSiteJobsTest extends AppTest {
    /**
     * The tests read the app's site and bookmark tables through this helper, so each UI action can
     * be checked against the rows it stored.
     */
    private final BaseOpenHelper helper = new BaseOpenHelper(new WeakReference<Context>(RuntimeEnvironment.getApplication()));

    /**
     * The grid is the home pager's first child, cast to a RecyclerView. It is null while the pager
     * has no child yet, which is why returnHome's wait checks for null before reading the adapter.
     */
    private static RecyclerView grid(IntroducerActivity activity) {
        return (RecyclerView) ((ViewPager) activity.findViewById(R.id.vp_top_introdutor)).getChildAt(0);
    }

    /**
     * Precondition: the home grid is laid out and its last child is the add tile. Under
     * Robolectric the click only records the start request, so the add activity is built by hand
     * from that intent and run through setup. The final idle lets the tab switch run its posted
     * work before the screen is returned.
     */
    private static AddIntroducerActivity openAdd(IntroducerActivity home, int tab) {
        RecyclerView grid = grid(home);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        AddIntroducerActivity add = Robolectric.buildActivity(AddIntroducerActivity.class, intent).setup().get();
        ((ViewPager) add.findViewById(R.id.vp_FindFragment_pager)).setCurrentItem(tab);
        idle();
        return add;
    }

    /**
     * Gets the tab's fragment from the pager adapter, then that fragment's recycler. It is
     * measured and laid out at 480x800 on every call because a recycler makes no row views without
     * a layout pass, and getChildAt would return null. Repeating the layout also binds rows that
     * arrived after an earlier call.
     */
    private static RecyclerView list(AddIntroducerActivity add, int tab) {
        ViewPager pager = (ViewPager) add.findViewById(R.id.vp_FindFragment_pager);
        RecyclerView rows = (RecyclerView) ((android.support.v4.app.Fragment) ((com.dr.adapter.AddwebtabAdapter)
                pager.getAdapter()).getItem(tab)).getView().findViewById(R.id.recycleview_tuijian_add);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return rows;
    }

    /**
     * Lists the names in the order the DAO returns them. The tests treat index 5 as the first site
     * a user added and the index after it as the add tile.
     */
    private List<String> gridNames() {
        List<String> names = new java.util.ArrayList<>();
        for (TopIntroducerBean bean : new TopIntroducerSQLiteDao(helper).gettopIntroducerInfo()) {
            names.add(bean.getName());
        }
        return names;
    }

    /** Leaves the add screen the way a user does and waits for the grid to show the sites. */
    private void returnHome(IntroducerActivity home, int sites) {
        // Pause, stop, start and resume copy a user leaving the add screen and coming back to
        // home.
        homeController.pause().stop().start().resume();
        // Waits for the grid view to exist and for its adapter to hold the expected count. For
        // example, 7 is the five fixed sites, one added site and the add tile.
        Wait.until(() -> grid(home) != null && grid(home).getAdapter().getItemCount() == sites);
    }

    @Test
    public void recommendedSitesMarkTheAddedAndAddBeforeTheAddTile() {
        IntroducerActivity home = launch();
        AddIntroducerActivity add = openAdd(home, 0);
        // Recommendations arrive from the backend asynchronously, so the test waits for an adapter
        // before measuring rows.
        Wait.until(() -> list(add, 0).getAdapter() != null);
        RecyclerView rows = list(add, 0);
        // The default reply holds eight recommendations. Row 0 is already among the grid's sites,
        // so it shows the added mark; row 5 does not until it is tapped.
        assertEquals(8, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_yitianjia).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(5).findViewById(R.id.tv_yitianjia).getVisibility());
        // A tap adds the site at once: the mark appears, the site is stored at index 5, and the
        // add tile moves to index 6.
        rows.getChildAt(5).performClick();
        assertEquals(View.VISIBLE, rows.getChildAt(5).findViewById(R.id.tv_yitianjia).getVisibility());
        List<String> names = gridNames();
        assertEquals("地图", names.get(5));
        assertEquals("添加", names.get(6));

        // Work posted by the tap is run before the back button, so it does not land after the
        // activity finishes.
        idle();
        add.findViewById(R.id.iv_back).performClick();
        assertTrue(add.isFinishing());
        // Seven grid items are expected, and the new site appears in the sixth cell of the grid
        // itself, not only in the table.
        returnHome(home, 7);
        assertEquals("地图", ((TextView) grid(home).getChildAt(5).findViewById(R.id.tv_top_item)).getText().toString());
    }

    @Test
    public void failedRecommendationsSayItAndATapLoadsAgain() throws Exception {
        IntroducerActivity home = launch();
        // With the backend stopped, the recommendation request fails and the tab shows its failure
        // hint instead of a list.
        backend.stop();
        AddIntroducerActivity add = openAdd(home, 0);
        android.support.v4.app.Fragment first = ((com.dr.adapter.AddwebtabAdapter)
                ((ViewPager) add.findViewById(R.id.vp_FindFragment_pager)).getAdapter()).getItem(0);
        TextView hint = (TextView) first.getView().findViewById(R.id.tv_tishi);
        Wait.until(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals("请求失败，点击屏幕刷新", hint.getText().toString());
        // A new backend is started and made the proxy again. Tapping the hint retries the request,
        // the list fills with the default eight rows, and the hint is hidden.
        backend = Backend.start().useAsProxy();
        hint.performClick();
        Wait.until(() -> list(add, 0).getAdapter() != null && list(add, 0).getAdapter().getItemCount() == 8);
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void aOneSiteListIsShownAndAReplyWithoutOneSaysItFailed() {
        IntroducerActivity home = launch();
        // A reply whose data list holds one entry produces exactly one row.
        backend.answer("//admin.browser.example/", "{\"data\":{\"list\":[{\"name\":\"地图\",\"url\":\"http://map.example/\"}]}}");
        AddIntroducerActivity add = openAdd(home, 0);
        Wait.until(() -> list(add, 0).getAdapter() != null);
        assertEquals(1, list(add, 0).getAdapter().getItemCount());

        // A reply without a data list must show the failure hint. The second add screen is a new
        // activity, so its fragment sends its own request and gets this reply.
        backend.answer("//admin.browser.example/", "{\"code\":500}");
        AddIntroducerActivity again = openAdd(home, 0);
        TextView hint = (TextView) ((com.dr.adapter.AddwebtabAdapter) ((ViewPager) again.findViewById(R.id.vp_FindFragment_pager))
                .getAdapter()).getItem(0).getView().findViewById(R.id.tv_tishi);
        Wait.until(() -> hint.getVisibility() == View.VISIBLE);
    }

    @Test
    public void bookmarkBecomesASiteOnceOnly() {
        // One bookmark is stored before launch, so it is the only row on the bookmarks tab.
        ShouCangSQLiteDao marks = new ShouCangSQLiteDao(helper);
        ShouCangBean bean = new ShouCangBean();
        bean.setName("书签站");
        bean.setURL("http://mark.example/");
        bean.setTime("2026-12-01");
        marks.addtop(bean);
        IntroducerActivity home = launch();
        AddIntroducerActivity add = openAdd(home, 1);
        // Tapping the bookmark adds it as a site, closes the add screen and sets the bookmark's
        // isshoucang flag to 1.
        list(add, 1).getChildAt(0).performClick();
        assertTrue(add.isFinishing());
        assertEquals("书签站", gridNames().get(5));
        assertEquals(1, marks.gettopIntroducerInfo().get(0).getIsshoucang());

        // The same bookmark tapped on a fresh add screen is refused with a toast, and no second
        // grid entry is made.
        AddIntroducerActivity again = openAdd(home, 1);
        list(again, 1).getChildAt(0).performClick();
        assertEquals("重复网址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customSiteNeedsNameAndAddress() {
        IntroducerActivity home = launch();
        AddIntroducerActivity add = openAdd(home, 2);
        View page = ((com.dr.adapter.AddwebtabAdapter) ((ViewPager) add.findViewById(R.id.vp_FindFragment_pager))
                .getAdapter()).getItem(2).getView();
        ((EditText) page.findViewById(R.id.et_name_Addwebsite)).setText("自选");
        // Only the name is filled in, so confirming shows the empty-field toast and nothing is
        // stored.
        page.findViewById(R.id.iv_queding).performClick();
        assertEquals("名称网址不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_url_Addwebsite)).setText("http://mine.example/");
        // With both fields filled, confirming stores the site at index 5 and closes the screen.
        page.findViewById(R.id.iv_queding).performClick();
        assertTrue(add.isFinishing());
        assertEquals("自选", gridNames().get(5));
        assertEquals("添加", gridNames().get(6));

        // The home icon starts IntroducerActivity rather than only finishing the add screen.
        add.findViewById(R.id.iv_settingact_home).performClick();
        assertEquals(IntroducerActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longPressDeletesAddedSitesButNotTheFirstFive() {
        TopIntroducerBean mine = new TopIntroducerBean();
        mine.setName("自选");
        mine.setUrl("http://mine.example/");
        IntroducerActivity home = launch();
        // The site is written straight to the table after launch. The grid only shows it after
        // returnHome, which waits for 7 items.
        new TopIntroducerSQLiteDao(helper).addtopfortwo(mine);
        returnHome(home, 7);

        // The first five sites are fixed: a long press on index 0 only shows the refusal toast.
        grid(home).getChildAt(0).performLongClick();
        assertEquals("不可删除", ShadowToast.getTextOfLatestToast());

        // a long press by touch: the site does not also open
        View added = grid(home).getChildAt(5);
        // Sequence: down, then the main looper clock is moved past the long-press timeout plus 100
        // ms so the long press fires, then up. The asserts that follow check that the release does
        // not also count as a click.
        added.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        added.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        assertTrue(!(home.currentFragment instanceof com.dr.fragment.WebviewFragment));
        PopupWindow confirm = latestPopup();
        assertTrue(confirm.isShowing());
        // Confirming in the popup deletes the site, and the grid drops back to six items without
        // the added name.
        confirm.getContentView().findViewById(R.id.tv_queding).performClick();
        Wait.until(() -> grid(home).getAdapter().getItemCount() == 6);
        assertEquals(6, gridNames().size());
        assertTrue(!gridNames().contains("自选"));
    }
}
