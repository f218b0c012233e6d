/*
 * Lays out chapters, each a list of pre-split text lines, as fixed-height pages in a RecyclerView,
 * and draws each page into a bitmap shown by a PageView. Both getItemCount and onBindViewHolder
 * recompute how many lines fit on a page from the list's current height, and both write it to the
 * shared numbhang field. Page numbering therefore depends on the list having been laid out. A page
 * position maps to a chapter by summing whole pages per chapter. Font size, line spacing, typeface
 * and colors are read from stored preferences on every bind.
 */
package com.dr.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dr.R;
import com.dr.activity.ShowNovelActivity;
import com.dr.utils.CashUtils;
import com.dr.utils.SPrefUtils;
import com.dr.view.PageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 阅读器Adapter
 */
public class NoveltypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Screen size in pixels, read once in the constructor; only the width is used, as the page
     * bitmap's width.
     */
    private final int viewWidth;
    private final int viewHeight;
    /**
     * One-based page number inside the chapter found for the position being bound.
     */
    private int crutcharpteryeshu;
    private String zitiyanse = "#312819";
    /**
     * Index of the chapter holding the page being bound, set by the search loop in
     * onBindViewHolder.
     */
    private int zhangjie;
    Activity context;
    ArrayList<List<String>> objectLists;
    /**
     * Lines per page; replaced on every count and every bind, so the constructor value is
     * overwritten before it is used for paging.
     */
    int numbhang;
    private List<String> listname;
    private int rowHeight;
    RecyclerView vcvNovelcontent;

    public NoveltypeAdapter(Activity context, ArrayList<List<String>> objectLists, int numbhang
            , List<String> listname, int rowHeight, RecyclerView vcvNovelcontent) {
        this.context = context;
        this.objectLists = objectLists;
        this.numbhang = numbhang;
        this.listname = listname;
        this.rowHeight = rowHeight;
        this.vcvNovelcontent = vcvNovelcontent;

        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        viewWidth = metric.widthPixels;
        viewHeight = metric.heightPixels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Top1ViewHolder(LayoutInflater.from(context).inflate(R.layout.novel_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bitmap takes the list's current height, not the screen's, so one page fills the
        // visible list.
        int height = vcvNovelcontent.getHeight();
        int typeface = (int) SPrefUtils.get(context, "typeface", 0);
        String beijingse = (String) SPrefUtils.get(context, "bacgroud", "#e6d2b5");
        if (!CashUtils.getBoolean(context, "isyejian")) {
            zitiyanse = "#313942";
            beijingse = "#080c08";
        } else {
            zitiyanse = "#312819";
        }
        int ziti = (int) SPrefUtils.get(context, "novelziti", 55);
        final float rowmul = (float) SPrefUtils.get(context, "rowmul", 1.8f);
        // With the defaults, 55 * 1.8 gives a row height of 99 pixels, so a 1980-pixel-tall list
        // holds 1980 / 99 = 20 lines.
        rowHeight = (int) (ziti * rowmul);
        numbhang = height / rowHeight;
        Log.e("numb", "numbhang" + numbhang);
        Bitmap bitmap = Bitmap.createBitmap(viewWidth, height, Bitmap.Config.ARGB_8888);
        ((Top1ViewHolder) holder).pageView.setBitmap(bitmap);
        /*设置页面的背景颜色*/
        Canvas mCanvas = new Canvas(bitmap);
        mCanvas.drawColor(Color.parseColor(beijingse));


        Paint paint = new Paint();
        paint.setColor(Color.parseColor(zitiyanse));
        paint.setTextSize(ziti);
        // Typeface 0 keeps the default and 1 is bold sans-serif. Values 2 and 3 load a font file
        // from the downloads folder on external storage, and keep the default if that file is
        // absent.
        if (typeface != 0) {
            Typeface font;
            if (typeface == 1) {
                font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
                paint.setTypeface(font);
            } else if (typeface == 2) {
                if (new File(Environment.getExternalStorageDirectory() + "/downloads/" + "kaiti" + ".ttf").exists()) {
                    font = Typeface.createFromFile(Environment.getExternalStorageDirectory() + "/downloads/" + "kaiti" + ".ttf");
                    paint.setTypeface(font);
                }
            } else if (typeface == 3) {
                if (new File(Environment.getExternalStorageDirectory() + "/downloads/" + "songti" + ".ttf").exists()) {
                    font = Typeface.createFromFile(Environment.getExternalStorageDirectory() + "/downloads/" + "songti" + ".ttf");
                    paint.setTypeface(font);
                }
            }

        }
        Paint paint1 = new Paint();
        paint1.setColor(Color.parseColor("#777777"));
        paint1.setTextSize(40);
        // Example with 10 lines per page: chapters of 45 and 30 lines give 4 and 3 whole pages.
        // For position 5, count reaches 4 (not ≥ 6) and then 7 (≥ 6), so zhangjie ends as 1.
        int count = 0;
        for (int i = 0; i < objectLists.size(); i++) {
            zhangjie = i;
            int chapteryeshu = objectLists.get(i).size() / numbhang;
            count += chapteryeshu;
            if (count >= position + 1) {
                break;
            }
        }
        crutcharpteryeshu = position + 1 - (count - (objectLists.get(zhangjie).size() / numbhang)); //总页数 - 前面的页数
        for (int i = 0; i < numbhang; i++) {
            String s = objectLists.get(zhangjie).get(((crutcharpteryeshu - 1) * numbhang + i));
            // Each line starts 40 pixels from the left, with its baseline one row height below the
            // previous line's.
            mCanvas.drawText(s, 0, s.length(), 40, rowHeight * (1 + i), paint);
        }
        ((Top1ViewHolder) holder).pageView.invalidate();
    }

    @Override
    public int getItemCount() {
        // Uses the rowHeight left by the last bind or by the constructor, which can differ from
        // the value the next bind computes from preferences.
        int height = vcvNovelcontent.getHeight();
        numbhang = height / rowHeight;
        int count = 0;
        // not laid out yet: no pages until the list has a height
        if (numbhang == 0) {
            return count;
        }
        // Integer division counts whole pages only, so a 45-line chapter at 10 lines per page
        // gives 4 pages.
        for (int i = 0; i < objectLists.size(); i++) {
            int chapteryeshu = objectLists.get(i).size() / numbhang;
            count += chapteryeshu;
        }
        return count;
    }

    class Top1ViewHolder extends RecyclerView.ViewHolder {
        PageView pageView;

        public Top1ViewHolder(View itemView) {
            super(itemView);
            pageView = (PageView) itemView.findViewById(R.id.pv_novel);
            // Tapping a page calls back into the activity, so the adapter must be created with a
            // ShowNovelActivity or the cast fails at click time.
            pageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ShowNovelActivity) context).pagerfanhui();
                }
            });
        }
    }
}
