/*
 * A Gson response model with optional error and msg strings and a flag read from the
 * canChangeProtectedLevel key, which stays false when the key is absent.
 */
package com.elrinix.app.podcast.model

import com.google.gson.annotations.SerializedName

data class CanChangeProtectedLevelResult(
    var error: String? = null,
    var msg: String? = null,
    @SerializedName("canChangeProtectedLevel")
    var canChangeProtectedLevel: Boolean = false
)
