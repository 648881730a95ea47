/*
 * Toggles one file row's checkbox. Each click flips the shared SelectableItem between chosen and
 * not chosen, keeps the adapter's selectedItems list and selectedCount in step, and swaps the
 * check image. It then tells the activity which buttons and views to show. FileListAdapter.getView
 * creates it for each row's item and view, and it reads the adapter's package-private fields
 * directly.
 */
package com.norvalin.minibrowser.adapters;

import android.view.View;
import android.widget.ImageView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.data.ChooseState;
import com.norvalin.minibrowser.data.SelectableItem;

 /*package*/ class FileItemClickListener implements View.OnClickListener {

     final FileListAdapter adapter;
     final SelectableItem item;
     final ImageView checkView;

     FileItemClickListener(FileListAdapter adapter, SelectableItem item, ImageView checkView) {
         this.adapter = adapter;
         this.item = item;
         this.checkView = checkView;
     }

     @Override
     public void onClick(View v) {
         //判断当时状态 then take actions
         if (ChooseState.NOTCHOOSE.getValue() == item.getState()) {
             item.setState(ChooseState.CHOOSED.getValue());
             // The contains check keeps the list free of duplicates, so selectedCount never counts
             // one item twice.
             if (adapter.selectedItems != null && !adapter.selectedItems.contains(item)) {
                 adapter.selectedItems.add(item);
                 adapter.selectedCount++;
             }
             checkView.setImageDrawable(adapter.activity.getResources().getDrawable(R.drawable.checkbox_enable));
         } else {
             item.setState(ChooseState.NOTCHOOSE.getValue());
             if (adapter.selectedItems != null && adapter.selectedItems.contains(item)) {
                 adapter.selectedItems.remove(item);
                 adapter.selectedCount--;
             }
             checkView.setImageDrawable(adapter.activity.getResources().getDrawable(R.drawable.checkbox_disable));
         }

         // Exactly one selection enables the buttons and any other count disables them. When every
         // row is chosen, for example 3 of 3, the activity shows its cancel action instead of a
         // plain refresh.
         if (adapter.selectedCount == 1) {
             adapter.activity.setButtonsEnabled(true);
             adapter.activity.refreshView();
         } else {
             if (adapter.selectedCount == adapter.fileItems.size()) {
                 adapter.activity.showCancel();
             } else {
                 adapter.activity.refreshView();
             }
             adapter.activity.setButtonsEnabled(false);
         }

     }
 }
