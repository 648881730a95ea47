/*
 * Stores entries for an add-application list in an ORMLite table. Rows are built directly or from
 * network data through add(), which copies fields into a fresh object and saves it with
 * createApplictionNavData. Lookups go by name or fetch every row; removal goes by row or by
 * source. Each static method gets its DAO from the application's database helper on every call,
 * and SQL failures leave null or no change.
 */
package com.norvalin.minibrowser.data.NetData;

import com.norvalin.minibrowser.app.MyApplication;
import com.norvalin.minibrowser.data.EntranceType;
import com.norvalin.minibrowser.db.UuidGenerator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.List;

@DatabaseTable(tableName = AddApplicationTable.TABLE_NAME)
public class AddApplicationTable {
    public final static String TABLE_NAME = "ADD_APPLICATION_TABLE";
    /**
     * These column-name constants appear both in the field annotations and in the query builders,
     * so changing one here changes both together.
     */
    public final static String INDEX = "index";
    public final static String FROM = "from";
    public final static String DATE = "Date";
    public final static String NAME = "Name";
    public final static String HREF = "Href";
    /**
     * Field initialisers give each new object a random id, the ADD source, isAdded false and index
     * 0. add() then overwrites these from its input.
     */
    @DatabaseField(columnName = "id", id = true)
    public String id = UuidGenerator.randomUuid();
    @DatabaseField(columnName = FROM)
    public int from = EntranceType.ADD.getValue();
    @DatabaseField(columnName = "isAdded")
    public boolean isAdded = false;
    @DatabaseField(columnName = HREF)
    public String Href;
    @DatabaseField(columnName = "Discription")
    public String Discription;
    @DatabaseField(columnName = "DisplayUrl")
    public String DisplayUrl;
    @DatabaseField(columnName = NAME)
    public String Name;
    @DatabaseField(columnName = "IconUrl")
    public String IconUrl;
    @DatabaseField(columnName = INDEX)
    public int index = 0;
    @DatabaseField(columnName = DATE)
	public String Date;
	/**
	 * Returns null if the query throws, and here the exception is not printed.
	 */
	public static List<AddApplicationTable> queryForAll() {
        Dao<AddApplicationTable, String> dao = MyApplication
                .instance.getDatabaseHelper()
                .getDao(AddApplicationTable.class);

        List<AddApplicationTable> list = null;
        try {
            list = dao.queryForAll();
        } catch (SQLException e) {
        }
        return list;
    }
    public static void DeleteAddApplictionTableData(AddApplicationTable bean) {
        Dao<AddApplicationTable, String> dao = MyApplication
                .instance.getDatabaseHelper()
                .getDao(AddApplicationTable.class);
        try {
            dao.delete(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Copies a SiteEntranceNewData into a new row, with both DisplayUrl and IconUrl taken from its
     * IconUrl and Date left null. The id is freshly random, so this inserts a new row even when
     * one with the same name exists.
     */
    public static void add(SiteEntranceNewData data) {
        AddApplicationTable add = new AddApplicationTable();
        add.DisplayUrl = data.IconUrl;
        add.IconUrl = data.IconUrl;
        add.Href = data.Href;
        add.Name = data.Name;
        add.Discription = data.discription;
        add.from = data.from;
        add.isAdded = data.isAdd;
        add.index = data.index;
        add.createApplictionNavData();
    }
    /**
     * Removes only rows whose from column equals ADD (2); rows from any other source stay.
     */
    public static void deleteAllFromRecommend() {
        Dao<AddApplicationTable, String> dao = MyApplication
                .instance.getDatabaseHelper()
                .getDao(AddApplicationTable.class);
        try {
            QueryBuilder<AddApplicationTable, String> builder = dao.queryBuilder();
            builder.where().eq(FROM, EntranceType.ADD.getValue());
            dao.delete(builder.query());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the first row whose Name equals name, or null when none matches or the query fails.
     */
    public static AddApplicationTable queryByName(String name) {
        Dao<AddApplicationTable, String> dao = MyApplication
                .instance.getDatabaseHelper()
                .getDao(AddApplicationTable.class);
        AddApplicationTable data = null;
        try {
            QueryBuilder<AddApplicationTable, String> builder = dao
                    .queryBuilder();
            builder.where().eq(NAME, name);
            data = dao.queryForFirst(builder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return data;
    }
    /**
     * Inserts the row when its id is new; otherwise it updates the stored row with the same id.
     */
    public void createApplictionNavData() {
        Dao<AddApplicationTable, String> dao = MyApplication
                .instance.getDatabaseHelper()
                .getDao(AddApplicationTable.class);
        try {
            dao.createOrUpdate(this);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
