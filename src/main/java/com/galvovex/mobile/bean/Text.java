/*
 * Holds one manuscript draft as the text table stores it: title, author, content, source, media
 * type, status, group flag, group id, a single image's id and a media file path.
 * TextDBHelper.toValues and queryOne copy every field to and from the table's columns, except the
 * save date. textID maps to _id, and TextDBHelper.update selects the row by it.
 * TextDBHelper.create returns the new id but does not write it back into the bean.
 */
package com.galvovex.mobile.bean;

/**
 * 稿件（草稿）
 */
public class Text {
	private long textID;
	private String textTitle;
	private String textAuthor;
	private String textContent;
	private String textSource;
	/**
	 * Stored in the mediaID column, which TextDBHelper.getTargetText filters on.
	 */
	private int textMediaID;	//0文本 1图片 2视音频
	/**
	 * TextDBHelper.textSubmit sets this column to InfoHelper.STATUS_SUBMIT in the table only, so a
	 * Text read before that call keeps its old status.
	 */
	private int textStatus;		//0草稿 1已提交
	private int textFlag;		//1组图
	private long groupID;
	private long imageID;		//单张图片的图片ID
	private String filePath;	//视音频文件路径

	public long getTextID() {
		return textID;
	}
	public void setTextID(long textID) {
		this.textID = textID;
	}
	public String getTextTitle() {
		return textTitle;
	}
	public void setTextTitle(String textTitle) {
		this.textTitle = textTitle;
	}
	public String getTextAuthor() {
		return textAuthor;
	}
	public void setTextAuthor(String textAuthor) {
		this.textAuthor = textAuthor;
	}
	public String getTextContent() {
		return textContent;
	}
	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}
	public String getTextSource() {
		return textSource;
	}
	public void setTextSource(String textSource) {
		this.textSource = textSource;
	}
	public int getTextMediaID() {
		return textMediaID;
	}
	public void setTextMediaID(int textMediaID) {
		this.textMediaID = textMediaID;
	}
	public int getTextStatus() {
		return textStatus;
	}
	public void setTextStatus(int textStatus) {
		this.textStatus = textStatus;
	}
	public int getTextFlag() {
		return textFlag;
	}
	public void setTextFlag(int textFlag) {
		this.textFlag = textFlag;
	}
	public long getGroupID() {
		return groupID;
	}
	public void setGroupID(long groupID) {
		this.groupID = groupID;
	}
	public long getImageID() {
		return imageID;
	}
	public void setImageID(long imageID) {
		this.imageID = imageID;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
