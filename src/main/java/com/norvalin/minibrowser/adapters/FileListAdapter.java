/*
 * Backs the categorized file list screen. Its rows are SelectableItem objects whose titles are
 * file paths, and each row shows a category icon plus the file's name, size and modified time read
 * from disk. An edit mode value decides whether checkboxes are visible; enterEditMode, selectAll,
 * cancelEdit and exitEditMode switch it, reset item states, selectedItems and selectedCount, then
 * redraw. FileItemClickListener changes the same selection fields for single clicks.
 * deleteSelected removes the chosen files from disk and from the list, then asks the activity to
 * leave edit mode.
 */
package com.norvalin.minibrowser.adapters;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.common.ViewHolderUtils;
import com.norvalin.minibrowser.data.ChooseState;
import com.norvalin.minibrowser.data.SelectableItem;
import com.norvalin.minibrowser.ui.FileCategory;
import com.norvalin.minibrowser.ui.FileManagerItemActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 文件列表Adapter
 */
public class FileListAdapter extends BaseAdapter {

    /**
     * Left package-private so FileItemClickListener can read the activity, the rows, the selection
     * list and the count directly.
     */
    FileManagerItemActivity activity;
    List<SelectableItem> fileItems;
    private LayoutInflater inflater;
    private FileCategory category;
    List<SelectableItem> selectedItems;
    /**
     * Holds a SelectState value; it starts at EXIT, so checkboxes stay hidden until a mode method
     * changes it.
     */
    private int editMode = SelectState.EXIT.getValue();
    private Handler handler;
    /**
     * Kept equal to selectedItems.size() by the mode methods and the click listener; the button
     * rules compare it against 1 and against fileItems.size().
     */
    int selectedCount = 0;

    public FileListAdapter(FileManagerItemActivity activity, List<SelectableItem> fileItems, FileCategory category) {
        this.activity = activity;
        this.fileItems = fileItems;
        this.category = category;
        this.inflater = LayoutInflater.from(activity);
        this.selectedItems = new ArrayList<SelectableItem>();
    }

