package com.elrinix.app.podcast.home;

import android.content.Intent;

import com.elrinix.app.podcast.ui.favorite.FavoriteActivity;
import com.elrinix.app.podcast.ui.history.PlayHistoryActivity;
import com.elrinix.app.podcast.ui.home.CategoryActivity;
import com.elrinix.app.podcast.ui.newhome.HomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.databinding.DrawerHomeBinding;
import app.databinding.HomeItemBinding;
import androidx.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.lifecycle.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the older home page lists podcasts with a follow button; its drawer's named items open the favorites, and the category screen's the history. */
public class OlderHomeTest extends HomeTestBase {

    @Test
    public void listsCategoriesAndOpensDrawerItem() {
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        DrawerHomeBinding binding = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        await(() -> binding.listContent.findViewHolderForAdapterPosition(1) != null);
        HomeItemBinding row = DataBindingUtil.getBinding(binding.listContent.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("Morning Briefing", row.subtitleText.getText().toString());
        assertEquals("Follow", row.titleText.getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        assertEquals("Favorites", ((TextView) binding.menuSecondary.findViewById(ViewIds.menuName)).getText().toString());
        binding.menuSecondary.performClick();
        Intent next = awaitStarted();
        assertEquals(FavoriteActivity.class.getName(), startedClass(next));

        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        View history = categories.findViewById(ViewIds.nav_history);
        assertEquals("History", ((TextView) history.findViewById(ViewIds.menuName)).getText().toString());
        history.performClick();
        assertEquals(PlayHistoryActivity.class.getName(), startedClass(awaitStarted()));
    }
}
