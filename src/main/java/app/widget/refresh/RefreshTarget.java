package app.widget.refresh;

/**
 * A footer view that is told when loading the next page starts.
 */
public interface RefreshTarget {

    void onLoadMore();

}
