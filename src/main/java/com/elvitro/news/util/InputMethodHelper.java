/*
 * Hides the soft keyboard for one EditText: forView wraps the field, and hideKeyboard asks the
 * input method service to close the keyboard for that field's window.
 */
package com.elvitro.news.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class InputMethodHelper {
	private EditText editText;

	private InputMethodHelper(EditText editText) {
		this.editText = editText;
	}

	public static InputMethodHelper forView(EditText editText) {
		return new InputMethodHelper(editText);
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
