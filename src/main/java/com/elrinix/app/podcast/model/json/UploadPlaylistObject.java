/*
 * Converts a playlist, together with its episodes and podcasts, into a flat object holding the
 * playlist's server id, name and sort type plus two lists of id/tag pairs. The three-argument
 * constructor reduces each Episode and Podcast to an IDTagPair built from its id and id_tag,
 * keeping input order. The empty constructor and the setters let the object be filled field by
 * field instead.
 */
package com.elrinix.app.podcast.model.json;

import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.IDTagPair;
import com.elrinix.app.podcast.model.PlayListObject;
import com.elrinix.app.podcast.model.Podcast;

import java.util.ArrayList;
import java.util.List;

public class UploadPlaylistObject {

	private String id;

	private String name;
	
	private int sort;
	
	private List<IDTagPair> episodes;
	
	private List<IDTagPair> podcasts;

	public UploadPlaylistObject(PlayListObject listObject, List<Episode> episodes, List<Podcast> podcasts) {
		this.id = listObject.getServerId();
		this.name = listObject.getName();
		this.sort = listObject.getSort_type();
		// A null or empty episodes argument still leaves an empty list here, never null; the same
		// holds for podcasts below.
		this.episodes = new ArrayList<IDTagPair>();
		if (episodes != null && episodes.size() > 0) {
			for(int i=0;i<episodes.size();i++){
				this.episodes.add(new IDTagPair(episodes.get(i).getId(), episodes.get(i).getId_tag()));
			}
		}		
		
		this.podcasts = new ArrayList<IDTagPair>();
		if (podcasts != null && podcasts.size() > 0) {
			for(int i=0;i<podcasts.size();i++){
				this.podcasts.add(new IDTagPair(podcasts.get(i).getId(), podcasts.get(i).getId_tag()));
			}
		}		
	}
	
	/**
	 * Fields stay at their defaults: both lists are null and sort is 0 until the setters run.
	 */
	public UploadPlaylistObject() {
		
	}

	public List<IDTagPair> getEpisodes() {
		return episodes;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<IDTagPair> getPodcasts() {
		return podcasts;
	}

	public int getSort() {
		return sort;
	}

	public void setEpisodes(List<IDTagPair> episodes) {
		this.episodes = episodes;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String title) {
		this.name = title;
	}

	public void setPodcasts(List<IDTagPair> podcasts) {
		this.podcasts = podcasts;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	@Override
	public String toString() {
		return "UploadPlaylistObject{" +
				"id='" + id + '\'' +
				", name='" + name + '\'' +
				", sort=" + sort +
				", episodes=" + episodes +
				", podcasts=" + podcasts +
				'}';
	}
	
}
