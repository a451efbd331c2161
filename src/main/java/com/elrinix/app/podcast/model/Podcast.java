package com.elrinix.app.podcast.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.List;

/**
 * A podcast as the server describes it and as the Podcast table stores it. Field names are the
 * server's keys and the table's columns. object is "PodcastObject" for a full description and
 * "PodcastPreviewObject" for a preview.
 */
@Table(name = "Podcast")
public class Podcast implements MultiItemEntity {

    @Id
    @NoAutoIncrement
    private String id;

    @Column(column = "id_tag")
    private String id_tag;

    @Column(column = "title")
    private String title;

    @Column(column = "desc")
    private String desc;

    @Column(column = "logo")
    private String logo;

    @Column(column = "large_logo")
    private String large_logo;

    /**
     * 1 when the user follows the podcast, 0 otherwise.
     */
    @Column(column = "is_follow")
    private int is_follow;

    @Column(column = "follower_count")
    private int follower_count;

    @Column(column = "is_local")
    private boolean is_local;

    @Column(column = "object")
    private String object;

    @Column(column = "patron")
    private boolean patron;

    @Column(column = "patron_desc")
    private String patron_desc;

    @Column(column = "patron_url")
    private String patron_url;

    @Column(column = "last_publish_time")
    private long last_publish_time;

    @Column(column = "last_update_time")
    private long last_update_time;

    @Column(column = "be_liked_count")
    private int be_liked_count;

    @Column(column = "hits_count")
    private int hits_count;

    /**
     * user_profile as JSON, the form in which the table keeps it.
     */
    @Column(column = "userProfile")
    private String userProfile;

    @Transient
    private UserProfile user_profile;

    @Column(column = "author")
    private String author;

    @Column(column = "subtitle")
    private String subtitle;

    @Column(column = "comments_count")
    private int comments_count;

    @Column(column = "is_premium")
    private boolean is_premium;

    @Column(column = "user_is_premium_subscriber")
    private boolean user_is_premium_subscriber;

    @Column(column = "company_cate_id")
    private String company_cate_id;

    @Column(column = "premium_purchase_url")
    private String premium_purchase_url;

    @Column(column = "enable_download")
    private boolean enable_download;

    @Column(column = "enable_comments")
    private boolean enable_comments;

    /**
     * "false" or "0" turns sharing off; any other value, null included, leaves it on.
     */
    @Column(column = "enable_share")
    private String enable_share;

    @Column(column = "share_link")
    private String share_link;

    /**
     * Order of the followed podcasts: the time the podcast was followed, in milliseconds.
     */
    @Column(column = "sorted_order")
    private long sorted_order;

    /**
     * "a" for oldest episodes first; anything else for newest first.
     */
    @Transient
    @SerializedName("default_order")
    private String defaultOrder;

    @Transient
    private List<Episode> episodes;

    /**
     * An episode may be shared when it has a share link and the podcast, if known, does not turn
     * sharing off.
     */
    public static boolean couldShare(Podcast podcast, Episode episode) {
        if (episode == null || TextUtils.isEmpty(episode.getShare_link())) {
            return false;
        }
        return podcast == null || !("false".equalsIgnoreCase(podcast.enable_share) || "0".equals(podcast.enable_share));
    }

    public String getAuthor() {
        return author;
    }

    public int getBe_liked_count() {
        return be_liked_count;
    }

    public int getComments_count() {
        return comments_count;
    }

    public String getDefaultOrder() {
        return defaultOrder;
    }

    public String getDesc() {
        return desc;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }

    public int getHits_count() {
        return hits_count;
    }

    public String getId() {
        return id;
    }

    public String getId_tag() {
        return id_tag;
    }

    public int getIs_follow() {
        return is_follow;
    }

    /**
     * 0 for a podcast row, 1 for a search keyword wrapped as a Podcast with only its title set.
     */
    @Override
    public int getItemType() {
        return id == null ? 1 : 0;
    }

    public String getLarge_logo() {
        return large_logo;
    }

    public long getLast_publish_time() {
        return last_publish_time;
    }

    public String getLogo() {
        return logo;
    }

    public String getObject() {
        return object;
    }

    public String getShare_link() {
        return share_link;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Read back from the stored JSON when the podcast came from the table.
     */
    public UserProfile getUser_profile() {
        if (user_profile == null && userProfile != null) {
            user_profile = new Gson().fromJson(userProfile, UserProfile.class);
        }
        return user_profile;
    }

    public boolean isEnableComments() {
        return enable_comments;
    }

    public boolean isEnableDownload() {
        return enable_download;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setLast_update_time(long last_update_time) {
        this.last_update_time = last_update_time;
    }

    public void setPatron_desc(String patron_desc) {
        this.patron_desc = patron_desc;
    }

    public void setPremiumSubscriber(boolean premiumSubscriber) {
        this.user_is_premium_subscriber = premiumSubscriber;
    }

    public void setSorted_order(long sorted_order) {
        this.sorted_order = sorted_order;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Also keeps the profile as JSON in the userProfile column.
     */
    public void setUser_profile(UserProfile user_profile) {
        this.user_profile = user_profile;
        this.userProfile = user_profile == null ? null : new Gson().toJson(user_profile);
    }

    @Override
    public String toString() {
        return "Podcast{" +
                "id='" + id + '\'' +
                ", id_tag='" + id_tag + '\'' +
                ", title='" + title + '\'' +
                ", object='" + object + '\'' +
                ", is_follow=" + is_follow +
                ", last_publish_time=" + last_publish_time +
                ", last_update_time=" + last_update_time +
                ", company_cate_id='" + company_cate_id + '\'' +
                ", enable_download=" + enable_download +
                ", enable_comments=" + enable_comments +
                ", enable_share='" + enable_share + '\'' +
                ", episodes=" + (episodes == null ? null : episodes.size()) +
                '}';
    }
}
