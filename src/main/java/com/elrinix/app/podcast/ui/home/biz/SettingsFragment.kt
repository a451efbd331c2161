/*
 * Settings screen that reads stored preferences into fields, shows them in the bound views, writes
 * each toggle or click back to preferences and opens other settings screens. loadSettings fills
 * the fields, updateViews draws them, and the listeners set up in setupSwitches and setupClicks
 * update field and preference together. onCreateView must run first, because it creates the
 * binding and registers with EventBus; onDestroyView unregisters. A SettingsChangedEvent only
 * raises needsRefresh, and onResume then does the reload and redraw. Logout clears stored user
 * state and then sends the user to either a logout page or the pre-login flow.
 */
package com.elrinix.app.podcast.ui.home.biz

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.SettingsBinding
import app.lifecycle.ArrayIds
import app.lifecycle.ResourceIds
import app.playlist.OrganizationRepository
import app.util.ActivityNavigator
import app.util.AppUtils
import app.util.LocaleHelper
import app.util.PreferenceUtils
import app.util.SystemUtils.booleanToInt
import badge.BadgeUpdater
import org.greenrobot.eventbus.EventBus
import com.elrinix.app.podcast.App
import com.elrinix.app.podcast.ui.home.LogoutActivity
import com.elrinix.app.podcast.ui.license.LicenseActivity
import com.elrinix.app.podcast.ui.personalcenter.CellularControlSettingsActivity
import com.elrinix.app.podcast.ui.personalcenter.ChooseSettingsItemActivity
import com.elrinix.app.podcast.ui.personalcenter.NotificationSettingsActivity
import com.elrinix.app.podcast.ui.personalcenter.SwitchLanguageActivity
import com.elrinix.app.podcast.widget.SwitchButton
import com.elrinix.app.podcast.events.ScreenRotationEvent
import com.elrinix.app.podcast.events.SettingsChangedEvent
import logging.Logs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.base.BaseFragment
import ui.base.SimpleBaseActivity

class SettingsFragment : BaseFragment() {
    
    /**
     * Assigned in onCreateView; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SettingsBinding
    /**
     * Also serves as the "already loaded" check in onViewCreated, so a null username makes every
     * view creation reload.
     */
    private var username: String? = null
    /**
     * Stored seek interval; updateViews reads it again from preferences instead of trusting this
     * copy.
     */
    private var seekBy = 0
    /**
     * Position of seekBy in the seekByValues array; it stays at its previous value (0 at first)
     * when no entry matches, and it is the preselected row passed to the chooser.
     */
    private var seekByIndex = 0
    private var allowAutoDownload = false
    /**
     * Stored as an int where 1 means on; see updateViews.
     */
    private var autoplayNext = 0
    private var allowRotation = false
    /**
     * Passed to String.format with the keep-unplayed count as its only argument; null until
     * loadSettings runs.
     */
    private var keepUnplayedFormat: String? = null
    private var keepUnplayedCount = 0
    private var deletePlayed = false
    /**
     * True only between onViewCreated and onDestroyView.
     */
    private var viewCreated = false
    private var needsRefresh = false

