/*
 * Carries one manuscript image: its row id, the path of the full or scaled large picture, small
 * and middle thumbnails as raw bytes, and the owning text's id. ImageDBHelper maps these fields to
 * the image table's columns, with the byte arrays stored as BLOBs.
 */
package com.galvovex.mobile.bean;

/**
 * 稿件图片
 */
public class Image {
	private long imageID;
	private String filePath;	//原图（或缩放后大图）路径
	private byte[] smallArr;	//小图
	private byte[] middleArr;	//中图
	private long textID;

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
	public byte[] getSmallArr() {
		return smallArr;
	}
	public void setSmallArr(byte[] smallArr) {
		this.smallArr = smallArr;
	}
	public byte[] getMiddleArr() {
		return middleArr;
	}
	public void setMiddleArr(byte[] middleArr) {
		this.middleArr = middleArr;
	}
	public long getTextID() {
		return textID;
	}
	public void setTextID(long textID) {
		this.textID = textID;
	}
}
