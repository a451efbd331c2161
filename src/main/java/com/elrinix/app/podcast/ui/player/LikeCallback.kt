/*
 * Logs the outcome of a like-toggle request: the error text on failure and the returned CommonBean
 * on success.
 */
package com.elrinix.app.podcast.ui.player

import logging.Logs
import app.network.ResponseCallback
import com.elrinix.app.podcast.model.json.CommonBean

class LikeCallback(v: VPlayerActivityV2) : ResponseCallback<CommonBean>(v) {
    override fun onFailure(error: String?) {
        Logs.error("on failed: $error")
    }

    override fun onResult(result: CommonBean?) {
        Logs.info("success: $result")
    }
}
