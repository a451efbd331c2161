/*
 * A home page entry: an Int type beside optional podcast, category and playlist objects, plus
 * newCount starting at zero. Nothing here ties the type to which object is set.
 */
package com.elrinix.app.podcast.model

import com.elrinix.app.podcast.model.json.DownloadPlaylistObject

data class HomePageItem(var type: Int = 0,
                        var podcast: Podcast? = null,
                        var category: HomePageResult.Category? = null,
                        var playlist: DownloadPlaylistObject? = null,
                        var newCount: Int = 0)
