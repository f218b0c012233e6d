/*
 * Hosts the main browsing screen: one container, fl_title, holds either an IntroduceFragment home
 * page or a WebviewFragment page, and currentFragment tracks the one on show. The back key,
 * toolbar buttons, EventBus Toweb events and the SwitchPop window list all swap that fragment.
 * While doing so they keep the static Config.beanList and Config.bitmaps in step, matching entries
 * by the fragment's hashCode and storing a snapshot of flTitle per window. onStart registers a
 * broadcast receiver, checks for a newer build and may show a hint; onStop unregisters the
 * receiver. A bottom menu popup routes its items to refresh, share, bookmark, settings and other
 * screens, reporting most of them through count.
 */
package com.dr;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dr.activity.DownLoadActivity;
import com.dr.activity.InfoUserActivity;
import com.dr.activity.MarkAndHistoryAct;
import com.dr.activity.SettingActivity;
import com.dr.activity.SuggestActivity;
import com.dr.bean.MultiwindowBean;
import com.dr.bean.ShouCangBean;
import com.dr.bean.UserInfo;
import com.dr.bean.VersonUpdataBean;
import com.dr.constant.Config;
import com.dr.datacenter.DataCenter;
import com.dr.db.BaseOpenHelper;
import com.dr.db.ShouCangSQLiteDao;
import com.dr.event.Toweb;
import com.dr.fragment.IntroduceFragment;
import com.dr.fragment.WebviewFragment;
import com.dr.services.UpdateAPKService;
import com.dr.sharesdk.SharePop;
import com.dr.utils.BitmapUtils;
import com.dr.utils.CashUtils;
import com.dr.utils.GlobalUtils;
import com.dr.utils.HandlerMainUtils;
import com.dr.utils.HttpClient;
import com.dr.utils.NovelCashUtils;
import com.dr.utils.SPrefUtils;
import com.dr.utils.ThreadManager;
import com.dr.utils.UrlUtils;
import com.dr.view.DownLoadApkPop;
import com.dr.view.QQGroupPop;
import com.dr.view.SelectPicPopupWindow;
import com.dr.view.SwitchPop;
import com.squareup.okhttp.Request;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class IntroducerActivity extends BaseActivity implements QQGroupPop.OnButtonClickLisner, DownLoadApkPop.OnCancelClickLisener, SwitchPop.OnStackNullListner {
    /**
     * Static handle to the running activity, set in onCreate only after the brought-to-front check
     * passes.
     */
    public static IntroducerActivity instance;
    public static final int REQUEST_CODE = 111;
    public String sharetitle;
    /**
     * The bound fields are filled by the generated binder during ButterKnife.bind in onCreate and
     * nulled by unbind in onDestroy.
     */
    @Bind(R.id.leftbt)
    public ImageView leftbt;
    @Bind(R.id.rightbt)
    public ImageView rightbt;
    @Bind(R.id.setbt)
    ImageView setbt;
    @Bind(R.id.homebt)
    ImageView homebt;
    @Bind(R.id.rl_container)
    public RelativeLayout rl_container;
    @Bind(R.id.ll_mulchange)
    public LinearLayout ll_mulchange;
    @Bind(R.id.fl_title)
    FrameLayout flTitle;
    @Bind(R.id.tv_tishi)
    public TextView tvTishi;
    /**
     * A new receiver is created in each onStart and unregistered in onStop.
     */
    private ReceiveBroadCast receiveBroadCast;
    private SelectPicPopupWindow menuWindow;
    private AlertDialog downLoadDialog;
    private AlertDialog.Builder downloadBuilder;
    public ViewPager mNewsPager;
    private QQGroupPop qqGroupPop;
    @Bind(R.id.tv_multiwindow)
    public TextView tvMultiwindow;
    @Bind(R.id.ll_nidongde)
    LinearLayout llNidongde;
    @Bind(R.id.ll_firstshare)
    LinearLayout llFirstshare;
    public TextView activity_ll_title;
    private int lastPosition = 0;
    /**
     * Slide-down animation of ll_mulchange, rebuilt on every multi-window tap; the window switcher
     * is shown from its end listener.
     */
    private ObjectAnimator moveIn;
    /**
     * Window switcher popup, created on the multi-window path and dismissed by addPager and by the
     * handler.
     */
    private SwitchPop switchPop;
    private FragmentManager supportFragmentManager;
    /**
     * Kept so onCancelClick can stop the same update service that the update dialog started.
     */
    private Intent serviceIntent;
    /**
     * The fragment currently in fl_title; its hashCode is the key used to find its entry in
     * Config.beanList.
     */
    public Fragment currentFragment;
    /**
     * Created lazily on the first version check and reused afterwards.
     */
    private HttpClient httpClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added before the content is set, so the window lets touches outside its bounds pass to
        // windows behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        super.onCreate(savedInstanceState);
        // 被带到前台启动时直接结束
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Set before the view is built so code reached through instance sees this activity from
        // here on.
        instance = this;
        setContentView(R.layout.activity_introducer);
        // Must run before any bound field is used; the fields below are null until then.
        ButterKnife.bind(this);
        // Registered so onMessageEventMaintuosong receives Toweb posts; onDestroy unregisters.
        EventBus.getDefault().register(this);
        supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // savestute holds a saved URL, and the default empty string means none is saved.
        String savestute = (String) SPrefUtils.get(this, "savestute", "");
        // 由外部链接打开时加载该地址
        if (getIntent().getData() != null) {
            Log.e("TAG", "eventurl");
            String url = getIntent().getData() + "";
            Log.e("eventurl", url);
            // The first argument is the current window count as a string; with two windows listed
            // it is "2".
            final WebviewFragment mWebViewFragment = WebviewFragment.getInstace(Config.beanList.size() + "", url);
            transaction.add(R.id.fl_title, mWebViewFragment);
            currentFragment = mWebViewFragment;
            transaction.commit();
        } else if (!savestute.equals("")) {
            final WebviewFragment mWebViewFragment = WebviewFragment.getInstace(Config.beanList.size() + "", savestute);
            transaction.add(R.id.fl_title, mWebViewFragment);
            currentFragment = mWebViewFragment;
            transaction.commit();
        } else {
            final IntroduceFragment fragment = IntroduceFragment.getInstace();
            transaction.add(R.id.fl_title, fragment);
            currentFragment = fragment;
            transaction.commit();
        }
        // A visitor account is requested only while no visitor info is stored; getUserinfo stores
        // the result under this same key.
        if (NovelCashUtils.getString(this, "visitorinfo").equals("")) {
            addVisitor();
        }
        // Posted so it runs after layout, when flTitle has a size to capture. The first window is
        // registered only if the snapshot succeeds, with its id set to the fragment's hashCode,
        // which every later beanList lookup compares against.
        flTitle.post(new Runnable() {
            @Override
            public void run() {
                Bitmap saveImage = BitmapUtils.saveImage_1(IntroducerActivity.this, flTitle);
                if (saveImage != null) {
                    MultiwindowBean bean = new MultiwindowBean(currentFragment
                            .hashCode(), currentFragment);
                    Config.beanList.add(bean);
                    Config.bitmaps.add(saveImage);
                    tvMultiwindow.setText(Config.beanList.size() + "");
                }

            }
        });
    }

    /**
     * Fetches the latest build info and compares its ver field with "v" plus the installed version
     * name. For example, ver "v1.2" with version name "1.2" counts as current; any other value
     * opens the update dialog. Request errors are ignored.
     */
    private void checkVersion() {
        if (httpClient == null) {
            httpClient = new HttpClient();
        }
        httpClient.get("http://admin.update.example/index.php?g=api&m=version&a=get_last_version&token=YOUR_API_TOKEN&devtype=1").execute(new HttpClient.ICall() {
            @Override
            public void onComplete(final String content) throws JSONException {
                // The reply nests the build info as data, then info, and each level is a JSON
                // string parsed in turn.
                final JSONObject parseObject = JSON.parseObject(content);
                String data = parseObject.getString("data");
                String info = JSON.parseObject(data).getString("info");
                final VersonUpdataBean versonUpdataBean = JSON.parseObject(info, VersonUpdataBean.class);
                if (!versonUpdataBean.getVer().equals("v" + getAppVersionName())) {
                    // The dialog is shown through runOnUiThread because this callback is not
                    // assumed to run on the main thread; the TimerTask is used only as a Runnable.
                    runOnUiThread(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                updataAPK(versonUpdataBean);
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }
                    });
                }

            }

            @Override
            public void onError(String errorInfo) {

            }
        });
    }

    /**
     * The builder is created once and reused, so each call sets title, message and buttons again
     * on the same builder before showing it. On Lollipop and later it uses the Material light
     * alert theme. The shown dialog is kept for onStop.
     */
    private void updataAPK(final VersonUpdataBean versonUpdataBean) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (downloadBuilder == null) {
                downloadBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
            }
        } else {
            if (downloadBuilder == null) {
                downloadBuilder = new AlertDialog.Builder(this);
            }
        }
        downloadBuilder.setTitle("提示")
                .setMessage("发现新版本，您确定是否要更新？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored in the field so onCancelClick can stop this service later; the
                        // URL from the version reply travels as the url extra.
                        serviceIntent = new Intent(IntroducerActivity.this, UpdateAPKService.class);
                        serviceIntent.putExtra("url", versonUpdataBean.getUrl());
                        startService(serviceIntent);
                    }
                })
                .setNegativeButton("取消", null);
        downLoadDialog = downloadBuilder.show();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registered for the custom action "data"; each matching broadcast shows a DownLoadApkPop.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("data");
        registerReceiver(receiveBroadCast, filter);
        // Runs on every start, so coming back to the activity can show the update dialog again.
        checkVersion();
        DataCenter.adArrayModel.getADaarrary(this);
        // The hint overlay stays visible on each start until its click handler stores nidongde as
        // true.
        boolean nidongde = (boolean) SPrefUtils.get(this, "nidongde", false);
        if (!nidongde) {
            llNidongde.setVisibility(View.VISIBLE);
        }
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

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * First step of a two-request chain: the visitor login reply gives a token, and getUserinfo
     * uses that token. A failure or an empty reply ends the chain silently, so visitorinfo stays
     * empty and the next onCreate tries again.
     */
    private void addVisitor() {
        String urlvisitor = "http://book.portal.example/user/login/visitor";
        OkHttpUtils.get().url(urlvisitor)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("response", "visitor response received");
                        if (response == null || response.equals("")) {
                            return;
                        }
                        String token = JSON.parseObject(response).getString("token");
                        getUserinfo(token);
                    }
                });
    }

    private void getUserinfo(String token) {
        // The token is appended to the query string as received, without encoding.
        String urlgetinfo = "http://book.portal.example/user/home/getUser?token=" + token;
        OkHttpUtils.get().url(urlgetinfo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("responsess", "user info response received");
                        if (response == null || response.equals("")) {
                            return;
                        }
                        // The raw JSON text of the data field is what gets stored under
                        // visitorinfo, which onCreate checks to skip addVisitor next time.
                        String token = JSON.parseObject(response).getString("data");
                        UserInfo.DataBean bean = JSON.parseObject(token, UserInfo.DataBean.class);
                        NovelCashUtils.putString(IntroducerActivity.this, "visitorinfo", token);
                    }
                });
    }

    // 点系统按钮返回时。如果是Introfragment就选择关闭或者显示退出Dialog，如果是webfragment就回首页
    @Override
    public void onBackPressed() {
        Class<? extends Fragment> homeclasss = currentFragment.getClass();
        if (homeclasss.toString().contains("IntroduceFragment")) {
            // mPagerBehavior can be null before the home fragment has set it up; in that case, or
            // when the pager is open, the exit dialog is shown instead.
            if (((IntroduceFragment) currentFragment).mPagerBehavior != null && ((IntroduceFragment) currentFragment).mPagerBehavior.isClosed()) {
                ((IntroduceFragment) currentFragment).close();
            } else {
                showExitAppDialog();
            }
        } else {
            final IntroduceFragment mintrofag = IntroduceFragment.getInstace();

            // Each beanList entry that pointed at the web page is repointed to the new home
            // fragment and takes its hashCode as id, so the window keeps its slot and snapshot.
            for (int i = 0; i < Config.beanList.size(); i++) {
                if (Config.beanList.get(i).getId() == currentFragment.hashCode()) {
                    Config.beanList.get(i).setFragment(mintrofag);
                    Config.beanList.get(i).setId(mintrofag.hashCode());
                }
            }
            // Unlike the left-button path, this swap is pushed onto the back stack under the name
            // "3".
            supportFragmentManager
                    .beginTransaction()
                    .remove(currentFragment)
                    .add(R.id.fl_title, mintrofag)
                    .addToBackStack("3")
                    .commit();
            currentFragment = mintrofag;
        }
    }

    private void showExitAppDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("提示")
                .setMessage("是否退出星河浏览器？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The window lists are static and shared, so they are emptied before the
                        // application exits.
                        Config.beanList.clear();
                        Config.bitmaps.clear();
                        mApplication.exit();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected void onDestroy() {
        // Unbind first so the bound fields are nulled. The static window lists are cleared. Then
        // EventBus is unregistered to pair with the register call in onCreate.
        ButterKnife.unbind(this);
        Config.beanList.clear();
        Config.bitmaps.clear();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * One handler for every bound click, dispatched on the view id. fl_title is bound here but has
     * no case, so its taps reach default and do nothing.
     */
    @OnClick({R.id.leftbt, R.id.rightbt, R.id.setbt, R.id.homebt, R.id.fl_title, R.id.ll_nidongde, R.id.tv_multiwindow, R.id.ll_firstshare})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftbt:
                Class<? extends Fragment> aClass = currentFragment.getClass();
                // On a web page the left button is web back. When the page has no more history,
                // the page is replaced by a new home fragment in the same window slot, with no
                // back stack entry.
                if (aClass.toString().contains("WebviewFragment")) {
                    if (((WebviewFragment) currentFragment).mWebview.canGoBack()) {
                        ((WebviewFragment) currentFragment).mWebview.goBack();
                    } else {
                        final IntroduceFragment mintrofag = IntroduceFragment.getInstace();
                        for (int i = 0; i < Config.beanList.size(); i++) {
                            if (Config.beanList.get(i).getId() == currentFragment.hashCode()) {
                                Config.beanList.get(i).setFragment(mintrofag);
                                Config.beanList.get(i).setId(mintrofag.hashCode());
                            }
                        }
                        supportFragmentManager.
                                beginTransaction()
                                .remove(currentFragment)
                                .add(R.id.fl_title, mintrofag)
                                .commit();
                        currentFragment = mintrofag;
                    }
                } else {
                    // On the home page it only collapses an expanded pager and resets the left
                    // icon to its home look.
                    if (((IntroduceFragment) currentFragment).mPagerBehavior != null && ((IntroduceFragment) currentFragment).mPagerBehavior.isClosed()) {
                        ((IntroduceFragment) currentFragment).close();
                        leftbt.setImageResource(R.mipmap._0014_icon_qieye_lhui);
                    }

                }
                break;
            case R.id.rightbt:
                Class<? extends Fragment> rightClasssetbt = currentFragment.getClass();
                // Forward acts only on a web page with forward history; on the home page the
                // button does nothing.
                if (rightClasssetbt.toString().contains("WebviewFragment")) {
                    if (((WebviewFragment) currentFragment).mWebview.canGoForward()) {
                        ((WebviewFragment) currentFragment).mWebview.goForward();
                    }
                }
                break;

            case R.id.setbt:

                // The menu popup is built once and reused, while the item listener and animation
                // are set again on every tap.
                if (menuWindow == null) {
                    menuWindow = new SelectPicPopupWindow(this, false);
                }
                //显示窗口
                menuWindow.setOnItemClickListner(itemsOnClick);
                menuWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
                if (!menuWindow.isShowing()) {
                    menuWindow.showAtLocation(rl_container,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                }
                // Dims the activity to 0.4 alpha while the menu shows; the dismiss listener set
                // below restores full opacity.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.4f;
                getWindow().setAttributes(lp);
                menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
                break;

            case R.id.tv_multiwindow:
                // Below Lollipop the window switcher is refused with a toast and nothing else
                // happens.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    Toast.makeText(this, "手机版本过低", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The current page is captured here on the UI thread before the rest of the work
                // moves to the thread pool.
                final Bitmap saveImage = BitmapUtils.saveImage_1(this, flTitle);
                ThreadManager.getThreadProxyPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces the current window's snapshot at the same index, keeping
                        // beanList and bitmaps aligned index for index; a null snapshot leaves the
                        // old one in place.
                        for (int i = 0; i < Config.beanList.size(); i++) {
                            if (Config.beanList.get(i).getId() == currentFragment.hashCode()) {
                                if (saveImage != null) {
                                    Config.bitmaps.remove(i);
                                    Config.bitmaps.add(i, saveImage);
                                }
                                break;
                            }
                        }
                        try {
                            // Slides ll_mulchange down by 1200 pixels over 300 ms, with start
                            // posted to the UI thread.
                            moveIn = ObjectAnimator.ofFloat(ll_mulchange, "translationY", 0f, 1200f);
                            moveIn.setDuration(300);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    moveIn.start();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A new switcher is built only if none is showing and at least one window
                        // is listed; the build runs on the main thread through HandlerMainUtils.
                        if (switchPop == null || !switchPop.isShowing()) {
                            if (Config.beanList.size() > 0) {
                                HandlerMainUtils.handlerMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        // One transaction is created per popup and committed
                                        // later, when a window is picked in onViewClick.
                                        final FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                                        switchPop = new SwitchPop(IntroducerActivity.this);
                                        // The popup appears only when the slide-down ends, so it
                                        // is shown after ll_mulchange has moved out of the way.
                                        moveIn.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animation) {
                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                switchPop.showPopupWindow(rl_container);
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animation) {
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animation) {
                                            }
                                        });
                                        // When the popup reports its stack empty, the activity
                                        // adds a new home window through addPager.
                                        switchPop.setOnStackNullListner(IntroducerActivity.this);
                                        switchPop.setOnViewClickListner(new SwitchPop.OnViewClickListner() {
                                            @Override
                                            public void onViewClick(int path) {
                                                MultiwindowBean bean = null;
                                                // Finds the entry whose fragment hashCode equals the
                                                // picked path; if several match, the last one wins.
                                                for (int i = 0; i < Config.beanList.size(); i++) {
                                                    if (Config.beanList.get(i).getFragment().hashCode() == path) {
                                                        bean = Config.beanList.get(i);
                                                    }
                                                }

                                                // A fragment already added is shown after every
                                                // listed fragment is hidden; a fragment not yet
                                                // added is added to the container instead.
                                                if (bean.getFragment().isAdded()) {

                                                    transaction.hide(currentFragment);
                                                    if (currentFragment != null && currentFragment.isAdded()) {
                                                        for (int i = 0; i < Config.beanList.size(); i++) {
                                                            transaction.hide(Config.beanList.get(i).getFragment());
                                                        }
                                                    }
                                                    transaction.show(bean.getFragment()).commit();
                                                    Log.e("onViewClick", currentFragment + "---currentFragment");
                                                    Log.e("onViewClick", bean.getFragment() + "---bean.getFragment()");
                                                } else {
                                                    transaction.add(R.id.fl_title, bean.getFragment()).commit();
                                                }
                                                Log.e("onItemClick", "title---" + bean.getId());
                                                Log.e("onItemClick", "title---" + bean.getFragment());
                                                // currentFragment follows the picked window so later
                                                // buttons and events act on it.
                                                currentFragment = bean.getFragment();
                                                Log.e("onViewClick", currentFragment + "---bean.getFragment()");


                                            }
                                        });
                                    }
                                });
                            }


                        }
                    }
                });

                break;

            case R.id.homebt:

                // On the home page home collapses the pager. On a web page it does the same slot
                // swap as the back key, including the back stack entry.
                Class<? extends Fragment> homeclasss = currentFragment.getClass();
                if (homeclasss.toString().contains("IntroduceFragment")) {
                    ((IntroduceFragment) currentFragment).close();
                } else {
                    final IntroduceFragment mintrofag = IntroduceFragment.getInstace();
                    for (int i = 0; i < Config.beanList.size(); i++) {
                        if (Config.beanList.get(i).getId() == currentFragment.hashCode()) {
                            Config.beanList.get(i).setFragment(mintrofag);
                            Config.beanList.get(i).setId(mintrofag.hashCode());
                        }
                    }
                    supportFragmentManager
                            .beginTransaction()
                            .remove(currentFragment)
                            .add(R.id.fl_title, mintrofag)
                            .addToBackStack("3")
                            .commit();
                    currentFragment = mintrofag;
                }
                break;

            case R.id.ll_nidongde:
                // The hint is hidden and its flag saved one second after the tap rather than at
                // once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SPrefUtils.put(IntroducerActivity.this, "nidongde", true);
                        llNidongde.setVisibility(View.GONE);
                    }
                }, 1000);

                break;

            case R.id.ll_firstshare:
                // The same delayed pattern for the first-share hint, saved under firstshare.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SPrefUtils.put(IntroducerActivity.this, "firstshare", true);
                        llFirstshare.setVisibility(View.GONE);
                    }
                }, 1000);
                break;
            default:
                break;
        }
    }

    /**
     * Each "data" broadcast creates and shows a new DownLoadApkPop, whose cancel button reaches
     * onCancelClick.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            DownLoadApkPop downLoadApkPop = new DownLoadApkPop(IntroducerActivity.this);
            downLoadApkPop.showPopupWindow(rl_container);
            downLoadApkPop.setOnCancelClickLisener(IntroducerActivity.this);
        }
    }

    /**
     * Main-thread handler. A message whose obj is a non-empty String opens a new home window,
     * pushed onto the back stack as "1", and dismisses the switcher. It then registers the window
     * in both lists with a fresh snapshot and updates the count label. A null or empty obj is
     * ignored.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String path = (String) msg.obj;

            if (!TextUtils.isEmpty(path)) {
                IntroduceFragment introduceFragment = IntroduceFragment.getInstace();
                supportFragmentManager.beginTransaction().add(R.id.fl_title, introduceFragment).addToBackStack("1").commit();
                currentFragment = introduceFragment;
                leftbt.setImageResource(R.mipmap._0014_icon_qieye_lhui);
                switchPop.dismiss();

                MultiwindowBean bean = new MultiwindowBean(currentFragment
                        .hashCode(), currentFragment);
                Log.e("hashCode---", "hashCode---" + currentFragment
                        .hashCode());
                Bitmap bitmap = BitmapUtils.saveImage_1(IntroducerActivity.this, flTitle);
                Config.beanList.add(bean);
                Config.bitmaps.add(bitmap);

                tvMultiwindow.setText(Config.beanList.size() + "");
            }
        }


    };

    /*添加首页pager*/
    public void addPager() {
        // Clearing savestute means the next cold start opens the home page instead of a saved URL.
        SPrefUtils.put(this, "savestute", "");
        final IntroduceFragment introduceFragment = IntroduceFragment.getInstace();
        supportFragmentManager.beginTransaction().add(R.id.fl_title, introduceFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
        currentFragment = introduceFragment;
        leftbt.setImageResource(R.mipmap._0014_icon_qieye_lhui);

        // As in the handler, it appends a window entry and a snapshot, updates the count label,
        // and then closes the switcher; onStackNull calls it.
        MultiwindowBean bean = new MultiwindowBean(currentFragment
                .hashCode(), currentFragment);
        Log.e("hashCode---", "hashCode---" + currentFragment
                .hashCode());
        Bitmap bitmap = BitmapUtils.saveImage_1(this, flTitle);
        Config.beanList.add(bean);
        Config.bitmaps.add(bitmap);

        tvMultiwindow.setText(Config.beanList.size() + "");
        switchPop.dismiss();
    }

    /*从IntroFrag切换到WebFrag并打开网址*/
    public void introfragTowebfrag(String url) {
        final WebviewFragment mWebViewFragment = WebviewFragment.getInstace(Config.beanList.size() + "", url);
        // The home fragment's slot is repointed to the web fragment, so the window list keeps the
        // same length.
        for (int i = 0; i < Config.beanList.size(); i++) {
            if (Config.beanList.get(i).getId() == currentFragment.hashCode()) {
                Config.beanList.get(i).setFragment(mWebViewFragment);
                Config.beanList.get(i).setId(mWebViewFragment.hashCode());
            }
        }
        // commitAllowingStateLoss lets this swap run even after the activity state has been saved,
        // at the cost that the change is not part of that saved state.
        supportFragmentManager
                .beginTransaction()
                .remove(currentFragment)
                .add(R.id.fl_title, mWebViewFragment)
                .commitAllowingStateLoss();
        leftbt.setImageResource(R.mipmap._0014_icon_qieye_l);//界面改变
        currentFragment = mWebViewFragment;
    }

    /**
     * Handles the bottom menu items. Most report usage through count and dismiss the menu, while
     * the two mode toggles and the exit item leave it open.
     */
    View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.popwindow_ll_novel:
                    // Opens the bookshelf page through the same Toweb event path that
                    // onMessageEventMaintuosong handles.
                    EventBus.getDefault().post(new Toweb("http://book.portal.example/#/mybook"));
                    menuWindow.dismiss();
                    break;
                case R.id.popwindow_ll_traceless:
                    if (CashUtils.getBoolean(IntroducerActivity.this, "isyouhen"))
                        Toast.makeText(IntroducerActivity.this, "无痕模式已开启", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(IntroducerActivity.this, "无痕模式已关闭", Toast.LENGTH_SHORT).show();
                    // Stores the negation of the current isyouhen flag, read again at this point.
                    CashUtils.putBoolean(IntroducerActivity.this, "isyouhen", !CashUtils.getBoolean(IntroducerActivity.this, "isyouhen"));

                    break;

                case R.id.popwindow_ll_figureless:
                    if (CashUtils.getBoolean(IntroducerActivity.this, "isyoutu"))
                        Toast.makeText(IntroducerActivity.this, "无图模式已开启", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(IntroducerActivity.this, "无图模式已关闭", Toast.LENGTH_SHORT).show();
                    // Same toggle for the isyoutu flag.
                    CashUtils.putBoolean(IntroducerActivity.this, "isyoutu", !CashUtils.getBoolean(IntroducerActivity.this, "isyoutu"));

                    break;

                case R.id.popwindow_tv_refrsh:
                    count(30, "刷新");
                    menuWindow.dismiss();

                    Class<? extends Fragment> homeclasss = currentFragment.getClass();
                    if (homeclasss.toString().contains("IntroduceFragment")) {
                        // If the home pager is open it is closed first; either way the current
                        // tab's fragment reloads its data through initData. A web page is reloaded
                        // instead.
                        if (!((IntroduceFragment) currentFragment).mPagerBehavior.isClosed()) {
                            ((IntroduceFragment) currentFragment).mPagerBehavior.closePager();
                            int currentItem = ((IntroduceFragment) currentFragment).mNewsPager.getCurrentItem();
                            ((IntroduceFragment) currentFragment).mFragments.get(currentItem).initData();
                        } else {
                            int currentItem = ((IntroduceFragment) currentFragment).mNewsPager.getCurrentItem();
                            ((IntroduceFragment) currentFragment).mFragments.get(currentItem).initData();
                        }

                    } else {
                        ((WebviewFragment) currentFragment).mWebview.reload();
                    }
                    break;

                case R.id.popwindow_tv_setting1:      //分享
                    count(33, "分享");
                    menuWindow.dismiss();


                    // The home page and the spread page share a fixed text and site link; any
                    // other web page shares its own title and URL.
                    Class<? extends Fragment> homeclasssshare = currentFragment.getClass();
                    if (homeclasssshare.toString().contains("IntroduceFragment")) {
                        SharePop.showShare(IntroducerActivity.this, "直通车!", "下载星河浏览器，查看最新动态资讯，更多使用功能等你来体验", "http://www.portal.example/");
                    } else {
                        if (((WebviewFragment) currentFragment).titleurl.equals("http://book.portal.example/#/spread"))
                            SharePop.showShare(IntroducerActivity.this, "直通车!", "下载星河浏览器，查看最新动态资讯，更多使用功能等你来体验", "http://www.portal.example/");
                        else {
                            SharePop.showShare(IntroducerActivity.this, "快来看!", ((WebviewFragment) currentFragment).shareTitle, ((WebviewFragment) currentFragment).titleurl);
                        }
                    }


                    break;

                case R.id.popwindow_tv_history:
                    count(28, "意见反馈");
                    // On Lollipop and later the screen opens with a scene transition; on older
                    // versions it is started plainly.
                    Intent intent = new Intent(IntroducerActivity.this, SuggestActivity.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(IntroducerActivity.this
                        ).toBundle());
                    } else {
                        startActivity(intent);
                    }
                    menuWindow.dismiss();
                    break;

                case R.id.popwindow_tv_download1:
                    count(32, "添加");
                    if (qqGroupPop == null) {
                        qqGroupPop = new QQGroupPop(IntroducerActivity.this);
                    }
                    // The popup is created once, and its button listener is set again after each
                    // show.
                    qqGroupPop.showPopupWindow(rl_container);
                    qqGroupPop.setOnButtonClickLisner(IntroducerActivity.this);
                    menuWindow.dismiss();
                    break;

                case R.id.popwindow_tv_setting:
                    count(31, "设置");
                    Intent intentsetting = new Intent(IntroducerActivity.this, SettingActivity.class);
                    startActivity(intentsetting);
                    menuWindow.dismiss();
                    break;

                case R.id.popwindow_tv_tuichu:
                    count(34, "退出");
                    showExitAppDialog();

                    break;

                case R.id.popwindow_tv_history1:      //收藏
                    Class<? extends Fragment> cangclasss = currentFragment.getClass();
                    if (cangclasss.toString().contains("IntroduceFragment")) {
                        Toast.makeText(IntroducerActivity.this, "主页不可收藏", Toast.LENGTH_SHORT).show();
                    } else {
                        count(29, "收藏");
                        // Bookmarks the current web page in the local database. An entry with the
                        // same name is deleted and added again at the top, so bookmarking a page
                        // twice moves it up and updates its date.
                        ShouCangSQLiteDao shouCangSQLiteDao = new ShouCangSQLiteDao(new BaseOpenHelper(new WeakReference<Context>(activity)));
                        //获取当前时间
                        SimpleDateFormat dateTimeformat = new SimpleDateFormat("yyyy-MM-dd");
                        String strBeginDate = dateTimeformat.format(new Date());

                        final ShouCangBean shouCangBean = new ShouCangBean();
                        shouCangBean.setTime(strBeginDate);
                        shouCangBean.setURL(((WebviewFragment) currentFragment).titleurl);
                        shouCangBean.setName(((WebviewFragment) currentFragment).shareTitle);
                        if (!shouCangSQLiteDao.hasData(shouCangBean.getName())) {
                            shouCangSQLiteDao.addtop(shouCangBean);
                        } else {
                            shouCangSQLiteDao.deleteDataone(shouCangBean.getName());
                            shouCangSQLiteDao.addtop(shouCangBean);
                        }
                        Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
                    }

                    menuWindow.dismiss();
                    break;

                case R.id.popwindow_tv_bookmark:      //历史
                    count(27, "历史/收藏");
                    Intent intent1 = new Intent(IntroducerActivity.this, MarkAndHistoryAct.class);
                    //当android版本高于等于5.0时，就使用动画跳转
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        startActivity(intent1, ActivityOptions.makeSceneTransitionAnimation(IntroducerActivity.this
                        ).toBundle());
                    } else {
                        startActivity(intent1);
                    }

                    menuWindow.dismiss();
                    break;

                case R.id.popwindow_tv_download:      //下载
                    Intent intent_download = new Intent(IntroducerActivity.this, DownLoadActivity.class);
                    startActivity(intent_download);
                    menuWindow.dismiss();
                    break;

                case R.id._iv_touxiang:    //头像

                    count(26, "头像");
                    startActivity(new Intent(IntroducerActivity.this, InfoUserActivity.class));

                    menuWindow.dismiss();
                    break;


                default:
                    break;

            }
        }

    };

    /**
     * Sends one event labelled value to TCAgent. It then sends a GET to the stats endpoint
     * carrying the numeric type, a device type of 1 and the device's unique id. The reply and any
     * error are only logged.
     */
    public void count(int type, String value)
    {
        // 统计埋点
        TCAgent.onEvent(this, value);

        String urlmaidian = "http://book.portal.example/user/stats/behavior?type=" + type + "&" + "dev_type=1&" + "dev_id=" + GlobalUtils.getInstance(DemoApplication.getAppContext())
                .getUniqueID();

        OkHttpUtils.get().url(urlmaidian)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("count", "countonError" + request + " " + e);
                    }

                    @Override
                    public void onResponse(String response) {

                        Log.e("count", "count" + response);
                    }
                });
    }


    @Override
    protected void onStop() {
        // Pairs with the registration in onStart.
        unregisterReceiver(receiveBroadCast);
        // When the app is no longer in the foreground, the update dialog is closed; the empty
        // catch covers the case where no dialog was ever shown.
        if (!isAppOnForeground()) {
            try {
                downLoadDialog.dismiss();
            } catch (Exception e) {

            }
        }
        super.onStop();
    }

    @Override
    public void onButtonClick() {
        // Launches whatever app handles the fixed deep link. If none can, startActivity throws and
        // the error is ignored, and the popup closes either way.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_QQ_GROUP_KEY"));
        try {
            startActivity(intent);
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
        }
        qqGroupPop.dismiss();
    }

    @Override
    public void onCancelClick() {
        // Stops the update service through the intent stored when the update dialog started it.
        stopService(serviceIntent);
    }

    @Override
    public void onStackNull(int stackNum) {
        // When the switcher has no windows left, a new home window is added so the screen is not
        // left empty.
        addPager();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMaintuosong(Toweb event) {
        // Runs on the main thread for each Toweb post. On the home page the URL opens in a new web
        // fragment in the same slot. On a web page it is loaded in place after UrlUtils.matchUrl,
        // and the bookshelf URL is also loaded directly first.
        Class<? extends Fragment> homeclasss = currentFragment.getClass();
        if (homeclasss.toString().contains("IntroduceFragment")) {
            introfragTowebfrag(event.name);
        } else {
            Log.e("TAG", "event.name:" + event.name);
            if (event.name.equals("http://book.portal.example/#/mybook")) {
                ((WebviewFragment) currentFragment).mWebview.loadUrl(event.name);
            }
            ((WebviewFragment) currentFragment).mWebview.loadUrl(UrlUtils.matchUrl(this, event.name));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the super call; Android routes here just the configuration changes the manifest
        // declares as handled by this activity.
        super.onConfigurationChanged(newConfig);
    }
}
