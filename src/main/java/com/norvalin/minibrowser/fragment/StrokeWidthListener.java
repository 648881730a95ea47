/*
 * Maps the four options of the size popup to stroke widths of 8, 12, 20 and 30 on the fragment's
 * shared paintSettings. Option one matches the default width of 8 set in setDrawableSize.
 */
package com.norvalin.minibrowser.fragment;

import com.norvalin.minibrowser.widget.OnOptionSelectListener;

class StrokeWidthListener implements OnOptionSelectListener {
    final ScrawlFragment scrawlFragment;

    StrokeWidthListener(ScrawlFragment scrawlFragment) {
        this.scrawlFragment = scrawlFragment;
    }

    @Override
    public void onOptionOne() {
        scrawlFragment.paintSettings.setStrokeWidth(8.0F);
    }

    @Override
    public void onOptionTwo() {
        scrawlFragment.paintSettings.setStrokeWidth(12.0F);
    }

    @Override
    public void onOptionThree() {
        scrawlFragment.paintSettings.setStrokeWidth(20.0F);
    }

    @Override
    public void onOptionFour() {
        scrawlFragment.paintSettings.setStrokeWidth(30.0F);
    }
}
