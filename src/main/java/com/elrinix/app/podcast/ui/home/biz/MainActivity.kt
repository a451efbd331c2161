/*
 * Hosts the app's four main tabs in a ViewPager2 with swiping disabled, so pages change only
 * through the TabLayout. Each tab gets a custom icon-and-title view, and every tab selection
 * rebuilds the TitleBar through updateToolbar. An FcmTokenViewModel scoped to the activity uploads
 * the FCM token if it is not uploaded yet, can load common config, and drives the rate-app prompt.
 * Player restore, the FCM update check and resuming stopped downloads are deferred to an idle
 * handler added at the end of onCreate and removed in onDestroy.
 */
package com.elrinix.app.podcast.ui.home.biz

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.MessageQueue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.databinding.MainBinding
import app.lifecycle.ArrayIds
import app.lifecycle.DrawableIds
import app.lifecycle.LayoutIds
import app.lifecycle.ViewIds
import app.player.PlayerManager
import app.podcast.newepisodes.FcmTokenViewModel
import app.ui.BluetoothPermissionHelper
import app.ui.prompt.RateAppDialog
import app.util.AppUtils
import app.util.PreferenceUtils
import app.util.SystemUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elrinix.app.podcast.download.EpisodeDownloadManager
import com.elrinix.app.podcast.ui.history.ListeningAnalysisActivity
import com.elrinix.app.podcast.widget.TitleBar
import org.greenrobot.eventbus.EventBus
import com.elrinix.app.podcast.events.ScreenRotationEvent
import logging.Logs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.base.SimpleBaseActivity

