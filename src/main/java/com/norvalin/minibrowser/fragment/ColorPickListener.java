/*
 * Maps each choice in the color popup to a stroke color on the scrawl fragment's shared
 * paintSettings. Each callback changes that config object in place. The DrawableView was given the
 * same config, and showColorPopup sets it again before the popup opens, so a new color applies to
 * the strokes that follow.
 */
package com.norvalin.minibrowser.fragment;

import android.graphics.Color;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.widget.ColorSelectListener;

class ColorPickListener implements ColorSelectListener {
    final ScrawlFragment scrawlFragment;

    ColorPickListener(ScrawlFragment scrawlFragment) {
        this.scrawlFragment = scrawlFragment;
    }

    @Override
    public void onBlue() {
        // getResources needs the fragment to be attached to its activity, so these lookups only
        // work while the scrawl screen is showing.
        scrawlFragment.paintSettings.setStrokeColor(scrawlFragment.getResources().getColor(R.color.blue));
    }

    @Override
    public void onGreen() {
        scrawlFragment.paintSettings.setStrokeColor(scrawlFragment.getResources().getColor(R.color.green));
    }

    @Override
    public void onOrange() {
        // The resource is used by its name as it stands, R.color.f8bb36.
        scrawlFragment.paintSettings.setStrokeColor(scrawlFragment.getResources().getColor(R.color.f8bb36));
    }

    @Override
    public void onWhite() {
        // White comes from the platform constant, so it needs no resource lookup.
        scrawlFragment.paintSettings.setStrokeColor(Color.WHITE);
    }

    @Override
    public void onRed() {
        scrawlFragment.paintSettings.setStrokeColor(scrawlFragment.getResources().getColor(R.color.f6ababa));
    }

    @Override
    public void onPurple() {
        scrawlFragment.paintSettings.setStrokeColor(scrawlFragment.getResources().getColor(R.color
                .purple_radial));
    }

    @Override
    public void onYellow() {
        scrawlFragment.paintSettings.setStrokeColor(scrawlFragment.getResources().getColor(R.color.yellow));
    }

    @Override
    public void onDarkGrey() {
        scrawlFragment.paintSettings.setStrokeColor(scrawlFragment.getResources().getColor(R.color.brown));
    }
}
