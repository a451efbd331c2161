/*
 * Feeds a RecyclerView with a mixed home list of category headers and content items, choosing the
 * row kind from each HomePageItem's type. Type 0 gets a category row bound only to the item's
 * category, and any other type gets a content row bound to the whole item through data binding.
 * Taps on a content row's title or image go to the optional listener, together with the row's
 * position at the moment of the click.
 */
package com.elrinix.app.podcast.ui.newhome

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elrinix.app.podcast.model.HomePageItem
import app.databinding.CategoryItemBinding
import app.databinding.HomeItemBinding
import app.lifecycle.LayoutIds
import java.util.ArrayList

class HomeAdapter(private val context: Context, it: ArrayList<HomePageItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The caller's list is kept by reference, so setItems clearing and refilling it also changes
     * the list the caller holds.
     */
    private val items: ArrayList<HomePageItem> = it
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    var listener: OnItemActionListener? = null

    fun setItems(items: ArrayList<HomePageItem>) {
        this.items.clear()
        this.items.addAll(items)
        // The whole list may change, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // This value arrives as viewType in onCreateViewHolder, where 0 picks a category row and
        // anything else picks a content row.
        return items[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any holder that is not an ItemViewHolder is treated as a category row, which matches the
        // two kinds onCreateViewHolder creates.
        if (holder is ItemViewHolder) {
            holder.bind(items[position])
        } else {
            (holder as CategoryViewHolder).bindCategory(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val binding = DataBindingUtil.inflate<CategoryItemBinding>(inflater, LayoutIds.homeCategoryItem, parent, false)
            CategoryViewHolder(binding!!)
        } else {
            val binding = DataBindingUtil.inflate<HomeItemBinding>(inflater, LayoutIds.homeItem, parent, false)
            ItemViewHolder(binding!!)
        }
    }

    inner class ItemViewHolder(private val binding: HomeItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private var item: HomePageItem? = null

        init {
            // Click handlers are attached once per holder, and adapterPosition is read at click
            // time, so a recycled holder reports its current row. The title maps to the second
            // action and the image to the first.
            binding.titleText.setOnClickListener { view ->
                if (listener != null) {
                    listener!!.onSecondAction(adapterPosition)
                }
            }
            binding.imageView.setOnClickListener { view ->
                if (listener != null) {
                    listener!!.onFirstAction(adapterPosition)
                }
            }
        }

        fun bind(item: HomePageItem) {
            this.item = item
            binding.item = item
            // Bindings are applied now rather than on the next frame, so a recycled row does not
            // briefly show the previous item.
            binding.executePendingBindings()
        }

    }

    internal inner class CategoryViewHolder(private var binding: CategoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindCategory(item: HomePageItem) {
            binding.category = item.category
            binding.executePendingBindings()
        }
    }

    interface OnItemActionListener {

        fun onFirstAction(position: Int)

        fun onSecondAction(position: Int)
    }
}
