/*
 * Drives the app's update check, feedback form, menu popups, single-page browser and start-up
 * service through Robolectric, against the backend stub inherited from AppTest. The update tests
 * share acceptUpdate, which waits for the prompt that updateDialog recognises, accepts it, and
 * then runs the started UpdateAPKService by hand, because Robolectric records a service start
 * without running it. Each test then checks what the app left behind: started activities and
 * services on the shadows, toasts, popups, files on disk and how many requests the backend saw.
 */
package com.dr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dr.activity.ShowNovelActivity;
import com.dr.activity.SuggestActivity;
import com.dr.services.InitializeService;
import com.dr.services.UpdateAPKService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class MiscJobsTest extends AppTest {

    /**
     * Returns the latest dialog only when its message is the update prompt, and null otherwise, so
     * an unrelated dialog never counts as an offer. Callers poll it with Wait.until, because the
     * prompt appears only after the version reply arrives.
     */
    private static AlertDialog updateDialog() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        return dialog != null && "发现新版本，您确定是否要更新？".equals(shadowOf(dialog).getMessage()) ? dialog : null;
    }

    /** Accepts the offered update and runs the service that the home screen started. */
    private static ServiceController<UpdateAPKService> acceptUpdate(IntroducerActivity home) {
        Wait.until(() -> updateDialog() != null);
        // updateDialog is called again instead of reusing a captured value, because the wait above
        // holds no reference to the dialog it found.
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click handler's startService call run, so that the next line can read it
        // from the shadow.
        idle();
        Intent start = shadowOf(home).getNextStartedService();
        assertEquals(UpdateAPKService.class.getName(), start.getComponent().getClassName());
        // The service is built from the very intent the activity sent, so it receives the same
        // extras the app would pass it; startCommand(0, 1) uses flags 0 and start id 1.
        ServiceController<UpdateAPKService> service = Robolectric.buildService(UpdateAPKService.class, start).create();
        service.startCommand(0, 1);
        return service;
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() {
        acceptUpdate(launch());
        // A DownLoadApkPop popup shows the progress while the service downloads; the install
        // intent below is only sent once the file is complete.
        Wait.until(() -> latestPopup() instanceof com.dr.view.DownLoadApkPop);
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The saved file must be exactly as long as the stub's served file, which checks that no
        // partial or doubled download was installed.
        assertEquals(new File("stubs/backend/data/files/browser-update.apk").length(), apk.length());
        // requests counts the backend requests whose text contains the argument, so this passes
        // only when exactly two requests mention the APK name.
        assertEquals(1, requests("browser-update.apk") - 1);
        assertFalse(latestPopup().isShowing());
    }

    @Test
    public void aServerThatSendsTheWholeFileForTheRangeStillGivesTheUpdate() throws Exception {
        // The stub ignores the Range header and replies with the whole body; the saved APK must
        // then hold exactly that body, with nothing appended to an earlier part.
        backend.answer("browser-update.apk", "whole file");
        acceptUpdate(launch());
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        File apk = new File(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getPath());
        assertEquals("whole file", new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void cancellingTheUpdateStopsItWithoutACrash() {
        IntroducerActivity home = launch();
        ServiceController<UpdateAPKService> service = acceptUpdate(home);
        Wait.until(() -> latestPopup() instanceof com.dr.view.DownLoadApkPop);
        // tv_quxiao is the popup's cancel control; clicking it must stop the running service,
        // which the shadow records as a stopped service.
        latestPopup().getContentView().findViewById(R.id.tv_quxiao).performClick();
        assertEquals(UpdateAPKService.class.getName(), shadowOf(home).getNextStoppedService().getComponent().getClassName());
        // Destroying the controller runs the service's teardown while its download is still
        // underway, and the test passes only if that throws nothing.
        service.destroy();
    }

    @Test
    public void sameVersionOffersNothing() {
        backend.setVersion("v1.0");
        launch();
        // The reply to get_last_version must arrive before the dialog can be checked, otherwise a
        // missing dialog would prove nothing.
        Wait.until(() -> requests("get_last_version") == 1);
        // A further second of main-looper time gives any dialog posted in response to the reply
        // the chance to show before the check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(updateDialog());
    }

    @Test
    public void feedbackIsPostedAndAnEmptyOneRefused() {
        SuggestActivity feedback = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        // Submitting an empty form must show a toast and send no a=add request at all.
        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("a=add"));
        ((EditText) feedback.findViewById(R.id.et_suggest)).setText("页面打不开");
        feedback.findViewById(R.id.tv_submit).performClick();
        Wait.until(feedback::isFinishing);
        assertEquals("提交成功，谢谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The typed text has to reach the server percent-encoded as UTF-8 in the content
        // parameter.
        assertTrue(backend.requests().toString().contains("content=%E9%A1%B5%E9%9D%A2"));
    }

    @Test
    public void qqGroupPopupSendsTheJoinIntent() {
        IntroducerActivity home = launch();
        View menu = openMenu(home).getContentView();
        ((ViewPager) menu.findViewById(R.id.vp_mune)).setCurrentItem(1);
        idle();
        withText(menu, "QQ群").performClick();
        PopupWindow group = latestPopup();
        assertTrue(group.isShowing());
        group.getContentView().findViewById(R.id.tv_queding).performClick();
        Intent join = shadowOf(home).getNextStartedActivity();
        // The join action is an intent whose data uses the mqqopensdkapi scheme; confirming it
        // also dismisses the group popup.
        assertEquals("mqqopensdkapi", join.getData().getScheme());
        assertFalse(group.isShowing());
    }

    @Test
    public void singlePageBrowserLoadsNavigatesAndOffersItsMenu() {
        // The browser activity takes the page to open from the intent's data URI.
        MainActivity browser = Robolectric.buildActivity(MainActivity.class,
                new Intent().setData(Uri.parse("http://page.example/a"))).setup().get();
        com.dr.view.X5WebView x5 = HomeJobsTest.findX5(browser.getWindow().getDecorView());
        WebView web = Pages.system(x5);
        assertEquals("http://page.example/a", shadowOf(web).getLastLoadedUrl());
        // Pages.load finishes loading the page with the given title, so the menu actions below act
        // on a page with a known URL and title.
        Pages.load(x5, "http://page.example/a", "页面A");

        // Back must call goBack on the web view when it reports history, instead of leaving the
        // activity.
        shadowOf(web).setCanGoBack(true);
        browser.findViewById(R.id.back).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        View menu = openMenu(browser).getContentView();
        ((View) withText(menu, "收藏").getParent()).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        withText(menu, "设置").performClick();
        assertTrue(shadowOf(browser).getNextStartedActivity().getComponent().getClassName().endsWith("SettingActivity"));

        View floating = browser.findViewById(R.id.iv_isfullorno);
        float x = floating.getX();
        // A drag from x 10 to x -60 must move the floating button left of where it started.
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, -60, 10, 0));
        assertTrue(floating.getX() < x);

        NovelJobsTest.bridge(web, "showNovel", NovelJobsTest.showNovel("1001", 0, "2"));
        Intent reader = shadowOf(browser).getNextStartedActivity();
        assertEquals(ShowNovelActivity.class.getName(), reader.getComponent().getClassName());
        // a book cached where the reader caches it is deleted from there
        NovelJobsTest.reader(reader);
        // Reader chapters are cached under the MD5 of the chapter URL, so this is the cache key of
        // chapter 0 of book 1001.
        String first = com.dr.utils.MD5Util.MD5("http://book.reader.example/read?book=1001&chapter=0");
        assertTrue(com.dr.utils.NovelCashUtils.getString(browser, first).length() > 0);
        NovelJobsTest.bridge(web, "deleteNovel", "1001");
        // deleteNovel asks first; only confirming with tv_queding removes the cached chapter,
        // after which it reads back as an empty string.
        latestPopup().getContentView().findViewById(R.id.tv_queding).performClick();
        assertEquals("", com.dr.utils.NovelCashUtils.getString(browser, first));

        browser.findViewById(R.id.home).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void appStartRunsTheInitializeService() {
        // appStartService is the service start that AppTest captured during application start-up.
        assertEquals(InitializeService.class.getName(), appStartService.getComponent().getClassName());
        // Running the full create, start and destroy cycle checks that the initialisation work
        // completes without throwing.
        Robolectric.buildService(InitializeService.class, appStartService).create().startCommand(0, 1).destroy();
    }
}
