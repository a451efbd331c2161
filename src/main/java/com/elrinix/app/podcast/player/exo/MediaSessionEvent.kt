/*
 * Pairs an optional event name with an optional Bundle of extras, exposing the name read-only and
 * both through toString.
 */
package com.elrinix.app.podcast.player.exo

import android.os.Bundle

class MediaSessionEvent(private var eventName: String?, private var extras: Bundle?) {

    val event: String?
        get() = eventName

    override fun toString(): String {
        return "MediaSessionEvent(event=" + eventName +
                ", extras=" + extras +
                ")"
    }

    companion object
}
