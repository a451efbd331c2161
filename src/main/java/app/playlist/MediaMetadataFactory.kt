/*
 * Builds the MediaMetadataCompat describing one episode, filling title, podcast name, media path,
 * duration, like state and queue position. When no podcast name is passed, the name is looked up
 * in the database by podcast id. An exception during that lookup leaves the name empty rather than
 * failing the build.
 */
package app.playlist

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.text.TextUtils
import com.elrinix.app.podcast.model.Episode
import app.player.EpisodePlayHelper
import dao.PodcastDao

class MediaMetadataFactory {
    fun buildMediaMetadata(
        context: Context?,
        episode: Episode?,
        podcastName: String?,
        duration: Long,
        index: Long,
        queueSize: Long
    ): MediaMetadataCompat {
        val title = episode?.title
        val imageUrl = episode?.logo
        val episodePath = EpisodePlayHelper.getEpisodePath(episode, context)

        // A null or empty podcastName triggers the lookup. A lookup error is printed and replaced
        // by an empty string, so building still succeeds.
        var podcast = podcastName
        if (TextUtils.isEmpty(podcastName)) {
            try {
                podcast = PodcastDao.getInstance().getPodcastTitle(episode?.podcast_id)
            } catch (e: Exception) {
                e.printStackTrace()
                podcast = ""
            }
        }
        // Only is_like equal to 1 counts as liked; a null episode or any other value gives an
        // unliked heart rating.
        val isLiked = episode?.is_like == 1
        // The one podcast name fills artist, album and author alike. Index and queueSize are
        // stored as track number and track count.
        return MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, episode?.id)
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, podcast)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, podcast)
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, episodePath)
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
            .putString(MediaMetadataCompat.METADATA_KEY_GENRE, "Genre")
            .putRating(
                MediaMetadataCompat.METADATA_KEY_RATING,
                RatingCompat.newHeartRating(isLiked)
            )
            .putString(MediaMetadataCompat.METADATA_KEY_COMPOSER, episode?.id_tag)
            .putString(MediaMetadataCompat.METADATA_KEY_AUTHOR, podcast)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, imageUrl)
            .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, index)
            .putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, queueSize)
            .build()
    }
}
