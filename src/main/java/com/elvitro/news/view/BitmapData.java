/*
 * Pairs a decoded bitmap with its target view so the two travel as one object.
 */
package com.elvitro.news.view;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

/**
 * ImageLoader 解码好的图片和要显示它的 ImageView，经 Handler 消息的 Bundle 在本进程内传递
 */
public class BitmapData implements Parcelable {
	/**
	 * Public fields, read directly by the code that handles the message.
	 */
	public Bitmap bitmap;
	public ImageView imageView;

	public BitmapData(Bitmap bitmap, ImageView imageView) {
		this.bitmap = bitmap;
		this.imageView = imageView;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Nothing is written here, so only the same instance, never a rebuilt copy, carries the
	 * fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// 只在本进程内传递，不会真正写入 Parcel
	}
}
