package app.util;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Rx threading in one place: the work runs on the io scheduler and its results arrive on the main
 * thread.
 */
public abstract class SchedulerProvider {

    private static final Observable.Transformer IO_TO_MAIN =
            observable -> ((Observable) observable).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

    @SuppressWarnings("unchecked")
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return (Observable.Transformer<T, T>) IO_TO_MAIN;
    }

    public static <T> Observable.Transformer<T, T> io() {
        return applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> mainThread() {
        return applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> schedulers() {
        return applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> uiScheduler() {
        return applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> backgroundScheduler() {
        return applySchedulers();
    }

    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }

    /**
     * A null or finished subscription is left alone. A CompositeSubscription is only cleared, so
     * it takes new subscriptions afterwards.
     */
    public static void unsubscribe(Subscription subscription) {
        if (subscription == null || subscription.isUnsubscribed()) {
            return;
        }
        if (subscription instanceof CompositeSubscription) {
            ((CompositeSubscription) subscription).clear();
        } else {
            subscription.unsubscribe();
        }
    }

    public static void unsubscribeAll(Subscription subscriptions) {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }
}
