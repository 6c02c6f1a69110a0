package com.Oblaria.game.world31.model;

import java.io.Serializable;

/**
 * Class define puzzle info.
 */
public class PuzzleInfo implements Serializable {

	private String name;
	private String path;
	private String thumbnail;
	/**
	 * Setters check nothing. Each field stays null, or zero for count, until its setter is called.
	 */
	private int count;
	private String title;

	private String description;

	public String getTitle() {
		return title;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getCount() {
		return count;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getThumbnail() {
		return thumbnail;
	}

}
