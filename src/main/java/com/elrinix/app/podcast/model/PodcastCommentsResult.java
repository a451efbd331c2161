package com.elrinix.app.podcast.model;

import com.elrinix.app.podcast.model.json.CommonBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a podcast's comments, each with the episode it was left on (none for the podcast
 * itself).
 */
public class PodcastCommentsResult extends CommonBean {

    private List<ReceivedComment> comments;

    @SerializedName("has_more")
    private boolean hasMore;

    public List<ReceivedComment> getComments() {
        return comments;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
