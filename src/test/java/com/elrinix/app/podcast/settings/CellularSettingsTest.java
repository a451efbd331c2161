package com.elrinix.app.podcast.settings;

import com.elrinix.app.podcast.home.HomeTestBase;
import com.elrinix.app.podcast.ui.personalcenter.CellularControlSettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import app.databinding.SettingsScrollBinding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 32: a switch on a settings screen is stored and shown again when the screen comes back. */
public class CellularSettingsTest extends HomeTestBase {

    private static SettingsScrollBinding open() throws Exception {
        CellularControlSettingsActivity activity = Robolectric.setupActivity(CellularControlSettingsActivity.class);
        Field f = CellularControlSettingsActivity.class.getDeclaredField("binding");
        f.setAccessible(true);
        return (SettingsScrollBinding) f.get(activity);
    }

    @Test
    public void switchIsStoredAndReadBack() throws Exception {
        SettingsScrollBinding first = open();
        assertFalse(first.firstSwitch.isChecked());
        first.firstSwitch.performClick();
        assertTrue(open().firstSwitch.isChecked());
    }
}
