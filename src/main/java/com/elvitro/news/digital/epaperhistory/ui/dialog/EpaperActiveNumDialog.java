/*
 * Dialog whose onCreate inflates the dialog_epaper_activenum layout; its only constructor is
 * protected and passes a null context to Dialog.
 */
package com.elvitro.news.digital.epaperhistory.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.elvitro.news.R;

public class EpaperActiveNumDialog extends Dialog {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_epaper_activenum);
	}

	protected EpaperActiveNumDialog() {
		super(null);
	}
}
