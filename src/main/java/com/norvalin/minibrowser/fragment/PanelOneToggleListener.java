package com.norvalin.minibrowser.fragment;

import android.widget.CompoundButton;

class PanelOneToggleListener implements CompoundButton.OnCheckedChangeListener {
  final HistoryFragment owner;

  PanelOneToggleListener(HistoryFragment fragment) {
    this.owner = fragment;
  }

  /**
   * Checked shows the today list (0 is VISIBLE); unchecked removes it (8 is GONE).
   */
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    if (isChecked) {
      this.owner.todayList.setVisibility(0);
    } else {
      this.owner.todayList.setVisibility(8);
    }
  }
}
