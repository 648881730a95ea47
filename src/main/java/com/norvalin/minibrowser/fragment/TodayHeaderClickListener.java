/*
 * A click on the today header flips the today check box, and that change fires any checked-change
 * listener set on it.
 */
package com.norvalin.minibrowser.fragment;

import android.view.View;

class TodayHeaderClickListener implements View.OnClickListener {
  final HistoryFragment owner;

  TodayHeaderClickListener(HistoryFragment fragment) {
    this.owner = fragment;
  }

  public void onClick(View view) {
    this.owner.todayCheckBox.setChecked(!this.owner.todayCheckBox.isChecked());
  }
}
