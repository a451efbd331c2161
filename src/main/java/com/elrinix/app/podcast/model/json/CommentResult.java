package com.elrinix.app.podcast.model.json;

import com.elrinix.app.podcast.model.Comment;

import java.util.List;

/**
 * One page of an episode's comments. rights lists what the user may do to them ("delete",
 * "block").
 */
public class CommentResult extends CommonBean {

    private List<Comment> comments;

    private List<String> rights;

    private boolean has_more;

    public List<Comment> getComments() {
        return comments;
    }

    public List<String> getRights() {
        return rights;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public void setRights(List<String> rights) {
        this.rights = rights;
    }
}
