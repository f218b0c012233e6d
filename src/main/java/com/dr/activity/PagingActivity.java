/*
 * Lets the reader pick one of four page-turn styles, stored as code 0 to 3 under "pagingtype". A
 * tap on a row writes its code and posts a Novelpaging event so NovelMoreSettingActivity relabels
 * itself. It then moves the single visible check mark to that row, while the back arrow just
 * closes the screen.
 */
package com.dr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dr.BaseActivity;
import com.dr.R;
import com.dr.event.Novelpaging;
import com.dr.utils.SPrefUtils;

import org.greenrobot.eventbus.EventBus;

public class PagingActivity extends BaseActivity {

    @Bind(R.id.activity_paging)
    LinearLayout activityPaging;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.ll_dieceng_type)
    LinearLayout llDiecengType;
    @Bind(R.id.ll_pingyi_type)
    LinearLayout llPingyiType;
    @Bind(R.id.ll_shangxia_type)
    LinearLayout llShangxiaType;
    @Bind(R.id.iv_select1)
    ImageView ivSelect1;
    @Bind(R.id.iv_select2)
    ImageView ivSelect2;
    @Bind(R.id.iv_select3)
    ImageView ivSelect3;
    @Bind(R.id.ll_none_type)
    LinearLayout llNoneType;
    @Bind(R.id.iv_select4)
    ImageView ivSelect4;
    private int pagingtype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paging);
        ButterKnife.bind(this);

        initview();


    }

    private void initview() {
        // A missing key reads as 0, so the first row is checked by default; a code outside 0 to 3
        // changes no visibility.
        pagingtype = (int) SPrefUtils.get(this, "pagingtype", 0);
        if (pagingtype == 0) {
            ivSelect1.setVisibility(View.VISIBLE);
            ivSelect2.setVisibility(View.GONE);
            ivSelect3.setVisibility(View.GONE);
            ivSelect4.setVisibility(View.GONE);
        } else if (pagingtype == 1) {
            ivSelect1.setVisibility(View.GONE);
            ivSelect2.setVisibility(View.VISIBLE);
            ivSelect3.setVisibility(View.GONE);
            ivSelect4.setVisibility(View.GONE);
        } else if (pagingtype == 2) {
            ivSelect1.setVisibility(View.GONE);
            ivSelect2.setVisibility(View.GONE);
            ivSelect3.setVisibility(View.VISIBLE);
            ivSelect4.setVisibility(View.GONE);
        } else if (pagingtype == 3) {
            ivSelect1.setVisibility(View.GONE);
            ivSelect2.setVisibility(View.GONE);
            ivSelect3.setVisibility(View.GONE);
            ivSelect4.setVisibility(View.VISIBLE);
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


    @OnClick({R.id.iv_back, R.id.ll_dieceng_type, R.id.ll_pingyi_type, R.id.ll_shangxia_type,R.id.ll_none_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_dieceng_type:
                // The code is written before posting because the main-thread subscriber re-reads
                // "pagingtype" from preferences. It ignores the event's string.
                SPrefUtils.put(this, "pagingtype", 0);
                EventBus.getDefault().post(new Novelpaging("aa"));
                // Refreshing here keeps the screen open with the new check mark. For example, this
                // row stores 0, so ivSelect1 becomes visible and the other three are gone.
                initview();

                break;
            case R.id.ll_pingyi_type:
                SPrefUtils.put(this, "pagingtype", 1);
                EventBus.getDefault().post(new Novelpaging("aa"));
                initview();
                break;

            case R.id.ll_shangxia_type:
                // Code 2 lands on the third row: initview shows ivSelect3, and the settings
                // screen's handler sets its label to the third paging text.
                SPrefUtils.put(this, "pagingtype", 2);
                EventBus.getDefault().post(new Novelpaging("aa"));
                initview();
                break;
            case R.id.ll_none_type:
                // Code 3 is the last style; after this tap ivSelect4 alone is visible.
                SPrefUtils.put(this, "pagingtype", 3);
                EventBus.getDefault().post(new Novelpaging("aa"));
                initview();
                break;
        }
    }
}
