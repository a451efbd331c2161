/*
 * Adapter for the following grid that keeps its own copy of the HomePageItem list and binds each
 * entry through the podcast item layout. Taps on a cell's title or image go to an outside listener
 * as adapter positions, which leaves follow state and navigation to that listener.
 */
package com.elrinix.app.podcast.ui.following

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elrinix.app.podcast.model.HomePageItem
import app.databinding.HomePageItemBinding
import app.lifecycle.LayoutIds

class FollowingAdapter(private val context: Context, val items: ArrayList<HomePageItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mInflater: LayoutInflater = LayoutInflater.from(context)
    var listener: OnItemClickListener? = null

    /**
     * It clears and copies rather than keeping newItems, so later changes to the caller's list
     * appear only after another call. notifyDataSetChanged then rebinds every cell.
     */
    fun replaceItems(newItems: ArrayList<HomePageItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onPodcastClick(index: Int)
        fun onFollowClick(index: Int)
    }

    inner class PodcastViewHolder constructor(private val binding: HomePageItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private var item: HomePageItem? = null
        fun bind(item: HomePageItem) {
            this.item = item
            binding.setHomePageItem(item)
            // Applies the binding at once, so a recycled cell does not show the previous item's
            // data until the next frame.
            binding.executePendingBindings()
        }

        init {
            // The listeners are set once per holder and read adapterPosition at tap time. That
            // value is -1 while the holder is being rebound or removed.
            binding.titleText.setOnClickListener { listener?.onFollowClick(adapterPosition) }
            binding.imageView.setOnClickListener { listener?.onPodcastClick(adapterPosition) }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The cast holds because onCreateViewHolder creates only PodcastViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PodcastViewHolder).bind(items[position])
    }

    /**
     * The inflate call passes false for attachToParent because RecyclerView adds the view to the
     * parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PodcastViewHolder(
            DataBindingUtil.inflate<HomePageItemBinding>(
                mInflater, LayoutIds.layoutPodcastItem, parent, false
            )!!
        )
    }
}
