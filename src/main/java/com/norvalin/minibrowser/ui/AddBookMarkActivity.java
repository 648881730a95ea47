/*
 * Screen for adding a bookmark or editing an existing one, filled from intent extras: title, url,
 * type, ID, ParentID and Index. The parent folder and index can be replaced by a folder picker,
 * whose result arrives in onActivityResult. Saving, text watching, clearing and folder picking are
 * handled by separate listener classes that receive this activity. validateInput reports whether
 * the URL field is unusable and shows a toast for the first problem found.
 */
package com.norvalin.minibrowser.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.UrlUtils;
import com.norvalin.minibrowser.data.NetData.BookMarkTable;
import com.norvalin.minibrowser.personcenter.util.UserSession;

import java.util.List;

public class AddBookMarkActivity extends Activity {

    private TextView headerText, cancelButton;
    TextView saveButton;
    /**
     * parentId keeps "1" when the intent has no ParentID. bookmarkId is always overwritten by the
     * ID extra, which is null when that extra is absent.
     */
    String parentId = "1", bookmarkId = "1";
    /**
     * type 1 selects the first header text in initViews; index is set from the Index extra, or
     * from the picked folder's Index plus one.
     */
    int index = 1, type = 0;
    EditText titleInput, urlInput;
    ImageView clearTitleButton, clearUrlButton;
    private String initialTitle, initialUrl;
    private TextView folderNameText;
    private RelativeLayout folderLayout;
    Context context;
    UserSession userCenter;

    /**
     * Walks the subtree under parentId depth first, returning at once when the query gives null or
     * no rows. Each direct child is given newParentId, an Index of startIndex + 1, and a
     * createNavData call. Its own children are then handled with the child's ID as both old and
     * new parent. For example, startIndex 3 gives every direct child Index 4 and their children
     * Index 5.
     */
    final void reindexChildren(String parentId, String newParentId, int startIndex) {
        List<BookMarkTable> children = BookMarkTable
                .queryAllByParentID(parentId);
        if ((children == null) || (children.size() <= 0))
            return;
        for (BookMarkTable child : children) {
            if (child != null) {
                child.ParentID = newParentId;
                child.Index = startIndex + 1;
                child.createNavData();
                reindexChildren(child.id, child.id, child.Index);
            }
        }
    }

    private void initViews() {
        headerText = (TextView) findViewById(R.id.person_center);
        cancelButton = (TextView) findViewById(R.id.back_txt);
        saveButton = (TextView) findViewById(R.id.server_txt);
        folderNameText = (TextView) findViewById(R.id.add_url_folder_text);

        titleInput = (EditText) findViewById(R.id.WebPage_title_edit);
        urlInput = (EditText) findViewById(R.id.WebPage_url_edit);
        clearTitleButton = (ImageView) findViewById(R.id.WebPage_title_clear);
        clearUrlButton = (ImageView) findViewById(R.id.WebPage_url_clear);
        folderLayout = (RelativeLayout) findViewById(R.id.add_url_folder);

        if (type == 1) {
            headerText.setText("编辑书签");
        } else {
            headerText.setText("添加书签");
        }
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new AddBookMarkCancelListener(this));
        saveButton.setOnClickListener(new AddBookMarkSaveListener(this));
        titleInput.addTextChangedListener(new AddBookMarkTitleWatcher(this));
        urlInput.addTextChangedListener(new AddBookMarkUrlWatcher(this));
        clearTitleButton.setOnClickListener(new ClearTitleListener(this));
        clearUrlButton.setOnClickListener(new ClearUrlListener(this));
        folderLayout.setOnClickListener(new FolderPickListener(this));
    }

    /**
     * Only non-empty extras are copied in, so a null or empty title or URL leaves that field as
     * laid out.
     */
    private void fillInitialValues() {
        if (!TextUtils.isEmpty(initialTitle)) {
            titleInput.setText(initialTitle);
        }

        if (!TextUtils.isEmpty(initialUrl)) {
            urlInput.setText(initialUrl);
        }
    }

    /**
     * Returns true when there is an error, not when the input is valid. An empty trimmed URL gives
     * the missing-URL toast. Otherwise, a URL that isNavigable rejects, or that equals about:home,
     * gives the bad-URL toast. Only the first failure is reported, and the navigability check uses
     * the untrimmed text.
     */
    protected boolean validateInput() {
        boolean inputError = false;
        if (TextUtils.isEmpty(urlInput.getText().toString().trim())) {
            Toast.makeText(AddBookMarkActivity.this, getResources().getString(R.string.add_url_errortext),
                    Toast.LENGTH_SHORT).show();
            inputError = true;
        } else if (!UrlUtils.isNavigable(urlInput.getText().toString())
                || urlInput.getText().toString().equals("about:home")) {
            Toast.makeText(AddBookMarkActivity.this, getResources().getString(R.string.search_error_url),
                    Toast.LENGTH_SHORT).show();
            inputError = true;
        }
        return inputError;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 returns the chosen folder ID in the "ID" extra.
        if ((resultCode == Activity.RESULT_OK) && (data != null)) {
            if (requestCode == 1001) {
                // The picked folder's title is shown and index becomes that folder's Index plus
                // one, so Index 2 gives 3. If no row matches, parentId still changes but the label
                // and index stay as they were.
                parentId = data.getStringExtra("ID");
                List<BookMarkTable> list = BookMarkTable.queryDataByID(parentId);
                if ((list != null) && (list.size() > 0)) {
                    folderNameText.setText(list.get(0).Title);
                    index = list.get(0).Index + 1;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_center_add_url);
        context = AddBookMarkActivity.this;
        userCenter = UserSession.getInstance(AddBookMarkActivity.this);
        // Missing string extras come back null; missing int extras take the defaults given, 0 for
        // type and 1 for Index.
        initialTitle = getIntent().getStringExtra("title");
        initialUrl = getIntent().getStringExtra("url");
        type = getIntent().getIntExtra("type", 0);
        bookmarkId = getIntent().getStringExtra("ID");
        // ParentID is read only when present, so parentId otherwise keeps its initial "1".
        if (getIntent().getStringExtra("ParentID") != null) {
            parentId = getIntent().getStringExtra("ParentID");
        }
        index = getIntent().getIntExtra("Index", 1);

        // Views must exist before listeners are bound and before the initial values are written
        // into them.
        initViews();
        bindListeners();
        fillInitialValues();
    }

}
