/*
 * One comment entry: the JSONObject constructor copies the flat fields with opt getters, and
 * replies are attached separately through setTopDiscuss.
 */
package com.elvitro.news.comment.bean;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 评论（评论列表 list 中的一条；回复在 topDiscuss.list 中）
 */
public class Comment implements Serializable {

	private int id;
	private String content;
	private String userName;
	private String userIcon;
	private String created;
	private int countPraise;
	private String articleId;
	private String articleTitle;
	private String attr;
	private boolean isHotComment;
	// JSON 中 topDiscuss 是 {list:[...]}，由 CommentPresenter 单独解析
	private transient ArrayList<Comment> topDiscuss;

	public Comment() {
	}

	/**
	 * opt getters do not throw on a missing key: it yields 0, an empty string or false, so a
	 * partially filled object still builds.
	 */
	public Comment(JSONObject json) {
		id = json.optInt("id");
		content = json.optString("content");
		userName = json.optString("userName");
		userIcon = json.optString("userIcon");
		created = json.optString("created");
		countPraise = json.optInt("countPraise");
		articleId = json.optString("articleId");
		articleTitle = json.optString("articleTitle");
		attr = json.optString("attr");
		isHotComment = json.optBoolean("isHotComment");
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public int getCountPraise() {
		return countPraise;
	}

	public void setCountPraise(int countPraise) {
		this.countPraise = countPraise;
	}

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}

	public String getAttr() {
		return attr;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	/**
	 * Value of the JSON key isHotComment, false when absent.
	 */
	public boolean getIsHotComment() {
		return isHotComment;
	}

	public ArrayList<Comment> getTopDiscuss() {
		return topDiscuss;
	}

	public void setTopDiscuss(ArrayList<Comment> topDiscuss) {
		this.topDiscuss = topDiscuss;
	}
}
