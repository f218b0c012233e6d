/*
 * Lets the user pick one of four reader typefaces, stored as 0 to 3 under the "typeface"
 * preference key. initview reads that value to show exactly one checkmark, and it shows a label
 * for each downloadable font whose .ttf file is not yet in the external storage downloads folder.
 * Tapping a row saves the choice, posts NovelTypeface and NovelTypechange events and refreshes the
 * screen; for a missing font file, downtypeface fetches it first and applies the choice only once
 * the file arrives. The isdltypeface flag, shared by the click handler and the download callbacks,
 * stops a second download from starting while one runs.
 */
package com.dr.activity;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dr.BaseActivity;
import com.dr.R;
import com.dr.event.NovelTypechange;
import com.dr.event.NovelTypeface;
import com.dr.utils.SPrefUtils;
import com.dr.utils.ToolLog;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class SeleteTypefaceActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.activity_paging)
    LinearLayout activityPaging;
    @Bind(R.id.iv_select1)
    ImageView ivSelect1;
    @Bind(R.id.ll_system_type)
    LinearLayout llSystemType;
    @Bind(R.id.iv_select2)
    ImageView ivSelect2;
    @Bind(R.id.ll_heiti_type)
    LinearLayout llHeitiType;
    @Bind(R.id.iv_select3)
    ImageView ivSelect3;
    @Bind(R.id.tv_type1down1)
    TextView tvType1down1;
    @Bind(R.id.ll_ts_typekai)
    LinearLayout llTsTypekai;
    @Bind(R.id.tv_type1down2)
    TextView tvType1down2;
    @Bind(R.id.iv_select4)
    ImageView ivSelect4;
    @Bind(R.id.ll_ts_typesong)
    LinearLayout llTsTypesong;
    /**
     * Mirrors the stored choice; onClick writes 0 for the system row, 1 for the heiti row, 2 for
     * kaiti and 3 for songti.
     */
    private int typeface;
    /**
     * Set when a download starts and cleared by onResponse, onError or the completion branch of
     * inProgress; while it is true, downtypeface ignores new requests.
     */
    private boolean isdltypeface=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selete_typeface);
        // Binding must happen before initview, which dereferences the bound icon and label fields.
        ButterKnife.bind(this);


        initview();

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

    private void initview() {
        // Defaults to 0 when nothing has been saved, so a fresh install shows the system row
        // checked; a value outside 0..3 matches no branch and leaves the icons as they were.
        typeface = (int) SPrefUtils.get(this, "typeface", 0);

        if (typeface == 0 ) {
            ivSelect1.setVisibility(View.VISIBLE);
            ivSelect2.setVisibility(View.GONE);
            ivSelect3.setVisibility(View.GONE);
            ivSelect4.setVisibility(View.GONE);
        } else  if (typeface ==1 ) {
            ivSelect2.setVisibility(View.VISIBLE);
            ivSelect1.setVisibility(View.GONE);
            ivSelect3.setVisibility(View.GONE);
            ivSelect4.setVisibility(View.GONE);

        } else  if (typeface ==2 ) {
            ivSelect3.setVisibility(View.VISIBLE);
            ivSelect1.setVisibility(View.GONE);
            ivSelect2.setVisibility(View.GONE);
            ivSelect4.setVisibility(View.GONE);

        } else  if (typeface ==3 ) {
            ivSelect4.setVisibility(View.VISIBLE);
            ivSelect2.setVisibility(View.GONE);
            ivSelect3.setVisibility(View.GONE);
            ivSelect1.setVisibility(View.GONE);

        }

        // A label stays visible only while its font file is missing; for example, once songti.ttf
        // is saved, tvType1down2 is hidden on the next refresh.
        if (checkexist("kaiti")){
            tvType1down1.setVisibility(View.GONE);
        }else {
            tvType1down1.setVisibility(View.VISIBLE);
        }
        if (checkexist("songti")){
            tvType1down2.setVisibility(View.GONE);
        }else {
            tvType1down2.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds <external storage>/downloads/<name>.ttf, the same folder and file name that
     * downtypeface writes to, and reports whether that file exists. When storage is not mounted,
     * file stays null and the result is false, so the font counts as missing.
     */
    private boolean checkexist(String fileName) {


        File file = null;
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if (sdCardExist) {
            try {
                String STORE_PATH = "/downloads/";
                String name = fileName + ".ttf"; // 生成的文件名
                String path = Environment.getExternalStorageDirectory() + STORE_PATH;// 存储路径
                file = new File(path, name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return file != null && file.exists();
    }


    @OnClick({R.id.iv_back, R.id.ll_system_type, R.id.ll_heiti_type, R.id.ll_ts_typekai,  R.id.ll_ts_typesong})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_system_type:
                // The preference is written before the events are posted, so the stored choice is
                // already in place when they go out; initview then re-reads it to move the
                // checkmark.
                SPrefUtils.put(SeleteTypefaceActivity.this, "typeface", 0);
                EventBus.getDefault().post(new NovelTypeface("typeface"));
                EventBus.getDefault().post(new NovelTypechange("typeface"));
                initview();

                break;
            case R.id.ll_heiti_type:
                SPrefUtils.put(SeleteTypefaceActivity.this, "typeface", 1);
                EventBus.getDefault().post(new NovelTypeface("typeface"));
                EventBus.getDefault().post(new NovelTypechange("typeface"));
                initview();
                break;
            case R.id.ll_ts_typekai:

                // With the file present, the choice applies at once; otherwise it waits for the
                // download callback, which saves type 2.
                if (checkexist("kaiti")) {
                    SPrefUtils.put(SeleteTypefaceActivity.this, "typeface", 2);
                    EventBus.getDefault().post(new NovelTypeface("typeface"));
                    EventBus.getDefault().post(new NovelTypechange("typeface"));
                    initview();
                } else {
                    String url = "http://fonts.reader.example/kaiti.ttf";
                    downtypeface(url, "kaiti", 2);
                }

                break;

            case R.id.ll_ts_typesong:
                if (checkexist("songti")) {
                    SPrefUtils.put(SeleteTypefaceActivity.this, "typeface", 3);
                    EventBus.getDefault().post(new NovelTypeface("typeface"));
                    EventBus.getDefault().post(new NovelTypechange("typeface"));
                    initview();
                } else {

                    String url = "http://fonts.reader.example/songti.ttf";
                    downtypeface(url, "songti", 3);
                }

                break;
            default:
                break;
        }
    }

    private void downtypeface(final String url,final String filename,final int type) {
        // Only one download runs at a time; a call made while the flag is set does nothing, even
        // for the other font.
        if (!isdltypeface) {
             isdltypeface = true;
             OkHttpUtils.get().url(url).build().execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath() + "/downloads/",
                 filename+".ttf") {
                @Override
                public void inProgress(float progress) {
                    ToolLog.e("ok", "progress:" + (int) (100 * progress));
                    // Branches on the raw progress value: values strictly between 0 and 100
                    // relabel the row, and exactly 100 hides the label and shows the icon before
                    // onResponse runs.
                    if (progress > 0 && progress < 100) {
                        isdltypeface = true;
                        if (type == 2) {
                            tvType1down1.setText("下载中");
                        } else if (type == 3) {
                            tvType1down2.setText("下载中");
                        }
                    } else if (progress==100f){
                        isdltypeface=false;
                        if (type==2){
                            tvType1down1.setVisibility(View.GONE);
                            ivSelect3.setVisibility(View.VISIBLE);
                        }else if (type==3){
                            tvType1down2.setVisibility(View.GONE);
                            ivSelect4.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(Request request, Exception e) {
                    // Clearing the flag lets the user tap again to retry; the preference is left
                    // unchanged, so the previous typeface stays selected.
                    isdltypeface=false;
                    Log.e("ok", "onError :" + e.getMessage());
                }

                @Override
                public void onResponse(File file) {
                    // Saving type and then calling initview makes the checkmarks follow the stored
                    // value, which hides the other icons that the visibility lines below leave
                    // untouched.
                    SPrefUtils.put(SeleteTypefaceActivity.this, "typeface", type);
                    EventBus.getDefault().post(new NovelTypeface("typeface"));
                    EventBus.getDefault().post(new NovelTypechange("typeface"));
                    isdltypeface=false;

                    if (type==2){
                        tvType1down1.setVisibility(View.GONE);
                        ivSelect3.setVisibility(View.VISIBLE);
                    }else if (type==3){
                        tvType1down2.setVisibility(View.GONE);
                        ivSelect4.setVisibility(View.VISIBLE);
                    }
                    initview();
                    String path=file.getAbsolutePath();
                    Log.e("ok", "onResponse :" + file+"   " +path);
                }
            });
        }
    }

}
