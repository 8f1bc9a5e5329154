/*
 * Extends the platform MediaController to add a back-button overlay and to swap its SeekBar for
 * one inflated from video_seekbar. setAnchorView inflates the overlay, then uses reflection to
 * find the controller's private root view, replace its SeekBar at the same index, and point the
 * private progress and seek-listener fields at the new bar so the base class drives it. show and
 * hide add and remove the overlay in the activity's content view alongside the base controller.
 */
package com.elvitro.news.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;

import com.elvitro.news.R;

import java.lang.reflect.Field;

public class VideoController extends MediaController {
	private Activity activity;
	private View controlsView;
	
	/**
	 * The context must be an Activity, used to finish it and to reach its content view.
	 */
	public VideoController(Context context) {
		super(context);
		this.activity = (Activity) context;
	}
	
	@Override
	public void setAnchorView(View view) {
		super.setAnchorView(view);
		controlsView = LayoutInflater.from(getContext()).inflate(R.layout.video_button, null);
		controlsView.findViewById(R.id.video_back_btn)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Detaches the controller before finishing the activity.
						setAnchorView(null);
						activity.finish();
					}
				});
		// Relies on the private fields mRoot, mProgress and mSeekListener; on any failure the
		// stack trace is printed and setup stops at that step.
		try {
			SeekBar newSeekbar = (SeekBar) LayoutInflater.from(getContext()).inflate(
					R.layout.video_seekbar, null);
			Field f = MediaController.class.getDeclaredField("mRoot");
			f.setAccessible(true);
			ViewGroup mControllerView = (ViewGroup) f.get(this);
			ViewGroup seekbarParent = findSeekBarParent(mControllerView);

			//get original SeekBar index
			int index = 1;
			for (int i = 0; i < seekbarParent.getChildCount(); i++) {
				View child = seekbarParent.getChildAt(i);
				if (child instanceof SeekBar) {
					index = i;
					break;
				}
			}

			//move and set LayoutParams in parent ViewGroup
			seekbarParent.removeViewAt(index);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Weight 1 lets the new bar take the row's leftover width.
			layoutParams.weight = 1;
			seekbarParent.addView(newSeekbar, index, layoutParams);
			f = MediaController.class.getDeclaredField("mProgress");
			f.setAccessible(true);
			f.set(this, newSeekbar);
			
			//reuse the parent MediaController's seek listener on the new SeekBar
			f = MediaController.class.getDeclaredField("mSeekListener");
			f.setAccessible(true);
			Object mSeekListenerObject = f.get(this);
			newSeekbar.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) mSeekListenerObject);
			
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Searches child groups depth-first for a SeekBar and returns the SeekBar's parent.
	 */
	private ViewGroup findSeekBarParent(ViewGroup parent) {
		ViewGroup seekbarParent = null;
		for (int i=0; i<parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child instanceof SeekBar) {
				seekbarParent = (ViewGroup) child.getParent();
				break;
			} else if (child instanceof ViewGroup) {
				seekbarParent = findSeekBarParent((ViewGroup)child);
			}
		}
		return seekbarParent;
	}
	
	@Override
	public void show(int timeout) {
		// Removing before adding keeps a single copy of the overlay and puts it last, so it is
		// drawn above the content's other children.
		super.show(timeout);
		((ViewGroup) activity.findViewById(android.R.id.content)).removeView(controlsView);
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(controlsView);
	}
	
	@Override
	public void hide() {
		super.hide();
		((ViewGroup) activity.findViewById(android.R.id.content)).removeView(controlsView);
	}
}
