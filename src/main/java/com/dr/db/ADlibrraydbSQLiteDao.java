/*
 * Stores, lists and clears advertising library URLs in the adlibray table of the database owned by
 * the injected BaseOpenHelper. Each method opens the database, runs one statement, closes it in
 * finally, and prints and swallows any exception.
 */
package com.dr.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dr.bean.ADlibrary;

import java.util.ArrayList;
import java.util.List;

public class ADlibrraydbSQLiteDao {

	private BaseOpenHelper dbHelper;

	public ADlibrraydbSQLiteDao(BaseOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
	}
	/**
	 * 添加广告库地址
	 */
	public void addtop(ADlibrary aDlibrary) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("url", aDlibrary.getUrl());
			// Only the autoincrement id is unique, and it is not supplied, so replace inserts a
			// new row each time; storing the same URL twice gives two rows.
			db.replace("adlibray", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	/**
	 * 查询广告库地址
	 */
	public List<ADlibrary> gettopIntroducerInfo() {
		// The list is created before the query, so the caller never gets null. It is empty for an
		// empty table, and it holds the rows read so far if reading throws partway.
		List<ADlibrary> data = new ArrayList<ADlibrary>();

		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getWritableDatabase();
			String sql="select * from adlibray";
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				// 查询url
				ADlibrary aDlibrary = new ADlibrary();
				String url = cursor.getString(cursor.getColumnIndex("url"));
				aDlibrary.setUrl(url);
				data.add(aDlibrary);
			}
			return data;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return data;
	}
	/**
	 * 清空广告库地址
	 */
	public void deleteData() {

		SQLiteDatabase db = null;

		try {
			db = dbHelper.getWritableDatabase();
			// Removes every row; since the id uses AUTOINCREMENT, SQLite does not reuse old ids
			// after this.
			db.execSQL("delete from adlibray");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

}
