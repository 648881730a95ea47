/*
 * Persists weather cities as rows of the T_City_Data table through ORMLite, fetching a DAO from
 * the application's database helper on each call. getAll returns every row in insertion order,
 * findByName returns the first row with that name, add inserts a new row and delete removes this
 * instance by its id. SQL errors are printed and swallowed, so callers get an empty list, null or
 * a silent no-op instead of an exception.
 */
package com.norvalin.minibrowser.data;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.norvalin.minibrowser.app.MyApplication;
import com.norvalin.minibrowser.db.UuidGenerator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A weather city kept by the user (or the located one), stored as an ORMLite table.
 */
@DatabaseTable(tableName = "T_City_Data")
public class CityData {

	public static final String NAME = "name";

	/**
	 * Each new instance gets a fresh random id as its primary key, so add creates a new row and
	 * delete finds this row by that value.
	 */
	@DatabaseField(columnName = "id", id = true)
	private String id = UuidGenerator.randomUuid();
	@DatabaseField(columnName = "name")
	public String name;
	@DatabaseField(columnName = "code")
	public String code;
	@DatabaseField(columnName = "count")
	public int count;
	@DatabaseField(columnName = "isLocation")
	public boolean isLocation;

	private static Dao<CityData, String> dao() {
		return MyApplication.instance.getDatabaseHelper().getDao(CityData.class);
	}

	/**
	 * All cities in the order they were added; empty on a SQL error.
	 */
	public static List<CityData> getAll() {
		try {
			// The id column is random, so ordering by the table's implicit rowid is what keeps the
			// cities in the order they were inserted.
			return dao().queryBuilder().orderByRaw("rowid").query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return new ArrayList<CityData>();
	}

	public static CityData findByName(String name) {
		try {
			// Only the first match is returned, or null when no city has that name.
			return dao().queryBuilder().where().eq(NAME, name).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void add(String name, String code, int count, boolean isLocation) {
		CityData city = new CityData();
		city.name = name;
		city.code = code;
		city.count = count;
		city.isLocation = isLocation;
		try {
			dao().create(city);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void delete() {
		try {
			dao().delete(this);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
