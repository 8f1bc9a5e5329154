/*
 * Walks one image-group draft through the DocHelper store. Two images are created and grouped into
 * a text with title, author, source and content, and an attachment is linked to the text's id.
 * Everything is then read back: text fields, image order and links, thumbnail bytes, the large
 * path, and the attachment both as a list and as a cursor. After delete, the text, its images and
 * its attachments must all be gone for that id.
 */
package com.galvovex.mobile.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import com.galvovex.mobile.bean.Attach;
import com.galvovex.mobile.bean.Image;
import com.galvovex.mobile.bean.Text;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// the drafts store needs no more of the app than a Context
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DocHelperDraftTest {

	@Test
	public void groupImageDraftWithAttachIsStoredReadBackAndDeleted() {
		Context context = RuntimeEnvironment.getApplication();
		Image first = image("/sdcard/FounderNews/a.jpg");
		Image second = image("/sdcard/FounderNews/b.jpg");
		// The test never sets an id, so the getImageID() calls below rely on these calls filling
		// it in.
		DocHelper.imageCreate(context, first);
		DocHelper.imageCreate(context, second);
		Map<String, String> textMap = new HashMap<String, String>();
		textMap.put("title", "标题");
		textMap.put("author", "作者");
		textMap.put("source", "来源");
		textMap.put("content", "说明");

		// The text id returned here keys every later lookup, the attachment link and the deletion.
		long textID = DocHelper.imageTextCreate(context, Arrays.asList(first, second), textMap, 0).getTextID();
		Attach attach = new Attach();
		attach.setAttPath("/sdcard/FounderNews/note.doc");
		attach.setAttContent("附件说明");
		attach.setTextID(textID);
		DocHelper.createAttach(context, attach);

		Text text = DocHelper.getText(context, textID);
		assertEquals("标题", text.getTextTitle());
		assertEquals("来源", text.getTextSource());
		// Media id 1 and flag 1 are not passed in by the test, so imageTextCreate sets them itself
		// for this image group.
		assertEquals(1, text.getTextMediaID());
		assertEquals(1, text.getTextFlag());
		List<Image> images = DocHelper.getImages(context, textID);
		assertEquals(2, images.size());
		// Index 1 holds the second image, so images come back in the order they were grouped.
		assertEquals("/sdcard/FounderNews/b.jpg", images.get(1).getFilePath());
		Image read = DocHelper.getImage(context, first.getImageID());
		assertEquals(textID, read.getTextID());
		// The three-byte thumbnail set by image() must survive the round trip through the store.
		assertEquals(3, read.getSmallArr().length);
		assertEquals("/sdcard/FounderNews/a.jpg", DocHelper.getLargePath(context, first.getImageID()));
		assertEquals("附件说明", DocHelper.getAttachs(context, textID).get(0).getAttContent());
		Cursor attachs = DocHelper.getAttachsCursor(context, textID);
		assertEquals(1, attachs.getCount());
		// The test owns the cursor returned by getAttachsCursor, so it closes it here.
		attachs.close();

		DocHelper.updateSubmitStatus(context, textID);
		// Deleting by text id must also remove that text's images and attachments; getText then
		// returns null for the missing id.
		DocHelper.delete(context, textID);
		assertNull(DocHelper.getText(context, textID));
		assertEquals(0, DocHelper.getImages(context, textID).size());
		assertEquals(0, DocHelper.getAttachs(context, textID).size());
	}

	/**
	 * Builds an unsaved Image with a path and a three-byte thumbnail; no file is written at that
	 * path.
	 */
	private static Image image(String path) {
		Image image = new Image();
		image.setFilePath(path);
		image.setSmallArr(new byte[]{1, 2, 3});
		return image;
	}
}
