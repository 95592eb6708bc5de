/*
 * A per-instance counter of request codes.
 */
package com.melsanor.lib.ui.behavior;

/**
 * Hands out the what codes of one screen. Each screen starts at the same number, so the codes a
 * screen keeps in static fields are the same for every instance; they start far above the fixed
 * codes the screens use (0, 100-114, 201-203, 3001, 4102).
 */
public class BaseBehavior {
	private int what = 10000;

	public int nextWhat() {
		// Returns the current value, then increments it: 10000 first, then 10001. The counter is
		// not synchronized.
		return what++;
	}
}
