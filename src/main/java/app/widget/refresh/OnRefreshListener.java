/*
 * Callback interface with one method that takes no arguments and returns nothing, so a lambda or
 * method reference can stand in for it.
 */
package app.widget.refresh;

public interface OnRefreshListener {

    void onRefresh();

}
