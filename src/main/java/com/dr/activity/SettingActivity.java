/*
 * Settings screen that restores switch states and labels from two preference helpers and writes
 * each change back as the user toggles. It also handles cache clearing, font size, brightness,
 * theme and navigation. onCreate binds the annotated views, looks up the rest by hand, reads
 * stored values into the switches, attaches listeners and then fills the version, cache size and
 * the image and trace switches. Each step uses fields set by an earlier one, so the order matters.
 * The wutu and wuhen switches store the inverse of their open state, while the ads and wifi
 * switches store it directly.
 */
package com.dr.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dr.BaseActivity;
import com.dr.IntroducerActivity;
import com.dr.R;
import com.dr.db.BaseOpenHelper;
import com.dr.db.HistoryMemorySQLiteDao;
import com.dr.event.Toweb;
import com.dr.event.ZitiEvent;
import com.dr.utils.CashUtils;
import com.dr.utils.ClearCacheUtils;
import com.dr.utils.SPrefUtils;
import com.dr.view.DeleteIntroducePopupWindow;
import com.dr.view.SeekLightPop;
import com.dr.view.SwitchButton;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity  implements DeleteIntroducePopupWindow.OnTextClickLisner, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ImageView mIvBack;
    private SwitchButton mSlideSwitchGg,slideSwitchWifi;
    private RelativeLayout mRlSettingSearch;
    private TextView default_name;
    private RelativeLayout mRlSettingBrowser;
    @Bind(R.id.ll_clear_cache)
    RelativeLayout llClearCache;
    @Bind(R.id.tv_cache)
    TextView tvCache;
    @Bind(R.id.llPictrueNone)
    RelativeLayout llPictrueNone;
    private DeleteIntroducePopupWindow deleteIntroducePopupWindow;
    /**
     * tempSize holds the pending choice in the font dialog, and realSize holds the last confirmed
     * one. Both are overwritten from storage every time the dialog opens.
     */
    private int tempSize = 1;
    private int realSize = tempSize;
    @Bind(R.id.ll_histroy_none)
    RelativeLayout llHistroyNone;
    @Bind(R.id.activity_setting)
    LinearLayout activitySetting;
    @Bind(R.id.slide_switch_wutu)
    SwitchButton slideSwitchWutu;
    @Bind(R.id.slide_switch_wuhen)
    SwitchButton slideSwitchWuhen;
    @Bind(R.id.iv_zitikaiguan)
    ImageView ivZitikaiguan;
    @Bind(R.id.ll_zitidaxiao)
    RelativeLayout ll_zitidaxiao;
    @Bind(R.id.tv_vison)
    TextView tvVison;
    /**
     * This is a snapshot of the stored theme, taken in onCreate. changeTheme flips from this
     * value.
     */
    private boolean isNightMode;
    @Bind(R.id.rl_container)
    RelativeLayout rl_container;
    @Bind(R.id.iv_settingact_home)
    ImageView ivSettingactHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // This must come before initData, which writes into the bound tvVison, tvCache and
        // switches.
        ButterKnife.bind(this);
        // This fills the fields found by hand, which the switch reads and initListnener below
        // dereference.
        inintView();
        // A missing key means ads on; a missing "wifiState" key below means on, as the downloads
        // read it.
        Boolean advertState = (Boolean) SPrefUtils.get(SettingActivity.this, "advertState", true);
        if (advertState) {
            mSlideSwitchGg.openButton();
        } else {
            mSlideSwitchGg.closeButton();
        }
        Boolean wifiState = (Boolean) SPrefUtils.get(SettingActivity.this, "wifiState", true);
        if (wifiState) {
            slideSwitchWifi.openButton();
        } else {
            slideSwitchWifi.closeButton();
        }
        // A missing key means day mode.
        isNightMode = (boolean) SPrefUtils.get(this, "isNightMode", false);
        initListnener();
        initData();
    }

    /**
     * The version label is the version name with a "v" prefix, so a version name of 2.1 shows as
     * "v2.1". The image and trace switches and the cache size are synced after it.
     */
    private void initData() {
        String version  = "v"+getAppVersionName();
        tvVison.setText(version);
        initwutu();
        initwuhen();
        initcache();
    }

    /**
     * If measuring the cache throws, the stack trace is printed and the label keeps whatever text
     * it had before.
     */
    private void initcache() {
        try {
            String totalCacheSize = ClearCacheUtils.getTotalCacheSize(SettingActivity.this);
            tvCache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inverted mapping: a stored "isyouhen" of true (also when missing) shows the switch closed,
     * and false shows it open.
     */
    private void initwuhen() {
        boolean isyouhen = CashUtils.getBoolean(SettingActivity.this, "isyouhen");
        if (isyouhen) {
            slideSwitchWuhen.closeButton();
        }else{
            slideSwitchWuhen.openButton();
        }
    }

    /**
     * This uses the same inverted mapping as initwuhen: a stored isyoutu of true shows the switch
     * closed. That matches the listener, which writes false when the switch is open.
     */
    private void initwutu() {
        boolean isyoutu = CashUtils.getBoolean(SettingActivity.this, "isyoutu");
        if (isyoutu) {
            slideSwitchWutu.closeButton();
        }else{
            slideSwitchWutu.openButton();
        }
    }

    /**
     * This is the shared handler for the four views wired by the binder, and each id leads to one
     * action.
     */
    @OnClick({R.id.ll_clear_cache,R.id.ll_zitidaxiao,R.id.rl_dr_guangwang,R.id.iv_settingact_home})
    public void onClickc(View v){
        switch (v.getId()){
            case R.id.ll_clear_cache:
                // The popup is built once and reused. Its text and its listener are set again on
                // every show, so the confirm reaches onTextClick.
                if (deleteIntroducePopupWindow == null) {

                    deleteIntroducePopupWindow = new DeleteIntroducePopupWindow(SettingActivity.this);
                }
                deleteIntroducePopupWindow.showPopupWindow(activitySetting);
                deleteIntroducePopupWindow.tv_isorno.setText("清除用户信息及文件缓存");
                deleteIntroducePopupWindow.setOnButtonClickLisner(this);
                break;
            case R.id.ll_zitidaxiao:
                showChangeTextSizeDialog();
                break;
            case R.id.rl_dr_guangwang:
                // Posts the site address to EventBus subscribers and then closes the settings
                // screen.
                EventBus.getDefault().post(new Toweb("http://www.browser.example"));
                finish();
                break;
            case R.id.iv_settingact_home:
                // Opens the intro screen without finishing this one, so pressing back returns
                // here.
                Intent intenthome = new Intent(this, IntroducerActivity.class);
                startActivity(intenthome);
                break;
        }
    }

    private void changedayandnight() {
        // Both branches show the popup over rl_container and differ only in the preset brightness:
        // 140 when isyejian is set, 30 otherwise.
        boolean isyejian = CashUtils.getBoolean(activity, "isyejian");
        if (isyejian) {
            SeekLightPop seekLightPop = new SeekLightPop(SettingActivity.this);
            seekLightPop.showPopupWindow(rl_container);
            seekLightPop.setBrightness(140, activity);
        }else{
            SeekLightPop seekLightPop = new SeekLightPop(SettingActivity.this);
            seekLightPop.showPopupWindow(rl_container);
            seekLightPop.setBrightness(30, activity);
        }
    }

    public void changeTheme() {
        if (isNightMode) {//夜间模式切换到日间模式
            setTheme(R.style.dayTheme);
            SPrefUtils.put(SettingActivity.this, "isNightMode", false);
        } else {//日间模式切换到夜间模式
            setTheme(R.style.nightTheme);
            SPrefUtils.put(SettingActivity.this, "isNightMode", true);
        }
        // The flag is saved before recreate(), so the new instance's onCreate reads the switched
        // value into isNightMode.
        recreate();
    }

    /**
     * 设置实际的屏幕亮度值
     *
     * @param progress seekBar的值
     */
    public void setBrightness(float progress) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The raw progress is stored before the clamp below, so a progress of 0 is saved as 0 even
        // though 1 is applied.
        SPrefUtils.put(activity, "screen_light", (int)progress);
        // Clamping keeps the window brightness above 0. A negative screenBrightness would tell the
        // window to follow the system setting instead.
        if (progress <= 0) {
            progress = 1;
        }
        // Float division maps a progress of 255 to full brightness. For example, 140 gives about
        // 0.549, and a clamped 1 gives about 0.0039.
        lp.screenBrightness = progress / 255;

        getWindow().setAttributes(lp);
    }




    private void showChangeTextSizeDialog() {
        // The stored index doubles as the checked item: 0 is large, 1 normal and 2 small, matching
        // the order of items.
        tempSize = CashUtils.getInt(SettingActivity.this,"ziti");

        realSize = tempSize;

        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
        builder.setTitle("设置文字大小");
        final String[] items = new String[] {"大号字体","正常字体","小号字体"};
        builder.setSingleChoiceItems(items, realSize,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the pending choice changes here; nothing is saved until the
                        // positive button is pressed.
                        tempSize = which;
                    }
                });
        // Cancel stores nothing. The changed tempSize is overwritten from storage the next time
        // the dialog opens.
        builder.setNegativeButton("取消",null);
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index is saved first, and then ZitiEvent carries the same value to
                // subscribers.
                CashUtils.putInt(SettingActivity.this,"ziti",tempSize);
                realSize = tempSize;
                EventBus.getDefault().post(new ZitiEvent(tempSize));
            }
        });
        builder.show();
    }

    @Override
    public void onTextClick() {
        // Confirm callback of the clear-cache popup. The DAO gets the application context through
        // a WeakReference. History rows are deleted first, then the files are cleared, and then
        // initcache measures again so the label shows what remains.
        HistoryMemorySQLiteDao historyMemorySQLiteDao = new HistoryMemorySQLiteDao(new BaseOpenHelper(new WeakReference<Context>(this.getApplication())));

        historyMemorySQLiteDao.deleteData();
        ClearCacheUtils.clearAllCache(SettingActivity.this);
        initcache();
        deleteIntroducePopupWindow.dismiss();
        Toast.makeText(SettingActivity.this,"缓存已清理",Toast.LENGTH_SHORT).show();
    }

    private void initListnener() {
        mIvBack.setOnClickListener(this);
        mRlSettingSearch.setOnClickListener(this);
        // Status 1 means the switch is open, and that state is stored directly as advertState. The
        // wifiState listener below follows the same rule.
        mSlideSwitchGg.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public void onSwitchChange() {
                if (mSlideSwitchGg.getCurrentStatus()==1) {
                    SPrefUtils.put(SettingActivity.this, "advertState", true);
                } else {
                    SPrefUtils.put(SettingActivity.this, "advertState", false);
                }
            }
        });
        slideSwitchWifi.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public void onSwitchChange() {
                if (slideSwitchWifi.getCurrentStatus()==1) {
                    SPrefUtils.put(SettingActivity.this, "wifiState", true);
                } else {
                    SPrefUtils.put(SettingActivity.this, "wifiState", false);
                }
            }
        });
        // This mapping is inverted: open stores isyoutu false and closed stores true, and initwutu
        // reads it back the same way. The wuhen listener mirrors it with isyouhen.
        slideSwitchWutu.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public void onSwitchChange() {
                if (slideSwitchWutu.getCurrentStatus()==1) {
                    CashUtils.putBoolean(SettingActivity.this, "isyoutu", false);
                }else{
                    CashUtils.putBoolean(SettingActivity.this, "isyoutu", true);
                }
            }
        });
        slideSwitchWuhen.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public void onSwitchChange() {
                if (slideSwitchWuhen.getCurrentStatus()==1) {
                    CashUtils.putBoolean(SettingActivity.this, "isyouhen", false);
                }else{
                    CashUtils.putBoolean(SettingActivity.this, "isyouhen", true);
                }
            }
        });
    }

    private void inintView() {
        // These views have no binding annotation, so they are found by id here. If an id is
        // missing from the layout, the field stays null and the first call on it fails.
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mSlideSwitchGg = (SwitchButton) findViewById(R.id.slide_switch_gg);
        slideSwitchWifi = (SwitchButton) findViewById(R.id.slide_switch_wifi);
        mRlSettingSearch = (RelativeLayout) findViewById(R.id.rl_setting_search);
        default_name = (TextView) findViewById(R.id.default_name);
    }

    @Override
    protected void onResume() {
        // The name is read on every resume rather than only in onCreate, so an engine chosen in
        // DefaultSearchActivity shows on return. A missing key yields the given default name.
        String name = (String) SPrefUtils.get(SettingActivity.this, "DefaultSearch", "百度");
        if (name!=null) {
            default_name.setText(name);
        }
        super.onResume();
    }

    /**
     * These are BaseActivity hooks, and this screen does nothing in any of them.
     */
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
    public void onClick(View v) {
        // This handles only the views wired by hand in initListnener; bound views go through
        // onClickc instead.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_setting_search://点击默认搜索引擎
                Intent intent = new Intent(SettingActivity.this, DefaultSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This uses the same keys and mappings as the switch listeners: ads and wifi are stored
        // directly, and wutu is stored inverted.
        switch (buttonView.getId()) {
            case R.id.slide_switch_gg://是否显示广告
                if (isChecked) {
                    SPrefUtils.put(SettingActivity.this, "advertState", true);
                } else {
                    SPrefUtils.put(SettingActivity.this, "advertState", false);
                }
                break;
            case R.id.slide_switch_wifi:
                if (isChecked) {
                    SPrefUtils.put(SettingActivity.this, "wifiState", true);
                } else {
                    SPrefUtils.put(SettingActivity.this, "wifiState", false);
                }
                break;
            case R.id.slide_switch_wutu://是否显示无图模式
                if (isChecked) {
                    CashUtils.putBoolean(SettingActivity.this, "isyoutu", false);
                }else{
                    CashUtils.putBoolean(SettingActivity.this, "isyoutu", true);
                }
                break;
        }
    }

}
