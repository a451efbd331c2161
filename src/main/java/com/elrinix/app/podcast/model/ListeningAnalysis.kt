/*
 * A Gson model of listening per podcast, holding an id, a title and listen_length. All three are
 * nullable, so absent keys stay null.
 */
package com.elrinix.app.podcast.model

import com.google.gson.annotations.SerializedName

data class ListeningAnalysis(
    @SerializedName("podcast_id")
    val podcastId: String?,
    @SerializedName("podcast_title")
    val podcastTitle: String?,
    @SerializedName("listen_length")
    val listenLength: Long?)
