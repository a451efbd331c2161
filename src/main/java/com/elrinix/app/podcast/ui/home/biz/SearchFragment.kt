/*
 * Runs a search screen for podcasts and episodes, switching between three panes: a main view with
 * keyword history, an auto-complete list and a tabbed result list. Typing goes through a
 * TextWatcher that waits 500 ms before asking the activity-scoped SearchViewModel for
 * auto-complete. The IME search action, tapped keywords and tapped history words post a full
 * search for the current tab instead. Each adapter is given a list owned by the view model, and
 * the LiveData observers decide which pane is shown and when to redraw. The view model must be
 * obtained before the views are built, and pausing the screen cancels pending and running searches
 * and detaches the watcher.
 */
package com.elrinix.app.podcast.ui.home.biz

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ui.base.BaseFragment
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lidroid.xutils.exception.DbException
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.model.Podcast
import dao.PodcastDao
import app.databinding.BasePlayerBinding
import app.ui.prompt.EpisodeMenuDialog
import com.bumptech.glide.Glide
import logging.Logs
import app.player.PlayerManager
import app.lifecycle.LayoutIds
import app.lifecycle.ResourceIds
import app.lifecycle.StringIds
import app.lifecycle.ViewIds
import app.util.AppUtils
import app.util.ImageLoader
import app.util.KeyboardUtils
import app.util.PodcastNavigator
import app.util.TextHighlighter
import app.podcast.newepisodes.SearchViewModel

/**
 * Fragment whose tab choice lives in the companion object, so it is shared by all instances and
 * outlives this fragment's view.
 */
class SearchFragment : BaseFragment() {

    /**
     * Set in onCreateView, which runs before onViewCreated, so every later method can use it.
     */
    private lateinit var binding: BasePlayerBinding
    /**
     * Set at the start of observeViewModel; setupViews and loadSearchData need it, which is why
     * onViewCreated calls them afterwards.
     */
    private lateinit var viewModel: SearchViewModel

    /**
     * Adapters are created in setupViews; the podcast and episode ones share rvSearchResult and
     * are swapped in by tab, while the multi-type one feeds rvAutoComplete.
     */
    private var podcastAdapter: BaseQuickAdapter<Podcast, BaseViewHolder>? = null
    private var episodeAdapter: BaseQuickAdapter<Episode, BaseViewHolder>? = null
    private var multiAdapter: BaseMultiItemQuickAdapter<Podcast, BaseViewHolder>? = null

    private var episodeActionDialog: EpisodeMenuDialog? = null

    /**
     * One-shot flag set just before the code calls etSearch.setText, so the next text change skips
     * auto-complete; onSearchTextChanged clears it, and updateAutoCompleteVisibility reads it to
     * show results instead of suggestions.
     */
    private var suppressSearch = false

    /**
     * Main-thread handlers let a pending search or auto-complete be cancelled with removeCallbacks
     * before it runs.
     */
    private val searchHandler = Handler(Looper.getMainLooper())
    /**
     * Inside the lambda, this is the enclosing fragment; the task reads the edit text when it
     * runs, not when it is posted.
     */
    private val searchTask = Runnable { performSearch(this) }

