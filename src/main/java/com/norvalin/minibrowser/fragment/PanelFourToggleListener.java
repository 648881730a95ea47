/*
 * Shows or hides the older history list from a compound button's checked state.
 */
package com.norvalin.minibrowser.fragment;

import android.view.View;
import android.widget.CompoundButton;

class PanelFourToggleListener implements CompoundButton.OnCheckedChangeListener {
  final HistoryFragment owner;

  PanelFourToggleListener(HistoryFragment fragment) {
    this.owner = fragment;
  }

  /**
   * Checked shows the older list; unchecked removes it.
   */
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    if (isChecked) {
      this.owner.olderList.setVisibility(View.VISIBLE);
    } else {
      // GONE, unlike INVISIBLE, gives the list's space back to the layout, so the sections below
      // it move up.
      this.owner.olderList.setVisibility(View.GONE);
    }
  }
}
