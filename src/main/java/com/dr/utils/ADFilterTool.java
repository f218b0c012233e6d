/*
 * Reports whether a URL contains any ad domain stored by DataCenter or one fixed extra entry;
 * matching is a plain substring test, and the first hit returns true.
 */
package com.dr.utils;

import android.app.Activity;
import android.content.Context;

import com.dr.bean.ADlibrary;
import com.dr.datacenter.DataCenter;

import java.util.ArrayList;
import java.util.List;

public class ADFilterTool {
    public static boolean hasAd(Context context, String url) {
        List<ADlibrary> adDomains = new ArrayList<>();
        // The context is cast to Activity, so callers must pass an Activity.
        List<ADlibrary> storedDomains = DataCenter.getADarray.getADaarrary((Activity) context);
        adDomains.addAll(storedDomains);
        ADlibrary aDlibrary = new ADlibrary();
        aDlibrary.setUrl("luke.kaileshipin.com/");
        adDomains.add(aDlibrary);
        for (int i = 0; i < adDomains.size(); i++) {
            if (url.contains(adDomains.get(i).getUrl())) {
                return true;
            }
        }
        return false;
    }

}
