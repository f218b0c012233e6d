package com.dr;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dr.view.X5WebView;

/**
 * Page events as a device's WebView raises them: through the client that the X5 WebView installed
 * on the system WebView it falls back to, so they reach the app's own clients.
 */
public class Pages {
    public static WebView system(X5WebView view) {
        return (WebView) view.getView();
    }

    public static String loaded(X5WebView view) {
        return shadowOf(system(view)).getLastLoadedUrl();
    }

    public static void load(X5WebView view, String url, String title) {
        WebView web = system(view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        client.onPageStarted(web, url, null);
        if (chrome != null) {
            chrome.onReceivedTitle(web, title);
        }
        AppTest.idle();
        client.onPageFinished(web, url);
        AppTest.idle();
    }
}
