/*
 * Holds the database helper it is given. It defines no queries of its own.
 */
package com.dr.db;

/**
 * 换源站点，表 novelchangesite
 */
public class NovelChangeSiteSQLiteDao {

	private BaseOpenHelper dbHelper;

	public NovelChangeSiteSQLiteDao(BaseOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
	}
}
