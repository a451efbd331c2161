/*
 * A Gson model of a keywords string and a rank status read from the rank_status key; both may be
 * null.
 */
package com.elrinix.app.podcast.model

import com.google.gson.annotations.SerializedName

data class HotKeywordsV2(
    var keywords: String?,
    @SerializedName("rank_status")
    var rankStatus: String?)
