/*
 * Shows a caller-supplied view as a full-width dialog pinned to the bottom of the screen, with no
 * title and a transparent, unpadded frame. The constructor applies every window setting at once,
 * and the nested builder creates the dialog up front so its show and dismiss both act on that one
 * instance.
 */
package com.elvitro.news.comment.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.elvitro.news.R;

public class BottomSheetDialog extends Dialog{
	
	LinearLayout contentLayout;
	
	public BottomSheetDialog(Context context,View rootView,LinearLayout wrapView) {
		
		super(context, R.style.MyDialogStyle);
		
		setupWindow(rootView,wrapView);
	}

	private void setupWindow(View rootView,LinearLayout wrapView) {
		
		Window window = getWindow();
		// The no-title feature has to be requested before setContentView below, because requesting
		// a window feature after content has been added throws.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(rootView);
		contentLayout = wrapView;
		
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.getDecorView().setBackgroundColor(
				getContext().getResources().getColor(R.color.transparent));
		
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Resize mode shrinks the window when the soft keyboard opens, so the bottom-anchored
		// content stays visible above it.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
		
	}
	
	@Override
	public void dismiss() {

		super.dismiss();
	}

	
	public static class BottomSheetDialogBuilder{
		private BottomSheetDialog dialog;
		public BottomSheetDialogBuilder(Context context,View contentLayout, LinearLayout wrapView) {
			dialog = new BottomSheetDialog(context, contentLayout, wrapView);
		}
		public BottomSheetDialog show(){
			dialog.show();
			
			return dialog;
		}
		
		public BottomSheetDialog dismiss(){
			dialog.dismiss();
			
			return dialog;
		}
	}

	
}
