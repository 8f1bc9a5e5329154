/*
 * Holds one attachment of a manuscript: its file path, its description and the textID of the text
 * row it belongs to, as AttachDBHelper reads it from the attach table.
 */
package com.galvovex.mobile.bean;

/**
 * 稿件附件
 */
public class Attach {
	private String attPath;		//附件路径
	private String attContent;	//附件说明
	private long textID;

	public String getAttPath() {
		return attPath;
	}
	public void setAttPath(String attPath) {
		this.attPath = attPath;
	}
	public String getAttContent() {
		return attContent;
	}
	public void setAttContent(String attContent) {
		this.attContent = attContent;
	}
	public long getTextID() {
		return textID;
	}
	public void setTextID(long textID) {
		this.textID = textID;
	}
}
