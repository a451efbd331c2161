/*
 * Lets the user pick the app language from LocaleHelper's locales, sends the choice to the server,
 * and on success stores the locale and restarts the app at the home screen. onCreate binds the
 * layout, then setupTitleBar configures the bar and calls setupLanguageList. setupLanguageList
 * fills the list and, after the first layout, shows the mark on the row that matches the current
 * language. selectedIndex is the state they share: the row click listener moves it along with the
 * mark, and the confirm button reads it to choose the locale to send.
 */
package com.elrinix.app.podcast.ui.personalcenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import ui.base.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrinix.app.podcast.model.json.CommonBean
import com.elrinix.app.podcast.widget.TitleBar
import app.databinding.RecyclerTitleBinding
import logging.Logs
import app.network.ResponseCallback
import app.lifecycle.DrawableIds
import app.lifecycle.LayoutIds
import app.lifecycle.ResourceIds
import app.lifecycle.ViewIds
import app.playlist.AccountTasks
import app.util.ActivityNavigator
import app.util.AppUtils
import app.util.LocaleHelper
import java.util.Locale

class SwitchLanguageActivity : BaseActivity() {

    private lateinit var binding: RecyclerTitleBinding
    private var adapter: BaseQuickAdapter<Locale, BaseViewHolder>? = null
    private val supportedLocales by lazy { LocaleHelper.getLocales() }
    /**
     * Stays -1 until the post block in setupLanguageList finds the row that matches the current
     * language.
     */
    private var selectedIndex = -1

    private fun setupLanguageList() {
        val dividerItemDecoration =
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
                this.setDrawable(resources.getDrawable(DrawableIds.listDivider))
            }
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
        adapter = object : BaseQuickAdapter<Locale, BaseViewHolder>(LayoutIds.languageItem) {
            override fun convert(helper: BaseViewHolder, item: Locale?) {
                // Rows are labelled by language code alone. Codes not listed here, and a null
                // item, show the English label; for example a Korean locale would read as English.
                val languageRes = when (item?.language) {
                    "zh" -> ResourceIds.languageChinese
                    "fr" -> ResourceIds.languageFrench
                    "de" -> ResourceIds.languageGerman
                    "en" -> ResourceIds.languageEnglish
                    "ja" -> ResourceIds.languageJapanese
                    "pt" -> ResourceIds.languagePortuguese
                    "ru" -> ResourceIds.languageRussian
                    "es" -> ResourceIds.languageSpanish
                    "tr" -> ResourceIds.languageTurkish
                    "sv" -> ResourceIds.languageSwedish
                    else -> ResourceIds.languageEnglish
                }
                val language = getString(languageRes)
                helper.getView<TextView>(ViewIds.languageName).text = language
            }
        }.apply {
            // Tapping the row that is already selected changes nothing.
            setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, position ->
                if (selectedIndex == position) return@OnItemClickListener
                // Move the selection mark from the previously selected item to the clicked one
                if (selectedIndex in 0 until (this@SwitchLanguageActivity.adapter?.data?.size ?: 0)) {
                    // getViewByPosition only finds views of rows currently bound in the
                    // RecyclerView and gives null otherwise, so the visibility updates use ?.
                    // calls.
                    val textView = this@SwitchLanguageActivity.adapter?.getViewByPosition(selectedIndex, ViewIds.selectedMark)
                    textView?.visibility = View.GONE
                    // selectedIndex is updated only inside this range check, so a tap moves the
                    // selection only while a valid row is already selected.
                    selectedIndex = position
                    this@SwitchLanguageActivity.adapter?.getViewByPosition(selectedIndex, ViewIds.selectedMark)?.visibility = View.VISIBLE
                }
            })
            // Binding to the RecyclerView is what lets getViewByPosition look up row views later.
            bindToRecyclerView(binding.recyclerView)
            setNewData(supportedLocales.toList())
        }
        // This is posted so it runs after the list has laid out its rows; before that,
        // getViewByPosition would find no views.
        binding.recyclerView.post {
            // Mark the language that is currently in use
            val currentLocale = LocaleHelper.getCurrentLocale(this)
            for ((index, locale) in supportedLocales.withIndex()) {
                Logs.info("init switch language index = $index, value = $locale")
                // Only the language part is compared, so a locale with a region still matches its
                // base language. The break keeps the first match.
                if (locale.language == currentLocale.language) {
                    selectedIndex = index
                    if (selectedIndex in supportedLocales.indices)
                        adapter?.getViewByPosition(selectedIndex, ViewIds.selectedMark)?.visibility = View.VISIBLE
                    break
                }
            }
        }
    }

    private fun setupTitleBar() {
        with(binding.titleBar) {
            init(DrawableIds.titleBack, 0, ResourceIds.switchLanguageTitle)
            setRightBtnText(getString(ResourceIds.confirm))
            setListener(object : TitleBar.TitleClickListener {
                override fun onLeftBtnClick(v: View) {
                    finish()
                }

                override fun onRightBtnClick(v: View) {
                    Logs.info("switch language selected index = $selectedIndex, language = ${(adapter?.getItem(selectedIndex) as Locale?)?.language}")
                    // With nothing selected, getItem yields no locale and confirm returns before
                    // showing the loading indicator.
                    val newLocale =
                        (adapter?.getItem(selectedIndex) as Locale?) ?: return
                    showLoadingResource(ResourceIds.loading)
                    // The loading indicator shown above is dismissed in both the success and the
                    // failure callback.
                    syncLanguageWithServer(newLocale)
                }
            })
        }
        // The list is set up from here, after the title bar, as part of the single setupTitleBar
        // call in onCreate.
        setupLanguageList()
    }

    private fun syncLanguageWithServer(newLocale: Locale) {
        // The locale is stored locally only after the server accepts the change. On failure the
        // current language stays and the error message is shown as a toast.
        addSubscription(AccountTasks.changeLanguage(newLocale, object : ResponseCallback<CommonBean>(this) {
            override fun onResult(result: CommonBean?) {
                dismissLoading()
                applyLocaleAndRestart(newLocale)
            }

            override fun onFailure(errorMessage: String?) {
                dismissLoading()
                AppUtils.showToastText(errorMessage, this@SwitchLanguageActivity)
            }
        }))
    }

    private fun applyLocaleAndRestart(newLocale: Locale) {
        LocaleHelper.setLocale(this, newLocale)
        val intent = ActivityNavigator.createHomeIntent(this, true)
        // CLEAR_TASK together with NEW_TASK removes every existing activity, including this one,
        // so all screens are recreated under the new locale.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, LayoutIds.activitySwitchLanguage)
        setupTitleBar()
    }

    companion object {

        fun start(mContext: Context) {
            Intent(mContext, SwitchLanguageActivity::class.java).let {
                mContext.startActivity(it)
            }
        }
    }
}
