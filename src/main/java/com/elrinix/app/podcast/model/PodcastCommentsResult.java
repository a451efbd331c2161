package com.elrinix.app.podcast.model;

import com.elrinix.app.podcast.model.json.CommonBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a podcast's comments.
 */
public class PodcastCommentsResult extends CommonBean {

    private List<Comment> comments;

    @SerializedName("has_more")
    private boolean hasMore;

    public List<Comment> getComments() {
        return comments;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
