/*
 * Stores and reads back video play-history records in the SQLite table videoplayhistroy, mapping
 * each PlayernearbyBean field to a column of matching meaning. Both methods open the database
 * through the shared BaseOpenHelper, do one operation, and close it in finally, so callers need no
 * open or close step of their own. Exceptions are printed and not rethrown: a failed write leaves
 * the table as it was, and a failed read returns whatever rows were built before the failure.
 */
package com.dr.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dr.bean.PlayernearbyBean;

import java.util.ArrayList;
import java.util.List;

public class VideoHistroySQLiteDao {
	/**
	 * Source of the database; each method opens its own connection through it.
	 */
	private BaseOpenHelper dbHelper;


	public VideoHistroySQLiteDao(BaseOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	public void addtop(PlayernearbyBean mPlayernearbyBean) {
		SQLiteDatabase db =null;
		try {
			 db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("videoid", mPlayernearbyBean.getVideo_id());
			values.put("username", mPlayernearbyBean.getUser_name());
			values.put("imgurl", mPlayernearbyBean.getImg_url());
			values.put("videourl", mPlayernearbyBean.getVideo_url());
			values.put("videoname", mPlayernearbyBean.getVideo_name());
			values.put("click", mPlayernearbyBean.getClick());
			values.put("playtime",mPlayernearbyBean.getPlay_time());
			values.put("type", mPlayernearbyBean.getType());
			// replace performs INSERT OR REPLACE, so a row that conflicts on a unique constraint
			// of the table replaces the old row instead of being rejected.
			db.replace("videoplayhistroy", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != db) {
				db.close();
			}
		}
	}

	public List<PlayernearbyBean> getPlayerHistroylist() {
		List<PlayernearbyBean> search = new ArrayList<PlayernearbyBean>();
		SQLiteDatabase db = null;
		Cursor cursor =null;
		try {
			db = dbHelper.getWritableDatabase();
			// Reads every row with no ordering or limit; an empty table gives an empty list, never
			// null.
			cursor = db.rawQuery("select * from videoplayhistroy", null);
			while (cursor.moveToNext()) {
				PlayernearbyBean mPlayernearbyBean = new PlayernearbyBean();
				// Columns are looked up by name, so the mapping does not depend on column order in
				// the table.
				mPlayernearbyBean.setClick(cursor.getString(cursor.getColumnIndex("click")));
				mPlayernearbyBean.setImg_url(cursor.getString(cursor.getColumnIndex("imgurl")));
				mPlayernearbyBean .setPlay_time(cursor.getString(cursor.getColumnIndex("playtime")));
				mPlayernearbyBean.setType(cursor.getString(cursor.getColumnIndex("type")));
				mPlayernearbyBean.setUser_name(cursor.getString(cursor.getColumnIndex("username")));
				mPlayernearbyBean.setVideo_id(cursor.getString(cursor.getColumnIndex("videoid")));
				mPlayernearbyBean.setVideo_name(cursor.getString(cursor.getColumnIndex("videoname")));
				mPlayernearbyBean.setVideo_url(cursor.getString(cursor.getColumnIndex("videourl")));
				search.add(mPlayernearbyBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != db) {
				db.close();
			}
			if(null !=cursor){
				cursor.close();
			}
		}
		return search;
	}


}
