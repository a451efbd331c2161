/*
 * Declares callbacks for reporting a chosen item position and for dismissing.
 */
package app.ui.prompt;

public interface DialogListener {
    void onItemSelected(int position);

    void dismiss();
}
