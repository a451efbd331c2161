package com.elrinix.app.podcast.model

import com.google.gson.annotations.SerializedName

/**
 * An organization found by login code or name. domain selects the API region, code is the
 * enterprise code; empty strings stand for missing keys.
 */
data class Organization(
    var domain: String = "",
    var code: String = "",
    @SerializedName("login_code")
    var loginCode: String = "",
    var orgName: String = "",
    var orgLogo: String = "")
