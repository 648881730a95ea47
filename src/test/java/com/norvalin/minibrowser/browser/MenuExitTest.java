/*
 * Drives the bottom bar's menu to check exiting and screen brightness. pickMenuEntry opens the
 * menu and taps an entry by its text. The exit test first declines the back-key prompt and then
 * confirms exit from the menu, checking the normal-exit flag. The brightness test toggles
 * system-following brightness around a seek-bar change.
 */
package com.norvalin.minibrowser.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.controller.AppSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The bottom bar's menu, the exit dialogs and the brightness panel. */
public class MenuExitTest extends BrowserTestBase {

    /**
     * Compares each adapter item's toString with the string resource, taps the first match, and
     * fails when no entry matches.
     */
    private void pickMenuEntry(int title) {
        click(R.id.main_bottom_menu);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (activity.getString(title).equals(items.getAdapter().getItem(i).toString())) {
                org.robolectric.Shadows.shadowOf(menu).clickOnItem(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + activity.getString(title));
    }

    @Test
    public void backAtTheRootAsksToExitAndExitMarksANormalExit() {
        start();
        AppSettings settings = AppSettings.getInstance(activity);
        // A fresh install has no recorded normal exit, so the flag must start false for the final
        // check to mean anything.
        assertFalse(settings.isNormalExit());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.exit_app), org.robolectric.Shadows.shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Declining the back-key prompt must leave the activity running.
        assertFalse(activity.isFinishing());

        pickMenuEntry(R.string.Main_MenuExit);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(settings.isNormalExit());
    }

    @Test
    public void brightnessPanelFollowsTheSystemOrTheSeekBar() {
        start();
        pickMenuEntry(R.string.set_brightness_check_text);
        assertTrue(shown(R.id.main_brightness_panel));
        CheckBox follow = (CheckBox) activity.findViewById(R.id.main_brightness_follow_system);
        SeekBar bar = (SeekBar) activity.findViewById(R.id.main_brightness_seekbar);
        assertTrue(follow.isChecked());
        // While the brightness follows the system, the seek bar is disabled.
        assertFalse(bar.isEnabled());

        follow.performClick();
        assertTrue(bar.isEnabled());
        // The asserts expect progress 60 to give 0.6, both for the window's brightness and for the
        // stored set_app_brightness value.
        bar.setProgress(60);
        assertEquals(0.6f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(0.6f, AppPreferences.getInstance(activity).getPrefs().getFloat("set_app_brightness", 0f), 0.001f);

        // Checking the box again returns brightness to the system: the window's value becomes -1,
        // which is WindowManager's BRIGHTNESS_OVERRIDE_NONE.
        follow.performClick();
        assertEquals(-1f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertTrue(AppPreferences.getInstance(activity).getPrefs().getBoolean("set_app_brightness_status", false));
    }
}
