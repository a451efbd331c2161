/*
 * Uploads the player's listening stats one span at a time. savePlayingStats runs upload on an io
 * thread, which first inserts the span into PodcastDao and then posts it as a one-element JSON
 * array. The row is deleted only when the server answers with a success code. A failed answer or
 * an exception leaves the row stored, and the error is only logged. Running uploads are kept in
 * one CompositeSubscription, which stop() clears.
 */
package playback;

import com.elrinix.app.podcast.model.PlayingStats;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.network.ApiProvider;
import dao.PodcastDao;
import logging.Logs;
import okhttp3.ResponseBody;
import retrofit2.Response;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps the playing stats of the player: each span is stored in the database, then uploaded to
 * users/androidEpisodeStatsV2 and removed once the server took it.
 */
public final class PlaybackManager {
    private static final PlaybackManager INSTANCE = new PlaybackManager();

    /**
     * Holds every upload still running, so stop() can cancel all of them at once; finished ones
     * remove themselves.
     */
    private final CompositeSubscription uploads = new CompositeSubscription();

    public static PlaybackManager getInstance() {
        return INSTANCE;
    }

    private PlaybackManager() {
    }

    public Subscription savePlayingStats(PlayingStats stats, String deviceId) {
        // The terminate hook needs the Subscription that subscribe() returns, which does not exist
        // yet when the chain is built, so it is read through this reference.
        AtomicReference<Subscription> ref = new AtomicReference<>();
        Subscription subscription = Observable.fromCallable(() -> upload(stats, deviceId))
                .subscribeOn(Schedulers.io())
                .doAfterTerminate(() -> uploads.remove(ref.get()))
                .subscribe(ok -> Logs.info("playing stats uploaded: %b", ok),
                        e -> Logs.error("playing stats upload error: %s", e));
        ref.set(subscription);
        uploads.add(subscription);
        return subscription;
    }

    private boolean upload(PlayingStats stats, String deviceId) throws Exception {
        PodcastDao dao = PodcastDao.getInstance();
        // The insert comes before the network call, so the span is already stored if the request
        // throws or the process dies.
        dao.insertPlayingStats(stats);
        // The endpoint takes a list, so even a single span is sent as an array, e.g. [{...}].
        String json = new Gson().toJson(Collections.singletonList(stats));
        Response<ResponseBody> response = ApiProvider.getRestApi().uploadPlayStatsSync(json, deviceId).execute();
        // A non-2xx answer keeps the stored row, and the method returns false.
        if (response.isSuccessful()) {
            dao.deletePlayingStats(stats.getId());
        }
        return response.isSuccessful();
    }

    /**
     * Cancels the uploads still running; their stats stay in the database.
     */
    public void stop() {
        uploads.clear();
    }
}
