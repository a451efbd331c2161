package com.elrinix.app.podcast.home;

import android.content.Intent;

import com.elrinix.app.podcast.ui.downloads.DownloadsActivity;
import com.elrinix.app.podcast.ui.favorite.FavoriteActivity;
import com.elrinix.app.podcast.ui.history.PlayHistoryActivity;
import com.elrinix.app.podcast.ui.home.CategoryActivity;
import com.elrinix.app.podcast.ui.newhome.HomePageActivity;
import com.elrinix.app.podcast.ui.personalcenter.SettingsActivity;
import com.elrinix.app.podcast.ui.playlist.PlaylistListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.databinding.DrawerHomeBinding;
import app.databinding.HomeItemBinding;
import androidx.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.lifecycle.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 12: the older home page (opened as startHome's non-pro branch opens it) lists podcasts with a follow button that
 * turns to Following, opens nothing by itself, and each drawer row opens its own screen; the category screen's history
 * item opens the history.
 */
public class OlderHomeTest extends HomeTestBase {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void listsCategoriesAndOpensDrawerItem() {
        Intent home = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("isNeedChangeLan", false);
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class, home).setup().get();
        DrawerHomeBinding binding = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        await(() -> binding.listContent.findViewHolderForAdapterPosition(1) != null);
        HomeItemBinding row = DataBindingUtil.getBinding(binding.listContent.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("Morning Briefing", row.subtitleText.getText().toString());
        assertEquals("Follow", row.titleText.getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        row.titleText.performClick();
        assertEquals("Following", row.titleText.getText().toString());

        assertEquals("Favorites", ((TextView) binding.menuSecondary.findViewById(ViewIds.menuName)).getText().toString());
        assertEquals("Downloads", ((TextView) binding.menuPrimary.findViewById(ViewIds.menuName)).getText().toString());
        assertEquals("Playlists", ((TextView) binding.menuQuinary.findViewById(ViewIds.menuName)).getText().toString());
        View[] rows = {binding.menuSecondary, binding.menuTertiary, binding.menuQuaternary, binding.menuPrimary, binding.menuQuinary};
        Class<?>[] screens = {FavoriteActivity.class, PlayHistoryActivity.class, SettingsActivity.class, DownloadsActivity.class, PlaylistListActivity.class};
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            assertEquals(screens[i].getName(), startedClass(awaitStarted()));
        }

        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        View history = categories.findViewById(ViewIds.nav_history);
        assertEquals("History", ((TextView) history.findViewById(ViewIds.menuName)).getText().toString());
        history.performClick();
        assertEquals(PlayHistoryActivity.class.getName(), startedClass(awaitStarted()));
    }
}
