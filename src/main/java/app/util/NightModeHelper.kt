/*
 * Forces the light theme for the whole app through AppCompatDelegate, whatever the system setting.
 */
package app.util

import androidx.appcompat.app.AppCompatDelegate

abstract class NightModeHelper {
    companion object {
        fun setLightMode() {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }
}
