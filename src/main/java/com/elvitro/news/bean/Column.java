/*
 * Serializable bean for a news column whose field names follow the server's JSON so Gson can fill
 * them. Several accessors expose fields under other names, such as getColumnImgUrl for phoneIcon
 * and getColumnTopNum for topCount. Equality and hash code depend only on columnId, so lists and
 * sets treat two Column objects with the same id as one column whatever their other fields.
 */
package com.elvitro.news.bean;

import java.io.Serializable;

/**
 * 栏目
 * 字段名与服务器getColumns返回的json字段一致（Gson解析）
 */
public class Column implements Serializable {
	/**
	 * Public as well as reachable through accessors; it is the only input to equals and hashCode,
	 * so changing it on an object held in a hash set breaks lookups there.
	 */
	public int columnId;
	private String columnName;
	public String columnStyle;
	private String columnType;
	public String linkUrl;
	/** 手机图标 */
	private String phoneIcon;
	/** pad图标（高清图） */
	private String padIcon;
	/** 置顶（轮播图）稿件数 */
	private int topCount;
	private String columnvalue;
	/** 服务器字段noShowcolumn，true时栏目不显示 */
	private boolean noShowcolumn;
	private boolean isForbidden;
	private String description;
	private String fullNodeName;
	/** 订阅数 */
	private int rssCount;
	/** 是否被用户选中（自定义栏目） */
	private boolean chosenColumn;

	public Column() {
	}

	public int getColumnId() {
		return columnId;
	}

	public void setColumnId(int columnId) {
		this.columnId = columnId;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getColumnStyle() {
		return columnStyle;
	}

	public void setColumnStyle(String columnStyle) {
		this.columnStyle = columnStyle;
	}

	public String getColumnType() {
		return columnType;
	}

	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	/**
	 * Phone icon URL; getHighColumnImgUrl returns the pad icon instead.
	 */
	public String getColumnImgUrl() {
		return phoneIcon;
	}

	public void setColumnImgUrl(String columnImgUrl) {
		this.phoneIcon = columnImgUrl;
	}

	public String getHighColumnImgUrl() {
		return padIcon;
	}

	public void setHighColumnImgUrl(String highColumnImgUrl) {
		this.padIcon = highColumnImgUrl;
	}

	public int getColumnTopNum() {
		return topCount;
	}

	public void setColumnTopNum(int columnTopNum) {
		this.topCount = columnTopNum;
	}

	public void setColumnValue(String columnValue) {
		this.columnvalue = columnValue;
	}

	/** 即服务器字段noShowcolumn */
	public boolean isShowcolumn() {
		return noShowcolumn;
	}

	public void setShowcolumn(boolean showcolumn) {
		this.noShowcolumn = showcolumn;
	}

	public void setForbidden(boolean forbidden) {
		this.isForbidden = forbidden;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFullNodeName() {
		return fullNodeName;
	}

	public void setFullNodeName(String fullNodeName) {
		this.fullNodeName = fullNodeName;
	}

	public int getRssCount() {
		return rssCount;
	}

	public void setRssCount(int rssCount) {
		this.rssCount = rssCount;
	}

	public boolean isChosencolumn() {
		return chosenColumn;
	}

	public void setChosenColumn(boolean chosenColumn) {
		this.chosenColumn = chosenColumn;
	}

	/** 同一栏目：columnId相同（订阅列表contains/remove按栏目判断） */
	@Override
	public boolean equals(Object o) {
		// instanceof rejects null and other types; a subclass instance with the same id also
		// compares equal.
		return o instanceof Column && ((Column) o).columnId == columnId;
	}

	@Override
	public int hashCode() {
		// Consistent with equals: the id itself is the hash.
		return columnId;
	}

	@Override
	public String toString() {
		return "Column{columnId=" + columnId + ", columnName=" + columnName + ", columnStyle=" + columnStyle + "}";
	}
}
