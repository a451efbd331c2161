package com.elrinix.app.podcast.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Table of an older episode ordering, now only dropped when the cache is cleared.
 */
@Table(name = "EpisodeOrderAsc")
public class EpisodeOrderAsc {

    @Id
    private int id;
}
