/*
 * WebView subclass that configures its settings in the attribute constructor, which the
 * one-argument constructor also reaches, and maps a 0 to 2 font choice to a text zoom percentage.
 */
package com.dr.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * X5 内核的 WebView，设置好常用选项
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        // Wide viewport with overview mode fits the page's width to the screen; built-in zoom is
        // on while its on-screen buttons are hidden, which leaves pinch zoom.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }

    /**
     * Returns the same object as getSettings.
     */
    public WebSettings getWebViewSettings() {
        return getSettings();
    }

    /** The page's text zoom for the stored "ziti": 0 large, 1 normal, 2 small; others leave it. */
    public void textZoom(int ziti) {
        switch (ziti) {
            case 0:
                getSettings().setTextZoom(120);
                break;
            case 1:
                getSettings().setTextZoom(100);
                break;
            case 2:
                getSettings().setTextZoom(80);
                break;
        }
    }
}
