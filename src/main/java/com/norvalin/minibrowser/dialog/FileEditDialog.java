/*
 * Activity shown as a dialog for renaming a file. It receives a SelectableItem whose title is a
 * file path, fills the name field with the file name minus its extension, and shows the parent
 * folder. The save button hands checking and the result to SaveFileClickListener, which reads the
 * nameEdit, pathView, fileData and extension fields directly. Cancel goes back through
 * BackClickListener. onCreate must set those fields before it binds the listeners.
 */
package com.norvalin.minibrowser.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.download.StorageUtils;
import com.norvalin.minibrowser.data.SelectableItem;

import java.io.File;

public class FileEditDialog extends Activity {

    private Button saveButton, cancelButton;
    EditText nameEdit;
    TextView pathView;
    SelectableItem fileData;
    /**
     * Text after the last dot of the original file name. It stays null when the title is empty or
     * the file is missing, and SaveFileClickListener appends it after a dot.
     */
    String extension = null;

    public static Intent createIntent(Context context, SelectableItem fileData) {
        Intent intent = new Intent(context, FileEditDialog.class);
        intent.putExtra("data", fileData);
        return intent;
    }

    private void loadFileInfo() {
        // With an empty title, both fields keep the text the layout gave them.
        if (!TextUtils.isEmpty(fileData.getTitle())) {
            File file = new File(fileData.getTitle());
            if (file != null && file.exists()) {
                // With no dot, lastIndexOf gives -1, so the whole name becomes the extension. For
                // "a.tar.gz" the extension is "gz" and the name field shows the rest.
                extension = file.getName().substring(file.getName().lastIndexOf(".") + 1);
                nameEdit.setText(CommonUtils.removeFileExtension(file.getName()));
                pathView.setText(file.getParent());
            } else {
                nameEdit.setText("");
                pathView.setText("");
            }
        }
    }

    /**
     * Tests one char against the XML character ranges, with NUL also allowed. The last range can
     * never match a 16-bit char. The halves of a surrogate pair, such as an emoji, fall outside
     * every range, so such a name is rejected.
     */
    private static boolean isXmlChar(char ch) {
        return ch == '\0' //null
                || ch == '\t' //tab
                || ch == '\n' //new line
                || ch == '\r' //carriage return
                || (ch >= 0x20  && ch <= 0xD7FF)
                || (ch >= 0xE000  && ch <= 0xFFFD)
                || (ch >= 0x10000  && ch <= 0x10FFFF);
    }

    public static boolean hasInvalidChar(String text) {
        boolean isInvalidChar = false;
        int size = text.length();
        // Stops at the first char that fails. An empty string returns false.
        for (int i = 0; i < size; i++) {
            char currentChar = text.charAt(i);
            if(!isXmlChar(currentChar)) {
                isInvalidChar = true;
                break;
            }
        }
        return isInvalidChar;
    }

    private void bindListeners() {
        saveButton.setOnClickListener(new SaveFileClickListener(this));
        cancelButton.setOnClickListener(new BackClickListener(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_file_edit);
        // fileData is null if the intent lacks the "data" extra.
        fileData = (SelectableItem) getIntent().getSerializableExtra("data");
        saveButton = ((Button)findViewById(R.id.button_new_ok));
        cancelButton = ((Button)findViewById(R.id.button_new_cancel));
        nameEdit = (EditText) findViewById(R.id.edit_item_name);
        pathView = (TextView) findViewById(R.id.edit_item_path);

        LinearLayout layout = (LinearLayout)findViewById(R.id.ll_file_edit_container);
        // Posted so the width is applied once the container has layout params.
        layout.post(new FileEditLayoutRunnable(this, layout));
        // When no download directory exists or fileData is null, onCreate returns before filling
        // the fields or binding listeners, so neither button responds.
        if(StorageUtils.getDownloadDir(0) == null || fileData == null){
            return;
        }
        loadFileInfo();
        bindListeners();
    }



}
