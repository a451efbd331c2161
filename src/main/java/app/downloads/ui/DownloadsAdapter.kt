/*
 * Backs a RecyclerView of downloaded episodes that has two modes. In normal mode, tapping a row
 * starts playback, using every listed episode id as the queue. In remove mode, rows show a check
 * button and taps toggle entries in selectedMap. setData replaces the episode list, the saved play
 * positions and the playing id together, while setPlayingId and updatePlayPosition change one of
 * them later; holders read these shared fields only when bound, so a change shows only after a
 * notify call. Selection changes post a ListModeEvent that carries whether every listed episode is
 * now selected.
 */
package app.downloads.ui

import android.content.Context
import android.text.TextUtils
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lidroid.xutils.exception.DbException
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.model.PlayPosition
import com.elrinix.app.podcast.ui.downloads.DownloadsActivity
import app.databinding.BaseItemBinding
import com.elrinix.app.podcast.events.EpisodeMenuEvent
import com.elrinix.app.podcast.events.ListModeEvent
import org.greenrobot.eventbus.EventBus
import logging.Logs
import app.player.PlayerManager
import app.lifecycle.ColorIds
import app.lifecycle.ResourceIds
import app.util.AppUtils
import app.util.ImageLoader

class DownloadsAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Nullable because setData stores whatever list it is given; every method dereferences it with
     * !!, so a null list makes getItemCount and the selection methods throw.
     */
    private var episodes: List<Episode>? = ArrayList()
    /**
     * The adapter must be created with a DownloadsActivity as its context; any other context fails
     * this cast during construction.
     */
    private val activity = context as DownloadsActivity
    /**
     * Keyed by episode id, filled by setData and updated one entry at a time by
     * updatePlayPosition; bind reads it to show the remaining time.
     */
    private val playPositions = ArrayMap<String, PlayPosition>()

    // If the item is selected, true. Otherwise false.
    val selectedMap = ArrayMap<String, Boolean>()

    /**
     * Chooses, in bind, whether the check button is shown and whether a row tap toggles selection
     * or starts playback.
     */
    private var removeMode: Boolean = false

    /**
     * Compared with each episode id in bind; the matching row's title gets playingColor.
     */
    private var playingId: String? = ""

    /**
     * Rebuilt on every read, in list order, and passed as the play queue by onPlayClick.
     */
    private val episodeIds: Array<String?>
        get() {
            val ids = arrayOfNulls<String>(episodes!!.size)
            for (i in episodes!!.indices) {
                ids[i] = episodes!![i].id
            }
            return ids
        }

    /**
     * Title colours are resolved once here rather than on every bind.
     */
    private val playingColor: Int
    private val normalColor: Int

    init {
        // Starts empty, with no positions, so getItemCount returns 0 until the activity supplies
        // data.
        setData(ArrayList(), HashMap(), playingId)
        playingColor = ContextCompat.getColor(context, ColorIds.playingTitle)
        normalColor = ContextCompat.getColor(context, ColorIds.normalTitle)
    }

    /**
     * Switching remove mode on drops any earlier selection, and switching it off leaves
     * selectedMap untouched. A full refresh is needed because every row changes its check button
     * and click handler.
     */
    fun setRemoveMode(removeDownloadsMode: Boolean) {
        Logs.error("==setRemoveMode==11")
        removeMode = removeDownloadsMode
        if (removeDownloadsMode) {
            selectedMap.clear()
        }
        notifyDataSetChanged()
    }

    /**
     * Stops at the first episode not marked true. An empty list therefore posts true.
     */
    private fun checkAllSelected() {
        var all = true
        for (episode in episodes!!) {
            if (selectedMap[episode.id] != true) {
                all = false
                break
            }
        }
        EventBus.getDefault().post(ListModeEvent(all))
    }

    override fun getItemCount(): Int {
        return episodes!!.size
    }

    fun bind(holder: EpisodeViewHolder, position: Int) {
        val episode = episodes!![position]
        holder.bind(episode)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): EpisodeViewHolder {
        return EpisodeViewHolder(BaseItemBinding.inflate(LayoutInflater.from(context), viewGroup, false))
    }

    /**
     * Works as a toggle: if any episode is unselected, all become selected; otherwise all are
     * cleared. For example, with 2 of 3 selected, all 3 become true and ListModeEvent(true) is
     * posted; with 3 of 3 selected, all become false and false is posted. An empty list posts
     * false.
     */
    fun selectAll() {
        var all = false
        for (episode in episodes!!) {
            if (selectedMap[episode.id] != true) {
                all = true
                break
            }
        }
        Logs.info("select all: " + all)
        for (episode in episodes!!) {
            selectedMap[episode.id] = all
        }
        notifyDataSetChanged()
        EventBus.getDefault().post(ListModeEvent(all))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bind(holder as EpisodeViewHolder, position)
    }

    /**
     * The positions are copied into the adapter's own map, so later additions to or removals from
     * the caller's map have no effect here. Null positions leave the map empty.
     */
    fun setData(episodes: List<Episode>?, playPositions: Map<String, PlayPosition>?, playingId: String?) {
        this.playingId = playingId
        this.playPositions.clear()
        if (playPositions != null) {
            this.playPositions.putAll(playPositions)
        }
        this.episodes = episodes
        notifyDataSetChanged()
    }

    /**
     * With notifyIt false, the new id is stored silently and the title colour updates only when
     * rows are next bound.
     */
    fun setPlayingId(id: String?, notifyIt: Boolean) {
        playingId = id
        Logs.info("set playing id = " + playingId + ", playingid = " + id)
        if (notifyIt) {
            notifyDataSetChanged()
        }
    }

    /**
     * Stores one episode's position and redraws only that row. The list search ignores case, but
     * the map lookup does not. An id with no stored position that is also not in the list is
     * ignored. Once past the empty-id check, a null pos throws at the !!. An existing entry is
     * updated even when the episode is no longer listed; index stays -1 and nothing is redrawn.
     */
    fun updatePlayPosition(episodeId: String, pos: Long?) {
        var index = -1
        Logs.info("setPlayingPos 0: episodeId = %s, pos = %d", episodeId, pos)
        if (TextUtils.isEmpty(episodeId)) {
            return
        }
        Logs.info("setPlayingPos 1")
        var playPosition = playPositions[episodeId]
        if (playPosition == null) {
            Logs.info("setPlayingPos 2")
            var has = -1
            for (i in episodes!!.indices) {
                if (episodeId.equals(episodes!![i].id, ignoreCase = true)) {
                    has = i
                    break
                }
            }
            Logs.info("setPlayingPos 2: has = %d", has)
            if (has < 0) {
                return
            }
            playPosition = PlayPosition(episodeId, pos!!)
            playPositions[episodeId] = playPosition
            index = has
        } else {
            Logs.info("setPlayingPos 3")
            playPosition.play_position = pos!!
            var has = -1
            for (i in episodes!!.indices) {
                if (episodeId.equals(episodes!![i].id, ignoreCase = true)) {
                    has = i
                    break
                }
            }
            index = has
            Logs.info("setPlayingPos 3: index = %d", index)
        }
        Logs.info("setPlayingPos 4")
        if (index >= 0) {
            notifyItemChanged(index)
        }
        Logs.info("episode id = %s, pos = %d, index = %d", episodeId, pos, index)
    }

    /**
     * Inner so that bind and the click handlers can read the adapter's mode, maps, playing id and
     * colours.
     */
    inner class EpisodeViewHolder(private val binding: BaseItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Assigned in bind before the row is shown, so the download button always refers to the
         * episode currently displayed.
         */
        private lateinit var episode: Episode

        init {
            // The menu item id is the holder's adapter position, which lets the menu handler map
            // the chosen item back to a row.
            itemView.setOnCreateContextMenuListener { menu, v, menuInfo -> onCreateContextMenu(menu, v, menuInfo) }
            binding.downloadButton.setOnClickListener { view -> onDownloadClick(view) }
            binding.actionLayout.visibility = View.VISIBLE
        }

        private fun onCreateContextMenu(menu: ContextMenu, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
            Logs.info("=========onCreateContextMenu000============")
            menu.add(Menu.NONE, adapterPosition, Menu.NONE, ResourceIds.contextMenuTitle)
        }

        private fun onDownloadClick(view: View?) {
            try {
                // A DbException from the dialog is printed and otherwise ignored.
                activity.showDownloadDialog(EpisodeMenuEvent(episode, null, true))
            } catch (e: DbException) {
                e.printStackTrace()
            }

        }

        private fun onPlayClick(episode: Episode, view: View?) {
            // requireNoNulls throws if any listed episode has a null id.
            PlayerManager.playInternal(activity, episode.id, episode.id_tag, episodeIds.requireNoNulls(), true)
        }

        /**
         * Flips only this episode and sets the check button directly instead of rebinding, then
         * rechecks whether the whole list is selected.
         */
        private fun onCheckClick(episode: Episode, view: View?) {
            val isSelected = selectedMap[episode.id] == true
            binding.checkButton.isChecked = !isSelected
            selectedMap[episode.id] = !isSelected
            checkAllSelected()
        }

        fun bind(episode: Episode) {
            this.episode = episode
            ImageLoader.load(context, episode.logo, binding.logo)
            binding.title.text = episode.title
            binding.title.setTextColor(if (playingId != null && playingId == episode.id)
                playingColor
            else
                normalColor)

            // publish_time and duration are parsed as numbers; a value that does not parse shows "
            // - " instead of failing the bind.
            try {
                binding.publishTime.text = AppUtils.formatDate(
                        episode.publish_time.toLong())
            } catch (e: NumberFormatException) {
                Logs.error("error: %s", e)
                binding.publishTime.text = " - "
            }

            try {
                binding.duration.text = AppUtils.formatDuration(
                        episode.duration.toLong())
            } catch (e: NumberFormatException) {
                Logs.error("error: %s", e)
                binding.duration.text = " - "
            }

            val remainTimeView = binding.remainTime
            val playPosition = playPositions[episode.id]
            AppUtils.showRemainingTime(remainTimeView, episode, playPosition)

            // The click listener is set again on every bind because a recycled holder may have
            // shown another episode in the other mode.
            if (removeMode) {
                binding.checkButton.visibility = View.VISIBLE
                val selected = selectedMap[episode.id]
                binding.checkButton.isChecked = if (selected != null) selected else false
                itemView.setOnClickListener { view -> onCheckClick(episode, view) }
            } else {
                binding.checkButton.visibility = View.GONE
                itemView.setOnClickListener { view -> onPlayClick(episode, view) }
            }
        }
    }
}
