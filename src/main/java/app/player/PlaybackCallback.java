package app.player;

/**
 * Callback with the result of an operation.
 */
public interface PlaybackCallback {
    void onDataPrepared(PlayingQueue queue);
    void onError(Throwable Throwable);
}
