/*
 * A LiveData that asks for runtime permissions through an ActivityResultRegistry and emits each
 * result as a map from permission to granted. The launcher is registered under key when the
 * LiveData gets an active observer and unregistered when it loses its last one. requestPermissions
 * is therefore only valid while observed.
 */
package app.util

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LiveData

class PermissionLiveData(
    private val registry: ActivityResultRegistry,
    private val key: String
) : LiveData<Map<String, Boolean>>() {

    private lateinit var reqPermissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Calling this before the first onActive throws, because the lateinit launcher is not yet set;
     * after onInactive the launcher is unregistered.
     */
    fun requestPermissions(permissions: Array<String>) {
        // Launch the permission request
        reqPermissionLauncher.launch(permissions)
    }

    override fun onActive() {
        super.onActive()

        // Initialize the permission launcher here
        reqPermissionLauncher = registry.register(
            key,
            ActivityResultContracts.RequestMultiplePermissions(),
            ActivityResultCallback { results ->
                value = results
            }
        )
    }

    override fun onInactive() {
        super.onInactive()

        // Unregister the launcher
        reqPermissionLauncher.unregister()
    }
}
