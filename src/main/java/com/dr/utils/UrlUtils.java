package com.dr.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * 判断url,是url或者域名或者ip就直接访问,否则就使用默认搜索引擎访问
 */
public class UrlUtils {
	// 匹配输入框中输入的地址对应的url
	public static String matchUrl(Context context, String content) {
		String url = "";

		// Empty or null input opens the Baidu home page.
		if (TextUtils.isEmpty(content)) {
			url = "http://www.baidu.com";
		} else if (content.startsWith("http://") || content.startsWith("https://")) {
			// 已带协议头,直接访问
			url = content;
		} else {

			if (content.startsWith("www.")) {
				// 头不全补齐，www网址
				url = "http://" + content;
			} else if (content.endsWith(".com") || content.endsWith(".cn") || content.endsWith(".net")
					|| content.endsWith(".org") || content.endsWith(".biz") || content.endsWith(".info")
					|| content.endsWith(".cc") || content.endsWith(".tv")) {// url补齐
				url = "http://" + content;
			} else if (RegexUtils.checkURL(content)) {// 域名
				// 头不全补齐，非www网址
				if (content.startsWith("http")) {
					url = content;
				} else if (content.startsWith("https")) {
					url = content;
				} else {
					url = "http://" + content;
				}

			} else if (RegexUtils.checkIpAddress(content)) {
				url = "http://" + content;
			} else if (content.contains("com/") || content.contains("cn/")) {
				url = "http://" + content;
				Log.e("http---", url);
			} else {
				// 使用默认搜索引擎搜索
				String name = (String) SPrefUtils.get(context, "DefaultSearch", "百度");
				// Search text is encoded and appended to the engine's query URL. An unrecognized
				// stored name falls back to the same URL as the default.
				content = Uri.encode(content);
				if (name.equals("百度")) {
					url = "http://m.baidu.com/s?word=" + content;
				} else if (name.equals("神马")) {
					url = "https://yz.m.sm.cn/s?from=PARTNER_ID&q=" + content;
				} else if (name.equals("易查")) {
					url = "http://page.yicha.cn/tp/s.y?key=" + content;
				} else if (name.equals("好搜")) {
					url = "https://m.haosou.com/s?q=" + content;
				} else if (name.equals("酷搜")) {
					url = "http://book.kusou.com/novel/search/s?word=" + content;
				} else {
					url = "http://m.baidu.com/s?word=" + content;
				}
			}
		}

		return url;
	}
}
