/*
 * Builds the app's server endpoint strings by concatenating a base URL with route parameters.
 * Endpoints ending in "&" or "?" expect the caller to append more query parameters, while those
 * that end with their token and devtype are complete as they stand. The nested interfaces only
 * group constants, which are implicitly public, static and final.
 */
package com.dr.constant;

public class GlobalConstants {

	/**
	 * BASE_BOOK and BASE_TEXTBOOK hold the same address, but they are separate constants, so
	 * changing one does not change the other.
	 */
	public static final String BASE_BOOK = "http://book.bookserver.example/";
	/**
	 * Ends with "&", so each API entry can append its "m=...&a=..." pair directly.
	 */
	public static final String BASE_PHP = "http://admin.appserver.example/index.php?g=api&";
	public static final String BASE_TEXTBOOK = "http://book.bookserver.example/";

	public interface API {
		String ADDUSER = BASE_PHP + "m=visit&a=add_use_device&";
		String INTRODUCEICON = BASE_PHP + "m=site&a=get_site_info&token=YOUR_API_TOKEN&devtype=1";
		String WECHATLOGIN = BASE_BOOK + "user/login/wechat";
		String QQLOGIN = BASE_BOOK + "user/login/qq";
		String CLICKCOUNT = BASE_BOOK + "user/stats/behavior?";
		// 增加意见反馈
		String USERSUGGEST = BASE_PHP + "m=suggest&a=add&";
		// 注册用户
		String REGIST_USER = BASE_PHP + "m=user&a=register&";
		String CANCEL = BASE_PHP + "m=user&a=logout&devtype=1&";
		// 版本更新检查
		String VERSIONUPDATE = BASE_PHP + "m=version&a=get_last_version&token=YOUR_API_TOKEN&devtype=1";
		// 获取验证码
		String GETVERIFIODE = BASE_PHP + "m=user&a=get_send_message&";
		// 用户登录
		String LOGIN_API = BASE_PHP + "m=user&a=login&";
		/**
		 * Spells out the book host rather than building on BASE_BOOK, so changing BASE_BOOK leaves
		 * this endpoint unchanged.
		 */
		String FIRSTNOVEL = "http://book.bookserver.example/user/stats/firstdevact?";
		// 获取公益大标签
		String WELFARE_CLASSIFI = BASE_PHP + "m=site&a=get_sort_cate&token=YOUR_API_TOKEN&devtype=1";
		// 打开应用记录
		String OPENAPP = BASE_PHP + "m=visit&a=open_record&";
		// 评论列表
		String COMMENTLIST = BASE_PHP + "m=comment&a=get_comment_list&";
		// 发布评论
		String RELEASECOMMENT = BASE_PHP + "m=comment&a=add_comment&";
		String RESETPSW = BASE_PHP + "m=user&a=findpwd&devtype=1&";
	}

	/**
	 * Lowercase keys that identify the share targets.
	 */
	public interface ShareConstans {
		String WECHAT = "wechat";
		String WXCIRCLE = "wxcircle";
		String QQ = "qq";
		String QZONE = "qzone";
		String SINA = "sina";

	}

}
