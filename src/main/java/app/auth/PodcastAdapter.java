/*
 * Shows a list of podcasts in a RecyclerView, each row bound through data binding together with a
 * download count looked up by podcast id. setPodcasts and setDownloadCounts replace their stored
 * data and trigger a full rebind. Each view holder reads both the list entry and the count map
 * when bound. Tapping a row opens that podcast through PodcastNavigator using the holder's current
 * podcast.
 */
package app.auth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.podcast.model.Podcast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.databinding.PodcastCountBinding;

import app.lifecycle.LayoutIds;

import app.util.PodcastNavigator;

import logging.Logs;

public class PodcastAdapter extends RecyclerView.Adapter {

    public class PodcastViewHolder extends RecyclerView.ViewHolder {


        PodcastCountBinding binding;
        Podcast podcast;

        public PodcastViewHolder(PodcastCountBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // The listener is set once per holder but reads the podcast field at click time, so a
            // recycled holder opens whichever podcast it was last bound to.
            binding.getRoot().setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            PodcastNavigator.Companion.openPodcast(context, podcast.getId(), podcast.getId_tag());
        }

        public void bind(Podcast podcast) {
            this.podcast = podcast;
            binding.setPodcast(podcast);
            // integer from hashmap
            Integer count = downloadCounts.get(podcast.getId());
            Logs.info("in adapter viewholder: downloaded count = %d", count);
            // A podcast missing from the map counts as 0, which hides the count and sets position
            // 0.
            int visibility = count != null && count > 0 ? View.VISIBLE : View.GONE;
            binding.countText.setVisibility(visibility);
            binding.setPosition(count != null ? count.intValue() : 0);
        }
    }

    private List<Podcast> podcasts = new ArrayList<>();
    private Map<String, Integer> downloadCounts = new HashMap<>();
    private Context context;
    private LayoutInflater inflater;

    public PodcastAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void bindPodcast(PodcastViewHolder holder, int position) {
        holder.bind(podcasts.get(position));
    }

    @NonNull
    @Override
    public PodcastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        PodcastCountBinding binding =
                DataBindingUtil.inflate(inflater, LayoutIds.podcastCountItem, parent, false);
        return new PodcastViewHolder(binding);
    }

    public void setPodcasts(List<Podcast> podcasts) {
        // A null or empty list is ignored, so the previously shown items stay and no refresh
        // happens.
        if (podcasts != null && podcasts.size() > 0) {
            this.podcasts.clear();
            this.podcasts.addAll(podcasts);
            this.notifyDataSetChanged();
        }
    }

    public void setDownloadCounts(Map<String, Integer> counts) {
        // A null map keeps the old counts, yet the adapter is still refreshed.
        if (counts != null) {
            downloadCounts.clear();
            downloadCounts.putAll(counts);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return podcasts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PodcastViewHolder instances.
        bindPodcast((PodcastViewHolder) holder, position);
    }
}
