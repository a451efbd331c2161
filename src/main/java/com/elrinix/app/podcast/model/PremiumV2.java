package com.elrinix.app.podcast.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Marks a podcast as premium: a row for its id is all it takes.
 */
@Table(name = "PremiumV2")
public class PremiumV2 {

    @Id
    private int id;

    @Column(column = "podcast_id")
    private String podcast_id;
}
