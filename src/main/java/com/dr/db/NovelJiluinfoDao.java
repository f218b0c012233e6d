/*
 * Keeps one reading-progress row per book: the chapter reached and the progress within it. Reading
 * always returns a bean, with defaults when no row exists. Callers choose between adding and
 * updating by calling hasData first, because addnovel does not check for an existing row itself.
 */
package com.dr.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dr.bean.NovelHistroyBean;

/**
 * 阅读进度，表 noveljiluinfo：每本书一行，charpterkan 为章节，baifenbi 为章内进度
 */
public class NovelJiluinfoDao {

	private BaseOpenHelper dbHelper;

	public NovelJiluinfoDao(BaseOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	/**
	 * 读取进度；没有记录时返回空的进度，不返回 null
	 */
	public NovelHistroyBean getnovelHistroy(String bookId) {
		// A fresh bean is created up front. With no matching row or a failed query, its fields
		// keep their default values instead of the method returning null.
		NovelHistroyBean bean = new NovelHistroyBean();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery("select * from noveljiluinfo where bookid=?", new String[]{bookId});
			// Only the first matching row is read. Any further rows for the same book are ignored.
			if (cursor.moveToFirst()) {
				bean.setBookid(cursor.getString(cursor.getColumnIndex("bookid")));
				bean.setCharpter(cursor.getInt(cursor.getColumnIndex("charpterkan")));
				bean.setBaifenbi(cursor.getInt(cursor.getColumnIndex("baifenbi")));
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
		return bean;
	}

	public boolean hasData(String bookId) {
		return dbHelper.exists("select id from noveljiluinfo where bookid=?", bookId);
	}

	/**
	 * 更新进度
	 */
	public void uppager(int charpter, String bookId, int baifenbi) {
		ContentValues values = new ContentValues();
		values.put("charpterkan", charpter);
		values.put("baifenbi", baifenbi);
		dbHelper.write("noveljiluinfo", values, "bookid=?", bookId);
	}

	/**
	 * 新增进度
	 */
	public void addnovel(NovelHistroyBean bean) {
		ContentValues values = new ContentValues();
		values.put("bookid", bean.getBookid());
		values.put("charpterkan", bean.getCharpter());
		values.put("baifenbi", bean.getBaifenbi());
		// Passes no where clause, so a new row is written even if the book already has one.
		// Callers rely on hasData to keep one row per book.
		dbHelper.write("noveljiluinfo", values, null);
	}
}
