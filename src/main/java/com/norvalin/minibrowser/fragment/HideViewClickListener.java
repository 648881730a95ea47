package com.norvalin.minibrowser.fragment;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
  final HistoryFragment owner;

  HideViewClickListener(HistoryFragment fragment) {
    this.owner = fragment;
  }

  /**
   * Hiding the edit bar leaves the history lists as they are. Set on the select-all row and the
   * cancel button.
   */
  public void onClick(View view) {
      this.owner.editBar.setVisibility(View.GONE);
  }
}
