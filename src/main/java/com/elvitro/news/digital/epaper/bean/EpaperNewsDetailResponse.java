/*
 * Serializable model of one e-paper article's detail, built from a JSON string by Gson in
 * objectFromData. Besides text and credit fields, it holds images typed by the news-detail bean, a
 * list of attachments and a list of related-article items.
 */
package com.elvitro.news.digital.epaper.bean;

import com.google.gson.Gson;
import com.elvitro.news.newsdetail.bean.NewsDetailResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EpaperNewsDetailResponse implements Serializable {

	public String title;
	public String attAbstract;

	public String publishtime;
	public String shareUrl;
	/**
	 * Private, and reached in code only through getRelated and setRelated; Gson fills private
	 * fields directly by reflection during parsing.
	 */
	private ArrayList<RelatedItem> related;
	public int articleType;
	public String layout;
	public String fileId;
	public long version;
	public String layoutId;
	public ArrayList<NewsDetailResponse.ImagesBean> images;
	public String content;
	public String subtitle;
	public List<AttachmentBean> attachment;
	public String author;
	public String source;
	public String collaborator;
	public String editor;
	public int discussClosed;

	public ArrayList<RelatedItem> getRelated() {
		return related;
	}

	public void setRelated(ArrayList<RelatedItem> related) {
		this.related = related;
	}

	public static class AttachmentBean implements Serializable{

		public int type;
		public String url;
		public String content;

		public static AttachmentBean objectFromData(String str) {

			return new Gson().fromJson(str,AttachmentBean.class);
		}
	}
	/**
	 * A fresh Gson is built on each call; a null or empty string yields null, and malformed JSON
	 * makes Gson throw JsonSyntaxException.
	 */
	public static EpaperNewsDetailResponse objectFromData(String str) {
		return new Gson().fromJson(str,EpaperNewsDetailResponse.class);
	}

	/**
	 * Has getters only and no setters or constructor, so its fields get values only through
	 * deserialization.
	 */
	public static class RelatedItem implements Serializable{

		private String title;
		private String url;
		private int articleId;
		private int articleType;

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}

		public int getArticleId() {
			return articleId;
		}

		public int getArticleType() {
			return articleType;
		}
	}
}
