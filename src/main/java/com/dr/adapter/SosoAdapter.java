/*
 * Shows search results in a ListView, each row with an address name and an address path, and
 * colors every occurrence of the search keyword blue in one of the two. addData stores the
 * results, the keyword and a flag that picks which text is highlighted. getView reuses inflated
 * rows through a holder kept in the view's tag.
 */
package com.dr.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dr.R;
import com.dr.bean.SosoBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * 搜索页面 Adapter
 *
 */
public class SosoAdapter extends BaseAdapter {
    private Activity activity;
    private List<SosoBean> sosoBeens;
    private boolean isChinas;
    private String keywords;
    private LayoutInflater inflater;

    public SosoAdapter(Activity activity) {
        this.activity = activity;
        inflater  = LayoutInflater.from(activity);
    }

    /**
     * Only stores the values; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void addData(List<SosoBean> sosoBeens,boolean isChinas, String keywords) {
        this.sosoBeens = sosoBeens;
        this.isChinas = isChinas;
        this.keywords = keywords;
    }

    @Override
    public int getCount() {
        // There are no rows until addData has supplied a list.
        return sosoBeens == null ? 0 : sosoBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return sosoBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when none is offered for reuse. The holder stored as its tag
        // saves looking up the two text views again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_soso,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SosoBean sosoBean = sosoBeens.get(position);
        // True highlights the name and shows the path plainly; false does the reverse.
        if (isChinas) {
            viewHolder.tv_addres_name.setText(dealWith(isChinas,sosoBean,keywords));
            viewHolder.tv_addres_path.setText(sosoBean.getAddressPath());
        } else {
            viewHolder.tv_addres_name.setText(sosoBean.getAddressName());
            viewHolder.tv_addres_path.setText(dealWith(isChinas,sosoBean,keywords));
        }
        return convertView;
    }

    private SpannableString dealWith(boolean b, SosoBean sosoBean, String keyWords) {
        SpannableString s;
        if (b) {
            s = new SpannableString(sosoBean.getAddressName());
        } else {
            s = new SpannableString(sosoBean.getAddressPath());
        }
        // The keyword is plain search text, not a regular expression
        Pattern p = Pattern.compile(Pattern.quote(keyWords));
        Matcher m = p.matcher(s);
        // Each non-overlapping match gets its own span. For keyword ab in abcab, the spans cover
        // indices 0 to 2 and 3 to 5, end exclusive.
        while (m.find()){
            int start = m.start();
            int end = m.end();
            s.setSpan(new ForegroundColorSpan(Color.BLUE),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return  s;
    }

    class ViewHolder {
        TextView tv_addres_name;
        TextView tv_addres_path;

        public ViewHolder(View contentView) {
            tv_addres_name = (TextView) contentView.findViewById(R.id.tv_addres_name);
            tv_addres_path = (TextView) contentView.findViewById(R.id.tv_addres_path);
        }
    }

}
