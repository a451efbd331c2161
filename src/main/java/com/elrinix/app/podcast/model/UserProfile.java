package com.elrinix.app.podcast.model;

/**
 * Public profile of a user, as shown beside a comment or a podcast.
 */
public class UserProfile {

    private String nickname;

    private String photo;

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    @Override
    public String toString() {
        return "UserProfile{" +
                "nickname='" + nickname + '\'' +
                ", photo='" + photo + '\'' +
                '}';
    }
}
