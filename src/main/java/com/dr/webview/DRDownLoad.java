/*
 * Handles downloads that the web view starts. It takes a display name from the last path segment
 * of the URL and shows it in a popup that is built on first use and kept afterwards. The popup's
 * button starts DownLoadServer with the URL. While the "wifiState" preference is on (it defaults
 * to true), the service starts only when NetWorkUtils.getAPNType returns 1; otherwise a toast asks
 * for a Wi-Fi network.
 */
package com.dr.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.dr.services.DownLoadServer;
import com.dr.utils.NetWorkUtils;
import com.dr.utils.SPrefUtils;
import com.dr.utils.ToastUtils;
import com.dr.view.DownloadPopupWindow;
import com.dr.view.X5WebView;
import com.tencent.smtt.sdk.DownloadListener;

import java.net.URLDecoder;

/**
 * @Description: 下载文件
 */
public class DRDownLoad implements DownloadListener {

    private RelativeLayout rl_container;
    private Handler handler;
    private Activity context;
    private DownloadPopupWindow downloadPopupWindow;
    private  X5WebView webView;

   public DRDownLoad (Activity context, X5WebView webView, RelativeLayout rl_container, Handler handler){
        this.rl_container = rl_container;
       this.context = context;
       this.webView = webView;
       this.handler = handler;
   }


    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        //截取url获取安装包名字
        String filenamefromUrl = url.substring(url.lastIndexOf("/") + 1);
        try {
            filenamefromUrl = URLDecoder.decode(filenamefromUrl);
        } catch (IllegalArgumentException e) {
            // a malformed escape: the name is shown as the URL has it
        }
        // The popup is built with the URL of the first download only. Later downloads replace only
        // its filename text and its button listener, and that listener captures the current url.
        if (downloadPopupWindow == null) {
            downloadPopupWindow = new DownloadPopupWindow(context, url);
        }
        String filename = "文件名:" + filenamefromUrl;
        downloadPopupWindow.tv_filename.setText(filename);
        downloadPopupWindow.showPopupWindow(rl_container);

        downloadPopupWindow.setOnDownLodeButtonClickListner(new DownloadPopupWindow.OnDownLodeButtonClickListner() {
            @Override
            public void onDownLodeButtonClick() {
                // A stored false skips the network check, so the service starts on any connection.
                if ((boolean) SPrefUtils.get(context, "wifiState", true)) {
                    if (NetWorkUtils.getAPNType(context) == 1) {
                        Intent intent = new Intent(context, DownLoadServer.class);
                        intent.putExtra("url", url);
                        context.startService(intent);
                    } else {
                        ToastUtils.showShort(context, "请选择WIFI网络下载!");
                    }
                } else {
                    Intent intent = new Intent(context, DownLoadServer.class);
                    intent.putExtra("url", url);
                    context.startService(intent);
                }
                // The popup closes after a click, whether the download was started or refused.
                downloadPopupWindow.dismiss();
            }
        });

    }
}
