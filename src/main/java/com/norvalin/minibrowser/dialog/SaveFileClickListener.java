/*
 * Checks the new name typed in FileEditDialog and, when it passes, sends the edited item to
 * FileManagerItemActivity. The checks run in order: empty name, then forbidden punctuation or
 * non-XML characters, then a name already present in the file manager. Only the duplicate-name
 * case also closes the dialog; the other failures leave it open for another try.
 */
package com.norvalin.minibrowser.dialog;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.ui.FileManagerItemActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SaveFileClickListener implements View.OnClickListener {
    final FileEditDialog dialog;


    SaveFileClickListener(FileEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String pathStr = dialog.pathView.getText().toString();
        // The saved extension is always appended, so typing "report" for "a.pdf" gives
        // "report.pdf".
        String nameStr = dialog.nameEdit.getText().toString() + "." + dialog.extension;
        // ASCII and full-width punctuation that a name may not contain. The dot is not in the set,
        // so the joining dot passes.
        Pattern pattern = Pattern.compile("[`~!@#$%^&*()+|{}':;',\\[\\]<>/?~！@#￥%……*（）——+|{}【】‘；：”“’。，、？]");
        Matcher matcher = pattern.matcher(nameStr);
        // Checks the typed text without the extension, since nameStr always contains at least the
        // dot.
        if (TextUtils.isEmpty(dialog.nameEdit.getText().toString())) {
            Toast.makeText(dialog,
                    dialog.getResources().getString(R.string.file_not_null),
                    Toast.LENGTH_SHORT).show();

        } else if (matcher.find() || FileEditDialog.hasInvalidChar(nameStr)) {
            Toast.makeText(dialog,
                    dialog.getResources().getString(R.string.download_tips2),
                    Toast.LENGTH_LONG).show();
        } else if ( (FileManagerItemActivity.instance).containsFileNamed(nameStr)) {
            Toast.makeText(dialog,
                    dialog.getResources().getString(R.string.file_is_same),
                    Toast.LENGTH_SHORT).show();
            dialog.onBackPressed();
        } else {
            // The new name goes into the iconUrl field and the folder into url. Message 102
            // carries the item to the file manager's handler for processing there.
            dialog.fileData.setIconUrl(nameStr);
            dialog.fileData.setUrl(pathStr);
            Message msg = Message.obtain();
            msg.what = 102;
            msg.obj = dialog.fileData;
            FileManagerItemActivity.instance.handler.sendMessage(msg);
            dialog.onBackPressed();
        }
    }
}
