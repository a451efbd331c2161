/*
 * Binds a list of episodes into RecyclerView rows built from ItemEpisodeBinding, where each
 * episode is paired by index with a PlaylistEpisode. setEpisodes copies both lists and redraws
 * every row. onBindViewHolder goes through bindItem to EpisodeViewHolder.bind, which writes the
 * episode's download state, title and selection color, order marker, played flag and premium flag
 * into the row's views. Taps on a row and on its more button report the adapter position to the
 * OnEpisodeActionListener given to the constructor. Each row is also registered for the hosting
 * Activity's context menu.
 */
package com.elrinix.app.podcast.ui.playlist;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemEpisodeBinding;
import app.lifecycle.ColorIds;
import app.lifecycle.DrawableIds;
import app.lifecycle.ResourceIds;
import app.util.AppUtils;
import app.util.ImageLoader;

import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.PlaylistEpisode;

import dao.PodcastDao;

import logging.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EpisodeAdapter extends RecyclerView.Adapter {
    private List<Episode> episodes = new ArrayList<>();
    private Map<String, HttpHandler.State> stateMap = new HashMap<>();
    private List<PlaylistEpisode> playlistEpisodes = new ArrayList<>();
    /**
     * Starts empty, so no title is highlighted until setSelectedEpisodeId is called; bind compares
     * it with each episode id using equals.
     */
    private String selectedEpisodeId = "";
    /**
     * Premium flag per episode id, filled on the first bind of that id so the PodcastDao lookup
     * runs once per id; setEpisodes does not touch it, so entries outlive a list replacement.
     */
    private Map<String, Boolean> premiumCache = new HashMap<>();
    
    private LayoutInflater inflater;
    private OnEpisodeActionListener listener;
    private int normalColor;
    private int selectedColor;
    private Context context;

    public interface OnEpisodeActionListener {
        void onItemClick(int i);

        void onMoreClick(int i);
    }

    public class EpisodeViewHolder extends RecyclerView.ViewHolder {
        private ItemEpisodeBinding binding;
        public Episode episode;

        public EpisodeViewHolder(ItemEpisodeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(this::onRootClick);
            binding.moreButton.setOnClickListener(this::onMoreClick);
            // Lets code that holds only the row view get this holder back through getTag.
            binding.getRoot().setTag(this);
        }

        private void onRootClick(View v) {
            if (listener != null) {
                // getAdapterPosition returns -1 while the row is being removed or is not yet laid
                // out, and the check drops taps in that window.
                int pos = getAdapterPosition();
                if (pos >= 0) {
                    listener.onItemClick(pos);
                }
            }
        }

        private void onMoreClick(View v) {
            int pos = getAdapterPosition();
            if (pos >= 0) {
                listener.onMoreClick(pos);
            }
        }

        public void bind(Episode episode, PlaylistEpisode pe) {
            this.episode = episode;
            HttpHandler.State state = episode.getState();
            HttpHandler.State sSuccess = HttpHandler.State.SUCCESS;
            if (state == sSuccess) {
                this.binding.downloadedIcon.setVisibility(View.VISIBLE);
            } else {
                this.binding.downloadedIcon.setVisibility(View.GONE);
            }
            ImageLoader.load(EpisodeAdapter.this.context, episode.getLogo(), this.binding.episodeLogo);
            this.binding.episodeTitle.setText(episode.getTitle());
            if (EpisodeAdapter.this.selectedEpisodeId != null && EpisodeAdapter.this.selectedEpisodeId.equals(episode.getId())) {
                this.binding.episodeTitle.setTextColor(EpisodeAdapter.this.selectedColor);
            } else {
                this.binding.episodeTitle.setTextColor(EpisodeAdapter.this.normalColor);
            }
            // getPublish_time must hold a decimal long; unlike the duration parsing below, a
            // NumberFormatException here is not caught and leaves bind.
            this.binding.publishTime.setText(AppUtils.formatDate(Long.parseLong(episode.getPublish_time())));
            // State NULL parses the duration as an int and SUCCESS parses it as a long; a
            // non-numeric duration is logged and shown as " - " instead.
            if (episode.getState() == HttpHandler.State.NULL) {
                try {
                    this.binding.duration.setText(AppUtils.formatDuration(Integer.valueOf(episode.getDuration()).intValue()));
                } catch (NumberFormatException e) {
                    Logs.error("error: %s", e);
                    this.binding.duration.setText(" - ");
                }
                this.binding.downloadedIcon.setVisibility(View.GONE);
            } else if (episode.getState() == sSuccess) {
                try {
                    this.binding.duration.setText(AppUtils.formatDuration(Long.valueOf(episode.getDuration()).longValue()));
                } catch (NumberFormatException e2) {
                    Logs.error("error: %s", e2);
                    this.binding.duration.setText(" - ");
                }
                this.binding.downloadedIcon.setVisibility(View.VISIBLE);
            } else {
                this.binding.downloadedIcon.setVisibility(View.GONE);
                // Example: progress 512 of a 2048 file length gives 512 * 100.0 / 2048 = 25, shown
                // through the downloadProgress string.
                int percent = (int) ((episode.getProgress() * 100.0f) / episode.getFileLength());
                // A positive progress over a zero file length gives infinity, which casts to
                // Integer.MAX_VALUE, so the row shows the plain downloading text.
                if (percent < 0 || percent > 100) {
                    this.binding.duration.setText(EpisodeAdapter.this.context.getString(ResourceIds.downloading));
                } else {
                    this.binding.duration.setText(EpisodeAdapter.this.context.getString(ResourceIds.downloadProgress, new Object[]{Integer.valueOf(percent)}));
                }
            }
            // A negative order index picks the unordered background; zero and above picks the
            // ordered one.
            if (pe.getOrder_index() < 0) {
                this.binding.orderIndicator.setBackgroundResource(DrawableIds.unorderedBackground);
            } else {
                this.binding.orderIndicator.setBackgroundResource(DrawableIds.orderedBackground);
            }

            if (episode.isPlayedCompleted()) {
                this.binding.playedIcon.setVisibility(View.VISIBLE);
            } else {
                this.binding.playedIcon.setVisibility(View.GONE);
            }

            // On a cache miss the flag is read from PodcastDao, shown and stored, and the early
            // return skips the shared setVisibility call that only the cache-hit path uses.
            Boolean isPremium = premiumCache.get(episode.getId());
            if (isPremium == null) {
                isPremium = Boolean.valueOf(PodcastDao.getInstance().isPremiumWithFlag(episode.getPodcast_id(), episode.isPremium()));
                Logs.debug("play list adapter epi premium = %b", isPremium);
                this.binding.premiumIcon.setVisibility(isPremium ? View.VISIBLE : View.GONE);
                EpisodeAdapter.this.premiumCache.put(episode.getId(), isPremium);
                return;
            }
            this.binding.premiumIcon.setVisibility(isPremium ? View.VISIBLE : View.GONE);
        }
    }

    public void bindItem(EpisodeViewHolder holder, int position) {
        // Both lists are read at the same position, so playlistEpisodes must be at least as long
        // as episodes and in matching order.
        holder.bind(this.episodes.get(position), this.playlistEpisodes.get(position));
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemEpisodeBinding binding = ItemEpisodeBinding.inflate(inflater, parent, false);
        View sv = binding.getRoot();
        EpisodeViewHolder holder = new EpisodeViewHolder(binding);
        ((Activity) this.context).registerForContextMenu(sv);
        return holder;
    }

    public void setEpisodes(List<Episode> episodes, List<PlaylistEpisode> playlistEpisodes) {
        // A null episode list is ignored and the current rows stay. Otherwise both lists are
        // replaced together, which keeps their indexes paired.
        if (episodes != null) {
            this.episodes.clear();
            this.episodes.addAll(episodes);
            this.playlistEpisodes.clear();
            this.playlistEpisodes.addAll(playlistEpisodes);
            notifyDataSetChanged();
        }
    }

    public void setSelectedEpisodeId(String id) {
        // A null or empty id is ignored, so this method cannot clear the highlight. An unchanged
        // id skips the redraw. A new id redraws every row, because the position of the previously
        // highlighted row is not kept.
        if (!TextUtils.isEmpty(id)) {
            if (!id.equals(this.selectedEpisodeId)) {
                this.selectedEpisodeId = id;
                notifyDataSetChanged();
            }
        }
    }

    public void setStateMap(Map<String, HttpHandler.State> stateMap) {
        this.stateMap = stateMap;
    }

    public void refreshItem(int position) {
        // Only the upper bound is checked; notifyItemChanged makes RecyclerView bind that row
        // again through onBindViewHolder.
        if (position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    public EpisodeAdapter(Context context, OnEpisodeActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.normalColor = ContextCompat.getColor(context, ColorIds.titleNormal);
        this.selectedColor = ContextCompat.getColor(context, ColorIds.titleSelected);
    }

    @Override
    public int getItemCount() {
        return this.episodes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((EpisodeViewHolder) holder, position);
    }
}
