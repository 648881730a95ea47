package com.norvalin.minibrowser.data;

/**
 * How far the home content is pulled down for the weather header to show in full
 * (PullScrollView.setPullAnimationInfo).
 */
public class PullInfo {
    /**
     * Fixed once built.
     */
    private int pullDistance;

    public PullInfo(int pullDistance) {
        this.pullDistance = pullDistance;
    }

    public int getPullDistance() {
        return pullDistance;
    }
}
