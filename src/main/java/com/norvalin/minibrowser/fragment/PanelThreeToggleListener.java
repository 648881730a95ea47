/*
 * Shows or hides the last-week history list from a compound button's checked state.
 */
package com.norvalin.minibrowser.fragment;

import android.view.View;
import android.widget.CompoundButton;

class PanelThreeToggleListener implements CompoundButton.OnCheckedChangeListener {
  final HistoryFragment owner;

  PanelThreeToggleListener(HistoryFragment fragment) {
    this.owner = fragment;
  }

  /**
   * Checked shows the last-week list; unchecked removes it from layout.
   */
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    // The list's visibility follows the checked state directly, so the handler only reacts to
    // changes and keeps no state of its own.
    if (isChecked) {
      this.owner.lastWeekList.setVisibility(View.VISIBLE);
    } else {
      this.owner.lastWeekList.setVisibility(View.GONE);
    }
  }
}
