/*
 * Hosts one web page in an X5WebView inside a support Fragment and bridges that page to the native
 * novel screens. The page URL comes in through the fragment arguments and is loaded from
 * onCreateView. Page events come back through two Handlers (current URL, comment URL, page title)
 * and through the ksBrowser JavaScript interface, which opens native screens, deletes cached
 * chapters and downloads whole books. Native code calls into the page by loading javascript: URLs,
 * driven by EventBus events and by preference flags checked in onResume. The EventBus registration
 * lasts from onCreate to onDestroy, and the views and WebView last from onCreateView to
 * onDestroyView.
 */
package com.dr.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dr.IntroducerActivity;
import com.dr.R;
import com.dr.activity.InfoUserActivity;
import com.dr.activity.ShowNovelActivity;
import com.dr.bean.NovelCharpterBean;
import com.dr.bean.NovelinfoBean;
import com.dr.bean.Readtimebean;
import com.dr.bean.UserInfo;
import com.dr.db.BaseOpenHelper;
import com.dr.db.NovelAddSQLiteDao;
import com.dr.db.NovelInfoSQLiteDao;
import com.dr.event.Addshujia;
import com.dr.event.Cashe;
import com.dr.event.Readtime;
import com.dr.event.ZitiEvent;
import com.dr.utils.CashUtils;
import com.dr.utils.MD5Util;
import com.dr.utils.NovelCashUtils;
import com.dr.utils.SPrefUtils;
import com.dr.utils.UrlUtils;
import com.dr.video.IjkPlayerActivity;
import com.dr.view.DeleteNovelCachPopupWindow;
import com.dr.view.X5WebView;
import com.dr.webview.DRDownLoad;
import com.dr.webview.DRWebChromeClient;
import com.dr.webview.DRWebViewClient;
import com.squareup.okhttp.Request;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


/**
 * Implements OnTextClickLisner so the delete popup opened from deleteNovel reports its button
 * clicks to onTextClick.
 */
public class WebviewFragment extends Fragment implements DeleteNovelCachPopupWindow.OnTextClickLisner {

    /**
     * Created in initview rather than inflated, added to flContainer and destroyed in
     * onDestroyView; every bridge method and event handler below works through it.
     */
    public X5WebView mWebview;
    /**
     * Taken from the WebView in initwebview; onResume and onStop toggle JavaScript through it, so
     * those callbacks depend on onCreateView having run.
     */
    private WebSettings settings;
    private DeleteNovelCachPopupWindow deleteNovelCachPopupWindow;
    private NovelInfoSQLiteDao novelInfoSQLiteDao;
    /**
     * Book id passed to deleteNovel, read later by onTextClick to find the chapters whose cached
     * files it deletes.
     */
    private String shanchunovel;
    /**
     * Chapter list filled in by initmulu's response and walked by cashbook on a worker thread.
     */
    private List<NovelCharpterBean> novelCharpterBeen;
    /**
     * Book id from the latest CashNovel or addbook call; initmulu builds its request from it.
     */
    private String cashebook;
    /**
     * Static, so entries outlive the fragment; showNovel stores this fragment under the fixed key
     * "key1" before opening the reader, replacing any earlier entry.
     */
    public static Map<String, WebviewFragment> cache = new HashMap<String, WebviewFragment>();
    private IX5WebChromeClient.CustomViewCallback mCallBack;
    /**
     * Created in onCreateView after initwebview; the CashNovel and addbook bridge methods write
     * book records through it.
     */
    private NovelAddSQLiteDao novelAddSQLiteDao;
    @Bind(R.id.frame_video)
    FrameLayout frameVideo;
    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    @Bind(R.id.progressBar)
    public ProgressBar progressBar;
    @Bind(R.id.container)
    LinearLayout container;
    @Bind(R.id.rl_container)
    RelativeLayout rlContainer;
    /**
     * Page title received by WebChromeClientHandler, which also copies it to the host activity.
     */
    public String shareTitle;
    /**
     * Latest URL reported by DRWebViewClient with message code 1.
     */
    public String titleurl;
    /**
     * URL reported by DRWebViewClient with message code 3.
     */
    private String commenturl;

