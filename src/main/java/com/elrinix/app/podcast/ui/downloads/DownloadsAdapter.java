/*
 * A RecyclerView adapter over a raw list of Episode objects, in which an entry whose media URL
 * equals "failed_divider" is drawn as a divider row and every other entry as a download row.
 * Download rows show progress or duration and a stop or resume button that drives the shared
 * download manager according to the episode's state value. In remove mode rows show checkboxes;
 * selections live in selectedMap keyed by episode id, and each change of selection posts a
 * ListModeEvent on the default EventBus saying whether every non-divider entry is selected. The
 * constructor starts with a null list, which counts as zero items.
 */
package com.elrinix.app.podcast.ui.downloads;

import android.content.Context;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.podcast.download.EpisodeDownloadManager;
import com.elrinix.app.podcast.model.Episode;

import org.greenrobot.eventbus.EventBus;

import app.databinding.CheckableItemBinding;
import app.databinding.DividerItemBinding;

import app.lifecycle.DrawableIds;
import app.lifecycle.ResourceIds;

import app.util.AppUtils;
import app.util.ImageLoader;

import logging.Logs;

import java.util.Iterator;
import java.util.List;

import com.elrinix.app.podcast.events.ListModeEvent;

public class DownloadsAdapter extends RecyclerView.Adapter {
	private final Context context;
	private List episodes;

	private final int TYPE_EPISODE = 0;
	private final int TYPE_DIVIDER = 1;

	/**
	 * This toggles the selection: if any non-divider entry is unselected, everything becomes
	 * selected; otherwise everything is cleared. With three episodes and two selected, all three
	 * become selected and the event carries true; calling it again clears them and the event
	 * carries false.
	 */
	public void selectAll() {
		boolean haveUnselected = false;
		// Divider entries are Episodes in the same list, so they are marked too, but, as in
		// onSelectClick, not counted.
		for (Iterator iterator = episodes.iterator(); iterator.hasNext();) {
			Episode e = (Episode) iterator.next();
			if ("failed_divider".equals(e.getMedia_url())) {
				continue;
			}
			if (isSelected(e.getId()) == false) {
				haveUnselected = true;
				break;
			}
		}

		for (Iterator iterator = episodes.iterator(); iterator.hasNext();) {
			Episode e = (Episode) iterator.next();
			selectedMap.put(e.getId(), haveUnselected);
		}

		this.notifyDataSetChanged();

		ListModeEvent event = new ListModeEvent(haveUnselected);
		EventBus.getDefault().post(event);
	}

	public void setEpisodes(List episodes) {
		this.episodes = episodes;
		this.notifyDataSetChanged();
	}

	public void setRemoveMode(boolean boo) {
		Logs.info("==setRemoveMode==11");
		// Entering remove mode starts with an empty selection, while leaving it keeps the map as
		// it was.
		if(boo)
		this.selectedMap.clear();
		this.removeMode = boo;
		this.notifyDataSetChanged();
	}

	/**
	 * Episode ids map to Boolean flags, and an id with no entry counts as unselected.
	 */
	final ArrayMap selectedMap = new ArrayMap();
	private boolean removeMode = false;

	public class EpisodeViewHolder extends RecyclerView.ViewHolder {
		private final CheckableItemBinding binding;
		public Episode episode;
		public EpisodeViewHolder(CheckableItemBinding aBinding) {
			super(aBinding.getRoot());
			this.binding = aBinding;

            // The menu item id is the row's adapter position, so whoever handles the item can tell
            // which row it came from.
            binding.getRoot().setOnCreateContextMenuListener((menu, v, menuInfo) -> {
                onCreateContextMenu(menu, v, menuInfo);
            });
			
			aBinding.imageViewThree.setOnClickListener((view)-> {
                onDownloadButtonClick(view);
            });

		}

        private void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
			Logs.info("===onCreateContextMenu===");
            menu.add(1, getAdapterPosition(), 0,
                    ResourceIds.contextMenuTitle);
        }

		private void onDownloadButtonClick(View v) {
			Logs.info("di.getInt(state) = %s", episode.getState());
			
			int s = episode.getState().value();
			// States 0 to 2 cancel the download and 3 or 4 queue it again, matching the stop and
			// resume icons in updateStatusIcon; any other state does nothing.
			if(s == 0 || s == 1 || s == 2) {
				EpisodeDownloadManager.INSTANCE.cancelEpisode(episode.getId());
			}else if(s == 3 || s == 4) {
				// A failed re-enqueue is logged and dropped, so the row stays as it was.
				try {
					EpisodeDownloadManager.INSTANCE.enqueueEpisodeChecked(context, episode.getId(), false);
				} catch (Exception e) {
					Logs.error("error: %s", e);
					Logs.info("Download manager resume failed!!!");
				}
			}
		}

