/*
 * Follows the X5 web view's page lifecycle for the browser screens. When a page starts and when it
 * finishes, the URL goes to the handler with what 3 and what 1, and the home screen's progress bar
 * and forward-button icon are updated. After a load it injects scripts for listed novel sites, for
 * night mode and for a callback with the page content, then records the page in history when
 * "isyouhen" is set. Links that are not http(s), and .apk links, are kept from loading; .apk links
 * open a download popup instead. When "advertState" is on, requests outside homeurl that
 * ADFilterTool flags get a bundled PNG asset as their response.
 */
package com.dr.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.dr.IntroducerActivity;
import com.dr.R;
import com.dr.bean.HistoryMemoryBean;
import com.dr.bean.ShouCangBean;
import com.dr.datacenter.DataCenter;
import com.dr.db.BaseOpenHelper;
import com.dr.db.HistoryMemorySQLiteDao;
import com.dr.db.NovelChangeSiteSQLiteDao;
import com.dr.fragment.WebviewFragment;
import com.dr.services.DownLoadServer;
import com.dr.utils.ADFilterTool;
import com.dr.utils.CashUtils;
import com.dr.utils.SPrefUtils;
import com.dr.view.DownloadPopupWindow;
import com.dr.view.X5WebView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.List;

/**
 * @Description: DRWebview监听
 */
public class DRWebViewClient extends WebViewClient {
    /**
     * This bean and historyMemoryBean are single instances reused for every finished page; only
     * their URL and name are overwritten each time.
     */
    private ShouCangBean shouCangBean;
    private X5WebView webView;
    private Handler handler;
    private HistoryMemoryBean historyMemoryBean;
    private HistoryMemorySQLiteDao historyMemorySQLiteDao;
    private Context context;
    private String weburl;
    private DownloadPopupWindow downloadPopupWindow;
    /*小说站点名字*/
    private final NovelChangeSiteSQLiteDao mNovelChangeSiteSQLiteDao;
    /**
     * Matched as a substring of each lowercased request URL. Requests containing it skip ad
     * filtering.
     */
    private String  homeurl;
    public DRWebViewClient(Context context, String homeurl, X5WebView webView, Handler handler){
        super();
        this.context = context;
        this.webView = webView;
        this.handler = handler;
        this.homeurl =homeurl;
        shouCangBean = new ShouCangBean();
        // Each DAO gets its own BaseOpenHelper, which holds the context through a weak reference.
        historyMemorySQLiteDao = new HistoryMemorySQLiteDao(new BaseOpenHelper(new WeakReference<>(context)));
        mNovelChangeSiteSQLiteDao = new NovelChangeSiteSQLiteDao(new BaseOpenHelper(new WeakReference<>(context)));
        historyMemoryBean = new HistoryMemoryBean();
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);

        Log.e("onPageStarted","onPageStarted");

        // Only the home screen's web windows have this progress bar; other screens show their own.
        if (context instanceof IntroducerActivity && ((IntroducerActivity) context).currentFragment instanceof WebviewFragment) {
            ((WebviewFragment)((IntroducerActivity) context).currentFragment).progressBar.setVisibility(View.VISIBLE);
            ((WebviewFragment)((IntroducerActivity) context).currentFragment).progressBar.setAlpha(1.0f);
        }

