package com.norvalin.minibrowser.fragment;

import android.widget.CompoundButton;

class PanelFourToggleListener implements CompoundButton.OnCheckedChangeListener {
  final HistoryFragment owner;

  PanelFourToggleListener(HistoryFragment fragment) {
    this.owner = fragment;
  }

  /**
   * Checked shows the older list (0 is VISIBLE); unchecked removes it (8 is GONE).
   */
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    if (isChecked) {
      this.owner.olderList.setVisibility(0);
    } else {
      this.owner.olderList.setVisibility(8);
    }
  }
}
