package episode;

import android.content.Context;

import app.playlist.DownloadRepository;
import logging.Logs;

/**
 * Deletes the downloaded files of several episodes.
 */
public abstract class EpisodeDeleteHelper {

    /**
     * An episode without a stored row is skipped; the others are still deleted.
     */
    public static void delete(Context context, String[] episodeIds) {
        DownloadRepository repository = new DownloadRepository();
        for (String episodeId : episodeIds) {
            try {
                repository.deleteDownloadedFile(episodeId, context);
            } catch (RuntimeException e) {
                Logs.error("delete episode %s failed: %s", episodeId, e);
            }
        }
    }
}
