/*
 * Feedback screen. Submit trims the text, rejects empty input, and posts the text with a
 * per-device ID as form parameters. The screen closes only when the server replies with status 1.
 * A network error or any other status shows a toast and leaves the text in place so the user can
 * resend.
 */
package com.dr.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dr.BaseActivity;
import com.dr.DemoApplication;
import com.dr.R;
import com.dr.constant.GlobalConstants;
import com.dr.utils.GlobalUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * 意见反馈：提交内容与设备标识
 */
public class SuggestActivity extends BaseActivity implements View.OnClickListener {
    private EditText etSuggest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        etSuggest = (EditText) findViewById(R.id.et_suggest);
        // Both the back arrow and the submit button go to the same onClick. It tells them apart by
        // view ID.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back returns before the text is read, so leaving never triggers validation or a request.
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        // Trimming first means input of only spaces counts as empty and is rejected without a
        // request.
        String content = etSuggest.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The text and the device ID go as form fields. The remaining query parameters are fixed
        // in the URL.
        OkHttpUtils.post()
                .url(GlobalConstants.API.USERSUGGEST + "token=YOUR_API_TOKEN&devtype=1")
                .addParams("content", content)
                .addParams("dev_id", GlobalUtils.getInstance(DemoApplication.getAppContext()).getUniqueID())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Network failures only show a toast. The screen stays open with the text
                        // intact.
                        Toast.makeText(SuggestActivity.this, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        // Only an integer status of exactly 1 counts as success and closes the
                        // screen. For example, a status of 0 or 2 shows the failure toast.
                        if (JSON.parseObject(response).getIntValue("status") == 1) {
                            Toast.makeText(SuggestActivity.this, "提交成功，谢谢您的反馈", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(SuggestActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The base class's init and network hooks have empty bodies here. Setup is done directly in
     * onCreate, and connectivity changes get no reaction on this screen.
     */
    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initListner() {

    }

    @Override
    public void onNetAvailable() {

    }

    @Override
    public void onNetNotAvailable() {

    }
}
