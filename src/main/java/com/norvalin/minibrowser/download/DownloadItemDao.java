/*
 * Lazily created singleton wrapping the ORMLite DAO for DownloadItem rows, fetched from the
 * application's database helper. Every method fetches the DAO again and does nothing, returns
 * false, or returns an empty list when the application instance is missing. SQLException is
 * printed and swallowed. All public methods except getInstance and getDao are synchronized on the
 * singleton, so calls from different threads reach the database one at a time.
 */
package com.norvalin.minibrowser.download;

import com.norvalin.minibrowser.app.MyApplication;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DownloadItemDao {

	private static DownloadItemDao instance;

	private DownloadItemDao() {
	}

	public static DownloadItemDao getInstance() {
		if (instance == null) {
			instance = new DownloadItemDao();
		}
		return instance;
	}
	
	/**
	 * ORMLite update matches the row by id, so an item whose id has no row changes nothing.
	 */
	public synchronized void update(DownloadItem item){
		Dao<DownloadItem, String> downloadItemDao = getDao();
        if (downloadItemDao != null) {
            try {
				downloadItemDao.update(item);
			} catch (SQLException e) {
				e.printStackTrace();
			}
        }
	}

	/**
	 * Unfinished rows, newest created first; when the query throws, null is returned instead of a
	 * list.
	 */
	public synchronized List<DownloadItem> queryFailed() {
		Dao<DownloadItem, String> downloadItemDao = getDao();
	    QueryBuilder<DownloadItem, String> queryBuilder = null;
        List<DownloadItem> items = null;
        if (downloadItemDao == null) {
            items = new ArrayList<DownloadItem>();
        } else {
            queryBuilder = downloadItemDao.queryBuilder();
            queryBuilder.orderBy("create_date", false);
            try {
                queryBuilder.where().eq("downloadOk", DownloadStatus.FAIL.isSucceeded());
                items = downloadItemDao.query(queryBuilder.prepare());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return items;
	}

	/**
	 * Inserts when no row has the item's id, otherwise overwrites that row.
	 */
	public synchronized void saveOrUpdate(DownloadItem item){
		Dao<DownloadItem, String> downloadItemDao = getDao();
        if (downloadItemDao != null) {
            try {
				downloadItemDao.createOrUpdate(item);
			} catch (SQLException e) {
				e.printStackTrace();
			}
        }
	}

	/**
	 * Finished rows, most recently finished first; when the query throws, null is returned instead
	 * of a list.
	 */
	public synchronized List<DownloadItem> querySucceeded() {
		Dao<DownloadItem, String> downloadItemDao = getDao();
	    QueryBuilder<DownloadItem, String> queryBuilder = null;
        List<DownloadItem> items = null;
        if (downloadItemDao == null) {
            items = new ArrayList<DownloadItem>();
        } else {
            queryBuilder = downloadItemDao.queryBuilder();
            queryBuilder.orderBy("finish_date", false);
            try {
                queryBuilder.where().eq("downloadOk", DownloadStatus.SUCCESS.isSucceeded());
                items = downloadItemDao.query(queryBuilder.prepare());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return items;
	}
	
	/**
	 * True when any row has the same name; URL and id are not compared, so a different download
	 * that produces the same file name counts as existing.
	 */
	public synchronized boolean exists(DownloadItem item){
		boolean exists = false;
		Dao<DownloadItem, String> downloadItemDao = getDao();
		QueryBuilder<DownloadItem, String> queryBuilder = null;
		List<DownloadItem> items = null;
        if (downloadItemDao != null) {
            queryBuilder = downloadItemDao.queryBuilder();
            queryBuilder.where();
            try {
                queryBuilder.where().eq("name", item.getName());
                items = queryBuilder.query();
                if (items != null && items.size() > 0) {
                    exists = true;
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
		return exists;
	}
	
	public Dao<DownloadItem, String> getDao() {
	    // Null when the application object is not yet set; each caller checks for that.
	    return MyApplication.instance!=null?MyApplication.instance.getDatabaseHelper().getDao(DownloadItem.class):null;
	}

	/**
	 * Removes every row whose URL or name matches, so one call can delete several records.
	 */
	public synchronized void delete(DownloadItem item) {
		Dao<DownloadItem, String> downloadItemDao = getDao();
        if (downloadItemDao != null) {
        	DeleteBuilder<DownloadItem, String> deleteBuilder = downloadItemDao.deleteBuilder();
            try {
                deleteBuilder.where().eq("url", item.getUrl())
                        .or().eq("name",item.getName());
                downloadItemDao.delete(deleteBuilder.prepare());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
	}
}
