/*
 * Stores a tree of bookmarks and folders in an ORMLite table. Each row points to its parent
 * through ParentID, and IsDir marks folders. createBookMark checks for a row with the same title,
 * URL and parent before saving through createNavData. The queries read children, folders, single
 * rows by id, or everything. Every database call gets its DAO from the application's database
 * helper and prints and swallows SQL errors, returning a null list on failure.
 */
package com.norvalin.minibrowser.data.NetData;

import com.norvalin.minibrowser.app.MyApplication;
import com.norvalin.minibrowser.db.UuidGenerator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

@DatabaseTable(tableName = BookMarkTable.TABLE_NAME)
public class BookMarkTable implements Serializable {
    public static final String ID = "id";
    public static final String TABLE_NAME = "T_Book_Mark_Table";
    public static final String PARENTID = "ParentID";
    public static final String TITLE = "Title";
    public static final String URL = "Url";
    public static final String ISDIR = "IsDir";
    public static final String INDEX = "Index";
    public static final String ISUSER = "IsUser";
    /**
     * Holds the same string as the IsLoacal annotation below, and the queries built with ISLOCAL
     * depend on that match.
     */
    public static final String ISLOCAL = "IsLoacal";
    @DatabaseField(columnName = "id", id = true)
    public String id = UuidGenerator.randomUuid();
    @DatabaseField(columnName = "Title")
    public String Title;
    /**
     * Defaults to "1", so a row built without an explicit parent sits under that parent id.
     */
    @DatabaseField(columnName = "ParentID")
    public String ParentID = "1";
    @DatabaseField(columnName = "Url")
    public String Url;
    @DatabaseField(columnName = "IsDir")
    public boolean IsDir = false;
    @DatabaseField(columnName = "Index")
    public int Index = 0;
    @DatabaseField(columnName = "IsUser")
    public boolean IsUser = false;
    @DatabaseField(columnName = "IsLoacal")
    public boolean IsLoacal = false;
    /**
     * Has no DatabaseField annotation, so it lives only in memory and in serialized copies. It is
     * false for rows loaded from the database.
     */
    public boolean isChecked = false;
	/**
	 * Inserts only when no existing row has the same title, URL and parent; a null list from a
	 * failed query also counts as none. The return value says a create was attempted, not that it
	 * succeeded, since createNavData swallows errors. IsLoacal is set to the inverse of isUser.
	 */
	public static boolean createBookMark(String title, String url,
			String parentId, boolean isDir, int index, boolean isUser) {
		List<BookMarkTable> bookMarkTables = queryBookMarkByTitleAndUrlAndParentID(
				title, url, parentId);
		boolean isCreate = bookMarkTables == null || bookMarkTables.size() == 0;
		if (isCreate) {
			BookMarkTable bookMarkTable = new BookMarkTable();
			bookMarkTable.Title = title;
			bookMarkTable.Url = url;
			bookMarkTable.ParentID = parentId;
			bookMarkTable.IsDir = isDir;
			bookMarkTable.Index = index;
			bookMarkTable.IsUser = isUser;
			bookMarkTable.IsLoacal = !isUser;
			bookMarkTable.createNavData();
		}
		return isCreate;
	}

	/**
	 * Removes rows flagged as user rows and not local. createBookMark with isUser true stores
	 * IsLoacal false, so all such rows match.
	 */
	public static void deleteUserData() {
		DeleteBuilder<BookMarkTable, String> builder = MyApplication
				.instance.getDatabaseHelper()
				.<Dao<BookMarkTable, String>, BookMarkTable>getDao(BookMarkTable.class).deleteBuilder();
		try {
			builder.where().eq(ISUSER, true).and().eq(ISLOCAL, false);
			builder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the direct children of parentID with folders first, because sorting IsDir in
	 * descending order puts true before false. Order within each group is left to the database.
	 */
	public static List<BookMarkTable> queryAllByParentID(String parentID) {
		Dao<BookMarkTable, String> dao = MyApplication.instance
				.getDatabaseHelper().getDao(BookMarkTable.class);
		QueryBuilder<BookMarkTable, String> builder = dao
				.queryBuilder();
		List<BookMarkTable> data = null;
		try {
			builder.where().eq(PARENTID, parentID);
			// DESC 是降序
			builder.orderBy(ISDIR, false);
			data = dao.query(builder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return data;
	}

	public static List<BookMarkTable> queryBookMarkByTitleAndUrlAndParentID(
			String title, String url, String parentid) {
		Dao<BookMarkTable, String> dao = MyApplication.instance
				.getDatabaseHelper().getDao(BookMarkTable.class);

		QueryBuilder<BookMarkTable, String> builder = dao
				.queryBuilder();
		List<BookMarkTable> data = null;
		try {
			builder.where().eq(TITLE, title).and().eq(URL, url)
					.and().eq(PARENTID, parentid);
			data = dao.query(builder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Filters on the primary key, so the list holds at most one row. It is null on SQL failure.
	 */
	public static List<BookMarkTable> queryDataByID(String id) {
		Dao<BookMarkTable, String> dao = MyApplication.instance
				.getDatabaseHelper().getDao(BookMarkTable.class);

		QueryBuilder<BookMarkTable, String> builder = dao
				.queryBuilder();
		List<BookMarkTable> data = null;
		try {
			builder.where().eq(ID, id);
			data = dao.query(builder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Only folder rows directly under parentId are returned, not deeper descendants.
	 */
	public static List<BookMarkTable> queryFolderByParent(String parentId) {
		Dao<BookMarkTable, String> dao = MyApplication.instance
				.getDatabaseHelper().getDao(BookMarkTable.class);

		QueryBuilder<BookMarkTable, String> builder = dao
				.queryBuilder();
		List<BookMarkTable> data = null;
		try {
			builder.where().eq(PARENTID, parentId).and().eq(ISDIR, true);
			data = dao.query(builder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return data;
	}

	public static List<BookMarkTable> queryForAll() {
		Dao<BookMarkTable, String> dao = MyApplication.instance
				.getDatabaseHelper().getDao(BookMarkTable.class);

		List<BookMarkTable> list = null;
		try {
			list = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Inserts when this id is new; otherwise it overwrites the stored row with the same id.
	 */
	public void createNavData() {
		Dao<BookMarkTable, String> dao = MyApplication
				.instance.getDatabaseHelper()
				.getDao(BookMarkTable.class);
		try {
			dao.createOrUpdate(this);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Deletes the row matching this object's id. If none exists, nothing changes.
	 */
	public void deleteData() {
		Dao<BookMarkTable, String> dao = MyApplication
				.instance.getDatabaseHelper()
				.getDao(BookMarkTable.class);
		try {
			dao.delete(this);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
