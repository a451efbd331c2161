package com.elrinix.app.podcast.events;

/** A playlist was renamed or its protected level changed; the playlist is uploaded again. */
public class PlaylistEvent {
    private boolean renamed;
    private boolean protectedLevelChanged;

    public boolean isRenamed() {
        return renamed;
    }

    public void setRenamed(boolean renamed) {
        this.renamed = renamed;
    }

    public void setProtectedLevelChanged(boolean protectedLevelChanged) {
        this.protectedLevelChanged = protectedLevelChanged;
    }
}
