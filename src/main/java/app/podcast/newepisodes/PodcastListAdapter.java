/*
 * RecyclerView adapter that shows a list of podcasts, each row bound through a
 * PodcastHeaderBinding, with an optional download count looked up by podcast id. setPodcasts
 * replaces the list and redraws all rows. setDownloadCounts only replaces the count map, so new
 * counts appear the next time rows are bound. Tapping a row opens the podcast held by that row's
 * view holder via PodcastNavigator.
 */
package app.podcast.newepisodes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.PodcastHeaderBinding;
import app.lifecycle.LayoutIds;
import app.util.PodcastNavigator;
import logging.Logs;

import com.elrinix.app.podcast.model.Podcast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PodcastListAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;

    /**
     * setPodcasts copies into this list; getItemCount and bindItem read it by position.
     */
    private List<Podcast> podcasts = new ArrayList<>();
    /**
     * Maps podcast id to a count; bindPodcast looks up each row's entry here.
     */
    private ArrayMap<String, Integer> downloadCounts = new ArrayMap<>();

    public PodcastListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return podcasts.size();
    }

    public void bindItem(PodcastViewHolder holder, int position) {
        holder.bindPodcast(podcasts.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates PodcastViewHolder instances.
        bindItem((PodcastViewHolder) holder, position);
    }

    @NonNull
    @Override
    public PodcastViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // LayoutIds.podcastItemLayout is passed as the layout to inflate. Passing false lets
        // RecyclerView attach the row itself.
        PodcastHeaderBinding binding = DataBindingUtil.inflate(inflater, LayoutIds.podcastItemLayout, parent, false);
        return new PodcastViewHolder(binding);
    }


    public void setPodcasts(List _podcasts) {
        // Null or empty input is ignored, so the previous list stays shown and this method can't
        // clear the adapter to zero rows.
        if (_podcasts == null || _podcasts.size() <= 0) {
            return;
        }

        podcasts.clear();
        podcasts.addAll(_podcasts);

        // The whole list may have changed, so every row is redrawn.
        notifyDataSetChanged();
    }

    public void setDownloadCounts(Map<String, Integer> _counts) {
        if (_counts == null) {
            return;
        }

        // Unlike setPodcasts, no notify call follows, so rows already on screen keep their old
        // counts until they are rebound.
        downloadCounts.clear();
        downloadCounts.putAll(_counts);
    }


    public class PodcastViewHolder extends RecyclerView.ViewHolder {

        PodcastHeaderBinding binding;
        Podcast podcast;

        public PodcastViewHolder(PodcastHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener is set once per holder and reads the holder's podcast field, which
            // bindPodcast updates each time the holder is reused for another position.
            binding.getRoot().setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            PodcastNavigator.Companion.openPodcast(PodcastListAdapter.this.context, podcast.getId(), podcast.getId_tag());
        }

        public void bindPodcast(final Podcast podcast) {
            this.podcast = podcast;

            final Integer count = downloadCounts.get(podcast.getId());
            Logs.info("in adapter view holder: downloaded count = %d", count);

            // A missing or non-positive count hides the text. For example, a count of 3 shows the
            // text "3", while a count of 0 hides it.
            if (count == null || count <= 0) {
                binding.titleText.setVisibility(View.GONE);
            } else {

                binding.titleText.setVisibility(View.VISIBLE);
                binding.titleText.setText(count + "");
            }

            // The binding's podcast variable is set after the count text, on every bind.
            binding.setPodcast(podcast);
        }

    }

}
