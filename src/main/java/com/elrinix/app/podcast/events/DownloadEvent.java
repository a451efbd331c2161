/*
 * Carries one download's podcast and episode ids, its state code and its progress numbers to
 * listeners. It is a mutable holder that is filled through its setters.
 */
package com.elrinix.app.podcast.events;

import com.lidroid.xutils.http.HttpHandler;

/** Progress or state change of an episode download; state is a HttpHandler.State value. */
public class DownloadEvent {
    private String podcastId;
    private String episodeId;
    private int state;
    private long fileLength;
    private long progress;

    public String getPodcastId() {
        return podcastId;
    }

    public void setPodcastId(String podcastId) {
        this.podcastId = podcastId;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Turns the stored int back into its HttpHandler.State constant through State.valueOf and
     * returns the constant's name.
     */
    public String getStateName() {
        return HttpHandler.State.valueOf(state).name();
    }

    /**
     * progress taken over fileLength gives the share done, e.g. 512 of 2048 is a quarter;
     * fileLength starts at 0, which can't be divided by.
     */
    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }
}