        //传递url给fragment
        Message message = Message.obtain();
        // Sends the starting URL as what 3. onPageFinished later sends the finished URL as what 1.
        message.obj = s;
        message.what = 3;
        handler.sendMessage(message);

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url){
        // Returning true stops the web view from loading the URL itself; false lets it load
        // normally.
        boolean isok  = false ;

         // Any other scheme, such as "tel:" or "intent:", is swallowed: true is returned and
         // nothing else happens.
         if (!url.startsWith("http:") && !url.startsWith("https:")) {
            isok = true;
        }


        else if( url.endsWith(".apk")){
            if(!url.equals("")) {
                //截取url获取安装包名字
                String filenamefromUrl = url.substring(url.lastIndexOf("/") + 1);
                try {
                    filenamefromUrl = URLDecoder.decode(filenamefromUrl);
                } catch (IllegalArgumentException e) {
                    // a malformed escape: the name is shown as the URL has it
                }
                // Unlike DRDownLoad, this popup is anchored to the activity's decor view, and its
                // button starts the service without checking the Wi-Fi preference. The context
                // must be an Activity, or the casts throw ClassCastException.
                if (downloadPopupWindow == null) {
                    downloadPopupWindow = new DownloadPopupWindow((Activity) context, url);
                }
                String filename = "文件名:" + filenamefromUrl;
                downloadPopupWindow.tv_filename.setText(filename);
                downloadPopupWindow.showPopupWindow(((Activity) context).getWindow().getDecorView());

                downloadPopupWindow.setOnDownLodeButtonClickListner(new DownloadPopupWindow.OnDownLodeButtonClickListner() {
                    @Override
                    public void onDownLodeButtonClick() {
                        Intent intent = new Intent(context, DownLoadServer.class);
                        intent.putExtra("url", url);
                        context.startService(intent);
                        downloadPopupWindow.dismiss();
                    }
                });
            }
            // An .apk link never loads in the page itself; it can be fetched only through the
            // popup.
            isok = true;
        }
        return isok;
    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        WebResourceResponse response = null;
        // The lowercased URL is used both for the filter checks and for the default handling
        // passed to super.
        final String lowurl  = url.toLowerCase();

        // Four cases. With "advertState" off (default true), the default response is used. With it
        // on, a URL containing homeurl gets the default, an unflagged URL gets the default, and a
        // flagged one gets the asset. For example, a flagged third-party script URL is answered
        // with the PNG instead of the script.
        if((boolean)SPrefUtils.get(context,"advertState", true)) {
            if (!lowurl.contains(homeurl)) {
                if (!ADFilterTool.hasAd(context, lowurl)) {
                    response = super.shouldInterceptRequest(webView, lowurl);
                } else {
                    InputStream ims = null;
                    try {
                        ims = context.getAssets().open("image/touming1.png");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The asset is always labelled image/png, whatever type the page asked for.
                    response = new WebResourceResponse("image/png", "UTF-8", ims);
                }
            }else{
                response = super.shouldInterceptRequest(webView, lowurl);
            }
        }else{
            response = super.shouldInterceptRequest(webView, lowurl);
        }
        return response;
    }



    @Override
    public void onPageFinished(WebView webView, final String url) {

        Log.e("onPageFinished",url);

        try {
            // The site list arrives asynchronously as what 1. For each listed site the finished
            // URL contains, a script tag loading match.js is appended to the page head, once per
            // matching entry. Any exception here is printed and does not stop the rest of this
            // method.
            DataCenter.mNovelSiteModel.getDataNovel(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    switch (msg.what) {
                        case 1:
                            List<String> mNovelsiteArray = (List<String>) msg.obj;
                            for (int i = 0; i < mNovelsiteArray.size(); i++) {
                                if (url.contains(mNovelsiteArray.get(i))) {
                                    webView.loadUrl("javascript:var script = document.createElement('script');" +
                                            "script.type = 'text/javascript';" + "script.src = 'https://book.novelsite.example/static/js/match.js';" +
                                            "document.getElementsByTagName(" + "'head')[0].appendChild(script);");
                                }
                            }
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPageFinished(webView, url);

        // Night mode is off unless the preference is stored as true.
        boolean isNightMode = (boolean)SPrefUtils.get(context,"isNightMode",false);
        if(isNightMode) {
            // The style id guard keeps repeated loads from adding the grey background rule more
            // than once.
            String refreshUrl = "javascript:(function(){if(!document.getElementById('eyeshield_color_css'))" +
                    "{var head = document.getElementsByTagName('HEAD').item(0);var style = document.createElement('style');style.id " +
                    "= 'eyeshield_color_css';style.type = 'text/css';style.innerText = \"*{background-color:#555555 !important;}\";" +
                    "head.appendChild(style);};})();";
            webView.loadUrl("javascript:" + refreshUrl);
            // The view's own background is darkened as well, so areas outside the page content
            // match.
            webView.setBackgroundColor(Color.parseColor("#333333"));
        }


        // Passes document.body.innerHTML to window.handler.show inside the page.
        webView.loadUrl("javascript:window.handler.show(document.body.innerHTML);");
        weburl = url;
        //传递url给Activity
        Message message = Message.obtain();
        // The finished URL goes to the screen with what 1, and weburl keeps a copy.
        message.obj = url;
        message.what = 1;
        handler.sendMessage(message);
        Log.e("TAG","44444"+url);

        Log.e("TAG","55555"+webView.getUrl());

        // The forward button icon tracks canGoForward after every finished load.
        // Only the home screen has this forward button.
        if (context instanceof IntroducerActivity) {
            // The icon without "02" means there is forward history, and the "02" icon means there
            // is none. It is chosen again after every load.
            if (!webView.canGoForward()) {
                ((IntroducerActivity) context).rightbt.setBackgroundResource(R.mipmap._0014_icon_qieye02);
            } else {
                ((IntroducerActivity) context).rightbt.setBackgroundResource(R.mipmap._0014_icon_qieye);
            }
        }
        // A page with an empty URL is not recorded.
        if(!url.equals("")){
            shouCangBean.setURL(url);
            historyMemoryBean.setURL(url);
            // Outside the home screen the page's own title names the entry.
            String title = context instanceof IntroducerActivity ? ((IntroducerActivity) context).sharetitle : webView.getTitle();
            // On the home screen the name comes from its sharetitle field, so the entry reflects
            // what that screen last stored.
            shouCangBean.setName(title);
            historyMemoryBean.setName(title);

            // History is written only when CashUtils reports "isyouhen" as true.
            if (CashUtils.getBoolean(context, "isyouhen")) {
                // Entries are matched by title, not URL. Revisiting a title deletes the old row
                // and adds the new one at the top, so two different URLs sharing a title keep a
                // single entry that holds the later URL.
                if (!historyMemorySQLiteDao.hasData(historyMemoryBean.getName())) {
                    historyMemorySQLiteDao.addtop(historyMemoryBean);
                } else {
                    historyMemorySQLiteDao.deleteDataone(historyMemoryBean.getName());
                    historyMemorySQLiteDao.addtop(historyMemoryBean);
                }
            }
        }

    }

    /*在加载页面资源时会调用，每一个资源（比如图片）的加载都会调用一次。*/
    @Override
    public void onLoadResource(WebView webView, String s) {
        super.onLoadResource(webView, s);

        // Logs every resource the page loads, once per image, script or other resource.
        Log.e("onLoadResource",s);
    }

    /** 处理证书验证错误  */
    @Override
    public void onReceivedSslError (WebView view, SslErrorHandler handler, SslError error) {
        // Any certificate error cancels the load; there is no path that proceeds past it.
        handler.cancel();
    }


}
