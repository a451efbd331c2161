/*
 * Hides or toggles the soft keyboard of a window through the InputMethodManager the caller passes
 * in.
 */
package app.util;

import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public abstract class KeyboardUtils {

    public static void hideKeyboard(IBinder windowToken, InputMethodManager inputMethodManager) {
        // Flags 0 hides it however it was shown.
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
    }

    /** Shows the keyboard when hidden and hides it when shown. */
    public static void toggleKeyboard(IBinder windowToken, InputMethodManager inputMethodManager) {
        inputMethodManager.toggleSoftInputFromWindow(windowToken, InputMethodManager.SHOW_FORCED, 0);
    }
}
