/*
 * Shows two ViewPager2 tabs, downloaded and downloading, and a "remove mode" that can be turned on
 * from a bottom-sheet menu and turned off from the title bar, the back key or a cancel button.
 * Remove mode and the buttons on its bar do not act on lists directly: they write values to an
 * activity-scoped EpisodeListViewModel (editMode, selectedIndex, selectedPosition) for its
 * observers. The bar is inflated from a ViewStub the first time remove mode changes. The activity
 * listens on EventBus only between onStart and onStop, and onStop also dismisses and forgets any
 * open dialog. A sort dialog saves two preferences and reloads the current tab's list through the
 * view model.
 */
package com.elrinix.app.podcast.ui.downloads

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import ui.base.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elrinix.app.podcast.widget.TitleBar
import app.databinding.ActivityDownloadsBinding
import app.databinding.CheckRadioBinding
import app.databinding.MenuItemBinding
import com.elrinix.app.podcast.events.EpisodeMenuEvent
import com.elrinix.app.podcast.events.ListModeEvent
import logging.Logs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.prompt.EpisodeMenuDialog
import app.lifecycle.DrawableIds
import app.lifecycle.ResourceIds
import app.lifecycle.StringIds
import app.lifecycle.ViewIds
import app.util.PreferenceUtils
import app.downloads.ui.EpisodeListViewModel

class DownloadsActivity : BaseActivity {
    private val binding by lazy { ActivityDownloadsBinding.inflate(layoutInflater) }
    private var pagerAdapter: DownloadsPagerAdapter? = null
    private lateinit var viewModel: EpisodeListViewModel

    /**
     * True while the remove bar is shown; every change must go through updateRemoveMode so the UI
     * and view model stay in step.
     */
    private var removeMode: Boolean = false

    /**
     * Kept so that onStop can close a dialog opened by showDownloadDialog.
     */
    private var downloadDialog: EpisodeMenuDialog? = null

    private var removeBar: LinearLayout? = null

    private var removeButton: TextView? = null

    private var retryButton: TextView? = null

    /**
     * These sort fields hold the dialog's working choices; they are saved to preferences only when
     * the user confirms.
     */
    private var sortNewToOld: Boolean = false
    private var sortByPodcast: Boolean = false

    private var menuDialog: BottomSheetDialog? = null

    private var sortDialog: AlertDialog? = null

    constructor() : super()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(binding.getRoot())
        initTabs()
        initViewModel()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    /**
     * Unregisters to match the register in onStart, then dismisses and clears each dialog so none
     * stays attached after the activity stops.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        if (downloadDialog != null) {
            downloadDialog!!.dismissDialog()
            downloadDialog = null
        }
        dismissSafely(sortDialog)
        sortDialog = null
        dismissSafely(menuDialog)
        menuDialog = null
    }

    /**
     * The first back press leaves remove mode; only a press outside remove mode closes the
     * activity.
     */
    override fun onBackPressed() {
        if (this.removeMode) {
            this.removeMode = false
            updateRemoveMode()
        } else {
            super.onBackPressed()
        }
    }

