/*
 * Signs a user in by SMS code or through a QQ or WeChat account, then stores the resulting profile
 * and finishes. onCreate applies the saved day or night theme, initialises ShareSDK and binds the
 * views; after that every tap arrives at onClick. A valid phone number triggers getVerifiCode and
 * a countdown, and the login button sends number and code to postlogin. The social buttons ask
 * ShareSDK for the account's user info and pass it to postqq. Both login paths merge the server
 * reply into the saved visitor record and write it under "userlogininfo", plus two plain
 * preferences.
 */
package com.dr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dr.BaseActivity;
import com.dr.DemoApplication;
import com.dr.IntroducerActivity;
import com.dr.R;
import com.dr.bean.QQinfobean;
import com.dr.bean.UserInfo;
import com.dr.bean.Wexinfobean;
import com.dr.utils.GlobalUtils;
import com.dr.utils.NovelCashUtils;
import com.dr.utils.RegexUtils;
import com.dr.utils.SPrefUtils;
import com.dr.utils.TimerCount;
import com.dr.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

public class LoginNewActivity extends BaseActivity {

    private static final int MSG_USERID_FOUND = 1;  //获取用户ID
    private static final int MSG_LOGIN = 2;         //登录
    private static final int MSG_AUTH_CANCEL = 3;   //取消授权
    private static final int MSG_AUTH_ERROR = 4;    //授权失败
    private static final int MSG_AUTH_COMPLETE = 5; //授权成功

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_settingact_home)
    ImageView ivSettingactHome;
    @Bind(R.id.et_shouji)
    EditText etShouji;
    @Bind(R.id.et_verification)
    EditText etVerification;
    @Bind(R.id.get_verification_code)
    Button getVerificationCode;
    @Bind(R.id.btn_phone_num_regist)
    Button btnPhoneNumRegist;
    @Bind(R.id.tv_qqlogin)
    ImageView tvQqlogin;
    @Bind(R.id.tv_wechatlogin)
    ImageView tvWechatlogin;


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
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, or the inflated views
        // would keep the default theme.
        boolean isNightMode = (boolean) SPrefUtils.get(this, "isNightMode", false);
        if (isNightMode) {
            setTheme(R.style.nightTheme);
        } else {
            setTheme(R.style.dayTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        // Runs before any click can reach ShareSDK.getPlatform in onClick.
        ShareSDK.initSDK(this);
        // Binding needs the inflated layout, and intListen dereferences the bound EditTexts, so
        // the order here is fixed.
        ButterKnife.bind(this);
        intListen();

    }

    /**
     * Attaches a watcher to each input field; every callback body is empty, so edits change no
     * other state.
     */
    private void intListen() {
        this.etShouji.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        this.etVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.get_verification_code, R.id.btn_phone_num_regist, R.id.tv_qqlogin, R.id.tv_wechatlogin, R.id.iv_back, R.id.iv_settingact_home})
    public void onClick(View view) {
        // Six ids arrive here through the binder's debouncing listeners; each case handles one
        // view.
        switch (view.getId()) {
            case R.id.get_verification_code:
                // The code request and the countdown start only for a non-empty number that passes
                // RegexUtils.checkMobile; otherwise checkPhoneNum has already shown a toast.
                if (checkPhoneNum()) {
                    //这里可以验证号码是否正确，然后发验证码
                    getVerifiCode();
                    // The countdown starts right away rather than after the server answers. It is
                    // built with a 60 000 ms span, a 1 000 ms step and the send-code button.
                    TimerCount timer = new TimerCount(60000, 1000, getVerificationCode);
                    timer.start();
                    // Makes the code field focusable and moves focus there, so the user can type
                    // the SMS code next.
                    etVerification.setFocusable(true);
                    etVerification.setFocusableInTouchMode(true);
                    etVerification.requestFocus();
                }
                break;
            case R.id.btn_phone_num_regist:

                // Only emptiness is checked here, not the number's format, so a number never
                // validated by checkPhoneNum can still be sent with a code.
                String verification = etVerification.getText().toString();
                String phoneNumStr = etShouji.getText().toString();
                //如果验证码不为空,执行登录操作
                if (!TextUtils.isEmpty(verification) && !TextUtils.isEmpty(phoneNumStr)) {
                    //发送登录
                    postlogin(verification, phoneNumStr);
                } else {
                    //如果验证码为空提示where is验证码
                    Toast.makeText(this, "请输入手机号和验证码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_qqlogin:
                // QQ login: the listener below receives the platform's result, and only a
                // user-info action leads on to the server login.
                Platform qq_load = ShareSDK.getPlatform(QQ.NAME);
                qq_load.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int action,
                                           HashMap<String, Object> res) {
                        // Callbacks for other actions are ignored, so only the user-info result
                        // reaches postqq.
                        if (action == Platform.ACTION_USER_INFOR) {
                            PlatformDb platDB = platform.getDb(); //获取数平台数据DB
                            // Flag 1 makes postqq build the QQ-shaped payload.
                            postqq(platDB, "http://api.novelapp.example/user/login/qq", 1);
                        }
                    }

                    @Override
                    public void onError(Platform platform, int action, Throwable t) {
                        // Authorisation or fetch errors are only logged; the user sees no toast.
                        Log.e("toString", t.toString());
                        t.printStackTrace();
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                    }
                });
                // showUser(null) asks for the signed-in account's own info. The account is then
                // removed with removeAccount(true) as soon as the call returns.
                qq_load.showUser(null);
                qq_load.removeAccount(true);
                break;
            case R.id.tv_wechatlogin:
                Platform wchat = ShareSDK.getPlatform(Wechat.NAME);
                wchat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int action,
                                           HashMap<String, Object> res) {
                        if (action == Platform.ACTION_USER_INFOR) {
                            PlatformDb platDB = platform.getDb(); //获取数平台数据DB
                            // Flag 2 (any value other than 1) selects the WeChat-shaped payload in
                            // postqq.
                            postqq(platDB, "http://api.novelapp.example/user/login/wechat", 2);
                        }
                    }

                    @Override
                    public void onError(Platform platform, int action, Throwable t) {
                        Log.e("toString", t.toString());
                        t.printStackTrace();
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                    }
                });
                wchat.showUser(null);
                wchat.removeAccount(true);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_settingact_home:
                // Opens IntroducerActivity on top without finishing this screen.
                Intent intenthome = new Intent(this, IntroducerActivity.class);
                startActivity(intenthome);
                break;
        }
    }

    /**
     * Builds a platform-specific JSON profile from the ShareSDK DB and posts it with device
     * fields. On a 200 reply it stores the login and finishes.
     */
    private void postqq(PlatformDb platDB, String url, int i) {
        //通过DB获取各种数据
        String gender = platDB.getUserGender();
        String param = "";
        if (i == 1) {
            QQinfobean qQinfobean = new QQinfobean();
            // Gender maps to 0 only for "m"; "f", any other string or null gives 1. For example, a
            // null gender yields 1 because "m".equals(null) is false.
            if ("m".equals(gender)) {
                qQinfobean.setGender(0);
            } else {
                qQinfobean.setGender(1);
            }
            qQinfobean.setFigureurl_qq_2(platDB.getUserIcon());
            qQinfobean.setNickname(platDB.getUserName());
            qQinfobean.setOpenid(platDB.getUserId());
            // Passing true to toJSONString pretty-prints the bean; the result is sent as the
            // single "data" form field.
            param = JSON.toJSONString(qQinfobean, true);
        } else {
            Wexinfobean wexinfobean = new Wexinfobean();
            if ("m".equals(gender)) {
                wexinfobean.setSex(0);
            } else {
                wexinfobean.setSex(1);
            }
            wexinfobean.setHeadimgurl(platDB.getUserIcon());
            wexinfobean.setNickname(platDB.getUserName());
            wexinfobean.setUnionid(platDB.getUserId());
            param = JSON.toJSONString(wexinfobean, true);
        }

        // dev_id comes from GlobalUtils' unique id and version from the inherited
        // getAppVersionName.
        OkHttpUtils.post()
                .url(url)
                .addParams("data", param)
                .addParams("dev_id", GlobalUtils.getInstance(DemoApplication.getAppContext()).getUniqueID())
                .addParams("dev_type", "1")
                .addParams("version", getAppVersionName())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Also reached from onResponse for a non-200 code; the screen stays open.
                        Toast.makeText(LoginNewActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("response", "onResponsepostqq");
                        // A null or empty body is ignored entirely: no toast and no finish.
                        if (response != null && !response.equals("")) {
                            JSONObject jsonObject = JSON.parseObject(response);
                            // getIntValue yields 0 when "code" is missing, so a reply without a
                            // code is treated as a failure.
                            if (jsonObject.getIntValue("code") != 200) {
                                onError(null, null);
                                return;
                            }
                            // "data" holds a nested JSON object carrying token, user_id, head_img,
                            // nick_name and login_mode.
                            String token = jsonObject.getString("data");
                            JSONObject jsonObject1 = JSON.parseObject(token);
                            // Starts from the saved visitor record so its other fields carry over;
                            // only the five fields below are replaced.
                            String logintoken = NovelCashUtils.getString(LoginNewActivity.this, "visitorinfo");
                            UserInfo.DataBean dataBean = JSON.parseObject(logintoken, UserInfo.DataBean.class);
                            if (dataBean == null) {   // no visitor yet
                                dataBean = new UserInfo.DataBean();
                            }
                            dataBean.setToken(jsonObject1.getString("token"));
                            dataBean.setUser_id(jsonObject1.getInteger("user_id"));
                            dataBean.setHead_img(jsonObject1.getString("head_img"));
                            dataBean.setNick_name(jsonObject1.getString("nick_name"));
                            dataBean.setLogin_mode(jsonObject1.getInteger("login_mode"));
                            // The merged record is saved pretty-printed under "userlogininfo";
                            // "visitorinfo" itself is left unchanged.
                            String json = JSON.toJSONString(dataBean, true);
                            NovelCashUtils.putString(LoginNewActivity.this, "userlogininfo", json);
                            // what the screens read to tell a logged-in user, and the web login's token
                            SPrefUtils.put(LoginNewActivity.this, "shoujih", dataBean.getNick_name());
                            SPrefUtils.put(LoginNewActivity.this, "tokenlogin", dataBean.getToken());
                            finish();
                        }
                    }
                });
    }

    /**
     * Posts mobile and smsCode. On a 200 reply it merges the returned profile into the visitor
     * record just as postqq does, then toasts and finishes.
     */
    private void postlogin(String verification, final String phoneNumStr) {
        String url = "http://api.novelapp.example/user/login/mobile";
        Log.e("TAG", "getVerifiCodeurl" + url);
        OkHttpUtils.post()
                .addParams("mobile", phoneNumStr)
                .addParams("smsCode", verification)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A network failure is only logged; the user gets no feedback.
                        Log.e("TAG", "onErrorpostlogin" + request);
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("TAG", "onResponsepostlogin");
                        // A null body does nothing; an empty body is not filtered here as it is in
                        // postqq.
                        if (response != null) {
                            JSONObject jsonObject = JSON.parseObject(response);
                            int code = jsonObject.getInteger("code");

                            if (code == 200) {
                                String token = jsonObject.getString("data");
                                JSONObject jsonObject1 = JSON.parseObject(token);
                                String logintoken = NovelCashUtils.getString(LoginNewActivity.this, "visitorinfo");
                                UserInfo.DataBean dataBean = JSON.parseObject(logintoken, UserInfo.DataBean.class);
                                if (dataBean == null) {   // no visitor yet
                                    dataBean = new UserInfo.DataBean();
                                }
                                dataBean.setToken(jsonObject1.getString("token"));
                                dataBean.setUser_id(jsonObject1.getInteger("user_id"));
                                dataBean.setHead_img(jsonObject1.getString("head_img"));
                                dataBean.setNick_name(jsonObject1.getString("nick_name"));
                                dataBean.setLogin_mode(jsonObject1.getInteger("login_mode"));

                                String json = JSON.toJSONString(dataBean, true);
                                NovelCashUtils.putString(LoginNewActivity.this, "userlogininfo", json);
                                // what the screens read to tell a logged-in user, and the web login's token
                                SPrefUtils.put(LoginNewActivity.this, "shoujih", phoneNumStr);
                                SPrefUtils.put(LoginNewActivity.this, "tokenlogin", dataBean.getToken());
                                Toast.makeText(LoginNewActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                // Code 101 shows the wrong-code toast; every other non-200 code,
                                // for example 500, shows the expired-code toast.
                                if (code == 101) {
                                    Toast.makeText(LoginNewActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(LoginNewActivity.this, "验证码失效", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Sends the current phone field to the verify-code endpoint. Only a 200 reply gives a toast;
     * failures are logged.
     */
    public void getVerifiCode() {
        String url = "http://api.novelapp.example/user/login/verifyCode";
        Log.e("TAG", "getVerifiCodeurl" + url);
        OkHttpUtils.post()
                .addParams("mobile", etShouji.getText().toString())
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("TAG", "onErrorgetVerifiCode" + request);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The success toast appears only for code 200; the raw reply is logged in
                        // every case.
                        if (JSON.parseObject(response).getIntValue("code") == 200) {
                            Toast.makeText(LoginNewActivity.this,"发送验证码成功",Toast.LENGTH_SHORT).show();
                        }
                        Log.e("TAG", "onResponsegetVerifiCode" + response);
                    }
                });
    }

    /**
     * Returns false after exactly one toast: emptiness is tested first, so an empty field never
     * reaches the regex check.
     */
    private Boolean checkPhoneNum() {
        Boolean b = true;
        String phoneNumStr = etShouji.getText().toString();
        if (TextUtils.isEmpty(phoneNumStr)) {
            ToastUtils.showShort(this, "请输入手机号码");
            b = false;
        } else if (!RegexUtils.checkMobile(phoneNumStr)) {
            ToastUtils.showShort(this, "请输入有效的手机号码");
            b = false;
        }
        return b;
    }
}
