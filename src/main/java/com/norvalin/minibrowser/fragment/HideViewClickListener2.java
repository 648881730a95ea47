package com.norvalin.minibrowser.fragment;

import android.view.View;

class HideViewClickListener2 implements View.OnClickListener {
  final HistoryFragment owner;

  HideViewClickListener2(HistoryFragment fragment) {
    this.owner = fragment;
  }

  /**
   * 8 is View.GONE; same effect as HideViewClickListener, bound to a different control.
   */
  public void onClick(View view) {
      this.owner.editBar.setVisibility(8);
  }
}
