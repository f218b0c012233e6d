/*
 * Stores and reads a novel's chapter list. Each row ties one chapter name and address to a book
 * ID. Writes and existence checks go through the shared helper. The list query opens the database,
 * maps each row to a bean in id order, and always closes the cursor and database.
 */
package com.dr.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dr.bean.NovelCharpterBean;
import com.dr.bean.NovelinfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 小说目录，表 novelinfo：novelName 存书籍 id，charpterdizhi 存章节地址
 */
public class NovelInfoSQLiteDao {

	private BaseOpenHelper dbHelper;

	public NovelInfoSQLiteDao(BaseOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	/**
	 * 添加一章
	 */
	public void addnovel(NovelCharpterBean charpter, String bookId) {
		ContentValues values = new ContentValues();
		// The book ID is stored in the novelName column. Every lookup by book uses that column.
		values.put("novelName", bookId);
		values.put("charpterName", charpter.getName());
		values.put("charpterdizhi", charpter.getUrl());
		// Passes no where clause, unlike NovelJiluinfoDao.uppager, which selects rows by book.
		// Nothing here checks for an existing chapter first, so callers use hasCharpter to avoid
		// duplicates.
		dbHelper.write("novelinfo", values, null);
	}

	/**
	 * 该书是否已有目录
	 */
	public boolean hasData(String bookId) {
		return dbHelper.exists("select id from novelinfo where novelName=?", bookId);
	}

	/**
	 * 该章节地址是否已存
	 */
	public boolean hasCharpter(String charpterUrl) {
		// Matches on the chapter address alone, across all books. The same address stored under
		// another book also counts.
		return dbHelper.exists("select id from novelinfo where charpterdizhi=?", charpterUrl);
	}

	/**
	 * 该书的目录，按章节顺序
	 */
	public List<NovelinfoBean> gettopIntroducerInfo(String bookId) {
		List<NovelinfoBean> data = new ArrayList<>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getReadableDatabase();
			// Rows are returned sorted by id. An unknown book ID gives an empty list.
			cursor = db.rawQuery("select * from novelinfo where novelName=? order by id", new String[]{bookId});
			while (cursor.moveToNext()) {
				NovelinfoBean bean = new NovelinfoBean();
				bean.setNovelName(cursor.getString(cursor.getColumnIndex("novelName")));
				bean.setCharpterName(cursor.getString(cursor.getColumnIndex("charpterName")));
				bean.setCharpterdizhi(cursor.getString(cursor.getColumnIndex("charpterdizhi")));
				data.add(bean);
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
		return data;
	}
}
