/*
 * Checks that generated bindings work under Robolectric through three paths.
 * DataBindingUtil.inflate with a layout id goes through the mapper. A generated inflate attaches
 * its root to a parent. A merge layout's inflate binds several root views. Each bound field must
 * be the very view that findViewById or child order finds.
 */
package com.elrinix.app.podcast;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import app.databinding.ImageOnlyBinding;
import app.databinding.ItemPlaylistBinding;
import app.databinding.RadioGroupBinding;
import app.lifecycle.LayoutIds;
import app.lifecycle.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Layouts inflate through DataBindingUtil, the mapper hands out their bindings by the root tag, and
 * the bound views are found.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest extends com.elrinix.app.podcast.auth.ServerTestBase {

    @Test
    public void inflatesLayoutsThroughTheMapperAndFindsTheirBoundViews() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // attachToParent is false, so parent gets no child and logo.getRoot() stands alone.
        ImageOnlyBinding logo = DataBindingUtil.inflate(inflater, LayoutIds.aplayer_logo_layout, parent, false);
        assertNotNull(logo.imageView);
        assertSame(logo.imageView, logo.getRoot().findViewById(ViewIds.imageView));
        // mapBindings has consumed the root's layout tag.
        assertNull(logo.getRoot().getTag());
        // The binding is found again from its root view as the same instance.
        assertSame(logo, DataBindingUtil.getBinding(logo.getRoot()));

        // Attaching here makes the row's root the parent's only child, which the last assertion
        // checks.
        ItemPlaylistBinding row = ItemPlaylistBinding.inflate(inflater, parent, true);
        assertSame(row.playlistName, row.getRoot().findViewById(ViewIds.playlistName));
        assertSame(row.publicLabel, row.getRoot().findViewById(ViewIds.publicLabel));
        assertTrue(parent.getChildCount() == 1 && parent.getChildAt(0) == row.getRoot());

        // A merge layout binds all of its root views through the mapper's View[] path.
        LinearLayout group = new LinearLayout(RuntimeEnvironment.getApplication());
        // A merge layout has no single root, so its views become direct children of group.
        RadioGroupBinding sections = RadioGroupBinding.inflate(inflater, group, true);
        // The merge adds exactly three views; the bound buttons are the first and the third.
        assertTrue(group.getChildCount() == 3);
        assertSame(group.getChildAt(0), sections.radioButtonOne);
        assertSame(group.getChildAt(2), sections.radioButtonTwo);
        // Checks that the two fields are separate views, not one view bound twice.
        assertNotSame(sections.radioButtonOne, sections.radioButtonTwo);
    }
}
