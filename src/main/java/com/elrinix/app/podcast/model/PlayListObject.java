/*
 * Holds one playlist as a row of the PlayListObject table, mapped by the xUtils database
 * annotations. The @Column fields are stored and reloaded. The @Transient fields (episode and
 * download counts, a logo string and an episode list) live only in memory, so after a load they
 * are zero or null until a caller fills them through the setters. The name constructor stamps a
 * creation time, while the no-argument constructor leaves every field at its default for a
 * reflection-based loader. Getters and setters pass values through unchanged.
 */
package com.elrinix.app.podcast.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.List;

@Table(name = "PlayListObject")
public class PlayListObject {

    /**
     * Named int values for ordering. Nothing in this class checks sort_type against them, and a
     * fresh object has sort_type 0, which equals OLD_TO_NEW.
     */
    public static final int NEW_TO_OLD = 1;
    public static final int OLD_TO_NEW = 0;

    @Id
    private int id;

    @Column(column = "name")
    private String name;

    @Column(column = "serverId")
    private String serverId;

    @Column(column = "create_time")
    private long create_time;

    @Column(column = "order_index")
    private int order_index;

    @Column(column = "status")
    private String status;

    @Column(column = "sort_type")
    private int sort_type;

    @Transient
    private int episode_count;

    @Transient
    private int downloaded_count;

    @Transient
    private String last_episode_logo;

    @Column(column = "protected_level")
    private String protectedLevel;

    /**
     * Two string values defined next to protectedLevel. protectedLevel itself is a free string
     * that no code here checks, and it is null unless set.
     */
    public static final String PL_MODE_PRIVATE = "private";
    public static final String PL_MODE_PUBLIC = "public";


    @Transient
    private List<IDTagPair> episodeIdList;

    /**
     * Stamps create_time with the wall clock in milliseconds. episode_count is set to 0
     * explicitly, although the int field already defaults to 0.
     */
    public PlayListObject(String name) {
        this.name = name;
        this.create_time = System.currentTimeMillis();
        this.episode_count = 0;
    }

    public PlayListObject() {
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getDownloaded_count() {
        return downloaded_count;
    }

    /**
     * Returns the held list itself, not a copy. It is null until setEpisodeIdList is called,
     * because the field is never stored or reloaded.
     */
    public List<IDTagPair> getEpisodeIdList() {
        return episodeIdList;
    }

    public int getEpisode_count() {
        return episode_count;
    }

    public int getId() {
        return id;
    }

    public String getLast_episode_logo() {
        return last_episode_logo;
    }

    public String getName() {
        return name;
    }

    public int getOrder_index() {
        return order_index;
    }

    public String getProtectedLevel() {
        return protectedLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public int getSort_type() {
        return sort_type;
    }

    public String getStatus() {
        return status;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setDownloaded_count(int downloaded_count) {
        this.downloaded_count = downloaded_count;
    }

    public void setEpisodeIdList(List<IDTagPair> episodeIdList) {
        this.episodeIdList = episodeIdList;
    }

    public void setEpisode_count(int episode_count) {
        this.episode_count = episode_count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLast_episode_logo(String last_episode_logo) {
        this.last_episode_logo = last_episode_logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder_index(int order_index) {
        this.order_index = order_index;
    }

    public void setProtectedLevel(String protectedLevel) {
        this.protectedLevel = protectedLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setSort_type(int sort_type) {
        this.sort_type = sort_type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "PlayListObject{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", serverId='" + serverId + '\'' +
                ", create_time=" + create_time +
                ", order_index=" + order_index +
                ", status='" + status + '\'' +
                ", sort_type=" + sort_type +
                ", episode_count=" + episode_count +
                ", downloaded_count=" + downloaded_count +
                ", last_episode_logo='" + last_episode_logo + '\'' +
                ", protectedLevel='" + protectedLevel + '\'' +
                ", episodeIdList=" + episodeIdList +
                '}';
    }
}
