/*
 * Adapts a list of HomePageItem rows into RecyclerView holders, keeping its own copy that setItems
 * replaces wholesale. Each item's type field serves as the view type: onCreateViewHolder picks a
 * layout and holder from it, and onBindViewHolder dispatches on the holder class. Category,
 * podcast and playlist holders bind through data binding, and the playlist holder also loads cover
 * images with Glide. Podcast and playlist rows report clicks through the one listener given to
 * setListener, passing only the adapter position, so the caller must map that position onto a list
 * in the same order.
 */
package com.elrinix.app.podcast.ui.home.biz

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elrinix.app.podcast.model.HomePageItem
import app.lifecycle.DrawableIds
import app.lifecycle.LayoutIds
import com.bumptech.glide.Glide
import app.databinding.CategoryItemBinding
import app.databinding.HomeItemBaseBinding
import app.databinding.PodcastItemBinding

/**
 * The list passed in becomes the adapter's backing list and is cleared and refilled by setItems,
 * so the caller should pass a list it does not use elsewhere.
 */
class HomePageAdapter(val context: Context, private val items: ArrayList<HomePageItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater:LayoutInflater

    init {
        inflater = LayoutInflater.from(context)
    }

    /**
     * Copies the entries rather than keeping the caller's list, so later changes to that list show
     * only after the next setItems; the whole set is redrawn.
     */
    fun setItems(list: ArrayList<HomePageItem>) {
        items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The type is returned as-is and must match the cases in onCreateViewHolder, or the row gets
     * the placeholder layout.
     */
    override fun getItemViewType(position: Int): Int {
        return items.get(position).type
    }

    /**
     * Placeholder holders match no branch and are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CategoryViewHolder) {
            holder.bind(items.get(position))
        } else if (holder is PodcastViewHolder) {
            holder.bind(items.get(position))
        } else if (holder is PlaylistViewHolder) {
            holder.bind(items.get(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // 0: category, 1: podcast, 2: playlist, anything else: empty placeholder
        when (viewType) {
            0 -> {
                val binding = DataBindingUtil.inflate<CategoryItemBinding>(inflater, LayoutIds.category_item, parent, false)
                holder = CategoryViewHolder(binding)
            }
            1 -> {
                val binding = DataBindingUtil.inflate<PodcastItemBinding>(inflater, LayoutIds.podcast_item, parent, false)
                holder = PodcastViewHolder(binding)
            }
            2 -> {
                val binding = DataBindingUtil.inflate<HomeItemBaseBinding>(inflater, LayoutIds.home_item_playlist, parent, false)
                holder = PlaylistViewHolder(binding)
            }
            else -> {
                val view = inflater.inflate(LayoutIds.item_placeholder, parent, false)
                holder = PlaceholderViewHolder(view)
            }
        }
        return holder
    }

    inner class CategoryViewHolder(private val binding: CategoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HomePageItem) {
            binding.category = item.category
            // Binds now rather than on the next frame, so a recycled row does not briefly show the
            // previous item.
            binding.executePendingBindings()
        }
    }

    inner class PodcastViewHolder(private val binding: PodcastItemBinding) : RecyclerView.ViewHolder(binding.root) {

        private var item: HomePageItem? = null

        init {
            // The listener is attached once per holder and reads the position at click time, so a
            // recycled holder reports its current row; RecyclerView gives -1 when the holder has
            // no position.
            binding.container.setOnClickListener({v : View ->
                listener?.onPodcastClick(adapterPosition)
            })
        }

        fun bind(item: HomePageItem) {
            this.item = item
            binding.item = item
            binding.executePendingBindings()
        }
    }

    inner class PlaylistViewHolder(private val binding: HomeItemBaseBinding) : RecyclerView.ViewHolder(binding.root) {

        private var item: HomePageItem? = null
        /**
         * The order matches the episode indexes used in bind, so for example episode 2's logo goes
         * into shareIcon.
         */
        private var thumbnails = arrayOf(binding.playIcon, binding.downloadIcon, binding.shareIcon, binding.coverImage)

        init {
            binding.container.setOnClickListener({v ->
                listener?.onPlaylistClick(adapterPosition)
            })
        }

        fun bind(item: HomePageItem) {
            this.item = item
            binding.item = item

            // Exactly four episodes show a 2x2 grid of covers, otherwise a single cover
            val size = item.playlist?.episodes?.size ?: 0
            // With 3 episodes, for example, the four grid views are hidden and menuIcon shows the
            // first episode's cover; with 0 it shows the default cover.
            if (size == 4) {
                binding.playIcon.visibility = View.VISIBLE
                binding.downloadIcon.visibility = View.VISIBLE
                binding.shareIcon.visibility = View.VISIBLE
                binding.coverImage.visibility = View.VISIBLE
                binding.menuIcon.visibility = View.INVISIBLE
                for (i in 0.. 3) {
                    val logo = item.playlist?.episodes?.get(i)?.logo
                    // An episode with no logo gets no image request and shows the default cover.
                    logo?.let {
                        Glide.with(context).load(logo).placeholder(DrawableIds.default_cover).error(DrawableIds.default_cover).into(thumbnails[i])
                    } ?: run {
                        // Clearing cancels any earlier request on this recycled view, so an old
                        // image cannot land after the default cover is set.
                        Glide.clear(thumbnails[i])
                        thumbnails[i].setImageResource(DrawableIds.default_cover)
                    }
                }
            } else {
                binding.playIcon.visibility = View.INVISIBLE
                binding.downloadIcon.visibility = View.INVISIBLE
                binding.shareIcon.visibility = View.INVISIBLE
                binding.coverImage.visibility = View.INVISIBLE
                binding.menuIcon.visibility = View.VISIBLE
                val count = item.playlist?.episodes?.size ?: 0
                if (count > 0) {
                    Glide.with(context).load(item.playlist?.episodes?.get(0)?.logo).placeholder(DrawableIds.default_cover).error(DrawableIds.default_cover).into(binding.menuIcon)
                } else {
                    // Clearing first stops an earlier request from replacing the default cover.
                    Glide.clear(binding.menuIcon)
                    binding.menuIcon.setImageResource(DrawableIds.default_cover)
                }
            }

            binding.executePendingBindings()
        }
    }

    inner class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view) {}

    /**
     * Clicks made before setListener is called are dropped.
     */
    private var listener: OnItemClickListener? = null
    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     * Positions are adapter positions, not indexes into any other list.
     */
    interface OnItemClickListener {
        fun onPodcastClick(position: Int)
        fun onPlaylistClick(position: Int)
    }

}
