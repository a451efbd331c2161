/*
 * Shows one year of listening history: the total listening time and a list of podcasts, each with
 * its share of that year's total. The screen can also export this view as a PDF. onCreate sets up
 * the views and the adapter first, then gets the view model, attaches the result and permission
 * observers, and asks for the current year. Picking another year updates the title and reloads
 * through the view model, and the result observer refills the total and the list. An export checks
 * the view model's busy flag and the list, requests storage permissions, and once all are granted
 * captures the views into a PDF and offers to open a file viewer.
 */
package com.elrinix.app.podcast.ui.history

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrinix.app.podcast.model.ListeningAnalysis
import com.elrinix.app.podcast.model.ListeningAnalysisResult
import com.elrinix.app.podcast.widget.TitleBar

import app.ui.prompt.DialogListener
import app.ui.prompt.YearPickerPopup

import app.analysis.ListeningAnalysisViewModel

import logging.Logs

import app.lifecycle.DrawableIds
import app.lifecycle.LayoutIds
import app.lifecycle.ResourceIds
import app.lifecycle.ViewIds

import app.databinding.PlayerControlBaseBinding

import app.util.AppUtils
import app.util.BitmapUtils
import app.util.PdfGenerator
import app.util.PermissionLiveData
import app.util.PreferenceUtils
import app.util.TimeFormatUtil

import ui.base.SimpleBaseActivity

import rx.Observable
import rx.android.schedulers.AndroidSchedulers

import java.util.Calendar

class ListeningAnalysisActivity : SimpleBaseActivity() {

    private lateinit var binding: PlayerControlBaseBinding
    private lateinit var viewModel: ListeningAnalysisViewModel
    private lateinit var adapter: BaseQuickAdapter<ListeningAnalysis, BaseViewHolder>
    /**
     * The selected year's total, copied from the latest successful result. While it is null,
     * convert sets only each row's title and leaves percent, duration and progress unset.
     */
    private var totalListenLength: Long? = null
    /**
     * Starts at the current calendar year. It is compared with the picker's choice to skip
     * reloading the same year, and with the current year to pick the refresh-date text.
     */
    private var year: Int = Calendar.getInstance().get(Calendar.YEAR)
    private val yearPicker by lazy {
        YearPickerPopup()
    }
    /**
     * Created on first use, the observe call in observeViewModel, so it is registered before the
     * export button can request permissions.
     */
    private val permissionRegistry by lazy {
        PermissionLiveData(activityResultRegistry, "listening_analysis_req_per")
    }
    /**
     * Export needs both of these; the permission observer compares the granted count with this
     * array's size.
     */
    private val permissions by lazy {
        arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlayerControlBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initViews must come first: observeViewModel's result observer touches adapter.emptyView,
        // which initViews attaches.
        initViews()
        observeViewModel()
    }

    private fun initViews() {
        with(binding) {
            titleBar.setDisplay(5)
            titleBar.init(
                DrawableIds.ic_back, 0,
                ResourceIds.listening_analysis
            )
            titleBar.setListener(TitleBar.simpleListener(this@ListeningAnalysisActivity))
            // Fills the title for the default year before any data arrives.
            updateTitle()
            userName.text = PreferenceUtils.getUserName()
            layerSltYear.setOnClickListener {
                onYearSelectorClick(it)
            }
            llExport.setOnClickListener {
                onExportClick(it)
            }
        }
        // Each row's bar uses the year total as its maximum and the item's length as its progress,
        // both narrowed to Int. With a total of 7200000 and an item of 1800000, the bar is a
        // quarter full. A null item counts as 0.
        adapter = object : BaseQuickAdapter<ListeningAnalysis, BaseViewHolder>(LayoutIds.item_listening_analysis) {
            override fun convert(helper: BaseViewHolder, item: ListeningAnalysis?) {
                helper.setText(ViewIds.tv_podcast_title, item?.podcastTitle)
                totalListenLength?.let {
                    val totalListenLengthInt = it.toInt()
                    val listenLength = item?.listenLength ?: 0L
                    helper.setText(
                        ViewIds.tv_percent,
                        AppUtils.formatPercent(listenLength.toInt(), totalListenLengthInt)
                    )
                    helper.setText(ViewIds.tv_listen_length, TimeFormatUtil.formatDuration(item?.listenLength))
                    helper.setMax(ViewIds.progress_bar, totalListenLengthInt)
                    helper.setProgress(ViewIds.progress_bar, listenLength.toInt())
                }
            }
        }
        // Must follow the adapter's creation, because it calls adapter.setEmptyView.
        setupEmptyView()
        binding.rv.adapter = adapter
    }

