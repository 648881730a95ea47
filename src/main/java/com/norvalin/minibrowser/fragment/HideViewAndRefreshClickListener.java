/*
 * Click handler that hides the owning history fragment's edit bar and then clears its history.
 */
package com.norvalin.minibrowser.fragment;

import android.view.View;

class HideViewAndRefreshClickListener implements View.OnClickListener {
  final HistoryFragment owner;

  HideViewAndRefreshClickListener(HistoryFragment fragment) {
    this.owner = fragment;
  }

  public void onClick(View view) {
    this.owner.editBar.setVisibility(View.GONE);
    this.owner.clearHistory();
  }
}
