package com.norvalin.minibrowser.fragment;

import android.widget.CompoundButton;

class PanelThreeToggleListener implements CompoundButton.OnCheckedChangeListener {
  final HistoryFragment owner;

  PanelThreeToggleListener(HistoryFragment fragment) {
    this.owner = fragment;
  }

  /**
   * Checked shows the last-week list (0 is VISIBLE); unchecked removes it from layout (8 is GONE).
   */
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    if (isChecked) {
      this.owner.lastWeekList.setVisibility(0);
    } else {
      this.owner.lastWeekList.setVisibility(8);
    }
  }
}
