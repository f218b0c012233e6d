/*
 * Hosts an X5 WebView browser screen and links it to native screens and a chapter cache. onCreate
 * picks a day or night theme from preferences, binds views and registers with EventBus. It then
 * builds the WebView in initView, configures and loads it in initwebview, and reads the start URL
 * in initdata. Page scripts reach native code through the ksBrowser object, which opens the
 * reader, login or user screens, or starts caching a book. Caching fetches a chapter list, records
 * each chapter in SQLite and downloads text not yet stored. EventBus events and Handler messages
 * feed back into the page, title, text zoom and orientation.
 */
package com.dr;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dr.activity.InfoUserActivity;
import com.dr.activity.LoginNewActivity;
import com.dr.activity.ShowNovelActivity;
import com.dr.bean.NovelCharpterBean;
import com.dr.bean.NovelinfoBean;
import com.dr.bean.ShouCangBean;
import com.dr.db.BaseOpenHelper;
import com.dr.db.NovelInfoSQLiteDao;
import com.dr.event.Addshujia;
import com.dr.event.Cashe;
import com.dr.event.PagerEvent;
import com.dr.event.Tuisong;
import com.dr.event.ZitiEvent;
import com.dr.listner.MenuWindowClickListener;
import com.dr.listner.MoveImageTouchListener;
import com.dr.utils.CashUtils;
import com.dr.utils.MD5Util;
import com.dr.utils.NovelCashUtils;
import com.dr.utils.SPrefUtils;
import com.dr.utils.UrlUtils;
import com.dr.view.DeleteNovelCachPopupWindow;
import com.dr.view.SelectPicPopupWindow;
import com.dr.view.X5WebView;
import com.dr.webview.DRDownLoad;
import com.dr.webview.DRWebChromeClient;
import com.dr.webview.DRWebViewClient;
import com.squareup.okhttp.Request;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MainActivity
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, DeleteNovelCachPopupWindow.OnTextClickLisner {
    @Bind(R.id.ll_caidanlan)
    LinearLayout llCaidanlan;
    @Bind(R.id.iv_isfullorno)
    ImageView ivIsfullorno;
    @Bind(R.id.frame_video)
    FrameLayout frame_video;
    @Bind(R.id.rl_container)
    RelativeLayout rl_container;
    @Bind(R.id.fl_container)
    FrameLayout fl_container;
    /**
     * Set from message 1 of the WebViewClient handler; menu message 3 reloads this URL.
     */
    public String titleurl;
    public ImageView mBack;
    public ImageView mGo;
    public ImageView mHome;
    /**
     * Set from message 3 of the WebViewClient handler.
     */
    private String commenturl;
    public ImageView setbt;
    public LinearLayout container;
    public ProgressBar progressBar;
    private X5WebView mWebview;
    private DeleteNovelCachPopupWindow deleteNovelCachPopupWindow;
    private IX5WebChromeClient.CustomViewCallback mCallBack;
    public String url;
    /**
     * Starts empty; WebChromeClientHandler message 1 replaces it, and getShareTitle returns the
     * latest value.
     */
    public String shareTitle = "";
    float x1 = 0, x2 = 0;
    float y1 = 0, y2 = 0;
    private boolean istitleOver = true;
    private boolean isbattomOver = true;
    /**
     * Copied from the last PagerEvent.
     */
    public int scrolly = 0;
    public DemoApplication mapplication = null;
    public SelectPicPopupWindow menuWindow;
    boolean isshow = false;
    int tempSize = 1;
    private int realSize = tempSize;
    private NovelInfoSQLiteDao novelInfoSQLiteDao;
    /**
     * Filled by the initmulu response and read by the background loop in cashbook.
     */
    private List<NovelCharpterBean> novelCharpterBeen;
    /**
     * Book id set by CashNovel; used in the chapter-list URL and when adding chapter rows.
     */
    private String cashebook;
    /**
     * Book id from the page's deleteNovel call, read later when the delete popup reports a click.
     */
    private String shanchunovel;
    private WebSettings settings;
    boolean isseltcted = false;
    /**
     * Created in initdata and handed to each MenuWindowClickListener.
     */
    private ShouCangBean shouCangBean;

    public String getTitleurl() {
        return titleurl;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView because a theme set after
        // inflation does not restyle views already created.
        boolean isNightMode = (boolean) SPrefUtils.get(this, "isNightMode", false);
        if (isNightMode) {
            setTheme(R.style.nightTheme);
        } else {
            setTheme(R.style.dayTheme);
        }

        super.onCreate(savedInstanceState);
        mapplication = this.mApplication;
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // ADJUST_PAN pans the window to keep the focused input visible instead of resizing the
        // layout that holds the WebView.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                //硬件加速器的使用
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_main);
        // Must run before initView, which uses fl_container and ivIsfullorno.
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; the @Subscribe methods below only receive events
        // while registered.
        EventBus.getDefault().register(this);
        // Stays false while the activity is alive and is set to true in onDestroy.
        CashUtils.putBoolean(this, "isclose", false);
        // initView must come first because it creates mWebview, which initwebview configures and
        // loads.
        initView();
        initwebview();
        initdata();
        initwebview();
    }


    private void initdata() {
        shouCangBean = new ShouCangBean();
        // A data URI in the intent wins over the "url" extra; appending "" turns the Uri into its
        // string form. With neither present, url stays null.
        if (getIntent().getData() != null) {
            url = getIntent().getData() + "";

        } else {
            url = getIntent().getStringExtra("url");
        }
        // The helper gets a WeakReference to the activity rather than a strong reference.
        novelInfoSQLiteDao = new NovelInfoSQLiteDao(new BaseOpenHelper(new WeakReference<>(MainActivity.this)));
    }

    private void initwebview() {
        settings = mWebview.getWebViewSettings();
        // With "isyoutu" false, images neither load automatically nor from the network. With it
        // true, only the network block is lifted.
        boolean isyoutu = CashUtils.getBoolean(this, "isyoutu");
        if (!isyoutu) {
            settings.setLoadsImagesAutomatically(false);
            settings.setBlockNetworkImage(true);
        } else {
            settings.setBlockNetworkImage(false);
        }
        // Text zoom comes from the stored "ziti" value; ZitiEvent changes it later at runtime.
        mWebview.textZoom(CashUtils.getInt(this, "ziti"));

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets a page served over HTTPS load some HTTP subresources on
                // Lollipop and later.
                settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
        }


        // Exposes the show logger to scripts as "handler"; the native API object is exposed
        // separately as "ksBrowser" below.
        mWebview.addJavascriptInterface(new WebContentJavaInterface(), "handler");
        // Keeps the default user agent and appends the user_agent_suffix string after a space.
        mWebview.getSettings().setUserAgentString(mWebview.getSettings().getUserAgentString()
                + " " + getString(R.string.user_agent_suffix));

        // The raw URL passes through UrlUtils.matchUrl before loading; Tuisong events go through
        // the same step.
        mWebview.loadUrl(UrlUtils.matchUrl(this, url));
        mWebview.setHorizontalScrollBarEnabled(false);


        //webview 下载
        Handler downloadHandler = new Handler();
        mWebview.setDownloadListener(new DRDownLoad(this, mWebview, rl_container, downloadHandler));

        //设置webclient的监听
        mWebview.setWebViewClient(new DRWebViewClient(this, url, mWebview, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 1 carries a title URL and 3 a comment URL, both as String objects; other
                // codes are ignored.
                switch (msg.what) {
                    case 1:
                        titleurl = (String) msg.obj;
                        break;
                    case 3:
                        commenturl = (String) msg.obj;
                        break;
                }
            }
        }));

        mWebview.addJavascriptInterface(new JSInterface(), "ksBrowser");
        Handler handler = new WebChromeClientHandler();
        // The handler receives 0 to toggle fullscreen and 1 with a new share title.
        mWebview.setWebChromeClient(new DRWebChromeClient(this, mWebview, frame_video, shareTitle, mCallBack, progressBar, handler));
        mGo.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mHome.setOnClickListener(this);
        setbt.setOnClickListener(this);
        // createInstance has to run before getInstance, which sync uses.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 删除缓存
     *
     * @param filePath 文件夹的路径
     * @return
     */
    public boolean DeleteFolder(String filePath) {
        // A missing path returns false, and a plain file returns the result of delete. Anything
        // else, such as a directory, returns true without being touched.
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        } else {
            if (file.isFile()) {
                return file.delete();
            } else {
                return true;
            }
        }
    }

    @Override
    public void onTextClick(String name) {
        // Chapters stored for the book id in shanchunovel are looked up, and each chapter's path
        // is passed to DeleteFolder whatever name holds. The popup is dismissed after the loop.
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

    private void initView() {


        // The WebView is created in code and added to fl_container, so its lifetime is managed by
        // hand in onDestroy.
        mWebview = new X5WebView(this, null);
        mWebview.getView().setOverScrollMode(WebView.OVER_SCROLL_ALWAYS);
        //配置X5视频全屏参数
        enableX5FullscreenFunc();
        //将webview添加到容器中
        fl_container.addView(mWebview);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mBack = (ImageView) findViewById(R.id.back);
        mGo = (ImageView) findViewById(R.id.go);
        setbt = (ImageView) findViewById(R.id.setbt);
        mHome = (ImageView) findViewById(R.id.home);
        container = (LinearLayout) findViewById(R.id.container);
        // The callback returns false, so messages from the touch listener fall through to the
        // plain Handler's handleMessage, which does nothing.
        ivIsfullorno.setOnTouchListener(new MoveImageTouchListener(this, ivIsfullorno, new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                return false;
            }
        })));

    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.home:
                finish();
                break;
            case R.id.setbt:
                // A new popup is built on each click; its listener reports choices back through
                // menuHandler messages 0, 1 and 3.
                menuWindow = new SelectPicPopupWindow(MainActivity.this, true);
                menuWindow.setOnItemClickListner(new MenuWindowClickListener(MainActivity.this, menuWindow, shouCangBean, rl_container, menuHandler, mWebview));
                //显示窗口
                menuWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
                // anchored to a view of this window: a detached view has no window token
                menuWindow.showAtLocation(rl_container, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                WindowManager.LayoutParams lp = this.getWindow().getAttributes();
                // Dims the activity to 40% opacity while the menu shows; the dismiss listener
                // restores full opacity.
                lp.alpha = 0.4f; // 0.0-1.0
                this.getWindow().setAttributes(lp);
                menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = MainActivity.this.getWindow().getAttributes();
                        lp.alpha = 1.0f; // 0.0-1.0
                        //如果不设置的话,页面的透明度会和popup一样
                        MainActivity.this.getWindow().setAttributes(lp);

                    }
                });
                break;
            case R.id.back:
                // Steps back in history when possible; otherwise it closes the screen with no
                // transition animation.
                if (mWebview.canGoBack()) {
                    mWebview.goBack();//返回上一页面
                } else {
                    finish();//退出程序
                    overridePendingTransition(0, 0);
                }
                // Shows the go icon that matches whether forward history now exists.
                if (mWebview.canGoForward()) {
                    mGo.setImageResource(R.mipmap._0014_icon_qieye);///设置前进按钮的背景图
                } else {
                    mGo.setImageResource(R.mipmap._0014_icon_qieye02);///设置前进按钮的背景图
                }
                break;
            case R.id.go:
                // Only moves when forward history exists, so a tap with none does nothing.
                if (mWebview.canGoForward()) {
                    mWebview.goForward();//前进网页
                }
                break;
            default:
                break;
        }

    }


    Handler menuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each case dismisses menuWindow, so a setbt click must already have created it.
            // Message 0 flips the stored "isfullscreen" flag, 1 only closes the menu, and 3
            // reloads titleurl.
            switch (msg.what) {
                case 0:
                    CashUtils.putBoolean(activity, "isfullscreen", !CashUtils.getBoolean(activity, "isfullscreen"));
                    menuWindow.dismiss();
                    break;
                case 1:
                    menuWindow.dismiss();
                    break;
                case 3:
                    mWebview.loadUrl(titleurl);
                    menuWindow.dismiss();
                    break;
            }

        }

    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            super.onConfigurationChanged(newConfig);
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void enableX5FullscreenFunc() {

        // getX5WebViewExtension is null when no X5 core is active; in that case no video settings
        // are sent. Otherwise a Bundle of video settings goes through invokeMiscMethod.
        if (mWebview.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);
            data.putBoolean("supportLiteWnd", true);
            data.putInt("DefaultVideoScreen", 1);
            mWebview.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }


    @Override
    public void onNetAvailable() {
    }

    @Override
    public void onNetNotAvailable() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks WebView history first and finishes without animation once none is left,
        // returning true either way. Other keys go to the superclass.
        boolean ret = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {
            mWebview.goBack();//Web视图
        } else if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            overridePendingTransition(0, 0);
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initListner() {

    }

    private class JSInterface {

        @JavascriptInterface
        public void showNovel(String object) {
            Log.e("showNovel", "object " + object);
            //如果点击了章节，关闭加载的
            if (object != null) {
                // Example: {"book_id":"12","index":"3","from":"1","have":true,"cache":false}
                // stores preference "12" as false and steps the WebView back. It then opens
                // ShowNovelActivity with bookid "12", from "1", charpterposition "3" and
                // shujiahave true.
                JSONObject jsonObject = JSON.parseObject(object);
                String id = jsonObject.getString("book_id");
                String num = jsonObject.getString("index");
                String flag = jsonObject.getString("from");
                boolean have = jsonObject.getBoolean("have");
                boolean cache = jsonObject.getBoolean("cache");
                // The cache flag is stored under the book id itself as the preference key.
                SPrefUtils.put(MainActivity.this, id, cache);
                // Only when "from" is "1" does the WebView also step back; the extra thread just
                // posts goBack to the UI thread.
                if (flag.equals("1")) {
                    new Thread() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    mWebview.goBack();
                                }
                            });
                        }
                    }.start();
                }
                Intent intent = new Intent(MainActivity.this, ShowNovelActivity.class);
                intent.putExtra("bookid", id);
                intent.putExtra("from", flag);
                intent.putExtra("charpterposition", num);
                intent.putExtra("shujiahave", have);
                startActivity(intent);


            }


        }

        @JavascriptInterface
        public void deleteNovel(String id) {
            // The id is kept for onTextClick. The popup is created once and reused for later
            // calls.
            shanchunovel = id;
            if (deleteNovelCachPopupWindow == null) {
                deleteNovelCachPopupWindow = new DeleteNovelCachPopupWindow(MainActivity.this);
            }
            deleteNovelCachPopupWindow.showPopupWindow(rl_container);
            deleteNovelCachPopupWindow.setOnButtonClickLisner(MainActivity.this);
        }

        @JavascriptInterface
        public void userLogin() {
            String phone = (String) SPrefUtils.get(MainActivity.this, "shoujih", "");
            // An empty stored "shoujih" value sends the user to the login screen; any other value
            // opens the user info screen. gettoken below does the same.
            if (phone.equals("")) {
                startActivity(new Intent(MainActivity.this, LoginNewActivity.class));
            } else {
                startActivity(new Intent(MainActivity.this, InfoUserActivity.class));
            }


        }

        @JavascriptInterface
        public void gettoken() {
            String phone = (String) SPrefUtils.get(MainActivity.this, "shoujih", "");
            if (phone.equals("")) {
                startActivity(new Intent(MainActivity.this, LoginNewActivity.class));
            } else {
                startActivity(new Intent(MainActivity.this, InfoUserActivity.class));
            }

        }

        @JavascriptInterface
        public void CashNovel(String id) {


            // The book id is saved before initmulu runs, because initmulu and cashbook read it
            // from the field.
            cashebook = id;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Calls the page's cacheBook function and then requests the chapter list, both
                    // on the UI thread.
                    mWebview.loadUrl("javascript:cacheBook('type:Android','state:1')");
                    initmulu();
                }

            });
        }
    }

    private void initmulu() {
        String url = "http://book.novel.example/novel/operate/chapter?book_id=" + cashebook;
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("TAG", "onError" + request);
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("TAG", "onResponse" + response);
                        // A null or empty body is ignored. Otherwise the "data" field is parsed as
                        // a NovelCharpterBean array and caching starts; errors are only logged.
                        if (response != null && !response.equals("")) {
                            String data = JSON.parseObject(response).getString("data");
                            novelCharpterBeen = JSON.parseArray(data, NovelCharpterBean.class);
                            cashbook();
                        }
                    }

                });


    }

    private void cashbook() {
        new Thread() {
            public void run() {
                // The loop runs on its own thread. It adds a database row only for chapters
                // hasCharpter does not find, so repeated caching of a book does not duplicate
                // rows.
                for (int i = 0; i < novelCharpterBeen.size(); i++) {
                    final String urlcharp = novelCharpterBeen.get(i).getUrl();
                    if (!novelInfoSQLiteDao.hasCharpter(urlcharp)) {
                        novelInfoSQLiteDao.addnovel(novelCharpterBeen.get(i), cashebook);
                    }
                    // Chapter text is keyed by the MD5 of the chapter URL; an empty stored string
                    // means the text has not been downloaded yet.
                    String urls = MD5Util.MD5(urlcharp);
                    String cashstring = NovelCashUtils.getString(MainActivity.this, urls);
                    if (cashstring.equals("")) {
                        // The chapter URL is percent-encoded with Uri.encode, since it is passed
                        // as a query parameter.
                        String url = "http://203.0.113.10:8090/novel/novel/gather?url=" + Uri.encode(urlcharp);
                        Log.e("TAG", "url   " + url);
                        //下载单章小说
                        OkHttpUtils
                                .get()
                                .url(url)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        Log.e("TAG", "onError++++xiazainovel" + request + "______" + e);
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        Log.e("TAG", "response++++xiazainovel" + response);
                                        if (response != null) {
                                            // The "info" field of the response is stored under the
                                            // same MD5 key that the loop checks, so later runs
                                            // skip this chapter.
                                            String novel = JSON.parseObject(response).getString("info");
                                            NovelCashUtils.putString(MainActivity.this, MD5Util.MD5(urlcharp), novel);
                                        }
                                    }

                                });

                    }
                }
            }


        }.start();

    }


    private void fullScreen() {
        // Each call flips state. Portrait hides llCaidanlan and requests landscape; any other
        // orientation shows it and requests portrait.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            try {
                llCaidanlan.setVisibility(View.GONE);
            } catch (Exception e) {

            }


            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


        } else {
            try {
                llCaidanlan.setVisibility(View.VISIBLE);
            } catch (Exception e) {

            }


            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }

    }


    class WebChromeClientHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 0 comes from the chrome client to toggle fullscreen, and 1 carries the page
            // title as a String.
            switch (msg.what) {
                case 0: {
                    fullScreen();
                }
                break;
                case 1: {
                    shareTitle = (String) msg.obj;
                }
                break;


            }
        }
    }

    class WebContentJavaInterface {
        public WebContentJavaInterface() {
        }

        /**
         * Called by page scripts through the "handler" object; it only logs the string it
         * receives.
         */
        @JavascriptInterface
        public void show(String result) {
            Log.e("---", result);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("TAG", "mainondestroy");
        // The WebView is detached from its container before it is destroyed.
        if (fl_container != null) {
            fl_container.removeAllViews();
        }

        if (mWebview != null) {
            mWebview.removeAllViews();
            mWebview.destroy();
            // Runs after destroy and clears a static WebView callback by reflection.
            releaseAllWebViewCallback();
        }
        EventBus.getDefault().unregister(this);
        CashUtils.putBoolean(this, "isclose", true);
        // Nulls the bound view fields through the generated ViewBinder.
        ButterKnife.unbind(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(PagerEvent event) {
        // Records the scroll offset, loads the event's URL and marks isseltcted.
        scrolly = event.scrolly;
        Log.e("TAG", "onEventMainThread____scrolly" + scrolly);


        mWebview.loadUrl(event.url);
        System.out.println("onMessageAsync===" + " Thread name==" + Thread.currentThread().getName());
        isseltcted = true;

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageMainThread(ZitiEvent ziti) {
        // Applies the new text zoom directly; the stored "ziti" value is only read in initwebview.
        mWebview.textZoom(ziti.tempSize);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMaintuosong(Tuisong event) {
        mWebview.loadUrl(UrlUtils.matchUrl(this, event.name));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMaintuosong(Cashe event) {
        // MAIN thread mode already delivers on the UI thread, so runOnUiThread runs the block at
        // once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebview.loadUrl("javascript:cacheBook('Android','1')");

            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMaintuosong(Addshujia event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Calls the page's addBook function.
                mWebview.loadUrl("javascript:addBook()");
            }
        });

    }


    @Override
    protected void onPause() {
        Log.e("TAG", "onPausemain");
        super.onPause();
        // Pausing the WebView pauses its timers and media while the screen is not in front.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebview.onPause();
        }
    }

    @Override
    protected void onResume() {
        Log.e("TAG", "onResumemain");
        super.onResume();
        mWebview.onResume();
        // Scripts are re-enabled on every resume because onStop turns them off.
        settings.setJavaScriptEnabled(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("TAG", "onStopmain");
        settings.setJavaScriptEnabled(false);
    }

    public RelativeLayout getRl_container() {
        return rl_container;
    }

    public ImageView getmGo() {
        return mGo;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    /**
     * 清除所有回调
     */
    public void releaseAllWebViewCallback() {
        // Below Jelly Bean the static field is reached through the types of WebView's mWebViewCore
        // and mBrowserFrame fields. Newer versions look up BrowserFrame by class name. Missing
        // classes or fields raise exceptions that are swallowed, so the method does nothing where
        // they are absent.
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
}
