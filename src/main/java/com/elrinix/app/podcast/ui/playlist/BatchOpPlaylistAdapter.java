/*
 * Binds the rows of a draggable list used for batch operations on a playlist. Each row shows an
 * Episode's title, logo, publish date, duration and download state. Its checkbox and background
 * come from a separate list of PlaylistEpisode entries. When a row is bound, those entries are
 * sorted by order index and matched to the row by its adapter position.
 */
package com.elrinix.app.podcast.ui.playlist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.PlaylistEpisode;

import app.lifecycle.DrawableIds;
import app.lifecycle.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.AppUtils;
import app.util.ImageLoader;

public class BatchOpPlaylistAdapter extends BaseItemDraggableAdapter<Episode, BaseViewHolder> {


    /**
     * Holds the playlist entries that are paired with rows by position. The list is raw-typed, so
     * every element must be a PlaylistEpisode or the cast in convert fails.
     */
    private List episodes = new ArrayList();

    /**
     * A null second argument keeps the previous entries while the rows are still replaced, so the
     * old entries get paired with the new rows.
     */
    public void setData(List episode, List playlistEpisodes) {
        if (playlistEpisodes != null) {
            episodes.clear();
            episodes.addAll(playlistEpisodes);
        }

        super.setNewData(episode);


    }


    private static int compareByOrderIndex(PlaylistEpisode o1, PlaylistEpisode o2) {
        return Integer.compare(o1.getOrder_index(), o2.getOrder_index());
    }

    public BatchOpPlaylistAdapter(int layoutResId) {
        super(layoutResId, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, Episode item) {
        // The entries are sorted ascending on every bind, so row n takes the entry with the n-th
        // smallest order index. For example, indexes 3, -1, 0 become -1, 0, 3, and row 0 gets the
        // -1 entry. The list must hold at least as many entries as there are rows.
        Collections.sort(episodes, (o1, o2) -> {
            return compareByOrderIndex((PlaylistEpisode) o1, (PlaylistEpisode) o2);
        });
        PlaylistEpisode episode = (PlaylistEpisode) episodes.get(helper.getAdapterPosition());

        CheckBox checkBox = helper.getView(ViewIds.batchCheckBox);
        checkBox.setChecked(episode.isChecked());

        checkBox.setEnabled(true);


        helper.setText(ViewIds.episodeTitle, item.getTitle());
        ImageView imageView = helper.getView(ViewIds.episodeLogo);
        ImageLoader.load(App.context, item.getLogo(), imageView);
        TextView infoTxtView = helper.getView(ViewIds.episodeInfo);
        ImageView downloadImageView = helper.getView(ViewIds.downloadedIcon);
        helper.setText(ViewIds.publishTime, AppUtils.formatDate(Long.parseLong(item.getPublish_time())));
        String duration = AppUtils.formatDuration(Long.parseLong(item.getDuration()));
        infoTxtView.setText(duration);

        HttpHandler.State state = item.getState();
        // The duration text is kept for finished or not-started downloads. Any other state
        // replaces it with a fixed label and hides the downloaded icon.
        if (state == HttpHandler.State.NULL) {
            duration = AppUtils.formatDuration(Integer.valueOf(item.getDuration()));
            infoTxtView.setText(duration);
            downloadImageView.setVisibility(View.GONE);
        } else if (state == HttpHandler.State.SUCCESS) {
            duration = AppUtils.formatDuration(Long.valueOf(item.getDuration()));
            infoTxtView.setText(duration);
            downloadImageView
                    .setVisibility(View.VISIBLE);
        } else {
            downloadImageView.setVisibility(View.GONE);
            infoTxtView.setText("Downloading");
        }
        helper.addOnClickListener(ViewIds.itemContent);

        // A negative order index picks the marked background, so the -1 entry in the example above
        // is highlighted.
        if (episode.getOrder_index() < 0) {
            helper.setBackgroundRes(ViewIds.itemContainer, DrawableIds.markedBackground);
        } else {
            helper.setBackgroundRes(ViewIds.itemContainer, DrawableIds.normalBackground);
        }


    }
}
