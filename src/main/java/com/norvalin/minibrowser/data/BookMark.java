/*
 * Keeps simple bookmark rows in an ORMLite table. Each query or write gets a DAO from the
 * application's database helper. addIfMissing runs queryByNameOrUrl first and saves a new row only
 * when nothing matches by name or URL, unless a reset is forced. Every SQL failure is printed and
 * swallowed, so callers get null from the query or no change at all.
 */
package com.norvalin.minibrowser.data;

import com.norvalin.minibrowser.app.MyApplication;
import com.norvalin.minibrowser.db.UuidGenerator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.List;

@DatabaseTable(tableName = "T_Book_Mark_Data")
public class BookMark {
	@DatabaseField(columnName = "id", id = true)
	private String recordId;
	@DatabaseField(columnName = "Name")
	public String name;
	@DatabaseField(columnName = "Href")
	public String url;
	@DatabaseField(columnName = "from")
	public int source;
	@DatabaseField(columnName = "isAdd")
	public boolean added;
	public static List<BookMark> queryByNameOrUrl(String name,String url){
		Dao<BookMark, String> dao = MyApplication.instance
				.getDatabaseHelper().getDao(BookMark.class);
		QueryBuilder<BookMark, String> builder = dao.queryBuilder();
		List<BookMark> data = null;
		try {
			// A row matches when either its Name column equals name or its Href column equals url.
			// The strings are database column names, not Java field names.
			builder.where().eq("Name", name).or().eq("Href", url);
			data = dao.query(builder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return data;
	}
	/**
	 * Deletes every row whose Href equals url. If none match, the delete runs on an empty list and
	 * nothing changes.
	 */
	public static void deleteByUrl(String url){
		Dao<BookMark, String> dao = MyApplication.instance
				.getDatabaseHelper().getDao(BookMark.class);
		QueryBuilder<BookMark, String> builder = dao.queryBuilder();
		try {
			builder.where().eq("Href", url);
			dao.delete(builder.query());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	public static void addIfMissing(String title, String url,boolean isAdded,boolean isReset) {
		List<BookMark> list = queryByNameOrUrl(title, url);
		// A null result from a failed query counts as missing, and so does an empty list. isReset
		// forces a new row even when one matches, so the table can end up holding both.
		if (list == null || list.size() <= 0||isReset) {
			BookMark bookMark = new BookMark();
			bookMark.name = title;
			bookMark.url = url;
			bookMark.added = isAdded;
			bookMark.source = EntranceType.BOOKMARK.getValue();
			bookMark.save();
		}
	}
	/**
	 * Each new object gets a fresh random id, so save() on it inserts a new row rather than
	 * updating an existing one.
	 */
	public BookMark() {
		recordId = UuidGenerator.randomUuid();
		source = EntranceType.BOOKMARK.getValue();
		added = false;
	}
	public void save() {
		Dao<BookMark, String> dao = MyApplication.instance
				.getDatabaseHelper().getDao(BookMark.class);
		try {
			dao.createOrUpdate(this);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
