/*
 * Shows a confirm/cancel dialog. Confirm dismisses the dialog and then runs the caller's callback;
 * cancel only dismisses it.
 */
package com.galvovex.mobile.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogUtils {
	
	public static void dialogBuilder(Activity activity, String title, String msg, final DialogCallBack callback) {
		AlertDialog.Builder ab = new AlertDialog.Builder(activity);
		ab.setMessage(msg);
		ab.setTitle(title);
		ab.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				callback.callBack();
			}
		});
		ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		ab.create().show();
	}
	
	/**
	 * Called only from the confirm button, after dismissal; callback must be non-null.
	 */
	public interface DialogCallBack{
		public void callBack();
	};
}
