/*
 * Gives popups a fixed set-up sequence run from the constructor, plus view lookup in the content
 * view and centred showing.
 */
package cn.gartezo.fosun.ui.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup over a content view. Subclasses set themselves up in initViews, initEvents and init, which
 * the constructor calls in that order.
 */
public abstract class BasePopupWindow extends PopupWindow {

	public BasePopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);
		// These run inside the superclass constructor call, so a subclass's own field initialisers
		// have not yet run when the hooks execute.
		initViews();
		initEvents();
		init();
	}

	public abstract void initViews();

	public abstract void initEvents();

	public abstract void init();

	public View findViewById(int id) {
		return getContentView().findViewById(id);
	}

	/** Shows the popup in the middle of the window that holds parent. */
	public void showViewCenter(View parent) {
		showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
}
