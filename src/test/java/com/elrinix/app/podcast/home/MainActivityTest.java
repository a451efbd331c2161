/*
 * Opens MainActivity for the signed-in demo user and checks its tabs. The first fragment must be
 * HomeFragment. Selecting tab 1 must add FollowingFragment to the fragment manager.
 */
package com.elrinix.app.podcast.home;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.elrinix.app.podcast.ui.home.biz.FollowingFragment;
import com.elrinix.app.podcast.ui.home.biz.HomeFragment;
import com.elrinix.app.podcast.ui.home.biz.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.databinding.MainBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home shell shows its four tabs and a tab opens its fragment. */
public class MainActivityTest extends HomeTestBase {

    @Test
    public void tabsOpenTheirFragments() {
        // Runs the activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainBinding binding = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // Runs what setup posted, so the tabs and the first fragment are in place before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Four tabs are expected.
        assertEquals(4, binding.tabLayout.getTabCount());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);

        // Tab indexes start at 0, so index 1 is the second tab, Following.
        binding.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is added asynchronously, so this waits until the fragment manager holds it.
        await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FollowingFragment));
    }
}