    companion object {
        /**
         * Gives the fragment an empty arguments bundle so arguments is non-null.
         */
        fun newInstance(): SettingsFragment {
            return SettingsFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SettingsBinding.inflate(layoutInflater, container, false)
        // Paired with unregister in onDestroyView. EventBus throws if the same subscriber
        // registers twice, so both calls must stay tied to the view lifecycle.
        EventBus.getDefault().register(this)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCreated = false
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // needsRefresh is never reset here, so once any SettingsChangedEvent arrives, every later
        // resume reloads the preferences and redraws.
        if (needsRefresh) {
            loadSettings()
            updateViews()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        setupSwitches()
        setupClicks()
        
        // A fragment instance kept while its view is recreated keeps its loaded fields, so they
        // are not read again here.
        if (username == null) {
            loadSettings()
        }
        updateViews()
        
        viewCreated = true
    }

    private fun loadSettings() {
        keepUnplayedFormat = getString(ResourceIds.keepUnplayedFormat)
        username = PreferenceUtils.getUsername()
        
        // Migration: the old boolean key, converted by booleanToInt, is used only as the default
        // when the v2 int key has never been written.
        val autoplayOld = PreferenceUtils.getBoolean(context, 
            "autoplay_next_settings_key", true)
        autoplayNext = PreferenceUtils.getInt(context, "autoplay_next_settings_key_v2", 
            booleanToInt(autoplayOld))
        
        Logs.info("settings fragment old auto = $autoplayOld, new auto = $autoplayNext")
        
        seekBy = PreferenceUtils.getSeekByInterval(context)
        // Defaults when unset: auto download on, rotation off, delete played on, keep three
        // unplayed.
        allowAutoDownload = PreferenceUtils.getBoolean(context, 
            "auto_download_new_episodes", true)
        allowRotation = PreferenceUtils.getBoolean(context, 
            "allow_screen_rotation", false)
        deletePlayed = PreferenceUtils.getBoolean(context, 
            "if_del_played_episode", true)
        keepUnplayedCount = PreferenceUtils.getInt(context, 
            "keep_unplayed_count_key", 3)
        
        Logs.info("curAutoplay = %d", autoplayNext)
        Logs.info("curSeekby = %d", seekBy)
        Logs.info("allowAutoDownload = %b", allowAutoDownload)
        Logs.info("allowRotation = %b", allowRotation)
        Logs.info("username = %s", username)
    }

    private fun updateViews() {
        val settings = binding
        
        val usernameText = if (AppUtils.isGuestUser()) {
            getString(ResourceIds.guestUserName)
        } else {
            username
        }
        settings.labelOne.text = usernameText
        
        settings.thirdSwitch.isChecked = allowRotation
        // The switch shows checked only when the stored int is exactly 1, so this mapping must
        // stay in step with what onAutoplayNextChanged writes.
        settings.secondSwitch.isChecked = autoplayNext == 1
        
        resources.getStringArray(ArrayIds.seekByEntries)
        val seekByValues = resources.getIntArray(ArrayIds.seekByValues)
        seekBy = PreferenceUtils.getSeekByInterval(activity)
        
        // Takes the first match. For example, with values 5, 10, 30 and a stored 10, the index
        // becomes 1.
        for (index in seekByValues.indices) {
            if (seekBy == seekByValues[index]) {
                seekByIndex = index
                break
            }
        }
        
        // The entries and values arrays must have the same length and order, because the index
        // found in values is used to pick from entries.
        settings.menuFive.setMenuInfo(resources.getStringArray(ArrayIds.seekByEntries)[seekByIndex])
        
        // The version label is built from fixed values in code, not read from package info.
        val sb = StringBuilder("v ")
        sb.append("1.0.6")
        sb.append(" (build ")
        sb.append(106)
        val version = ""
        sb.append(version)
        sb.append(")")
        settings.labelThree.text = sb.toString()
        
        settings.mainSwitch.isChecked = deletePlayed
        
        val keepUnplayedFormat2 = keepUnplayedFormat
        // Before loadSettings the format is null, and the label is then left untouched.
        if (keepUnplayedFormat2 != null) {
            settings.titleText.text = String.format(keepUnplayedFormat2, keepUnplayedCount)
        }
    }

    /**
     * Moves the count by one. The new value goes into the field, the preference and the label
     * together, so a later updateViews shows the same number. For example, a count of 3 and a
     * decrease store and show 2.
     */
    private fun changeKeepUnplayedCount(increase: Boolean) {
        var newCount = keepUnplayedCount
        
        if (increase) {
            if (newCount + 1 > Int.MAX_VALUE) return
            newCount++
        } else {
            // At 0 a decrease returns early, and nothing is written or redrawn.
            if (newCount - 1 < 0) return
            newCount--
        }
        
        keepUnplayedCount = newCount
        PreferenceUtils.putInt(context, 
            "keep_unplayed_count_key", newCount)
        
        val format = keepUnplayedFormat
        if (format != null) {
            binding.titleText.text = String.format(format, newCount)
        }
    }

    private fun setupSwitches() {
        val settings = binding
        
        settings.mainSwitch.setOnCheckedChangeListener { button, checked ->
            onDeletePlayedChanged(button, checked)
        }
        
        settings.secondSwitch.setOnCheckedChangeListener { button, checked ->
            onAutoplayNextChanged(button, checked)
        }
        
        settings.thirdSwitch.setOnCheckedChangeListener { button, checked ->
            onRotationChanged(button, checked)
        }
        
        // Visibility settings
        if (AppUtils.isDebugBuild()) {
            // menuFour, which opens the website, is shown only in debug builds.
            settings.menuFour.visibility = View.VISIBLE
            settings.separator.visibility = View.VISIBLE
        }
        
        // From API 25 onward, containerLeft and its divider are hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            settings.containerLeft.visibility = View.GONE
            settings.dividerTop.visibility = View.GONE
        }
        
        if (LocaleHelper.isDynamicLocale()) {
            // The language menu appears only when LocaleHelper reports a dynamic locale.
            settings.menuSix.visibility = View.VISIBLE
            settings.dividerBottom.visibility = View.VISIBLE
        }
    }

    private fun onDeletePlayedChanged(button: SwitchButton, checked: Boolean) {
        Logs.info("delete played episode: %b", checked)
        deletePlayed = checked
        PreferenceUtils.putBoolean(activity, 
            "if_del_played_episode", checked)
    }

    /**
     * Writes only the v2 int key; the old boolean key is left as it is and matters only as the
     * fallback in loadSettings.
     */
    private fun onAutoplayNextChanged(button: SwitchButton, checked: Boolean) {
        Logs.info("auto play next: %b", checked)
        autoplayNext = booleanToInt(checked)
        PreferenceUtils.putInt(activity, 
            "autoplay_next_settings_key_v2", booleanToInt(checked))
    }

    private fun onRotationChanged(button: SwitchButton, checked: Boolean) {
        Logs.info("allow screen rotation: %b", checked)
        allowRotation = checked
        PreferenceUtils.putBoolean(activity, 
            "allow_screen_rotation", checked)
        // The preference is saved before the event is posted, so subscribers reading preferences
        // see the new value.
        EventBus.getDefault().post(ScreenRotationEvent(checked))
    }

    private fun setupClicks() {
        val settings = binding
        
        settings.menuFive.setOnClickListener { onSeekByClick(it) }
        // iconImage raises the keep-unplayed count and arrowImage lowers it.
        settings.iconImage.setOnClickListener { onKeepUnplayedIncrease(it) }
        settings.arrowImage.setOnClickListener { onKeepUnplayedDecrease(it) }
        settings.menuOne.setOnClickListener { onCellularClick(it) }
        settings.menuTwo.setOnClickListener { onLicenseClick(it) }
        settings.menuThree.setOnClickListener { onNotificationClick(it) }
        settings.menuFour.setOnClickListener { openWebsite(it) }
        settings.menuSix.setOnClickListener { openLanguageSettings(it) }
        settings.button.setOnClickListener { logout(it) }
    }

    private fun onSeekByClick(view: View) {
        // The current seekByIndex becomes the preselected row in the chooser.
        ChooseSettingsItemActivity.start(
            context, 
            ArrayIds.seekByEntries, 
            seekByIndex, 
            getString(ResourceIds.seekByTitle), 
            0
        )
    }

    private fun onKeepUnplayedIncrease(view: View) {
        changeKeepUnplayedCount(true)
    }

    private fun onKeepUnplayedDecrease(view: View) {
        changeKeepUnplayedCount(false)
    }

    private fun onCellularClick(view: View) {
        CellularControlSettingsActivity.start(activity)
    }

    private fun onLicenseClick(view: View) {
        LicenseActivity.start(requireContext())
    }

    private fun onNotificationClick(view: View) {
        NotificationSettingsActivity.start(activity)
    }

    private fun openWebsite(view: View) {
        val url = getString(ResourceIds.websiteUrl)
        // An empty or missing URL resource leaves the click with no effect.
        if (!TextUtils.isEmpty(url)) {
            val uri = Uri.parse(url)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    private fun openLanguageSettings(view: View) {
        SwitchLanguageActivity.start(requireContext())
    }

    /**
     * The host activity must be a SimpleBaseActivity whose application is App, or the casts throw.
     * The app-level exit and the clearing of user info, badge and saved organization all happen
     * before any navigation.
     */
    private fun logout(view: View) {
        val application = (activity as SimpleBaseActivity).application
        (application as App).exitApp()
        
        PreferenceUtils.clearUserInfo(activity)
        BadgeUpdater.clear(activity)
        
        if (context != null) {
            OrganizationRepository().clearSavedOrganization(requireContext())
        }
        
        if (PreferenceUtils.shouldShowLogoutPage()) {
            if (getActivity() != null) {
                LogoutActivity.start(requireActivity())
                // The flag is cleared after the logout page is launched, so a later logout takes
                // the pre-login branch.
                PreferenceUtils.setShowLogoutPage(false)
            }
        } else {
            if (getActivity() != null) {
                // The host is finished after pre-login starts, which removes the settings screen
                // from the back stack.
                ActivityNavigator.startPreLogin(requireActivity())
                requireActivity().finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SettingsChangedEvent?) {
        Logs.info("onEventMainThread in settings")
        needsRefresh = true
    }
}