		public void bind(Episode episode) {
			this.episode = episode;
			ImageLoader.loadImage(DownloadsAdapter.this.context,
                    episode.getLogo(), binding.imageViewFour);
			binding.textViewTwo.setText(episode.getTitle());
			// publish_time must hold text that parses as a long.
			binding.textViewOne.setText(AppUtils.formatDate(Long
					.parseLong(episode.getPublish_time())));
			updateSizeText();
			updateStatusIcon(episode.getState().value());

			// Click listeners are set or cleared on every bind because recycled holders keep
			// whatever the previous binding left.
			if (removeMode) {
				binding.imageViewThree.setVisibility(View.INVISIBLE);
				binding.checkBox.setVisibility(View.VISIBLE);
				boolean isSelected = isSelected(episode.getId());
				binding.checkBox.setChecked(isSelected);
				binding.getRoot().setOnClickListener((view) -> {
                    onSelectClick(view);
                });
			} else {
				// State 5 hides the button here as well, overriding nothing updateStatusIcon set
				// for other states.
				binding.imageViewThree.setVisibility(episode.getState().value() == 5
						? View.INVISIBLE : View.VISIBLE);
				binding.checkBox.setVisibility(View.GONE);
				binding.getRoot().setOnClickListener(null);
			}

		}

		private void onSelectClick(View view) {
			boolean isSelected = isSelected(episode.getId());

			binding.checkBox.setChecked(!isSelected);
			// A tap flips this episode's flag, then the loop checks whether every non-divider
			// entry is now selected.
			selectedMap.put(episode.getId(), !isSelected);

			boolean all = true;
			for (Iterator iterator = episodes.iterator(); iterator.hasNext();) {
				Episode e = (Episode) iterator.next();
				if ("failed_divider".equals(e.getMedia_url())) {
					continue;
				}
				if (isSelected(e.getId()) == false) {
					all = false;
					break;
				}
			}
			Logs.info("model.is_selected is = %b, all selected = %b",
					isSelected, all);

			ListModeEvent event = new ListModeEvent(all);
			EventBus.getDefault().post(event);
		}

		public void updateStatusIcon(int status) {
			switch (status) {
			case 0:
			case 1:
			case 2:
				binding.imageViewThree.setVisibility(View.VISIBLE);
				binding.imageViewThree
						.setImageResource(DrawableIds.stopIcon);
				break;
			case 3:
			case 4:
				binding.imageViewThree.setVisibility(View.VISIBLE);
				binding.imageViewThree
						.setImageResource(DrawableIds.resumeIcon);
				break;
			case 5:
				binding.imageViewThree.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}

		}

		public void updateSizeText() {
			if (episode == null) {
				return;
			}
			episode.getState();

			// A NULL state leaves the size text unchanged.
			if (episode.getState() == HttpHandler.State.NULL) {

			} else if (episode.getState() == HttpHandler.State.SUCCESS) {
				try {
					binding.textViewThree.setText(AppUtils
							.formatDuration(Long.parseLong(episode
									.getDuration())));
				} catch (NumberFormatException e) {
                    Logs.error("error: %s", e);
				}
			} else {
				// Float division turns progress into a percentage: 2,500,000 of 10,000,000 gives
				// 25. A zero length with nonzero progress gives infinity, which the cast turns
				// into Integer.MAX_VALUE, so that case falls to the unavailable text.
				int scale = (int) (episode.getProgress() * 100.0F / episode
						.getFileLength());
				if (scale >= 0 && scale <= 100) {
                    binding.textViewThree.setText(context.getString(
                            ResourceIds.downloadProgress, scale));
                } else {
					binding.textViewThree.setText(ResourceIds.progressUnavailable);
				}
			}

		}
	}
	
	public class DividerViewHolder extends RecyclerView.ViewHolder {

		public DividerViewHolder(DividerItemBinding aBinding) {
			super(aBinding.getRoot());
		}
		
	}

	public DownloadsAdapter(Context aContext) {
		this.context = aContext;
		setEpisodes(null);
	}

	@Override
	public int getItemCount() {
		return episodes == null ? 0 : episodes.size();
	}
	
	@Override
	public int getItemViewType(int position) {
	    // A null media URL counts as a download row.
	    return ((Episode)episodes.get(position)).getMedia_url() != null && ((Episode)episodes.get(position)).getMedia_url().equals("failed_divider") ? TYPE_DIVIDER : TYPE_EPISODE;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
			int position) {
		// Divider rows have no data to bind, so only download rows are filled in.
		if(holder.getItemViewType() == TYPE_EPISODE) {
			EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) holder;
			episodeViewHolder.bind((Episode) episodes.get(position));
		}
			
		
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(
			@NonNull ViewGroup parent, int viewType) {
		// Any view type other than TYPE_EPISODE gets a divider row.
		if(viewType == TYPE_EPISODE) {
			final CheckableItemBinding binding = CheckableItemBinding
					.inflate(LayoutInflater.from(context), parent, false);
			return new EpisodeViewHolder(binding);
		}
		
		final DividerItemBinding binding = DividerItemBinding.inflate(
				LayoutInflater.from(context), parent, false);
		return new DividerViewHolder(binding);
		
	}

	private boolean isSelected(String episodeId) {
		// The null check comes first so that an id never put in the map does not fail when its
		// flag is unboxed.
		return selectedMap.get(episodeId) != null
				&& (Boolean) selectedMap.get(episodeId);
	}
}
