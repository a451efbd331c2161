/*
 * Shows a list of podcasts, each row with a title and a switch whose checked state comes from a
 * map keyed by podcast id. setItems replaces the list and redraws it. setSwitchStates and
 * updateSwitch only change the map, which onBindViewHolder reads as each row is bound. The
 * listener given at construction is attached to each bound switch after its state and tag are set,
 * so the tag it reads already names that row's podcast.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.databinding.SwitchItemBinding;
import app.lifecycle.LayoutIds;

/**
 * Rows of NotificationSettingsActivity: one podcast with its new-episode notification switch. The
 * switch carries the podcast id as its tag, which the activity's listener reads.
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final SwitchButton.OnCheckedChangeListener listener;
    private final List<Podcast> items = new ArrayList<>();
    /**
     * Podcast id to checked state. An id missing from the map, or mapped to null, binds as
     * unchecked because of Boolean.TRUE.equals.
     */
    private final Map<String, Boolean> switchStates = new HashMap<>();

    public NotificationAdapter(Context context, SwitchButton.OnCheckedChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List<Podcast> podcasts) {
        items.clear();
        items.addAll(podcasts);
        notifyDataSetChanged();
    }

    public void setSwitchStates(Map<String, Boolean> states) {
        switchStates.clear();
        switchStates.putAll(states);
    }

    public void updateSwitch(String podcastId, boolean checked) {
        switchStates.put(podcastId, checked);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SwitchItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                LayoutIds.notification_settings_item_layout, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used. The binding
        // is not stored here; onBindViewHolder gets it back from itemView.
        return new RecyclerView.ViewHolder(binding.getRoot()) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SwitchItemBinding binding = DataBindingUtil.getBinding(holder.itemView);
        Podcast podcast = items.get(position);
        binding.titleText.setText(podcast.getTitle());
        // The listener is detached before setChecked, so restoring a recycled row's state does not
        // reach the listener as if the user had toggled it. It is attached again only after the
        // new tag and state are in place.
        binding.switchButton.setOnCheckedChangeListener(null);
        binding.switchButton.setTag(podcast.getId());
        binding.switchButton.setChecked(Boolean.TRUE.equals(switchStates.get(podcast.getId())));
        binding.switchButton.setOnCheckedChangeListener(listener);
    }
}
