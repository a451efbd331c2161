/*
 * Gives subclasses a shared loading flag and a lazily created CompositeSubscription; each
 * subscription added through addSubscription is passed to SchedulerProvider.unsubscribe in
 * onCleared.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.util.SchedulerProvider
import rx.Subscription
import rx.subscriptions.CompositeSubscription

open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    val loading = MutableLiveData(false)
    private var subscriptions: CompositeSubscription? = null

	protected fun addSubscription(subscription: Subscription?) {
		if (subscription == null) {
			return
		}
		if (subscriptions == null) {
			subscriptions = CompositeSubscription()
		}
		subscriptions?.add(subscription)
	}

    override fun onCleared() {
        // Subclasses that override onCleared must call super for this to run, as HomePageViewModel
        // does.
        subscriptions?.let { SchedulerProvider.unsubscribe(it) }
    }
}
