package com.norvalin.minibrowser.fragment;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
  final HistoryFragment owner;

  HideViewClickListener(HistoryFragment fragment) {
    this.owner = fragment;
  }

  /**
   * 8 is View.GONE; hiding the edit bar leaves the history lists as they are.
   */
  public void onClick(View view) {
      this.owner.editBar.setVisibility(8);
  }
}
