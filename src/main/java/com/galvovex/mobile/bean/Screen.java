/*
 * Holds a screen width and height in pixels, read through two getters.
 */
package com.galvovex.mobile.bean;

/**
 * 屏幕尺寸（像素）
 */
public class Screen {
	private int width;
	private int height;

	public int getWidth() {
		return width;
	}
	public int getHeight() {
		return height;
	}
}
