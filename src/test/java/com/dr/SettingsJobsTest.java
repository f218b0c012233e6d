/*
 * Checks the settings screen against what it stores: the switches, the theme, the web font size,
 * cache clearing and the about links. Each test builds a new SettingActivity through settings(),
 * so a second screen shows what SPrefUtils and CashUtils storage holds after the first one's
 * changes. Tests that need the home web view call launch() first. They open pages by posting a
 * Toweb event on the default EventBus and then running idle().
 */
package com.dr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dr.activity.SettingActivity;
import com.dr.bean.HistoryMemoryBean;
import com.dr.db.BaseOpenHelper;
import com.dr.db.HistoryMemorySQLiteDao;
import com.dr.fragment.WebviewFragment;
import com.dr.utils.CashUtils;
import com.dr.utils.SPrefUtils;
import com.dr.view.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

public class SettingsJobsTest extends AppTest {

    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Looks up one of the four SwitchButton views by id; status 1 means on and 0 means off, as the
     * asserts below use them.
     */
    private static SwitchButton toggle(SettingActivity screen, int id) {
        return (SwitchButton) screen.findViewById(id);
    }

    @Test
    public void switchesShowAndChangeTheirStoredState() {
        // The starting statuses 1, 1, 0, 0 are what the screen shows with nothing stored yet. One
        // tap on each switch flips the value in storage. A second activity built afterwards shows
        // 0, 0, 1, 1, so the screen reads its state from storage on creation.
        SettingActivity screen = settings();
        assertEquals(1, toggle(screen, R.id.slide_switch_gg).getCurrentStatus());
        assertEquals(1, toggle(screen, R.id.slide_switch_wifi).getCurrentStatus());
        assertEquals(0, toggle(screen, R.id.slide_switch_wutu).getCurrentStatus());
        assertEquals(0, toggle(screen, R.id.slide_switch_wuhen).getCurrentStatus());

        toggle(screen, R.id.slide_switch_gg).performClick();
        toggle(screen, R.id.slide_switch_wifi).performClick();
        toggle(screen, R.id.slide_switch_wutu).performClick();
        toggle(screen, R.id.slide_switch_wuhen).performClick();
        assertEquals(false, SPrefUtils.get(screen, "advertState", true));
        assertEquals(false, SPrefUtils.get(screen, "wifiState", true));
        assertFalse(CashUtils.getBoolean(screen, "isyoutu"));
        assertFalse(CashUtils.getBoolean(screen, "isyouhen"));

        SettingActivity again = settings();
        assertEquals(0, toggle(again, R.id.slide_switch_gg).getCurrentStatus());
        assertEquals(0, toggle(again, R.id.slide_switch_wifi).getCurrentStatus());
        assertEquals(1, toggle(again, R.id.slide_switch_wutu).getCurrentStatus());
        assertEquals(1, toggle(again, R.id.slide_switch_wuhen).getCurrentStatus());
        // the day and night theme switches from the stored mode, each way
        again.changeTheme();
        assertEquals(true, SPrefUtils.get(again, "isNightMode", false));
        // Each read passes the opposite of the expected value as the default, so a missing key
        // makes the assert fail.
        settings().changeTheme();
        assertEquals(false, SPrefUtils.get(again, "isNightMode", true));
    }

    @Test
    public void webFontSizeAppliesToTheOpenPageAndTheNextWebWindow() {
        IntroducerActivity home = launch();
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.dr.event.Toweb("http://page.example/"));
        idle();
        WebviewFragment open = (WebviewFragment) home.currentFragment;
        SettingActivity screen = settings();
        screen.findViewById(R.id.ll_zitidaxiao).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        android.widget.ListView sizes = dialog.getListView();
        sizes.performItemClick(sizes.getAdapter().getView(0, null, sizes), 0, 0);
        // The list click alone only marks a choice; the positive button applies it. idle() then
        // lets the change reach the open page.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, CashUtils.getInt(screen, "ziti"));
        assertEquals(120, open.mWebview.getSettings().getTextZoom());
        home.findViewById(R.id.homebt).performClick();
        idle();
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.dr.event.Toweb("http://page.example/"));
        idle();
        // Comparing by identity proves that the second page lives in a new fragment, so its zoom
        // of 120 comes from setup and not from the earlier change.
        assertTrue(open != home.currentFragment);
        assertEquals(120, ((WebviewFragment) home.currentFragment).mWebview.getSettings().getTextZoom());
    }

    @Test
    public void clearCacheEmptiesHistoryAndCaches() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        HistoryMemorySQLiteDao history = new HistoryMemorySQLiteDao(new BaseOpenHelper(new WeakReference<>(app)));
        HistoryMemoryBean page = new HistoryMemoryBean();
        page.setName("页");
        page.setURL("http://page.example/");
        history.addtop(page);
        FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "blob"));
        out.write(new byte[3 * 1024 * 1024]);
        out.close();
        SettingActivity screen = settings();
        assertEquals("3.00MB", ((TextView) screen.findViewById(R.id.tv_cache)).getText().toString());
        screen.findViewById(R.id.ll_clear_cache).performClick();
        PopupWindow confirm = latestPopup();
        assertEquals("清除用户信息及文件缓存", ((TextView) confirm.getContentView().findViewById(R.id.tv_message)).getText().toString());
        // Confirming in the popup empties the history table and recomputes the label to 0.00MB
        // within the click, with no idle() needed.
        confirm.getContentView().findViewById(R.id.tv_queding).performClick();
        assertEquals(0, history.gettopIntroducerInfo().size());
        assertEquals("0.00MB", ((TextView) screen.findViewById(R.id.tv_cache)).getText().toString());
    }

    @Test
    public void officialSiteVersionAndHome() {
        // launch() runs before settings() so that a home activity exists for the official site
        // address to load into. The home icon starts IntroducerActivity, and the site row finishes
        // settings.
        IntroducerActivity home = launch();
        SettingActivity screen = settings();
        assertEquals("v1.0", ((TextView) screen.findViewById(R.id.tv_vison)).getText().toString());
        screen.findViewById(R.id.iv_settingact_home).performClick();
        assertEquals(IntroducerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        idle();
        screen.findViewById(R.id.rl_dr_guangwang).performClick();
        idle();
        assertTrue(screen.isFinishing());
        assertEquals("http://www.browser.example", Pages.loaded(((WebviewFragment) home.currentFragment).mWebview));
    }
}
