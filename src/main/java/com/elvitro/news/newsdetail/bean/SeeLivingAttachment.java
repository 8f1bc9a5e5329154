/*
 * Serializable attachment of a SeeLiving item: a type string and a url, public and also readable
 * through getters.
 */
package com.elvitro.news.newsdetail.bean;

import java.io.Serializable;

public class SeeLivingAttachment implements Serializable {

	private static final long serialVersionUID = 167023243406111077L;
	public String type, url;

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public String toString() {
		return "SeeLivingAttachment [type=" + type + ", url=" + url + "]";
	}

	
}
