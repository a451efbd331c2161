/*
 * Reads the podcast id and tag id from the extras that start writes, loads that podcast's tags
 * once in onCreate and shows them in a plain list. The loaded list is kept in tags. The adapter
 * rows and the click handler both index into it, so a row position always names the same tag. A
 * click passes the chosen tag's id and name on to PodcastActivity.
 */
package com.elrinix.app.podcast.ui.podcasttag

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import app.databinding.ActivityPodcastTagListBinding
import app.lifecycle.LayoutIds
import app.network.ResponseCallback
import app.playlist.PodcastTagsLoader
import app.util.AppUtils
import com.elrinix.app.podcast.model.json.TagsResult
import com.elrinix.app.podcast.ui.home.PodcastActivity
import ui.base.SimpleBaseActivity

/**
 * A podcast's tags (podcasts/{id}/tags through PodcastTagsLoader), each with its episode count;
 * a tag opens the podcast page limited to that tag's episodes.
 */
class PodcastTagListActivity : SimpleBaseActivity() {
    private lateinit var binding: ActivityPodcastTagListBinding
    /**
     * Empty until the load returns, so before then the list has no rows to click.
     */
    private var tags: List<TagsResult.Tag> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_podcast_tag_list)
        val podcastId = intent.getStringExtra("podcast_id")
        val idTag = intent.getStringExtra("id_tag")
        binding.listView.setOnItemClickListener { _, _, position, _ ->
            val tag = tags[position]
            PodcastActivity.startWithExtras(this, podcastId, idTag, "tag", tag.id, tag.name)
        }
        addSubscription(PodcastTagsLoader().getTags(false, podcastId, idTag, object : ResponseCallback<TagsResult>(this) {
            override fun onResult(result: TagsResult?) {
                // A null result shows an empty list instead of failing. Each row reads like
                // "Interviews (12)" for a tag with 12 episodes.
                tags = result?.tags ?: ArrayList()
                binding.listView.adapter = ArrayAdapter(this@PodcastTagListActivity,
                    android.R.layout.simple_list_item_1, tags.map { "${it.name} (${it.episodesCount})" })
            }

            override fun onFailure(errorMsg: String?) {
                // The list keeps its earlier rows (none on the first load), and only the toast
                // reports the failure.
                AppUtils.showToastText(errorMsg, this@PodcastTagListActivity)
            }
        }))
    }

    companion object {
        fun start(context: Context, podcastId: String, idTag: String) {
            val intent = Intent(context, PodcastTagListActivity::class.java)
            intent.putExtra("podcast_id", podcastId)
            intent.putExtra("id_tag", idTag)
            context.startActivity(intent)
        }
    }
}
