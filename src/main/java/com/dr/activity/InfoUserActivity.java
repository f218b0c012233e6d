/*
 * Shows the current account's avatar, nickname and id, and handles the profile screen's buttons.
 * Before inflation it picks a day or night theme from a stored flag, and it re-reads the stored
 * login JSON on every onStart. If no logged-in user is stored, it falls back to the stored visitor
 * JSON. A logout click calls the server, and only on a 200 code does it clear the stored login
 * values and redraw through initdata. The other buttons either open another screen, post an event
 * and close, or simply close.
 */
package com.dr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dr.BaseActivity;
import com.dr.IntroducerActivity;
import com.dr.R;
import com.dr.bean.UserInfo;
import com.dr.event.Toweb;
import com.dr.utils.GlideCircleTransform;
import com.dr.utils.NovelCashUtils;
import com.dr.utils.SPrefUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

public class InfoUserActivity extends BaseActivity {

    @Bind(R.id.tv_shoujih)
    TextView tvShoujih;
    @Bind(R.id.ll_toshujia)
    LinearLayout llToshujia;
    @Bind(R.id.tv_tuichu)
    TextView tvTuichu;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_settingact_home)
    ImageView ivSettingactHome;
    @Bind(R.id.rl_bottombar)
    RelativeLayout rlBottombar;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_userid)
    TextView tvUserid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, because otherwise the
        // layout inflates with the default theme. A missing flag reads as false, which gives the
        // day theme.
        boolean isNightMode=(boolean)SPrefUtils.get(this,"isNightMode",false);
        if (isNightMode){
            setTheme(R.style.nightTheme);
        }else {
            setTheme(R.style.dayTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_user);
        // Binding has to follow setContentView, since the generated binder looks the views up in
        // the inflated layout.
        ButterKnife.bind(this);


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
    protected void onStart() {
        super.onStart();

        // Refreshing in onStart instead of onCreate means the screen shows the new account after
        // returning from the login screen.
        initdata();
    }

    /**
     * Chooses the stored user JSON, or the visitor JSON when the user entry is empty, then fills
     * the header from it. If both entries are empty, the header is cleared.
     */
    private void initdata() {
        String logintoken;

        // Prefer the logged-in user's info, otherwise fall back to the visitor info
        if (NovelCashUtils.getString(InfoUserActivity.this,"userlogininfo").equals("")) {
            logintoken=NovelCashUtils.getString(InfoUserActivity.this,"visitorinfo");
            // The logout button is hidden for visitors, because the logout handler parses the user
            // login JSON for its token.
            tvTuichu.setVisibility(View.GONE);
        }else {
            logintoken=NovelCashUtils.getString(InfoUserActivity.this,"userlogininfo");
            tvTuichu.setVisibility(View.VISIBLE);
        }
        if (!logintoken.equals("")){
            UserInfo.DataBean userInfo= JSON.parseObject(logintoken,UserInfo.DataBean.class);
            // An empty avatar URL shows the bundled default picture instead of starting a Glide
            // load.
            if (userInfo.getHead_img().equals("")){
                ivHead.setImageResource(R.drawable.touxiangnew);
            }else {
                // The avatar is cropped to a circle and kept in the disk cache, but skipping the
                // memory cache makes every onStart decode it again from disk or the network.
                Glide.with(this).load(userInfo.getHead_img())
                        .dontAnimate()
                        .crossFade(400)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .transform(new GlideCircleTransform(this))
                        .into(ivHead);
            }
            tvShoujih.setText(userInfo.getNick_name());
            // Appending an empty string turns the id into a String before it is passed to setText.
            tvUserid.setText(userInfo.getUser_id()+"");
        } else {
            // no one to show, not even a visitor: the last user's details go
            ivHead.setImageResource(R.drawable.touxiangnew);
            tvShoujih.setText("");
            tvUserid.setText("");
        }
    }

    @OnClick({R.id.iv_head,R.id.iv_back,R.id.iv_settingact_home,R.id.ll_toshujia, R.id.tv_tuichu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                // Tapping the avatar opens the login screen only when no user is logged in, and it
                // does nothing for a logged-in user.
                if (NovelCashUtils.getString(this,"userlogininfo").equals("")){
                    startActivity(new Intent(this,LoginNewActivity.class));
                }
                break;
            case R.id.ll_toshujia:
                // The screen closes right after posting, leaving the Toweb event to whatever
                // subscriber is registered on the default EventBus.
                EventBus.getDefault().post(new Toweb("http://books.example/#/mybook"));
                finish();
                break;
            case R.id.tv_tuichu:
                String outlogintoken = NovelCashUtils.getString(InfoUserActivity.this,"userlogininfo");
                // This reads the same user entry that made the logout button visible in initdata,
                // so the button is only reachable when that entry is non-empty.
                UserInfo.DataBean userBean= JSON.parseObject(outlogintoken,UserInfo.DataBean.class);
                String urllogout="http://books.example/user/login/logout?token="+userBean.getToken();
                OkHttpUtils.get()
                        .url(urllogout)
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Request request, Exception e) {
                                // On a network error nothing is cleared, so the user stays logged
                                // in locally.
                                Log.e("TAG", "onErrorpostlogin" + e);
                            }

                            @Override
                            public void onResponse(String response) {
                                Log.e("TAG", "onResponsepostlogin" + response);
                                if (response!=null){
                                    JSONObject jsonObject=JSON.parseObject(response);
                                    Integer code=jsonObject.getInteger("code");
                                    // Any code other than 200 leaves every stored value unchanged.
                                    if (code==200){
                                        Toast.makeText(InfoUserActivity.this, "退出成功", Toast.LENGTH_SHORT).show();
                                        NovelCashUtils.putString(InfoUserActivity.this,"userlogininfo","");
                                        SPrefUtils.put(InfoUserActivity.this, "shoujih", "");
                                        SPrefUtils.put(InfoUserActivity.this, "tokenlogin", "");
                                        // With the user entry now empty, initdata falls back to
                                        // the visitor info and hides the logout button again.
                                        initdata();
                                    }
                                }

                            }

                        });

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_settingact_home:
                // Unlike LoginActivity's home button, this one also finishes the current screen,
                // so back does not return here.
                Intent intenthome = new Intent(this, IntroducerActivity.class);
                startActivity(intenthome);
                finish();
                break;
        }
    }
}
