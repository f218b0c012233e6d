/*
 * Opens a fixed user home page inside a WebView that has JavaScript enabled. It first stores a
 * token cookie for that page, built from the saved "tokenlogin" preference, and it appends a
 * custom suffix to the default user agent. Links clicked inside the page load in the same WebView,
 * and the back and home buttons close the screen or open IntroducerActivity.
 */
package com.dr.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dr.BaseActivity;
import com.dr.IntroducerActivity;
import com.dr.R;
import com.dr.utils.SPrefUtils;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.wv_novel)
    WebView wvNovel;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_settingact_home)
    ImageView ivSettingactHome;
    @Bind(R.id.rl_bottombar)
    RelativeLayout rlBottombar;
    @Bind(R.id.activity_novel)
    LinearLayout activityNovel;
    private WebSettings settings;
    private String tokenlogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);


        settings = wvNovel.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        settings.setJavaScriptEnabled(true);

        // Before Lollipop, CookieSyncManager must be created before CookieManager is used, or
        // cookie syncing does not work.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this);
        }

        tokenlogin = (String) SPrefUtils.get(this, "tokenlogin", "");

        CookieManager cookieManager = CookieManager.getInstance();
        // With no saved token the cookie becomes "token=" with an empty value, and it is still
        // set.
        String CookieStr = "token=" + tokenlogin;
        // The cookie is stored before loadUrl, so the first request to this URL can carry it.
        cookieManager.setCookie("http://203.0.113.10:2233/user/home", CookieStr);


        // sync flushes the stored cookie so that the WebView can read it.
        CookieSyncManager.createInstance(this).sync();

        // 加入自定义的agent,把原生的agent拼上自定义的
        wvNovel.getSettings().setUserAgentString(wvNovel.getSettings().getUserAgentString()+ " "+ getString(R.string.user_agent_suffix));
        wvNovel.loadUrl("http://203.0.113.10:2233/user/home");
        wvNovel.setWebViewClient(new WebViewClient() {
            // Loading the URL here and returning true keeps navigation inside this WebView instead
            // of handing the link to an external browser.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使新的打开网页时继续在该webview上显示，而不是打开一个手机默认浏览器,
                view.loadUrl(url);
                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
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
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_settingact_home:
                // The home button opens IntroducerActivity without finishing, so pressing back
                // returns to this page.
                Intent intenthome = new Intent(this, IntroducerActivity.class);
                startActivity(intenthome);
                break;
        }
    }
}
