/*
 * Exercises the video player screen reached from a web page. play() opens a page, calls the page
 * bridge's playVideo with a title and a media URL, and builds IjkPlayerActivity from the intent
 * the home activity started. The player view shows its state as text: a play or pause sign
 * followed by the URL. Tests find those texts with withText. The nearby list is a RecyclerView
 * that is measured and laid out by hand, so its rows exist as child views that can be clicked.
 */
package com.dr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dr.db.BaseOpenHelper;
import com.dr.db.VideoHistroySQLiteDao;
import com.dr.fragment.WebviewFragment;
import com.dr.video.IjkPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class VideoJobsTest extends AppTest {

    /**
     * Returns the controller rather than the activity so that tests can drive pause and resume.
     * The list adapter is set asynchronously, hence the Wait.until. The fixed 240 by 400 layout
     * makes the RecyclerView create child views for its rows, which getChildAt needs.
     */
    private ActivityController<IjkPlayerActivity> play() {
        IntroducerActivity home = launch();
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.dr.event.Toweb("http://video.portal.example/"));
        idle();
        NovelJobsTest.bridge(Pages.system(((WebviewFragment) home.currentFragment).mWebview),
                "playVideo", "湖边日落", "http://media.example/files/v1.mp4");
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<IjkPlayerActivity> controller = Robolectric.buildActivity(IjkPlayerActivity.class, intent).setup();
        final RecyclerView nearby = (RecyclerView) controller.get().findViewById(R.id.rv_nearbypeople);
        Wait.until(() -> nearby.getAdapter() != null);
        nearby.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        nearby.layout(0, 0, 240, 400);
        return controller;
    }

    private static View player(IjkPlayerActivity activity) {
        return activity.findViewById(R.id.player_view);
    }

    @Test
    public void pagePlaysAVideoAndNearbyVideosSwitchIt() {
        IjkPlayerActivity activity = play().get();
        assertTrue(withText(player(activity), "湖边日落") != null);
        assertTrue(withText(player(activity), "▶ http://media.example/files/v1.mp4") != null);
        RecyclerView nearby = (RecyclerView) activity.findViewById(R.id.rv_nearbypeople);
        assertEquals(3, nearby.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_nearby).getVisibility());

        nearby.getChildAt(1).performClick();
        assertTrue(withText(player(activity), "▶ http://media.example/files/v2.mp4") != null);
        assertTrue(withText(player(activity), "街头美食") != null);
        assertEquals("v2", new VideoHistroySQLiteDao(new BaseOpenHelper(new WeakReference<Context>(activity)))
                .getPlayerHistroylist().get(0).getVideo_id());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_nearby).getVisibility());
    }

    @Test
    public void nearbyPanelHidesByItselfAndOnATapOutside() {
        IjkPlayerActivity activity = play().get();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_nearby).getVisibility());

        withText(player(activity), "附近").performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_nearby).getVisibility());
        assertEquals("附近的人在看", ((TextView) activity.findViewById(R.id.tv_toptitle)).getText().toString());
        View root = activity.findViewById(R.id.activity_ijk_player);
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_nearby).getVisibility());
    }

    @Test
    public void historyShareVolumeAndLifecycleReachThePlayer() {
        ActivityController<IjkPlayerActivity> controller = play();
        IjkPlayerActivity activity = controller.get();
        ((RecyclerView) activity.findViewById(R.id.rv_nearbypeople)).getChildAt(2).performClick();
        withText(player(activity), "记录").performClick();
        assertEquals("观看视频记录", ((TextView) activity.findViewById(R.id.tv_toptitle)).getText().toString());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_nearbypeople)).getAdapter().getItemCount());
        idle();
        ((RecyclerView) activity.findViewById(R.id.rv_nearbypeople)).getChildAt(0).performClick();
        assertTrue(withText(player(activity), "▶ http://media.example/files/v3.mp4") != null);

        withText(player(activity), "分享").performClick();
        // The share action starts a chooser; the send intent is nested in its EXTRA_INTENT, and
        // its text ends with the site address.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.browser.example/"));

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Volume down is handled and lowers music volume by one step. Math.max mirrors the floor
        // at 0 for a device that is already silent.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(Math.max(0, volume - 1), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Pause shows the pause sign and resume shows the play sign again; back then finishes the
        // activity.
        controller.pause();
        assertTrue(withText(player(activity), "❚❚ http://media.example/files/v3.mp4") != null);
        controller.resume();
        assertTrue(withText(player(activity), "▶ http://media.example/files/v3.mp4") != null);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
