package com.norvalin.minibrowser.fragment;

import android.view.View;

class ShowViewClickListener implements View.OnClickListener {
  final HistoryFragment owner;

  ShowViewClickListener(HistoryFragment fragment) {
    this.owner = fragment;
  }

  /**
   * Shows the edit bar of the owning history fragment.
   */
  public void onClick(View view) {
    this.owner.editBar.setVisibility(View.VISIBLE);
  }
}
