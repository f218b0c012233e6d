/*
 * Stand-in for the dl7 video player view, a renderer that is not rebuilt: it decodes nothing. It
 * shows the title, and the path with its state (playing or paused), and three buttons (附近, 记录,
 * 分享) that call the app's listeners; the volume keys change the music stream's volume.
 */
package com.dl7.player.media;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IjkPlayerView extends FrameLayout {
    public interface OnNearbyLitener {
        void onNearbyClick();
    }

    public interface OnHistroyclickLitener {
        void onHistroyclickClick();
    }

    public interface OnShareLitener {
        void onShareClick();
    }

    private final TextView titleView;
    private final TextView stateView;
    private final TextView nearbyButton;
    private final TextView historyButton;
    private final TextView shareButton;
    private String path;
    private boolean playing;

    public IjkPlayerView(Context context) {
        this(context, null);
    }

    public IjkPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xff000000);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        titleView = text(context, "");
        stateView = text(context, "");
        nearbyButton = text(context, "附近");
        historyButton = text(context, "记录");
        shareButton = text(context, "分享");
        column.addView(titleView);
        column.addView(stateView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(nearbyButton);
        buttons.addView(historyButton);
        buttons.addView(shareButton);
        column.addView(buttons);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setTextColor(0xffffffff);
        view.setPadding(16, 16, 16, 16);
        view.setText(text);
        return view;
    }

    public IjkPlayerView init() {
        return this;
    }

    public IjkPlayerView setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * Does nothing here; dl7's player switches itself to landscape full screen.
     */
    public IjkPlayerView alwaysFullScreen() {
        return this;
    }

    public IjkPlayerView setVideoPath(String path) {
        this.path = path;
        playing = false;
        showState();
        return this;
    }

    public IjkPlayerView switchVideoPath(String path) {
        return setVideoPath(path);
    }

    /**
     * Only marks the view as playing and updates its text; nothing is decoded or drawn, whereas
     * dl7's player starts ijkplayer playback.
     */
    public void start() {
        playing = true;
        showState();
    }

    private void showState() {
        stateView.setText((playing ? "▶ " : "❚❚ ") + path);
    }

    public void onResume() {
        if (path != null) {
            start();
        }
    }

    public void onPause() {
        playing = false;
        showState();
    }

    /**
     * Only clears the playing flag; dl7's player releases its media player here.
     */
    public void onDestroy() {
        playing = false;
    }

    /**
     * Ignores the new configuration; dl7's player uses it to switch between its full-screen and
     * windowed layouts.
     */
    public void configurationChanged(Configuration newConfig) {
    }

    public boolean handleVolumeKey(int keyCode) {
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        }
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
        return true;
    }

    public void setNearbyLitener(final OnNearbyLitener listener) {
        nearbyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNearbyClick();
            }
        });
    }

    public void setOnHistroyclickLitener(final OnHistroyclickLitener listener) {
        historyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHistroyclickClick();
            }
        });
    }

    public void setShareLitener(final OnShareLitener listener) {
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareClick();
            }
        });
    }
}
