/*
 * Shows or hides the today history list from a compound button's checked state.
 */
package com.norvalin.minibrowser.fragment;

import android.view.View;
import android.widget.CompoundButton;

class PanelOneToggleListener implements CompoundButton.OnCheckedChangeListener {
  final HistoryFragment owner;

  PanelOneToggleListener(HistoryFragment fragment) {
    this.owner = fragment;
  }

  /**
   * Checked shows the today list; unchecked removes it.
   */
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    if (isChecked) {
      this.owner.todayList.setVisibility(View.VISIBLE);
    } else {
      // GONE, unlike INVISIBLE, gives the list's space back to the layout, so the sections below
      // it move up.
      this.owner.todayList.setVisibility(View.GONE);
    }
  }
}
