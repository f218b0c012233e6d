/*
 * Hosts a novel web page in a web view and connects it to native screens and an offline chapter
 * cache. onCreate builds the web view inside frame_video, sets image and mixed-content options,
 * loads the Intent's url and exposes JSInterface to the page as ksBrowser. The page calls back to
 * open a chapter reader, open login or profile, ask to delete a cached book, or start caching one;
 * caching fetches the chapter list, records new chapters in SQLite and downloads the text of each
 * uncached chapter. EventBus events make the activity run the page's cacheBook and addBook
 * scripts.
 */
package com.dr.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dr.BaseActivity;
import com.dr.IntroducerActivity;
import com.dr.R;
import com.dr.bean.NovelCharpterBean;
import com.dr.bean.NovelinfoBean;
import com.dr.db.BaseOpenHelper;
import com.dr.db.NovelInfoSQLiteDao;
import com.dr.event.Addshujia;
import com.dr.event.Cashe;
import com.dr.utils.CashUtils;
import com.dr.utils.MD5Util;
import com.dr.utils.NovelCashUtils;
import com.dr.utils.SPrefUtils;
import com.dr.utils.UrlUtils;
import com.dr.view.DeleteNovelCachPopupWindow;
import com.dr.view.X5WebView;
import com.dr.webview.DRWebViewClient;
import com.squareup.okhttp.Request;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NovelActivity extends BaseActivity implements DeleteNovelCachPopupWindow.OnTextClickLisner {

    @Bind(R.id.activity_novel)
    LinearLayout activityNovel;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_settingact_home)
    ImageView ivSettingactHome;
    @Bind(R.id.rl_bottombar)
    RelativeLayout rlBottombar;
    X5WebView wvNovel;
    @Bind(R.id.frame_video)
    FrameLayout frame_video;
    private String url;
    private String homeurl;
    private DeleteNovelCachPopupWindow deleteNovelCachPopupWindow;
    private WebChromeClient.CustomViewCallback mCallBack;
    private WebSettings settings;
    /**
     * Book id from the page's last deleteNovel call; onTextClick uses it to find the chapters
     * whose files are removed.
     */
    private String shanchunovel;
    private NovelInfoSQLiteDao novelInfoSQLiteDao;
    /**
     * Filled by initmulu's response and walked by cashbook's worker thread.
     */
    private List<NovelCharpterBean> novelCharpterBeen;
    /**
     * Book id from the page's last CashNovel call; initmulu puts it in the chapter-list request
     * and cashbook stores it with each new chapter row.
     */
    private String cashebook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novel);
        // Binding has to follow setContentView, since the views come from that layout, and
        // frame_video must be bound before the web view is added to it below.
        ButterKnife.bind(this);
        // Undone in onDestroy; until then the Cashe and Addshujia subscribers below receive
        // events.
        EventBus.getDefault().register(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow()
                        .setFlags(
                                android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                                android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        novelInfoSQLiteDao = new NovelInfoSQLiteDao(new BaseOpenHelper(new WeakReference<>(this)));
        // The web view is built in code and fills frame_video, which onDestroy detaches it from
        // before destroying it.
        wvNovel = new X5WebView(this, null);
        frame_video.addView(wvNovel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        settings = wvNovel.getWebViewSettings();
        // With the "isyoutu" flag false, images are neither loaded automatically nor fetched from
        // the network; with it true only the network block is lifted.
        if (!CashUtils.getBoolean(NovelActivity.this, "isyoutu")) {
            settings.setLoadsImagesAutomatically(false);
            settings.setBlockNetworkImage(true);
        } else {
            settings.setBlockNetworkImage(false);
        }
        url = getIntent().getStringExtra("url");
        try {
            // Mixed-content mode exists only from Lollipop on; any exception here is ignored so
            // the page still loads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            }
        } catch (Exception e) {
        }
        // The app's suffix is appended to the default user agent, keeping the default part intact.
        wvNovel.getSettings().setUserAgentString(wvNovel.getSettings().getUserAgentString() + " " + this.getString(R.string.user_agent_suffix));
        // The url extra passes through UrlUtils.matchUrl before loading, while DRWebViewClient
        // gets the raw value.
        wvNovel.loadUrl(UrlUtils.matchUrl(this, url));
        wvNovel.setWebViewClient(new DRWebViewClient(this, url, wvNovel, new Handler()));
        //给JS代码映射成Java对象，从此JS就拥有了Java的功能了
        wvNovel.addJavascriptInterface(new JSInterface(), "ksBrowser");
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onNetAvailable() {

    }

    @Override
    public void onNetNotAvailable() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initListner() {

    }

    @OnClick({R.id.iv_back, R.id.iv_settingact_home})
    public void onClick(View view) {
        // The back icon acts like the hardware back key in onKeyDown: it steps back through the
        // web history and closes the screen only when there is none; the home icon opens
        // IntroducerActivity and finishes this screen.
        switch (view.getId()) {
            case R.id.iv_back:
                if (wvNovel.canGoBack()) {
                    wvNovel.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.iv_settingact_home:
                Intent intenthome = new Intent(NovelActivity.this, IntroducerActivity.class);
                startActivity(intenthome);
                finish();
                break;
        }

    }


    /**
     * Enters full screen by setting the window flag and hiding the bottom bar; quitFullScreen
     * undoes both.
     */
    private void setFullScreen() {
        //设置全屏的相关属性，获取全屏的视频
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rlBottombar.setVisibility(View.GONE);
    }

    private void quitFullScreen() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears only the full-screen bit from the current attributes, leaving the other flags,
        // and then also drops FLAG_LAYOUT_NO_LIMITS.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        rlBottombar.setVisibility(View.VISIBLE);
    }

    /**
     * Methods page script can reach through the ksBrowser object; those that touch the web view or
     * a popup post that work with runOnUiThread.
     */
    class JSInterface {
        @JavascriptInterface
        public void showNovel(String object) {
            Log.e("TAG", "object " + object);
            if (object != null) {
                // The payload is JSON, e.g.
                // {"book_id":"12","index":"3","from":"1","have":true,"cache":false}; have and
                // cache are unboxed to boolean and from is compared with equals, so all three must
                // be present.
                JSONObject jsonObject = JSON.parseObject(object);
                String id = jsonObject.getString("book_id");
                String num = jsonObject.getString("index");
                String flag = jsonObject.getString("from");
                boolean have = jsonObject.getBoolean("have");
                boolean cache = jsonObject.getBoolean("cache");
                // The cache flag is saved with the book id itself as the preference key.
                SPrefUtils.put(NovelActivity.this, id, cache);
                // When from is "1" the web view also steps back one page on the UI thread while
                // the reader opens.
                if (flag.equals("1")) {
                    new Thread() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    wvNovel.goBack();
                                }
                            });
                        }
                    }.start();
                }
                Intent intent = new Intent(NovelActivity.this, ShowNovelActivity.class);
                intent.putExtra("bookid", id);
                intent.putExtra("from", flag);
                intent.putExtra("charpterposition", num);
                intent.putExtra("shujiahave", have);
                startActivity(intent);
            }

        }


        @JavascriptInterface
        public void deleteNovel(String id) {
            // Kept for onTextClick, which runs later, once the user answers the popup.
            shanchunovel = id;
            // bridge calls come on a background thread; the popup is built and shown on the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(NovelActivity.this, id + "   ", Toast.LENGTH_SHORT).show();
                    // One popup is created lazily and reused; the listener is set on each show so
                    // onTextClick receives the answer.
                    if (deleteNovelCachPopupWindow == null) {
                        deleteNovelCachPopupWindow = new DeleteNovelCachPopupWindow(NovelActivity.this);
                    }

                    deleteNovelCachPopupWindow.showPopupWindow(activityNovel);
                    deleteNovelCachPopupWindow.setOnButtonClickLisner(NovelActivity.this);
                }
            });
        }

        @JavascriptInterface
        public void userLogin() {
            // A non-empty phone number stored under "shoujih" counts as logged in and opens the
            // profile screen; an empty one opens login.
            String phone = (String) SPrefUtils.get(NovelActivity.this, "shoujih", "");
            if (!phone.equals("")) {
                startActivity(new Intent(NovelActivity.this, InfoUserActivity.class));
            } else {
                startActivity(new Intent(NovelActivity.this, LoginNewActivity.class));
            }
        }

        //缓存当前图书
        @JavascriptInterface
        public void CashNovel(String id) {
            // Stored before the UI-thread work because initmulu and cashbook read cashebook rather
            // than taking the id as an argument.
            cashebook = id;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The page is told caching has started before the chapter list is even
                    // requested.
                    wvNovel.loadUrl("javascript:cacheBook('type:Android','state:1')");
                    initmulu();
                }
            });
        }
    }

    /**
     * Handles the delete popup's answer for the book in shanchunovel: it looks up that book's
     * chapter rows, derives each chapter's path under acmenovel on external storage from the MD5
     * of its address, deletes the file when it lies inside that folder, then dismisses the popup.
     */
    @Override
    public void onTextClick(String name) {
        List<NovelinfoBean> novelinfoBeen = novelInfoSQLiteDao.gettopIntroducerInfo(shanchunovel);
        if (name.equals("srue")) {

        }
        // Chapters are cached by NovelCashUtils under the MD5 of their URL.
        File novelDir = new File(Environment.getExternalStorageDirectory() + "/acmenovel/");
        for (int i = 0; i < novelinfoBeen.size(); i++) {
            String dizhi = Environment.getExternalStorageDirectory() + "/acmenovel/" + MD5Util.MD5(novelinfoBeen.get(i).getCharpterdizhi());
            if (isInsideFolder(novelDir, new File(dizhi))) {
                DeleteFolder(dizhi);
            }
        }
        deleteNovelCachPopupWindow.dismiss();
    }

    /**
     * Compares canonical paths with a separator appended to the base: /sdcard/acmenovel becomes
     * /sdcard/acmenovel/, so /sdcard/acmenovel/ab12 matches and /sdcard/acmenovelx/ab12 does not.
     * An IOException while resolving counts as outside.
     */
    private boolean isInsideFolder(File base, File target) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * Returns false when nothing exists at the path, the File.delete result for a plain file, and
     * true for a directory, which is left in place.
     */
    public boolean DeleteFolder(String filePath) {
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

    //后退网页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first walks the web history and is consumed; with no history it falls through to
        // the default key handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvNovel.canGoBack()) {
            wvNovel.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requests the chapter list for cashebook; a non-empty response's "data" array is parsed into
     * novelCharpterBeen and cashbook starts, while errors are only logged and nothing is cached.
     */
    private void initmulu() {
        String url = "http://book.reader.example/novel/operate/chapter?book_id=" + cashebook;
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
                        if (response != null && !response.equals("")) {
                            String data = JSON.parseObject(response).getString("data");
                            novelCharpterBeen = JSON.parseArray(data, NovelCharpterBean.class);
                            cashbook();
                        }
                    }
                });

    }

    /**
     * Walks novelCharpterBeen on a new thread: each chapter URL the DAO lacks is added with the
     * book id, and each chapter with no stored text gets one download request; requests are not
     * awaited, so many can be in flight at once.
     */
    private void cashbook() {
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < novelCharpterBeen.size(); i++) {
                    final String urlcharp = novelCharpterBeen.get(i).getUrl();
                    if (!novelInfoSQLiteDao.hasCharpter(urlcharp)) {
                        novelInfoSQLiteDao.addnovel(novelCharpterBeen.get(i), cashebook);
                    }
                    String urls = MD5Util.MD5(urlcharp);
                    // An empty stored string under the MD5 of the chapter URL marks it as not yet
                    // downloaded, so a repeated run skips chapters already fetched.
                    if (NovelCashUtils.getString(NovelActivity.this, urls).equals("")) {
                        String url = "http://203.0.113.10:8090/novel/novel/gather?url=" + Uri.encode(urlcharp);
                        Log.e("TAG", "url   " + url);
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
                                            // Only the response's "info" field is stored, under
                                            // the same MD5 key checked above.
                                            String novel = JSON.parseObject(response).getString("info");
                                            NovelCashUtils.putString(NovelActivity.this, MD5Util.MD5(urlcharp), novel);
                                        }
                                    }
                                });
                    }

                }
            }
        }.start();

    }

    /**
     * EventBus dispatches by parameter type, so the two methods sharing this name each get only
     * their own event; running on the main thread, runOnUiThread executes the script at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMaintuosong(Cashe event) {//更新小说缓存
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wvNovel.loadUrl("javascript:cacheBook('Android','1')");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    //通知页面加入书架
    public void onMessageEventMaintuosong(Addshujia event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wvNovel.loadUrl("javascript:addBook()");
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is detached before destroy is called on it; unregistering then stops event
        // delivery, and unbind nulls the bound fields.
        frame_video.removeView(wvNovel);
        wvNovel.destroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page tracking starts here and ends in onStop under the same page name.
        TCAgent.onPageStart(this, "热点新闻");
    }

    @Override
    protected void onStop() {
        TCAgent.onPageEnd(this, "热点新闻");
        super.onStop();
    }


}
