/*
 * Base check button whose subclasses supply a layout containing an ImageView with id iv. The
 * constructor inflates that layout, reads the value, checked-state and drawable attributes, and
 * then paints the icon. A tap computes the toggled state and asks onChecked whether to accept it;
 * on true it passes this button to the group's setChecked. setGroup must be called before any
 * click, because the listener calls the group without a null check. The checked flag together with
 * the two drawable ids decides which image setChecked(boolean) shows.
 */
package com.melsanor.lib.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melsanor.lib.ui.R;

// Check button whose group can be set manually.
public abstract class WXCheckButton extends RelativeLayout {
	private boolean checked = false;
	private WXCheckButtonGroup group;
	private String value1;
	private String value2;
	private String text;
	private String hint;

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	protected ImageView iv;

	private int drawableChecked, drawableUnchecked;
	private View view;

	public View getView() {
		return view;
	}

	public abstract int initLayout();

	protected abstract void setFocused();

	protected abstract void removeFocus();

	public String getValue1() {
		return value1;
	}

	public void setValue1(String value1) {
		this.value1 = value1;
	}

	public void setValue1(CharSequence value1) {
		this.value1 = value1.toString();
	}

	public String getValue2() {
		return value2;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}

	public WXCheckButtonGroup getGroup() {
		return group;
	}

	public void setGroup(WXCheckButtonGroup group) {
		this.group = group;
	}

	public void setValue2(CharSequence value2) {
		this.value2 = value2.toString();
	}

	public WXCheckButton(Context context) {
		this(context, null);
	}

	public WXCheckButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		// initLayout runs inside this constructor, before subclass field initialisers, so
		// implementations should return a constant resource id.
		int layout = initLayout();
		view = LayoutInflater.from(context).inflate(layout, this, true);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Computes the opposite of the current state but does not assign it here; it is
				// only passed to onChecked.
				boolean isChecked = isChecked() ? false : true;
				if (onChecked(isChecked)) {
					group.setChecked(WXCheckButton.this);
				}
			}
		});

		iv = (ImageView) view.findViewById(R.id.iv);

		TypedArray typeArray = context.obtainStyledAttributes(attrs,
				R.styleable.WXRadioButton);
		int N = typeArray.getIndexCount();
		int resourceId = 0;
		for (int i = 0; i < N; ++i) {
			int attr = typeArray.getIndex(i);

			if (attr == R.styleable.WXRadioButton_value1) {
				// The raw integer is treated as a string resource id; a value of 0 or less leaves
				// value1 unchanged.
				resourceId = typeArray.getInt(R.styleable.WXRadioButton_value1,
						0);
				if (resourceId > 0) {
					CharSequence value = typeArray.getResources().getText(
							resourceId);
					setValue1(value);
				}
			} else if (attr == R.styleable.WXRadioButton_value2) {
				resourceId = typeArray.getInt(R.styleable.WXRadioButton_value2,
						0);
				if (resourceId > 0) {
					CharSequence value = typeArray.getResources().getText(
							resourceId);
					setValue2(value);
				}
			} else if (attr == R.styleable.WXRadioButton_checked) {
				boolean value = typeArray.getBoolean(
						R.styleable.WXRadioButton_checked, false);
				// This can run before the drawable attributes have been read, so the icon set here
				// may use a drawable id of 0.
				setChecked(value);
			} else if (attr == R.styleable.WXRadioButton_drawableChecked) {
				resourceId = typeArray.getInt(
						R.styleable.WXRadioButton_drawableChecked, 0);
				if (resourceId > 0)
					setDrawableChecked(resourceId);
			} else if (attr == R.styleable.WXRadioButton_drawableUnchecked) {
				resourceId = typeArray.getInt(
						R.styleable.WXRadioButton_drawableUnchecked, 0);
				setDrawableUnchecked(resourceId);
				if (resourceId > 0)
					setDrawableUnchecked(resourceId);
			}
		}

		// Repaints the icon after all attributes are read, so the checked and drawable attributes
		// take effect in any order.
		refreshChecked();

	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean ichecked) {
		checked = ichecked;
		if (checked) {
			iv.setImageResource(drawableChecked);
		} else {
			iv.setImageResource(drawableUnchecked);
		}
	}

	public void setDrawableChecked(int drawableChecked) {
		this.drawableChecked = drawableChecked;
	}

	public void setDrawableUnchecked(int drawableUnchecked) {
		this.drawableUnchecked = drawableUnchecked;
	}

	/**
	 * Hook consulted on each toggle with the proposed state; the default accepts every change.
	 */
	public boolean onChecked(boolean checked) {
		return true;
	}

	// Asks onChecked with the toggled state and lets the group select this button.
	protected void setChecked() {
		boolean isChecked = isChecked() ? false : true;
		if (onChecked(isChecked)) {
			group.setChecked(this);
		}

	}

	/**
	 * Reapplies the image for the current state, for example after the drawable ids change.
	 */
	public void refreshChecked() {
		this.setChecked(isChecked());
	}
}
