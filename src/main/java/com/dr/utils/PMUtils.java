/*
 * Turns a PM2.5 reading given as a string into the reading plus a pollution-level label, with only
 * the digits highlighted by a background color that differs for each level.
 */
package com.dr.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;

public class PMUtils {
    /**
     * PM2.5污染等级
     */
    public static SpannableStringBuilder pollutionLevel(String data) {
        SpannableStringBuilder spannableStringBuilder = null;
        // Null or empty input skips every branch and returns null.
        if (!TextUtils.isEmpty(data)) {
            // parseInt throws NumberFormatException on non-integers such as "35.5"; negative
            // numbers match no band and also return null.
            int dataInt = Integer.parseInt(data);
            // Bands are half-open: 0 to 49, 50 to 99, 100 to 149, 150 to 199, 200 to 299, then 300
            // and above; for example "120" gives "120 轻度污染".
            if (0 <= dataInt && dataInt < 50) {
                spannableStringBuilder = new SpannableStringBuilder(data + " 空气优");
                BackgroundColorSpan span = new BackgroundColorSpan(Color.parseColor("#81007f"));
                // The span covers characters 0 to data.length(), only the number; with "120" that
                // is the first 3 characters, leaving the label unhighlighted.
                spannableStringBuilder.setSpan(span, 0, data.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (50 <= dataInt && dataInt < 100) {
                spannableStringBuilder = new SpannableStringBuilder(data + " 空气良");
                BackgroundColorSpan span = new BackgroundColorSpan(Color.parseColor("#fdc04f"));
                spannableStringBuilder.setSpan(span, 0, data.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (100 <= dataInt && dataInt < 150) {
                spannableStringBuilder = new SpannableStringBuilder(data + " 轻度污染");
                BackgroundColorSpan span = new BackgroundColorSpan(Color.parseColor("#ff4343"));
                spannableStringBuilder.setSpan(span, 0, data.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (150 <= dataInt && dataInt < 200) {
                spannableStringBuilder = new SpannableStringBuilder(data + " 中度污染");
                BackgroundColorSpan span = new BackgroundColorSpan(Color.parseColor("#a32aa1"));
                spannableStringBuilder.setSpan(span, 0, data.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (200 <= dataInt && dataInt < 300) {
                spannableStringBuilder = new SpannableStringBuilder(data + " 重度污染");
                BackgroundColorSpan span = new BackgroundColorSpan(Color.parseColor("#8f1e40"));
                spannableStringBuilder.setSpan(span, 0, data.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (300 <= dataInt) {
                spannableStringBuilder = new SpannableStringBuilder(data + " 严重污染");
                BackgroundColorSpan span = new BackgroundColorSpan(Color.parseColor("#8827c5"));
                spannableStringBuilder.setSpan(span, 0, data.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableStringBuilder;
    }
}