    /**
     * The empty view starts hidden so the no-podcasts message does not appear before the first
     * result; the result observer makes it visible.
     */
    private fun setupEmptyView() {
        val emptyView = LayoutInflater.from(this).inflate(LayoutIds.layout_empty_view, null)
        emptyView.findViewById<TextView>(ViewIds.tv_empty).text = getString(ResourceIds.no_podcasts_listened)
        emptyView.isVisible = true
        adapter.setEmptyView(emptyView)
        adapter.emptyView.visibility = View.GONE
    }

    private fun onYearSelectorClick(view: View) {
        // Returns while no result has arrived, or when the result has no year list, so the popup
        // opens only with years to choose from.
        viewModel.analysisResult.value ?: return
        val listeningAnalysisResult: ListeningAnalysisResult =
            viewModel.analysisResult.value ?: return
        val yearList = listeningAnalysisResult.yearList ?: return
        // The arrow turns to 90 while the popup is open and back to -90 on dismiss.
        binding.ivYear.rotation = 90f
        yearPicker.show(this, binding.layerSltYear, yearList, object : DialogListener {
            override fun onItemSelected(year: Int) {
                // Choosing the year already shown does nothing, so no reload is triggered.
                if (this@ListeningAnalysisActivity.year == year) {
                    return
                }
                this@ListeningAnalysisActivity.year = year
                updateTitle()
                viewModel.loadYear(year)
            }

            override fun dismiss() {
                binding.ivYear.rotation = -90f
            }
        })
    }

    private fun onExportClick(view: View) {
        // A true value means an export is still running, so a second tap is ignored.
        if (viewModel.data.value == true) return
        if (adapter.data.size <= 0) {
            AppUtils.showToast(ResourceIds.no_contents_to_export, this)
            return
        }
        // The outcome reaches the permissionRegistry observer in observeViewModel, which starts
        // the export.
        permissionRegistry.requestPermissions(permissions)
    }

    private fun observeViewModel() {
        viewModel = ViewModelProvider(this).get(ListeningAnalysisViewModel::class.java)
        // Lets the layout's bindings to view model LiveData update with this activity's lifecycle.
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        viewModel.analysisResult.observe(this) { listeningAnalysisResult ->
            Logs.info("view model cur show data error = ${listeningAnalysisResult?.error}")
            // From the first result on, an empty list shows the no-podcasts message instead of a
            // blank area.
            adapter.emptyView.visibility = View.VISIBLE
            // The total is stored before setNewData so that convert sees the new total when the
            // rows bind.
            if (listeningAnalysisResult != null && listeningAnalysisResult.error == null) {
                totalListenLength = listeningAnalysisResult.yearTotalListenLength
                showTotalListenTime(listeningAnalysisResult.yearTotalListenLength)
                adapter.setNewData(listeningAnalysisResult.listenedPodcasts)
            } else if (listeningAnalysisResult != null && listeningAnalysisResult.error != null) {
                binding.tvTotalListeningHour.text = ""
                adapter.setNewData(null)
                AppUtils.showToastText(listeningAnalysisResult.error, this)
            }
        }
        permissionRegistry.observe(this) {
            // Counts the granted entries; the export runs only when every requested permission was
            // granted.
            val allowed = it.entries.count { it -> it.value }
            if (allowed == permissions.size) {
                exportPdfFile()
            } else {
                AppUtils.showToastResWithGravity(
                    ResourceIds.view_no_permission,
                    this,
                    Toast.LENGTH_LONG
                )
            }
        }
        // The first load runs after both observers are attached, so its result reaches them.
        viewModel.loadYear(year)
    }

