/*
 * Backs the favorites list with a mutable episode list that the activity also reads and edits
 * directly when a row is removed. Each row is inflated from favorite_item through
 * EpisodeItemBinding, registered for the hosting activity's context menu, and tagged with its own
 * holder so the activity can recover its position. A keyword is compared with each episode id to
 * colour the matching title, and completed episodes show the duration view. Taps go from the
 * holder's adapter position to the listener.
 */
package com.elrinix.app.podcast.ui.favorite

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.elrinix.app.podcast.model.Episode

import com.elrinix.app.podcast.R

import app.databinding.EpisodeItemBinding

import app.util.AppUtils

class FavoriteAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var keyword: String? = null
    /**
     * Public and mutable because the activity removes entries itself and then calls
     * notifyItemRemoved.
     */
    val items = ArrayList<Episode>()
    var listener: OnItemClickListener? = null
        private set
    private val inflater = LayoutInflater.from(context)

    fun setItems(newItems: List<Episode>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun setKeyword(newKeyword: String?) {
        // Skips the refresh when the same id is emitted again, so repeated values don't rebind
        // every row.
        if (keyword != newKeyword) {
            keyword = newKeyword
            notifyDataSetChanged()
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as FavoriteVH
        val item = items[position]
        vh.setEpisode(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<EpisodeItemBinding>(inflater, R.layout.favorite_item, parent, false)
        (context as Activity).registerForContextMenu(binding.root)
        return FavoriteVH(binding)
    }

    inner class FavoriteVH(private val binding: EpisodeItemBinding) : RecyclerView.ViewHolder(binding.root) {

        private var episode: Episode? = null

        init {
            binding.root.setOnClickListener { view: View ->
                listener?.let {
                    // adapterPosition can be NO_POSITION during layout changes, and getOrNull
                    // turns that into null so the tap is ignored.
                    val item = items.getOrNull(adapterPosition) ?: return@setOnClickListener
                    it.onItemClick(item)
                }
            }
        }

        fun setEpisode(item: Episode) {
            episode = item
            binding.episode = item
            binding.executePendingBindings()
            // Read back by FavoriteActivity.onCreateContextMenu to get the row's position.
            binding.root.tag = this
            if (AppUtils.isTabletLayout()) {
                binding.textTitle.maxLines = 2
            }
            // Both colours are set explicitly because holders are recycled, and a reused row would
            // otherwise keep a previous highlight. The same holds for the duration visibility
            // below.
            if (binding.episode?.id == keyword) {
                binding.textTitle.setTextColor(ContextCompat.getColor(context, R.color.theme_primary))
            } else {
                binding.textTitle.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryText))
            }
            if (item.isPlayedCompleted) {
                binding.textDuration.visibility = View.VISIBLE
            } else {
                binding.textDuration.visibility = View.GONE
            }
        }

    }

    interface OnItemClickListener {
        fun onItemClick(episode: Episode)
    }
}