    private val autoCompleteHandler = Handler(Looper.getMainLooper())
    private val autoCompleteTask = Runnable { performAutoComplete(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BasePlayerBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
        setupViews()
        loadSearchData()
    }

    /**
     * Cancelling here drops posted tasks and view model subscriptions, and removing the watcher
     * keeps text restored while paused from starting a search; onResume does not restart any
     * search.
     */
    override fun onPause() {
        super.onPause()
        Logs.info("search fragment on pause")

        dismissLoadingDialog()
        stopSearchWork()

        binding.etSearch.removeTextChangedListener(textWatcher)
    }

    override fun onResume() {
        super.onResume()
        Logs.info("search fragment on resume")

        // The watcher was detached while paused, so the clear button is synced to the current text
        // before it is reattached.
        if (binding.etSearch.text.length > 0) {
            showClearButton()
        } else {
            hideClearButton()
        }

        binding.etSearch.addTextChangedListener(textWatcher)
    }

    /**
     * Both adapters bind to the same RecyclerView only to own an empty view; each starts GONE so
     * no "no results" text shows until showSearchResultView makes it visible. setupViews calls
     * this last, after adapterless setup is done.
     */
    private fun setupEmptyViews() {
        podcastAdapter?.bindToRecyclerView(binding.rvSearchResult)
        val vwEmptyPodcast = LayoutInflater.from(activity).inflate(LayoutIds.emptyView, null)
        val tvEmptyPodcast = vwEmptyPodcast?.findViewById<TextView>(ViewIds.emptyText)
        tvEmptyPodcast?.text = getString(ResourceIds.emptyPodcastResults)
        podcastAdapter?.emptyView = vwEmptyPodcast
        podcastAdapter?.emptyView?.visibility = View.GONE

        episodeAdapter?.bindToRecyclerView(binding.rvSearchResult)
        val vwEmptyEpisode = LayoutInflater.from(activity).inflate(LayoutIds.emptyView, null)
        val tvEmptyEpisode = vwEmptyEpisode?.findViewById<TextView>(ViewIds.emptyText)
        tvEmptyEpisode?.text = getString(ResourceIds.emptyEpisodeResults)
        episodeAdapter?.emptyView = vwEmptyEpisode
        episodeAdapter?.emptyView?.visibility = View.GONE
    }

    private fun stopSearchWork() {
        cancelPendingSearches()
        viewModel.cancelSubscriptions()
        viewModel.cancelSearchSubscription()
    }

    /**
     * Flips the follow state of one podcast in the shared id map, where a value of 1 means
     * followed and a missing key means not followed.
     */
    private fun toggleFollow(podcast: Podcast) {
        val followingIds = viewModel.followingPodcastIds.value
        val isFollowing = followingIds?.get(podcast.id) == 1
        // The id map is updated at once, because bindPodcastView reads it; the model flag is left
        // to followPodcast, which picks follow or unfollow from it. Callers must notify the row.
        if (isFollowing) {
            viewModel.followingPodcastIds.value?.remove(podcast.id)
        } else {
            viewModel.followingPodcastIds.value?.put(podcast.id, 1)
        }
        viewModel.reportPodcastClick(podcast)
    }

    private fun dismissLoadingDialog() {
        episodeActionDialog?.dismissDialog()
    }

    private fun hideClearButton() {
        binding.ivClear.visibility = View.GONE
    }

    private fun showClearButton() {
        binding.ivClear.visibility = View.VISIBLE
    }

    /**
     * Main pane: result list and suggestions hidden, tab bar removed, history and hot words
     * visible.
     */
    private fun showMainView() {
        Logs.info("search fragment show main view")
        binding.rvSearchResult.visibility = View.INVISIBLE
        binding.searchTypeBar.visibility = View.GONE
        binding.rvAutoComplete.visibility = View.INVISIBLE
        binding.llMainView.visibility = View.VISIBLE
    }

    /**
     * Result pane; the empty views become visible here, so an adapter with no rows now shows its
     * empty text.
     */
    private fun showSearchResultView() {
        Logs.info("search fragment show search result")
        binding.rvSearchResult.visibility = View.VISIBLE
        podcastAdapter?.emptyView?.visibility = View.VISIBLE
        episodeAdapter?.emptyView?.visibility = View.VISIBLE
        binding.searchTypeBar.visibility = View.VISIBLE
        binding.rvAutoComplete.visibility = View.INVISIBLE
        binding.llMainView.visibility = View.INVISIBLE
    }

    /**
     * Called when the tab changes. If the keyword equals the last keyword searched on that tab,
     * the stored results are reused and only the adapter is swapped; otherwise the empty view is
     * hidden so it does not flash before results arrive, and a new search runs. An empty keyword
     * clears that tab's data and returns to the main pane.
     */
    private fun applySearchAdapter() {
        val keyword = binding.etSearch.text.toString()
        cancelPendingSearches()
        // Index 0 is the podcast tab and any other index is the episode tab, matching the
        // observers below.
        if (currentTypeIndex == 0) {
            if (keyword.length > 0) {
                // Results for this keyword are already loaded, only switch the adapter
                if (keyword == viewModel.searchKeywordLiveData.value
                    && !TextUtils.isEmpty(viewModel.searchKeywordLiveData.value)) {
                    binding.rvSearchResult.adapter = podcastAdapter
                    return
                }
                podcastAdapter?.emptyView?.visibility = View.GONE
                binding.rvSearchResult.adapter = podcastAdapter
                viewModel.doSearch(keyword, currentTypeIndex, activity)
                return
            }
            viewModel.clearPodcastData()
        } else {
            if (keyword.length > 0) {
                if (keyword == viewModel.episodeKeywordLiveData.value
                    && !TextUtils.isEmpty(viewModel.episodeKeywordLiveData.value)) {
                    binding.rvSearchResult.adapter = episodeAdapter
                    return
                }
                episodeAdapter?.emptyView?.visibility = View.GONE
                binding.rvSearchResult.adapter = episodeAdapter
                viewModel.doSearch(keyword, currentTypeIndex, activity)
                return
            }
            viewModel.clearEpisodeData()
        }
        showMainView()
    }

    /**
     * Cancels only work that has not started yet; requests already sent are stopped through the
     * view model in stopSearchWork.
     */
    private fun cancelPendingSearches() {
        searchHandler.removeCallbacks(searchTask)
        autoCompleteHandler.removeCallbacks(autoCompleteTask)
    }

    /**
     * Loads followed podcast ids, read by bindPodcastView for the follow icon, and the hot
     * keywords shown in the history box.
     */
    private fun loadSearchData() {
        viewModel.apply {
            loadFollowingPodcastIds()
            loadHotKeywords()
        }
    }

    private fun setupViews() {
        binding.apply {
            // Clears the rendered words at once, without waiting for the observer to fire.
            tvClearHistory.setOnClickListener {
                flexBoxHistory.removeAllViews()
                llHistory.visibility = View.GONE
                viewModel.clearHistoryKeywords()
            }

            ivClear.setOnClickListener {
                // Clearing the text goes through the watcher, which clears all data and shows the
                // main pane.
                etSearch.setText("")
            }

            hideClearButton()

            etSearch.setOnEditorActionListener { _, actionId, _ ->
                if (TextUtils.isEmpty(etSearch.text.toString())) {
                    return@setOnEditorActionListener true
                }

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val context = activity
                    // The keyboard is hidden only in landscape; in portrait it stays open.
                    if (context != null && AppUtils.isLandscape()) {
                        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        KeyboardUtils.hideKeyboard(etSearch.windowToken, inputMethodManager)
                    }
                    cancelPendingSearches()
                    // The short delay runs the search after this callback returns; cancelling
                    // first stops a pending auto-complete from replacing the results.
                    searchHandler.postDelayed(searchTask, 10L)
                    viewModel.data.value = false
                    return@setOnEditorActionListener true
                }

                // Returning false for other actions leaves them to the default handling.
                return@setOnEditorActionListener false
            }

            searchRoot.setOnClickListener { v ->
                val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                KeyboardUtils.toggleKeyboard(v.windowToken, inputMethodManager)
            }

            searchTypeBar.setIndex(currentTypeIndex)
            // Changing tabs stores the index in the shared companion field before
            // applySearchAdapter reads it; selecting the current tab again does nothing.
            searchTypeBar.setListener { index ->
                Logs.info("on section bar changed: curTypeIndex = $currentTypeIndex, index = $index")
                if (currentTypeIndex != index) {
                    currentTypeIndex = index
                    applySearchAdapter()
                }
            }

            // With no item animators, notifyItemChanged after a follow toggle redraws the row
            // without a change animation.
            rvSearchResult.itemAnimator = null
            rvAutoComplete.itemAnimator = null
            rvSearchResult.setHasFixedSize(true)

            // Podcast rows use the same binding as podcast suggestions in the multi-type adapter.
            podcastAdapter = object : BaseQuickAdapter<Podcast, BaseViewHolder>(LayoutIds.podcastItem) {
                override fun convert(helper: BaseViewHolder, podcast: Podcast?) {
                    bindPodcastView(helper, podcast)
                }
            }.apply {
                setOnItemClickListener { adapter, view, position ->
                    val selected = podcastAdapter?.getItem(position)
                    if (selected != null) {
                        activity?.let {
                            Logs.info("search fragment podcasts adapter item click position = $position, pdc = ${selected.title}")
                            PodcastNavigator.openPodcast(it, selected.id, selected.id_tag)
                        }
                    }
                }
            }
            // A follow tap updates the id map in toggleFollow and then redraws that row so
            // bindPodcastView shows the new icon.
            podcastAdapter?.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    ViewIds.followButton -> {
                        val podcast = podcastAdapter?.getItem(position)
                        if (podcast != null) {
                            toggleFollow(podcast)
                            podcastAdapter?.notifyItemChanged(position)
                        }
                    }
                }
            }
            // The adapter is given the view model's list; observers only call
            // notifyDataSetChanged, so rows come from whatever this list holds at that moment.
            podcastAdapter?.setNewData(viewModel.podcastResults)

