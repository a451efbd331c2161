package app.player;

/**
 * Callback with the result of an operation.
 */
public interface PlaybackCallback {
    void onSuccess(PlayingQueue queue);
    void onError(Throwable Throwable);
}
