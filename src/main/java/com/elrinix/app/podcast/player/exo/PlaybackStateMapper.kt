/*
 * Turns ExoPlayer state into media-session PlaybackStateCompat builders and turns player codes
 * into readable text, with every member living in the companion object. buildPlaybackState drives
 * the main path. stateFor maps the ExoPlayer state and playWhenReady to a compat state, and the
 * builder records position, speed, timestamp and buffered position. errorMessage adds text for any
 * error, actionsFor picks the allowed actions from the mapped state, and addCustomActions appends
 * rewind, forward and favorite buttons taken from the metadata. The remaining functions are
 * standalone lookups that name states and reasons for logging, each falling back to an unknown
 * label.
 */
package com.elrinix.app.podcast.player.exo

import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.HttpDataSource
import app.lifecycle.StringIds
import logging.Logs

abstract class PlaybackStateMapper {
    companion object {
        @PlaybackStateCompat.Actions
        private fun actionsFor(state: Int): Long {
            when (state) {
                PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.STATE_PLAYING,
                PlaybackStateCompat.STATE_BUFFERING ->
                    return PlaybackStateCompat.ACTION_PLAY_PAUSE or
                            PlaybackStateCompat.ACTION_SEEK_TO or
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            }

            return PlaybackStateCompat.ACTION_PLAY_PAUSE
        }

        @PlaybackStateCompat.State
        private fun stateFor(playWhenReady: Boolean, state: Int, error: PlaybackException?): Int {
            if (error == null) {
                when (state) {
                    Player.STATE_BUFFERING ->
                        return PlaybackStateCompat.STATE_BUFFERING
                    Player.STATE_READY ->
                        return if (playWhenReady) {
                            PlaybackStateCompat.STATE_PLAYING
                        } else {
                            PlaybackStateCompat.STATE_PAUSED
                        }
                }
            }
            return PlaybackStateCompat.STATE_NONE
        }

        /**
         * Adds three custom buttons whose action strings are what a media controller sends back
         * when one is pressed; the favorite icon follows the heart flag of the metadata rating.
         */
        private fun addCustomActions(builder: PlaybackStateCompat.Builder,
                                     metadata: MediaMetadataCompat?) {
            if (metadata == null) return

            val rating = metadata.getRating(MediaMetadataCompat.METADATA_KEY_RATING)
            val mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)

            val favoriteIcon = if (rating.hasHeart())
                StringIds.favoriteOn else StringIds.favoriteOff

            val forwardIcon = StringIds.forward
            val rewindIcon = StringIds.rewind

            Logs.info("updatePlaybackState, setting Favorite custom action of music=%s, current favorite=%b ", mediaId, rating.hasHeart())
            // Rewind and forward are added before favorite, so they come first in the custom
            // action list.
            builder.addCustomAction("com.elrinix.app.vincasts.audioplayer.seekback", "Rewind", rewindIcon)
            builder.addCustomAction("com.elrinix.app.vincasts.audioplayer.seekforward", "Forward", forwardIcon)

            builder.addCustomAction("com.elrinix.app.vincasts.audioplayer.favorite", "Favorite", favoriteIcon)
        }

        @JvmStatic
        fun buildPlaybackState(state: Int,
                               playWhenReady: Boolean,
                               position: Long,
                               speed: Float,
                               bufferedPosition: Long,
                               metadata: MediaMetadataCompat?,
                               error: PlaybackException?): PlaybackStateCompat.Builder {
            // The error check happens inside stateFor, so a failing player reports STATE_NONE here
            // and is later given only play/pause.
            val playbackState = stateFor(playWhenReady, state, error)

            // Stamping the update with elapsedRealtime lets controllers extrapolate the current
            // position from position, speed and elapsed time.
            val builder = PlaybackStateCompat.Builder()
                    .setState(playbackState, position, speed, SystemClock.elapsedRealtime())
                    .setBufferedPosition(bufferedPosition)
            // The error code and readable text travel with the state so a controller can show the
            // failure.
            if (error != null) {
                val errorMsg = errorMessage(error)
                builder.setErrorMessage(error.errorCode, errorMsg)
            }
            builder.setActions(actionsFor(playbackState))
            if (metadata != null) addCustomActions(builder, metadata)

            // The builder is returned unbuilt so a caller can still add to it before calling
            // build.
            return builder
        }

