package com.elrinix.app.podcast.model;

/**
 * One comment on an episode or a podcast. parent_comment is the comment it replies to, or null.
 * create_time is in seconds since the epoch.
 */
public class Comment {

    private String id;

    private String content;

    private long create_time;

    private int like_count;

    private UserProfile user_profile;

    private Comment parent_comment;

    public String getContent() {
        return content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public int getLike_count() {
        return like_count;
    }

    public Comment getParent_comment() {
        return parent_comment;
    }

    public UserProfile getUser_profile() {
        return user_profile;
    }

    /** The author's nickname, or "me" for a comment without a user profile, as the comment lists show it. */
    public String nicknameOrMe() {
        return user_profile != null ? user_profile.getNickname() : "me";
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    @Override
    public String toString() {
        return "Comment{" +
                "id='" + id + '\'' +
                ", content='" + content + '\'' +
                ", create_time=" + create_time +
                ", like_count=" + like_count +
                ", user_profile=" + user_profile +
                ", parent_comment=" + parent_comment +
                '}';
    }
}
