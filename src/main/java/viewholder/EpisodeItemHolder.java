/*
 * Row holder for an episode list: bind writes title, publish time and duration into the row's
 * binding.
 */
package viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.EpisodeIdV2WithTag;

import app.databinding.BaseRowBinding;

/** An episode row of EpisodeListAdapter: title, publish time and duration. */
public class EpisodeItemHolder extends RecyclerView.ViewHolder {
    public final BaseRowBinding binding;

    public EpisodeItemHolder(BaseRowBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(EpisodeIdV2WithTag tag, Episode episode, int listMode) {
        binding.title.setText(episode.getTitle());
        binding.infoText.setText(episode.getPublish_time());
        binding.detailText.setText(episode.getDuration());
        // Applies the binding at once instead of on the next frame, so a recycled row never shows
        // the old texts.
        binding.executePendingBindings();
    }
}
