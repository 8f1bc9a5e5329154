/*
 * Decodes raw drawable resources into downsampled bitmaps on a background thread and hands each
 * result to the requester's Handler. enqueue adds a LoadRequest to a shared list and starts a
 * worker only when none is running; run drains the list in order and sends one Message per
 * request. decodeSampledBitmap reads the bounds first, then decodes with a sample size from
 * calculateInSampleSize and computeSampleSize that keeps the image near 640×960 pixels.
 */
package com.elvitro.news.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageLoader implements Runnable {
	private static volatile boolean loading = false;
	private List<LoadRequest> requests;
	private Bitmap bitmap;
	
	private static ImageLoader instance = null;
	
	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		
		return instance;
	}
	
	private ImageLoader() {
		requests = new ArrayList<LoadRequest>();
	}
	
	public void enqueue(Context context, Handler h, int resid, int what, ImageView target) {
		LoadRequest r = new LoadRequest();
		r.context = context;
		r.handler = h;
		r.resourceId = resid;
		r.what = what;
		r.target = target;
		
		// The add and the loading check hold the same lock run uses to finish, so a request added
		// while the worker exits is either taken by that worker or starts a new thread.
		synchronized(requests) {
			requests.add(r);
			
			if (!loading) {
				loading = true;
				new Thread(this).start();
			}
		}
	}
	
	public void run() {
		while (true) {
			LoadRequest r;
			synchronized(requests) {
				if (requests.size() == 0) {
					loading = false;
					break;
				}
				r = requests.remove(0);
			}
			
			// Requests with no positive resource id or no target are dropped without a message.
			if (r != null && r.resourceId > 0) {
				Message msg = new Message();
				msg.what = r.what;
				
				if (r.target != null) {
					// The Message carries the request's what code and, under the key bitmap, the
					// decoded image with its target.
					BitmapData data = new BitmapData(decodeSampledBitmap(r, r.resourceId), r.target);
					msg.getData().putParcelable("bitmap", data);
					r.handler.sendMessage(msg);
				}
			}
		}
	}
	
	private Bitmap decodeSampledBitmap(LoadRequest r, int resid) {
		InputStream is = r.context.getResources().openRawResource(resid);
		// First decode with inJustDecodeBounds = true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;		
		BitmapFactory.decodeStream(is, null, options);
		
		// Calculate inSampleSize		  
		options.inSampleSize = calculateInSampleSize(options, -1, 640*960);  
		is = r.context.getResources().openRawResource(resid);
		// The first stream was consumed reading bounds, so the resource is reopened for the real
		// decode, which uses 2 bytes per pixel with RGB_565.
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		bitmap = BitmapFactory.decodeStream(is, null, options);
		
		return bitmap;
	} 
	
	/**
	 * Rounds up to a power of two for values up to 8 and to a multiple of 8 above that: 3 becomes
	 * 4, 9 becomes 16.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) { 
		int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels); 
		int roundedSize;
		
		if (initialSize <= 8) { 
			roundedSize = 1; 
			while (roundedSize < initialSize) { 
				roundedSize <<= 1; 
			} 
		} else {
			roundedSize = (initialSize + 7) / 8 * 8; 
		}
		
		return roundedSize; 
	} 
	
	private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) { 
		double w = options.outWidth; 
		double h = options.outHeight; 
		// With maxNumOfPixels 614400, a 2000×3000 image gives ceil(sqrt(9.77)) = 4 and decodes at
		// 500×750; images within the limit give 1.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : 
				(int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels)); 
		int upperBound = (minSideLength == -1) ? 128 :
				(int) Math.min(Math.floor(w / minSideLength), 
				Math.floor(h / minSideLength)); 
		
		// A value of -1 disables either bound; with both disabled the result is 1.
		if (upperBound < lowerBound) { 
			// return the larger one when there is no overlapping zone. 
			return lowerBound; 
		} 
		
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) { 
			return 1; 
		} else if (minSideLength == -1) { 
			return lowerBound; 
		} else {
			return upperBound; 
		} 
	} 

	public static class LoadRequest {
		public Context context;
		public Handler handler;
		public int resourceId = -1;
		public int what;
		public ImageView target;
	}
}
