package com.elrinix.app.podcast.home;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.elrinix.app.podcast.ui.home.PodcastActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.databinding.ActivityPodcastBinding;
import app.databinding.BaseRowBinding;
import app.playlist.HomePageRepository;
import episodes.EpisodeAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 13: a podcast page shows the podcast and lists its episodes from the server. */
public class PodcastPageTest extends HomeTestBase {

    @Test
    public void showsPodcastAndEpisodes() {
        new HomePageRepository().loadHomePage(ApplicationProvider.getApplicationContext(), true);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PodcastActivity.class)
                .putExtra("podcast_id", "11").putExtra("podcast_id_tag", "n1");
        PodcastActivity activity = Robolectric.buildActivity(PodcastActivity.class, intent).setup().get();
        ActivityPodcastBinding binding = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // Podcast 11 has three episodes on the server: three rows, and no "load more" row.
        await(() -> binding.recyclerView.getAdapter().getItemCount() == 3);
        assertEquals("Morning Briefing", binding.header.tvTitle.getText().toString());
        // A row shows its date and duration formatted, not the server's raw seconds.
        EpisodeAdapter adapter = (EpisodeAdapter) binding.recyclerView.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(binding.recyclerView, 0);
        adapter.bindViewHolder(holder, 0);
        BaseRowBinding row = DataBindingUtil.getBinding(holder.itemView);
        assertTrue(row.subtitleText.getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(row.infoText.getText().toString().matches("\\d{2}:\\d{2}"));
    }
}
