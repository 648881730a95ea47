package com.norvalin.minibrowser.fragment;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.widget.ColorSelectListener;

/**
 * Maps the eight palette slots to pen colours. The changes affect the shared paintSettings object
 * that the drawing view was given.
 */
class ColorPickListener implements ColorSelectListener {
    final ScrawlFragment scrawlFragment;

    ColorPickListener(ScrawlFragment scrawlFragment) {
        this.scrawlFragment = scrawlFragment;
    }

    @Override
    public void setColorOption1() {
        // Blue is also the default pen colour from setDrawableSize.
        scrawlFragment.paintSettings.c(scrawlFragment.getResources().getColor(R.color.blue));
    }

    @Override
    public void setColorOption2() {
        scrawlFragment.paintSettings.c(scrawlFragment.getResources().getColor(R.color.green));
    }

    @Override
    public void setColorOption3() {
        scrawlFragment.paintSettings.c(scrawlFragment.getResources().getColor(R.color.f8bb36));
    }

    @Override
    public void setColorWhite() {
        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        scrawlFragment.paintSettings.c(-1);
    }

    @Override
    public void setColorOption5() {
        scrawlFragment.paintSettings.c(scrawlFragment.getResources().getColor(R.color.f6ababa));
    }

    @Override
    public void setColorOption6() {
        scrawlFragment.paintSettings.c(scrawlFragment.getResources().getColor(R.color
                .purple_radial));
    }

    @Override
    public void setColorOption7() {
        scrawlFragment.paintSettings.c(scrawlFragment.getResources().getColor(R.color.yellow));
    }

    @Override
    public void setColorOption8() {
        scrawlFragment.paintSettings.c(scrawlFragment.getResources().getColor(R.color.brown));
    }
}
