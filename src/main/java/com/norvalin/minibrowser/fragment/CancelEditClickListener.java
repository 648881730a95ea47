package com.norvalin.minibrowser.fragment;

import android.view.View;

class CancelEditClickListener implements View.OnClickListener {
  final HistoryFragment owner;

  CancelEditClickListener(HistoryFragment fragment) {
    this.owner = fragment;
  }

  /**
   * Same effect as HideViewClickListener, bound to the cancel button.
   */
  public void onClick(View view) {
      this.owner.editBar.setVisibility(View.GONE);
  }
}
