/*
 * Stand-in for ExoPlayer's cast extension MediaItemConverter (extension-cast is not served: it
 * needs play-services-cast-framework). It turns media items into cast queue items; with no cast
 * device nothing is ever sent, so no conversion is asked for and it has no members here.
 */
package com.google.android.exoplayer2.ext.cast;

public interface MediaItemConverter {
}
