/*
 * Chrome client that mirrors page load progress onto an optional bar and forwards titles to a
 * Handler as message what 1. It swaps the web view for a full-screen custom view inside
 * videoContainer and sends what 0 both on entering and on leaving, so what alone does not tell the
 * two apart. customView and callback hold the one active custom view between the show and hide
 * calls.
 */
package com.dr.webview;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dr.view.X5WebView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 进度条、网页标题（what 1）和视频全屏（放入 videoContainer，what 0）
 */
public class DRWebChromeClient extends WebChromeClient {
    private final X5WebView webView;
    private final FrameLayout videoContainer;
    private final ProgressBar progressBar;
    private final Handler handler;
    private View customView;
    private IX5WebChromeClient.CustomViewCallback callback;

    public DRWebChromeClient(Activity activity, X5WebView webView, FrameLayout videoContainer, String title,
                             IX5WebChromeClient.CustomViewCallback callback, ProgressBar progressBar, Handler handler) {
        this.webView = webView;
        this.videoContainer = videoContainer;
        this.callback = callback;
        this.progressBar = progressBar;
        this.handler = handler;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            // The bar hides once loading reaches 100 and shows again for any lower value.
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The title travels as the message's obj.
        handler.sendMessage(handler.obtainMessage(1, title));
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        // While one custom view is active, a second request is refused by telling its callback at
        // once that it was hidden.
        if (customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        customView = view;
        // The constructor's callback is replaced here, so hide notifies whoever requested the
        // current view.
        callback = customViewCallback;
        videoContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        videoContainer.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onHideCustomView() {
        // Hide without an active view does nothing and sends no message.
        if (customView == null) {
            return;
        }
        videoContainer.removeView(customView);
        videoContainer.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        customView = null;
        if (callback != null) {
            callback.onCustomViewHidden();
        }
        handler.sendEmptyMessage(0);
    }
}
