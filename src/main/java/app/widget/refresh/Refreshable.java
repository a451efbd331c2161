/*
 * Has the same no-argument onRefresh shape as OnRefreshListener; RefreshFrameLayout subclasses
 * implement it.
 */
package app.widget.refresh;

public interface Refreshable {

    void onRefresh();

}
