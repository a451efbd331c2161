/*
 * Tests the older HomePageActivity, its drawer, the category screen's history entry and the
 * channels screen. Each screen is built with Robolectric, and its data binding is read from the
 * content frame or, for ChannelsActivity, through reflection. A fixed 360 by 640 dp screen and
 * native graphics give real layout sizes, so visibility and position checks mean something.
 * awaitStarted takes each started activity in turn, which lets one test click several entries in a
 * row. The language test reads the account's language straight out of StubServer through
 * reflection. It runs the false case before the true one, so "en" is checked before "de" is
 * written.
 */
package com.elrinix.app.podcast.home;

import android.content.Intent;
import android.view.Gravity;

import com.elrinix.app.podcast.ui.downloads.DownloadsActivity;
import com.elrinix.app.podcast.ui.favorite.FavoriteActivity;
import com.elrinix.app.podcast.ui.history.PlayHistoryActivity;
import com.elrinix.app.podcast.ui.home.CategoryActivity;
import com.elrinix.app.podcast.ui.home.ChannelsActivity;
import com.elrinix.app.podcast.ui.newhome.HomePageActivity;
import com.elrinix.app.podcast.ui.personalcenter.SettingsActivity;
import com.elrinix.app.podcast.ui.playlist.PlaylistListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import app.databinding.DrawerBaseBinding;
import app.databinding.DrawerHomeBinding;
import app.databinding.HomeItemBinding;
import app.databinding.PodcastCountBinding;
import androidx.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.lifecycle.ViewIds;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older home page (opened as startHome's non-pro branch opens it) lists podcasts with a follow button that
 * turns to Following, opens nothing by itself, and its drawer shows five entries that each open their screen; the
 * category screen's history item opens the history.
 */
public class OlderHomeTest extends HomeTestBase {

    /**
     * The sizes come from the qualifiers below, and native graphics lets the rows and drawer be
     * measured.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listsCategoriesAndOpensDrawerItem() {
        // CLEAR_TASK and a false isNeedChangeLan build the intent the way startHome's non-pro
        // branch does.
        Intent home = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("isNeedChangeLan", false);
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class, home).setup().get();
        DrawerHomeBinding binding = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // Position 1 is the first row that carries a podcast and its follow button.
        await(() -> binding.listContent.findViewHolderForAdapterPosition(1) != null);
        HomeItemBinding row = DataBindingUtil.getBinding(binding.listContent.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("Morning Briefing", row.subtitleText.getText().toString());
        assertEquals("Follow", row.titleText.getText().toString());
        // Building the page must not start any other screen by itself.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        row.titleText.performClick();
        // The tap follows the podcast, and the button's text changes on the same row.
        assertEquals("Following", row.titleText.getText().toString());

        // Opening the drawer with animation off makes its entries count as shown at once.
        binding.drawerLayout.openDrawer(Gravity.START, false);
        // The three arrays are parallel: rows[i] must read words[i] and open screens[i].
        View[] rows = {binding.menuSecondary, binding.menuTertiary, binding.menuQuaternary, binding.layoutContent, binding.menuQuinary};
        String[] words = {"Favorites", "History", "Settings", "Downloads", "Playlists"};
        Class<?>[] screens = {FavoriteActivity.class, PlayHistoryActivity.class, SettingsActivity.class, DownloadsActivity.class, PlaylistListActivity.class};
        // Each entry must be shown and carry its word before any is clicked.
        for (int i = 0; i < rows.length; i++) {
            assertTrue(words[i], rows[i].isShown());
            assertEquals(words[i], ((TextView) rows[i].findViewById(ViewIds.menuName)).getText().toString());
        }
        // The drawer stays open between clicks, and each click's started activity is taken before
        // the next click.
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            assertEquals(screens[i].getName(), startedClass(awaitStarted()));
        }

        // The category screen's history item sits outside the drawer, under the nav_history id.
        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        View history = categories.findViewById(ViewIds.nav_history);
        assertEquals("History", ((TextView) history.findViewById(ViewIds.menuName)).getText().toString());
        history.performClick();
        assertEquals(PlayHistoryActivity.class.getName(), startedClass(awaitStarted()));
    }

    /** The channels screen, opened as the category screen opens it: title bar above the list, rows read their names. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void channelsShowTitleBarOnTopAndNames() throws Exception {
        // category_id "1" is the extra the category screen passes when it opens channels.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelsActivity.class).putExtra("category_id", "1");
        ChannelsActivity activity = Robolectric.buildActivity(ChannelsActivity.class, intent).setup().get();
        // binding is a private field of ChannelsActivity, so it is read through reflection.
        DrawerBaseBinding binding = (DrawerBaseBinding) field(ChannelsActivity.class, activity, "binding");
        await(() -> binding.podcastList.findViewHolderForAdapterPosition(0) != null);
        // The title bar's bottom edge must sit at or above the list's top edge, so it never
        // overlaps the first row.
        assertTrue(binding.titleBar.getBottom() <= binding.podcastList.getTop());
        PodcastCountBinding row = DataBindingUtil.getBinding(binding.podcastList.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(row.titleText.isShown());
        assertEquals("Morning Briefing", row.titleText.getText().toString());
    }

    /** Opened with isNeedChangeLan on a German device, the page sends "de" as the account's language; without it, nothing. */
    @Test
    @Config(qualifiers = "de")
    public void sendsLanguageOnlyWhenAsked() throws Exception {
        // The false pass runs first, so the account still holds "en" when it is checked.
        for (boolean change : new boolean[] {false, true}) {
            Intent home = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("isNeedChangeLan", change);
            DrawerHomeBinding binding = DataBindingUtil.getBinding(((ViewGroup) Robolectric.buildActivity(HomePageActivity.class, home)
                    .setup().get().findViewById(android.R.id.content)).getChildAt(0));
            // With change false this waits only for the list; with change true it also waits until
            // the server holds "de".
            await(() -> binding.listContent.getChildCount() > 0 && (!change || "de".equals(serverLanguage())));
            // Without the extra, the account keeps "en", so the page sent nothing.
            assertEquals(change ? "de" : "en", serverLanguage());
        }
    }

    /** The demo account's language as the stand-in server keeps it. */
    private static String serverLanguage() {
        // Reads StubServer's static "current" server, its "users" map and the first user's
        // "language" field through reflection.
        try {
            Object server = field(StubServer.class, null, "current");
            // The map's first value is taken as the demo account.
            Object demo = ((Map<?, ?>) field(StubServer.class, server, "users")).values().iterator().next();
            return (String) field(demo.getClass(), demo, "language");
        } catch (Exception e) {
            // A missing field or wrong type fails the test instead of being thrown as a checked
            // exception.
            throw new AssertionError(e);
        }
    }
}
