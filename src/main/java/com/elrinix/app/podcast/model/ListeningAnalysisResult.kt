package com.elrinix.app.podcast.model

import com.elrinix.app.podcast.model.json.CommonBean
import com.google.gson.annotations.SerializedName

/**
 * A year of listening: the years that have data, the year's total listening length and the
 * podcasts listened to. Any key may be absent.
 */
data class ListeningAnalysisResult(
    @SerializedName("year_list")
    var yearList: List<String?>? = null,
    @SerializedName("year_total_listen_length")
    var yearTotalListenLength: Long? = null,
    @SerializedName("listened_podcasts")
    var listenedPodcasts: List<ListeningAnalysis>? = null) : CommonBean()
