/*
 * Backs a sectioned download list: header rows taken from the categories string array, with
 * in-progress items after the first header and finished items after the second. locate turns a
 * flat list position into a section type and an index, and getItem, getItemViewType and getView
 * all go through it before handing off to the three abstract view builders a subclass supplies.
 * The showDownloading and showFinished flags drop a section's items from both getCount and locate
 * while its header stays.
 */
package com.norvalin.minibrowser.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.download.DownloadItem;
import com.norvalin.minibrowser.download.DownloadItemDao;
import com.norvalin.minibrowser.download.DownloadManager;

import java.util.ArrayList;
import java.util.List;

public abstract class DownloadBaseAdapter extends BaseAdapter {
    /**
     * Must stay equal to the number of type constants below, 0 to 2, because ListView requires
     * every value from getItemViewType to be below getViewTypeCount.
     */
    protected final int viewTypeCount = 3;
    protected final int typeHeader =0;
    protected final int typeDownloading=1;
    protected final int typeFinished =2;
    protected boolean showDownloading = true;
    protected boolean showFinished = true;
    protected LayoutInflater inflater;
    protected Context context;
    protected String[] labels;

    private List<DownloadItem> downloadingTasks;
    private List<DownloadItem> finishedTasks;

    public DownloadBaseAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
        labels = context.getResources().getStringArray(R.array.categories);
        // In-progress items come from the DownloadManager instance and finished ones from the
        // succeeded query on the DAO; a null query result is replaced by an empty list so add and
        // size still work.
        this.downloadingTasks = DownloadManager.getInstance(this.context).getItems();
        this.finishedTasks = DownloadItemDao.getInstance().querySucceeded();
        if(this.finishedTasks == null) this.finishedTasks = new ArrayList<>();
    }
    protected abstract  View getHeaderView(int position,View convertView,ViewGroup parent);
    protected DownloadItem getDownloadingTask(int position){
        return downloadingTasks.get(position);
    }
    public void addFinishedTask(DownloadItem item){
        // Inserting at index 0 puts the newest finished item at the top of its section.
        this.finishedTasks.add(0,item);
        this.notifyDataSetChanged();
    }

    protected abstract  View getDownloadingView(int position,View convertView,ViewGroup parent);
    protected DownloadItem getFinishedTask (int position){
        return finishedTasks.get(position);
    }
    public void removeFinishedTask(DownloadItem item){
        this.finishedTasks.remove(item);
        this.notifyDataSetChanged();
    }
    protected int getProgress(DownloadItem task){

            // Dividing as float before scaling keeps the fraction: 512 of 2048 bytes gives 0.25 *
            // 100 = 25. A size of 0 or below gives 0 and avoids dividing by zero.
            return  task.getFileSize() <= 0 ? 0:  (int) (((float)task.getDownloadedBytes() / task.getFileSize()) * 100);
    }
    protected abstract  View getFinishedView(int position,View convertView,ViewGroup parent);

    // Maps a list position to its section type and the index inside that section.
    public ItemPosition locate(int position) {
        int len = labels.length;
        int downloadingLength = downloadingTasks.size();
        int finishedLength = finishedTasks.size();
        ItemPosition pos = null;
        int index = 0;
        for (int i = 0; i < len; i++) {
            // Adding i steps past the previous header. Example with two downloading tasks:
            // position 0 is header 0, positions 1 and 2 are tasks 0 and 1, then at i = 1 index
            // becomes 2 + 1 = 3, so position 3 is header 1 and position 4 is finished task 0.
            index += i;
            if (index == position) {
                pos = new ItemPosition(this, typeHeader, i);
                break;
            }

            if (i == 0 && this.showDownloading && index < position) {
                for (int j = 0; j < downloadingLength; j++) {
                    if (++index == position) {
                        pos = new ItemPosition(this, typeDownloading, j);
                        break;
                    }
                }
            }

            if (i == 1 && this.showFinished && index < position) {
                for (int j = 0; j < finishedLength; j++) {
                    if (++index == position) {
                        pos = new ItemPosition(this, typeFinished, j);
                        break;
                    }
                }
            }

            // Stops once the target is reached or passed; if no row matched, pos stays null, which
            // getItemViewType handles by falling back to the base type.
            if (index >= position) {
                break;
            }
        }
        return pos;
    }

    protected String formatSize(DownloadItem task){
        // An unknown total size prints the downloaded amount over the unknown_size string instead
        // of a byte count.
        return task.getFileSize() <= 0 ? CommonUtils.formatFileSize(task.getDownloadedBytes()) + "/" + context.getResources().getString(R.string.unknown_size) :
                CommonUtils.formatFileSize(task.getDownloadedBytes()) + "/" + CommonUtils.formatFileSize(task.getFileSize());
    }
    protected List<DownloadItem> getFinishedTasks(){
        return this.finishedTasks;
    }
    protected List<DownloadItem> getDownloadingTasks(){
        return this.downloadingTasks;
    }
    @Override
    public int getCount() {
        int count = labels.length;
        if (showDownloading) {
            count += downloadingTasks.size();
        }

        if (showFinished) {
            count += finishedTasks.size();
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        ItemPosition pos = locate(position);
        Object obj = null;
        switch (pos.getType()) {
            case typeHeader:
                obj = labels[pos.getIndex()];
                break;
            case typeDownloading:
                obj = downloadingTasks.get(pos.getIndex());
                break;
            case typeFinished:
                obj = finishedTasks.get(pos.getIndex());
                break;
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position) != null? locate(position).getType() : super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ItemPosition pos = locate(position);
        switch (pos.getType()) {
            case typeHeader:
                view = getHeaderView(pos.getIndex(),convertView,parent);
                break;
            case typeDownloading: //正在下载
                view = getDownloadingView(pos.getIndex(),convertView,parent);
                break;
            case typeFinished:   // 已下载
                view = getFinishedView(pos.getIndex(), convertView, parent);
                break;
            default:
                view = getHeaderView(pos.getIndex(),convertView,parent);

                break;
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return  viewTypeCount;
    }

    public int getTaskCount() {
        // Counts only the task rows currently shown, since getCount leaves out a hidden section's
        // items.
        return getCount() - labels.length;
    }

    public int getDownloadingCount() {
        return downloadingTasks.size();
    }

    public int getFinishedCount() {
        return finishedTasks.size();
    }


}
