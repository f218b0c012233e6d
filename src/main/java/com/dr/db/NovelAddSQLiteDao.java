/*
 * Tracks two per-book integer values in the noveladd table, addshelf and cashe, keyed by a string
 * book id. addtop leaves a single row for its id by deleting before writing. The list read and the
 * single-book read map rows into NovelAddBean. Each method opens and closes the database around
 * its own work and prints and swallows exceptions.
 */
package com.dr.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dr.bean.NovelAddBean;

import java.util.ArrayList;
import java.util.List;

public class NovelAddSQLiteDao {

	private BaseOpenHelper dbHelper;

	public NovelAddSQLiteDao(BaseOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
	}
	/**
	 * 添加小说的书架与缓存状态
	 */
	public void addtop(String bookid,int addshelf,int cashe) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("bookid", bookid);
			values.put("addshelf",addshelf);
			values.put("cashe",cashe);
			// bookid is not unique in the table, so the book's earlier row is removed first.
			db.delete("noveladd", "bookid = ?", new String[]{bookid});
			// The delete and the replace are separate statements with no transaction around them,
			// so if the replace fails, the book is left with no row, and getnovelHistroy then
			// returns a bean with default values.
			db.replace("noveladd", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	/**
	 * 查询所有小说的书架与缓存状态
	 */
	public List<NovelAddBean> gettopIntroducerInfo() {
		// The result is never null: it is empty for an empty table and partial if reading throws
		// partway.
		List<NovelAddBean> data = new ArrayList<>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getWritableDatabase();
			String sql="select * from noveladd";
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
                NovelAddBean novelAddBean = new NovelAddBean();
				String bookid = cursor.getString(cursor.getColumnIndex("bookid"));
				novelAddBean.setBookid(bookid);
				int addshelf = cursor.getInt(cursor.getColumnIndex("addshelf"));
				novelAddBean.setAdd(addshelf);
				int cashe = cursor.getInt(cursor.getColumnIndex("cashe"));
				novelAddBean.setCashe(cashe);
				data.add(novelAddBean);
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
	 * 按书籍id查询单本小说的书架与缓存状态
	 */
	public NovelAddBean getnovelHistroy(String bookid) {
		// This bean is returned even when no row matches, so a missing book gives a bean with
		// whatever values NovelAddBean starts with, not null.
		NovelAddBean novelHistroy = new NovelAddBean();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getReadableDatabase();

			// A null bookid cannot be bound, so this throws; the catch handles it and the unfilled
			// bean is returned.
			cursor = db.rawQuery("select * from noveladd where bookid = ?", new String[]{bookid});

			if (cursor != null) {
				// Only the first matching row is read; rows written through addtop leave just one
				// per bookid.
				if (cursor.moveToFirst()) {

					novelHistroy.setBookid(cursor.getString(cursor.getColumnIndex("bookid")));
					novelHistroy.setAdd(cursor.getInt(cursor.getColumnIndex("addshelf")));
					novelHistroy.setCashe(cursor.getInt(cursor.getColumnIndex("cashe")));
				}
			}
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
		return novelHistroy;
	}

}
