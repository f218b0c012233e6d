package com.dr.utils;

import android.app.Activity;
import android.content.Context;

import com.dr.bean.ADlibrary;
import com.dr.datacenter.DataCenter;

import java.util.ArrayList;
import java.util.List;

public class ADFilterTool {
    public static boolean hasAd(Context context, String url) {
        List<ADlibrary> aDaarrary = new ArrayList<>();
        List<ADlibrary> getADaarrary = DataCenter.getADarray.getADaarrary((Activity) context);
        aDaarrary.addAll(getADaarrary);
        ADlibrary aDlibrary = new ADlibrary();
        aDlibrary.setUrl("luke.kaileshipin.com/");
        aDaarrary.add(aDlibrary);
        for (int i = 0; i < aDaarrary.size(); i++) {
            if (url.contains(aDaarrary.get(i).getUrl())) {
                return true;
            }
        }
        return false;
    }

}
