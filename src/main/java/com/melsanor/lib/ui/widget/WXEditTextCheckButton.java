/*
 * Check button whose label is an editable field. It inflates wx_radiobutton_edittext, copies the
 * trimmed field contents into its own text, and goes through the base toggle path when the field
 * gains focus. Its hint and text fields shadow the base class fields, so the base getters do not
 * see these values.
 */
package com.melsanor.lib.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.melsanor.lib.ui.R;

public class WXEditTextCheckButton extends WXCheckButton {
	private String hint;
	private String text;
	private EditText et;

	@Override
	public void setHint(String hint) {
		// et is null while the base constructor runs, so a hint set then is only stored.
		if (et != null) {
			et.setHint(hint);
		}

		this.hint = hint;
	}

	@Override
	public void setText(String text) {
		if (et != null) {
			et.setText(text);
		}
		// et.setText fires the watcher, which stores the trimmed content; this line then replaces
		// it with the untrimmed argument.
		this.text = text;

	}

	private void setText(CharSequence text) {
		setText(text.toString());
	}

	@Override
	public String getText() {
		// Never returns null; unset text reads as an empty string.
		return text != null ? text : "";
	}

	private void setEditTextHint() {
		// Reads the base class hint, not this class's shadowed field.
		hint = super.getHint();
		if (hint != null) {
			et.setHint(hint);
		}
	}

	public WXEditTextCheckButton(Context context) {
		this(context, null);
	}

	public WXEditTextCheckButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		et = (EditText) super.getView().findViewById(R.id.editText);
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				text = et.getText().toString().trim();
			}
		});
		et.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Focus on the field uses the same onChecked and group path as a tap.
					setChecked();
				}
			}
		});

		this.setEditTextHint();

		TypedArray typeArray = context.obtainStyledAttributes(attrs,
				R.styleable.WXRadioButton);
		int N = typeArray.getIndexCount();
		for (int i = 0; i < N; ++i) {
			int attr = typeArray.getIndex(i);
			if (attr == R.styleable.WXRadioButton_text) {
				int resourceId = typeArray.getInt(
						R.styleable.WXRadioButton_text, 0);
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
		return R.layout.wx_radiobutton_edittext;
	}


	@Override
	protected void setFocused() {
	}

	@Override
	protected void removeFocus() {
	}
}
