/*
 * Acts as a multi-window browser shell. One container, fl_title, shows either a home
 * IntroduceFragment or a WebviewFragment, and currentFragment points at the one shown. Open
 * windows live in the shared static lists Config.beanList and Config.bitmaps, kept in lockstep so
 * that index i holds a window entry, keyed by its fragment's hashCode, and that window's
 * screenshot. Back, home and URL events swap the fragment inside a window and rewrite that entry
 * in place. The multi-window button snapshots the screen, slides a strip away and opens a
 * SwitchPop for choosing a window, and onStackNull opens a fresh home window when none remain.
 */
package com.dr.tab;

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
import android.view.LayoutInflater;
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

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.dr.BaseActivity;
import com.dr.DemoApplication;
import com.dr.R;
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
import com.dr.utils.BitmapUtils;
import com.dr.utils.CashUtils;
import com.dr.utils.GlobalUtils;
import com.dr.utils.HandlerMainUtils;
import com.dr.utils.HttpClient;
import com.dr.utils.NovelCashUtils;
import com.dr.utils.SPrefUtils;
import com.dr.utils.ThreadManager;
import com.dr.view.DownLoadApkPop;
import com.dr.view.QQGroupPop;
import com.dr.view.SelectPicPopupWindow;
import com.dr.view.SwitchPop;
import com.squareup.okhttp.Request;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class TabActivity extends BaseActivity implements QQGroupPop.OnButtonClickLisner, DownLoadApkPop.OnCancelClickLisener, SwitchPop.OnStackNullListner {

    @Bind(R.id.leftbt)
    public ImageView leftbt;
    @Bind(R.id.rightbt)
    public ImageView rightbt;
    @Bind(R.id.setbt)
    ImageView setbt;
    @Bind(R.id.homebt)
    ImageView homebt;
    /**
     * Static handle to the live activity for other classes; each new TabActivity overwrites it in
     * onCreate.
     */
    public static TabActivity instance;
    public TextView activity_ll_title;
    private HttpClient httpClient;
    private android.app.AlertDialog.Builder downloadBuilder;
    private Intent serviceIntent;
    private SelectPicPopupWindow menuWindow;
    private View inflate;
    @Bind(R.id.rl_container)
    public RelativeLayout rl_container;
    private QQGroupPop qqGroupPop;
    private AlertDialog downLoadDialog;
    private ReceiveBroadCast receiveBroadCast;
    @Bind(R.id.ll_mulchange)
    public LinearLayout ll_mulchange;
    public static final int REQUEST_CODE = 111;
    @Bind(R.id.fl_title)
    FrameLayout flTitle;
    /**
     * The fragment now shown; handlers below branch on its class name and use its hashCode to find
     * its window entry.
     */
    public Fragment currentFragment;
    @Bind(R.id.tv_tishi)
    public TextView tvTishi;
    @Bind(R.id.tv_multiwindow)
    public TextView tvMultiwindow;

    private ObjectAnimator moveIn;
    private SwitchPop switchPop;
    public ViewPager mNewsPager;
    public String sharetitle;
    @Bind(R.id.ll_nidongde)
    LinearLayout llNidongde;
    @Bind(R.id.ll_firstshare)
    LinearLayout llFirstshare;
    private FragmentManager supportFragmentManager;
    private int lastPosition = 0;

    //收到非空路径时新开一个首页窗口
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be a String, and only its emptiness is checked. A non-empty one adds a
            // new home fragment over the container with back-stack entry "1", registers it as a
            // new window with a fresh snapshot and updates the counter. switchPop is dismissed
            // unconditionally, so it must already have been created.
            String path = (String) msg.obj;
            if (!TextUtils.isEmpty(path)) {
                IntroduceFragment introduceFragment = IntroduceFragment.getInstace();
                supportFragmentManager
                        .beginTransaction()
                        .add(R.id.fl_title, introduceFragment)
                        .addToBackStack("1")
                        .commit();
                currentFragment = introduceFragment;
                leftbt.setImageResource(R.mipmap._0014_icon_qieye_lhui);
                switchPop.dismiss();
                MultiwindowBean bean = new MultiwindowBean(currentFragment.hashCode(), currentFragment);
                Log.e("hashCode---", "hashCode---" + currentFragment.hashCode());
                Bitmap bitmap = BitmapUtils.saveImage_1(TabActivity.this, flTitle);
                Config.beanList.add(bean);
                Config.bitmaps.add(bitmap);
                tvMultiwindow.setText("" + Config.beanList.size());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is added before super.onCreate and setContentView so the window is created with
        // it; touches outside the window's bounds pass to the windows behind.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        super.onCreate(savedInstanceState);
        instance = this;
        //配置了解SDK
        ShareSDK.initSDK(this);
        setContentView(R.layout.activity_introducer);
        ButterKnife.bind(this);
        //注册EventBus
        EventBus.getDefault().register(this);

        supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // A non-empty "savestute" preference holds a URL to reopen. The first window then starts
        // as a WebviewFragment on that URL, tagged with the window count as text ("0" on a fresh
        // start); otherwise it starts on the home page. addPager resets this preference to empty.
        String savestute = (String) SPrefUtils.get(TabActivity.this, "savestute","");
        if(!savestute.equals("")){
            WebviewFragment mWebViewFragment = WebviewFragment.getInstace("" + Config.beanList.size(), savestute);
            transaction.add(R.id.fl_title, mWebViewFragment);
            currentFragment = mWebViewFragment;
            transaction.commit();
        }else{
            IntroduceFragment fragment = IntroduceFragment.getInstace();
            transaction.add(R.id.fl_title, fragment);
            currentFragment = fragment;
            transaction.commit();
        }



        // A visitor account is requested only while no "visitorinfo" is cached; getUserinfo stores
        // it once both requests succeed, so later launches skip this.
        if(NovelCashUtils.getString(TabActivity.this, "visitorinfo").equals("")){
            addVisitor();
        }

        // Posting to flTitle defers the screenshot until the view has been laid out. If the
        // snapshot is null, no window entry is added and the counter stays unchanged.
        flTitle.post(new Runnable() {

            @Override
            public void run() {
                Bitmap saveImage = BitmapUtils.saveImage_1(TabActivity.this, flTitle);
                if (saveImage != null) {
                    MultiwindowBean bean = new MultiwindowBean(currentFragment.hashCode(), currentFragment);
                    Config.beanList.add(bean);
                    Config.bitmaps.add(saveImage);
                    tvMultiwindow.setText("" + Config.beanList.size());
                }

            }
        });


    }


    /**
     * The client is built lazily and kept, since onStart calls this method on every start.
     */
    private void checkVersion() {
        if (httpClient == null) {
            httpClient = new HttpClient();
        }
        httpClient.get("http://admin.appvendor.example/index.php?g=api&m=version&a=get_last_version&token=YOUR_API_TOKEN&devtype=1").execute(new HttpClient.ICall() {

            @Override
            public void onComplete(String content) throws JSONException {
                // The response is unwrapped in steps, "data" and then "info" inside it, into a
                // VersonUpdataBean. The server version is compared with "v" plus the installed
                // version name, so any difference triggers the prompt, not only a newer one. For
                // example, server "v1.2" against installed "1.3" compares with "v1.3" and prompts.
                String data = JSON.parseObject(content).getString("data");
                String info = JSON.parseObject(data).getString("info");
                final VersonUpdataBean versonUpdataBean = JSON.parseObject(info, VersonUpdataBean.class);
                if (!versonUpdataBean.getVer().equals("v" + getAppVersionName())) {
                    // The dialog is posted through runOnUiThread so that it is built on the main
                    // thread, whichever thread calls onComplete; the TimerTask serves only as a
                    // Runnable.
                    runOnUiThread(new TimerTask() {
                        @Override
                        public void run() {
                            try
                            {
                                updataAPK(versonUpdataBean);
                            } catch (Exception e)
                            {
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
     * The builder is made once, with the Material light alert theme from Lollipop on, and reused.
     * Each call sets the title, message and buttons again and shows a new dialog, which is kept in
     * downLoadDialog so that onStop can dismiss it.
     */
    private void updataAPK(final VersonUpdataBean versonUpdataBean) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (downloadBuilder == null) {
                downloadBuilder = new android.app.AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
            }
        }
        else {
            if (downloadBuilder == null) {
                downloadBuilder = new android.app.AlertDialog.Builder(this);
            }
        }
        downloadBuilder.setTitle("提示")
                .setMessage("发现新版本，您确定是否要更新？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The download URL reaches UpdateAPKService as the "url" extra;
                        // serviceIntent is kept so that onCancelClick can stop the same service.
                        serviceIntent = new Intent(TabActivity.this, UpdateAPKService.class);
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

        // A new receiver for the "data" action is registered on each start and unregistered in
        // onStop, so the two calls must stay paired. A broadcast of that action pops up the
        // download panel.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();//创建IntentFilter对象
        filter.addAction("data");
        registerReceiver(receiveBroadCast, filter);
        checkVersion();
        DataCenter.adArrayModel.getADaarrary(this);
        // The "nidongde" hint shows on every start until a tap on it stores true (see the
        // ll_nidongde case in onClick).
        boolean nidongde = (boolean) SPrefUtils.get(TabActivity.this, "nidongde",false);
        if(!nidongde){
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
     * The visitor login answers with JSON holding a "token" field. A null or empty body is ignored
     * and errors are dropped, so nothing is cached and the next launch tries again.
     */
    private void  addVisitor() {
        String urlvisitor="http://book.novelsite.example/user/login/visitor";
        OkHttpUtils.get().url(urlvisitor).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if(response!=null&&!response.equals("")){
                    String token = JSON.parseObject(response).getString("token");
                    getUserinfo(token);
                }

            }
        });
    }
    private void getUserinfo(String token) {
        String urlgetinfo="http://book.novelsite.example/user/home/getUser?token="+token;
        OkHttpUtils.get().url(urlgetinfo).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                if(response!=null&&!response.equals("")){
                    // The "data" object is stored as its raw JSON text under "visitorinfo"; that
                    // non-empty value is what stops onCreate from calling addVisitor again. The
                    // parsed bean is not used further.
                    String token = JSON.parseObject(response).getString("data");
                    UserInfo.DataBean bean = JSON.parseObject(token, UserInfo.DataBean.class);
                    NovelCashUtils.putString(TabActivity.this, "visitorinfo", token);
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The fragment type is decided by matching text in the class name, as everywhere in this
        // class.
        Class aClass = currentFragment.getClass();
        if (aClass.toString().contains("IntroduceFragment")) {
            // On the home page, when the pager behavior exists and reports isClosed, the press
            // goes to the fragment's close(); otherwise the exit dialog is shown.
            if (((IntroduceFragment) currentFragment).mPagerBehavior != null && ((IntroduceFragment) currentFragment).mPagerBehavior.isClosed()) {
                ((IntroduceFragment) currentFragment).close();
            } else {
                showExitAppDialog();
            }
        } else {
            // From a web page, back replaces the window's fragment with a fresh home page instead
            // of walking the web history. The matching Config.beanList entry gets the new fragment
            // and its hashCode, so the window count stays the same. For example, windows [A, B]
            // with B current become [A, H] with H current.
            IntroduceFragment mintrofag = IntroduceFragment.getInstace();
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
    }

    /**
     * Confirming calls mApplication.exit() from the base class; cancelling only closes the dialog.
     */
    private void showExitAppDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        }
        else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("提示")
                .setMessage("是否退出星光浏览器？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mApplication.exit();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected void onDestroy() {
        // Unbinding and unregistering pair with the bind and register in onCreate; after this the
        // @Bind fields are null.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.leftbt, R.id.rightbt, R.id.tv_multiwindow, R.id.homebt, R.id.ll_nidongde, R.id.ll_firstshare,R.id.setbt, R.id.fl_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftbt://返回
                // The left arrow walks the web history first. Only when none is left does the
                // window fall back to a fresh home page, updating its Config.beanList entry as
                // onBackPressed does but without a back-stack entry.
                Class aClass = currentFragment.getClass();
                if (aClass.toString().contains("WebviewFragment")) {
                    if (((WebviewFragment) currentFragment).mWebview.canGoBack()) {
                        ((WebviewFragment) currentFragment).mWebview.goBack();
                    } else {
                        IntroduceFragment mintrofag = IntroduceFragment.getInstace();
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
                                .commit();
                        currentFragment = mintrofag;
                    }
                } else {

                    // On the home page the left arrow acts only when the pager reports closed; it
                    // calls close() and sets the same arrow icon that addPager uses for home
                    // pages.
                    if (((IntroduceFragment) currentFragment).mPagerBehavior != null && ((IntroduceFragment) currentFragment).mPagerBehavior.isClosed()) {
                        ((IntroduceFragment) currentFragment).close();
                        leftbt.setImageResource(R.mipmap._0014_icon_qieye_lhui);

                    }
                }
                break;
            // Forward acts only on a web page that has forward history; on the home page it does
            // nothing.
            case R.id.rightbt://向前
                Class rightClasssetbt = currentFragment.getClass();
                if (rightClasssetbt.toString().contains("WebviewFragment")) {
                    if (((WebviewFragment) currentFragment).mWebview.canGoForward()) {
                        ((WebviewFragment) currentFragment).mWebview.goForward();
                    }
                }
                break;

            case R.id.setbt:
                // The anchor view and the menu popup are created once and reused; the listener and
                // the animation style are set again on every press.
                if (inflate == null) {
                    inflate = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
                }
                if (menuWindow == null) {
                    menuWindow = new SelectPicPopupWindow(this,false);
                }
                menuWindow.setOnItemClickListner(itemsOnClick);
                menuWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
                if (!menuWindow.isShowing())
                {
                    menuWindow.showAtLocation(inflate, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                //设置背景半透明
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // The window is dimmed to alpha 0.4 on every press, even when the menu is already
                // showing; the dismiss listener sets it back to 1 when the menu closes.
                lp.alpha = 0.4f;
                getWindow().setAttributes(lp);
                //当弹出popwindow消失的时候，设置背景透明
                menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
                break;
            case R.id.homebt://首页
                Class homeclasss = currentFragment.getClass();

                // Home on the home page just calls close(). From a web page it swaps a fresh home
                // page into the same window with back-stack entry "3", like the back key.
                if(homeclasss.toString().contains("IntroduceFragment")){
                    ((IntroduceFragment) currentFragment).close();
                }else{
                    IntroduceFragment mintrofag = IntroduceFragment.getInstace();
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

            case R.id.tv_multiwindow://多窗口
                // The snapshot is taken on the main thread before the work moves to the pool
                // thread. That thread replaces the bitmap at the current window's index, by remove
                // then add at the same position, so Config.bitmaps stays aligned with
                // Config.beanList. A null snapshot leaves the old picture.
                final Bitmap saveImage = BitmapUtils.saveImage_1(this, flTitle);
                ThreadManager.getThreadProxyPool().execute(new Runnable() {

                    @Override
                    public void run() {
                        for (int i = 0; i < Config.beanList.size(); i++) {
                            if (Config.beanList.get(i).getId() == currentFragment.hashCode()) {
                                if (saveImage != null) {
                                    Config.bitmaps.remove(i);
                                    Config.bitmaps.add(i, saveImage);
                                }
                                break;
                            }
                        }
                        //动画
                        try {
                            // The strip slides 1200 pixels down over 300 ms; only start() is
                            // posted to the main thread.
                            moveIn = ObjectAnimator.ofFloat(ll_mulchange, "translationY", 0, 1200);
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

                        // No new switcher opens while one is showing or when the window list is
                        // empty; the slide still runs.
                        if (switchPop != null && switchPop.isShowing()
                                || Config.beanList.size() <= 0) {
                            return;
                        }
                        HandlerMainUtils.handlerMain(new Runnable() {
                            @Override
                            public void run() {
                                // One FragmentTransaction is created for each switcher and used by
                                // its click handler. The switcher appears only when the slide-out
                                // animation reports its end.
                                final FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                                // 新建并显示popwindow
                                switchPop = new SwitchPop(TabActivity.this);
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
                                //通知空回调
                                switchPop.setOnStackNullListner(TabActivity.this);
                                switchPop.setOnViewClickListner(new SwitchPop.OnViewClickListner() {
                                    @Override
                                    public void onViewClick(int path) {
                                        //遍历点击的fragment
                                        MultiwindowBean bean = null;
                                        // The chosen entry is the one whose fragment hashCode
                                        // equals the value from SwitchPop; with duplicates, the
                                        // last match wins. If that fragment is already added,
                                        // every window's fragment is hidden and the chosen one
                                        // shown; otherwise it is added to the container. Either
                                        // way it becomes currentFragment.
                                        for (int i = 0; i < Config.beanList.size(); i++) {
                                            if (Config.beanList.get(i).getFragment().hashCode() == path) {
                                                bean = Config.beanList.get(i);
                                            }
                                        }
                                        //点击后还原成原来的
                                        if (bean.getFragment().isAdded()) {
                                            transaction.hide(currentFragment);
                                            if (currentFragment != null && currentFragment.isAdded()) {
                                                for (int i = 0; i < Config.beanList.size(); i++) {
                                                    transaction.hide(Config.beanList.get(i).getFragment());
                                                }

                                            }
                                            transaction.show(bean.getFragment()).commit();
                                            Log.e("onViewClick",currentFragment+"---currentFragment");
                                            Log.e("onViewClick",bean.getFragment()+"---bean.getFragment()");
                                        } else {
                                            transaction.add(R.id.fl_title, bean.getFragment()).commit();
                                        }
                                        Log.e("onItemClick", "title---" + bean.getId());
                                        Log.e("onItemClick", "title---" + bean.getFragment());
                                        //改变当前Fragment
                                        currentFragment = bean.getFragment();
                                        Log.e("onViewClick",currentFragment+"---bean.getFragment()");
                                    }
                                });
                            }
                        });
                    }
                });
                break;
            case R.id.ll_nidongde:
                // The hint hides one second after the tap, when the "nidongde" flag is also stored
                // so that onStart stops showing it; this Handler uses the main looper because
                // onClick runs there.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        //execute the task
                       SPrefUtils.put(TabActivity.this, "nidongde",true);
                        llNidongde.setVisibility(View.GONE);
                    }
                }, 1000);
                break;
            case R.id.ll_firstshare:
                // Does the same for the first-share hint, with the flag stored under "firstshare";
                // nothing shown here reads that flag.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        //execute the task
                        SPrefUtils.put(TabActivity.this, "firstshare",true);
                        llFirstshare.setVisibility(View.GONE);
                    }
                }, 1000);
                break;
        }
    }

    //开始popwindow的点击事件
    View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Most items report a numbered usage event through count, then open a screen or act,
            // and dismiss the menu; the numbers are the type values sent by count.
            switch (v.getId()) {
                case R.id._iv_touxiang://头像
                    count(26, "头像");
                    Intent intent = new Intent(TabActivity.this, InfoUserActivity.class);
                    startActivity(intent);
                    menuWindow.dismiss();
                    break;

                case R.id.popwindow_tv_setting:
                    count(31, "设置");
                    Intent intentsetting = new Intent(TabActivity.this, SettingActivity.class);
                    startActivity(intentsetting);
                    menuWindow.dismiss();
                    break;
                case R.id.popwindow_tv_bookmark:// 历史/收藏
                    count(27, "历史/收藏");
                    Intent intent1 = new Intent(TabActivity.this, MarkAndHistoryAct.class);
                    // From Lollipop on, the screen opens with a scene transition built from this
                    // activity; older versions start it plainly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(TabActivity.this);
                        startActivity(intent1, activityOptions.toBundle());
                    } else {
                        startActivity(intent1);
                    }
                    menuWindow.dismiss();
                    break;
                case R.id.popwindow_tv_history://意见反馈
                      count(28, "意见反馈");
                    Intent intent2 = new Intent(TabActivity.this, SuggestActivity.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(TabActivity.this);
                        startActivity(intent2, activityOptions.toBundle());
                    } else {
                        startActivity(intent2);
                    }
                    menuWindow.dismiss();
                    break;
                case R.id.popwindow_ll_novel:
                    // Posting Toweb sends the URL through onMessageEventMaintuosong, which opens
                    // it in the current window.
                    EventBus.getDefault().post(new Toweb("http://book.novelsite.example/#/mybook"));
                    menuWindow.dismiss();
                    break;
                case R.id.popwindow_tv_download:
                    Intent intent3 = new Intent(TabActivity.this, DownLoadActivity.class);
                    startActivity(intent3);
                    menuWindow.dismiss();
                    break;
                case R.id.popwindow_tv_download1://QQ群
                    count(32, "添加");
                    // The group panel is built once and reused; its button callback comes back to
                    // onButtonClick.
                    if (qqGroupPop == null) {
                        qqGroupPop = new QQGroupPop(TabActivity.this);
                    }
                    qqGroupPop.showPopupWindow(rl_container);
                    qqGroupPop.setOnButtonClickLisner(TabActivity.this);
                    menuWindow.dismiss();
                    break;
                case R.id.popwindow_tv_refrsh://刷新
                    count(30, "刷新");
                    menuWindow.dismiss();
                    Class homeclasss = currentFragment.getClass();
                    if(homeclasss.toString().contains("IntroduceFragment")){
                       // Refresh on the home page first closes the pager if it is open, then calls
                       // initData on the data fragment at the ViewPager's current index. On a web
                       // page it reloads the WebView.
                       if(!((IntroduceFragment)currentFragment).mPagerBehavior.isClosed()){
                           ((IntroduceFragment)currentFragment).mPagerBehavior.closePager();
                           int currentItem = ((IntroduceFragment) currentFragment).mNewsPager.getCurrentItem();
                           ((IntroduceFragment) currentFragment).mFragments.get(currentItem).initData();
                       }else{
                           int currentItem = ((IntroduceFragment) currentFragment).mNewsPager.getCurrentItem();
                           ((IntroduceFragment) currentFragment).mFragments.get(currentItem).initData();
                       }


                    }else {
                        ((WebviewFragment) currentFragment).mWebview.reload();

                    }
                    break;
                case R.id.popwindow_tv_setting1://分享
                    count(33, "分享");
                    menuWindow.dismiss();
                    Class homeclasssshare = currentFragment.getClass();
                    if(homeclasssshare.toString().contains("IntroduceFragment")){
                        showShare("直通车!","下载星光浏览器，查看最新动态资讯，更多使用功能等你来体验","http://www.novelsite.example/");
                    }else {
                       // The home page, and the page whose URL equals this fixed promotional
                       // address, share a fixed title and text; any other web page shares its own
                       // title and URL.
                       if(((WebviewFragment) currentFragment).titleurl.equals("http://book.novelsite.example/#/spread")){
                           showShare("直通车!","下载星光浏览器，查看最新动态资讯，更多使用功能等你来体验","http://www.novelsite.example/");
                       }else{
                           showShare("快来看!",((WebviewFragment) currentFragment).shareTitle,((WebviewFragment) currentFragment).titleurl);
                       }

                    }
                    break;
                case R.id.popwindow_tv_tuichu://退出
                    count(34, "退出");
                    showExitAppDialog();
                    break;
                case R.id.popwindow_ll_figureless:
                    // The toast is chosen from the stored value before the flip, and the flag is
                    // then inverted, so two taps restore the first state; the traceless flag below
                    // works the same way.
                    if (CashUtils.getBoolean(TabActivity.this, "isyoutu")) {
                        Toast.makeText(TabActivity.this, "无图模式已开启", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TabActivity.this, "无图模式已关闭", Toast.LENGTH_SHORT).show();
                    }
                    CashUtils.putBoolean(TabActivity.this, "isyoutu", !CashUtils.getBoolean(TabActivity.this, "isyoutu"));
                    break;
                case R.id.popwindow_ll_traceless:
                    if (CashUtils.getBoolean(TabActivity.this, "isyouhen")) {
                        Toast.makeText(TabActivity.this, "无痕模式已开启", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TabActivity.this, "无痕模式已关闭", Toast.LENGTH_SHORT).show();
                    }
                    CashUtils.putBoolean(TabActivity.this, "isyouhen", !CashUtils.getBoolean(TabActivity.this, "isyouhen"));
                    break;
                case R.id.popwindow_tv_history1:
                    Class cangclasss = currentFragment.getClass();
                    if(cangclasss.toString().contains("IntroduceFragment")){
                        Toast.makeText(TabActivity.this,"主页不可收藏",Toast.LENGTH_SHORT).show();
                    }else{
                        count(29, "收藏");
                        // Bookmarks are keyed by page title. An entry with the same name is
                        // deleted and added again through addtop with the current year-month-day
                        // date, so it is not duplicated. The home page cannot be bookmarked.
                        ShouCangSQLiteDao shouCangSQLiteDao = new ShouCangSQLiteDao(new BaseOpenHelper(new WeakReference<Context>(activity)));
                        DateFormat dateTimeformat = new SimpleDateFormat("yyyy-MM-dd");
                        String strBeginDate = dateTimeformat.format(new Date());
                        ShouCangBean shouCangBean = new ShouCangBean();
                        shouCangBean.setTime(strBeginDate);
                        shouCangBean.setURL(((WebviewFragment) currentFragment).titleurl);
                        shouCangBean.setName(((WebviewFragment) currentFragment).shareTitle);
                        //判断是否已加入收藏
                        if (!shouCangSQLiteDao.hasData(shouCangBean.getName())) {
                            //加入收藏
                            shouCangSQLiteDao.addtop(shouCangBean);
                        } else {
                            shouCangSQLiteDao.deleteDataone(shouCangBean.getName());
                            shouCangSQLiteDao.addtop(shouCangBean);
                        }
                        Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
                    }
                    menuWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reached through onStackNull when the switcher runs out of windows. It clears "savestute" so
     * the next launch opens on a home page, adds a fresh home fragment with a fade, registers it
     * as a new window with a snapshot and counter update, then dismisses the switcher.
     */
    public void addPager() {
        SPrefUtils.put(TabActivity.this, "savestute","");
        IntroduceFragment introduceFragment = IntroduceFragment.getInstace();
        supportFragmentManager
                .beginTransaction()
                .add(R.id.fl_title, introduceFragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
        currentFragment = introduceFragment;
        leftbt.setImageResource(R.mipmap._0014_icon_qieye_lhui);
        MultiwindowBean bean = new MultiwindowBean(currentFragment.hashCode(), currentFragment);
        Log.e("hashCode---", "hashCode---" + currentFragment.hashCode());
        Bitmap bitmap = BitmapUtils.saveImage_1(TabActivity.this, flTitle);
        Config.beanList.add(bean);
        Config.bitmaps.add(bitmap);
        tvMultiwindow.setText("" + Config.beanList.size());
        switchPop.dismiss();
    }

    //从IntroduceFragment到webviewfragmnet的过度
    //并且替换现有webview
    public void introfragTowebfrag(String url) {

        // The new web fragment takes the current one's place in the same window, and its
        // Config.beanList entry gets the new fragment and hashCode. commitAllowingStateLoss lets
        // the swap run even after state has been saved, though the change is then absent from that
        // saved state. The left arrow switches to its active icon.
        WebviewFragment mWebViewFragment = WebviewFragment.getInstace("" + Config.beanList.size(), url);
        for (int i = 0; i < Config.beanList.size(); i++) {
            if (Config.beanList.get(i).getId() == currentFragment.hashCode()) {
                Config.beanList.get(i).setFragment(mWebViewFragment);
                Config.beanList.get(i).setId(mWebViewFragment.hashCode());
            }
        }
        supportFragmentManager
                .beginTransaction()
                .remove(currentFragment)
                .add(R.id.fl_title, mWebViewFragment)
                .commitAllowingStateLoss();
        leftbt.setImageResource(R.mipmap._0014_icon_qieye_l);

        currentFragment = mWebViewFragment;

    }

    /**
     * Each report goes two ways: an event with the label to the analytics agent, and a GET
     * carrying the numeric type, a fixed device type of 1 and the device's unique ID. Results are
     * only logged.
     */
    public void count(int type,String value) {
        TCAgent.onEvent(this, value);
        String urlmaidian = "http://book.novelsite.example/user/stats/behavior?type="+type+"&dev_type=1&dev_id=" + GlobalUtils.getInstance(DemoApplication.getAppContext()).getUniqueID();
        OkHttpUtils.get().url(urlmaidian).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("count", "countonError"+request+" "+e);
            }
            @Override
            public void onResponse(String response) {
                Log.e("count", "count"+response);
            }
        });
    }

    /**
     * Runs for "data" broadcasts while the activity is started; each one builds and shows a new
     * download panel over rl_container, whose cancel button comes back to onCancelClick.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            DownLoadApkPop downLoadApkPop = new DownLoadApkPop(TabActivity.this);
            downLoadApkPop.showPopupWindow(rl_container);
            downLoadApkPop.setOnCancelClickLisener(TabActivity.this);
        }
    }

    @Override
    protected void onStop() {
        // Unregistering pairs with the registration in onStart. The update dialog is dismissed
        // only when the app has left the foreground, and the catch also covers downLoadDialog
        // still being null when no dialog was ever shown.
        unregisterReceiver(receiveBroadCast);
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
        // The intent carries only data, so the system picks the app that handles its scheme.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_QQ_GROUP_KEY"));
        try {
            startActivity(intent);
        } catch (Exception e) {
            //未安装手Q或安装的版本不支持
        }
        qqGroupPop.dismiss();
    }

    @Override
    public void onCancelClick() {
        // Stops the service started from the update dialog with the same intent; serviceIntent is
        // set only once the user has confirmed an update.
        stopService(serviceIntent);
    }



    private void showShare(String title,String text,String url) {
        // The share panel gets the same URL as both the title link and the page link and is shown
        // over this activity.
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(text);
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(url);

        // 启动分享GUI
        oks.show(this);

    }

    @Override
    public void onStackNull(int stackNum) {
        addPager();
    }

    /**
     * Toweb events arrive on the main thread. On the home page the URL turns the window into a web
     * page; on a web page it is loaded into the current WebView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMaintuosong(Toweb event) {
        Class homeclasss = currentFragment.getClass();
        if(homeclasss.toString().contains("IntroduceFragment")){
            introfragTowebfrag(event.name);
        }else{
            Log.e("TAG", "event.name:" + event.name);
            if (event.name.equals("http://book.novelsite.example/#/mybook")){
                ((WebviewFragment) currentFragment).mWebview.loadUrl(event.name);
            }
            ((WebviewFragment) currentFragment).mWebview.loadUrl(event.name);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