            episodeAdapter = object : BaseQuickAdapter<Episode, BaseViewHolder>(LayoutIds.episodeItem) {
                override fun convert(helper: BaseViewHolder, episode: Episode?) {
                    // Null logo, title, time or duration fall back to the default logo, an empty
                    // string or 0 before formatting.
                    Glide.with(activity)
                        .load(episode?.logo)
                        .placeholder(StringIds.defaultLogo)
                        .transform(ImageLoader.options(context))
                        .error(StringIds.defaultLogo)
                        .into(helper.getView<ImageView>(ViewIds.episodeLogo))

                    // Episode titles are highlighted with the keyword last searched for episodes,
                    // not with the live text in the box.
                    helper.setText(ViewIds.episodeTitle, TextHighlighter.highlight(episode?.title
                        ?: "", viewModel.episodeKeywordLiveData.value ?: ""))
                    helper.setText(ViewIds.episodePublishTime, AppUtils.formatDate(episode?.publish_time?.toLong() ?: 0))
                    helper.setText(ViewIds.episodeDuration, AppUtils.formatDuration(episode?.duration?.toLong() ?: 0))
                    // The more button is hidden on every episode row.
                    helper.setVisible(ViewIds.moreButton, false)
                }
            }.apply {
                setOnItemClickListener { adapter, view, position ->
                    val selected = episodeAdapter?.getItem(position)
                    if (selected != null) {
                        activity?.let {
                            PlayerManager.playEpisode(it, selected.id, selected.id_tag)
                        }
                    }
                }
            }
            episodeAdapter?.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    ViewIds.moreButton -> {
                        val episode = episodeAdapter?.getItem(position)
                        if (episode != null) {
                            showEpisodeActions(episode)
                        }
                    }
                }
            }
            episodeAdapter?.setNewData(viewModel.episodeResults)

            // Suggestion list mixing two row types: 0 is a podcast row bound like a search result,
            // 1 is a plain keyword row.
            multiAdapter = object : BaseMultiItemQuickAdapter<Podcast, BaseViewHolder>(viewModel.autoCompleteLiveData.value) {
                init {
                    Logs.info("search fragment adapter add item type type")
                    addItemType(0, LayoutIds.podcastItem)
                    addItemType(1, LayoutIds.keywordItem)
                }

                override fun convert(helper: BaseViewHolder, item: Podcast?) {
                    if (item?.itemType == 0) {
                        bindPodcastView(helper, item)
                    } else if (item?.title != null) {
                        // Keyword rows are highlighted with podcastKeywordLiveData, while podcast
                        // rows use the live edit text inside bindPodcastView.
                        helper.setText(ViewIds.keywordText, TextHighlighter.highlight(item.title, viewModel.podcastKeywordLiveData.value
                            ?: ""))
                    }
                }
            }.apply {
                setOnItemClickListener { adapter, view, position ->
                    val selected = multiAdapter?.getItem(position)

                    // A podcast suggestion is reported with the typed text and opened directly;
                    // any other row is treated as a keyword to search.
                    if (selected?.itemType == 0)   {
                        viewModel.reportFollowClick(etSearch.text.toString(), selected.id)
                        activity?.let {
                            PodcastNavigator.openPodcast(it, selected.id, selected.id_tag)
                        }
                    } else {
                        // setText fires the watcher, so the flag makes it skip auto-complete; the
                        // search is then posted directly. For example, tapping the keyword "news"
                        // puts "news" in the box with the cursor at the end and, about 10 ms
                        // later, searches it on the current tab.
                        suppressSearch = true
                        etSearch.setText(selected?.title ?: "")
                        etSearch.setSelection(etSearch.text.length)
                        cancelPendingSearches()
                        searchHandler.postDelayed(searchTask, 10L)
                    }
                }
            }

            multiAdapter?.setOnItemChildClickListener { adapter, view, position ->
                val item = multiAdapter?.getItem(position)

                when (view.id) {
                    ViewIds.followButton -> {
                        if (item?.itemType == 0) {
                            toggleFollow(item)
                            multiAdapter?.notifyItemChanged(position)
                        }
                    }
                }
            }
            // This adapter is attached to its own list at once; the result adapters are attached
            // by tab and by the observers.
            rvAutoComplete.adapter = multiAdapter
            multiAdapter?.setNewData(viewModel.autoCompleteResults)

            setupEmptyViews()
        }
    }

    private fun observeViewModel() {
        // Scoped to the activity, so the view model and its lists outlive this fragment's view.
        viewModel = ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)

        binding.apply {
            // Gives the layout's data binding the view model and this fragment as lifecycle owner,
            // so bound LiveData updates while the fragment is active.
            viewModel = this@SearchFragment.viewModel
            lifecycleOwner = this@SearchFragment
        }

        viewModel.podcastResultsLiveData.observe(viewLifecycleOwner, Observer { podcasts ->
            Logs.info("podcast list live data size = ${podcasts?.size}")
            // Results that arrive after the box was emptied are thrown away: the list is cleared
            // only while the podcast tab is shown, and the adapter is redrawn either way.
            if (binding.etSearch.text.isEmpty() || podcasts == null) {
                Logs.error("search fragment podcast result is null or empty edit text")
                if (currentTypeIndex == 0) {
                    podcasts?.clear()
                }
                podcastAdapter?.notifyDataSetChanged()
                return@Observer
            }

            // On the other tab the adapter is only redrawn, so switching to it later finds fresh
            // rows without another search.
            if (currentTypeIndex == 0) {
                showSearchResultView()
                binding.rvSearchResult.adapter = podcastAdapter
            }
            podcastAdapter?.notifyDataSetChanged()
        })

        viewModel.episodeResultsLiveData.observe(viewLifecycleOwner, Observer { episodes ->
            if (binding.etSearch.text.isEmpty() || episodes == null) {
                Logs.tagged(logTag).info("search fragment observe episode list size = ${episodes?.size}")
                if (currentTypeIndex == 1) {
                    episodes?.clear()
                }
                episodeAdapter?.notifyDataSetChanged()
                return@Observer
            }
            if (currentTypeIndex == 1) {
                showSearchResultView()
                binding.rvSearchResult.adapter = episodeAdapter
            }
            episodeAdapter?.notifyDataSetChanged()
        })

        viewModel.autoCompleteLiveData.observe(viewLifecycleOwner, Observer { list ->
            if (binding.etSearch.text.isEmpty() || list == null) {
                Logs.tagged(logTag).info("search fragment observe auto list size = ${list?.size}")
                list?.clear()
                multiAdapter?.notifyDataSetChanged()
                return@Observer
            }
            updateAutoCompleteVisibility()
            multiAdapter?.notifyDataSetChanged()
        })

        viewModel.hotKeywordsLiveData.observe(viewLifecycleOwner, Observer { list ->
            Logs.tagged(logTag).info("search fragment observe history words size = ${list?.size}")

            // A null or empty list hides the history box entirely.
            if ((list?.size ?: 0) > 0) {
                binding.llHistory.visibility = View.VISIBLE
                binding.flexBoxHistory.removeAllViews()

                if ((list?.size ?: 0) <= 5) {
                    renderHistoryWords(viewModel.hotKeywordsLiveData.value)
                } else {
                    // More than five words: show the first five plus an expand/collapse toggle
                    val flexibleToggle = layoutInflater.inflate(LayoutIds.historyToggle, binding.flexBoxHistory, false)
                    val tvToggle = flexibleToggle as ImageView
                    var subList: List<String>?
                    var toggleResId: Int
                    if (viewModel.isSearched) {
                        subList = viewModel.hotKeywordsLiveData.value
                        renderHistoryWords(subList)
                        toggleResId = StringIds.collapse
                    } else {
                        // For example, with eight hot words and isSearched false, the first five
                        // are shown with the expand icon; a tap sets isSearched to true and
                        // reposts the same list, which re-runs this observer and shows all eight
                        // with the collapse icon.
                        subList = viewModel.hotKeywordsLiveData.value?.subList(0, 5)

                        Logs.info("search fragment flex box sub list = ${subList?.size}")

                        renderHistoryWords(subList)
                        toggleResId = StringIds.expand
                    }

                    tvToggle.setImageResource(toggleResId)
                    binding.flexBoxHistory.addView(tvToggle)
                    tvToggle.setOnClickListener {
                        viewModel.isSearched = !viewModel.isSearched
                        // Posting the unchanged value is what triggers the redraw; nothing else
                        // re-renders the box after the toggle.
                        viewModel.hotKeywordsLiveData.postValue(viewModel.hotKeywordsLiveData.value)
                    }
                }
            } else {
                binding.llHistory.visibility = View.GONE
            }
        })
    }

    /**
     * Shared by the result adapter and the podcast suggestion rows; a null item leaves the
     * recycled row as it was.
     */
    private fun bindPodcastView(helper: BaseViewHolder, item: Podcast?) {
        if (item != null) {
            helper.setText(ViewIds.podcastTitle, TextHighlighter.highlight(item.title, binding.etSearch.text.toString()))

            val followingIds = viewModel.followingPodcastIds.value
            // A podcast counts as followed only when the map holds 1 for its id; a missing map or
            // key means not followed.
            val isFollowing = followingIds?.get(item.id) == 1

            if (isFollowing) {
                helper.setImageResource(ViewIds.followButton, StringIds.followed)
            } else {
                helper.setImageResource(ViewIds.followButton, StringIds.unfollowed)
            }

            // setGone(id, true) keeps a view visible and false removes it, so hits appear only for
            // a positive count and the author only when it is not empty.
            if (item.hits_count > 0) {
                helper.setGone(ViewIds.hitsIcon, true)
                helper.setGone(ViewIds.hitsCount, true)
                helper.setText(ViewIds.hitsCount, AppUtils.formatCount(item.hits_count))
            } else {
                helper.setGone(ViewIds.hitsIcon, false)
                helper.setGone(ViewIds.hitsCount, false)
            }

            if (TextUtils.isEmpty(item.author)) {
                helper.setGone(ViewIds.authorIcon, false)
                helper.setGone(ViewIds.podcastAuthor, false)
            } else {
                helper.setGone(ViewIds.authorIcon, true)
                helper.setGone(ViewIds.podcastAuthor, true)
                helper.setText(ViewIds.podcastAuthor, TextHighlighter.highlight(item.author, binding.etSearch.text.toString()))
            }

            Glide.with(activity)
                .load(item.logo)
                .placeholder(StringIds.defaultLogo)
                .transform(ImageLoader.options(context))
                .error(StringIds.defaultLogo)
                .into(helper.getView<ImageView>(ViewIds.podcastLogo))

            // Registers the follow button so item child click listeners receive its taps.
            helper.addOnClickListener(ViewIds.followButton)
        }
    }

    /**
     * Attached in onResume and removed in onPause, so text changes are handled only while the
     * fragment is resumed.
     */
    private val textWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            Logs.tagged(logTag).info("on text changed s = $s, start=$start, before=$before, count=$count")
            onSearchTextChanged(s?.toString())
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Every edit updates the clear button first, even one made by the code itself.
     */
    private fun onSearchTextChanged(s: String?) {

        if (s?.isEmpty() == true) {
            hideClearButton()
        } else {
            showClearButton()
        }

        // Skips the one text change caused by the code's own setText and resets the flag for the
        // next edit.
        if (suppressSearch) {
            Logs.error("search fragment on text changed is do search")
            suppressSearch = false
            return
        }

        // Each new edit drops a posted auto-complete or search, which makes the 500 ms delay below
        // a debounce.
        cancelPendingSearches()

        viewModel.data.value = false

        // An empty box clears every result list and returns to the main pane at once.
        if (s == null || s.isEmpty()) {
            viewModel.clearAllData()
            showMainView()
            return
        }

        // Texts shorter than three characters keep the current pane and request nothing.
        if ((s?.length ?: 0) < 3) {
            return
        }

        // For example, typing "pod" quickly posts and cancels tasks on each key; only 500 ms after
        // the last key does auto-complete run, reading the text at that moment.
        autoCompleteHandler.postDelayed(autoCompleteTask, 500L)
    }

    /**
     * Chooses the pane when suggestions arrive: main pane for an empty box, results when a keyword
     * or history word was just applied, otherwise the suggestion list over everything else.
     */
    private fun updateAutoCompleteVisibility() {
        val keyword = binding.etSearch.text
        if (keyword.length == 0) {
            showMainView()
            Logs.error("search fragment show search auto complete result -- show main view")
        } else if (suppressSearch){
            showSearchResultView()
            Logs.error("search fragment show search auto complete result -- show search result")
        } else {
            Logs.info("search fragment show search auto complete result")
            binding.rvAutoComplete.visibility = View.VISIBLE
            binding.rvSearchResult.visibility = View.INVISIBLE
            binding.searchTypeBar.visibility = View.GONE
            binding.llMainView.visibility = View.INVISIBLE
        }
    }

    /**
     * The dialog is created on first use and reused afterwards.
     */
    private fun showEpisodeActions(episode: Episode) {
        if (episodeActionDialog == null) {
            episodeActionDialog = EpisodeMenuDialog(activity)
        }

        // A database failure is only printed, and the dialog is then given a null podcast.
        val podcast = try {
            PodcastDao.getInstance().getPodcastById(episode.podcast_id)
        } catch (e: DbException) {
            e.printStackTrace()
            null
        }

        // Stores the episode locally if no row with its id exists yet; a failure is printed and
        // the dialog still opens.
        try {
            if (PodcastDao.getInstance().getEpisodeById(episode.id) == null) {
                PodcastDao.getInstance().saveOneEpisode(episode)
            }
        } catch (e: DbException) {
            e.printStackTrace()
        }

        episodeActionDialog?.setPodcast(podcast)
        episodeActionDialog?.show(episode)
    }

    /**
     * Adds one word view per entry of refreshed, reading each word by index from the full
     * hot-keyword list; refreshed is either that list or its first five entries, so the words
     * match.
     */
    private fun renderHistoryWords(refreshed: List<String>?) {
        val layoutInflater = LayoutInflater.from(activity)
        for (index in 0 until (refreshed?.size ?: 0)) {
            val wordView = layoutInflater.inflate(LayoutIds.historyWord, binding.flexBoxHistory, false)
            val tvWord = wordView as TextView
            val word = viewModel.hotKeywordsLiveData.value?.get(index)

            tvWord.text = word
            tvWord.setOnClickListener {
                // Applies the word like a keyword suggestion: the flag stops the watcher's
                // auto-complete, and the full search is posted directly.
                suppressSearch = true
                binding.etSearch.setText(word)
                binding.etSearch.setSelection(binding.etSearch.text.length)

                cancelPendingSearches()
                searchHandler.postDelayed(searchTask, 10L)
            }
            binding.flexBoxHistory.addView(tvWord)
        }
    }

    companion object {
        fun newInstance() =
            SearchFragment().apply {
                arguments = Bundle().apply {

                }
            }

        /**
         * Shared by all instances and kept for the life of the process; 1 opens the episode tab
         * first.
         */
        private var currentTypeIndex = 1

        @JvmStatic
        private fun performSearch(fragment: SearchFragment) {
            fragment.viewModel.doSearch(fragment.binding.etSearch.text.toString(), currentTypeIndex, fragment.activity)
        }

        @JvmStatic
        private fun performAutoComplete(fragment: SearchFragment) {
            fragment.viewModel.autoComplete(fragment.binding.etSearch.text.toString())
        }
    }

}
