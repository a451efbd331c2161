/*
 * Lets the user find an organization by name and then moves on to pro pre-login. Typing more than
 * two characters schedules a search 500 ms later. The search runs on an IO thread and fills the
 * suggestion list. Submitting asks the view model to search; the observed organization picks an
 * API base URL from the domain suffix, saves it and opens ProPreLoginActivity. Skip saves default
 * values instead, and retry refetches a token whose result opens home or shows an error. The
 * handler and subscriptions are shared by the filter and SearchTask, and both are cleared on each
 * new query and on destroy.
 */
package com.elrinix.app.podcast.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.auth.OrganizationViewModel
import com.elrinix.app.podcast.PbConf
import com.elrinix.app.podcast.model.Organization
import com.elrinix.app.podcast.model.TokenInfo
import com.elrinix.app.podcast.model.json.OrganizationResults
import app.databinding.SearchBarBinding
import com.elrinix.app.podcast.events.LoginEvent
import logging.Logs
import app.network.ApiProvider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.lifecycle.LayoutIds
import app.lifecycle.ResourceIds
import app.lifecycle.ViewIds
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import app.util.ActivityNavigator
import app.util.AppUtils
import java.util.Locale

class InputOrganizationActivity : AppCompatActivity() {
    private lateinit var binding: SearchBarBinding

