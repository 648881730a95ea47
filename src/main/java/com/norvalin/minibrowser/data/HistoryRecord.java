/*
 * Counts visits per URL in an ORMLite table and returns the five most visited. recordVisit
 * validates the URL, looks up the row by URL through findByUrl, then either creates a row or
 * increments its count before saving. updateIcon uses the same lookup-then-save path. Each
 * operation gets its own DAO from the application's database helper, and SQL errors are printed
 * and swallowed.
 */
package com.norvalin.minibrowser.data;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.norvalin.minibrowser.app.MyApplication;
import com.norvalin.minibrowser.db.UuidGenerator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.List;

@DatabaseTable(tableName = "T_Histroy_Count_Data")
public class HistoryRecord {
	@DatabaseField(columnName = "id", id = true)
	private String recordId;
	@DatabaseField(columnName = "Main_url")
	public String url;
	@DatabaseField(columnName = "Url_title")
	public String title;
	@DatabaseField(columnName = "Icon_url")
	public String iconUrl;  
	@DatabaseField(columnName = "Count")
	public int count;
	/**
	 * Returns the first row whose Main_url equals url. Returns null when none matches or the query
	 * fails. If duplicates exist, only the first is used.
	 */
	public static HistoryRecord findByUrl(String url) {
		Dao<HistoryRecord, String> dao = MyApplication.instance
				.getDatabaseHelper().getDao(HistoryRecord.class);
		QueryBuilder<HistoryRecord, String> builder = dao
				.queryBuilder();
		List<HistoryRecord> data;
		HistoryRecord ret = null;
		try {
			data = dao.query(builder.where().eq("Main_url", url).prepare());
			if (data != null && data.size() != 0) {
				ret = data.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Orders by Count in descending order and caps the result at five rows. Returns null on SQL
	 * failure. Rows with equal counts come back in the database's own order.
	 */
	public static List<HistoryRecord> getTopSites(){
		Dao<HistoryRecord, String> dao = MyApplication.instance
				.getDatabaseHelper().getDao(HistoryRecord.class);
		QueryBuilder<HistoryRecord, String> builder = dao
				.queryBuilder();
		List<HistoryRecord> data = null;
		try {
			builder.orderBy("Count", false);
			builder.limit(5L);
			data = dao.query(builder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return data;
	}
	/**
	 * A first visit is stored with count 0 and each later visit adds one, so a URL seen three
	 * times ends with count 2. The title is set only when the row is created; later visits keep
	 * the stored title.
	 */
	public static void recordVisit(String url, String title) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
			return;
		}
		// URLUtil.isValidUrl rejects strings without a recognised scheme prefix, so a bare host
		// name is not recorded.
		if(!URLUtil.isValidUrl(url)){
			return;
		}
		HistoryRecord record = findByUrl(url);
		if (record == null) {
			record = new HistoryRecord();
			record.count = 0;
			record.url = url;
			record.title = title;
		} else {
			record.count++;
		}
		record.save();
	}
	public static void clearAll(){
		DeleteBuilder<HistoryRecord, String> builder = MyApplication.instance
				.getDatabaseHelper().<Dao<HistoryRecord, String>, HistoryRecord>getDao(HistoryRecord.class).deleteBuilder();
		try {
			// id is the primary key and the constructor fills it on every row, so this condition
			// matches all rows.
			builder.where().isNotNull("id");
			builder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Does nothing when no row exists yet for url, so the icon is not kept for a page that has not
	 * been recorded.
	 */
	public static void updateIcon(String url,String icon){
		HistoryRecord record = findByUrl(url);
		if(record!=null){
			record.iconUrl = icon;
			record.save();
		}
	}
	/**
	 * Rows loaded by findByUrl get their stored id after construction, so saving them updates in
	 * place instead of inserting.
	 */
	public HistoryRecord() {
		recordId = UuidGenerator.randomUuid();
		count = 0;
	}
	/**
	 * createOrUpdate inserts when the id is new and otherwise overwrites the row with that id.
	 */
	private void save() {
		Dao<HistoryRecord, String> dao = MyApplication.instance
				.getDatabaseHelper().getDao(HistoryRecord.class);
		try {
			dao.createOrUpdate(this);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
