package com.elrinix.app.podcast.model;

import com.elrinix.app.podcast.model.json.CommonBean;

/**
 * Answer to an uploaded playlist.
 */
public class UploadPlaylistResult extends CommonBean {
}
