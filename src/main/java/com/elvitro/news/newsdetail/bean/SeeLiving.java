/*
 * Serializable post item with author details, coordinates, distance, counters, attachments and a
 * top-discussion group whose list holds further SeeLiving items, so items can nest.
 */
package com.elvitro.news.newsdetail.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SeeLiving implements Serializable {

	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable after compatible
	 * field changes.
	 */
	private static final long serialVersionUID = -8677637048076560404L;
	public String fileId,videoUrl;
	public String title, publishtime, user, userID, userIcon, location,content;
	public double longitude, latitude, distance;
	public int countDiscuss, countPraise;
	
	public ArrayList<SeeLivingAttachment> attachments;

	public SeeLivingGroup topDiscuss;

	/**
	 * Omits videoUrl; attachments and topDiscuss print through their own toString, which prints
	 * nested SeeLiving items in turn.
	 */
	@Override
	public String toString() {
		return "SeeLiving [fileId=" + fileId + ", title=" + title
				+ ", publishtime=" + publishtime + ", user=" + user + ", userID="
				+ userID + ", userIcon=" + userIcon + ", location=" + location
				+ ", longitude=" + longitude + ", latitude=" + latitude
				+ ", distance=" + distance + ", countDiscuss=" + countDiscuss
				+ ", countPraise=" + countPraise + ", content=" + content
				+ ", attachments=" + attachments + ", topDiscuss=" + topDiscuss
				+ "]";
	}

	public SeeLiving() {
		super();
	}
	
	
	/**
	 * time is stored as publishtime and text as content; videoUrl is not set and stays null.
	 */
	public SeeLiving(String fileId, String title, String time, String user,
			String userID, String userIcon, String location, double longitude,
			double latitude, double distance, String countDiscuss,
			String countPraise, String text,
			ArrayList<SeeLivingAttachment> attas, SeeLivingGroup seeLivingGroup) {
		super();
		this.fileId = fileId;
		this.title = title;
		this.publishtime = time;
		this.user = user;
		this.userID = userID;
		this.userIcon = userIcon;
		this.location = location;
		this.longitude = longitude;
		this.latitude = latitude;
		this.distance = distance;
		// The counters arrive as text and are parsed, so "7" gives 7, while null or non-numeric
		// text such as "7k" throws NumberFormatException and no object is built.
		this.countDiscuss = Integer.valueOf(countDiscuss);
		this.countPraise = Integer.valueOf(countPraise);
		this.content = text;
		this.attachments = attas;
		this.topDiscuss = seeLivingGroup;
	}

	
}
