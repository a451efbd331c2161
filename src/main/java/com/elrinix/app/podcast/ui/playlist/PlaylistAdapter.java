/*
 * Shows PlayListObject rows with a logo, a name and an episode count, and hands the tapped row's
 * playlist to an OnPlaylistClickListener. setPlaylists copies the given list into the adapter's
 * own list and redraws all rows. Every row uses view type 0 and is registered for the hosting
 * Activity's context menu. When the constructor's showPublicLabel is true, each row also shows a
 * label, whose text is filled only for playlists with the protected level "public".
 */
package com.elrinix.app.podcast.ui.playlist;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemPlaylistBinding;
import app.lifecycle.ResourceIds;
import app.lifecycle.StringIds;
import app.util.ImageLoader;

import com.elrinix.app.podcast.model.PlayListObject;

import java.util.ArrayList;
import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter {
    private List<PlayListObject> playlists = new ArrayList<>();
    /**
     * Fixed at construction and applied to every row in bind.
     */
    private boolean showPublicLabel;
    private LayoutInflater inflater;
    
    public OnPlaylistClickListener listener;
    private String publicLabel;
    private Context context;

    public interface OnPlaylistClickListener {
        void onPlaylistClick(PlayListObject playList);
    }

    class PlaylistViewHolder extends RecyclerView.ViewHolder {
        private ItemPlaylistBinding binding;
        private PlayListObject playlist;

        public PlaylistViewHolder(ItemPlaylistBinding b) {
            super(b.getRoot());
            this.binding = b;
            b.getRoot().setOnClickListener(this::onItemClick);
            b.getRoot().setTag(this);
        }

        private void onItemClick(View view) {
            if (listener != null) {
                // playlist is set in bind, so a row reports the object it was last bound to.
                listener.onPlaylistClick(this.playlist);
            }
        }

        public void bind(PlayListObject playlist) {
            this.playlist = playlist;
            // The last episode's logo is loaded, with playlistPlaceholder passed both as the
            // placeholder and as the error image.
            ImageLoader.loadWithPlaceholder(PlaylistAdapter.this.context, this.playlist.getLast_episode_logo(), this.binding.playlistLogo, StringIds.playlistPlaceholder, StringIds.playlistPlaceholder, 0, 0);
            this.binding.playlistName.setText(this.playlist.getName());
            this.binding.episodeCount.setText(PlaylistAdapter.this.context.getString(ResourceIds.episodeCount, new Object[]{Integer.valueOf(this.playlist.getEpisode_count())}));
            if (showPublicLabel) {
                this.binding.publicLabel.setVisibility(View.VISIBLE);
                // Non-public rows keep the label view visible but with empty text, instead of
                // hiding it.
                if ("public".equals(this.playlist.getProtectedLevel())) {
                    this.binding.publicLabel.setText(PlaylistAdapter.this.publicLabel);
                } else {
                    this.binding.publicLabel.setText("");
                }
            } else {
                this.binding.publicLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copies the entries, so later changes to the caller's list are not shown until this is called
     * again.
     */
    public void setPlaylists(List<PlayListObject> playLists) {
        this.playlists.clear();
        this.playlists.addAll(playLists);
        notifyDataSetChanged();
    }

    public PlaylistAdapter(Context context, OnPlaylistClickListener listener, boolean showPublicLabel) {
        this.context = context;
        this.listener = listener;
        this.showPublicLabel = showPublicLabel;
        this.inflater = LayoutInflater.from(context);
        this.publicLabel = context.getString(ResourceIds.publicPlaylistLabel);
    }

    @Override
    public int getItemCount() {
        return this.playlists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, 0, which matches the only case in onBindViewHolder; adding
        // a type needs both places changed.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                ((PlaylistViewHolder) holder).bind(this.playlists.get(position));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemPlaylistBinding binding = ItemPlaylistBinding.inflate(inflater, parent, false);
        RecyclerView.ViewHolder holder = new PlaylistViewHolder(binding);
        ((Activity) this.context).registerForContextMenu(binding.getRoot());
        return holder;
    }
}
