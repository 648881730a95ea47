/*
 * Runnable that reloads the search view's most-visited list when it runs.
 */
package com.norvalin.minibrowser.ui;

class MostVisitedRefreshRunnable implements Runnable {

    final MainActivity activity;

    MostVisitedRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchView.getMostVisited();
    }
}
