package com.elrinix.app.podcast.model.json;

import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.IDTagPair;
import com.elrinix.app.podcast.model.Podcast;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A playlist as the server keeps it: id is the server id, sort a PlayListObject sort type and
 * protectedLevel "private" or "public".
 */
public class DownloadPlaylistObject {

    private String id;

    private String name;

    private int sort;

    @SerializedName("protected_level")
    private String protectedLevel;

    private List<Episode> episodes;

    private List<Podcast> podcasts;

    public List<Episode> getEpisodes() {
        return episodes;
    }

    /**
     * The episodes' ids and tags, in playlist order, as the home playlist screen takes them.
     */
    public ArrayList<IDTagPair> getEpisodesIdList() {
        ArrayList<IDTagPair> ids = new ArrayList<IDTagPair>();
        if (episodes != null) {
            for (Episode episode : episodes) {
                ids.add(new IDTagPair(episode.getId(), episode.getId_tag()));
            }
        }
        return ids;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Podcast> getPodcasts() {
        return podcasts;
    }

    public String getProtectedLevel() {
        return protectedLevel;
    }

    public int getSort() {
        return sort;
    }

    @Override
    public String toString() {
        return "DownloadPlaylistObject{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", sort=" + sort +
                ", protectedLevel='" + protectedLevel + '\'' +
                '}';
    }
}
