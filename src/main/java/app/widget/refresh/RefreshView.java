package app.widget.refresh;

/**
 * Component reacting to refresh states.
 */
public interface RefreshView {

    /**
     * There are no default methods, so implementers must provide all five callbacks.
     */
    void onRefreshStart();

    void onRefreshEnd();

    void onPullProgress(int _progress, boolean fromBottom);

    void reset();

    void complete();

}
