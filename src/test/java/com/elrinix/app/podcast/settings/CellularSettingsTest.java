/*
 * Checks that a cellular-settings switch keeps its value across newly built screens. It also opens
 * the home screen's fourth tab and checks that its auto-play label, keep-unplayed button and
 * log-out button are shown. Clicking the keep-unplayed button raises the stored count by one.
 */
package com.elrinix.app.podcast.settings;

import android.graphics.Rect;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;

import com.elrinix.app.podcast.R;
import com.elrinix.app.podcast.home.HomeTestBase;
import com.elrinix.app.podcast.ui.home.biz.MainActivity;
import com.elrinix.app.podcast.ui.personalcenter.CellularControlSettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;


import app.databinding.MainBinding;
import app.databinding.SettingsBinding;
import app.databinding.SettingsScrollBinding;
import app.util.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A switch on a settings screen is stored and shown again when the screen comes back. */
public class CellularSettingsTest extends HomeTestBase {

    /**
     * Builds a fresh activity on each call and reads its private "binding" field through the base
     * class's field helper.
     */
    private static SettingsScrollBinding open() throws Exception {
        CellularControlSettingsActivity activity = Robolectric.setupActivity(CellularControlSettingsActivity.class);
        return (SettingsScrollBinding) field(CellularControlSettingsActivity.class, activity, "binding");
    }

    @Test
    public void switchIsStoredAndReadBack() throws Exception {
        SettingsScrollBinding first = open();
        assertFalse(first.firstSwitch.isChecked());
        first.firstSwitch.performClick();
        // The second open() is a new activity, so a checked switch there shows the click was
        // stored, not merely drawn.
        assertTrue(open().firstSwitch.isChecked());
    }

    /** The settings tab's auto-play switch has its label; its keep-unplayed button and log out button (with its word) scroll into view; the first counts. */
    @Test
    public void settingsTabButtonsShow() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainBinding main = DataBindingUtil.findBinding(activity.findViewById(R.id.tabLayout));
        // Tab index 3 is the fourth tab; idling the main looper lets the tab's content attach
        // before the settings binding is looked up.
        main.tabLayout.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsBinding settings = DataBindingUtil.findBinding(activity.findViewById(R.id.settingsButton));

        android.view.ViewGroup rows = (android.view.ViewGroup) settings.secondSwitch.getParent();
        // The label is taken as the sibling placed just before secondSwitch in the same parent.
        android.widget.TextView label = (android.widget.TextView) rows.getChildAt(rows.indexOfChild(settings.secondSwitch) - 1);
        assertEquals(activity.getString(R.string.autoplayNextLabel), label.getText().toString());
        settings.scrollView.scrollTo(0, settings.iconImage.getTop());
        assertTrue(settings.iconImage.getGlobalVisibleRect(new Rect()));
        settings.iconImage.performClick();
        // With no stored value, getInt returns the default 3; expecting 4 means the click raised
        // the count by one from that default.
        assertEquals(4, PreferenceUtils.getInt(activity, "keep_unplayed_count_key", 3));
        // Scrolling by the whole child's height reaches the bottom, since ScrollView limits the
        // scroll to its range.
        settings.scrollView.scrollTo(0, settings.scrollView.getChildAt(0).getHeight());
        assertTrue(settings.button.getGlobalVisibleRect(new Rect()));
        assertEquals(activity.getString(R.string.logout), settings.button.getText().toString());
    }
}