class MainActivity : SimpleBaseActivity() {
    private lateinit var mBinding: MainBinding
    private lateinit var mViewModel: FcmTokenViewModel
    /**
     * Created only the first time the view model reports that an update is required.
     */
    private val helperLazy: RateAppDialog by lazy { RateAppDialog() }
    /**
     * NONE thread safety is enough because both string arrays are read only from main-thread UI
     * code. Each array must hold at least four entries, one per tab position.
     */
    private val titlesLazy: Array<String> by lazy(LazyThreadSafetyMode.NONE) { resources.getStringArray(ArrayIds.tab_titles) }
    private val descriptionsLazy: Array<String> by lazy(LazyThreadSafetyMode.NONE) { resources.getStringArray(ArrayIds.tab_descriptions) }
    /**
     * Evaluated once per activity instance, so a later change of user type is not seen until the
     * activity is recreated.
     */
    private val isGuestLazy: Boolean by lazy { PreferenceUtils.getUserType().equals("Guest") }
    private val bluetoothPermissionHelper = BluetoothPermissionHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logs.tagged(className).info("main activity on create")
        mBinding = DataBindingUtil.setContentView(this, LayoutIds.activity_main)
        setupViewPager()
        setupViewModel()
        // Must come after setupViewModel, because mViewModel is lateinit and reading it earlier
        // would throw.
        mBinding.viewModel = mViewModel
        if (!AppUtils.isFcmTokenUploaded()) mViewModel.updateFcmToken()
        // Config is loaded only when the launching intent carries isNeedChangeLan set to true. The
        // check runs in onCreate only and is not repeated in onNewIntent.
        if (intent.getBooleanExtra("isNeedChangeLan", false)) {
            mViewModel.loadCommonConfig()
        }
        bluetoothPermissionHelper.requestBluetoothPermission(this)
        // Added last so the handler, which uses mViewModel, can only run after the view model is
        // set up.
        Looper.myQueue().addIdleHandler(idleHandler)
    }

    // Deferred startup work; returning false removes the handler after its first run.
    private val idleHandler: MessageQueue.IdleHandler = MessageQueue.IdleHandler {
        PlayerManager.restoreOnce()
        mViewModel.checkFcmUpdate()
        EpisodeDownloadManager.resumeStoppedEpisodes(applicationContext)
        false
    }

    private fun setupViewPager() {
        updateToolbar(0)
        // With swiping off, the page shown always matches the selected tab, and the toolbar is
        // rebuilt only on tab selection.
        mBinding.viewPager.isUserInputEnabled = false
        mBinding.viewPager.adapter = TabPagerAdapter()

        // The icon at index i labels the fragment created for position i in
        // TabPagerAdapter.createFragment, so both orders must change together.
        val icons = arrayOf(
            DrawableIds.ic_home,
            DrawableIds.ic_channels,
            DrawableIds.ic_search,
            DrawableIds.ic_settings
        )

        TabLayoutMediator(
            mBinding.tabLayout,
            mBinding.viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            val tabView: View = layoutInflater.inflate(
                    LayoutIds.item_main_tab,
                mBinding.tabLayout,
                false
            )
            // The mediator calls this block once per position; the inflated view is not attached
            // to the TabLayout, because setCustomView installs it in the tab.
            val titleIcon: ImageView = tabView.findViewById(ViewIds.tab_icon)
            titleIcon.setImageResource(icons[position])
            titleIcon.setContentDescription(descriptionsLazy[position])
            val titleText: TextView = tabView.findViewById(ViewIds.tab_title)
            titleText.text = titlesLazy[position]
            titleText.setContentDescription(descriptionsLazy[position])
            tab.setTag(position)
            tab.setCustomView(tabView)
        }.attach()

        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                Logs.info("on tab selected: %d", tab?.getPosition())
                // A null tab falls back to position 0.
                updateToolbar(tab?.getPosition() ?: 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * Builds the TitleBar in two steps. First, trial expiry decides the right button: an info icon
     * that opens ListeningAnalysisActivity, on tab 0 only. Then search being enabled and guest
     * status decide the left logout button and the title. For example, with search enabled and tab
     * 2, the left buttons are hidden and the title becomes titlesLazy[2]; with search enabled and
     * tab 0, the title is blank and the method returns early.
     */
    private fun updateToolbar(tabIndex: Int) {
        if (AppUtils.isTrialExpired()) {
            if (tabIndex == 0) {
                mBinding.titleBar.setRightBtn(DrawableIds.ic_trial_expired_info)
                mBinding.titleBar.setRightBtnListener { v -> ListeningAnalysisActivity.start(this) }
            } else {
                mBinding.titleBar.setRightBtn(0)
            }
        } else {
            mBinding.titleBar.init(0, 0, 0)
        }
        if (AppUtils.isSearchEnabled()) {
            when (tabIndex) {
                0 -> {
                    if (isGuestLazy) {
                        mBinding.titleBar.init(DrawableIds.ic_logout, 0, 0)
                        mBinding.titleBar.leftBtn.visibility = View.VISIBLE
                        mBinding.titleBar.tvLeftBtn.visibility = View.VISIBLE
                    } else {
                        mBinding.titleBar.tvLeftBtn.visibility = View.GONE
                        mBinding.titleBar.leftBtn.visibility = View.GONE
                    }
                    // Tab 0 shows an empty title, and the early return below keeps it from being
                    // overwritten by titlesLazy[0].
                    mBinding.titleBar.setTitle("")
                    // The listener is set for every user on tab 0, but the logout button can be
                    // tapped only when it was made visible for a guest.
                    mBinding.titleBar.setListener(object : TitleBar.TitleClickListener {
                        override fun onLeftBtnClick(view: View) {
                            SystemUtils.logoutAndReset(this@MainActivity)
                        }

                        override fun onRightBtnClick(view: View) {}
                    })
                    return
                }

                else -> {
                    mBinding.titleBar.tvLeftBtn.visibility = View.GONE
                    mBinding.titleBar.leftBtn.visibility = View.GONE
                }
            }
        } else {
            mBinding.titleBar.tvLeftBtn.visibility = View.GONE
            mBinding.titleBar.leftBtn.visibility = View.GONE
        }
        mBinding.titleBar.setTitle(titlesLazy[tabIndex])
    }

    private fun setupViewModel() {
        // ViewModelProvider(this) scopes the view model to this activity, so it survives
        // configuration changes such as rotation.
        mViewModel = ViewModelProvider(this).get(
            FcmTokenViewModel::class.java
        )
        // Observed with the activity as lifecycle owner; a false or null value shows nothing.
        mViewModel.getUpdateRequired().observe(this) { b ->
            if (b == true) {
                helperLazy.showRatePrompt(this@MainActivity)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ScreenRotationEvent?) {
        Logs.error("ScreenRotationEvent")
        // Re-applies the saved orientation setting each time a ScreenRotationEvent is delivered on
        // the main thread.
        SystemUtils.setOrientationSetting(this)
    }

    override fun onBackPressed() {
        // Back on any other tab returns to the first tab; only on tab 0 does back fall through to
        // the default behaviour.
        if (mBinding.tabLayout.getSelectedTabPosition() != 0) {
            val firstTab = mBinding.tabLayout.getTabAt(0)
            if (firstTab != null) {
                firstTab.select()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Positions outside 0..3 fall back to HomeFragment, and getItemCount keeps the pager within
     * that range anyway.
     */
    inner class TabPagerAdapter : FragmentStateAdapter(this@MainActivity) {
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    HomeFragment.newInstance()
                }

                1 -> {
                    FollowingFragment.newInstance()
                }

                2 -> {
                    SearchFragment.newInstance()
                }

                3 -> {
                    SettingsFragment.newInstance()
                }

                else -> {
                    HomeFragment.newInstance()
                }
            }
        }

        override fun getItemCount(): Int {
            return 4
        }
    }

    override fun onDestroy() {
        // Removes the idle handler in case the queue never went idle before destruction, so the
        // handler cannot run against a destroyed activity.
        Looper.myQueue().removeIdleHandler(idleHandler)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls return the newest one, since
        // onCreate does not run again here.
        setIntent(intent)
        Logs.info("jdoe main activity on new intent")
    }

    companion object
}
