package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.widget.SwitchButton;

import app.databinding.SwitchItemBinding;
import app.lifecycle.DrawableIds2;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of NotificationSettingsActivity: one followed podcast each, with its new-episode switch.
 * The switch carries the podcast id as its tag, which the activity's listener reads.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.SwitchHolder> {
    private final Context context;
    private final SwitchButton.OnCheckedChangeListener switchListener;
    private List<Podcast> items = new ArrayList<>();
    private Map switchStates = new HashMap();

    public NotificationAdapter(Context context, SwitchButton.OnCheckedChangeListener switchListener) {
        this.context = context;
        this.switchListener = switchListener;
    }

    public void setItems(List<Podcast> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSwitchStates(Map switchStates) {
        this.switchStates = switchStates;
    }

    public void updateSwitch(String podcastId, boolean checked) {
        switchStates.put(podcastId, checked);
    }

    @NonNull
    @Override
    public SwitchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SwitchItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                DrawableIds2.notification_settings_item_layout, parent, false);
        return new SwitchHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SwitchHolder holder, int position) {
        Podcast podcast = items.get(position);
        holder.binding.titleText.setText(podcast.getTitle());
        ImageLoader.load(context, podcast.getLogo(), holder.binding.iconImage);
        SwitchButton switchButton = holder.binding.switchButton;
        switchButton.setTag(podcast.getId());
        // The listener is set after the state, so binding a row does not store its own state again.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setChecked(Boolean.TRUE.equals(switchStates.get(podcast.getId())));
        switchButton.setOnCheckedChangeListener(switchListener);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class SwitchHolder extends RecyclerView.ViewHolder {
        final SwitchItemBinding binding;

        SwitchHolder(SwitchItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
