/*
 * Exposes the Activity behind a screen; BaseActivity returns itself.
 */
package com.melsanor.lib.ui;

import android.app.Activity;

/**
 * A screen that the sharing and media helpers can work from.
 */
public interface IWXActivity {
	Activity getActivity();
}
