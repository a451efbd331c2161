/*
 * Nothing loads until the user presses the keyboard's search action with text in the field. search
 * then shows the progress bar, asks SearchRepository for matching episodes and fills the adapter.
 * The progress bar and the empty text share the space under the field. The progress bar is visible
 * only while a request is pending, and the empty text carries either the no-results message or the
 * error. A tapped row passes that episode's podcast id and podcast tag id to PodcastActivity.
 */
package com.elrinix.app.podcast.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.json.EpisodeList;
import com.elrinix.app.podcast.ui.home.PodcastActivity;

import java.util.ArrayList;

import app.databinding.SearchBinding;
import app.lifecycle.LayoutIds;
import app.lifecycle.ResourceIds;
import app.network.ResponseCallback;
import app.playlist.SearchRepository;
import ui.base.SimpleBaseActivity;

/**
 * Episode search of the category and channel screens: the keyword goes to episode/companysearch,
 * the found episodes are listed by title, and one opens its podcast's page.
 */
public class EpisodeSearchActivity extends SimpleBaseActivity {

    private SearchBinding binding;
    /**
     * Rows show only the episode title, in the platform's one-line list item.
     */
    private final BaseQuickAdapter<Episode, BaseViewHolder> adapter =
            new BaseQuickAdapter<Episode, BaseViewHolder>(android.R.layout.simple_list_item_1, new ArrayList<>()) {
                @Override
                protected void convert(BaseViewHolder helper, Episode item) {
                    helper.setText(android.R.id.text1, item.getTitle());
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_episode_search);
        // Hidden until the first search, since nothing is loading yet.
        binding.progressBar.setVisibility(View.GONE);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            Episode episode = adapter.getItem(position);
            PodcastActivity.start(this, episode.getPodcast_id(), episode.getPodcast_id_tag());
        });
        binding.searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false for other actions or for an empty field leaves the key to its
            // default handling and sends no request.
            if (actionId != EditorInfo.IME_ACTION_SEARCH || TextUtils.isEmpty(v.getText())) {
                return false;
            }
            search(v.getText().toString());
            return true;
        });
    }

    private void search(String keyword) {
        binding.progressBar.setVisibility(View.VISIBLE);
        // Cleared before each search so that a message from an earlier search does not stay over
        // new results.
        binding.emptyText.setVisibility(View.GONE);
        addSubscription(new SearchRepository().searchEpisodes(keyword, 0, 50, new ResponseCallback<EpisodeList>(this) {
            @Override
            public void onResult(EpisodeList result) {
                binding.progressBar.setVisibility(View.GONE);
                adapter.setNewData(result.getEpisodes());
                // New results replace the old list. The empty message appears only when the
                // returned list is null or has no items.
                if (result.getEpisodes() == null || result.getEpisodes().isEmpty()) {
                    binding.emptyText.setText(ResourceIds.emptyEpisodeResults);
                    binding.emptyText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                binding.progressBar.setVisibility(View.GONE);
                binding.emptyText.setText(errorMsg);
                binding.emptyText.setVisibility(View.VISIBLE);
            }
        }));
    }
}
