/*
 * Shows or hides the yesterday history list from a compound button's checked state.
 */
package com.norvalin.minibrowser.fragment;

import android.view.View;
import android.widget.CompoundButton;

class PanelTwoToggleListener implements CompoundButton.OnCheckedChangeListener {
  final HistoryFragment owner;

  PanelTwoToggleListener(HistoryFragment fragment) {
    this.owner = fragment;
  }

  /**
   * Checked shows the yesterday list; unchecked removes it.
   */
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    if (isChecked) {
      this.owner.yesterdayList.setVisibility(View.VISIBLE);
    } else {
      // GONE, unlike INVISIBLE, gives the list's space back to the layout, so the sections below
      // it move up.
      this.owner.yesterdayList.setVisibility(View.GONE);
    }
  }
}
