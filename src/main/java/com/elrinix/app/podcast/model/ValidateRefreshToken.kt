package com.elrinix.app.podcast.model

/**
 * Answer of the refresh-token check. A default-constructed result stands for a check that was
 * not run again in this process, so it reads as valid.
 */
data class ValidateRefreshToken(
    var valid: Boolean = true,
    var error: String? = null,
    var msg: String? = null)