    /**
     * Suggestion names backing the adapter; SearchTask replaces them on the main thread.
     */
    private var organizations: ArrayList<String> = ArrayList()
    private lateinit var adapter: OrganizationAdapter
    /**
     * Posts delayed SearchTasks on the main looper; removing callbacks with a null token drops
     * every pending one.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * clear unsubscribes the searches in flight but leaves the composite usable, so later searches
     * can still be added.
     */
    private val subscriptions = CompositeSubscription()
    private lateinit var viewModel: OrganizationViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            LayoutIds.inputOrganization
        )
        setupViews()
        setupViewModel()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Pending searches and live subscriptions are cancelled so that no result reaches the
        // adapter after destroy.
        handler.removeCallbacksAndMessages(null)
        subscriptions.clear()
        super.onDestroy()
    }

    private fun setupViews() {
        adapter = OrganizationAdapter()
        binding.searchInput.setAdapter(adapter)
        binding.searchButton.setOnClickListener { view: View? -> onSubmitClicked(this, view) }
        // The title text acts as the skip control and the subtitle as retry.
        binding.titleText.setOnClickListener { view: View? -> onSkipClicked(this, view) }
        binding.subtitleText.setOnClickListener { view: View? ->
            onRetryClicked(
                this,
                view
            )
        }
        binding.clearIcon.setOnClickListener { view: View? -> onClearClicked(this, view) }
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // The clear icon is shown only while the field has text.
                if (TextUtils.isEmpty(editable.toString())) {
                    binding.clearIcon.visibility = View.GONE
                } else {
                    binding.clearIcon.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun onRetryClicked(organizationSearchActivity: InputOrganizationActivity, view: View?) {
        viewModel.fetchToken()
    }

    private fun onSkipClicked(organizationSearchActivity: InputOrganizationActivity, view: View?) {
        Logs.info("skip btn is clicked")
        // Skip saves the base URL from PbConf and the default codes from resources, with an empty
        // name and logo.
        saveOrganization(
            PbConf.BASE_URL,
            getString(ResourceIds.defaultOrgCode),
            getString(ResourceIds.defaultLoginCode),
            "",
            ""
        )
        openProPreLogin()
    }

    private fun onSubmitClicked(
        organizationSearchActivity: InputOrganizationActivity,
        view: View?
    ) {
        val inputOrganization =
            organizationSearchActivity.binding.searchInput.text.toString()
        // Empty input only logs and does not start a search.
        if (TextUtils.isEmpty(inputOrganization)) {
            Logs.info("input organization is $inputOrganization")
            return
        }
        // The result comes back through the organization observer below and is handled by
        // onOrganizationSelected.
        viewModel.searchOrganizations(inputOrganization)
    }

    private fun onClearClicked(organizationSearchActivity: InputOrganizationActivity, view: View?) {
        organizationSearchActivity.binding.searchInput.setText("")
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this).get(
            OrganizationViewModel::class.java
        )
        viewModel.organization.observe(this) { organization: Organization? ->
            onOrganizationSelected(
                this@InputOrganizationActivity,
                organization
            )
        }
        // A null value is ignored. With no error the activity opens home and finishes; otherwise
        // the error text is shown in a toast.
        viewModel.tokenInfo.observe(this) { tokenInfo: TokenInfo? ->
            tokenInfo?.let {
                if (tokenInfo.error == null) {
                    ActivityNavigator.startHome(this@InputOrganizationActivity, false)
                    finish()
                } else {
                    AppUtils.showToastText(tokenInfo.error, this@InputOrganizationActivity)
                }
            }
        }
        viewModel.loading.observe(this) { aBoolean: Boolean ->
            Logs.info("loading sate = %b", aBoolean)
            if (aBoolean) {
                binding.progressBar.visibility = View.VISIBLE
            } else {
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    private fun openProPreLogin() {
        startActivity(Intent(this, ProPreLoginActivity::class.java))
    }

    private fun onOrganizationSelected(
        organizationSearchActivity: InputOrganizationActivity,
        organization: Organization?
    ) {
        if (organization != null) {
            Logs.info("selected organization domain is : %s", organization)
            var baseUrl: String? = ""
            // Lowercasing with Locale.ROOT keeps the suffix check independent of the device
            // locale. A domain like `Acme.EU` selects the EU host and `acme.com` selects the
            // `.com` host. Any other suffix leaves baseUrl at its initial value.
            if (organization.domain.lowercase(Locale.ROOT).endsWith(".eu")) {
                baseUrl = "https://eu.hosting.example/api2/"
            } else if (organization.domain.lowercase(Locale.ROOT).endsWith(".com")) {
                baseUrl = "https://www.hosting.example/api2/"
            }
            saveOrganization(
                baseUrl!!,
                organization.code,
                organization.loginCode,
                organization.orgName,
                organization.orgLogo
            )
            // Set after saving so that later requests go to the selected host.
            ApiProvider.setBaseUrl(baseUrl)
            openProPreLogin()
        } else {
            // A null organization means the search found nothing, which is shown as a centered
            // toast.
            AppUtils.showToastResWithGravity(ResourceIds.organizationNotFound, this, Gravity.CENTER)
        }
    }

    private fun saveOrganization(
        baseUrl: String,
        code: String,
        loginCode: String,
        orgName: String,
        orgLogo: String
    ) {
        viewModel.saveOrganization(
            baseUrl,
            code,
            loginCode,
            orgName,
            orgLogo
        )
    }

    /**
     * Reads the outer `organizations` list directly. Each item is a name string and its id is its
     * position.
     */
    @Suppress("PrivatePropertyName")
    inner class OrganizationAdapter
        : BaseAdapter(), Filterable {
        @Suppress("CanBeVal")
        private var inflater: LayoutInflater
        override fun getCount(): Int {
            return organizations.size
        }

        override fun getItem(position: Int): Any {
            return organizations[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        // Inflates a row only when no recycled view is passed in.
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var view = convertView
            if (view == null) {
                view = inflater.inflate(LayoutIds.itemOrganization, parent, false)
            }
            val textView: TextView? = view?.findViewById(ViewIds.organizationName)
            textView?.text = organizations[position]
            return view!!
        }

        override fun getFilter(): Filter {
            // Each call builds a new filter bound to this activity.
            return OrganizationFilter(this@InputOrganizationActivity)
        }

        private inner class OrganizationFilter(private val activity: InputOrganizationActivity?) :
            Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val results = FilterResults()

                // Restarts the delayed search so that it runs only once typing pauses.
                if ((charSequence?.length ?: 0) > 2) {
                    // Cancels the previous search before posting the new one, so only the latest
                    // query's result reaches the list. For example, with `acm` typed at 0 ms and
                    // `acme` at 200 ms, only the `acme` search runs, at 700 ms.
                    activity!!.subscriptions.clear()
                    activity.handler.removeCallbacksAndMessages(null)
                    activity.handler.postDelayed(
                        SearchTask(charSequence.toString()),
                        500
                    )
                }
                Logs.tagged("INPUT-ORGANIZATION")
                    .info("filtered list 0 = %s", activity!!.organizations)
                // Always returns empty results, and publishResults does nothing; suggestions
                // change only through SearchTask calling notifyDataSetChanged.
                return results
            }

            override fun publishResults(charSequence: CharSequence?, results: FilterResults?) {}
        }

        init {
            inflater = LayoutInflater.from(this@InputOrganizationActivity)
        }
    }

    private inner class SearchTask(val query: String) : Runnable {
        override fun run() {
            // The emitted 0 only triggers the map, so queryOrganizations runs on the IO scheduler
            // while the results are handled on the main thread.
            val observable = Observable.just(0)
                .map { ignore: Int? ->
                    viewModel.queryOrganizations(
                        query
                    )
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            val subscription =
                observable.subscribe({ results: OrganizationResults? ->
                    if (results != null && (results.list?.size ?: 0) > 0) {
                        val list = results.list
                        organizations!!.clear()
                        for (org in 0 until list!!.size) {
                            organizations.add(list[org].orgName)
                        }
                    } else {
                        organizations.clear()
                    }
                    adapter.notifyDataSetChanged()
                }) { throwable: Throwable -> logError(throwable) }
            // Kept here so the next query or onDestroy can cancel it.
            subscriptions.add(subscription)
        }

        private fun logError(throwable: Throwable) {
            Logs.tagged("INPUT-ORGANIZATION").error("error: %$throwable")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        Logs.info("event = %s", event)
        finish()
    }
}
