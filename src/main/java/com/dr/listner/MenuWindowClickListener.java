/*
 * Handles clicks on the popup menu's items, choosing the action by view id. Most branches first
 * send a stats request through count, then open a screen, save a bookmark, toggle page colours,
 * show the exit dialog or show the group popup. Most branches end by sending message 1 to the
 * supplied handler, and the colour toggle sends 3 instead. The save and exit branches cast the
 * activity to MainActivity, so the listener must be built with one. One ShouCangBean is mutated on
 * every save, and the group popup is created once and reused.
 */
package com.dr.listner;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dr.MainActivity;
import com.dr.R;
import com.dr.activity.DownLoadActivity;
import com.dr.activity.InfoUserActivity;
import com.dr.activity.LoginNewActivity;
import com.dr.activity.MarkAndHistoryAct;
import com.dr.activity.SettingActivity;
import com.dr.activity.SuggestActivity;
import com.dr.bean.ShouCangBean;
import com.dr.db.BaseOpenHelper;
import com.dr.db.ShouCangSQLiteDao;
import com.dr.utils.CashUtils;
import com.dr.utils.SPrefUtils;
import com.dr.view.QQGroupPop;
import com.dr.view.SelectPicPopupWindow;
import com.dr.view.X5WebView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MenuWindowClickListener implements View.OnClickListener {

    private Activity activity;
    private SelectPicPopupWindow menuWindow;
    /**
     * Supplied by the caller and overwritten (time, URL, name) on every save click, so it holds
     * the most recently saved page.
     */
    private ShouCangBean shouCangBean;
    private RelativeLayout rl_container;
    private Handler handler;
    private X5WebView mWebview;

    /**
     * Null until the first click on the group item, then kept for later clicks.
     */
    private QQGroupPop qqGroupPop;

    public MenuWindowClickListener(Activity activity, SelectPicPopupWindow menuWindow,
                                   ShouCangBean shouCangBean, RelativeLayout rl_container, Handler handler,
                                   X5WebView mWebview) {
        this.activity = activity;
        this.menuWindow = menuWindow;
        this.shouCangBean = shouCangBean;
        this.rl_container = rl_container;
        this.handler = handler;
        this.mWebview = mWebview;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id._iv_touxiang:
                // Each count call is a fire-and-forget GET whose result is ignored, so it never
                // holds up the navigation that follows.
                count(26);
                // A non-empty stored "shoujih" value (default "") routes to the user info screen;
                // otherwise it routes to login.
                if (!((String) SPrefUtils.get(activity, "shoujih", "")).equals("")) {
                    activity.startActivity(new Intent(activity, InfoUserActivity.class));
                } else {
                    activity.startActivity(new Intent(activity, LoginNewActivity.class));
                }
                // This branch dismisses the menu directly rather than posting to the handler.
                menuWindow.dismiss();
                break;
            case R.id.popwindow_tv_bookmark: // 收藏
                count(27);
                Intent intent1 = new Intent(activity, MarkAndHistoryAct.class);
                // Scene transition options need API 21, so older devices start the activity
                // without them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    activity.startActivity(intent1, ActivityOptions
                            .makeSceneTransitionAnimation(activity).toBundle());
                }else {
                    activity.startActivity(intent1);
                }
                handler.sendEmptyMessage(1);
                break;
            case R.id.popwindow_tv_history1: // 保存
                count(29);
                // A new DAO and helper are built for each save click.
                ShouCangSQLiteDao shouCangSQLiteDao = new ShouCangSQLiteDao(new
                        BaseOpenHelper(new WeakReference<>(activity)));

                // 格式化当前系统日期
                DateFormat dateTimeformat = new SimpleDateFormat("yyyy-MM-dd");
                // The "yyyy-MM-dd" pattern gives a zero-padded ten-character date, and only the
                // day is kept.
                String strBeginDate = dateTimeformat.format(new Date());
                Log.e("TAG", "strBeginDate        ===" + strBeginDate);

                shouCangBean.setTime(strBeginDate);
                shouCangBean.setURL(((MainActivity) activity).getTitleurl());
                shouCangBean.setName(((MainActivity) activity).getShareTitle());
                // Records are keyed by name: an existing entry with the same title is deleted and
                // re-added with the new date and URL, so repeated saves refresh it rather than
                // duplicating it.
                if (!shouCangSQLiteDao.hasData(shouCangBean.getName())) {
                    shouCangSQLiteDao.addtop(shouCangBean);
                } else {
                    shouCangSQLiteDao.deleteDataone(shouCangBean.getName());
                    shouCangSQLiteDao.addtop(shouCangBean);
                }
                Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(1);
                break;
            case R.id.popwindow_tv_download:
                //离线下载
                Intent intent = new Intent(activity, DownLoadActivity.class);
                activity.startActivity(intent);
                handler.sendEmptyMessage(1);
                break;
            case R.id.popwindow_tv_refrsh:
                count(30);
                inityejian();
                // After the colour toggle the handler gets 3 instead of the 1 used by the
                // navigation branches.
                handler.sendEmptyMessage(3);
                break;
            case R.id.popwindow_tv_history:
                count(28);
                Intent intent2 = new Intent(activity, SuggestActivity.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.startActivity(intent2, ActivityOptions
                            .makeSceneTransitionAnimation(activity).toBundle());
                } else {
                    activity.startActivity(intent2);
                }
                handler.sendEmptyMessage(1);
                break;
            case R.id.popwindow_tv_setting1:
                count(33);
                //暂不实现
                menuWindow.dismiss();
                break;
            case R.id.popwindow_tv_setting:
                count(31);
                Intent intentsetting = new Intent(activity, SettingActivity.class);
                activity.startActivity(intentsetting);
                handler.sendEmptyMessage(1);

                break;
            case R.id.popwindow_tv_tuichu:
                count(34);
                //退出
                showExitAppDialog();
                break;
            case R.id.popwindow_tv_download1:
                // QQ 群组
                count(32);
                if (qqGroupPop == null) {
                    qqGroupPop = new QQGroupPop(activity);
                }

                qqGroupPop.showPopupWindow(rl_container);
                // The click callback is attached after the popup is shown and points at the
                // buttonClickLisner field.
                qqGroupPop.setOnButtonClickLisner(buttonClickLisner);
                handler.sendEmptyMessage(1);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the Material light alert theme on API 21 and above. Confirming calls the application's
     * exit(), and cancelling has a null listener, so it only closes the dialog.
     */
    private void showExitAppDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(activity);
        }
        builder.setTitle("提示")
                .setMessage("是否退出酷搜浏览器？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((MainActivity) activity).mapplication.exit();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Reads the "isyejian" flag but never writes it. When the flag is true, a script sets the page
     * body to a white background with black text; otherwise it sets black with white text.
     * evaluateJavascript needs API 19, and older devices run the same script through a javascript:
     * URL.
     */
    private void inityejian() {
        if (CashUtils.getBoolean(activity, "isyejian")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebview.evaluateJavascript("document.body.style.backgroundColor=\"white\";" +
                        "document.body.style.color=\"black\";", null);
            } else {
                mWebview.loadUrl("javascript:document.body.style.backgroundColor=\"white\";" +
                        "document.body.style.color=\"black\";");
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebview.evaluateJavascript("document.body.style.backgroundColor=\"black\";" +
                        "document.body.style.color=\"white\";", null);
            } else {
                mWebview.loadUrl("javascript:document.body.style.backgroundColor=\"black\";" +
                        "document.body.style.color=\"white\";");
            }

        }
    }

    /**
     * 统计方法
     *
     * @param type 统计类型
     */
    private void count(int type) {
        // The type number is sent as the only query parameter.
        String urlmaidian = "http://book.example/user/stats/behavior?type=" + type;

        // Both callbacks are empty, so network errors and server responses are silently dropped.
        OkHttpUtils.get().url(urlmaidian).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String s) {

            }
        });

    }

    QQGroupPop.OnButtonClickLisner buttonClickLisner = new QQGroupPop.OnButtonClickLisner() {
        @Override
        public void onButtonClick() {
            Intent intent = new Intent();
            String newURL = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_QQ_GROUP_KEY";
            intent.setData(Uri.parse(newURL));

            // If no installed app handles the custom scheme, startActivity throws; the empty catch
            // keeps the crash away and still dismisses the popup.
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
            }
            qqGroupPop.dismiss();
        }
    };
}
