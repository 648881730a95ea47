/*
 * Form for entering a site name and URL; clicks on the save layout go to SaveSiteClickListener,
 * which receives this activity. validateSite accepts the pair only when both fields are non-empty,
 * UrlUtils does not reject the URL, and no custom entrance with the same Href is stored yet. It
 * shows a toast for each rejection and returns whether the pair may be saved. onCreate also posts
 * a LayoutPostRunnable on the bottom container.
 */
package com.norvalin.minibrowser.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.app.MyApplication;
import com.norvalin.minibrowser.common.UrlUtils;
import com.norvalin.minibrowser.data.EntranceType;
import com.norvalin.minibrowser.data.NetData.SiteEntranceNewData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class AddUrlApplication extends Activity {
    EditText nameInput;
    EditText urlInput;
    Context context;
    private LinearLayout saveLayout;

    private void setListeners() {

        saveLayout.setOnClickListener(new SaveSiteClickListener(this));
    }

    final boolean validateSite(String name, String url) {
        // Validate input field.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
            Toast.makeText(this, getString(R.string.site_info_empty), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Validate url format.
        if (UrlUtils.isInvalidUrl(url)) {
            Toast.makeText(this, getString(R.string.site_format_incorrect), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // getDao is called outside the try block; only the SQLException from the query is
            // caught.
            Dao<SiteEntranceNewData, Integer> dao = MyApplication.instance.getDatabaseHelper().getDao(SiteEntranceNewData.class);
            QueryBuilder<SiteEntranceNewData, Integer> builder = dao.queryBuilder();
            List<SiteEntranceNewData> entranceNewDataList = null;
            try {
                // Matches only rows whose from column equals the CUSTOM entrance value and whose
                // Href equals the URL exactly as typed, so a URL that differs only by a trailing
                // slash counts as new.
                builder.where().eq("from", EntranceType.CUSTOM.getValue())
                        .and().eq("Href", url);
                entranceNewDataList = dao.query(builder.prepare());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (null != entranceNewDataList && entranceNewDataList.size() > 0) {
                Toast.makeText(this, getString(R.string.site_item_exist), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                return true;
            }
        }

    }

    private void findViews() {
        saveLayout = (LinearLayout) findViewById(R.id.site_save);
        nameInput = (EditText) findViewById(R.id.site_name_input);
        urlInput = (EditText) findViewById(R.id.site_url_input);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_url_activity_layout);
        context = this;
        LinearLayout addApplicationBottomContainer = (LinearLayout) findViewById(R.id.addApplicationBottomContainer);
        // post puts the runnable on the UI thread's queue, so it runs after onCreate returns
        // rather than during it.
        addApplicationBottomContainer.post(new LayoutPostRunnable(this, addApplicationBottomContainer));
        findViews();
        setListeners();
    }
}
