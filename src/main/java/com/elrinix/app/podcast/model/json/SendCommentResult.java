package com.elrinix.app.podcast.model.json;

/**
 * Answer to a new comment: the id the server gave it.
 */
public class SendCommentResult extends CommonBean {

    private String comment_id;

    public String getComment_id() {
        return comment_id;
    }
}
