/*
 * Stores manuscript images in the image table, keyed by _id and linked to a text by textID, with
 * thumbnails as BLOBs. create, update and getImages move whole Image beans through toValues and
 * the fixed column order. getImageCursor and getLargePath serve reads of a single image. As with
 * the other DocDBAdapter subclasses, open must be called first.
 */
package com.galvovex.mobile.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.galvovex.mobile.bean.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * 稿件图片表 image
 */
public class ImageDBHelper extends DocDBAdapter {
	private static final String TABLE = "image";
	/** 列顺序固定：0 id，1 路径，2 小图，3 中图，4 稿件ID */
	private static final String[] COLUMNS = {"_id", "filePath", "small", "middle", "textID"};

	public ImageDBHelper(Context context) {
		super(context);
	}

	/**
	 * @return 图片ID
	 */
	public long create(Image image) {
		// insert returns the new _id, or -1 if the row could not be inserted; the bean's imageID
		// is not set here.
		return db.insert(TABLE, null, toValues(image));
	}

	public void update(Image image) {
		// toValues writes every column except _id, so a null field in image clears the stored
		// value; an imageID with no row changes nothing.
		db.update(TABLE, toValues(image), "_id=?", new String[]{String.valueOf(image.getImageID())});
	}

	public void delete(long imageID) {
		db.delete(TABLE, "_id=?", new String[]{String.valueOf(imageID)});
	}

	/**
	 * 稿件的所有图片
	 */
	public List<Image> getImages(long textID) {
		List<Image> images = new ArrayList<Image>();
		// Ordered by _id, so images come back in insertion order.
		Cursor cursor = db.query(TABLE, COLUMNS, "textID=?", new String[]{String.valueOf(textID)}, null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				Image image = new Image();
				image.setImageID(cursor.getLong(0));
				image.setFilePath(cursor.getString(1));
				image.setSmallArr(cursor.getBlob(2));
				image.setMiddleArr(cursor.getBlob(3));
				image.setTextID(cursor.getLong(4));
				images.add(image);
			}
		} finally {
			cursor.close();
		}
		return images;
	}

	/**
	 * 单张图片的游标，列顺序见COLUMNS
	 */
	public Cursor getImageCursor(long imageID) {
		// The caller owns the returned cursor and must close it; it holds at most one row, since
		// _id is the primary key.
		return db.query(TABLE, COLUMNS, "_id=?", new String[]{String.valueOf(imageID)}, null, null, null);
	}

	/**
	 * @return 图片文件路径，没有时为""
	 */
	public String getLargePath(long imageID) {
		Cursor cursor = db.query(TABLE, new String[]{"filePath"}, "_id=?", new String[]{String.valueOf(imageID)}, null, null, null);
		try {
			// moveToFirst fails when no row has this id, and isNull covers a row whose filePath
			// was stored as null; both cases give "".
			return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : "";
		} finally {
			cursor.close();
		}
	}

	private ContentValues toValues(Image image) {
		ContentValues values = new ContentValues();
		values.put("filePath", image.getFilePath());
		values.put("small", image.getSmallArr());
		values.put("middle", image.getMiddleArr());
		values.put("textID", image.getTextID());
		return values;
	}
}
