/*
 * Shows a form for adding a custom entry with a name field, a URL field and a confirm button, and
 * saves the entry to the local database. initView inflates the layout and caches the three views.
 * initData then opens the DAO and attaches the listeners, which read those cached views, so the
 * views must be inflated first. Each text watcher reacts to an edit by checking the other field.
 * The confirm click validates both fields, stores a TopIntroducerBean through the DAO and closes
 * the host activity.
 */
package com.dr.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dr.R;
import com.dr.bean.TopIntroducerBean;
import com.dr.db.BaseOpenHelper;
import com.dr.db.TopIntroducerSQLiteDao;

import java.lang.ref.WeakReference;

public class ZidingyiAddFragment extends BaseFragment {
    EditText etNameAddwebsite;
    EditText etUrlAddwebsite;

    TextView ivQueding;


    /**
     * Stays null until initData runs, so the confirm listener attached there is the only code that
     * uses it.
     */
    private TopIntroducerSQLiteDao topIntroducerSQLiteDao;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.activity_add_website, null);
        //名称
        etNameAddwebsite = (EditText) view.findViewById(R.id.et_name_Addwebsite);
        //网址
        etUrlAddwebsite = (EditText) view.findViewById(R.id.et_url_Addwebsite);
        //确定
        ivQueding = (TextView) view.findViewById(R.id.iv_queding);




        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        // The helper receives the activity through a WeakReference instead of holding it strongly.
        topIntroducerSQLiteDao = new TopIntroducerSQLiteDao(new BaseOpenHelper(new WeakReference<>(getActivity())));
        initListener();
    }

    private void initListener() {
        etNameAddwebsite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Editing the name checks the URL field, not the name. A non-empty URL makes the
                // button clickable; nothing here sets it back to unclickable.
                if (!"".equals(etUrlAddwebsite.getText().toString())) {
                    ivQueding.setClickable(true);
                } else {
                    Toast.makeText(getActivity(),"urlweikong",Toast.LENGTH_SHORT).show();
                }
            }
        });
        etUrlAddwebsite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the name watcher: editing the URL checks whether the name field is
                // empty.
                if (!"".equals(etNameAddwebsite.getText().toString())) {
                    ivQueding.setClickable(true);
                } else {
                    Toast.makeText(getActivity(),"weikong",Toast.LENGTH_SHORT).show();
                }
            }
        });
        ivQueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "1111111" + etNameAddwebsite.getText().toString() + "11");
                // " ".trim() is the empty string, so each trimmed input is compared against "",
                // and whitespace-only text counts as missing. For example, name "ab" with URL "
                // " shows the toast and saves nothing.
                if (" ".trim().equals(etNameAddwebsite.getText().toString().trim()) || " ".trim().equals(etUrlAddwebsite.getText().toString().trim())) {
                    Toast.makeText(getActivity(),"名称网址不能为空",Toast.LENGTH_SHORT).show();
                } else {
                    TopIntroducerBean topIntroducerBean = new TopIntroducerBean();
                    // The stored name and URL are the raw field text, not the trimmed values used
                    // for the check above.
                    topIntroducerBean.setName(etNameAddwebsite.getText().toString());
                    topIntroducerBean.setUrl(etUrlAddwebsite.getText().toString());
                    topIntroducerSQLiteDao.addtopfortwo(topIntroducerBean);


                    // Finishing the host activity after saving means the fragment is expected to
                    // live in an activity used only for adding.
                    getActivity().finish();
                }
            }
        });
    }
}
