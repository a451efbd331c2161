package com.elrinix.app.podcast.model.json;

/**
 * Answer of the podcast tags request; callers read only its error and message.
 */
public class TagsResult extends CommonBean {
}
