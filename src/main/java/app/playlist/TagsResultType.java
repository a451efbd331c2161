package app.playlist;

import com.elrinix.app.podcast.model.json.TagsResult;

/**
 * Supplies the Type that loadTags passes to Gson.fromJson. owner is only stored.
 */
class TagsResultType extends q6.a_2<TagsResult>{

    final PodcastTagsLoader owner;

    TagsResultType(PodcastTagsLoader soln) {
        owner = soln;
    }
}
