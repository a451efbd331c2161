/*
 * The constructor installs the adapter and a vertical layout manager on the page's recycler view,
 * so creating the adapter is enough to show the list. The list state is the episodes list, the
 * hasMore flag and the highlighted id. Every setter changes that state and redraws all rows.
 * Positions below episodes.size() are episode rows. The one position after them, present only with
 * hasMore, is the load-more row.
 */
package episodes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.podcast.events.EpisodeMenuEvent;
import com.elrinix.app.podcast.events.EnterPlayerEvent;
import com.elrinix.app.podcast.events.EpisodeListRefreshEvent;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.EpisodeIdV2WithTag;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.databinding.ActivityPodcastBinding;
import app.databinding.BaseRowBinding;
import app.databinding.TitleTextBinding;
import app.lifecycle.LayoutIds;
import app.lifecycle.StringIds;
import app.util.AppUtils;

/**
 * Episode list of the podcast page: one row per episode id that has a loaded episode, and a
 * "load more" row when more pages remain. A row enters the player, its more button opens the
 * episode menu, and the load-more row asks the page for the next ids; each through EventBus.
 */
public class EpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_EPISODE = 0;
    private static final int TYPE_MORE = 1;

    private final Context context;
    private final List<Episode> episodes = new ArrayList<>();
    private boolean hasMore;
    private String highlightedId;

    public EpisodeAdapter(Context context, ActivityPodcastBinding binding) {
        this.context = context;
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(this);
    }

    /**
     * ids are EpisodeIdV2WithTag in display order, map holds their loaded episodes by id.
     */
    public void setData(List ids, Map map, boolean more, int filterType) {
        episodes.clear();
        for (Object id : ids) {
            // Ids whose episode is not in the map are skipped. For ids a, b, c and a map holding a
            // and c, the list gets two rows, plus the load-more row when more is true.
            Episode episode = (Episode) map.get(((EpisodeIdV2WithTag) id).getEpisodeId());
            if (episode != null) {
                episodes.add(episode);
            }
        }
        hasMore = more;
        notifyDataSetChanged();
    }

    public void highlight(String episodeId) {
        highlightedId = episodeId;
        notifyDataSetChanged();
    }

    public void onPlayCompleted(Episode episode) {
        // The highlight is cleared only when the finished episode is the highlighted one; all rows
        // redraw either way.
        if (episode.getId() != null && episode.getId().equals(highlightedId)) {
            highlightedId = null;
        }
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void reset() {
        episodes.clear();
        hasMore = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 10 episodes with hasMore give 11 items, and position 10 is the load-more row.
        return episodes.size() + (hasMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < episodes.size() ? TYPE_EPISODE : TYPE_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        int layout = viewType == TYPE_EPISODE ? LayoutIds.podcastinfo_episode_item : LayoutIds.podcastinfo_episode_loadmore;
        // Inflating through DataBindingUtil ties a binding to the row's root view, which
        // onBindViewHolder later fetches with getBinding. The empty subclass is needed because
        // ViewHolder is abstract.
        return new RecyclerView.ViewHolder(DataBindingUtil.inflate(inflater, layout, parent, false).getRoot()) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_MORE) {
            TitleTextBinding more = DataBindingUtil.getBinding(holder.itemView);
            more.titleText.setText(StringIds.loadMore);
            holder.itemView.setOnClickListener(v -> EventBus.getDefault().post(new EpisodeListRefreshEvent()));
            return;
        }
        Episode episode = episodes.get(position);
        BaseRowBinding row = DataBindingUtil.getBinding(holder.itemView);
        row.title.setText(episode.getTitle());
        // Publish time and duration must be numeric strings; any other value throws
        // NumberFormatException while the row is bound.
        row.subtitleText.setText(AppUtils.formatDate(Long.parseLong(episode.getPublish_time())));
        row.infoText.setText(AppUtils.formatDuration(Long.parseLong(episode.getDuration())));
        // Selected is also set to false, so a recycled row does not keep an earlier highlight.
        // Listeners are replaced on every bind for the same reason.
        holder.itemView.setSelected(episode.getId() != null && episode.getId().equals(highlightedId));
        holder.itemView.setOnClickListener(v -> EventBus.getDefault().post(new EnterPlayerEvent(episode)));
        row.moreImage.setOnClickListener(v -> EventBus.getDefault().post(new EpisodeMenuEvent(episode, null, true)));
    }
}
