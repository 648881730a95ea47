package com.norvalin.minibrowser.fragment;

import android.widget.CompoundButton;

class PanelTwoToggleListener implements CompoundButton.OnCheckedChangeListener {
  final HistoryFragment owner;

  PanelTwoToggleListener(HistoryFragment fragment) {
    this.owner = fragment;
  }

  /**
   * Checked shows the yesterday list (0 is VISIBLE); unchecked removes it (8 is GONE).
   */
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    if (isChecked) {
      this.owner.yesterdayList.setVisibility(0);
    } else {
      this.owner.yesterdayList.setVisibility(8);
    }
  }
}