    private fun launchFileManager() {
        try {
            Intent().apply {
                setAction(Intent.ACTION_VIEW)
                setType("*/*")
                startActivity(this)
            }
        } catch (e: Exception) {
            Logs.error("open file manager error = $e")
            AppUtils.showToastText(e.message, this)
        }
    }

    /**
     * Observable.just("") only triggers the map, which does the work between busy=true and
     * busy=false posts. A failed list capture clears the flag and emits null, so no dialog
     * appears.
     */
    private fun exportPdfFile() {
        addSubscription(
            Observable.just("")
                .map {
                    viewModel.data.postValue(true)
                    val listenedPodcast = BitmapUtils.captureRecycler(binding.rv)
                    if (listenedPodcast == null) {
                        viewModel.data.postValue(false)
                        return@map null
                    }
                    val updateTime = if (year == Calendar.getInstance()
                            .get(Calendar.YEAR)
                    ) TimeFormatUtil.formatDate(System.currentTimeMillis())
                    else getString(ResourceIds.lowercase_date)
                    val title = getString(ResourceIds.listening_hour_uppercase, year)
                    Logs.info("listening analysis pdf title = $title")
                    // Header, list and footer captures go with the title to PdfGenerator; a
                    // non-empty returned path leads to the dialog.
                    val async = BitmapUtils.captureView(binding.clTotal)
                    val total = BitmapUtils.captureView(binding.clFooter)
                    val path =
                        PdfGenerator.generate(this, async, listenedPodcast, total, title)
                    viewModel.data.postValue(false)
                    path
                }
                // The captures measure and draw the screen's views, so they run on the main thread.
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null or empty path shows nothing; the busy flag was already cleared inside
                    // map.
                    if (!TextUtils.isEmpty(it)) {
                        val pdfDialog = AlertDialog.Builder(this).apply {
                            setTitle(ResourceIds.export_pdf_title_uppercase)
                            setMessage(ResourceIds.export_pdf_summary_upperacse)
                            setPositiveButton(ResourceIds.open) { _, _ ->
                                launchFileManager()
                            }
                            setNegativeButton(ResourceIds.lowercase_no) { dialog, _ ->
                                dialog.dismiss()
                            }
                        }.create()
                        pdfDialog.show()
                        // The dialog's buttons are only available after show(), so their caps
                        // setting comes afterwards.
                        pdfDialog.getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
                        pdfDialog.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
                    }
                }, {
                    // Clearing the flag on error lets the user try the export again.
                    viewModel.data.postValue(false)
                    Logs.error("listening analysis output pdf error = $it")
                })
        )
    }

    /**
     * Sets the year label and builds the title from three format strings. For the current year the
     * refresh date is today's formatted date; for other years it is a fixed resource string.
     */
    private fun updateTitle() {
        binding.tvYear.text = year.toString()
        val updateTime = if (year == Calendar.getInstance()
                .get(Calendar.YEAR)
        ) TimeFormatUtil.formatDate(System.currentTimeMillis()) else getString(ResourceIds.lowercase_date)
        val ListeningHour = String.format(getString(ResourceIds.listening_hour), year.toString())
        val LastRefecth = String.format(getString(ResourceIds.last_date_refresh), updateTime, year.toString())
        val title = String.format(getString(ResourceIds.replace_lasttime), ListeningHour, LastRefecth)
        binding.tvTitle.text = title
    }

    /**
     * A null total leaves the previous text in place.
     */
    private fun showTotalListenTime(time: Long?) {
        time?.let {
            val formattedDuration = TimeFormatUtil.formatDuration(it)
            binding.tvTotalListeningHour.text = formattedDuration
        }
    }

    companion object {
        /**
         * Starts the screen with no extras, so it opens on the current year.
         */
        fun start(context: Context) {
            val intent = Intent(context, ListeningAnalysisActivity::class.java)
            context.startActivity(intent)
        }
    }
}
