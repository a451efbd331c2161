/*
 * A row of the CategoryPodcastMap table linking a podcast id to a company category id; the
 * three-argument constructor sets both together with sortby, and only the podcast id can be read
 * back here.
 */
package com.elrinix.app.podcast.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Places a podcast in a company category; sortby is its position in the category's list.
 */
@Table(name = "CategoryPodcastMap")
public class CategoryPodcastMap {

    /**
     * Unlike Category's id, this one is not marked NoAutoIncrement, and neither constructor sets
     * it.
     */
    @Id
    private int id;

    @Column(column = "podcast_id")
    private String podcastId;

    @Column(column = "company_cate_id")
    private String companyCateId;

    @Column(column = "sortby")
    private int sortby;

    public CategoryPodcastMap(String podcastId, String companyCateId, int sortby) {
        this.podcastId = podcastId;
        this.companyCateId = companyCateId;
        this.sortby = sortby;
    }

    public CategoryPodcastMap() {
    }

    public String getPodcastId() {
        return podcastId;
    }
}
