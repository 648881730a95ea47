/*
 * Maps a site entrance (name, href, icon URL, date, description, display URL, file path, several
 * flags, a source code and a sort index) to an ORMLite table and wraps its DAO calls. Every method
 * fetches the DAO from the application's database helper. Static methods clear the table, list it
 * by index, test for a name-and-URL match or delete one row, and createNavData saves this instance
 * by its id. Each method catches SQLException and falls back to null, false or no effect.
 */
package com.norvalin.minibrowser.data.NetData;

import com.norvalin.minibrowser.app.MyApplication;
import com.norvalin.minibrowser.data.EntranceType;
import com.norvalin.minibrowser.db.UuidGenerator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.List;

/**
 * name,logo,url
 * 
 */
@DatabaseTable(tableName = "T_Site_Entrance_New_Data")
public class SiteEntranceNewData {

	public static final String TABLE_NAME = "T_Site_Entrance_New_Data";
	public static final String NAME = "Name";
	public static final String HREF = "Href";
	public static final String INDEX = "index";
	public static final String FROM = "from";
	public static final String DATE = "Date";

	/**
	 * Primary key generated for each new instance, so saving two instances that describe the same
	 * site stores two rows.
	 */
	@DatabaseField(columnName = "id", id = true)
	private String id = UuidGenerator.randomUuid();
	public static final String ID = "id";
	
	@DatabaseField(columnName = "Name")
	public String Name;
	@DatabaseField(columnName = "Href")
	public String Href;
	@DatabaseField(columnName = "IconUrl")
	public String IconUrl;
	@DatabaseField(columnName = "Date")
	public String Date;
	
	@DatabaseField(columnName = "discription")
	public String discription;// 网站描述
	@DatabaseField(columnName = "displayUrl")
	public String displayUrl;
	@DatabaseField(columnName = "filePath")
	public String filePath;
	@DatabaseField(columnName = "isVisible")
	public boolean isVisible = false;// 是否展示
	@DatabaseField(columnName = "isFromDrawable")
	public boolean isFromDrawable = false;// 图片是否来源于本地的
	@DatabaseField(columnName = "isAdd")
	public boolean isAdd = false;// 是否是用户自己添加过的网址
	@DatabaseField(columnName = "from")
	public int from = EntranceType.RECOMMENEDLIST.getValue();// 网址来源
	@DatabaseField(columnName = "index")
	public int index = 0;// 网址排序
	@DatabaseField(columnName = "isDelete")
	public boolean isDetele = false; // 是否是用户删除该条数据
	
	/**
	 * Has no DatabaseField annotation, so it is never stored and is false on every row loaded from
	 * the table.
	 */
	public boolean isChange = false;
	
	@DatabaseField(columnName = "isDownload")
	public boolean isDownload = false; // 是否是下载任务
	

	/**
	 * 删除全部数据
	 */
	public static void deleteAllData() {
		Dao<SiteEntranceNewData, String> dao = MyApplication.instance
				.getDatabaseHelper().getDao(SiteEntranceNewData.class);
		DeleteBuilder<SiteEntranceNewData, String> deleteBuilder = dao
				.deleteBuilder();
		try {
			Where where = deleteBuilder.where();
			where.isNotNull(ID);
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * get all site entrances ordered by index
	 */
	public static List<SiteEntranceNewData> queryAll() {
		// Stays null when the query throws, while an empty table yields an empty list.
		List<SiteEntranceNewData> sites = null;
		Dao<SiteEntranceNewData, String> dao = MyApplication.instance
				.getDatabaseHelper().getDao(SiteEntranceNewData.class);
		QueryBuilder<SiteEntranceNewData, String> queryBuilder = dao
				.queryBuilder();
		try {
			// Ascending by index: indexes 3, 1, 2 come back as 1, 2, 3.
			queryBuilder.orderBy(INDEX, true);
			sites = dao.query(queryBuilder.prepare());
		} catch (SQLException e) {
		}
		return sites;
	}

	/**
	 * True when at least one row has exactly this Name and Href, with all other columns ignored;
	 * false on no match or on SQLException.
	 */
	public static boolean queryByNameAndUrl(String name, String url) {
		Dao<SiteEntranceNewData, String> dao = MyApplication.instance
				.getDatabaseHelper().getDao(SiteEntranceNewData.class);
		QueryBuilder<SiteEntranceNewData, String> queryBuilder = dao
				.queryBuilder();
		try {
			queryBuilder.where().eq(NAME, name).and().eq(HREF, url);
			List<SiteEntranceNewData> sites = dao
					.query(queryBuilder.prepare());
			if (sites.size() > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 数据存入数据库，升级则覆盖
	 */
	public void createNavData() {
		Dao<SiteEntranceNewData, String> dao = MyApplication.instance
				.getDatabaseHelper().getDao(SiteEntranceNewData.class);
		try {
			// Inserts when no row has this id and overwrites that row otherwise, so it never
			// merges with a row that only shares Name or Href.
			dao.createOrUpdate(this);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Deletes by the id of data; when no stored row has that id, nothing is removed.
	 */
	public static void remove(SiteEntranceNewData data) {
		Dao<SiteEntranceNewData, String> dao = MyApplication.instance
				.getDatabaseHelper().getDao(SiteEntranceNewData.class);
		try {
			dao.delete(data);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
