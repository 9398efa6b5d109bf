/*
 * Stand-in for the venues library's Venue (com.venues.model / com.venues.entities), which no registry serves: a
 * Foursquare place with the id and name the app reads and sets.
 */
package com.venues.model;

public class Venue {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
