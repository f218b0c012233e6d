/*
 * Stand-in for ShareSDK's sign-in and sharing service, which is not rebuilt here: a platform's
 * showUser completes at once with the user of a local account (see PlatformDb).
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return QQ.NAME.equals(name) ? new QQ() : new Wechat();
    }
}
