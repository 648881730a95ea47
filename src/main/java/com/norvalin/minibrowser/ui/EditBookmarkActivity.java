package com.norvalin.minibrowser.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.data.BookMark;
import com.norvalin.minibrowser.providers.BookmarkDao;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Editor of the flat bookmark list (BookmarkActivity): adds a bookmark, or with
 * EXTRA_ID_BOOKMARK_SERIAL 103 replaces the one named by the title and url extras.
 */
public class EditBookmarkActivity extends Activity {

    View saveButton;
    View cancelButton;
    /**
     * 1 adds a bookmark; any other value (the serial 103 of an edit) updates one.
     */
    int mode = 1;
    private EditText titleInput;
    private EditText urlInput;
    private String oldTitle;
    private String oldUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_bookmark_activity);
        // The default of 1 means add mode when no serial extra is sent.
        mode = getIntent().getIntExtra("EXTRA_ID_BOOKMARK_SERIAL", 1);
        // In add mode these extras may be missing. setText then shows empty fields.
        oldTitle = getIntent().getStringExtra("EXTRA_ID_BOOKMARK_TITLE");
        oldUrl = getIntent().getStringExtra("EXTRA_ID_BOOKMARK_URL");

        ((TextView) findViewById(R.id.edit_bookmark_header)).setText(mode == 1
                ? R.string.EditBookmarkActivity_TitleAdd : R.string.edit_bookmark_title_edit);
        titleInput = (EditText) findViewById(R.id.edit_bookmark_title);
        urlInput = (EditText) findViewById(R.id.edit_bookmark_url);
        titleInput.setText(oldTitle);
        urlInput.setText(oldUrl);
        saveButton = findViewById(R.id.edit_bookmark_save);
        cancelButton = findViewById(R.id.edit_bookmark_cancel);
        saveButton.setOnClickListener(new BookmarkSaveClickListener(this));
        cancelButton.setOnClickListener(new BookmarkCancelClickListener(this));
    }

    /**
     * A bookmark needs both a title and a url; the empty one is marked on its field.
     */
    boolean isInputInvalid() {
        boolean invalid = false;
        // Both fields are checked, so both errors show at once instead of stopping at the first.
        // Whitespace-only input counts as empty.
        if (TextUtils.isEmpty(titleInput.getText().toString().trim())) {
            titleInput.setError(getString(R.string.edit_bookmark_need_title));
            invalid = true;
        }
        if (TextUtils.isEmpty(urlInput.getText().toString().trim())) {
            urlInput.setError(getString(R.string.edit_bookmark_need_url));
            invalid = true;
        }
        return invalid;
    }

    /**
     * Writes the bookmark to the provider and mirrors it into the BookMark table; false when an
     * equal bookmark already exists.
     */
    boolean saveBookmark() {
        // Trimmed values are saved, matching the trimmed check in isInputInvalid.
        String title = titleInput.getText().toString().trim();
        String url = urlInput.getText().toString().trim();
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        // Stamped with the device's local time as text, down to seconds.
        values.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        boolean saved;
        if (mode == 1) {
            saved = BookmarkDao.insertIfNotExists(getContentResolver(), values);
        } else {
            // The old title and url identify the bookmark to replace.
            ContentValues oldValues = new ContentValues();
            oldValues.put("title", oldTitle);
            oldValues.put("url", oldUrl);
            saved = BookmarkDao.updateOrInsert(getContentResolver(), oldValues, values);
            // The old BookMark row is removed only when the provider write succeeded. The new row
            // is added below.
            if (saved) {
                BookMark.deleteByUrl(oldUrl);
            }
        }
        if (saved) {
            // This runs in both modes, but only after a successful write.
            BookMark.addIfMissing(title, url, false, false);
        }
        return saved;
    }
}
