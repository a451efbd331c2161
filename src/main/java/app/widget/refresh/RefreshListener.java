package app.widget.refresh;

/**
 * Called when the list is pulled past its end to load the next page.
 */
public interface RefreshListener {

    void onLoadMore();

}
