/*
 * Builds two WXTextCheckButtons and one WXEditTextCheckButton from attribute sets, as an inflater
 * would pass them, and puts all three in one WXCheckButtonGroup. It checks the text, values and
 * drawables each button takes from its attributes. It then checks that a click on one button, or
 * focus on the edit field, moves the check within the group. Drawables are compared by the
 * resource id that Robolectric's shadow records for the ImageView's drawable.
 */
package com.melsanor.lib.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.melsanor.lib.ui.R;

import testsupport.AppTest;

/** The check buttons take their attributes as a layout gives them; a group keeps one of them checked. */
public class WXCheckButtonTest extends AppTest {

	/**
	 * Values are resource ids written as strings, the way a compiled layout gives references. Only
	 * the text and the checked flag differ between buttons. textAttr picks the attribute that
	 * carries the text, so the text buttons get R.attr.edit and the edit button gets R.attr.text.
	 */
	private static AttributeSet attrs(int textAttr, int text, boolean checked) {
		return Robolectric.buildAttributeSet().addAttribute(textAttr, String.valueOf(text))
				.addAttribute(R.attr.value1, String.valueOf(R.string.sureTitle))
				.addAttribute(R.attr.value2, String.valueOf(R.string.cancelTitle))
				.addAttribute(R.attr.checked, String.valueOf(checked))
				.addAttribute(R.attr.drawableChecked, String.valueOf(R.drawable.dis_selected))
				.addAttribute(R.attr.drawableUnchecked, String.valueOf(R.drawable.dis_unselected)).build();
	}

	private static int image(WXCheckButton b) {
		// getCreatedFromResId gives the id the drawable was loaded from, so the checked state
		// reads as dis_selected or dis_unselected.
		return shadowOf(((ImageView) b.findViewById(R.id.iv)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void attributesSetTheButtonsAndAGroupKeepsOneChecked() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		WXTextCheckButton first = new WXTextCheckButton(a, attrs(R.attr.edit, R.string.common_ok, true));
		WXTextCheckButton second = new WXTextCheckButton(a, attrs(R.attr.edit, R.string.common_cancel, false));
		WXEditTextCheckButton edit = new WXEditTextCheckButton(a, attrs(R.attr.text, R.string.replay, false));
		LinearLayout root = new LinearLayout(a);
		root.addView(first);
		root.addView(second);
		root.addView(edit);
		a.setContentView(root);
		WXCheckButtonGroup group = new WXCheckButtonGroup();
		group.add(first);
		group.add(second);
		group.add(edit);

		// The expected strings are the app's values of common_ok, sureTitle, cancelTitle and
		// replay.
		assertEquals("确定", text(first, R.id.tv));
		assertEquals("确定", first.getValue1());
		assertEquals("取消", first.getValue2());
		assertEquals("重试", text(edit, R.id.editText));
		assertTrue(first.isChecked());
		assertEquals(R.drawable.dis_selected, image(first));
		assertEquals(R.drawable.dis_unselected, image(second));

		// A click on the unchecked button has to take the check from first, and each button's
		// image has to follow its state.
		second.performClick();
		assertTrue(second.isChecked());
		assertFalse(first.isChecked());
		assertEquals(R.drawable.dis_selected, image(second));
		assertEquals(R.drawable.dis_unselected, image(first));

		EditText et = (EditText) edit.findViewById(R.id.editText);
		// Focus alone, with no click, has to check the edit button and uncheck the others in the
		// group.
		et.requestFocus();
		assertTrue(edit.isChecked());
		assertFalse(second.isChecked());
		et.setText("  Room 12 ");
		// getText returns the field's text trimmed, so the surrounding spaces are dropped.
		assertEquals("Room 12", edit.getText());
	}
}
