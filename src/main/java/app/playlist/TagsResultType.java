/*
 * Gives Gson the TagsResult type for deserialization and holds the loader that created it.
 */
package app.playlist;

import com.elrinix.app.podcast.model.json.TagsResult;
import com.google.gson.reflect.TypeToken;

class TagsResultType extends TypeToken<TagsResult>{

    final PodcastTagsLoader owner;

    TagsResultType(PodcastTagsLoader soln) {
        owner = soln;
    }
}
