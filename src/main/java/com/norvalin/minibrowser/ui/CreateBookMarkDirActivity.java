/*
 * Screen for creating or editing a bookmark folder. onCreate reads the parent id, mode, title and
 * folder id from the launching Intent, then runs initViews, initData and bindListeners in that
 * order, because the later two use the view fields the first one fills. The chosen parent folder
 * is kept in parentId together with nextIndex, the position a new entry would take. A folder
 * picked on another screen comes back through onActivityResult and replaces both values.
 * reorderChildren walks bookmark rows recursively, rewriting each row's parent and index.
 */
package com.norvalin.minibrowser.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.data.NetData.BookMarkTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：新建文件夹
 */
public class CreateBookMarkDirActivity extends Activity {

    Context context;
    TextView confirmButton;
    private TextView cancelButton;
    EditText nameEditText;
    /**
     * onCreate overwrites this from the ParentID extra, so that extra must be present, since
     * initData calls equals on the value.
     */
    String parentId = "1";
    String dirId = "1";

    /**
     * initData treats any value other than 0 as edit mode.
     */
    int mode = 0; // 0:新建。1：编辑。

    private List<BookMarkTable> bookmarkList;

    private RelativeLayout folderLayout; //文件夹布局
    private ImageView clearButton; //清除
    private TextView headerTitleView; //标题栏

    private String originalTitle; //文件夹名称
    private TextView dirNameView; //文件夹名称
    private List<BookMarkTable> currentBookmarks;

    /**
     * Set to the parent folder's Index plus one, or to 1 at the top level; for example, a parent
     * with Index 2 gives 3.
     */
    int nextIndex = 1; //下一个条目的序号

    com.norvalin.minibrowser.personcenter.util.UserSession personCenter;


    /**
     * Must run before initData and bindListeners, which dereference these view fields.
     */
    private void initViews() {
        folderLayout = (RelativeLayout) findViewById(R.id.folder_layout);
        dirNameView = (TextView) findViewById(R.id.dir_name);
        headerTitleView = (TextView) findViewById(R.id.header_title);
        nameEditText = (EditText) findViewById(R.id.edit_dir_name);
        cancelButton = (TextView) findViewById(R.id.txt_left);
        confirmButton = (TextView) findViewById(R.id.txt_right);
        clearButton = (ImageView) findViewById(R.id.btn_clear);

    }


    /**
     * Takes every row whose parent is dataID, sets its ParentID to itemParentID and its Index to
     * itemIndex + 1, and calls createNavData on it. It then recurses into that row's own children,
     * passing the row's id as both their parent and the lookup key. With itemIndex 0, children get
     * Index 1 and grandchildren get Index 2, so all rows at one depth share the same Index.
     */
    final void reorderChildren(String dataID, String itemParentID, int itemIndex) {
        List<BookMarkTable> tables = BookMarkTable.queryAllByParentID(dataID);
        if (tables != null && tables.size() > 0) {
            for (BookMarkTable data : tables) {
                if (data != null) {
                    data.ParentID = itemParentID;
                    data.Index = itemIndex + 1;
                    data.createNavData();
                    reorderChildren(data.id, data.id, data.Index); // 递归处理。
                }
            }
        }
    }

	/**
	 * At the top level ("1") the folder chooser row is hidden when no folder exists under "1".
	 * Otherwise the parent row's title is shown and nextIndex follows that row's Index.
	 */
	private void initData() {
		if (parentId.equals("1")) {
			List<BookMarkTable> data = BookMarkTable.queryFolderByParent("1");
			if (data == null || data.size() == 0) {
				folderLayout.setVisibility(View.GONE);
			}
			nextIndex = 1;
		} else {
			currentBookmarks = BookMarkTable.queryDataByID(parentId);
			if (currentBookmarks != null && currentBookmarks.size() > 0) {
				dirNameView.setText(currentBookmarks.get(0).Title);
				nextIndex = currentBookmarks.get(0).Index + 1;
			}
		}
		// In create mode the confirm button starts disabled. Edit mode prefills the name and puts
		// the cursor at its end, so the title extra must be non-null there.
		if (mode == 0) {
			headerTitleView.setText("新建文件夹");
			confirmButton.setEnabled(false);
			confirmButton.setTextColor(getResources().getColor(R.color.snow_white));
		} else {
			headerTitleView.setText("编辑文件夹");
			nameEditText.setText(originalTitle);
			nameEditText.setSelection(originalTitle.length());
		}
	}


    private void bindListeners(){
        confirmButton.setOnClickListener(new CreateDirConfirmListener(this));
        cancelButton.setOnClickListener(new CreateDirCancelListener(this));

        nameEditText.addTextChangedListener(new BookmarkDirNameWatcher(this));
        clearButton.setOnClickListener(new ClearTextClickListener(this));
        folderLayout.setOnClickListener(new OpenFolderListClickListener(this));
    }


	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 100 with RESULT_OK and an Intent is handled. If the returned ID matches no
		// row, parentId still changes but the shown name and nextIndex keep their previous values.
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			case 100:
				parentId = data.getStringExtra("ID");
				List<BookMarkTable> dirData = BookMarkTable.queryDataByID(parentId);
				if (dirData != null && dirData.size() > 0) {
					dirNameView.setText(dirData.get(0).Title);
					nextIndex = dirData.get(0).Index + 1;
				}
				break;
			default:
				break;
			}
		}
	}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_dir_layout);
        context = this;
        personCenter = com.norvalin.minibrowser.personcenter.util.UserSession.getInstance(this);
        bookmarkList = new ArrayList<BookMarkTable>();
        parentId = getIntent().getStringExtra("ParentID");
        mode = getIntent().getIntExtra("type", 0); // 0:新建。1：编辑。
        originalTitle = getIntent().getStringExtra("title");
        dirId = getIntent().getStringExtra("ID");
        initViews();
        initData();
        bindListeners();
	}
}
