package com.elrinix.app.podcast.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * The id of a followed podcast, one row each.
 */
@Table(name = "FollowingPdcId")
public class FollowingPdcId {

    @Id
    @NoAutoIncrement
    private String id;

    public String getId() {
        return id;
    }
}
