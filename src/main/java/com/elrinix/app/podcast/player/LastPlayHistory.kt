/*
 * A Parcelable pairing of the playing id with a mutable array of ids.
 */
package com.elrinix.app.podcast.player

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LastPlayHistory(val playingId: String, var playlist: Array<String>) : Parcelable
