/*
 * Builds a tap menu shown as a list dialog. add and addScreen append a title resource id and a
 * Runnable to two parallel lists, show turns the titles into labels, and a tap runs the Runnable
 * at the tapped position.
 */
package com.norvalin.minibrowser.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom bar's menu: a list of entries, each a title and what a tap on it does.
 */
class MainMenu implements DialogInterface.OnClickListener {
    final MainActivity activity;
    /**
     * Parallel to actions: entry i is titles.get(i) with actions.get(i). add is the only place
     * either list grows, and it always appends to both, so their sizes stay equal.
     */
    final List<Integer> titles = new ArrayList<Integer>();
    final List<Runnable> actions = new ArrayList<Runnable>();

    MainMenu(MainActivity activity) {
        this.activity = activity;
    }

    void add(int title, Runnable action) {
        titles.add(title);
        actions.add(action);
    }

    /** An entry that opens a screen. */
    void addScreen(int title, Class<? extends Activity> screen) {
        add(title, new StartScreen(activity, screen));
    }

    AlertDialog show() {
        CharSequence[] labels = new CharSequence[titles.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = activity.getString(titles.get(i));
        }
        // The menu itself is the item listener, so the position passed to onClick indexes the same
        // lists the labels were built from.
        AlertDialog dialog = new AlertDialog.Builder(activity).setItems(labels, this).create();
        dialog.show();
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing first closes the menu even if the action throws.
        dialog.dismiss();
        // which is the tapped label's index; for example, tapping the third label runs
        // actions.get(2).
        actions.get(which).run();
    }

    static class StartScreen implements Runnable {
        final MainActivity activity;
        final Class<? extends Activity> screen;

        StartScreen(MainActivity activity, Class<? extends Activity> screen) {
            this.activity = activity;
            this.screen = screen;
        }

        @Override
        public void run() {
            activity.startActivity(new Intent(activity, screen));
        }
    }
}
