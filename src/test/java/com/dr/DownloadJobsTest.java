/*
 * Robolectric tests that drive the app's download flows against a stubbed backend. A page's
 * download listener, or an .apk link caught by its WebViewClient, shows a popup with the file
 * name. Confirming it starts DownLoadServer, which runDownload runs by hand and waits on until the
 * saved file matches the stub's copy. The wifi-only setting blocks mobile networks. The downloads
 * screen shows progress on tab 0 and lists files in DOWNLOAD_PATH on tab 1, where they can be
 * opened, swiped away or all deleted. The launch, idle, latestPopup and withText helpers and the
 * backend come from AppTest.
 */
package com.dr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dr.activity.DownLoadActivity;
import com.dr.fragment.WebviewFragment;
import com.dr.services.DownLoadServer;
import com.dr.utils.SPrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

public class DownloadJobsTest extends AppTest {
    /**
     * Its last path segment, reader-plugin.apk, is the name the popup shows and the name the file
     * is saved under.
     */
    private static final String APK = "http://files.example/files/reader-plugin.apk";

    /**
     * Makes the shadow ConnectivityManager report a connected network of Wi-Fi type when on is
     * true and mobile type otherwise; the app's wifi-only check reads this.
     */
    private static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Posting a Toweb event on the default EventBus and idling makes the home activity show a
     * WebviewFragment. The returned system WebView's shadow holds the download listener and
     * WebViewClient the app registered.
     */
    private static WebView page(IntroducerActivity home) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.dr.event.Toweb("http://files.example/"));
        idle();
        return Pages.system(((WebviewFragment) home.currentFragment).mWebview);
    }

    /** Runs the service the app started, as the system would, until its file is saved. */
    private static File runDownload(Intent started) {
        // Fails early if the app started anything other than DownLoadServer.
        assertEquals(DownLoadServer.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so building one with the captured intent and
        // calling startCommand does the run the system would do.
        Robolectric.buildService(DownLoadServer.class, started).create().startCommand(0, 1);
        String url = started.getStringExtra("url");
        // The expected name is the URL-decoded last path segment, so .../files/reader-plugin.apk
        // is saved as DOWNLOAD_PATH/reader-plugin.apk.
        File file = new File(DemoApplication.DOWNLOAD_PATH, java.net.URLDecoder.decode(url.substring(url.lastIndexOf('/') + 1)));
        // The stub backend serves files from this folder, so a complete download has the same
        // length as this copy.
        File expected = new File("stubs/backend/data/files/" + file.getName());
        // The wait also needs a toast, so it ends once the service has reported the result and not
        // merely written the last byte.
        Wait.until(() -> file.length() == expected.length() && ShadowToast.getTextOfLatestToast() != null);
        return file;
    }

    @Test
    public void pageDownloadAsksThenSavesTheFileOnWifi() {
        wifi(true);
        IntroducerActivity home = launch();
        WebView system = page(home);
        // Calls the registered listener as the WebView would for a download link; only the name
        // derived from the URL is checked in the popup.
        shadowOf(system).getDownloadListener().onDownloadStart(APK, "agent", "", "application/vnd.android.package-archive", 2236);
        PopupWindow ask = latestPopup();
        assertTrue(ask.isShowing());
        assertEquals("文件名:reader-plugin.apk", ((TextView) ask.getContentView().findViewById(R.id.tv_message)).getText().toString());
        // tv_queding is the popup's confirm view; with Wi-Fi on, clicking it starts the download
        // service.
        ask.getContentView().findViewById(R.id.tv_queding).performClick();
        File file = runDownload(shadowOf(home).getNextStartedService());
        assertTrue(file.getPath().startsWith(DemoApplication.DOWNLOAD_PATH));
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiOnlyRefusesOtherNetworks() {
        // On a mobile network with the setting left as it is, confirming only toasts and starts no
        // service.
        wifi(false);
        IntroducerActivity home = launch();
        shadowOf(page(home)).getDownloadListener().onDownloadStart(APK, "agent", "", "", 0);
        latestPopup().getContentView().findViewById(R.id.tv_queding).performClick();
        assertEquals("请选择WIFI网络下载!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedService());

        // Storing false under "wifiState" turns the wifi-only check off, so the same confirm now
        // starts DownLoadServer on mobile.
        SPrefUtils.put(home, "wifiState", false);
        shadowOf(page(home)).getDownloadListener().onDownloadStart(APK, "agent", "", "", 0);
        latestPopup().getContentView().findViewById(R.id.tv_queding).performClick();
        assertEquals(DownLoadServer.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theFileNameIsTheDecodedEndOfTheUrl() {
        IntroducerActivity home = launch();
        // %20 decodes to a space, so the popup shows "my notes.txt".
        shadowOf(page(home)).getDownloadListener().onDownloadStart("http://files.example/files/my%20notes.txt", "agent", "", "", 0);
        assertEquals("文件名:my notes.txt", ((TextView) latestPopup().getContentView().findViewById(R.id.tv_message)).getText().toString());
        // an escape that is not one is shown as the URL has it, from a download and from an apk link
        shadowOf(page(home)).getDownloadListener().onDownloadStart("http://files.example/files/100%25%.txt", "agent", "", "", 0);
        // The trailing % is not followed by two hex digits, so the whole name stays undecoded and
        // %25 is kept as written rather than becoming %.
        assertEquals("文件名:100%25%.txt", ((TextView) latestPopup().getContentView().findViewById(R.id.tv_message)).getText().toString());
        WebView system = page(home);
        // A true return means the app handles the .apk link itself instead of loading it, and
        // shows the same name popup.
        assertTrue(shadowOf(system).getWebViewClient().shouldOverrideUrlLoading(system, "http://files.example/files/100%.apk"));
        assertEquals("文件名:100%.apk", ((TextView) latestPopup().getContentView().findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void apkLinkAsksAndDownloads() {
        IntroducerActivity home = launch();
        WebView system = page(home);
        assertTrue(shadowOf(system).getWebViewClient().shouldOverrideUrlLoading(system, "http://files.example/files/browser-update.apk"));
        latestPopup().getContentView().findViewById(R.id.tv_queding).performClick();
        assertTrue(runDownload(shadowOf(home).getNextStartedService()).exists());
    }

    /**
     * Builds a new DownLoadActivity, moves its pager to the given tab (0 running, 1 saved files in
     * these tests) and idles so that page's fragment gets created.
     */
    private static DownLoadActivity downloads(int tab) {
        DownLoadActivity screen = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        ((ViewPager) screen.findViewById(R.id.vp_content)).setCurrentItem(tab);
        idle();
        return screen;
    }

    @Test
    public void runningDownloadShowsItsPercentUpTo100() {
        wifi(true);
        IntroducerActivity home = launch();
        DownLoadActivity screen = downloads(0);
        assertEquals("没有正在下载的文件", ((TextView) screen.findViewById(R.id.tv_is_loding)).getText().toString());
        shadowOf(page(home)).getDownloadListener().onDownloadStart(APK, "agent", "", "", 0);
        latestPopup().getContentView().findViewById(R.id.tv_queding).performClick();
        runDownload(shadowOf(home).getNextStartedService());
        // Idling the main looper for a second lets progress updates posted after the file is
        // written reach the screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("100%", ((TextView) screen.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals(100, ((ProgressBar) screen.findViewById(R.id.progress)).getProgress());
    }

    /**
     * Writes size zero bytes under DOWNLOAD_PATH, creating the folder first, so the files tab has
     * entries without a real download.
     */
    private static File save(String name, int size) throws Exception {
        File dir = new File(DemoApplication.DOWNLOAD_PATH);
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return file;
    }

    /**
     * Robolectric lays nothing out by itself; measuring and laying out at 480x800 gives the
     * RecyclerView child rows to read, click and swipe.
     */
    private static RecyclerView rows(DownLoadActivity screen) {
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.recycleview_download);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return rows;
    }

    @Test
    public void downloadedFilesOpenDeleteAndDeleteAll() throws Exception {
        File apk = save("tool.apk", 2048);
        File text = save("notes.txt", 1536);
        DownLoadActivity screen = downloads(1);
        RecyclerView rows = rows(screen);
        assertEquals(2, rows.getAdapter().getItemCount());
        View apkRow = rows.getChildAt(0);
        View textRow = rows.getChildAt(1);
        // The order of the two rows is not fixed, so they are swapped when the first one is not
        // the .apk.
        if (!((TextView) apkRow.findViewById(R.id.item_tv_histroy_name)).getText().toString().endsWith(".apk")) {
            View swap = apkRow;
            apkRow = textRow;
            textRow = swap;
        }
        // 2048 bytes over 1024 is shown as 2.00KB, with two decimals.
        assertEquals("2.00KB", ((TextView) apkRow.findViewById(R.id.item_tv_histroy_url)).getText().toString());
        assertEquals("未安装", ((TextView) apkRow.findViewById(R.id.is_install)).getText().toString());

        // The apk row starts an ACTION_VIEW intent for the file with the package-archive type; the
        // text row starts a GET_CONTENT chooser instead.
        apkRow.performClick();
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        textRow.performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.intent.action.GET_CONTENT", pick.getAction());

        // A drag from x=470 to x=10 across the row's middle is a left swipe that exposes the row's
        // delete button, found by its text.
        int y = textRow.getHeight() / 2;
        textRow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 470, y, 0));
        textRow.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, y, 0));
        textRow.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, y, 0));
        textRow.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, y, 0));
        withText(textRow, "删除").performClick();
        assertFalse(text.exists());
        assertTrue(apk.exists());

        ((ViewPager) screen.findViewById(R.id.vp_content)).setCurrentItem(0);
        // The list is read again only when its page is shown again, so leaving and returning makes
        // it show one file.
        idle();
        ((ViewPager) screen.findViewById(R.id.vp_content)).setCurrentItem(1);
        idle();
        assertEquals(1, rows(screen).getAdapter().getItemCount());

        // Delete-all asks first; the positive button removes the remaining file, shows the empty
        // hint and empties the adapter.
        screen.findViewById(R.id.tv_delete_all).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(apk.exists());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.is_null).getVisibility());
        assertEquals(0, rows(screen).getAdapter().getItemCount());
    }

    @Test
    public void emptyFolderShowsItsHint() throws Exception {
        // With no files saved, tab 1 shows the empty hint and hides delete-all.
        DownLoadActivity screen = downloads(1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.is_null).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_delete_all).getVisibility());
        // files that arrive later bring delete-all back when the page is shown again
        save("tool.apk", 2048);
        ((ViewPager) screen.findViewById(R.id.vp_content)).setCurrentItem(0);
        // The file saved after the page was first shown counts only once the page is left and
        // shown again.
        idle();
        ((ViewPager) screen.findViewById(R.id.vp_content)).setCurrentItem(1);
        idle();
        assertEquals(View.GONE, screen.findViewById(R.id.is_null).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_delete_all).getVisibility());
    }
}