    /**
     * 进入到编辑状态
     */
    public void enterEditMode() {
        editMode = SelectState.ENTER_EDIT.getValue();
        // Resets the state of each previously selected item before clearing, skipping null
        // entries, so rows drawn afterwards don't keep their old tick.
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            SelectableItem item = selectedItems.get(i);
            if (item != null) {
                item.setState(SelectState.CANCEL.getValue());
            }
        }
        selectedItems.clear();
        selectedCount = 0;
        notifyDataSetChanged();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 全选
     */
    public void selectAll() {
        editMode = SelectState.SELECT_ALL.getValue();
        selectedItems.clear();
        // Copies every row into the selection, so the count equals fileItems.size(); with a single
        // row the buttons are enabled, the same as after one manual pick.
        selectedItems.addAll(fileItems);
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            SelectableItem item = selectedItems.get(i);
            if (item != null) {
                item.setState(ChooseState.CHOOSED.getValue());
            }
        }
        selectedCount = selectedItems.size();
        if (selectedCount == 1) {
            activity.setButtonsEnabled(true);
        } else {
            activity.setButtonsEnabled(false);
        }
        notifyDataSetChanged();

    }

    /**
     * 取消编辑
     */
    public void cancelEdit() {
        editMode = SelectState.CANCEL.getValue();
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            SelectableItem item = selectedItems.get(i);
            if (item != null) {
                item.setState(ChooseState.NOTCHOOSE.getValue());
            }
        }
        selectedItems.clear();
        selectedCount = 0;
        notifyDataSetChanged();
    }

    /**
     * 从编辑状态退出
     */
    public void exitEditMode() {
        editMode = SelectState.EXIT.getValue();
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            SelectableItem item = selectedItems.get(i);
            if (item != null) {
                item.setState(ChooseState.NOTCHOOSE.getValue());
            }
        }
        selectedItems.clear();
        selectedCount = 0;
        notifyDataSetChanged();
    }

    /**
     * 删除
     */
    public void deleteSelected() {
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            SelectableItem item = selectedItems.get(i);
            // Each title is used as a full path, and paths that no longer exist are skipped; all
            // selected rows are removed from fileItems below whether or not a file was found.
            File file = new File(item.getTitle());
            if (file != null && file.exists()) {
                file.delete();
            }
        }
        // removeAll matches by SelectableItem equality against the same objects that were added to
        // both lists.
        fileItems.removeAll(selectedItems);
        selectedItems.clear();
        // The list is pruned first, so the activity's exit and list-or-empty calls run against the
        // remaining items.
        activity.exitEditMode();
        activity.showListOrEmpty();
        notifyDataSetChanged();
    }

    /**
     * 格式化时间
     */
    private String formatDate(long time) {
        // Formats epoch milliseconds in the default time zone, for example 0 gives 1970-01-01
        // 00:00:00 under UTC; a new formatter per call avoids sharing a SimpleDateFormat, which
        // isn't thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        return format.format(date);
    }

    private static String readFileSize(File url) {
        long size = 0;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);
            // The size is taken from available() on a freshly opened stream; if opening or reading
            // fails it stays 0 before formatting, and the stream is closed either way.
            size = fis.available();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return CommonUtils.formatFileSize(size);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return fileItems == null ? 0 : fileItems.size();
    }

    @Override
    public Object getItem(int position) {
        return fileItems == null ? null : fileItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Both recycled and new row views go through ViewHolderUtils.findViewCached for their
        // child lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.file_list_item, null);
        }

        ImageView thumbnailIV = (ImageView) ViewHolderUtils.findViewCached(convertView, R.id.thumbnail_iv);
        TextView titleTV = (TextView) ViewHolderUtils.findViewCached(convertView, R.id.title_tv);
        TextView sizeTV = (TextView) ViewHolderUtils.findViewCached(convertView, R.id.size_tv);
        TextView dateTV = (TextView) ViewHolderUtils.findViewCached(convertView, R.id.date_tv);
        ImageView checkIbtn = (ImageView) ViewHolderUtils.findViewCached(convertView, R.id.select_cb);

        if (fileItems != null && fileItems.size() > 0) {
            // The icon depends only on the adapter's category, so every row in one list shows the
            // same icon; categories not listed fall back to the generic file icon.
            if (category == FileCategory.Apk) {
                thumbnailIV.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_apkfile));
            } else if (category == FileCategory.Video) {
                thumbnailIV.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_videofile));
            } else if (category == FileCategory.Music) {
                thumbnailIV.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_musicfile));
            } else if (category == FileCategory.Picture) {
                thumbnailIV.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_picturefile));
            } else if (category == FileCategory.Doc) {
                thumbnailIV.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_docfile));
            } else {
                thumbnailIV.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_otherfile));
            }

            SelectableItem item = fileItems.get(position);
            int state = item.getState();


            // In EXIT mode the checkbox is hidden; in any other mode any state other than
            // NOTCHOOSE draws as ticked.
            if (SelectState.EXIT.getValue() == editMode) {
                checkIbtn.setVisibility(View.GONE);
            } else {
                checkIbtn.setVisibility(View.VISIBLE);
                if (ChooseState.NOTCHOOSE.getValue() == state) {
                    checkIbtn.setImageDrawable(activity.getResources().getDrawable(R.drawable.checkbox_disable));
                } else {
                    checkIbtn.setImageDrawable(activity.getResources().getDrawable(R.drawable.checkbox_enable));
                }
            }

            File file = new File(item.getTitle());

            if (file != null && file.exists()) {
                titleTV.setText(file.getName());
                sizeTV.setText(readFileSize(file));
                dateTV.setText(formatDate(file.lastModified()));
            } else {
                titleTV.setText("ERROR");
                sizeTV.setText("0B");
                dateTV.setText(formatDate(System.currentTimeMillis()));
            }
            // A fresh listener on each bind ties the checkbox to this position's item, so a
            // recycled view never toggles the item it showed before.
            checkIbtn.setOnClickListener(new FileItemClickListener(this, item, checkIbtn));
        } else {
            convertView = null;
        }
        return convertView;
    }
}
