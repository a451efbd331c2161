/*
 * Sets the same click listener on every view in the array; an empty array does nothing.
 */
package app.util

import android.view.View

abstract class ViewUtil {
    companion object {
        @JvmStatic
        fun setClickListeners(views: Array<View>, listener: View.OnClickListener) {
            for (view in views) {
                view.setOnClickListener(listener)
            }
        }
    }
}