    private fun initTabs() {
        // Both title bar buttons leave remove mode when it is on; otherwise the left one finishes
        // the activity and the right one opens the menu.
        titleBar.init(DrawableIds.ic_back, StringIds.menu_more, ResourceIds.downloads)
        titleBar.setListener(object : TitleBar.TitleClickListener {
            override fun onLeftBtnClick(view: View?) {
                if (removeMode) {
                    removeMode = false
                    updateRemoveMode()
                } else {
                    this@DownloadsActivity.finish()
                    applyExitAnimation()
                }
            }

            override fun onRightBtnClick(view: View?) {
                if (removeMode) {
                    removeMode = false
                    updateRemoveMode()
                } else {
                    showMoreMenu()
                }
            }
        })
        pagerAdapter = DownloadsPagerAdapter(getSupportFragmentManager(), lifecycle)
        binding.viewPager.adapter = pagerAdapter
        // The tab titles follow the same position rule as createFragment: 0 is downloaded, any
        // other position is downloading.
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager
        ) { tab: TabLayout.Tab, position: Int -> tab.setText(if (position == 0) getString(ResourceIds.downloaded) else getString(ResourceIds.downloading)) }.attach()
    }

    inner class DownloadsPagerAdapter : FragmentStateAdapter {
        /**
         * The adapter has a fixed count of 2, so createFragment only gets positions 0 and 1.
         */
        constructor(fragmentManager: FragmentManager, lifecycle: Lifecycle) : super(fragmentManager, lifecycle)

        override fun getItemCount(): Int {
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            return if (position == 0) {
                DownloadsFragment.newInstance()
            } else {
                DownloadingFragment.newInstance()
            }
        }
    }

    private fun initViewModel() {
        // The provider is scoped to this activity, so every ViewModelProvider(this) lookup here
        // returns the same instance.
        this.viewModel = ViewModelProvider(this).get<EpisodeListViewModel>(EpisodeListViewModel::class.java)
    }

    private fun updateRemoveMode() {
        Logs.info("on right button : isRemoveMode = " + this.removeMode)
        // Publishing editMode first lets observers change their lists while the bar below is being
        // shown or hidden.
        viewModel!!.editMode.setValue(this.removeMode)
        // The stub can be inflated only once, so the bar and its click handlers are set up on the
        // first call and reused afterwards.
        if (this.removeBar == null) {
            this.removeBar = binding.removeBarStub.getViewStub()?.inflate() as LinearLayout?
            val tv = removeBar?.findViewById<TextView?>(ViewIds.tv_remove)
            tv?.setOnClickListener { selectedIndex() }
            this.removeButton = tv
            this.retryButton = removeBar?.findViewById<TextView?>(ViewIds.tv_retry)
            if (this.retryButton != null) {
                this.retryButton!!.setOnClickListener { retry() }
            }

            removeBar?.findViewById<TextView?>(ViewIds.tv_cancel)?.setOnClickListener { exitRemoveMode() }
        }
        // While remove mode is on, the tabs are hidden and swiping is turned off, which keeps the
        // user on the tab whose items they are selecting.
        this.removeBar?.setVisibility(if (this.removeMode) View.VISIBLE else View.GONE)
        binding.tabLayout.setVisibility(if (this.removeMode) View.GONE else View.VISIBLE)
        binding.viewPager.isUserInputEnabled = !this.removeMode
    }

    private fun selectedIndex() {
        // The remove button publishes the selected tab's position, for example 1 on the
        // downloading tab, as the selectedIndex value.
        viewModel!!.selectedIndex!!.setValue(binding.tabLayout.getSelectedTabPosition())
    }

    private fun retry() {
        // The retry button publishes the same tab position, but to selectedPosition.
        viewModel!!.selectedPosition!!.setValue(binding.tabLayout.getSelectedTabPosition())
    }

    private fun exitRemoveMode() {
        if (this.removeMode) {
            this.removeMode = false
            updateRemoveMode()
        }
    }

    private fun showSortDialog() {
        // Both options default to true and are re-read each time, so choices from a cancelled
        // dialog are dropped on the next open.
        this.sortByPodcast = PreferenceUtils.getBoolean(this, "downloaded_sort_group_by_podcast", true)
        this.sortNewToOld = PreferenceUtils.getBoolean(this, "downloaded_sort_new_to_old", true)
        val optionBinding = CheckRadioBinding.inflate(layoutInflater)
        val sortByPodcastCB = optionBinding.checkBox
        sortByPodcastCB.setChecked(this.sortByPodcast)
        // The checkbox and radio listeners change only the fields; nothing is saved unless OK is
        // pressed.
        sortByPodcastCB.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: kotlin.Boolean -> this.sortByPodcast = isChecked }
        val radioGroup = optionBinding.radioGroup
        radioGroup.check(if (this.sortNewToOld) ViewIds.new_to_old_rb else ViewIds.old_to_new_rb)
        radioGroup.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int -> this.sortNewToOld = checkedId == ViewIds.new_to_old_rb }
        val alertDialog: AlertDialog?
        this.sortDialog = AlertDialog.Builder(this).setTitle(ResourceIds.sort_by).setView(optionBinding.getRoot()).setCancelable(true).setNegativeButton(
            ResourceIds.cancel
        ) { dialog: DialogInterface?, which: Int -> Logs.info("on negative button:%d", which) }.setPositiveButton(
            ResourceIds.ok
        ) { dialog: DialogInterface?, which: Int ->
            Logs.info("on positive button:%d", which)
            PreferenceUtils.putBoolean(this, "downloaded_sort_group_by_podcast", this.sortByPodcast)
            PreferenceUtils.putBoolean(this, "downloaded_sort_new_to_old", this.sortNewToOld)
            // After saving, only the list for the selected tab reloads: position 0 calls
            // loadDownloadedEpisodes and any other position calls loadDownloadingEpisodes.
            val currentItem = binding.tabLayout.getSelectedTabPosition()
            if (currentItem == 0) {
                viewModel!!.loadDownloadedEpisodes()
            } else {
                viewModel!!.loadDownloadingEpisodes()
            }
        }.create()
        alertDialog = sortDialog
        alertDialog?.show()
    }

    fun showMoreMenu() {
        val menuBinding = MenuItemBinding.inflate(layoutInflater)
        // A new bottom sheet is built on each call, and each option below dismisses it and clears
        // the field.
        menuDialog = BottomSheetDialog(this)
        menuDialog!!.setCanceledOnTouchOutside(true)
        menuDialog?.setContentView(menuBinding.getRoot())
        menuBinding.menuBottom.setOnClickListener { v: View? ->
            Logs.info("sort menu is clicked.")
            showSortDialog()
            dismissSafely(menuDialog)
            menuDialog = null
        }
        menuBinding.menuTop.setOnClickListener { v: View? ->
            Logs.info("batch menu is clicked.")
            // The batch option toggles remove mode, so it can also turn it off.
            this.removeMode = !this.removeMode
            updateRemoveMode()
            dismissSafely(menuDialog)
            menuDialog = null
        }
        menuBinding.titleText.setOnClickListener { v: View? ->
            dismissSafely(menuDialog)
            menuDialog = null
        }
        // The content's parent is the bottom sheet container, and expanding it shows the whole
        // menu and not a peeking part.
        menuDialog!!.setOnShowListener { dialog: DialogInterface? ->
            val parent = menuBinding.getRoot().getParent() as View?
            BottomSheetBehavior.from<View>(parent!!).setState(BottomSheetBehavior.STATE_EXPANDED)
        }

        // Sorting only applies to the first tab
        val visibility = if (binding.viewPager.getCurrentItem() == 0) View.VISIBLE else View.GONE
        // On the downloading tab, both the sort option and its divider are hidden.
        menuBinding.menuBottom.setVisibility(visibility)
        menuBinding.divider.setVisibility(visibility)
        menuDialog!!.show()
    }

    /**
     * Runs on the main thread because it changes a TextView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ListModeEvent) {
        // The event is ignored outside remove mode and before the remove bar has been inflated.
        // When all items are selected, the label becomes deselect_all; otherwise it becomes
        // select_all.
        if (removeMode) {
            if (this.removeButton == null) return
            removeButton!!.setText(if (event.isAllSelected()) ResourceIds.deselect_all else ResourceIds.select_all)
        }
    }

    fun showDownloadDialog(event: EpisodeMenuEvent) {
        // The dialog is stored so that onStop can dismiss it.
        downloadDialog = EpisodeMenuDialog(this)
        downloadDialog!!.show(event.getEpisode())
    }


    private fun dismissSafely(dialog: Dialog?) {
        if (dialog != null) {
            // An exception thrown by dismiss is logged rather than rethrown, so the onStop and
            // menu paths still go on to clear their fields.
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                Logs.error("error: %s", e)
            }
        }
    }

    companion object
}