    /**
     * Page URL read from the arguments; initwebview loads it, and onStart and onStop compare it to
     * choose the analytics page name.
     */
    String urlbundel;

    //获取一个Fragment实例
    public static WebviewFragment getInstace(String params, String url) {
        // Only url goes into the arguments, and params is not stored; onCreate reads url back into
        // urlbundel, and the arguments Bundle is also restored when the system re-creates the
        // fragment.
        WebviewFragment pagerFragment = new WebviewFragment();
        Bundle urlb = new Bundle();
        urlb.putString("url", url);
        pagerFragment.setArguments(urlb);
        return pagerFragment;
    }

    //传递参数
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            urlbundel = getArguments().getString("url");
            Log.e("urlbundel", urlbundel + " ");
        }
        // The isRegistered check keeps a repeated onCreate on the same instance from registering
        // twice, which EventBus rejects with an exception.
        boolean register = EventBus.getDefault().isRegistered(this);
        if (!register) {
            EventBus.getDefault().register(this);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the parent; the fragment manager attaches the returned
        // view.
        ViewGroup mainView = (ViewGroup) inflater.inflate(R.layout.fragment_pager, container, false);
        ButterKnife.bind(this, mainView);

        // initview creates mWebview, and initwebview then configures and loads it, so the two
        // calls must stay in this order after binding.
        initview();
        initwebview();
        novelAddSQLiteDao = new NovelAddSQLiteDao(new BaseOpenHelper(new WeakReference<>(getActivity())));

        return mainView;
    }

    private void initview() {
        // Built in code with no attribute set; the cache is cleared and saved state is disabled,
        // so each instance starts from a fresh load.
        mWebview = new X5WebView(getActivity(), null);
        mWebview.clearCache(true);
        mWebview.setSaveEnabled(false);
        mWebview.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        // The video parameters are applied through the X5 extension before the view is attached
        // and before any page loads.
        enableX5FullscreenFunc();

        flContainer.addView(mWebview);
    }

    public void initwebview() {
        settings = mWebview.getWebViewSettings();
        // 不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // When the "isyoutu" preference is false, both automatic image loading and network images
        // are switched off; when it is true, only the network block is lifted and automatic
        // loading keeps the WebView's default.
        if (!CashUtils.getBoolean(getActivity(), "isyoutu")) {
            settings.setLoadsImagesAutomatically(false);
            settings.setBlockNetworkImage(true);
        } else {
            settings.setBlockNetworkImage(false);
        }
        // The text size comes from the "ziti" preference; a ZitiEvent changes it later without a
        // reload.
        mWebview.textZoom(CashUtils.getInt(getActivity(), "ziti"));
        // HTTPS 页面加载 HTTP 资源: passive content such as images, no scripts
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Uses the platform constant on the X5 settings; any exception is swallowed so the
                // rest of the setup still runs.
                settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
        }


        // 自定义user agent
        mWebview.getSettings().setUserAgentString(mWebview.getSettings().getUserAgentString() + " " + getString(R.string.user_agent_suffix));
        // The URL passes through UrlUtils.matchUrl before it is loaded.
        mWebview.loadUrl(UrlUtils.matchUrl(getActivity(), urlbundel));

        mWebview.setHorizontalScrollBarEnabled(false);

        // Created on the main thread, so anything DRDownLoad posts to it runs on the UI thread.
        Handler handler = new Handler();
        mWebview.setDownloadListener(new DRDownLoad(getActivity(), mWebview, rlContainer, handler));
        // The client reports back through this Handler: what 1 carries the current URL and what 3
        // a comment URL, and other codes are ignored.
        mWebview.setWebViewClient(new DRWebViewClient(getActivity(), urlbundel, mWebview, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        titleurl = (String) msg.obj;
                        String saveurl;
                        // Any URL containing the detail route is saved as the site's root route,
                        // so "savestute" never holds a detail page; every other URL is saved
                        // unchanged. onDestroyView resets the value to empty.
                        if (titleurl.contains("http://book.novelreader.example/#/detail")) {
                            saveurl = "http://book.novelreader.example/#/";
                        } else {
                            saveurl = titleurl;
                        }
                        SPrefUtils.put(getActivity(), "savestute", saveurl);
                        break;
                    case 3:
                        commenturl = (String) msg.obj;
                        break;
                }
            }
        }));

        // Exposes the JSInterface methods to the page's scripts under the name ksBrowser.
        mWebview.addJavascriptInterface(new JSInterface(WebviewFragment.this), "ksBrowser");

        // Created on the main thread; DRWebChromeClient sends page titles to it as what 1.
        Handler handle = new WebChromeClientHandler();
        mWebview.setWebChromeClient(new DRWebChromeClient(getActivity(), mWebview, frameVideo, shareTitle, mCallBack, progressBar, handle));

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            super.onConfigurationChanged(newConfig);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void enableX5FullscreenFunc() {
        // Null when the X5 core is not in use, in which case the video settings are skipped.
        if (mWebview.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);//true表示标准全屏，false表示X5全屏；不设置默认false，
            data.putBoolean("supportLiteWnd", true);//false：关闭小窗；true：开启小窗；不设置默认true，
            data.putInt("DefaultVideoScreen", 1);//1：以页面内开始播放，2：以全屏开始播放；不设置默认：1
            mWebview.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; events posted after this no longer reach the
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Clears the URL stored by the DRWebViewClient handler.
        SPrefUtils.put(getActivity(), "savestute", "");
        if (flContainer != null) {
            flContainer.removeAllViews();
        }
        if (mWebview != null) {
            mWebview.removeAllViews();
            mWebview.destroy();
            // After the WebView is destroyed, its static callback is also cleared by reflection.
            releaseAllWebViewCallback();
        }

    }

    //   删除文件
    public boolean DeleteFolder(String sPath) {
        // onTextClick ignores the boolean result.
        File file = new File(sPath);
        // 判断目录或文件是否存在
        if (!file.exists()) { // 不存在返回 false
            return false;
        } else {
            // 判断是否为文件
            if (file.isFile()) { // 为文件时删除该文件
                return file.delete();
            } else { // 为目录时直接返回 true

                return true;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // An analytics page starts only for the exact site root or for any URL containing the
        // spread route; onStop ends the same names under the same tests, so each start has a
        // matching end.
        if (urlbundel.equals("http://book.novelreader.example/")) {
            TCAgent.onPageStart(getActivity(), "小说");
        }
        if (urlbundel.contains("http://book.novelreader.example/#/spread")) {
            TCAgent.onPageStart(getActivity(), "排行");
        }
    }


    @Override
    public void onPause() {
        Log.e("TAG", "onPausemain");

        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Called only on Honeycomb and later, while onResume calls its counterpart on every
            // version.
            mWebview.onPause();
        }

    }

    @Override
    public void onResume() {
        Log.e("TAG", "onResumemain");
        super.onResume();
        mWebview.onResume();
        // JavaScript is turned back on at every resume because onStop turns it off.
        settings.setJavaScriptEnabled(true);
        // Preference flags set elsewhere are consumed here: each true flag posts one event and is
        // reset to false so it fires once. For example, iscache=true with isaddbook=true posts
        // Cashe and then Addshujia, and both flags end up false.
        boolean iscache = (boolean) SPrefUtils.get(getActivity(), "iscache", false);
        if (iscache) {
            EventBus.getDefault().post(new Cashe("aa"));
            SPrefUtils.put(getActivity(), "iscache", false);
            boolean isaddbook = (boolean) SPrefUtils.get(getActivity(), "isaddbook", false);
            if (isaddbook) {
                EventBus.getDefault().post(new Addshujia("aa"));
                SPrefUtils.put(getActivity(), "isaddbook", false);
            }
        } else {
            boolean isaddbook = (boolean) SPrefUtils.get(getActivity(), "isaddbook", false);
            if (isaddbook) {
                EventBus.getDefault().post(new Addshujia("aa"));
                SPrefUtils.put(getActivity(), "isaddbook", false);
            }
        }

    }

    @Override
    public void onStop() {
        Log.e("TAG", "onStopmain");

        // Turning JavaScript off while stopped halts the page's scripts until onResume turns it
        // back on.
        settings.setJavaScriptEnabled(false);
        if (urlbundel.equals("http://book.novelreader.example/")) {
            TCAgent.onPageEnd(getActivity(), "小说");
        }
        if (urlbundel.contains("http://book.novelreader.example/#/spread")) {
            TCAgent.onPageEnd(getActivity(), "排行");
        }
        super.onStop();
    }

    // 通过反射清除 WebView 的静态回调，避免内存泄漏
    public void releaseAllWebViewCallback() {
        // Before Jelly Bean the field is reached through the types of WebView.mWebViewCore and its
        // mBrowserFrame; from Jelly Bean on, BrowserFrame is looked up by name. In both paths the
        // static field is set to null, and any reflection failure is ignored, so nothing changes
        // on builds that lack these fields.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Field field = WebView.class.getDeclaredField("mWebViewCore");
                field = field.getType().getDeclaredField("mBrowserFrame");
                field = field.getType().getDeclaredField("sConfigCallback");
                field.setAccessible(true);
                field.set(null, null);
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }
        } else {
            try {
                Field sConfigCallback = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
                if (sConfigCallback != null) {
                    sConfigCallback.setAccessible(true);
                    sConfigCallback.set(null, null);
                }
            } catch (NoSuchFieldException e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            }
        }
    }

    /**
     * Runs on the main thread because it is created there in initwebview. Only what 1 is handled,
     * and the cast requires the host activity to be an IntroducerActivity.
     */
    class WebChromeClientHandler extends Handler {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:
                    shareTitle = (String) msg.obj;

                    ((IntroducerActivity) getActivity()).sharetitle = shareTitle;
                    break;
            }
        }
    }


    private class JSInterface {

        /**
         * Explicit reference to the fragment, stored in WebviewFragment.cache when the reader
         * opens.
         */
        private WebviewFragment webviewFragment;

        public JSInterface(WebviewFragment webviewFragment) {

            this.webviewFragment = webviewFragment;

        }

        @JavascriptInterface
        public void showNovel(String object) {
            Log.e("showNovel", "object " + object);

            // Expects a JSON object with book_id, index, from, have and cache, and does nothing
            // for a null argument. The cache flag is saved in preferences under the book id itself
            // as the key.
            if (object != null) {
                JSONObject jsonObject = JSON.parseObject(object);
                String id = jsonObject.getString("book_id");
                String num = jsonObject.getString("index");
                String flag = jsonObject.getString("from");
                boolean have = jsonObject.getBoolean("have");
                boolean cache = jsonObject.getBoolean("cache");
                SPrefUtils.put(getActivity(), id, cache);
                // When from is "1" the WebView steps back one page; the extra thread only hands
                // goBack to the UI thread, and the reader starts without waiting for it.
                if (flag.equals("1")) {
                    new Thread() {
                        public void run() {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    mWebview.goBack();
                                }
                            });
                        }
                    }.start();
                }
                // The extras carry the raw JSON values: index goes in as charpterposition and have
                // as shujiahave.
                Intent intent = new Intent(getActivity(), ShowNovelActivity.class);
                intent.putExtra("bookid", id);
                intent.putExtra("from", flag);
                intent.putExtra("charpterposition", num);
                intent.putExtra("shujiahave", have);
                WebviewFragment.cache.put("key1", webviewFragment);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void deleteNovel(String object) {
            shanchunovel = object;
            // bridge calls come on a background thread; the popup is built and shown on the UI thread
            mWebview.post(new Runnable() {
                @Override
                public void run() {
                    // The popup is created on the first call and reused afterwards, and the
                    // listener is set again each time it is shown.
                    if (deleteNovelCachPopupWindow == null) {
                        deleteNovelCachPopupWindow = new DeleteNovelCachPopupWindow(getActivity());
                    }
                    deleteNovelCachPopupWindow.showPopupWindow(rlContainer);
                    deleteNovelCachPopupWindow.setOnButtonClickLisner(WebviewFragment.this);
                }
            });
        }

        @JavascriptInterface
        public void gettoken() {
            Log.e("gettoken", "gettoken");
            String logintoken;
            // A logged-in token wins, and stored visitor info is the fallback. If both are empty,
            // a visitor account is requested; getUserinfo later stores it and delivers it to the
            // page, so the next call skips the network.
            if (NovelCashUtils.getString(getActivity(), "userlogininfo").equals("")) {
                logintoken = NovelCashUtils.getString(getActivity(), "visitorinfo");
            } else {
                logintoken = NovelCashUtils.getString(getActivity(), "userlogininfo");
            }

            if (!logintoken.equals("")) {
                Log.e("gettoken", "geoken");

                // on the UI thread, as the WebView requires
                mWebview.post(new Runnable() {
                    @Override
                    public void run() {
                        // The stored string is inserted without quotes, so it reaches userInfo as
                        // a JavaScript expression.
                        mWebview.loadUrl("javascript:userInfo(" + logintoken + ")");
                    }
                });

            } else {
                addVisitor();
            }
        }

        @JavascriptInterface
        public void userLogin() {
            startActivity(new Intent(getActivity(), InfoUserActivity.class));
        }

        @JavascriptInterface
        public void playVideo(String title, String svideopath) {
            Log.e("playVideo", svideopath + "   " + title);
            // Hands the title and the video URL to the native player activity as the extras name
            // and url.
            Intent intent = new Intent(getActivity(), IjkPlayerActivity.class);
            intent.putExtra("name", title);
            intent.putExtra("url", svideopath);
            startActivity(intent);
        }