        /**
         * Builds a short message that embeds the numeric error code for each recognized case. A
         * null error leaves errorType null, which matches no branch and gives Unknown Error.
         */
        fun errorMessage(error: PlaybackException?): String {
            val errorType = error?.errorCode

            Logs.info("on error msg: type = $errorType")
            val builder = StringBuilder()
            if (errorType == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED) {
                builder.append("Connection failed($errorType)")
            } else if (errorType == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT) {
                builder.append("Connection timeout($errorType)")
            } else if (errorType == PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS) {
                // Bad HTTP status messages use the HTTP response code instead when the cause
                // carries one. Example: a 404 gives "This episode is not found(404)." while an
                // unlisted 502 gives the cause's message followed by (502), with no period.
                val cause = error?.cause
                if (cause is HttpDataSource.InvalidResponseCodeException) {
                    val code = cause.responseCode

                    val prefix = when {
                        code == 400 -> "Invalid episode("
                        code == 401 || code == 403 -> "Request is forbidden("
                        code == 404 -> "This episode is not found("
                        code == 416 -> "Invalid episode("
                        code == 500 || code == 501 || code == 503 -> "Service is not available("
                        else -> null
                    }
                    if (prefix == null) {
                        builder.append("${cause.message}($code)")
                    } else {
                        builder.append(prefix).append(code).append(").")
                    }
                } else {
                    builder.append("Bad response($errorType)")
                }
            } else if (errorType == PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES
                    || errorType == PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED) {
                builder.append("Unsupported format($errorType)")
            } else if (errorType == PlaybackException.ERROR_CODE_DECODING_FAILED ||
                    errorType == PlaybackException.ERROR_CODE_DECODER_QUERY_FAILED ||
                    errorType == PlaybackException.ERROR_CODE_DECODER_INIT_FAILED) {
                builder.append("Decoder failed($errorType)")
            } else if (errorType == PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE
                    || errorType == PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND) {
                builder.append("Episode not found($errorType)")
            } else if (errorType == PlaybackException.ERROR_CODE_IO_NO_PERMISSION) {
                builder.append("File no permission($errorType)")
            } else if (errorType == PlaybackException.ERROR_CODE_IO_UNSPECIFIED
                    || errorType == PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE
                    || errorType == PlaybackException.ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED) {
                builder.append("IO error($errorType)")
            } else {
                builder.append("Unknown Error")
            }

            val msg = builder.toString()

            Logs.info("error msg = $msg")
            return msg
        }

        /**
         * Gives the same names as playbackStateName for the four ExoPlayer states.
         */
        fun playerStateName(state: Int): String {
            return when (state) {
                Player.STATE_BUFFERING -> "buffering"
                Player.STATE_IDLE -> "idle"
                Player.STATE_READY -> "ready"
                Player.STATE_ENDED -> "ended"
                else -> "Unknown"
            }
        }

        /**
         * Names why playWhenReady changed, for logging.
         */
        fun describeReason(reason: Int): String {
            return when (reason) {
                Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST -> "User request."
                Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS -> "Focus Loss."
                Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY -> "Becoming noisy."
                Player.PLAY_WHEN_READY_CHANGE_REASON_REMOTE -> "Remote."
                Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM -> "End of media item."
                else -> "Unknown reason"
            }
        }

        fun playbackStateName(state: Int): String {
            return when (state) {
                Player.STATE_BUFFERING -> "buffering"
                Player.STATE_ENDED -> "ended"
                Player.STATE_IDLE -> "idle"
                Player.STATE_READY -> "ready"
                else -> "Unknown"
            }
        }

        @JvmStatic
        fun stateLabel(compat: PlaybackStateCompat?): String {
            return when (compat?.state) {
                PlaybackStateCompat.STATE_BUFFERING -> "Buffering"
                PlaybackStateCompat.STATE_CONNECTING -> "Connecting"
                PlaybackStateCompat.STATE_NONE -> "None"
                PlaybackStateCompat.STATE_FAST_FORWARDING -> "Fast forwarding"
                PlaybackStateCompat.STATE_PAUSED -> "Pause"
                PlaybackStateCompat.STATE_PLAYING -> "Playing"
                PlaybackStateCompat.STATE_ERROR -> "Error"
                PlaybackStateCompat.STATE_REWINDING -> "Rewind"
                PlaybackStateCompat.STATE_SKIPPING_TO_NEXT -> "Skipped to next"
                PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS -> "Skipped to previous"
                PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM -> "Skipped to queue item"
                PlaybackStateCompat.STATE_STOPPED -> "Stopped"
                else -> "Unknown"
            }
        }

        /**
         * Only the no-suppression and transient focus loss reasons are named; any other reason
         * reads Unknown.
         */
        fun suppressionReasonName(reason: Int): String {
            return when (reason) {
                Player.PLAYBACK_SUPPRESSION_REASON_NONE -> "None"
                Player.PLAYBACK_SUPPRESSION_REASON_TRANSIENT_AUDIO_FOCUS_LOSS -> "Audio focus loss."
                else -> "Unknown"
            }
        }

        /**
         * Names each position discontinuity reason, including auto transition, skip and removal.
         */
        fun seekReasonName(reason: Int): String {
            return when (reason) {
                Player.DISCONTINUITY_REASON_AUTO_TRANSITION -> "auto transition"
                Player.DISCONTINUITY_REASON_SEEK -> "seek"
                Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT -> "seek adjustment"
                Player.DISCONTINUITY_REASON_SKIP -> "skip"
                Player.DISCONTINUITY_REASON_REMOVE -> "remove"
                Player.DISCONTINUITY_REASON_INTERNAL -> "internal"
                else -> "Unknown"
            }
        }

        fun timelineChangeReasonName(reason: Int): String {
            return when (reason) {
                Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED -> "Playlist changed"
                Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE -> "Source update"
                else -> "Unknown"
            }
        }

        /**
         * Returns the constant's own name as text, so logs read like the ExoPlayer constants.
         */
        fun mediaItemTransitionReasonName(reason: Int): String {
            return when (reason) {
                Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT -> "MEDIA_ITEM_TRANSITION_REASON_REPEAT"
                Player.MEDIA_ITEM_TRANSITION_REASON_AUTO -> "MEDIA_ITEM_TRANSITION_REASON_AUTO"
                Player.MEDIA_ITEM_TRANSITION_REASON_SEEK -> "MEDIA_ITEM_TRANSITION_REASON_SEEK"
                Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED -> "MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED"
                else -> "MEDIA_ITEM_TRANSITION_UNKNOWN"
            }
        }

    }
}
