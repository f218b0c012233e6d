/*
 * Opens the one-key share panel with one title, text and URL; the same URL is used as the title
 * link and as the shared link.
 */
package com.dr.sharesdk;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 一键分享
 */
public class SharePop {

    public static void showShare(Context context, String title, String text, String url) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setUrl(url);
        oks.show(context);
    }
}
