/*
 * Robolectric tests of the account flows against the backend stub from AppTest. They cover mobile
 * validation, the SMS code countdown and login, the two third-party logins, the user screen and
 * logout, page bridge calls for the token and the user screen, the web login cookie, and saved
 * site accounts. Tests wait on cached state or toasts and idle the main looper so posted work and
 * timers run before asserting.
 */
package com.dr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dr.activity.CreateAccountActivity;
import com.dr.activity.InfoUserActivity;
import com.dr.activity.LoginActivity;
import com.dr.activity.LoginNewActivity;
import com.dr.activity.NovelActivity;
import com.dr.bean.UserInfo;
import com.dr.bean.UserInfoBean;
import com.dr.db.AccountInfoDao;
import com.dr.fragment.WebviewFragment;
import com.dr.utils.NovelCashUtils;
import com.dr.utils.RegexUtils;
import com.dr.utils.SPrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AccountJobsTest extends AppTest {
    /**
     * An eleven-digit number that passes the mobile pattern, used for every code login.
     */
    private static final String MOBILE = "13800138000";

    /**
     * Launches the home screen and waits until a visitor account has been cached under
     * visitorinfo, which later steps compare against or fall back to.
     */
    private IntroducerActivity home() {
        IntroducerActivity home = launch();
        Wait.until(() -> !NovelCashUtils.getString(home, "visitorinfo").equals(""));
        return home;
    }

    private static UserInfo.DataBean stored(String key) {
        // Parses the JSON cached under key into the user bean.
        return JSON.parseObject(NovelCashUtils.getString(RuntimeEnvironment.getApplication(), key), UserInfo.DataBean.class);
    }

    /**
     * Requests a code for MOBILE, waits until the backend has one, and idles so the countdown
     * starts. It then submits the given code, or the real one when code is null, and returns
     * without waiting for the outcome.
     */
    private LoginNewActivity loginWithCode(String code) {
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_shouji)).setText(MOBILE);
        login.findViewById(R.id.get_verification_code).performClick();
        Wait.until(() -> backend.smsCode(MOBILE) != null);
        idle();
        ((EditText) login.findViewById(R.id.et_verification)).setText(code == null ? backend.smsCode(MOBILE) : code);
        login.findViewById(R.id.btn_phone_num_regist).performClick();
        return login;
    }

    @Test
    public void mobileNumbersAreChecked() {
        assertTrue(RegexUtils.checkMobile(MOBILE));
        // A second digit of 2 and a ten-digit number both fail the pattern.
        assertFalse(RegexUtils.checkMobile("12800138000"));
        assertFalse(RegexUtils.checkMobile("1380013800"));
        // An invalid number typed in the screen is refused by a toast before any verifyCode
        // request is sent.
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_shouji)).setText("12345");
        login.findViewById(R.id.get_verification_code).performClick();
        assertEquals("请输入有效的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("verifyCode"));
    }

    @Test
    public void codeCountsDownAndTheRightCodeLogsIn() {
        IntroducerActivity home = home();
        LoginNewActivity login = loginWithCode(null);
        Button getCode = (Button) login.findViewById(R.id.get_verification_code);
        // One second into the countdown, the button is disabled and shows the remaining seconds.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("s"));
        Wait.until(login::isFinishing);
        UserInfo.DataBean user = stored("userlogininfo");
        assertEquals("用户8000", user.getNick_name());
        // A successful login stores the user JSON plus the mobile and token preferences.
        assertEquals(MOBILE, SPrefUtils.get(login, "shoujih", ""));
        assertEquals(user.getToken(), SPrefUtils.get(login, "tokenlogin", ""));
        // Sixty seconds lets the countdown finish and re-enable the button.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(getCode.isEnabled());

        NovelActivity article = Robolectric.buildActivity(NovelActivity.class,
                new Intent().putExtra("url", "http://news.portal.example/a.html")).setup().get();
        // For a logged-in user, the userLogin bridge call from an article page opens the user
        // screen.
        NovelJobsTest.bridge(Pages.system(HomeJobsTest.findX5(article.getWindow().getDecorView())), "userLogin");
        assertEquals(InfoUserActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongCodeIsRefused() {
        home();
        LoginNewActivity login = loginWithCode("000000");
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves no user cached.
        assertEquals("", NovelCashUtils.getString(login, "userlogininfo"));
    }

    @Test
    public void qqAndWechatLogIn() {
        home();
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        login.findViewById(R.id.tv_qqlogin).performClick();
        Wait.until(login::isFinishing);
        assertEquals("QQ user", stored("userlogininfo").getNick_name());
        // The tv_qqlogin login records login_mode 1.
        assertEquals(1, (int) stored("userlogininfo").getLogin_mode());

        idle();
        LoginNewActivity second = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        second.findViewById(R.id.tv_wechatlogin).performClick();
        Wait.until(second::isFinishing);
        // A second login replaces the cached user.
        assertEquals("Wechat user", stored("userlogininfo").getNick_name());
        assertTrue(backend.requests().toString().contains("/user/login/wechat"));

        // a refusal without a data object
        backend.answer("/user/login/qq", "{\"code\":500,\"msg\":\"busy\"}");
        idle();
        LoginNewActivity refused = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        refused.findViewById(R.id.tv_qqlogin).performClick();
        Wait.until(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the screen stays open and the earlier user stays cached.
        assertFalse(refused.isFinishing());
        assertEquals("Wechat user", stored("userlogininfo").getNick_name());
    }

    @Test
    public void userScreenShowsTheUserAndLogsOutToTheVisitor() {
        IntroducerActivity home = home();
        UserInfo.DataBean visitor = stored("visitorinfo");
        InfoUserActivity info = Robolectric.buildActivity(InfoUserActivity.class).setup().get();
        // Before any login, the user screen shows the visitor's nickname and hides logout.
        assertEquals(visitor.getNick_name(), ((TextView) info.findViewById(R.id.tv_shoujih)).getText().toString());
        assertEquals(View.GONE, info.findViewById(R.id.tv_tuichu).getVisibility());

        LoginNewActivity login = loginWithCode(null);
        Wait.until(login::isFinishing);
        String token = stored("userlogininfo").getToken();
        idle();
        InfoUserActivity user = Robolectric.buildActivity(InfoUserActivity.class).setup().get();
        assertEquals("用户8000", ((TextView) user.findViewById(R.id.tv_shoujih)).getText().toString());
        assertEquals(String.valueOf(stored("userlogininfo").getUser_id()), ((TextView) user.findViewById(R.id.tv_userid)).getText().toString());
        // Logout switches the screen back to the visitor, hides logout, empties both preferences
        // and sends the old token to the logout endpoint.
        user.findViewById(R.id.tv_tuichu).performClick();
        Wait.until(() -> ((TextView) user.findViewById(R.id.tv_shoujih)).getText().toString().equals(visitor.getNick_name()));
        assertEquals(View.GONE, user.findViewById(R.id.tv_tuichu).getVisibility());
        assertEquals("", SPrefUtils.get(user, "shoujih", ""));
        assertEquals("", SPrefUtils.get(user, "tokenlogin", ""));
        assertTrue(backend.requests().toString().contains("logout?token=" + token));

        idle();
        // The ll_toshujia entry closes the user screen and makes the home web fragment load the
        // mybook page.
        user.findViewById(R.id.ll_toshujia).performClick();
        idle();
        assertTrue(user.isFinishing());
        assertEquals("http://books.example/#/mybook", Pages.loaded(((WebviewFragment) home.currentFragment).mWebview));
    }

    @Test
    public void pagesGetTheUserAndOpenTheUserScreen() {
        IntroducerActivity home = home();
        // Posting Toweb makes home load the page, so its bridge can be driven.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.dr.event.Toweb("http://book.portal.example/#/mybook"));
        idle();
        android.webkit.WebView page = Pages.system(((WebviewFragment) home.currentFragment).mWebview);
        NovelJobsTest.bridgeFromPage(page, "gettoken");
        // The reply to a page-originated gettoken is not loaded synchronously; it arrives only
        // after the main looper runs, carrying the visitor token.
        assertFalse(String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript:"));
        idle();
        assertTrue(shadowOf(page).getLastLoadedUrl().contains(stored("visitorinfo").getToken()));

        // Clearing the cached visitor forces a second visitor login before userInfo is answered,
        // hence two visitor requests.
        NovelCashUtils.putString(home, "visitorinfo", "");
        NovelJobsTest.bridge(page, "gettoken");
        Wait.until(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript:userInfo(")
                && !NovelCashUtils.getString(home, "visitorinfo").equals(""));
        assertEquals(2, requests("/user/login/visitor"));

        // userLogin opens the user screen for a visitor too.
        NovelJobsTest.bridge(page, "userLogin");
        assertEquals(InfoUserActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webLoginSendsTheToken() {
        home();
        LoginNewActivity login = loginWithCode(null);
        Wait.until(login::isFinishing);
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Setting up LoginActivity sets a token cookie, built from the cached user, for the web
        // user home URL.
        assertEquals("token=" + stored("userlogininfo").getToken(),
                CookieManager.getInstance().getCookie("http://203.0.113.10:2233/user/home"));
    }

    @Test
    public void siteAccountsAreSavedAndEdited() {
        CreateAccountActivity create = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.et_sitename)).setText("邮箱");
        ((EditText) create.findViewById(R.id.et_username)).setText("me");
        EditText password = (EditText) create.findViewById(R.id.et_password);
        password.setText("secret");
        ((CheckBox) create.findViewById(R.id.iv_password)).setChecked(true);
        // The checkbox toggles password masking: checked shows plain text, and unchecked masks it
        // again.
        assertFalse(password.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        ((CheckBox) create.findViewById(R.id.iv_password)).setChecked(false);
        assertTrue(password.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        create.findViewById(R.id.tv_complete).performClick();
        assertTrue(create.isFinishing());

        // Opening with extras edits the same record: saving unchanged and then saving with a new
        // password still leaves one entry, which holds the new password.
        CreateAccountActivity edit = Robolectric.buildActivity(CreateAccountActivity.class, new Intent()
                .putExtra("title", "邮箱").putExtra("number", "me").putExtra("password", "secret").putExtra("remarks", "")).setup().get();
        edit.findViewById(R.id.tv_complete).performClick();
        ((EditText) edit.findViewById(R.id.et_password)).setText("changed");
        edit.findViewById(R.id.tv_complete).performClick();
        List<UserInfoBean> saved = new AccountInfoDao(edit).getUserInfo("邮箱");
        assertEquals(1, saved.size());
        assertEquals("changed", saved.get(0).getPassword());
        assertEquals("me", saved.get(0).getUserNme());
    }
}
