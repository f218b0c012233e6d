/*
 * Saves, searches, edits and deletes site login entries (site name, user name, password, remarks)
 * in the userInfo table. The constructor builds its own BaseOpenHelper, which opens the same dr_db
 * file and schema as the other DAOs. Each method opens the database for one statement and closes
 * it in finally; errors are printed and not rethrown.
 */
package com.dr.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dr.bean.UserInfoBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 账号模型的sqlite辅助类
 */
public class AccountInfoDao {
	private final BaseOpenHelper dbHelper;
	public AccountInfoDao(Context mContext) {
		// BaseOpenHelper reads the WeakReference at once in its constructor, so the Context passed
		// here must still be reachable at this point.
		dbHelper = new BaseOpenHelper(new WeakReference<Context>(mContext));
	}

	/**
	 * 添加账户
	 */
	public void addAccount(UserInfoBean userInfoBean) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("siteName", userInfoBean.getSiteName());
			values.put("userName", userInfoBean.getUserNme());
			values.put("password", userInfoBean.getPassword());
			values.put("remarks", userInfoBean.getRemarks());
			// Because this uses insert, repeated calls with the same site name add separate rows;
			// upData and deleteData then act on all of them together, since they match on
			// siteName.
			db.insert("userInfo", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}


	/**
	 * 按站点名模糊查询账户，按id倒序
	 */
	public List<UserInfoBean> getUserInfo(String str) {
		// This stays null if opening or querying throws, so callers must handle null as well as an
		// empty list.
		List<UserInfoBean> lists = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getWritableDatabase();

			String sql = "select * from userInfo where siteName like ? order by id desc ";

			// The argument is wrapped in % on both sides, so "abc" matches "abc", "xabc" and
			// "abcy". An empty string matches every row, a null str becomes the text "null"
			// through string concatenation, and % or _ inside str act as wildcards.
			cursor = db.rawQuery(sql, new String[]{"%" + str + "%"});

			if (cursor != null) {
				lists = new ArrayList<UserInfoBean>();

				while (cursor.moveToNext()) {
					UserInfoBean userInfoBean = new UserInfoBean();
					String url = cursor.getString(cursor.getColumnIndex("siteName"));
					userInfoBean.setSiteName(url);
					String userName = cursor.getString(cursor.getColumnIndex("userName"));
					userInfoBean.setUserNme(userName);
					String password = cursor.getString(cursor.getColumnIndex("password"));
					userInfoBean.setPassword(password);
					String remarks = cursor.getString(cursor.getColumnIndex("remarks"));
					userInfoBean.setRemarks(remarks);
					lists.add(userInfoBean);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return lists;
	}
	/**
	 * 修改一条数据
	 */

	public void upData(UserInfoBean userInfoBean,String siteName){

		SQLiteDatabase db=null;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("siteName", userInfoBean.getSiteName());
			values.put("userName", userInfoBean.getUserNme());
			values.put("password", userInfoBean.getPassword());
			values.put("remarks", userInfoBean.getRemarks());

			// The old siteName picks the rows; every row with that name gets all four new values,
			// including a siteName that may be new.
			db.update("userInfo", values, "siteName=?",new String[]{siteName});
			db.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	/**
	 * 按站点名删除账户
	 */
	public void deleteData(String siteName) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// The match is exact equality, not LIKE, and it removes every row with that site name.
			db.delete("userInfo", "siteName=?", new String[]{siteName});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
}
