package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.SchedulerProvider
import rx.Subscription
import rx.subscriptions.CompositeSubscription

open class DataViewModel : ViewModel() {

    protected val tag: String = javaClass.simpleName

    private var subscriptions: CompositeSubscription? = null
    /**
     * Created on first access, so subclasses that never read data never create it.
     */
    val data by lazy { MutableLiveData<Any>() }

    /** Whether a request of this view model is running; the player bindings show their bar by it. */
    val loading = MutableLiveData(false)

    /**
     * Null subscriptions are ignored. The group is created lazily, and onCleared skips the
     * unsubscribe when it was never created.
     */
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
        subscriptions?.let { SchedulerProvider.unsubscribe(it) }
    }

}
