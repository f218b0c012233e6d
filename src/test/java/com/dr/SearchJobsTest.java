/*
 * Drives the search screen end to end under Robolectric. Each test starts the home activity with
 * launch() from the base class and opens SearchActivity from the intent the title bar starts. It
 * then types, submits or taps, and checks the URL the home web view loads and the rows written to
 * the records table. The private helpers share no state, but search() needs a launched home
 * activity. idle() follows each action that posts work to the main looper, so its results are in
 * place before the asserts. Expected URLs carry the term percent-encoded as UTF-8 in the query
 * string.
 */
package com.dr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dr.activity.DefaultSearchActivity;
import com.dr.activity.SettingActivity;
import com.dr.db.BaseOpenHelper;
import com.dr.fragment.WebviewFragment;
import com.dr.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

public class SearchJobsTest extends AppTest {

    /**
     * When a web page is the current fragment, the home button is clicked first so that the title
     * bar click lands on the home page. The intent that click starts is then replayed into a fresh
     * SearchActivity, and focus is placed on the search box by hand.
     */
    private static SearchActivity search(IntroducerActivity home) {
        if (home.currentFragment instanceof WebviewFragment) {
            home.findViewById(R.id.homebt).performClick();
            idle();
        }
        home.findViewById(R.id.activity_ll_title).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        shadowOf(search).setCurrentFocus(search.findViewById(R.id.et_search));
        return search;
    }

    private static EditText box(SearchActivity search) {
        return (EditText) search.findViewById(R.id.et_search);
    }

    /**
     * Submitting is done with an Enter key-down event on the box. idle() lets the posted
     * navigation reach the home web view before the caller asserts.
     */
    private static void submit(SearchActivity search, String text) {
        box(search).setText(text);
        box(search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /**
     * Only valid once a submit has swapped the home fragment for a WebviewFragment; before that
     * the cast throws ClassCastException.
     */
    private static String loaded(IntroducerActivity home) {
        return Pages.loaded(((WebviewFragment) home.currentFragment).mWebview);
    }

    /**
     * Matches rows by exact name through a new helper on the application context, so it sees what
     * the activities wrote. The cursor is closed so that repeated calls do not leave cursors open.
     */
    private static int records(String name) {
        Cursor c = new BaseOpenHelper(new WeakReference<>(RuntimeEnvironment.getApplication())).getReadableDatabase()
                .rawQuery("select id from records where name = ?", new String[]{name});
        int n = c.getCount();
        c.close();
        return n;
    }

    /**
     * Three search screens in turn. The first submit finishes its screen and loads the encoded
     * term. The record request is polled because its reply arrives off the main thread. Submitting
     * the same term again must leave one row, not two. Typing its first character shows it as the
     * single suggestion tag, and tapping that tag finishes the screen.
     */
    @Test
    public void submittedTermIsRecordedOnceRememberedAndOpened() {
        IntroducerActivity home = launch();
        SearchActivity first = search(home);
        submit(first, "天气预报");
        assertTrue(first.isFinishing());
        assertEquals("http://m.baidu.com/s?word=%E5%A4%A9%E6%B0%94%E9%A2%84%E6%8A%A5", loaded(home));
        // Polls while running the main looper and fails after 10 s, so a request that never
        // arrives fails the test instead of hanging it.
        Wait.until(() -> requests("a=add_search_record") == 1);

        SearchActivity second = search(home);
        submit(second, "天气预报");
        assertEquals(1, records("天气预报"));

        SearchActivity third = search(home);
        box(third).setText("天");
        TagFlowLayout tags = (TagFlowLayout) third.findViewById(R.id.id_flowlayout);
        Wait.until(() -> tags.getChildCount() == 1);
        assertEquals("天气预报", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.getChildAt(0).performClick();
        idle();
        assertTrue(third.isFinishing());
    }

    @Test
    public void localMatchesByNameOrPathAndHistoryRowsOpen() {
        IntroducerActivity home = launch();
        SearchActivity search = search(home);
        box(search).setText("新");
        ListView matches = (ListView) search.findViewById(R.id.soso_view);
        assertEquals(2, matches.getAdapter().getCount());
        // The history cursor is captured before the next text change so that the assert after it
        // can prove the old cursor was closed.
        android.database.Cursor shown = ((android.widget.CursorAdapter) ((ListView) search.findViewById(R.id.listView)).getAdapter()).getCursor();
        box(search).setText("qq");
        // each change queries the history again and closes the cursor it replaces
        assertTrue(shown.isClosed());
        assertEquals(1, matches.getAdapter().getCount());
        matches.performItemClick(matches.getAdapter().getView(0, null, matches), 0, 0);
        idle();
        assertEquals("http://www.qq.com", loaded(home));
        assertEquals(1, records("www.qq.com"));

        SearchActivity again = search(home);
        ListView history = (ListView) again.findViewById(R.id.listView);
        assertEquals(1, history.getAdapter().getCount());
        history.performItemClick(history.getAdapter().getView(0, null, history), 0, 0);
        idle();
        assertTrue(again.isFinishing());
    }

    @Test
    public void shortcutKeysClearIconAndCancel() {
        IntroducerActivity home = launch();
        SearchActivity search = search(home);
        EditText box = box(search);
        TextView button = (TextView) search.findViewById(R.id.btn_search);
        assertEquals("取消", button.getText().toString());
        box.setText("www");
        // Puts the cursor at the end of the three characters, where the shortcut keys insert.
        box.setSelection(3);
        search.findViewById(R.id.tv_dian).performClick();
        idle();
        search.findViewById(R.id.tv_com).performClick();
        idle();
        assertEquals("www..com", box.getText().toString());
        assertEquals("搜索", button.getText().toString());
        search.findViewById(R.id.iv_clear).performClick();
        idle();
        assertEquals("", box.getText().toString());
        button.performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void clearHistoryDeletesTheTerms() {
        IntroducerActivity home = launch();
        submit(search(home), "历史一");
        SearchActivity search = search(home);
        search.findViewById(R.id.tv_clear).performClick();
        assertEquals(0, records("历史一"));
        assertEquals(0, ((ListView) search.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void defaultEngineIsStoredShownAndUsed() {
        IntroducerActivity home = launch();
        org.robolectric.android.controller.ActivityController<SettingActivity> controller =
                Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        settings.findViewById(R.id.rl_setting_search).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivity();
        DefaultSearchActivity engines = Robolectric.buildActivity(DefaultSearchActivity.class, pick).setup().get();
        assertEquals(View.VISIBLE, engines.findViewById(R.id.iv1).getVisibility());
        engines.findViewById(R.id.linearLayout2).performClick();
        assertTrue(engines.isFinishing());
        controller.pause().resume();
        assertEquals("神马", ((TextView) settings.findViewById(R.id.default_name)).getText().toString());

        submit(search(home), "音乐");
        assertEquals("https://yz.m.sm.cn/s?from=PARTNER_ID&q=%E9%9F%B3%E4%B9%90", loaded(home));
    }
}
