/*
 * Tests search at two levels. It first calls SearchViewModel directly and checks the podcast and
 * episode result LiveData and the stored hot keywords. It then drives the UI: selecting the main
 * screen's tab at index 2 brings up a SearchFragment, and the keyboard action on its input fills
 * its result list. Every result comes back from the server later, so each check waits on a
 * condition instead of reading at once.
 */
package com.elrinix.app.podcast.home;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.elrinix.app.podcast.ui.home.PodcastActivity;
import com.elrinix.app.podcast.ui.home.biz.MainActivity;
import com.elrinix.app.podcast.ui.home.biz.SearchFragment;
import com.elrinix.app.podcast.ui.search.EpisodeSearchActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.lifecycle.ViewIds;
import app.playlist.HotKeywordsHelper;
import app.podcast.newepisodes.SearchViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A podcast search finds the matching podcast and records the keyword in the history. */
public class SearchTest extends HomeTestBase {

    @Test
    public void searchFindsPodcastAndKeepsKeyword() {
        SearchViewModel viewModel = new SearchViewModel();
        // The second argument picks the kind of search: 0 fills the podcast results read below,
        // and 1 (the second call) fills the episode results, with the same view model serving
        // both.
        viewModel.doSearch("briefing", 0, ApplicationProvider.getApplicationContext());
        // Waits until the LiveData holds a value before reading item 0; an empty list would then
        // fail at get(0).
        await(() -> viewModel.getPodcastResultsLiveData().getValue() != null);
        assertEquals("Morning Briefing", viewModel.getPodcastResultsLiveData().getValue().get(0).getTitle());
        // The keyword is stored as a side effect of the search, so this polls the stored keywords;
        // the null check guards the read before any keywords are stored.
        await(() -> HotKeywordsHelper.loadKeywords() != null && HotKeywordsHelper.loadKeywords().getHot_keywords().contains("briefing"));

        viewModel.doSearch("monday", 1, ApplicationProvider.getApplicationContext());
        await(() -> viewModel.getEpisodeResultsLiveData().getValue() != null);
        // Only requires the first episode title to contain Monday, not to equal a given title.
        assertTrue(viewModel.getEpisodeResultsLiveData().getValue().get(0).getTitle().contains("Monday"));
    }

    /** The keyboard's action key searches: on the search tab's podcasts section the match is listed and opens; likewise on the episode search screen. */
    @Test
    public void searchTabListsAndOpensPodcast() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(ViewIds.tabLayout)).getTabAt(2).select();
        // The fragment is added after the tab is selected, so this waits until a SearchFragment
        // exists with its view; requireView on the next line throws otherwise.
        await(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SearchFragment && f.getView() != null));
        View search = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SearchFragment).findFirst().get().requireView();
        ((RadioGroup) search.findViewById(ViewIds.sectionGroup)).getChildAt(2).performClick();
        EditText input = search.findViewById(ViewIds.inputEdit);
        input.setText("briefing");
        // Masking imeOptions with IME_MASK_ACTION gives the action id the field declares, so the
        // editor listener sees what the keyboard's action key would send.
        input.onEditorAction(input.getImeOptions() & EditorInfo.IME_MASK_ACTION);

        RecyclerView results = search.findViewById(ViewIds.resultList);
        // The title-view check makes sure position 0 is a podcast row with a title, not just any
        // bound row.
        await(() -> results.findViewHolderForAdapterPosition(0) != null
                && results.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.podcastTitle) != null);
        View row = results.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Morning Briefing", ((TextView) row.findViewById(ViewIds.podcastTitle)).getText().toString());
        row.performClick();
        // The row tap must start PodcastActivity; the started intent's target is compared by class
        // name.
        assertEquals(PodcastActivity.class.getName(), startedClass(awaitStarted()));

        // The episode search screen is built on its own, without the main screen, and searches
        // from its own input into searchList.
        EpisodeSearchActivity episodes = Robolectric.buildActivity(EpisodeSearchActivity.class).setup().get();
        EditText episodeInput = episodes.findViewById(ViewIds.searchInput);
        episodeInput.setText("monday");
        episodeInput.onEditorAction(episodeInput.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        RecyclerView found = episodes.findViewById(ViewIds.searchList);
        await(() -> found.findViewHolderForAdapterPosition(0) != null);
        // Here the row's itemView is itself the TextView, hence the cast.
        assertEquals("World news, Monday", ((TextView) found.findViewHolderForAdapterPosition(0).itemView).getText().toString());
    }
}