@JavascriptInterface
public void CashNovel(String object)
{
    // Records the book with the flags (1, 1), where addbook uses (1, 0), then stores its id and
    // starts the chapter download on the UI thread of IntroducerActivity.instance.
    novelAddSQLiteDao.addtop(object,1,1);
    cashebook=object;
    IntroducerActivity.instance.runOnUiThread(new Runnable() {
        @Override
        public void run() {
            initmulu();

        }
    });
}
        @JavascriptInterface
        public void addbook(String object)
        {
            // Writes the same record as CashNovel but with a last flag of 0, and starts no
            // download.
            novelAddSQLiteDao.addtop(object,1,0);
            cashebook=object;
        }
    }


    @Override
    public void onTextClick(String name) {
        novelInfoSQLiteDao = new NovelInfoSQLiteDao(new BaseOpenHelper(new WeakReference<>(getActivity())));
        List<NovelinfoBean> novelinfoBeen = novelInfoSQLiteDao.gettopIntroducerInfo(shanchunovel);
        if (name.equals("srue")) {


        }

        for (int i = 0; i < novelinfoBeen.size(); i++) {
            // Chapters are cached by NovelCashUtils under the MD5 of their URL.
            String dizhi = Environment.getExternalStorageDirectory() + "/acmenovel/" + MD5Util.MD5(novelinfoBeen.get(i).getCharpterdizhi());
            DeleteFolder(dizhi);
        }
        deleteNovelCachPopupWindow.dismiss();
    }

    /**
     * Requests the chapter list for cashebook; only a non-null, non-empty response is parsed, and
     * its data field becomes novelCharpterBeen before cashbook runs.
     */
    private void initmulu() {


        String url = "http://book.novelreader.example/novel/operate/chapter?book_id=" + cashebook;

        OkHttpUtils.get().url(url).build().execute(new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
                Log.e("TAG", "onError" + request);
            }

            @Override
            public void onResponse(String response) {
                Log.e("TAG", "onResponse" + response);
                if (response != null && !response.equals("")) {
                    String data = JSON.parseObject(response).getString("data");
                    novelCharpterBeen = JSON.parseArray(data, NovelCharpterBean.class);
                    cashbook();
                }
            }
        });
    }

    /**
     * Walks the chapters on one worker thread. Chapters not yet in the database are inserted under
     * cashebook, and each chapter with no cached text is requested from the gather service. The
     * requests are asynchronous, so the loop only starts them; each response stores its info field
     * under the MD5 of the chapter URL, the same key the empty check reads.
     */
    private void cashbook() {
        novelInfoSQLiteDao = new NovelInfoSQLiteDao(new BaseOpenHelper(new WeakReference<>(getActivity())));

        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < novelCharpterBeen.size(); i++) {
                    final String urlcharp = novelCharpterBeen.get(i).getUrl();
                    // hasCharpter keeps a repeated download of the same book from inserting
                    // duplicate rows.
                    if (!novelInfoSQLiteDao.hasCharpter(urlcharp)) {
                        novelInfoSQLiteDao.addnovel(novelCharpterBeen.get(i), cashebook);
                    }
                    String urls = MD5Util.MD5(urlcharp);
                    String novelcharpbean = NovelCashUtils.getString(getActivity(), urls);
                    if (novelcharpbean.equals("")) {
                        // Uri.encode escapes the chapter URL so it travels as a single query
                        // value.
                        String url = "http://203.0.113.10:8090/novel/novel/gather?url=" + Uri.encode(urlcharp);
                        Log.e("TAG", "url   " +  url);

                        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                Log.e("TAG", "onError++++xiazainovel" + request + "______" + e);
                            }

                            @Override
                            public void onResponse(String response) {
                                Log.e("TAG", "response++++xiazainovel" + response);
                                if (response != null) {
                                    String novel = JSON.parseObject(response).getString("info");
                                    // urlcharp is final for each iteration, so each callback
                                    // stores its text under its own chapter's key.
                                    NovelCashUtils.putString(getActivity(), MD5Util.MD5(urlcharp), novel);
                                }
                            }
                        });
                    }
                }
            }
        }.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMaintuosong(Cashe event) {

        IntroducerActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebview.loadUrl("javascript:cacheBook('" + 0 + "')");

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMaintuosong(Addshujia event) {


        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebview.loadUrl("javascript:addBook()");

            }
        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainreadyime(Readtime event) {
        Readtimebean readtimebean = new Readtimebean();
        readtimebean.setDev_type(1);
        readtimebean.setTime(event.time);
        final String json = JSON.toJSONString(readtimebean, true);
        mWebview.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWebview.loadUrl("javascript:userOnLine(" + json + ")");
                Log.e("loadUrl", "javascript:userOnLine('" + json + "')");

            }
        }, 1000);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageMainThread(ZitiEvent ziti) {
        mWebview.textZoom(ziti.tempSize);
    }

    /**
     * Fetches a visitor token; errors are ignored and an empty reply does nothing, in which case
     * the page receives no user info.
     */
    private void addVisitor() {
        String urlvisitor = "http://book.novelreader.example/user/login/visitor";

        OkHttpUtils.get().url(urlvisitor).build().execute(new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                if (response != null&&!response.equals("")) {
                    String token = JSON.parseObject(response).getString("token");
                    getUserinfo(token);
                }
            }
        });

    }

    /**
     * Uses the token to fetch the user record. Its data JSON is stored as visitorinfo, the
     * fallback that gettoken reads, and is passed to the page's userInfo function.
     */
    private void getUserinfo(String token) {
        String urlgetinfo = "http://book.novelreader.example/user/home/getUser?token=" + token;

        OkHttpUtils.get().url(urlgetinfo).build().execute(new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                if (response != null&&!response.equals("")) {

                    String token = JSON.parseObject(response).getString("data");
                    UserInfo.DataBean dataBean = JSON.parseObject(token, UserInfo.DataBean.class);
                    NovelCashUtils.putString(getActivity(), "visitorinfo", token);
                    mWebview.loadUrl("javascript:userInfo(" + token + ")");
                }
            }
        });
    }

}
