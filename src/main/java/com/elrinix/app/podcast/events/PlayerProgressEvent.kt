/*
 * Carries an episode id with progress, duration, parsedDuration and position as Longs that default
 * to zero. @Parcelize generates the Parcelable code, so it can be put in an Intent or Bundle.
 */
package com.elrinix.app.podcast.events

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PlayerProgressEvent(var episodeId: String? = null,
                          var progress: Long = 0,
                          var duration: Long = 0,
                          var parsedDuration: Long = 0,
                          var position: Long = 0) : Parcelable
