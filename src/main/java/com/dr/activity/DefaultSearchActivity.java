/*
 * Shows a list of search engine rows, marks the row whose label matches the stored default, and on
 * a tap stores that row's label as the new default and closes. Touches that no row handles and any
 * key press also close the screen, each time with the exit animation turned off.
 */
package com.dr.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dr.R;
import com.dr.utils.SPrefUtils;

/**
 * 默认坐快搜寻引擎activity
 * Picks the default search engine, kept in preferences under "DefaultSearch" with 百度 as the
 * default.
 */
public class DefaultSearchActivity extends Activity implements View.OnClickListener {

    private LinearLayout mLinearLayout1;
    private TextView mTv1;
    private ImageView mIv1;
    private LinearLayout mLinearLayout2;
    private TextView mTv2;
    private ImageView mIv2;
    private LinearLayout mLinearLayout3;
    private TextView mTv3;
    private ImageView mIv3;
    private LinearLayout mLinearLayout4;
    private TextView mTv4;
    private ImageView mIv4;
    private LinearLayout ll_kosou;
    private TextView tv_kusou;
    private ImageView iv_kousou;

    /**
     * There are five rows, each made of a layout, a label and a check-mark image; the ll_kosou row
     * is marked and stored the same way as the four numbered rows.
     */
    private void initView() {
        ll_kosou = (LinearLayout) findViewById(R.id.ll_kosou);
        tv_kusou = (TextView) findViewById(R.id.tv_kusou);
        iv_kousou = (ImageView) findViewById(R.id.iv_kousou);
        mLinearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
        mTv1 = (TextView) findViewById(R.id.tv1);
        mIv1 = (ImageView) findViewById(R.id.iv1);
        mLinearLayout2 = (LinearLayout) findViewById(R.id.linearLayout2);
        mTv2 = (TextView) findViewById(R.id.tv2);
        mIv2 = (ImageView) findViewById(R.id.iv2);
        mLinearLayout3 = (LinearLayout) findViewById(R.id.linearLayout3);
        mTv3 = (TextView) findViewById(R.id.tv3);
        mIv3 = (ImageView) findViewById(R.id.iv3);
        mLinearLayout4 = (LinearLayout) findViewById(R.id.linearLayout4);
        mTv4 = (TextView) findViewById(R.id.tv4);
        mIv4 = (ImageView) findViewById(R.id.iv4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_search);
        initView();
        // The stored value is compared with each row's label text in turn, and the first match
        // shows its check mark; if none matches, no check mark is made visible here.
        String search = (String) SPrefUtils.get(this, "DefaultSearch", "百度");
        if (search != null) {
            if (search.equals(mTv1.getText())) {
                mIv1.setVisibility(View.VISIBLE);
            } else if (search.equals(mTv2.getText())) {
                mIv2.setVisibility(View.VISIBLE);
            } else if (search.equals(mTv3.getText())) {
                mIv3.setVisibility(View.VISIBLE);
            } else if (search.equals(mTv4.getText())) {
                mIv4.setVisibility(View.VISIBLE);
            } else if (search.equals(tv_kusou.getText())) {
                iv_kousou.setVisibility(View.VISIBLE);
            }
        }
        // All five rows share this activity as their listener and are told apart by id in onClick.
        mLinearLayout1.setOnClickListener(this);
        mLinearLayout2.setOnClickListener(this);
        mLinearLayout3.setOnClickListener(this);
        mLinearLayout4.setOnClickListener(this);
        ll_kosou.setOnClickListener(this);
    }

    //触摸退出
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches that no child view consumes, such as those outside the rows;
        // every such event closes the screen.
        finish();
        // Passing 0 for both animations turns off the closing transition.
        overridePendingTransition(0, 0);
        return true;
    }

    //按任意键退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, including back, so each key press closes the screen without
        // the default key handling.
        finish();
        overridePendingTransition(0, 0);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Each row writes its own label text, so the stored value is exactly what onCreate
        // compares against the labels the next time the screen opens.
        switch (v.getId()) {
            case R.id.ll_kosou:
                SPrefUtils.put(DefaultSearchActivity.this, "DefaultSearch", tv_kusou.getText());
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.linearLayout1:
                SPrefUtils.put(DefaultSearchActivity.this, "DefaultSearch", mTv1.getText());
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.linearLayout2:
                SPrefUtils.put(DefaultSearchActivity.this, "DefaultSearch", mTv2.getText());
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.linearLayout3:
                SPrefUtils.put(DefaultSearchActivity.this, "DefaultSearch", mTv3.getText());
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.linearLayout4:
                SPrefUtils.put(DefaultSearchActivity.this, "DefaultSearch", mTv4.getText());
                finish();
                overridePendingTransition(0, 0);
                break;
        }
    }
}
