/*
 * Keeps its WXCheckButton members mutually exclusive. add links each button back to this group,
 * and setChecked clears and unfocuses every other member before it checks and focuses the chosen
 * one.
 */
package com.melsanor.lib.ui.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one of its buttons checked: checking one unchecks the others.
 */
public class WXCheckButtonGroup {
	private List<WXCheckButton> buttons = new ArrayList<WXCheckButton>();

	/** Joins a button to this group. */
	public void add(WXCheckButton button) {
		buttons.add(button);
		button.setGroup(this);
	}

	public void setChecked(WXCheckButton selected) {
		for (WXCheckButton button : buttons) {
			if (button != selected) {
				button.setChecked(false);
				button.removeFocus();
			}
		}
		// selected is dereferenced here, so it must not be null; a button outside the list is
		// still checked while every member is cleared.
		selected.setChecked(true);
		selected.setFocused();
	}
}
