/*
 * Lets the user create a stored account entry, or view and then edit an existing one, with site
 * name, user name, password and remarks fields. When the intent carries a title extra, the screen
 * opens read-only and prefilled. In that case the first tap on the complete button unlocks the
 * fields, and a second tap saves through AccountInfoDao.upData keyed by the original title.
 * Without a title, a tap saves a new entry through addAccount. A shared TextWatcher recolors the
 * complete button and shows or hides the password-visibility checkbox as text changes.
 */
package com.dr.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dr.R;
import com.dr.bean.UserInfoBean;
import com.dr.db.AccountInfoDao;

/**
 * 网址管家添加账户页面
 */
public class CreateAccountActivity extends AppCompatActivity implements View.OnClickListener{
    //网站名称
    private EditText mEtSitename;
    //用户名
    private EditText mEtUsername;
    //密码
    private EditText mEtPassword;
    //备注
    private EditText mEtRemark;
    //取消
    private TextView mTvCancel;
    //完成
    private TextView mTvComplete;
    //小眼睛
    private CheckBox iv_password;
    /**
     * Original site name from the intent. A non-null value marks edit mode and is the key used to
     * update the stored record, even if the site name field is later changed.
     */
    private String title;
    private AccountInfoDao accountInfoDao;
    private String siteName;
    private String userName;
    private String password;
    private String remarks;
    /**
     * True only between opening an existing entry and the first tap on complete; while it is true,
     * that tap unlocks the fields instead of saving.
     */
    private boolean isEdit=false;
    private int length;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);
        initView();
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // The fields are made non-focusable so the entry opens read-only until the complete button
        // is pressed.
        if (title!=null) {
            mTvComplete.setText("编辑");
            mTvComplete.setTextColor(Color.WHITE);
            isEdit=true;
            mEtSitename.setText(title);
            mEtSitename.setFocusable(false);
            mEtSitename.setFocusableInTouchMode(false);
            mEtUsername.setText(intent.getStringExtra("number"));
            mEtUsername.setFocusable(false);
            mEtUsername.setFocusableInTouchMode(false);
            mEtPassword.setText(intent.getStringExtra("password"));
            mEtPassword.setFocusable(false);
            mEtPassword.setFocusableInTouchMode(false);
            mEtRemark.setText(intent.getStringExtra("remarks"));
            mEtRemark.setFocusable(false);
            mEtRemark.setFocusableInTouchMode(false);
            // The checkbox is set here directly because the watchers are attached only afterwards,
            // so the prefilled text does not trigger them.
            if (intent.getStringExtra("password").length()>0){
                iv_password.setVisibility(View.VISIBLE);
            }else {
                iv_password.setVisibility(View.GONE);
            }
        }else {
            mTvComplete.setText("完成");
        }
        mTvCancel.setOnClickListener(this);
        mTvComplete.setOnClickListener(this);
        mEtSitename.addTextChangedListener(watcher);
        mEtUsername.addTextChangedListener(watcher);
        mEtPassword.addTextChangedListener(watcher);
        mEtRemark.addTextChangedListener(watcher);
        iv_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    //选中，显示密码
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // Changing the input type can move the cursor, so each branch puts the
                    // selection back at the end of the password.
                    mEtPassword.setSelection(mEtPassword.getText().length());
                }else {
                    //否则，隐藏密码
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEtPassword.setSelection(mEtPassword.getText().length());
                }
            }
        });


    }
    TextWatcher watcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // s is the text of whichever field just changed, so the button color follows that
            // field alone. Typing "a" in the remark field turns it white, and deleting it turns it
            // dark gray again even if other fields still hold text.
            if (s.length()>0){
                mTvComplete.setTextColor(Color.WHITE);
            }else {
                mTvComplete.setTextColor(Color.DKGRAY);
            }
            // Checkbox visibility always follows the password field, whichever field fired the
            // change.
            length = mEtPassword.getText().length();
            if (length>0){
                iv_password.setVisibility(View.VISIBLE);
            }else {
                iv_password.setVisibility(View.GONE);
            }
        }
    };

    private void initView() {
        mEtSitename= (EditText) findViewById(R.id.et_sitename);
        mEtUsername= (EditText) findViewById(R.id.et_username);
        mEtPassword= (EditText) findViewById(R.id.et_password);
        mEtRemark= (EditText) findViewById(R.id.et_remark);
        mTvCancel= (TextView) findViewById(R.id.tv_cancel);
        mTvComplete= (TextView) findViewById(R.id.tv_complete);
        iv_password= (CheckBox) findViewById(R.id.iv_password);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_complete:
                accountInfoDao=new AccountInfoDao(CreateAccountActivity.this);
                if (isEdit){//编辑
                    // First tap in edit mode: reset the button to 完成 and unlock the fields;
                    // nothing is saved until the next tap.
                    mTvComplete.setText("完成");
                    mTvComplete.setTextColor(Color.DKGRAY);
                    isEdit=false;
                    getFocus();
                }else {
                    // Reads all four fields into the string members before the checks below use
                    // them.
                    initData();
                    if (title!=null) {//保存
                        UserInfoBean userInfoBeanUp = new UserInfoBean();
                        // If every field is empty, nothing is saved and the screen stays open.
                        if (siteName.equals("") && userName.equals("") && password.equals("") && remarks.equals(""))
                            return;
                        // A blank site name is stored as 无标题.
                        if(siteName.equals("")){
                            userInfoBeanUp.setSiteName("无标题");
                        }else{
                            userInfoBeanUp.setSiteName(siteName);
                        }
                        userInfoBeanUp.setUserNme(userName);
                        userInfoBeanUp.setPassword(password);
                        userInfoBeanUp.setRemarks(remarks);
                        // Passes the original title as the key, not the possibly edited site name.
                        accountInfoDao.upData(userInfoBeanUp, title);
                        finish();
                    }else {//新建
                        UserInfoBean userInfoBean = new UserInfoBean();
                        if (siteName.equals("") && userName.equals("") && password.equals("") && remarks.equals(""))
                            return;
                        if(siteName.equals("")){
                            userInfoBean.setSiteName("无标题");
                        }else{
                            userInfoBean.setSiteName(siteName);
                        }
                        userInfoBean.setUserNme(userName);
                        userInfoBean.setPassword(password);
                        userInfoBean.setRemarks(remarks);
                        accountInfoDao.addAccount(userInfoBean);
                        finish();
                    }
                }
                break;
        }
    }

    private void initData() {
        siteName=mEtSitename.getText().toString();
        userName=mEtUsername.getText().toString();
        password=mEtPassword.getText().toString();
        remarks=mEtRemark.getText().toString();
    }

    /**
     * Called only after edit mode was entered, which requires a non-null title, so title is
     * non-null here. Each requestFocus moves focus along, and the site name field is requested
     * last, so it ends up with focus and its cursor at the end of the original title.
     */
    private void getFocus() {
        mEtUsername.setFocusable(true);
        mEtUsername.setFocusableInTouchMode( true );
        mEtUsername.requestFocus();
        mEtPassword.setFocusable(true);
        mEtPassword.setFocusableInTouchMode( true );
        mEtPassword.requestFocus();
        mEtRemark.setFocusable(true);
        mEtRemark.setFocusableInTouchMode( true );
        mEtRemark.requestFocus();
        mEtSitename.setFocusable(true);
        mEtSitename.setFocusableInTouchMode( true );
        mEtSitename.requestFocus();
        mEtSitename.setSelection(title.length());
    }

}
