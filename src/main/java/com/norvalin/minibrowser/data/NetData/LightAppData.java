/*
 * Maps one light app entry (icon URL, title, href, an Op flag and a sort index) to an ORMLite
 * table and wraps the table's DAO calls. Every method fetches the DAO from the application's
 * database helper on each call, so the class keeps no connection state. Static methods act on the
 * whole table, while instance methods write one row keyed by its id. Each method catches
 * SQLException, so callers get false, null or no effect instead of an exception.
 */
package com.norvalin.minibrowser.data.NetData;

import com.norvalin.minibrowser.app.MyApplication;
import com.norvalin.minibrowser.db.UuidGenerator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.List;

@DatabaseTable(tableName = "T_Light_App_Data")
public class LightAppData {


    /**
     * Column names for the query builders below; each must equal the columnName in its annotation,
     * or the generated SQL names a column that does not exist.
     */
    public static final String TABLE_NAME = "T_Light_App_Data";
    public static final String HREF = "Href";
    public static final String ICONURL = "IconUrl";
    public static final String INDEX = "index";
    public static final String TITLE = "Title";


    /**
     * Primary key, generated once per new instance: a second instance with the same Href gets a
     * different id and is stored as a separate row.
     */
    @DatabaseField(columnName = "id", id = true) private String id = UuidGenerator.randomUuid();
    public static final String ID = "id";
    @DatabaseField(columnName ="IconUrl")
    public String IconUrl;
    @DatabaseField(columnName ="Title")
    public String Title;
    @DatabaseField(columnName ="Href")
    public String Href;
    @DatabaseField(columnName ="Op")
    public boolean Op;
    @DatabaseField(columnName ="index", defaultValue = "0")
    public int index;


    /**
     * 删除全部数据
     */
    public static void deleteAllData() {
        Dao<LightAppData, String> lightDao = MyApplication.instance.getDatabaseHelper().getDao(LightAppData.class);
        DeleteBuilder<LightAppData, String> deleteBuilder = lightDao.deleteBuilder();
        try {
            // isNotNull on the primary key matches every row that has an id, so the delete clears
            // the whole table.
            Where where = deleteBuilder.where();
            where.isNotNull(ID);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * get all light app
     */
    public static List<LightAppData> queryAll() {
        // Stays null when the query throws, so a failure returns null, while an empty table
        // returns an empty list.
        List<LightAppData> apps = null;
        Dao<LightAppData, String> lightDao = MyApplication.instance.getDatabaseHelper().getDao(LightAppData.class);
        QueryBuilder<LightAppData, String> queryBuilder = lightDao.queryBuilder();

        // Ascending by index: rows with index 2, 0, 1 come back as 0, 1, 2, and ties have no
        // defined order.
        queryBuilder = queryBuilder.orderBy(INDEX, true);
        try {
            apps = lightDao.query(queryBuilder.prepare());
        } catch (SQLException e) {
        }
        return apps;
    }


    /**
     * True when at least one row has exactly this title and this href; false when none match or
     * the query throws.
     */
    public static boolean queryByNameAndUrl(String title, String href) {
        Dao<LightAppData, String> dao = MyApplication.instance.getDatabaseHelper().getDao(LightAppData.class);
        QueryBuilder<LightAppData, String> queryBuilder = dao.queryBuilder();
        try {
            queryBuilder.where().eq(TITLE, title).and().eq(HREF, href);
            List<LightAppData> apps = dao.query(queryBuilder.prepare());
            if (apps.size() > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * 数据存入数据库，升级则覆盖
     */
    public void createNavData() {
        Dao<LightAppData, String> dao = MyApplication.instance.getDatabaseHelper().getDao(LightAppData.class);
        try {
            // Matches by id alone: it overwrites the row with this id, or inserts one when no such
            // row exists.
            dao.createOrUpdate(this);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public void update(){
        Dao<LightAppData, String> dao = MyApplication.instance.getDatabaseHelper().getDao(LightAppData.class);
        try {
            dao.update(this);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the row whose id matches the argument, not the row of this instance.
     */
    public void remove(LightAppData lightAppData){
        Dao<LightAppData, String> dao = MyApplication.instance.getDatabaseHelper().getDao(LightAppData.class);
        try {
            dao.delete(lightAppData);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Two light apps are the same app when they open the same address. */
    @Override
    public boolean equals(Object o) {
        // String.valueOf turns a null Href into the text "null", so two apps without Href compare
        // equal rather than throwing.
        return o instanceof LightAppData && String.valueOf(Href).equals(String.valueOf(((LightAppData) o).Href));
    }

    @Override
    public int hashCode() {
        // Hashes the same String.valueOf form that equals compares, so equal apps always share a
        // hash code.
        return String.valueOf(Href).hashCode();
    }
}
