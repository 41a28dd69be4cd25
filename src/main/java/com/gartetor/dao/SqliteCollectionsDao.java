/*
 * Stores collections per user and school in one SQLite table, through a single shared helper.
 * Every write goes through change, which bumps the subscription version in RssSharedData only when
 * rows were really affected, so a repeated insert or an update that changes nothing leaves the
 * version alone.
 */
package com.gartetor.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.gartetor.document.RssCollectionsInfo;

import java.util.ArrayList;
import java.util.List;

public class SqliteCollectionsDao extends SQLiteOpenHelper {
	private static SqliteCollectionsDao instance;
	private final Context context;

	private SqliteCollectionsDao(Context context) {
		super(context, "collections.db", null, 1);
		this.context = context;
	}

	/**
	 * The first caller's context is kept for good; LoginHelper passes the application context, so
	 * no activity is held.
	 */
	public static synchronized SqliteCollectionsDao getInstance(Context context) {
		if (instance == null) {
			instance = new SqliteCollectionsDao(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The UNIQUE key on uuid, username and schoolId lets INSERT OR IGNORE skip repeats and
		// lets UPDATE OR IGNORE skip rows that would collide.
		db.execSQL("CREATE TABLE collections (uuid TEXT, name TEXT, url TEXT, type INTEGER,"
				+ " username TEXT, schoolId INTEGER, UNIQUE (uuid, username, schoolId))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private void change(String sql, String... args) {
		SQLiteStatement statement = getWritableDatabase().compileStatement(sql);
		statement.bindAllArgsAsStrings(args);
		// executeUpdateDelete returns the affected-row count; an ignored duplicate counts 0, so it
		// does not bump the version.
		if (statement.executeUpdateDelete() > 0) {
			RssSharedData.increaseSubscriptionVersionCode(context);
		}
	}

	public void insert(RssCollectionsInfo info, String username, int schoolId) {
		change("INSERT OR IGNORE INTO collections VALUES (?, ?, ?, ?, ?, ?)", info.uuid, info.name,
				info.url, String.valueOf(info.type), username, String.valueOf(schoolId));
	}

	/** In the order they were added. */
	public List<RssCollectionsInfo> getCollections(String username, int schoolId, int type) {
		// ORDER BY rowid gives insertion order; type is not selected, so the argument is copied
		// into each result.
		Cursor cursor = getReadableDatabase().rawQuery("SELECT uuid, name, url FROM collections"
				+ " WHERE username = ? AND schoolId = ? AND type = ? ORDER BY rowid",
				new String[] { username, String.valueOf(schoolId), String.valueOf(type) });
		List<RssCollectionsInfo> list = new ArrayList<RssCollectionsInfo>();
		while (cursor.moveToNext()) {
			list.add(new RssCollectionsInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2), type));
		}
		cursor.close();
		return list;
	}

	public void updateSchoolIdByUsername(String username, int schoolId) {
		// The schoolId != ? filter leaves already-matching rows uncounted, so moving a user to the
		// school they are already at bumps nothing.
		change("UPDATE OR IGNORE collections SET schoolId = ? WHERE username = ? AND schoolId != ?",
				String.valueOf(schoolId), username, String.valueOf(schoolId));
	}
}
