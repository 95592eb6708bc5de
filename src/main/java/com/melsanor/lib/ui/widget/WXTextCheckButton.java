/*
 * Check button with a read-only label. It inflates wx_radiobutton, keeps the label in its own
 * field and in the TextView, and takes its initial text from the edit attribute, read as a string
 * resource id.
 */
package com.melsanor.lib.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melsanor.lib.ui.R;

public final class WXTextCheckButton extends WXCheckButton {
	private String text;
	private TextView tv;

	@Override
	public void setText(String str) {
		// tv is looked up only after the base constructor, so a call before that only stores the
		// string.
		if (tv != null) {
			tv.setText(str);
		}
		this.text = str;

	}

	private void setText(CharSequence text) {
		setText(text.toString());
	}

	@Override
	public String getText() {
		// Returns an empty string rather than null when no text was set.
		return text != null ? text : "";
	}

	public WXTextCheckButton(Context context) {
		this(context, null);
	}

	public WXTextCheckButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		tv = (TextView) super.getView().findViewById(R.id.tv);

		TypedArray typeArray = context.obtainStyledAttributes(attrs,
				R.styleable.WXRadioButton);
		int N = typeArray.getIndexCount();
		for (int i = 0; i < N; ++i) {
			int attr = typeArray.getIndex(i);
			if (attr == R.styleable.WXRadioButton_edit) {
				int resourceId = typeArray.getInt(
						R.styleable.WXRadioButton_edit, 0);
				if (resourceId > 0) {
					CharSequence value = typeArray.getResources().getText(
							resourceId);
					setText(value);
				}
			}
		}
	}

	@Override
	public int initLayout() {
		return R.layout.wx_radiobutton;
	}


	@Override
	protected void setFocused() {
		// Makes the check icon focusable, including in touch mode, so that requestFocus can move
		// focus onto it.
		iv.setFocusable(true);
		iv.setFocusableInTouchMode(true);
		iv.requestFocus();
	}

	@Override
	protected void removeFocus() {
	}
}
