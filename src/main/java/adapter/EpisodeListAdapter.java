/*
 * Lists episodes in a RecyclerView with an optional load-more footer at the end. Rows follow the
 * order of the tag list given to setData, and each row finds its Episode in the map by the tag's
 * episode id. When load-more is enabled, the last position is a footer, and tapping it posts an
 * EpisodeListRefreshEvent on the default EventBus only while more items are available. The title
 * of the episode whose id matches selectedId is drawn in the selected color, and every other title
 * in the default color.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.EpisodeIdV2WithTag;

import app.lifecycle.ColorIds;
import app.lifecycle.StringIds;
import app.lifecycle.ViewIds;

import app.databinding.BaseRowBinding;
import app.databinding.TitleTextBinding;

import app.util.AppUtils;

import viewholder.EpisodeItemHolder;

import com.elrinix.app.podcast.events.EpisodeListRefreshEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EpisodeListAdapter extends RecyclerView.Adapter {

    /**
     * hasMore is set at bind time from the adapter's footer state. It decides both the label text
     * and whether a tap asks for more items.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        boolean hasMore;

        public FooterViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(ViewIds.footerLabel);

            itemView.setOnClickListener(view -> onClick(view));
        }

        private void onClick(View view) {
            if(hasMore) {
                EventBus.getDefault().post(new EpisodeListRefreshEvent());
            }
        }

        public void setHasMore(boolean more) {
            hasMore = more;

            label.setText(more ? StringIds.loadMore : StringIds.noMore);
        }
    }

    protected Context context;

    private List tags = new ArrayList<>();
    private Map episodes = new HashMap<>();

    /**
     * These flags are read only during layout and bind, and their setters do not call
     * notifyDataSetChanged, so a change shows on the next refresh.
     */
    private boolean footerState = true;
    private boolean loadMoreEnabled = true;
    protected String selectedId;
    private int selectedColor;
    private int defaultColor;
    private int listMode;

    public EpisodeListAdapter(Context context) {
        this.context = context;
        // An empty selectedId selects nothing, because onBindViewHolder skips episodes with an
        // empty id.
        this.selectedId = "";
        this.selectedColor = ContextCompat.getColor(context, AppUtils.isAdsEnabled() ? ColorIds.selectedTitleAlt : ColorIds.selectedTitle);
        this.defaultColor = ContextCompat.getColor(this.context, ColorIds.defaultTitle);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setFooterState(boolean hasMore) {
        footerState = hasMore;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;

        notifyDataSetChanged();
    }

    /**
     * Copies the caller's entries into the adapter's own list and map, so later changes to the
     * caller's collections do not reach the adapter. The Episode objects themselves are shared, so
     * a change made by updateEpisode is also visible to the caller.
     */
    public void setData(List tags, Map episodes, int typePlayed) {
        this.tags.clear();
        this.tags.addAll(tags);

        this.episodes.clear();
        this.episodes.putAll(episodes);

        this.listMode = typePlayed;

        notifyDataSetChanged();
    }

    /**
     * Scans the map for the first episode with the same id, copies only its played-completed flag
     * and redraws. When no id matches, nothing changes and no refresh happens.
     */
    public void updateEpisode(Episode e) {

        for(Episode ep : (Collection<Episode>) episodes.values()) {
            if(ep.getId().equals(e.getId())) {
                ep.setPlayedCompleted(e.isPlayedCompleted());
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Gives zero rows when there are no tags. Otherwise there is one row per map entry, plus
        // the footer when load-more is on. For example, 5 tags and 5 episodes with load-more on
        // give 6 items, the last being the footer.
        return tags.size() > 0 ? (loadMoreEnabled ? episodes.size() + 1 : episodes.size()) : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the footer and is used only for the last position while load-more is on; every
        // other position is an episode row (type 0).
        return loadMoreEnabled && (position == getItemCount()-1) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if(holder.getItemViewType() == 0) {

            Episode episode = (Episode) episodes.get(((EpisodeIdV2WithTag) tags.get(position)).getEpisodeId());
            // If a tag's episode is missing from the map, the row is left unbound and keeps
            // whatever the recycled holder showed before.
            if(episode == null) {
                return;
            }

            EpisodeIdV2WithTag tag = (EpisodeIdV2WithTag) tags.get(position);

            EpisodeItemHolder ieh = (EpisodeItemHolder) holder;
            ieh.bind(tag, episode, listMode);

            if(!TextUtils.isEmpty(episode.getId()) && episode.getId().equals(selectedId)) {
                ieh.binding.title.setTextColor(selectedColor);
            } else {
                ieh.binding.title.setTextColor(defaultColor);
            }
        } else {
            ((FooterViewHolder) holder).setHasMore(footerState);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        // getItemViewType only produces types 0 and 1, so both kinds of row are covered here.
        if(viewType == 0) {
            BaseRowBinding binding = BaseRowBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            holder = new EpisodeItemHolder(binding);

        } else if(viewType == 1) {
            TitleTextBinding binding = TitleTextBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            holder = new FooterViewHolder(binding.getRoot());
        }

        return holder;
    }
}
